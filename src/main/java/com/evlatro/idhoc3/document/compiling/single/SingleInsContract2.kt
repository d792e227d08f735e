/*
 * Pairs requests with view callbacks for a single-item insertion screen. Each Presenter request
 * has a View response method of matching name that delivers its result, covering a list lookup by
 * code and unit price calculation for an item.
 */
package com.evlatro.idhoc3.document.compiling.single

import android.content.Context
import com.evlatro.idhoc3.base.BasePresenter
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel
import com.evlatro.idhoc3.item.ItemModel
import com.evlatro.idhoc3.list.ListModel
import com.evlatro.idhoc3.list.PriceResult

class SingleInsContract2 {

    interface View {
        fun getListByCodeResponse(list: ListModel?)
        /**
         * Both results are nullable, so implementations must handle a missing list price or latest
         * price.
         */
        fun unitPriceCalculationResponse(listPriceResult: PriceResult?, latestPriceResult: PriceResult?)
        fun unitPriceCalculationResponseForBothUnMisAndLatestPrice(priceResultForSelectedUnMis: PriceResult,
                                                                   priceResultForItemDefaultUnMis: PriceResult,
                                                                   latestPriceResult: PriceResult)
    }

    interface Presenter : BasePresenter {
        fun getListByCodeRequest(code: String?)
        /**
         * rowList defaults to an empty string when omitted, yet also accepts an explicit null.
         */
        fun unitPriceCalculationRequest(headInfo: DocumentHeaderModel, item: ItemModel, qtaMov: Double, unmis: String, isLatestPrice: Boolean, rowList: String? = "", context: Context)
        fun unitPriceCalculationRequestForBothUnMisAndLatestPrice(headInfo: DocumentHeaderModel, item: ItemModel, qtaMov: Double, unmis: String, isLatestPrice: Boolean, context: Context)
    }

}
