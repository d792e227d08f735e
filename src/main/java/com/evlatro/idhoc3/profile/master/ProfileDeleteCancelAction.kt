/*
 * Zero-argument callback that sets the delete-warning flag back to false, then calls
 * forceStopLoading on the view model.
 */
package com.evlatro.idhoc3.profile.master

import androidx.compose.runtime.MutableState

internal class ProfileDeleteCancelAction(
    private val viewModel: ProfileMasterViewModel,
    private val showDeleteWarningDelegate: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        showDeleteWarningDelegate.value = false
        viewModel.forceStopLoading()
    }
}
