/*
 * Computes unit prices and looks up lists for a document row, running each request as a coroutine
 * on the main dispatcher and passing results to the nullable view. Both price requests build the
 * same inputs from the document header and item: a key list, a where value from
 * UtilityClass.buildReplace, a list code and a VAT value. They then start one
 * UtilityClass.calcolaPrezziSconti call per async child and hand the awaited results to the view
 * in a single callback. Every database call here is passed the shared companion dBase, so it must
 * be set before any request. onDestroy cancels the one job that all these coroutines belong to.
 */
package com.evlatro.idhoc3.document.compiling.single

import android.content.Context
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel
import com.evlatro.idhoc3.enums.CustomKey
import com.evlatro.idhoc3.item.ItemModel
import com.evlatro.idhoc3.list.ListDB
import com.evlatro.idhoc3.list.ListModel
import com.evlatro.idhoc3.vat_operations_types.VatOperationTypeDB
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * profileID is used only by the VAT operation type lookup in getVatValue; a null view means every
 * result is computed and then dropped.
 */
class SingleInsPresenter2(val view: SingleInsContract2.View?, val profileID: String) : SingleInsContract2.Presenter, CoroutineScope {

    /**
     * This is a getter, not a stored value, so it reads job at call time; job being declared below
     * it does not leave it uninitialised.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    val job = Job()

    companion object {

        // Shared by every presenter instance, not per object, so setting it once affects all of
        // them.
        var dBase: DatabaseHelper? = null

    }


    override fun unitPriceCalculationRequest(headInfo: DocumentHeaderModel, item: ItemModel, qtaMov: Double, unmis: String,isLatestPrice:Boolean,rowList:String? ,
                                             context: Context) {
        launch {
            val listArray: List<String>
            val accountListArray: List<String>?

            val accountType = headInfo.account_type

            // Account type "N" uses only the item's keys; any other type also uses the account's
            // keys, and buildReplace gets the two arrays.
            if (accountType.equals("N", ignoreCase = true)) {

                val adhocType = headInfo.adhoc_type
                val baseList = headInfo.base_list
                var itemListString = item.key_list

                // For adhoc type "R" with a non-blank base list "L1", the entry "LSCODLIS^L1;" is
                // appended to the item keys.
                if (adhocType != null && adhocType.equals("R", ignoreCase = true)) {

                    if (baseList != null && !baseList.isBlank()) {
                        itemListString += "LSCODLIS^$baseList;"
                    }

                }

                // Splitting on ";" leaves an empty last entry when the string ends with ";"; for
                // example "A^1;B^2;" gives ["A^1","B^2",""], trimmed here to ["A^1","B^2"].
                listArray = itemListString!!.split(";").dropLastWhile { it.isEmpty() }
                accountListArray = null

            } else {

                listArray = item.key_list.split(";").dropLastWhile { it.isEmpty() }

                accountListArray = headInfo.account_key_list.split(";").dropLastWhile { it .isEmpty() }

            }

            // The latest-price path is never taken for account type "N", whatever isLatestPrice
            // says.
            val appTypeRetailPrices = if(accountType.equals("N", ignoreCase = true)) { false } else { isLatestPrice }


            val where = if(accountType.equals("N", ignoreCase = true)) {
                UtilityClass.buildReplace(listArray.toTypedArray(),context)
            } else{
                UtilityClass.buildReplace(listArray.toTypedArray(), accountListArray!!.toTypedArray(),context)
            }

            // Precedence is a non-blank rowList, then base_list for type "N", else head_list when
            // it is non-blank, falling back to base_list.
            val listCode = if (!rowList.isNullOrBlank()) {
                rowList
            } else if (accountType.equals("N", ignoreCase = true)) {
                headInfo.base_list
            } else {
                if(headInfo.head_list.isNullOrBlank().not()) {
                    headInfo.head_list
                }else{
                    headInfo.base_list
                }
            }

            // Latest price, computed only when it applies
            val priceResponseDeferred =  async {
                if(appTypeRetailPrices)  {
                    UtilityClass.calcolaPrezziSconti(
                        where, unmis, qtaMov.toString(), UtilityClass.getDataForQuery(headInfo.document_data),
                        listCode, headInfo.adhoc_type, headInfo.list_ass,
                        getVatValue(headInfo, item), true, UtilityClass.getProfilePreferences(context),
                        item.cacodice, accountType, headInfo.account_code, dBase, item.arprezum,
                        item.arunmis1, item.arunmis2, item.caunimis, item.armoltip, item.aroperat, item.camoltip, item.caoperat,
                        item.arcodart, item.arperiva, headInfo.getCurrency_code(), CustomKey.getCurrentCustomKey(context),headInfo,item
                    )
                }else{
                    null
                }
            }

            // Base list price; when the latest price applies it is computed only for one custom key
            val priceResponseNormalDeferred =  async {
                // The outcomes are: with no latest price, only this result is set; with the latest
                // price and BRHEMA_KEY, both are set; with the latest price and any other key,
                // this one is null and only the latest price is set.
                if((appTypeRetailPrices && CustomKey.currentCustomKeyIs(CustomKey.BRHEMA_KEY,context))||appTypeRetailPrices.not()) {
                    UtilityClass.calcolaPrezziSconti(
                        where, unmis, qtaMov.toString(), UtilityClass.getDataForQuery(headInfo.document_data),
                        listCode, headInfo.adhoc_type, headInfo.list_ass,
                        getVatValue(headInfo, item), false, UtilityClass.getProfilePreferences(context),
                        item.cacodice, accountType, headInfo.account_code, dBase, item.arprezum,
                        item.arunmis1, item.arunmis2, item.caunimis, item.armoltip,
                        item.aroperat, item.camoltip, item.caoperat,
                        item.arcodart, item.arperiva, headInfo.getCurrency_code(), CustomKey.getCurrentCustomKey(context),headInfo,item
                    )
                }else{
                    null
                }
            }

            // The second result is only set when the latest price applies ("appTypeRetailPrices" is true)
            view?.unitPriceCalculationResponse(priceResponseNormalDeferred.await(), priceResponseDeferred.await())


        }
    }

    /**
     * A null or blank code skips the database lookup and sends null to the view.
     */
    override fun getListByCodeRequest(code: String?) {
        launch{

            var list: ListModel? = null

            if (!code.isNullOrBlank()) {
                list =  ListDB.getListByCode(code, dBase)

            }

            view?.getListByCodeResponse(list)
        }
    }

