/*
 * Zero-argument callback that sets the confirm-delete flag back to false, then calls
 * forceStopLoading on the view model.
 */
package com.evlatro.idhoc3.profile.master

import androidx.compose.runtime.MutableState

internal class CancelDeleteAction(
    private val viewModel: ProfileMasterViewModel,
    private val showConfirmDeleteDelegate: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        showConfirmDeleteDelegate.value = false
        viewModel.forceStopLoading()
    }
}
