/*
 * Callable that asks the view model to start its search task on each call.
 */
package com.evlatro.idhoc3.item.master.ui

import com.evlatro.idhoc3.item.master.ItemMasterViewModel

class ItemMasterStartSearch(private val viewModel: ItemMasterViewModel) : () -> Unit {

  override fun invoke() {
    viewModel.startSearchTask()
  }

}
