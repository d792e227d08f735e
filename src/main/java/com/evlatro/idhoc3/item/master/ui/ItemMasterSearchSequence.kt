/*
 * Callable that hands each search text it receives straight to the view model's search sequence
 * update.
 */
package com.evlatro.idhoc3.item.master.ui

import com.evlatro.idhoc3.item.master.ItemMasterViewModel

class ItemMasterSearchSequence(private val viewModel: ItemMasterViewModel) : (String) -> Unit {
  override fun invoke(searchSequence: String) {
    viewModel.updateSearchSequence(searchSequence)
  }

}
