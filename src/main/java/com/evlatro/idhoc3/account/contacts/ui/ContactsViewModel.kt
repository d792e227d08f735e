/*
 * Keeps one account's contacts in Compose snapshot state and fills them by querying the account
 * repository on the IO dispatcher. Callers pass a code and type to loadDataSource. Blank values
 * empty the list, a failed query writes text to errorMessage, and a successful one replaces the
 * list. The companion dBase is handed to each query as it stands when the query runs.
 */
package com.evlatro.idhoc3.account.contacts.ui

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.account.contacts.ContactModel
import com.evlatro.idhoc3.account.repository.AccountRepository
import com.evlatro.idhoc3.base.BaseApplication
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class ContactsViewModel @Inject constructor(
    private val application:BaseApplication,
    private val accountRepository: AccountRepository
): ViewModel() {
    companion object {
        /**
         * Shared by every instance, and read only when a query is built.
         */
        var dBase: DatabaseHelper? = null
    }

    private var accountCode: String? = null
    private var accountType: String? = null

    var contacts: SnapshotStateList<ContactModel> = mutableStateListOf()

    val errorMessage = MutableLiveData<String>()


    /**
     * Stores the pair without querying or touching the list.
     */
    fun updateAccount(code: String?, type: String?) {
        accountCode = code
        accountType = type
    }

    fun loadDataSource(accountCode: String?, accountType: String?) {

        this.accountCode = accountCode
        this.accountType = accountType

        viewModelScope.launch {
            // For example, a code of "  " clears the list and skips the query.
            if (accountCode.isNullOrBlank()) {
                contacts.clear()
                return@launch
            }

            if (accountType.isNullOrBlank()) {
                contacts.clear()
                return@launch
            }

            // The repository query runs off the main thread
            val result = withContext(Dispatchers.IO) {
                accountRepository.getAllContacts(
                    dBase,
                    accountCode,
                    accountType,
                    UtilityClass.getIDProfilo(application))
            }

            // On error the previous contacts stay shown, and a null result with no error changes
            // nothing.
            if (result.errorFound) {
                errorMessage.value = result.errorDescription(application)
            } else if (result.result != null) {
                // Clearing first makes this a replacement rather than an append. The cast below is
                // unchecked, so any element that is not a ContactModel is not caught here.
                contacts.clear()
                @Suppress("UNCHECKED_CAST")
                contacts.addAll(result.result as List<ContactModel>)
            }

        }
    }

}
