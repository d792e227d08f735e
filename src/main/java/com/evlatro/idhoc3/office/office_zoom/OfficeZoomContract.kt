/*
 * Pairs the office lookup screen with its presenter: the presenter loads offices for an account
 * code, tipcon and tipint, and the view receives the list, which may be null.
 */
package com.evlatro.idhoc3.office.office_zoom

import com.evlatro.idhoc3.base.BaseModelView
import com.evlatro.idhoc3.base.BasePresenter
import com.evlatro.idhoc3.office.OfficeModel

class OfficeZoomContract {
    interface View: BaseModelView {
        fun loadOfficesResponse(officeList: List<OfficeModel>?)
    }

    interface Presenter: BasePresenter {
        fun loadOfficesRequest(accountCode: String?, tipcon: String?, tipint: String?, addEmptyRow: Boolean = true)
    }
}
