/*
 * Loads the values for a chosen item filter into a Compose-observable list and reports errors and
 * user selections to the UI as one-shot events. loadDataSource records the filter, queries the
 * repository with the shared companion database, and either replaces the list contents or sends an
 * ErrorFound event. updateFilterValueSelected forwards a picked value as an ItemFilterSelection
 * event.
 */
package com.evlatro.idhoc3.item.filter

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.base.BaseApplication
import com.evlatro.idhoc3.enums.ItemFilter
import com.evlatro.idhoc3.item.repository.ItemRepository
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class ItemFilterFragmentViewModel @Inject constructor(
        private val repository : ItemRepository,
        private val application : BaseApplication) : ViewModel(){

    var mainFilterSelected: ItemFilter? = null
    private set
    /**
     * The channel has no buffer, so send suspends in viewModelScope until a collector receives the
     * event.
     */
    private val _events = Channel<ItemFilterEvents>()
    /**
     * With receiveAsFlow, each event reaches only one collector and is consumed once.
     */
    val events: Flow<ItemFilterEvents> = _events.receiveAsFlow()
    val datasource: SnapshotStateList<GenericCodeDescriptionObject> = mutableStateListOf<GenericCodeDescriptionObject>()
    companion object {
        // Database shared by all instances, set from outside before loading
        var dBase : DatabaseHelper? = null
    }

    fun updateFilterValueSelected (itemFilterValueSelected: GenericCodeDescriptionObject){
        viewModelScope.launch {
            _events.send(ItemFilterEvents.ItemFilterSelection(itemFilterValueSelected))
        }
    }

    fun loadDataSource(itemFilterSelected: ItemFilter){
        mainFilterSelected = itemFilterSelected
        viewModelScope.launch {
            val result = repository.getEntitiesForFilter(dBase, mainFilterSelected)
            if (result.errorFound) {
                // If errorDescription returns null, the message falls back to "Error".
                _events.send(ItemFilterEvents.ErrorFound(result.errorDescription(application) ?: "Error"))
            } else {
                // Clearing first replaces the list rather than appending, so reloading gives no
                // duplicates; on error the old entries stay.
                datasource.clear()
                datasource.addAll(result.result as List<GenericCodeDescriptionObject>)
            }
        }

    }
    sealed class ItemFilterEvents {
        data class ErrorFound(val errorMessage: String?) : ItemFilterEvents()
        data class ItemFilterSelection(val filterValueSelected: GenericCodeDescriptionObject) : ItemFilterEvents()
    }
}
