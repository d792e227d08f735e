/*
 * Backs a profile management screen by streaming stored profiles into a StateFlow-held UI state
 * and by running the delete flow for one profile. Deletion first looks in parallel for documents,
 * prospects and collections tied to the profile. If any exist, it emits a confirmation request
 * instead of deleting. Otherwise it clears every profile-scoped table concurrently and only then
 * removes the profile row. Lasting state reaches the view through uiState, one-off outcomes
 * through events, and every repository call receives the shared companion dBase.
 */
package com.evlatro.idhoc3.profile.master

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.account.repository.AccountRepository
import com.evlatro.idhoc3.base.BaseApplication
import com.evlatro.idhoc3.collection.repository.CollectionRepository
import com.evlatro.idhoc3.document.repository.DocumentRepository
import com.evlatro.idhoc3.profile.ProfileEntity
import com.evlatro.idhoc3.profile.repository.ProfileRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class ProfileMasterViewModel @Inject constructor(
    internal val application: BaseApplication,
    internal val profileRepository: ProfileRepository,
    internal val documentRepository: DocumentRepository,
    internal val accountRepository: AccountRepository,
    internal val collectionRepository: CollectionRepository,
) : ViewModel() {

    companion object {
        /**
         * Shared by all instances and passed unchanged to each repository call; nothing in this
         * class assigns it.
         */
        var dBase: DatabaseHelper? = null
    }

    internal val _uiState: MutableStateFlow<ProfileUIState> = MutableStateFlow(ProfileUIState())
    val uiState = _uiState.asStateFlow()

    /**
     * Default rendezvous capacity, so send suspends until a collector takes the event, and
     * receiveAsFlow hands each event to a single collector.
     */
    internal val _events = Channel<ProfileMasterEvents>()
    val events = _events.receiveAsFlow()

    fun loadProfiles() {
        viewModelScope.launch {
            // Collection runs as long as the repository flow keeps emitting; calling loadProfiles
            // again starts a second collector beside the first.
            withContext(Dispatchers.IO) {
                profileRepository
                    .getProfiles(dBase)
                    .collect { profileEntities ->
                        _uiState.update { previousState ->
                            previousState.copy(profiles = profileEntities)
                        }
                    }
            }
        }
    }

    fun deleteProfile(profile: ProfileEntity? = null) {
        // A null profile, null id or blank id returns here with no state change and no event.
        if (
            profile?.id.isNullOrBlank()
        ) {
            return
        }
        viewModelScope.launch {
            _uiState.update { previousState -> previousState.copy(loading = true,) }
            val documentsDeferred = async(Dispatchers.IO) { documentRepository.findDocuments(dBase, profile?.id) }
            val prospectsDeferred = async(Dispatchers.IO) { accountRepository.findProspects(dBase, profile?.id) }
            val collectionsDeferred = async(Dispatchers.IO) { collectionRepository.findCollections(dBase, profile?.id) }
            // Short-circuits in order, and a null result counts as empty; if documents are found,
            // the other two lookups are not awaited but still finish in the scope.
            val haveForeignSign = documentsDeferred.await()?.isNotEmpty() == true ||
                prospectsDeferred.await()?.isNotEmpty() == true ||
                collectionsDeferred.await()?.isNotEmpty() == true
            if (haveForeignSign) {
                _events.send(ProfileMasterEvents.AskConfirmationForDelete)
                // loading is left true on this path; only forceStopLoading or the failure branch
                // of deleteAllTables resets it.
                return@launch
            }
            profile?.let {
                deleteAllTables(it)
            }
        }
    }

    /**
     * Does no linked-data check, so a direct call deletes even when documents, prospects or
     * collections exist.
     */
    fun deleteAllTables(profile: ProfileEntity) {
        viewModelScope.launch() {
            // All twenty deletions run at once with no order between them; an exception from any
            // one is not turned into -1 and skips both branches below.
            listOf(
                async(Dispatchers.IO) { deleteDocuments(profile) },
                async(Dispatchers.IO) { DeleteAccountsByProfile(profile).deleteRows() },
                async(Dispatchers.IO) { deleteStatisticsHeader(profile) },
                async(Dispatchers.IO) { DeleteCartByProfile(profile).deleteRows() },
                async(Dispatchers.IO) { deleteItems(profile) },
                async(Dispatchers.IO) { DeleteBanksByProfile(profile).deleteRows() },
                async(Dispatchers.IO) { DeleteCategoriesByProfile(profile).deleteRows() },
                async(Dispatchers.IO) { deleteReasons(profile) },
                async(Dispatchers.IO) { deleteOffices(profile) },
                async(Dispatchers.IO) { deleteSigns(profile) },
                async(Dispatchers.IO) { DeleteCollectionsByProfile(profile).deleteRows() },
                async(Dispatchers.IO) { deleteLists(profile) },
                async(Dispatchers.IO) { DeleteBatchesByProfile(profile).deleteRows() },
                async(Dispatchers.IO) { DeleteCollectionModalitiesByProfile(profile).deleteRows() },
                async(Dispatchers.IO) { deleteNations(profile) },
                async(Dispatchers.IO) { deletePayments(profile) },
                async(Dispatchers.IO) { deleteDueDates(profile) },
                async(Dispatchers.IO) { deleteStatistics(profile) },
                async(Dispatchers.IO) { deleteLatestPrices(profile) },
                async(Dispatchers.IO) { DeleteCurrenciesByProfile(profile).deleteRows() },
            ).awaitAll().takeIf {
                // a -1 result marks a table that could not be cleared
                !it.contains(-1)
            }?.let {
                // Reached only when no result is -1, e.g. [3, 0, …] passes while [3, -1, …] goes
                // to the error branch; the block yields non-null Unit, so run never also fires,
                // and loading stays true.
                withContext(Dispatchers.IO) {
                    profileRepository.deleteProfile(dBase, profile)
                    _events.send(ProfileMasterEvents.ProfileDeleted)
                }
            } ?: run {
                // Keeps the loading state for 500 ms before clearing it and reporting the error.
                delay(500)
                _uiState.update { previousState -> previousState.copy(loading = false,) }
                _events.send(ProfileMasterEvents.ErrorFound(application.resources.getString(R.string.error_on_profile_delete,),),)
            }
        }
    }

    /**
     * Clears only loading; profiles and the other fields keep their values.
     */
    fun forceStopLoading() {
        viewModelScope.launch() {
            _uiState.update { previousState -> previousState.copy(loading = false,) }
        }
    }

    /**
     * Only loading and profiles are written by this class; the remaining fields keep their
     * defaults here.
     */
    data class ProfileUIState(
        val loading: Boolean = false,
        val profiles: List<ProfileEntity> = emptyList(),
        val profileSelected: ProfileEntity? = null,
        val isLoading: Boolean = false,
        val error: String? = null,
        val isProfileDeleting: Boolean = false,
    )

    sealed class ProfileMasterEvents {
        data object ProfileDeleted : ProfileMasterEvents()
        data object AskConfirmationForDelete : ProfileMasterEvents()
        /**
         * message is private, so outside code sees it only through the generated toString and
         * equals.
         */
        data class ErrorFound(private val message: String) : ProfileMasterEvents()
    }
}
