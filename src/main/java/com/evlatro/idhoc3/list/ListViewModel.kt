/*
 * Computes the price lists for one item and publishes them through a StateFlow for observers.
 * Callers set item, headInfo and uniMisSelected before calling loadDataSource. In a viewModelScope
 * coroutine, that method works out unit conversion factors from the item's multiplier and operator
 * fields and builds a key list. It turns the keys into a replacement string with
 * UtilityClass.buildReplace and passes everything, with the shared companion dBase, to
 * ListDB.getListsForPriceCalculation. The result becomes the new list value.
 */
package com.evlatro.idhoc3.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.base.BaseApplication
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel
import com.evlatro.idhoc3.enums.CustomKey
import com.evlatro.idhoc3.item.ItemModel2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ListViewModel @Inject constructor(
    private val application: BaseApplication,
) : ViewModel() {
    /**
     * Starts empty, and each completed load replaces the whole list.
     */
    private val _list = MutableStateFlow<List<ListModel>>(emptyList())
    var list: StateFlow<List<ListModel>> = _list.asStateFlow()

    companion object {
        // Held in the companion, so every ListViewModel instance passes the same helper to ListDB.
        var dBase: DatabaseHelper? = null
    }

    /**
     * Compared with the item's caunimis and arunmis2 to choose which conversion factor applies;
     * any other value gives a factor of 1.0.
     */
    var uniMisSelected = ""

    var item: ItemModel2? = null
    /**
     * When null, loadDataSource builds a local header from preferences, but ListDB still receives
     * this field, so it gets null.
     */
    var headInfo: DocumentHeaderModel? = null
    var moltip: Double = 1.0
    var qtyMoved: Double? = 1.0

    fun loadDataSource() {
        viewModelScope.launch {
            //	0	Coparmoltip
            val coparmoltip: Double = if (uniMisSelected == item?.caunimis) {
                //	1	Unità di misura = caUnimis
                if (item?.caoperat == "/") item?.camoltip ?: 1.0
                else 1 / (item?.camoltip ?: 1.0)
            } else if (uniMisSelected == item?.arunmis2) {
                //	2	Unità di misura = arUnmis2
                if (item?.aroperat == "/") item?.armoltip ?: 1.0
                else 1 / (item?.armoltip ?: 1.0)
            } else
                1.0

            //	3	parametroQuantità
            var parametroQuantità: Double? = if (item?.aroperat == "/") {
                //	4	parametroQuantità
                val detivalore = if (item?.armoltim == 0.0) item?.armoltip else item?.armoltim
                // If armoltim is 0.0, the factor falls back to armoltip, and a missing value
                // divides by 1.0. For example, armoltim 4.0 and coparmoltip 0.5 give 1 / 4.0 * 0.5
                // = 0.125.
                val divisore = detivalore ?: 1.0
                1 / divisore * coparmoltip
            } else {//	5 else parametroQuantità
                // A null armoltim is not 0.0, so it is chosen here and the result is null, which
                // is later replaced by 1.0.
                val detivalore = if (item?.armoltim != 0.0) item?.armoltim else item?.armoltip
                detivalore?.times(coparmoltip)
            }
            //	6	parametroQuantità1
            val parametroQuantità1: Double? = if (item?.caoperat == "/") {
                //	7	parametroQuantità1
                val detivalore = item?.camoltip

                val divisore = detivalore ?: 1.0
                1 / divisore * coparmoltip
            } else {//	8 else parametroQuantità1
                item?.camoltip?.times(coparmoltip)
            }
            // Shadows the field so a missing header can be filled from the idappgen and idlisbas
            // preferences without storing it back on the view model.
            var headInfo = headInfo
            if (headInfo == null) {
                headInfo = DocumentHeaderModel()
                headInfo.adhoc_type = UtilityClass.getPreferenceSel(application, "idappgen")
                headInfo.base_list = UtilityClass.getPreferenceSel(application, "idlisbas")
            }
            //	9 str_Key
            //	10	str_SourceDescription
            val account_type = this@ListViewModel.headInfo?.account_type
            val str_Key: List<String>?
            val str_SourceDescription: List<String>?
            if (account_type != null && !account_type.equals("N", ignoreCase = true)) {
                //	11 str_Key
                str_Key = item?.key_list?.split(";".toRegex())?.dropLastWhile { it.isEmpty() }
                //	12	str_SourceDescription
                str_SourceDescription = this@ListViewModel.headInfo?.account_key_list
                    ?.split(";".toRegex())
                    ?.dropLastWhile { it.isEmpty() }
            } else {
                val adhoc_type = headInfo.adhoc_type
                val base_list = headInfo.base_list
                //	13 str_Key
                var key_list = item?.key_list
                //	14	adhoc_type
                if (adhoc_type != null && adhoc_type.equals("R", ignoreCase = true)) {
                    if (!base_list.isNullOrBlank()) {
                        // For adhoc type R with a base list set, an extra LSCODLIS key for that
                        // list is appended before splitting.
                        key_list = key_list + "LSCODLIS^$base_list;"
                    }
                }
                str_Key = key_list?.split(";".toRegex())?.dropLastWhile { it.isEmpty() }
                str_SourceDescription = null
            }
            // The keys-only form is used for account type N or a missing header; otherwise the
            // source descriptions are passed too, even when they are null.
            val s = if (account_type != null && account_type.equals("N", ignoreCase = true) ||
                this@ListViewModel.headInfo == null
            )
                UtilityClass.buildReplace(str_Key?.toTypedArray(), application)
            else
                UtilityClass.buildReplace(
                    str_Key?.toTypedArray(),
                    str_SourceDescription?.toTypedArray(),
                    application
                )

            // With no item, the coroutine stops without emitting, so the list keeps its previous
            // value.
            val itemModel2 = item ?: return@launch
            val idProfilo = UtilityClass.getIDProfilo(application)
            val moltim = parametroQuantità ?: 1.0
            val moldic = parametroQuantità1 ?: 1.0
            val priceLists = ListDB.getListsForPriceCalculation(
                dBase, idProfilo, uniMisSelected, itemModel2, this@ListViewModel.headInfo, coparmoltip,
                moltim, moldic, s!!,
                customKey = CustomKey.getCurrentCustomKey(application)
            )
            // A null result is published as an empty list.
            _list.emit(priceLists ?: emptyList())
        }

    }
}
