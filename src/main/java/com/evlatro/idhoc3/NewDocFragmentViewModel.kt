/*
 * Gives a new-document screen two observable values, read from the local database on the IO
 * dispatcher: whether catalogue categories exist for the current profile, and the reason profile
 * for a chosen reason ID. Both queries read the companion dBase and the profile ID from
 * UtilityClass when they run, then publish results with postValue. Callers observe enableCatalogue
 * and getCloudProperties().
 */
package com.evlatro.idhoc3

import android.database.sqlite.SQLiteException
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evlatro.idhoc3.base.BaseApplication
import com.evlatro.idhoc3.catalogue_category.CatalogueDao
import com.evlatro.idhoc3.reason_profile.ReasonProfileDB
import com.evlatro.idhoc3.reason_profile.ReasonProfileModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class NewDocFragmentViewModel  @Inject constructor (private val application: BaseApplication) : ViewModel() {
    private var _reasonID: String? = null

    private val _enableCatalogue: MutableLiveData<Boolean> = MutableLiveData(false)
    var enableCatalogue: LiveData<Boolean> = _enableCatalogue

    private val _cloudProperties: MutableLiveData<ReasonProfileModel?> = MutableLiveData(null)
    private val cloudProperties: LiveData<ReasonProfileModel?> = _cloudProperties


    /**
     * A null argument, the default, does nothing, so the last loaded properties stay published.
     */
    fun updateReasonID(newReasonID: String? = null) {
        newReasonID?.let {
            _reasonID = newReasonID
            getAllPropertiesForReason(newReasonID)
        }
    }


    fun getCloudProperties(): LiveData<ReasonProfileModel?> {
        return cloudProperties
    }


    // metodo per controllare la presenza di un catalogo
    // PRE: niente
    // POST: _enableCatalogue viene settato a vero se ci sono cataloghi disponibili, falso altrimenti
    fun checkForCatalogue() {
        // controllo presenza di categorie nel database
        viewModelScope.launch {
            // The work runs off the main thread, so results go out through postValue, not
            // setValue.
            withContext(Dispatchers.IO) {
                // A database error or a NullPointerException becomes false, so the catalogue stays
                // disabled instead of the coroutine failing.
                val cataloguesAvailable: Boolean = try {
                    CatalogueDao.categoriesExist(
                        dBase,
                        UtilityClass.getIDProfilo(application)
                    )
                } catch (e: SQLiteException) {
                    false
                } catch (e: NullPointerException) {
                    false
                }

                _enableCatalogue.postValue(cataloguesAvailable)
            }
        }
    }


    /**
     * Whatever getReasonProfile returns, null included, is posted unchanged to observers.
     */
    private fun getAllPropertiesForReason(cloudReasonID: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO)//SwitchToIOThread
            {
                _cloudProperties.postValue(ReasonProfileDB.getReasonProfile(dBase,UtilityClass.getIDProfilo(application),cloudReasonID))

            }
        }
    }

    companion object {
        /**
         * One instance is shared by every view model and read each time a query starts.
         */
        var dBase : DatabaseHelper? = null
    }




}
