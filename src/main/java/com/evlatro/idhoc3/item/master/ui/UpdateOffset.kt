/*
 * Callback with no arguments that asks the view model to update its offset.
 */
package com.evlatro.idhoc3.item.master.ui

import com.evlatro.idhoc3.item.master.ItemMasterViewModel

internal class UpdateOffset(
    private val viewModel: ItemMasterViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.updateOffset()
    }
}
