/*
 * Turns view-model events into screen state changes. A confirmation request sets the
 * confirm-delete flag to true, and the dialog actions later set it back to false. A deletion event
 * passes the currently selected profile to the delete callback. Error events are ignored here.
 */
package com.evlatro.idhoc3.profile.master

import androidx.compose.runtime.MutableState

import com.evlatro.idhoc3.profile.ProfileEntity

import kotlinx.coroutines.flow.FlowCollector

internal class ProfileMasterScreenCollector(
    private val onProfileDeleteAction: (ProfileEntity) -> Unit,
    private val showConfirmDeleteDelegate: MutableState<Boolean>,
    private val profileSelectedDelegate: MutableState<ProfileEntity?>,
) : FlowCollector<ProfileMasterViewModel.ProfileMasterEvents> {
    override suspend fun emit(events:ProfileMasterViewModel.ProfileMasterEvents) {
        when (events) {

            is ProfileMasterViewModel.ProfileMasterEvents.AskConfirmationForDelete -> {
                showConfirmDeleteDelegate.value = true
            }
            is ProfileMasterViewModel.ProfileMasterEvents.ProfileDeleted -> {
                // If no profile is selected, the callback is not called.
                profileSelectedDelegate.value?.let(onProfileDeleteAction)
            }

            is ProfileMasterViewModel.ProfileMasterEvents.ErrorFound -> {
              // errors are not handled here
            }

        }

    }

}
