/*
 * Reloads profiles into _uiState: sets loading and clears profiles and error, waits, fetches all
 * profiles from profileRepository, then ends loading.
 */
package com.evlatro.idhoc3.profile.master

import com.evlatro.idhoc3.profile.ProfileEntity
import com.evlatro.idhoc3.profile.master.ProfileMasterViewModel.Companion.dBase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

private suspend fun ProfileMasterViewModel.loadProfiles() {
    _uiState.update { state ->
        state.copy(
            isLoading = true,
            profiles = emptyList(),
            error = null
        )
    }

    // Suspends 500 ms, keeping the cleared loading state visible before the query.
    delay(500L)

    val profilesByRepo = profileRepository.getAllProfiles(dBase).result
    // On a null result loading ends, with an empty list and no error.
    if (profilesByRepo != null) {
        // The cast checks only that the result is a List; element types go unchecked.
        _uiState.update { state ->
            state.copy(
                isLoading = false,
                profiles = profilesByRepo as List<ProfileEntity>,
                error = null
            )
        }
    } else {
        _uiState.update { state ->
            state.copy(isLoading = false)
        }
    }
}
