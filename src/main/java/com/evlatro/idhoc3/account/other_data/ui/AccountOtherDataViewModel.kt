/*
 * Loads an account's extra data from the repository and exposes it to the Compose screen.
 * updateAccount must store the account code and type first. loadDataSource checks them, runs the
 * query on the IO dispatcher and then, back on the main thread, either publishes an error text or
 * replaces the contents of otherData. The database helper comes from a static field set by the
 * fragment.
 */
package com.evlatro.idhoc3.account.other_data.ui

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.account.repository.AccountRepository
import com.evlatro.idhoc3.base.BaseApplication
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject
import com.evlatro.idhoc3.miscellanea.MobiResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class AccountOtherDataViewModel @Inject constructor(
    private val application: BaseApplication,
    private val accountRepository: AccountRepository
): ViewModel() {

    companion object {
        /**
         * This static field is shared by all instances; it is null until the fragment assigns it.
         */
        var dBase: DatabaseHelper? = null
    }

    private var accountCode: String? = null
    private var accountType: String? = null

    /**
     * Compose recomposes whatever reads this map when it changes.
     */
    var otherData: SnapshotStateMap<Int, GenericCodeDescriptionObject> = mutableStateMapOf()

    val errorMessage = MutableLiveData<String>()

    fun updateAccount(accountCode: String?, accountType: String?) {
        this.accountCode = accountCode
        this.accountType = accountType
    }

    fun loadDataSource() {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                // A null or blank value, for example an accountCode of "", returns
                // DATA_INPUT_MISSING without calling the repository.
                if (accountCode.isNullOrBlank() || accountType.isNullOrBlank()) {
                    return@withContext MobiResult(errorFound = true, result = MobiResult.MobiErrorsCategory.DATA_INPUT_MISSING)
                }

                accountRepository.getAllAccountOtherData(
                    dBase = dBase,
                    accountCode = accountCode!!,
                    accountType = accountType!!,
                    profileID = UtilityClass.getIDProfilo(application)
                )
            }

            // After withContext the coroutine is back on the main dispatcher, so setting value and
            // changing the map happen on the main thread.
            if(result.errorFound) {
                // The message text is resolved through the application context.
                errorMessage.value = result.errorDescription(application)
            } else {
                // Replaces all entries with the new result, and Compose recomposes on the change.
                otherData.clear()
                otherData.putAll(result.result as Map<Int, GenericCodeDescriptionObject>)
            }
        }
    }

}
