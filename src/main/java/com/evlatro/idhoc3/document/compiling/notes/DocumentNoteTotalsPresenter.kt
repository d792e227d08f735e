/*
 * Computes the totals of a document's rows off the main thread and hands them to the view. A
 * coroutine sums each row's net and VAT amounts on the IO dispatcher, keeping gift rows apart from
 * ordinary ones. It then applies the header discount percentages and adds transport and collection
 * charges. The result is packed into a NoteTotalsModel and delivered back on the Main dispatcher.
 * Every launch is a child of one shared job, which onDestroy cancels.
 */
package com.evlatro.idhoc3.document.compiling.notes

import com.evlatro.idhoc3.Record
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.enums.GiftType
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class DocumentNoteTotalsPresenter(private val view: DocumentNoteTotalsContract.View?) :
    DocumentNoteTotalsContract.Presenter,
    CoroutineScope {

    /**
     * Parent of every coroutine started by this presenter; once cancelled it cannot start new
     * children, so loadDataSourceRequest does nothing after onDestroy.
     */
    private val job: CompletableJob = Job()
    /**
     * Main plus the job makes launch bodies, and so the view callback, run on the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun loadDataSourceRequest(
        documentRows: ArrayList<Record>?, headDiscount1: Double,
        headDiscount2: Double, headPaymentDiscount: Double,
        transportCosts: Triple<Boolean, Double, Double>?,
        collectionCharges: Triple<Boolean, Double, Double>?
    ) {
        launch {
            val model: NoteTotalsModel = withContext(Dispatchers.IO) {
                var totFullNet = 0.0
                var totFullVat = 0.0
                var totAlterationsNet = 0.0
                var totAlterationsVat = 0.0
                // Stays null until the first gift row appears; it maps a gift type code to the
                // summed VAT of rows of that type.
                var alterationsType: MutableMap<String, Double>? = null

                documentRows?.apply {
                    forEach {
                        // Rows carrying a gift flag other than "N" are totalled apart, grouped by gift type
                        if (it["adflomag"].isNullOrEmpty() ||
                            "N".equals(it["adflomag"], true)
                        ) {
                            totFullNet += UtilityClass.fromStringToDouble(it["adnetrig"])
                            totFullVat += UtilityClass.fromStringToDouble(it["adimpiva"])
                        } else {
                            if (alterationsType == null) alterationsType = mutableMapOf()

                            totAlterationsNet += UtilityClass.fromStringToDouble(it["adnetrig"])
                            totAlterationsVat += UtilityClass.fromStringToDouble(it["adimpiva"])

                            // Falls back to the gift flag when the type is empty; the flag is
                            // known non-empty here because the branch above took empty flags, so
                            // the non-null assertion cannot fail.
                            val type: String = it["adtipoma"]
                                .takeIf { t -> !t.isNullOrEmpty() } ?: it["adflomag"]!!
                            val typeVatTotal: Double = alterationsType?.get(type) ?: 0.0

                            alterationsType?.set(type, typeVatTotal + UtilityClass.fromStringToDouble(it["adimpiva"]))
                        }
                    }
                }

                // Header discounts are percentages of the row totals: net 200 with headDiscount1
                // 10 gives 200 / 100 * 10 = 20, which is added, not subtracted, in totNet below.
                val totNetDiscounts1 = totFullNet / 100 * headDiscount1
                val totNetDiscounts2 = totFullNet / 100 * headDiscount2
                val totNetPaymentDiscounts = totFullNet / 100 * headPaymentDiscount

                val totVatDiscounts1 = totFullVat / 100 * headDiscount1
                val totVatDiscounts2 = totFullVat / 100 * headDiscount2
                val totVatPaymentDiscounts = totFullVat / 100 * headPaymentDiscount

                val totAlterationsNetDiscounts1 = totAlterationsNet / 100 * headDiscount1
                val totAlterationsNetDiscounts2 = totAlterationsNet / 100 * headDiscount2
                val totAlterationsNetPaymentDiscounts = totAlterationsNet / 100 * headPaymentDiscount

                val totAlterationsVatDiscounts1 = totAlterationsVat / 100 * headDiscount1
                val totAlterationsVatDiscounts2 = totAlterationsVat / 100 * headDiscount2
                val totAlterationsVatPaymentDiscounts = totAlterationsVat / 100 * headPaymentDiscount

                var totAlterations: Double
                val totNet =
                    totFullNet + totNetDiscounts1 + totNetDiscounts2 + totNetPaymentDiscounts
                val totVat =
                    totFullVat + totVatDiscounts1 + totVatDiscounts2 + totVatPaymentDiscounts
                totAlterations = 0.0
                // Only the VAT of TAXABLE_ONLY gift rows, plus the discounts on all gift VAT,
                // enters the totals, and only when that type's VAT sum is positive; gift net
                // amounts never reach totNet.
                if ((alterationsType?.get(GiftType.TAXABLE_ONLY.code) ?: 0.0) > 0.0) {
                    totAlterations += (alterationsType!![GiftType.TAXABLE_ONLY.code] ?: 0.0) +
                            totAlterationsVatDiscounts1 + totAlterationsVatDiscounts2 +
                            totAlterationsVatPaymentDiscounts
                }
                // Both numeric parts of each charge Triple are added and its Boolean is ignored; a
                // null Triple counts as zero.
                val totFull = totNet + (totVat + totAlterations) +
                        (transportCosts?.second ?: 0.0) + (collectionCharges?.second ?: 0.0) +
                        (transportCosts?.third ?: 0.0) + (collectionCharges?.third ?: 0.0)

                NoteTotalsModel(
                    Pair(totFullNet, totFullVat),
                    Pair(totAlterationsNet, totAlterationsVat),
                    Pair(totNetDiscounts1, totVatDiscounts1),
                    Pair(totNetDiscounts2, totVatDiscounts2),
                    Pair(totNetPaymentDiscounts, totVatPaymentDiscounts),
                    Pair(totAlterationsNetDiscounts1, totAlterationsVatDiscounts1),
                    Pair(totAlterationsNetDiscounts2, totAlterationsVatDiscounts2),
                    Pair(totAlterationsNetPaymentDiscounts, totAlterationsVatPaymentDiscounts),
                    Pair(totNet, totVat + totAlterations),
                    totFull
                )
            }

            // Runs on Main once withContext returns; if the job was cancelled meanwhile,
            // withContext throws and this call is skipped.
            view?.loadDataSourceResponse(model)
        }
    }

    override fun onDestroy() {
        // Cancels any calculation in flight so no model reaches a destroyed view.
        job.cancel()
    }
}
