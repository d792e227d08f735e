/*
 * Zero-argument callback that passes the selected profile to deleteAllTables, then sets the
 * confirm-delete flag to false.
 */
package com.evlatro.idhoc3.profile.master

import androidx.compose.runtime.MutableState

import com.evlatro.idhoc3.profile.ProfileEntity

internal class DeleteAllTablesAction(
    private val viewModel: ProfileMasterViewModel,
    private val profileSelectedDelegate: MutableState<ProfileEntity?>,
    private val showConfirmDeleteDelegate: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        // A profile must be selected first; if none is, the non-null assertion throws and the flag
        // stays true.
        viewModel.deleteAllTables(profileSelectedDelegate.value!!)
        showConfirmDeleteDelegate.value = false
    }
}
