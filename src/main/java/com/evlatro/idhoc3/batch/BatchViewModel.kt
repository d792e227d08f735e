/*
 * Holds the batch list and the selected batch for one item, both filled on viewModelScope
 * coroutines from BatchRepository using the shared dBase helper. loadDataSource should run first,
 * because it stores the item code, unit of measure and inserted quantity that updateBatchSelection
 * later reads when it checks a batch. That check compares the batch's balance plus moved quantity
 * with the inserted quantity, converted through the item's unit factors from ItemRepository. The
 * list is exposed to Compose through getDataSource and the selection through the batchSelected
 * LiveData.
 */
package com.evlatro.idhoc3.batch

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.Record
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.batch.model.BatchModel2
import com.evlatro.idhoc3.batch.repository.BatchRepository
import com.evlatro.idhoc3.item.ItemModel2
import com.evlatro.idhoc3.item.repository.ItemRepository

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class BatchViewModel @Inject constructor(private val repository: BatchRepository, private val itemRepository: ItemRepository): ViewModel() {

    companion object {
        /**
         * Shared by every instance and passed unchanged to both repositories, so it should be set
         * before loadDataSource or updateBatchSelection run.
         */
        var dBase: DatabaseHelper? = null
    }

    private val _batchSelected = MutableLiveData<BatchModel2>()
    val batchSelected: LiveData<BatchModel2> = _batchSelected

    fun updateBatchSelection(batch: BatchModel2) {
        viewModelScope.launch {
            val batchIsAvailable = batchIsAvailable(null, batch)
            // No order list is passed, so only the inserted quantity counts against stock. A batch
            // that fails the check replaces the selection with an empty BatchModel2 instead of
            // keeping the previous one.
            if (batchIsAvailable) _batchSelected.value = batch
            else _batchSelected.value = BatchModel2("", "")
        }
    }

    var itemCode: String? = null
    var uniMisSelected: String? = null
    var itemQuantityInserted = 0.0
    private val dataSource: SnapshotStateList<BatchModel2> = mutableStateListOf()

    fun getDataSource(): SnapshotStateList<BatchModel2> {
        return dataSource
    }

    fun loadDataSource(itemCode: String?, uniMisSelected: String?, itemQuantityInserted: Double = 1.0, batchCodeSelected: String? = null) {
        // These fields are kept for later calls to batchIsAvailable and convertQta, which read
        // them instead of taking parameters.
        this.itemCode = itemCode
        this.uniMisSelected = uniMisSelected
        this.itemQuantityInserted = itemQuantityInserted
        viewModelScope.launch {
            if (itemCode.isNullOrBlank()) dataSource.clear() else {
                dataSource.clear()
                repository.getBatchesFromItem(dBase, itemCode)?.let {
                    dataSource.addAll(it)
                }
            }
            if (!batchCodeSelected.isNullOrBlank() && !itemCode.isNullOrBlank()) {
                // The preselected batch is set directly, without the availability check that
                // updateBatchSelection applies. A missing batch leaves the selection unchanged.
                val item = (repository.getBatch(dBase, itemCode, batchCodeSelected).result as? BatchModel2)
                if (item != null) _batchSelected.value = item
            }
        }
    }

    private suspend fun batchIsAvailable(
        orderList: ArrayList<Record>?,
        batch: BatchModel2
    ): Boolean {
        // This guard also keeps itemCode non-null for the !! in convertQta.
        if (itemCode.isNullOrBlank()) return false
        if (uniMisSelected.isNullOrBlank()) return false
        var quantityOrdered = 0.0
        if (!orderList.isNullOrEmpty())
            orderList.forEach { record ->
                if (!(!record["mvcodice"].isNullOrBlank() && record["mvcodice"] == batch.itemCode &&
                            !record["adcodlot"].isNullOrBlank() && record["adcodlot"] == batch.batchCode))
                else {
                    /**
                     * Each record matching both the batch's item code and batch code adds the
                     * converted inserted quantity, not a quantity read from the record.
                     */
                    quantityOrdered += convertQta()
                }
            }
        val quantity = batch.balance + batch.quantityMoved - quantityOrdered
        // For example, balance 10, quantityMoved 2, nothing ordered and a converted quantity of 5
        // gives 12 - 5 = 7, so the batch is available. A remainder of exactly zero also counts as
        // available.
        return quantity - convertQta() >= 0
    }

    private suspend fun convertQta(): Double {
        var quantity = 0.0
        // An unknown item yields 0, so availability then depends only on the batch's own
        // remainder.
        val item = (itemRepository.getItem(dBase, itemCode!!).result as? ItemModel2) ?: return quantity
        when (uniMisSelected) {
            // Branches are tried in order, so if caunimis equals arunmis2 the first factor wins.
            // For example, 2 inserted with camoltip 12 gives 24, unless caoperat is "*", which
            // gives 2 / 12.
            item.caunimis -> {
                quantity = if (item.caoperat != "*") {
                    itemQuantityInserted * item.camoltip
                } else {
                    itemQuantityInserted / item.camoltip
                }
            }
            item.arunmis2 -> {
                if (item.aroperat != "*") {
                    quantity = itemQuantityInserted * item.armoltip
                } else {
                    quantity = itemQuantityInserted / item.armoltip
                }
            }
            else -> {
                // Any other unit passes the inserted quantity through unconverted.
                quantity = itemQuantityInserted
            }
        }
        return quantity
    }
}
