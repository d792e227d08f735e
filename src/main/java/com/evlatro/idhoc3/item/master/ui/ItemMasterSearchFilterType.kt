/*
 * Callable that passes the chosen search filter type unchanged to the view model on each call.
 */
package com.evlatro.idhoc3.item.master.ui

import com.evlatro.idhoc3.enums.SearchFilterType
import com.evlatro.idhoc3.item.master.ItemMasterViewModel

class ItemMasterSearchFilterType(private val viewModel: ItemMasterViewModel) : (SearchFilterType) -> Unit {
  override fun invoke(filter: SearchFilterType) {
    viewModel.updateSearchFilterType(filter)
  }

}
