/*
 * Holds a screen's item filter list as a StateFlow and reloads it whenever the filter changes.
 * updateItemFilter stores the filter and cloud properties, then loadDataSource fetches entities
 * from ItemRepository on the IO dispatcher. It relabels blank and "all" entries with
 * filter-specific strings before publishing the list. A failed fetch leaves the previous list in
 * place.
 */
package com.evlatro.idhoc3.document.compiling.multiple2.document_item_filters

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter2
import com.evlatro.idhoc3.base.BaseApplication
import com.evlatro.idhoc3.enums.ItemFilter
import com.evlatro.idhoc3.item.repository.ItemRepository
import com.evlatro.idhoc3.reason_profile.ReasonProfileModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class DocumentItemFiltersViewModel @Inject constructor(private val application: BaseApplication,
    private val itemRepository: ItemRepository): ViewModel() {

    companion object {
        /**
         * Shared across instances and passed unchanged to the repository; it is read when each
         * load runs, not when it is launched.
         */
        var dBase: DatabaseHelper? = null
    }
    private var _itemFilter: ItemFilter? = ItemFilter.ALL
    private var _cloudProperties: ReasonProfileModel? = null
    private var loadJob: Job? = null
    private var _datasource = MutableStateFlow<List<GenericRecyclerAdapter2.Genericable2>>(emptyList())
    val dataSource: StateFlow<List<GenericRecyclerAdapter2.Genericable2>> = _datasource.asStateFlow()

    fun updateItemFilter(newFilter: ItemFilter? = ItemFilter.ALL, cloudProperties: ReasonProfileModel? = null) {
        _itemFilter = newFilter
        _cloudProperties = cloudProperties
        loadDataSource()
    }

    private fun loadDataSource() {
        // Each call cancels the previous load; viewModelScope cancels the last one when the ViewModel
        // is cleared.
        loadJob?.cancel()
        // Snapshots the fields so a load keeps the filter it started with even if updateItemFilter
        // runs again meanwhile.
        val itemFilter = _itemFilter
        val cloudProperties = _cloudProperties
        loadJob = viewModelScope.launch {
            val newList = withContext(Dispatchers.IO) {
                val mobiResult = itemRepository.getEntitiesForFilter(dBase, itemFilter, cloudProperties)
                if (!mobiResult.errorFound) {
                    // For filters other than these four, both labels are empty strings, so blank
                    // and "all" codes end up with an empty description.
                    val descriptionAllItems = when (itemFilter) {
                        ItemFilter.BRAND, ItemFilter.PRODUCT_GROUP -> application.resources.getString(R.string.all_male_label)
                        ItemFilter.FAMILY, ItemFilter.HOMOGENEOUS_CATEGORY -> application.resources.getString(R.string.all_female_label)
                        else -> ""
                    }
                    val message = when(itemFilter) {
                        ItemFilter.BRAND -> application.resources.getString(R.string.no_brand_label)
                        ItemFilter.PRODUCT_GROUP -> application.resources.getString(R.string.no_group_label)
                        ItemFilter.FAMILY -> application.resources.getString(R.string.no_family_label)
                        ItemFilter.HOMOGENEOUS_CATEGORY -> application.resources.getString(R.string.no_category_label)
                        else -> ""
                    }
                    // A result that is not a List yields null here, and an empty list is published
                    // instead.
                    val entities = mobiResult.result as? List<GenericRecyclerAdapter2.Genericable2>
                    // map is used only for its side effect: the items are relabeled in place and
                    // its returned list is discarded.
                    entities?.map {
                        // Blank codes get the "no ..." label, the "all" code gets the "all" label
                        if (it.code.isNullOrBlank())
                            it.description = message
                        else if (it.code == application.resources.getString(R.string.all_code))
                            it.description = descriptionAllItems }
                    entities ?: emptyList()
                } else null
            }
            // On error newList is null and nothing is emitted; emitting a list equal to the
            // current one does not notify collectors.
            newList?.let { _datasource.emit(it) }
        }
    }
}
