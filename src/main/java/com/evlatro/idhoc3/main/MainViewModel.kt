package com.evlatro.idhoc3.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MainViewModel: ViewModel() {
    //  BINDING FIELDS

    /** Indica che è stato richiesto il funzionamento del bottone di back dell'header */
    private val _backButtonRequestAction = MutableLiveData<Boolean>()
    val backButtonRequestAction: LiveData<Boolean> get()= _backButtonRequestAction

    /** Indica che è stato richiesto il funzionamento del bottone home dell'header */
    private val _homeButtonRequestAction = MutableLiveData<Boolean>()
    val homeButtonRequestAction: LiveData<Boolean> get()= _homeButtonRequestAction

    //  HEADER MANAGEMENT METHODS

    /** Provoca il rilevamento del click sul bottone di Back dell'header */
    fun toggleHeaderBackButtonClicked(){
        // Toggling makes every click store a different value (null → true → false → true), so
        // observers must treat each change as one click, not read the Boolean itself.
        _backButtonRequestAction.value = _backButtonRequestAction.value?.let {!it} ?: true
    }
    /** Provoca il rilevamento del click sul bottone di Home dell'header */
    fun toggleHeaderHomeButtonClicked(){
        _homeButtonRequestAction.value = _homeButtonRequestAction.value?.let {!it} ?: true
    }
}
