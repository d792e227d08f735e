/*
 * Pairs a presenter that takes document rows, head discounts and optional transport and
 * collection-charge triples with a view that receives the resulting NoteTotalsModel, which may be
 * null.
 */
package com.evlatro.idhoc3.document.compiling.notes

import com.evlatro.idhoc3.Record
import com.evlatro.idhoc3.base.BasePresenter

class DocumentNoteTotalsContract {

    interface Presenter: BasePresenter {
        fun loadDataSourceRequest(
        documentRows: ArrayList<Record>?,
        headDiscount1: Double,
        headDiscount2: Double,
        headPaymentDiscount: Double,
        transportCosts: Triple<Boolean, Double, Double>?,
        collectionCharges: Triple<Boolean, Double, Double>?
    )
    }

    interface View {
        fun loadDataSourceResponse(totals: NoteTotalsModel?)
    }
}
