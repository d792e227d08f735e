/*
 * Holds the account and the optional office chosen for navigation. Every getter prefers the office
 * when one is set and otherwise uses the account. Updates go through postValue, so value, and with
 * it every getter, shows a new account or office only after the main thread handles the posted
 * update.
 */
package com.evlatro.idhoc3.office.office_navigation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.evlatro.idhoc3.account.AccountModel
import com.evlatro.idhoc3.office.OfficeModel

class OfficeNavigationViewModel: ViewModel() {

    val account: MutableLiveData<AccountModel> = MutableLiveData()

    val office: MutableLiveData<OfficeModel> = MutableLiveData()


    fun updateAccount(account: AccountModel?){
        this.account.postValue(account)
    }


    fun updateOffice(office: OfficeModel?){
        this.office.postValue(office)
    }


    /**
     * With an office set this returns its ddcoddes; otherwise it returns the account's ancodice,
     * or null if neither is set.
     */
    fun getCode(): String? =
        if (office.value == null){
            account.value?.ancodice
        }else{
            office.value!!.ddcoddes
        }


    /**
     * Office name or account description, and "" when the chosen source has none.
     */
    fun getDescription(): String =
        if (office.value == null){
            account.value?.andescri ?: ""
        }else{
            office.value!!.ddnomdes ?: ""
        }


    /**
     * Drives the navigation intent. A selected office with no address gives "", and the caller
     * treats that as an invalid address.
     */
    fun getCompleteAddress(): String =
        if (office.value == null){
            account.value?.getCompleteAddress() ?: ""
        }else{
            office.value!!.getCompleteAddress() ?: ""
        }


    fun getEmailAddress(): String =
        if (office.value == null){
            account.value?.an_email ?: ""
        }else{
            office.value!!.dd_email ?: ""
        }


    /**
     * Always null. The Nothing? type allows no other value.
     */
    fun getState(): Nothing? = null
}
