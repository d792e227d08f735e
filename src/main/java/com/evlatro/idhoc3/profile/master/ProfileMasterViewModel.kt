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

class ProfileMasterViewModel @Inject constructor(
    private val application: BaseApplication,
    private val profileRepository: ProfileRepository,
    private val documentRepository: DocumentRepository,
    private val accountRepository: AccountRepository,
    private val collectionRepository: CollectionRepository,
) : ViewModel() {

    companion object {
        /**
         * Shared by every instance and null until assigned; while null, each table deletion below
         * is skipped and yields null.
         */
        var dBase: DatabaseHelper? = null
    }

    private val _uiState: MutableStateFlow<ProfileUIState> = MutableStateFlow(ProfileUIState())
    val uiState = _uiState.asStateFlow()

    /**
     * Rendezvous channel: each event goes to one collector once and is not replayed, and send
     * suspends until it is received.
     */
    private val _events = Channel<ProfileMasterEvents>()
    val events = _events.receiveAsFlow()

    fun loadProfiles() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The collection lasts as long as viewModelScope, and each emission replaces the
                // whole profile list.
                profileRepository
                    .getProfiles()
                    .collect { profileEntities ->
                        _uiState.update { previousState ->
                            previousState.copy(profiles = profileEntities)
                        }
                    }
            }
        }
    }

    /**
     * A null profile or a blank id does nothing.
     */
    fun deleteProfile(profile: ProfileEntity? = null) {
        if (
            profile?.id.isNullOrBlank()
        ) {
            return
        }
        viewModelScope.launch {
            _uiState.update { previousState -> previousState.copy(loading = true,) }
            // The three lookups run concurrently; the profile counts as in use if any of them
            // returns a non-empty list.
            val documentsDeferred = async(Dispatchers.IO) { documentRepository.findDocuments(profile?.id) }
            val prospectsDeferred = async(Dispatchers.IO) { accountRepository.findProspects(profile?.id) }
            val collectionsDeferred = async(Dispatchers.IO) { collectionRepository.findCollections(profile?.id) }
            val haveForeignSign = documentsDeferred.await()?.isNotEmpty() == true ||
                prospectsDeferred.await()?.isNotEmpty() == true ||
                collectionsDeferred.await()?.isNotEmpty() == true
            // Nothing is deleted here, and loading stays true until another call clears it.
            if (haveForeignSign) {
                _events.send(ProfileMasterEvents.AskConfirmationForDelete)
                return@launch
            }
            profile?.let {
                deleteAllTables(it)
            }
        }
    }

    /**
     * All twenty deletions run concurrently and are awaited together, so the outcome is known only
     * after every one has finished.
     */
    fun deleteAllTables(profile: ProfileEntity) {
        viewModelScope.launch() {
            listOf(
                async(Dispatchers.IO) { dBase?.deleteDocuments(profile) },
                async(Dispatchers.IO) { dBase?.deleteAccounts(profile) },
                async(Dispatchers.IO) { dBase?.deleteStatisticsHeader(profile) },
                async(Dispatchers.IO) { dBase?.deleteCart(profile) },
                async(Dispatchers.IO) { dBase?.deleteItems(profile) },
                async(Dispatchers.IO) { dBase?.deleteBanks(profile) },
                async(Dispatchers.IO) { dBase?.deleteCategories(profile) },
                async(Dispatchers.IO) { dBase?.deleteReasons(profile) },
                async(Dispatchers.IO) { dBase?.deleteOffices(profile) },
                async(Dispatchers.IO) { dBase?.deleteSigns(profile) },
                async(Dispatchers.IO) { dBase?.deleteCollections(profile) },
                async(Dispatchers.IO) { dBase?.deleteLists(profile) },
                async(Dispatchers.IO) { dBase?.deleteBatches(profile) },
                async(Dispatchers.IO) { dBase?.deleteCollectionModalities(profile) },
                async(Dispatchers.IO) { dBase?.deleteNations(profile) },
                async(Dispatchers.IO) { dBase?.deletePayments(profile) },
                async(Dispatchers.IO) { dBase?.deleteDueDates(profile) },
                async(Dispatchers.IO) { dBase?.deleteStatistics(profile) },
                async(Dispatchers.IO) { dBase?.deleteLatestPrices(profile) },
                async(Dispatchers.IO) { dBase?.deleteCurrencies(profile) },
            ).awaitAll().takeIf {
                // a -1 result marks a table that could not be cleared
                !it.contains(-1)
            }?.let {
                // The profile row is removed only when no table deletion returned -1, so a failed
                // table leaves the profile in place for another attempt.
                withContext(Dispatchers.IO) {
                    profileRepository.deleteProfile(profile)
                    _events.send(ProfileMasterEvents.ProfileDeleted)
                }
            } ?: run {
                // On failure the loading state is held for 500 ms before it is cleared and the
                // error is sent.
                delay(500)
                _uiState.update { previousState -> previousState.copy(loading = false,) }
                _events.send(ProfileMasterEvents.ErrorFound(application.resources.getString(R.string.error_on_profile_delete,),),)
            }
        }
    }

    /**
     * This clears only the loading flag and leaves the profiles and any pending events unchanged.
     */
    fun forceStopLoading() {
        viewModelScope.launch() {
            _uiState.update { previousState -> previousState.copy(loading = false,) }
        }
    }

    data class ProfileUIState(
        val loading: Boolean = false,
        val profiles: List<ProfileEntity> = emptyList(),
        val profileSelected: ProfileEntity? = null,
    )

    sealed class ProfileMasterEvents {
        data object ProfileDeleted : ProfileMasterEvents()
        data object AskConfirmationForDelete : ProfileMasterEvents()
        data class ErrorFound(private val message: String) : ProfileMasterEvents()
    }
}
