/*
 * Zero-argument callback bound to one profile when it is built: it asks the view model to delete
 * that profile, then sets the delete-warning flag to false.
 */
package com.evlatro.idhoc3.profile.master

import androidx.compose.runtime.MutableState

import com.evlatro.idhoc3.profile.ProfileEntity

internal class ProfileDeleteConfirmAction(
    private val viewModel: ProfileMasterViewModel,
    private val showDeleteWarningDelegate: MutableState<Boolean>,
    private val entity: ProfileEntity
) : Function0<Unit> {
    override fun invoke() {
        viewModel.deleteProfile(entity)
        showDeleteWarningDelegate.value = false
    }
}
