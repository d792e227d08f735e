/*
 * Holds the state for an item detail screen: the selected item, its warehouse balance, a formatted
 * price and an image, all readable by the UI as Compose state. updateItem stores the item and
 * calls refreshItem, which reads the balance right away and then starts the price and image loads
 * as coroutines in viewModelScope. Both the balance and price lookups receive the shared companion
 * dBase as it is at call time. The request methods only send one-off events through a channel,
 * which the UI collects as a flow to navigate or reload.
 */
package com.evlatro.idhoc3.item.detail

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.SaldiMagazzino
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.base.BaseApplication
import com.evlatro.idhoc3.item.ItemModel2
import com.evlatro.idhoc3.item.detail.warehouse_balance.WareHouseDataModel
import com.evlatro.idhoc3.list.ListRepository
import com.evlatro.idhoc3.miscellanea.ImageHelper2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class ItemDetailViewModel @Inject constructor(
    private val imageHelper: ImageHelper2,
    private val application: BaseApplication,
    private val listRepository: ListRepository

) : ViewModel() {

    companion object {
        /**
         * Shared by every instance through the companion and never assigned in this class, so its
         * value when refreshItem runs is what both lookups get.
         */
        var dBase: DatabaseHelper? = null
    }

    val item = mutableStateOf(ItemModel2())
    private var _balanceData:WareHouseDataModel? = null
    val balanceData:WareHouseDataModel?
        get() {
            return _balanceData
        }
    /**
     * Placeholder text shown while a price load is pending.
     */
    val itemPrice:MutableState<String> = mutableStateOf("...")
    val itemImage:MutableState<Bitmap?> = mutableStateOf(null)

    /**
     * A default Channel has no buffer, so each send suspends inside its launched coroutine until a
     * collector takes the event; receiveAsFlow hands each event to only one collector.
     */
    private var _event = Channel<ItemDetailViewModelEvents>()
    val event = _event.receiveAsFlow()

    fun updateItem(item: ItemModel2) {
        this.item.value = item
        refreshItem()
    }
    fun refreshItem() {
        // The balance is read on the calling thread, unlike the price and image, which load in
        // coroutines.
        val balanceData = SaldiMagazzino.getInstance()
        balanceData.setParameter(item.value.cacodice, dBase, application)
        _balanceData = balanceData.balanceData
        refreshItemPrice()
        refreshItemImage()
    }

    fun refreshImageRequest() {
        viewModelScope.launch {
            _event.send(ItemDetailViewModelEvents.RefreshItemImageRequest)
        }
    }
    fun refreshTechCardRequest() {
        viewModelScope.launch {
            _event.send(ItemDetailViewModelEvents.RefreshItemTechCardRequest)
        }
    }
    fun refreshItemDataRequest() {
        viewModelScope.launch {
            _event.send(ItemDetailViewModelEvents.RefreshItemData)
        }
    }

    fun onWareHouseDetailRequest() {
        viewModelScope.launch {
            _event.send(ItemDetailViewModelEvents.OpenWareHouseDetail)
        }
    }

    fun onOtherDataRequest() {
        viewModelScope.launch {
            _event.send(ItemDetailViewModelEvents.OpenOtherData)
        }
    }

    fun refreshItemImage() {
        viewModelScope.launch {
            // When ahimgart is null the image state is left untouched, so a bitmap from a
            // previously shown item stays in place.
            item.value.ahimgart?.let {
                itemImage.value = imageHelper.getImage(it)
            }
        }
    }
    fun openTechCardZoom() {
        viewModelScope.launch {
            _event.send(ItemDetailViewModelEvents.OpenTechCardZoom)
        }
    }

    sealed class ItemDetailViewModelEvents {
        /**
         * Not sent anywhere in this class.
         */
        data class ErrorFound(val errorMessage: String?):ItemDetailViewModelEvents()
        object OpenWareHouseDetail:ItemDetailViewModelEvents()
        object OpenOtherData:ItemDetailViewModelEvents()
        object RefreshItemImageRequest:ItemDetailViewModelEvents()
        object RefreshItemTechCardRequest:ItemDetailViewModelEvents()
        object RefreshItemData:ItemDetailViewModelEvents()
        object OpenTechCardZoom:ItemDetailViewModelEvents()
    }
    fun refreshItemPrice() {
        // Reset before loading so the previous item's price is not shown while the new one is
        // fetched.
        itemPrice.value = "..."
        viewModelScope.launch {

            // Price for a quantity of 1 in the item's first unit of measure
            val itemPrice = withContext(Dispatchers.IO) {
                listRepository.getListPrice(
                    dBase,
                    UtilityClass.getIDProfilo(application),
                    1.0,
                    item.value.arunmis1 ?: "",
                    item.value)
            }
            delay(500L)
            // The price is formatted using the digit count from getDigits("P"), then trimmed.
            this@ItemDetailViewModel.itemPrice.value = UtilityClass.format(
                itemPrice.prezzo.toString(),
                UtilityClass.getDigits("P")).trim()

        }
    }


}
