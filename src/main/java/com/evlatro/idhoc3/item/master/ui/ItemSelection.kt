/*
 * Function object that hands a selected item to the view model's onItemSelection handler, for use
 * as a click callback.
 */
package com.evlatro.idhoc3.item.master.ui

import com.evlatro.idhoc3.item.ItemModel2
import com.evlatro.idhoc3.item.master.ItemMasterViewModel

internal class ItemSelection(
    private val viewModel: ItemMasterViewModel
) : (@JvmSuppressWildcards ItemModel2) -> Unit {
    override fun invoke(item: ItemModel2) {
        viewModel.onItemSelection(item)
    }
}