    /**
     * Unlike the method above, this always runs three price calls, ignores any row list and sends
     * all three results to the view at once.
     */
    override fun unitPriceCalculationRequestForBothUnMisAndLatestPrice(headInfo: DocumentHeaderModel, item: ItemModel, qtaMov: Double, unmis: String, isLatestPrice:Boolean,context: Context) {
        launch{

            var listArray: List<String?>
            var accountListArray: List<String?>? = null

            val appTypeRetailPrices: Boolean

            val accountType = headInfo.account_type

            if (accountType.equals("N", ignoreCase = true)) {

                val adhocType = headInfo.adhoc_type
                val baseList = headInfo.base_list
                var itemListString = item.key_list

                if (adhocType != null && adhocType.equals("R", ignoreCase = true)) {

                    if (baseList != null && !baseList.isBlank()) {
                        itemListString += "LSCODLIS^$baseList;"
                    }

                }

                listArray = itemListString!!.split(";").dropLastWhile { it.isEmpty() }

            } else {

                listArray = item.key_list.split(";").dropLastWhile { it.isEmpty() }

                accountListArray = headInfo.account_key_list.split(";").dropLastWhile { it.isEmpty() }

            }

            // The normal and alternate-unit calls take this flag, so for non-"N" accounts with
            // isLatestPrice true, they also run in latest-price mode.
            appTypeRetailPrices = if(accountType.equals("N", ignoreCase = true)) { false } else { isLatestPrice }

            val where = if(accountType.equals("N", ignoreCase = true)) {
                UtilityClass.buildReplace(listArray.toTypedArray(),context)
            } else{
                UtilityClass.buildReplace(listArray.toTypedArray(), accountListArray!!.toTypedArray(),context)
            }

            // Same list choice as in unitPriceCalculationRequest but without a row-level override.
            val listCode =  if(accountType.equals("N", ignoreCase = true)) {
                headInfo.base_list
            } else {
                if(headInfo.head_list.isNullOrBlank().not()) {
                    headInfo.head_list
                }else{
                    headInfo.base_list
                }
            }

            // The custom key is fixed to GERFRIO_KEY here and in the alternate-unit call, whatever
            // the current key is.
            val priceResponseNormalDeferred =  async {
                UtilityClass.calcolaPrezziSconti(
                    where, unmis, qtaMov.toString(), UtilityClass.getDataForQuery(headInfo.document_data),
                    listCode, headInfo.adhoc_type, headInfo.list_ass,
                    getVatValue(headInfo, item), appTypeRetailPrices, UtilityClass.getProfilePreferences(context),
                    item.cacodice, accountType, headInfo.account_code, dBase, item.arprezum,
                    item.arunmis1, item.arunmis2, item.caunimis, item.armoltip,
                    item.aroperat, item.camoltip, item.caoperat,
                    item.arcodart, item.arperiva, headInfo.getCurrency_code(), CustomKey.GERFRIO_KEY,headInfo,item
                )
            }

            val altUnmisResponse = async {

                // With arunmis1 "PZ" and arunmis2 "CF", unmis "PZ" gives "CF"; any other unmis,
                // "CF" included, gives "PZ".
                val alterUnmis = if (unmis == item.arunmis1) item.arunmis2 else item.arunmis1
                UtilityClass.calcolaPrezziSconti(
                    where, alterUnmis, qtaMov.toString(), UtilityClass.getDataForQuery(headInfo.document_data),
                    listCode, headInfo.adhoc_type, headInfo.list_ass,
                    getVatValue(headInfo, item), appTypeRetailPrices, UtilityClass.getProfilePreferences(context),
                    item.cacodice, accountType, headInfo.account_code, dBase, item.arprezum,
                    item.arunmis1, item.arunmis2, item.caunimis, item.armoltip,
                    item.aroperat, item.camoltip, item.caoperat,
                    item.arcodart, item.arperiva, headInfo.getCurrency_code(), CustomKey.GERFRIO_KEY,headInfo,item
                )


            }

            // Always computed with the latest-price flag true and the current custom key, even for
            // account type "N".
            val latestPriceResponse = async {
                UtilityClass.calcolaPrezziSconti(
                    where, unmis, qtaMov.toString(), UtilityClass.getDataForQuery(headInfo.document_data),
                    listCode, headInfo.adhoc_type, headInfo.list_ass,
                    getVatValue(headInfo, item), true, UtilityClass.getProfilePreferences(context),
                    item.cacodice, accountType, headInfo.account_code, dBase, item.arprezum,
                    item.arunmis1, item.arunmis2, item.caunimis, item.armoltip,
                    item.aroperat, item.camoltip, item.caoperat,
                    item.arcodart, item.arperiva, headInfo.getCurrency_code(),  CustomKey.getCurrentCustomKey(context),headInfo,item
                )
            }

            // The awaits run in argument order, but all three async children were started before
            // the first await.
            view?.unitPriceCalculationResponseForBothUnMisAndLatestPrice(priceResponseNormalDeferred.await(),altUnmisResponse.await(),latestPriceResponse.await())
        }
    }

    /**
     * Suspends for a database lookup and is called inside each async block, so one request can
     * repeat the same lookup up to three times.
     */
    internal suspend fun getVatValue(head: DocumentHeaderModel, item: ItemModel): String {

        val vatOperationType = VatOperationTypeDB.getVatOperationType(
            head.antipope, head.ancatope, item.artipope, item.arcatope, dBase, profileID
        )

        val vatOperationCodeFromAccount = head.account_vat_code

        // The account's VAT code wins when it is non-blank, and the account percentage is
        // returned, or "" when that percentage is null.
        return if (!vatOperationCodeFromAccount.isNullOrBlank()) {
            head.account_vat_percentage ?: ""
        } else if (vatOperationType?.acvociva.isNullOrBlank().not()) {
            vatOperationType!!.ivperiva.toString()
        } else {
            item.arperiva ?: ""
        }

    }

    /**
     * Cancelling the job stops pending requests and their view callbacks; any launch after this
     * starts already cancelled, so the presenter cannot be reused.
     */
    override fun onDestroy() {
        job.cancel()
    }
}
