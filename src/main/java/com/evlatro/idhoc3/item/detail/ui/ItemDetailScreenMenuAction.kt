/*
 * Builds a menu-item click handler that closes the menu, then picks a view-model refresh by the
 * item's code.
 */
package com.evlatro.idhoc3.item.detail.ui

import androidx.compose.runtime.MutableState

import com.evlatro.idhoc3.item.detail.ItemDetailViewModel
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject

internal fun itemDetailMenuAction(
    item : GenericCodeDescriptionObject,
    viewModel: ItemDetailViewModel,
    menuOpen: MutableState<Boolean>
) : () -> Unit = {
    menuOpen.value = false
    when(item.code) {
        "img" -> {
            viewModel.refreshImageRequest()
        }
        "pdf" -> {
            viewModel.refreshTechCardRequest()
        }
        else -> {
            // Any code other than img or pdf falls through to a refresh of the item data.
            viewModel.refreshItemDataRequest()
        }
    }
}
