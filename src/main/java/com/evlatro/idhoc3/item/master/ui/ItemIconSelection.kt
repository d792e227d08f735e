/*
 * Function object that passes the item whose icon was tapped to the view model's
 * onItemIconSelection handler, doing nothing else.
 */
package com.evlatro.idhoc3.item.master.ui

import com.evlatro.idhoc3.item.ItemModel2
import com.evlatro.idhoc3.item.master.ItemMasterViewModel

internal class ItemIconSelection(
    private val viewModel: ItemMasterViewModel
) : (@JvmSuppressWildcards ItemModel2) -> Unit {
    override fun invoke(item: ItemModel2) {
        viewModel.onItemIconSelection(item)
    }
}
