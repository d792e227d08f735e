/*
 * Callable with no arguments that, on each call, switches the view model's search-by filter to
 * description.
 */
package com.evlatro.idhoc3.item.master.ui

import com.evlatro.idhoc3.enums.SearchFilterBy
import com.evlatro.idhoc3.item.master.ItemMasterViewModel

class ItemMasterSearchByDescription(private val viewModel: ItemMasterViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.updateSearchByFilter(SearchFilterBy.SEARCH_BY_DESCRIPTION)
  }

}
