/*
 * Defines the view and presenter pair for item filter lists: the presenter takes a filter and a
 * Context, and the view receives the resulting adapter items, which may be null.
 */
package com.evlatro.idhoc3.document.compiling.multiple2.document_item_filters

import android.content.Context
import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter2
import com.evlatro.idhoc3.base.BaseModelView
import com.evlatro.idhoc3.base.BasePresenter
import com.evlatro.idhoc3.enums.ItemFilter

class DocumentItemFiltersContract {
    interface View : BaseModelView { 
        fun loadItemFiltersResponse(dataSource: List<GenericRecyclerAdapter2.Genericable2>?)
    }
    interface Presenter : BasePresenter{
        fun loadItemFiltersRequest(itemFilter: ItemFilter, context: Context)
    }
}
