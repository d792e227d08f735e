/*
 * Holds a Hilt-injected screen model that loads items, a price list and a minimum allowed price
 * for a single document row, each on the IO dispatcher inside viewModelScope and published through
 * LiveData with postValue. The item load reads the shared companion database, while the other two
 * loads take the database as an argument. The minimum price is derived from the row's price and
 * discount lists: the list price is converted to the row's unit of measure, rounded, and then
 * reduced by the applicable discount. The three loads post to separate LiveData and do not depend
 * on one another.
 */
package com.evlatro.idhoc3.document.compiling.single

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.UtilityClass.fromStringToDouble
import com.evlatro.idhoc3.base.BaseApplication
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel
import com.evlatro.idhoc3.document.master.device.DocumentRowModel
import com.evlatro.idhoc3.item.ItemModel
import com.evlatro.idhoc3.item.ItemModel2
import com.evlatro.idhoc3.item.repository.ItemRepository
import com.evlatro.idhoc3.list.ListModel
import com.evlatro.idhoc3.list.ListRepository
import java.math.RoundingMode
import java.text.DecimalFormat
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class SingleInsViewModel @Inject constructor(
    private val application: BaseApplication,
    private val itemRepository: ItemRepository,
    private val listRepository: ListRepository,
) : ViewModel() {

    private val _items: MutableLiveData<List<ItemModel>> =
        MutableLiveData(emptyList())
    val items: LiveData<List<ItemModel>> = _items
    private val _priceList: MutableLiveData<ListModel?> =
        MutableLiveData(ListModel.emptyList())
    val priceList: LiveData<ListModel?> = _priceList
    /**
     * Starts at 0.0 and keeps its last posted value when a lookup returns early.
     */
    private val _lowerLimitPrice_gerfrio = MutableLiveData(0.0)
    val lowerLimitPrice_gerfrio: LiveData<Double> = _lowerLimitPrice_gerfrio

    fun loadItemsForDropDown(documentHead: DocumentHeaderModel? = null) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Builds a substring LIKE filter on artarget, doubling single quotes so that
                // catarget O'X becomes artarget like '%O''X%'; a missing or blank catarget gives
                // no filter.
                val where: String? =
                    if (documentHead != null && documentHead.cloudProperties != null && documentHead.cloudProperties!!.catarget != null)
                        documentHead.cloudProperties!!.catarget!!.let { catarget ->
                            if (!catarget.isNullOrBlank()) "artarget like '%${catarget.replace("'", "''")}%'" else null
                        } else null
                // Uses the companion dBase, so that field must be set before this is called.
                val res = itemRepository.getItems(dBase, UtilityClass.getIDProfilo(application), where, null, null, "cacodice")
                if (!res.errorFound) {
                    // Each result element is cast to ItemModel2 and rebuilt as an ItemModel
                    // through its record form; a result that is not a list posts an empty list.
                    _items.postValue((res.result as? List<*>)?.map { ItemModel.fromRecordToItem(
                        (it as ItemModel2).toRecord()
                    ) } ?: emptyList())
                } else {
                    _items.postValue(emptyList())
                }
            }
        }
    }

    fun loadListWithID(id: String, dBase: DatabaseHelper?) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Posts whatever the repository returns, which may be null.
                _priceList.postValue(listRepository.getListByID(dBase, id))
            }
        }
    }

    fun searchPriceLowerLimit(dBase: DatabaseHelper?, item: ItemModel, documentRow: DocumentRowModel, documentHead: DocumentHeaderModel) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Without a price list ID nothing is posted, so observers keep the previous lower
                // limit.
                if (documentRow.priceListID==null || documentRow.priceListID!!.isBlank()) return@withContext
                val priceLists: List<ListModel> = listRepository.getListByIDs(dBase, listOf(documentRow.priceListID, documentRow.discountsListID))
                //ricerca la lista prezzi e la lista sconti
                val priceList = priceLists.firstOrNull { it.lstiplis == "P" || it.lstiplis == "E" }
                val discountsList = priceLists.firstOrNull { it.lstiplis == "S" || it.lstiplis == "E" }

                // A price list without a guid, or a row without a unit, also ends the lookup
                // without posting.
                if (priceList?.dl__guid.isNullOrBlank() || documentRow.unitMisu.isBlank()) return@withContext
                val df: DecimalFormat = DecimalFormat()
                // Rounds to at most five decimals, half-even, so 1.234567 is formatted as 1.23457
                // before being parsed back to a double.
                df.applyPattern("#.#####")
                df.roundingMode = RoundingMode.HALF_EVEN
                val unitRow = documentRow.unitMisu
                val priceItemList = fromStringToDouble(priceList?.dlpremin)
                val unitList = priceList?.dlunimis
                var priceItemAdjusted = 0.0
                //adegua il prezzo di listino all'unità di misura
                if (unitRow != unitList) {
                    when (unitRow) {
                        item.arunmis1 -> priceItemAdjusted = fromStringToDouble(df.format(priceItemList))
                        item.arunmis2 -> {
                            priceItemAdjusted = if (item.aroperat != "/") (priceItemList / (if(item.armoltip.toDouble()==0.0) 1.0 else item.armoltip.toDouble())) else (item.armoltip.toDouble() * priceItemList)
                        }
                        item.caunimis -> {
                            priceItemAdjusted = if (item.caoperat != "/") (priceItemList / (if (item.camoltip.toDouble() == 0.0) 1.0 else item.camoltip.toDouble())) else (item.camoltip.toDouble() * priceItemList)
                        }
                    }

                    // Runs after the row-unit match and overwrites it when the list unit matches;
                    // for example, a list price of 12 in arunmis2 with armoltip 6 and an operator
                    // other than / gives 72. A multiplier of 0 is treated as 1 whenever it
                    // divides.
                    when (unitList) {
                        item.arunmis2 -> {
                            priceItemAdjusted = if (item.aroperat != "/") (priceItemList * item.armoltip.toDouble()) else (priceItemList / (if (item.armoltip.toDouble() == 0.0) 1.0 else item.armoltip.toDouble()))
                        }
                        item.caunimis -> {
                            priceItemAdjusted = if (item.caoperat != "/") (priceItemList * item.camoltip.toDouble()) else (priceItemList / (if (item.camoltip.toDouble() == 0.0) 1.0 else item.camoltip.toDouble()))
                        }
                    }

                    priceItemAdjusted = fromStringToDouble(df.format(priceItemAdjusted))
                } else {
                    priceItemAdjusted = fromStringToDouble(df.format(priceItemList))
                }
                //cerco lo sconto
                var discount = if (discountsList?.lsflgpro == "S") fromStringToDouble(discountsList.dlscont1) else fromStringToDouble(documentHead.customerMaxDiscount)
                // A zero price or zero discount posts the adjusted price unchanged.
                if (priceItemAdjusted==0.0 || discount==0.0) {
                    _lowerLimitPrice_gerfrio.postValue(priceItemAdjusted)
                } else {

                    // Discounts are signed: a list price of 100 and a discount of -10 post 90.
                    _lowerLimitPrice_gerfrio.postValue(priceItemAdjusted * (1+(discount /100)))
                }
            }
        }
    }




    companion object {
        /**
         * Shared by every instance of this class.
         */
        var dBase: DatabaseHelper? = null
    }

}
