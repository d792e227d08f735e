/*
 * A suspending wrapper that passes the selected items, document header, context and current rows
 * to the presenter's completeData. It returns completeData's result unchanged: an updated row list
 * paired with a Boolean.
 */
package com.evlatro.idhoc3.document.compiling.multiple2.document_items.presenter

import android.content.Context
import com.evlatro.idhoc3.Record
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.model.DocumentItemModel
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel

internal suspend fun DocumentItemsPresenter.loadUpdatedList(
    selectedItems: LinkedHashMap<String, DocumentItemModel>,
    documentHead: DocumentHeaderModel,
    context: Context,
    currentRows: ArrayList<Record>
): Pair<ArrayList<Record>, Boolean> =
    this.completeData(selectedItems, documentHead, context, currentRows)
