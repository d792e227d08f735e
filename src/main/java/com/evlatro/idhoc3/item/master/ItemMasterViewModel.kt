/*
 * Backs a paged, filterable item list. Every filter, order or search-type change calls
 * startSearchTask, which cancels any running load, clears dataSource and starts again at offset 0;
 * updateOffset then appends further pages of 30 rows. Each load runs the repository query on the
 * IO dispatcher with the current search text, order, filter type, search-by set, optional item
 * filter, limit and offset, and appends the rows to the Compose state list. User actions and load
 * errors go out as one-shot events through a channel read as a flow.
 */
package com.evlatro.idhoc3.item.master

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.base.BaseApplication
import com.evlatro.idhoc3.enums.SearchFilterBy
import com.evlatro.idhoc3.enums.SearchFilterOrder
import com.evlatro.idhoc3.enums.SearchFilterType
import com.evlatro.idhoc3.item.ItemModel2
import com.evlatro.idhoc3.item.repository.ItemRepository
import java.util.EnumSet
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class ItemMasterViewModel @Inject constructor(
    private val itemRepository: ItemRepository,
    private val application: BaseApplication) : ViewModel() {

    /**
     * The first element is used as the filter key and the second as its value; a second value
     * equal to the all_code string means no item filter.
     */
    private var _filterValueSelected: Triple<String, String, String>? = null
    val filterValueSelected: Triple<String, String, String>? get() = _filterValueSelected
    /**
     * Start of the next page; it grows by limitValue, so pages start at 0, 30, 60.
     */
    private var offsetValue: Int = 0
    /**
     * Set when a sync event is sent and cleared by each load, so repeated sync requests send
     * nothing until the next load starts.
     */
    private var syncOnGoing = false
    private val limitValue = 30
    /**
     * Kept so a new search can cancel the load still running.
     */
    private var loadJob: Job? = null
    val dataSource = mutableStateListOf<ItemModel2>()
    private var _searchSequence: String = ""
    val searchSequence: String get() = _searchSequence
    var orderFilter: MutableState<SearchFilterOrder> = mutableStateOf(SearchFilterOrder.CODE_UP)
    private val _searchFilterType = MutableLiveData(SearchFilterType.CONTAINS)
    var searchFilterType: LiveData<SearchFilterType> = _searchFilterType
    private val _searchByFilter = MutableLiveData(EnumSet.allOf(SearchFilterBy::class.java))
    var searchByFilter: LiveData<EnumSet<SearchFilterBy>> = _searchByFilter
    private val _showProgressBar = MutableLiveData(false)
    var showProgressBar: LiveData<Boolean> = _showProgressBar
    /**
     * A rendezvous channel: send suspends until a collector takes the event, and receiveAsFlow
     * hands each event to only one collector.
     */
    private val _events = Channel<ItemFragmentMasterEvents>()
    val events = _events.receiveAsFlow()

    fun updateItemFilterValue(filterValueSelected: Triple<String, String, String>?) {
        _filterValueSelected = filterValueSelected
        startSearchTask()
    }

    // Loads the next page only when the current one came back full
    fun updateOffset() {
        // With 30 rows at offset 0, 30 == 30 + 0, so the offset becomes 30 and page two loads; 45
        // rows at offset 30 is less than 60, so nothing more is fetched.
        if (dataSource.size == limitValue + offsetValue) {
            offsetValue += limitValue
            loadDataSource()
        }
    }

    /**
     * Only stores the text; a later startSearchTask applies it.
     */
    fun updateSearchSequence(searchSequence: String) {
        _searchSequence = searchSequence
    }

    fun startSearchTask() {
        // Cancelling first keeps a late page from an earlier search out of the cleared list.
        loadJob?.cancel()
        offsetValue = 0
        dataSource.clear()
        loadDataSource(true)
    }

    fun updateOrderByFilter(newFilter: SearchFilterOrder) {
        orderFilter.value = newFilter
        startSearchTask()
    }

    fun updateSearchFilterType(searchFilterType: SearchFilterType) {
        _searchFilterType.value = searchFilterType
        startSearchTask()
    }

    fun updateSearchByFilter(filterByType: SearchFilterBy) {
        // Toggles the filter inside the existing set.
        if (_searchByFilter.value?.contains(filterByType) == true) {
            _searchByFilter.value?.remove(filterByType)
        } else _searchByFilter.value?.add(filterByType)
        startSearchTask()
    }

    fun onItemIconSelection(item: ItemModel2) {
        viewModelScope.launch { _events.send(ItemFragmentMasterEvents.OnItemIconSelection(item)) }
    }

    fun onItemSelection(item: ItemModel2) {
        viewModelScope.launch { _events.send(ItemFragmentMasterEvents.OnItemSelection(item)) }
    }

    fun onPrintReportRequest() {
        viewModelScope.launch { _events.send(ItemFragmentMasterEvents.OnPrintReportRequest) }
    }

    fun onSyncRequest(isMassive: Boolean) {
        if (!syncOnGoing) viewModelScope.launch {
            _events.send(ItemFragmentMasterEvents.OnSyncRequested(isMassive))
        }.also { syncOnGoing = true }
    }

    /**
     * Only a fresh search passes true, which shows the progress bar and waits 500 ms before
     * querying; a null argument acts like false.
     */
    private fun loadDataSource(withAnimation: Boolean? = false) {
        syncOnGoing = false
        loadJob = viewModelScope.launch {
            if (withAnimation == true) {
                _showProgressBar.value = true
                delay(500)
            }
            withContext(Dispatchers.IO) {
                val result = itemRepository.getItems(
                    dBase = dBase,
                    searchSequence = _searchSequence,
                    order = orderFilter.value,
                    searchFilterBy = _searchByFilter.value,
                    searchFilter = _searchFilterType.value,
                    itemFilters =
                    _filterValueSelected?.let {
                        // Choosing the all entry leaves itemFilters null, so no item filter is
                        // applied.
                        if (it.second != application.getString(R.string.all_code)) {
                            mapOf(it.first to it.second)
                        } else null
                    },
                    limit = limitValue,
                    offset = offsetValue
                )
                if (!result.errorFound) {
                    (result.result as? List<ItemModel2>)?.let {
                        // Throws if the job was cancelled during the query, so a replaced search
                        // never appends its rows.
                        ensureActive()
                        dataSource.addAll(it)
                    }
                } else _events.send(ItemFragmentMasterEvents.ErrorFound(result.errorDescription(application)))
            }
            // Runs on viewModelScope's main dispatcher once the IO block returns, so it also runs
            // after page loads that never showed the bar.
            _showProgressBar.value = false
        }
    }

    /**
     * Events the screen collects from the events flow.
     */
    sealed class ItemFragmentMasterEvents {
        data class OnItemIconSelection(val item: ItemModel2) : ItemFragmentMasterEvents()
        data class OnItemSelection(val item: ItemModel2) : ItemFragmentMasterEvents()
        object OnPrintReportRequest : ItemFragmentMasterEvents()
        data class OnSyncRequested(val isMassive: Boolean) : ItemFragmentMasterEvents()
        data class ErrorFound(val errorMessage: String?) : ItemFragmentMasterEvents()
    }

    /**
     * Shared by all instances and passed to every repository query.
     */
    companion object { var dBase: DatabaseHelper? = null }
}
