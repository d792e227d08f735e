/*
 * Defines the view and presenter interfaces for a screen that lists document items. The view asks
 * the presenter to filter, order and page items, build rows from the chosen items, or copy an
 * item's technical file to a Uri. Each request has a matching view callback that gets the result,
 * and two of those callbacks also get a success flag.
 */
package com.evlatro.idhoc3.document.compiling.multiple2.document_items

import android.content.Context
import android.net.Uri
import com.evlatro.idhoc3.Record
import com.evlatro.idhoc3.base.BaseModelView
import com.evlatro.idhoc3.base.BasePresenter
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.model.DocumentItemModel
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel
import com.evlatro.idhoc3.enums.SearchFilterType
import com.evlatro.idhoc3.reason_profile.ReasonProfileModel
import java.io.File

class DocumentItemsContract {

    interface View : BaseModelView {
        fun loadDocumentItemsResponse(dataSource: List<DocumentItemModel>?)
        fun loadRowsResponse(rows: ArrayList<Record>?, success: Boolean)
        fun openPdfResponse(uri: Uri?, success: Boolean)
    }

    interface Presenter : BasePresenter {
        /**
         * With only the filter arrays given, the defaults request up to 50 items in ascending code
         * order, with a contains match, no warehouse condition and no reason profile.
         */
        fun loadDocumentItemsRequest(
            filterKeys: Array<String>?,
            filterValues: Array<String>?,
            codeFilter: String? = null,
            descriptionFilter: String? = null,
            searchAs: SearchFilterType = SearchFilterType.CONTAINS,
            orderBy: DocumentItemModel.OrderType = DocumentItemModel.OrderType.CODE_UP,
            wareHouseFilter: DocumentItemModel.WareHouseFilter = DocumentItemModel.WareHouseFilter.NO_FILTER,
            limit: Int = 50,
            offset: Int = -1,
            cloudProperties: ReasonProfileModel? = null
        )

        /**
         * The selected items arrive keyed by a String, in insertion order, and the result returns
         * through loadRowsResponse.
         */
        fun loadRowsRequest(
            itemSelected: LinkedHashMap<String, DocumentItemModel>,
            head: DocumentHeaderModel,
            orderedlist: ArrayList<Record>?,
            context: Context,
            isGiftEditable: Boolean
        )

        /**
         * The copy outcome is expected back through openPdfResponse, whose Uri argument is
         * nullable.
         */
        fun openItemTechnicalFile(uri: Uri?, source: File, context: Context)
    }
}
