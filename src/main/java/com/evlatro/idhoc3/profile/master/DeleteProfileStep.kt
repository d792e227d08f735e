/*
 * Deletes the profile's own profiliTable row by _id, then either reports failure through the view
 * model's UI state and events, or reloads the profile list and emits ProfileDeleted.
 */
package com.evlatro.idhoc3.profile.master

import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.profile.ProfileEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * Elimina il profilo e aggiorna la UI
 */
internal class DeleteProfileStep(
    private val profile: ProfileEntity,
    private val viewModel: ProfileMasterViewModel
) {
    suspend fun run() {
        val rowsDeleted = ProfileMasterViewModel.dBase?.delete(
            ProfileMasterViewModel.dBase?.profiliTable,
            "_id = ?",
            arrayOf(profile.id),
            null
        )

        // Only -1 takes the error path; a null result from a null dBase, or zero rows, goes on to
        // the success path.
        if (rowsDeleted == -1) {
            delay(500)
            // Clears isProfileDeleting before the error event is sent, so the UI leaves its
            // deleting state.
            viewModel._uiState.update { it.copy(isProfileDeleting = false) }
            viewModel._events.send(
                ProfileMasterViewModel.ProfileMasterEvents.ErrorFound(
                    viewModel.application.resources.getString(R.string.error_on_profile_delete)
                )
            )
            return
        }

        // refresh lista dopo delete
        viewModel.loadProfiles()
        // ProfileDeleted is sent only after loadProfiles returns.
        viewModel._events.send(ProfileMasterViewModel.ProfileMasterEvents.ProfileDeleted)
    }
}
