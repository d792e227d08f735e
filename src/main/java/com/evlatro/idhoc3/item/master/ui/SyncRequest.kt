/*
 * Passes the sync trigger flag to the view model's onSyncRequest unchanged, whether it is true or
 * false.
 */
package com.evlatro.idhoc3.item.master.ui

import com.evlatro.idhoc3.item.master.ItemMasterViewModel

internal class SyncRequest(
    private val viewModel: ItemMasterViewModel
) : (Boolean) -> Unit {
    override fun invoke(syncTrigger: Boolean) {
        viewModel.onSyncRequest(syncTrigger)
    }
}
