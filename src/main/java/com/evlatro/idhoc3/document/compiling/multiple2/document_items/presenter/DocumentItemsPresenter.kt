/*
 * Turns a document's item selection into priced document rows, and also serves item-list loading,
 * technical-file copying and SQL fragments for stock columns and code/description filters. Each
 * public request launches on the main thread, moves its blocking work into
 * withContext(Dispatchers.IO), then hands the result to the view back on the main thread.
 * completeData is the core: for each selected item it resolves unit of measure and VAT from the
 * operation type, picks one of three pricing routes, recomputes line totals and emits a normal
 * row, a gift row, or both. Rows go into a temporary list and reach the caller's list only if
 * every quantity passed the multiple check. The companion's dBase is shared by all instances and
 * is used by pricing and VAT lookups; onDestroy cancels the shared job and with it all launched
 * work.
 */
package com.evlatro.idhoc3.document.compiling.multiple2.document_items.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.database.DatabaseUtils
import android.database.SQLException
import android.net.Uri
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.Record
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.DocumentItemsContract
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.model.DocumentItemModel
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel
import com.evlatro.idhoc3.enums.CustomKey
import com.evlatro.idhoc3.enums.SearchFilterType
import com.evlatro.idhoc3.list.PriceResult
import com.evlatro.idhoc3.reason_profile.ReasonProfileModel
import com.evlatro.idhoc3.vat_operations_types.VatOperationTypeDB
import com.evlatro.idhoc3.vat_operations_types.VatOperationTypeModel
import java.io.File
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * The presenter is its own coroutine scope. view is nullable, so a callback made after the view is
 * set to null is silently dropped. profile is passed only to the VAT operation-type lookup.
 */
class DocumentItemsPresenter(
    private var view: DocumentItemsContract.View? = null,
    var profile: String? = null,
) : DocumentItemsContract.Presenter, CoroutineScope {

    /**
     * Parent of every coroutine started by launch in this class; cancelling it cancels them all. A
     * cancelled Job stays cancelled, so a launch issued after onDestroy never runs its body.
     */
    private val job: CompletableJob = Job()
    /**
     * Main plus job means launch bodies and all view calls run on the main thread, while each
     * request runs its database or file work inside withContext(Dispatchers.IO).
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Shows the loading bar, then builds the list off the main thread. loadItemList receives the
     * same arguments in a different order than this method declares them, so keep both in step
     * when adding parameters.
     */
    override fun loadDocumentItemsRequest(
        filterKeys: Array<String>?,
        filterValues: Array<String>?,
        filterByCode: String?,
        filterByDescription: String?,
        filterAs: SearchFilterType,
        orderBy: DocumentItemModel.OrderType,
        wareHouseFilter: DocumentItemModel.WareHouseFilter,
        limit: Int,
        offset: Int,
        cloudProperties: ReasonProfileModel?,
    ) {
        launch {
            view?.manageLoadingBar(true)
            // withContext suspends the coroutine rather than blocking the main thread, and resumes
            // on Main with the list.
            val result = withContext(Dispatchers.IO) {
                loadItemList(
                    filterByCode, filterByDescription, filterAs, filterKeys, filterValues,
                    cloudProperties, orderBy, wareHouseFilter, limit, offset
                )
            }
            // If the presenter was destroyed while loading, the coroutine is cancelled before this
            // line runs, so the response never reaches the view.
            view?.loadDocumentItemsResponse(result)
        }
    }

    /**
     * Returns the select list for a warehouse stock query, ending in ", *" followed by a newline,
     * so the caller must append the FROM, joins and GROUP BY. Every SUM converts adqtamov into the
     * item's first unit before adding it. If adunmis1 equals arunmis1, the quantity is taken as
     * is. If it equals arunmis2 or caunimis, the quantity is multiplied by the factor (armoltip or
     * camoltip) when the operator is '/' and divided by it otherwise. Any other unit contributes
     * 0.
     */
    fun composingSelectForWareHouseData(): String {

        // CARICATO sums the rows where idflcasc is '+' and SCARICATO those where it is '-'.
        // IMPEGNATO and ORDINATO add the '+' rows of idflimpe and idflordi and subtract the '-'
        // rows. Example: adqtamov 12 in arunmis2 with aroperat '*' and armoltip 6 adds 2; with '/'
        // it adds 72. A null factor gives 0 when multiplying and divides by 1.
        return "art_icol.cadesart, art_icol.datasaldo, slqtaper, saldo, artipart, slqtoper, \n" +
                "sum (CASE WHEN idflcasc = '+'  THEN CASE WHEN adunmis1 = arunmis1 THEN coalesce(adqtamov,0) ELSE CASE WHEN adunmis1 = arunmis2 THEN CASE WHEN aroperat = '/' THEN coalesce(adqtamov,0) * coalesce(armoltip,0) ELSE coalesce(adqtamov,0) / coalesce(armoltip,1) END ELSE CASE WHEN adunmis1 = caunimis THEN CASE WHEN caoperat = '/' THEN coalesce(adqtamov,0) * coalesce(camoltip,0) ELSE coalesce(adqtamov,0) / coalesce(camoltip,1) END ELSE 0 END END END  ELSE 0 END) AS CARICATO, \n" +
                "sum (CASE WHEN idflcasc = '-'  THEN CASE WHEN adunmis1 = arunmis1 THEN coalesce(adqtamov,0) ELSE CASE WHEN adunmis1 = arunmis2 THEN CASE WHEN aroperat = '/' THEN coalesce(adqtamov,0) * coalesce(armoltip,0) ELSE coalesce(adqtamov,0) / coalesce(armoltip,1) END ELSE CASE WHEN adunmis1 = caunimis THEN CASE WHEN caoperat = '/' THEN coalesce(adqtamov,0) * coalesce(camoltip,0) ELSE coalesce(adqtamov,0) / coalesce(camoltip,1) END ELSE 0 END END END  ELSE 0 END) AS SCARICATO, \n" +
                "sum (CASE WHEN idflimpe = '+'  THEN CASE WHEN adunmis1 = arunmis1 THEN coalesce(adqtamov,0) ELSE CASE WHEN adunmis1 = arunmis2 THEN CASE WHEN aroperat = '/' THEN coalesce(adqtamov,0) * coalesce(armoltip,0) ELSE coalesce(adqtamov,0) / coalesce(armoltip,1) END ELSE CASE WHEN adunmis1 = caunimis THEN CASE WHEN caoperat = '/' THEN coalesce(adqtamov,0) * coalesce(camoltip,0) ELSE coalesce(adqtamov,0) / coalesce(camoltip,1) END ELSE 0 END END END  ELSE CASE WHEN idflimpe = '-'  THEN CASE WHEN adunmis1 = arunmis1 THEN coalesce(adqtamov,0) ELSE CASE WHEN adunmis1 = arunmis2 THEN CASE WHEN aroperat = '/' THEN coalesce(adqtamov,0) * coalesce(armoltip,0) ELSE coalesce(adqtamov,0) / coalesce(armoltip,1) END ELSE CASE WHEN adunmis1 = caunimis THEN CASE WHEN caoperat = '/' THEN coalesce(adqtamov,0) * coalesce(camoltip,0) ELSE coalesce(adqtamov,0) / coalesce(camoltip,1) END ELSE 0 END END END  *-1 ELSE 0 END END) AS IMPEGNATO, \n" +
                "sum (CASE WHEN idflordi = '+'  THEN CASE WHEN adunmis1 = arunmis1 THEN coalesce(adqtamov,0) ELSE CASE WHEN adunmis1 = arunmis2 THEN CASE WHEN aroperat = '/' THEN coalesce(adqtamov,0) * coalesce(armoltip,0) ELSE coalesce(adqtamov,0) / coalesce(armoltip,1) END ELSE CASE WHEN adunmis1 = caunimis THEN CASE WHEN caoperat = '/' THEN coalesce(adqtamov,0) * coalesce(camoltip,0) ELSE coalesce(adqtamov,0) / coalesce(camoltip,1) END ELSE 0 END END END  ELSE CASE WHEN idflordi = '-'  THEN CASE WHEN adunmis1 = arunmis1 THEN coalesce(adqtamov,0) ELSE CASE WHEN adunmis1 = arunmis2 THEN CASE WHEN aroperat = '/' THEN coalesce(adqtamov,0) * coalesce(armoltip,0) ELSE coalesce(adqtamov,0) / coalesce(armoltip,1) END ELSE CASE WHEN adunmis1 = caunimis THEN CASE WHEN caoperat = '/' THEN coalesce(adqtamov,0) * coalesce(camoltip,0) ELSE coalesce(adqtamov,0) / coalesce(camoltip,1) END ELSE 0 END END END  *-1 ELSE 0 END END) AS ORDINATO, *\n"
    }

    /**
     * Builds the rows on IO and reports both the rows and the all-quantities-valid flag. Because
     * completeData appends to orderedlist itself when that list is not null, the caller's list may
     * have grown by the time loadRowsResponse runs.
     */
    override fun loadRowsRequest(
        itemSelected: LinkedHashMap<String, DocumentItemModel>,
        head: DocumentHeaderModel,
        orderedlist: ArrayList<Record>?,
        context: Context,
        isGiftEditable: Boolean
    ) {
        launch {
            val (rows, success) = withContext(Dispatchers.IO) {
                completeData(itemSelected, head, context, orderedlist)
            }
            view?.loadRowsResponse(rows, success)
        }
    }

    /**
     * Copies the technical file on IO, then reports the copy outcome together with the same uri to
     * openPdfResponse.
     */
    override fun openItemTechnicalFile(uri: Uri?, source: File, context: Context) {
        launch {
            var results = withContext(Dispatchers.IO) {
                copyTechnicalFile(uri, source, context)
            }
            view?.openPdfResponse(uri, results)
        }
    }

    /**
     * Builds a parenthesised WHERE fragment on cacodice and ardesart, joining the two with OR when
     * both are given. Values are quoted through DatabaseUtils, so only the LIKE pattern comes from
     * type. Example: code "AB", description "X" with STARTS_WITH gives (cacodice like 'AB%' or
     * ardesart like 'X%').
     */
    fun composingFilterQuery(
        byCode: String?,
        byDescription: String?,
        type: SearchFilterType?,
    ): String {
        val sbFilter = StringBuilder()
        // A blank code adds nothing, so with both inputs blank the result is an empty string.
        if (!byCode.isNullOrBlank()) {
            sbFilter.append("(")
            when {
                // MATCHES is an exact equality test. Every other type, including null, falls
                // through to LIKE.
                type == SearchFilterType.MATCHES -> sbFilter.append("cacodice = " + DatabaseUtils.sqlEscapeString(byCode))
                else -> {
                    sbFilter.append("cacodice like ")
                    when {
                        // STARTS_WITH puts the wildcard after the value and ENDS_WITH puts it
                        // before. Any other type wraps the value in wildcards as a contains
                        // search.
                        type == SearchFilterType.STARTS_WITH -> DatabaseUtils.appendValueToSql(
                            sbFilter,
                            byCode + '%'
                        )
                        type == SearchFilterType.ENDS_WITH -> DatabaseUtils.appendValueToSql(
                            sbFilter,
                            '%' + byCode
                        )
                        else -> DatabaseUtils.appendValueToSql(sbFilter, '%' + byCode + '%')
                    }
                }
            }
            // senza filtro sulla descrizione la parentesi si chiude qui
            if (byDescription.isNullOrBlank()) sbFilter.append(")")
        }
        if (!byDescription.isNullOrBlank()) {
            // When a code clause is already open, the description is ORed into the same
            // parentheses; otherwise it opens its own. This way exactly one closing parenthesis is
            // written in each case.
            sbFilter.append(
                if (!byCode.isNullOrBlank()) " or " else {
                    "("
                }
            )
            when {
                type == SearchFilterType.MATCHES -> sbFilter.append("ardesart = " + DatabaseUtils.sqlEscapeString(byDescription))
                else -> {
                    sbFilter.append("ardesart like ")
                    when {
                        type == SearchFilterType.STARTS_WITH -> DatabaseUtils.appendValueToSql(
                            sbFilter,
                            byDescription + '%'
                        )
                        type == SearchFilterType.ENDS_WITH -> DatabaseUtils.appendValueToSql(
                            sbFilter,
                            '%' + byDescription
                        )
                        else -> DatabaseUtils.appendValueToSql(sbFilter, '%' + byDescription + '%')
                    }
                }
            }
            // Closes the group, whether it was opened by the code clause or by the description
            // clause.
            sbFilter.append(")")
        }
        return sbFilter.toString()
    }

    companion object {

        /**
         * Shared by every presenter instance and read by pricing and VAT lookups.
         * CalcPrezzoArticoloNominativo returns null while this is null.
         */
        var dBase: DatabaseHelper? = null

        /**
         * Prices an item for a document whose account type is "N". It reads idlisbas and idappgen
         * from the first row of cloudCauTable for the current profile id, falling back to the
         * stored preferences when either is blank. It then calls calcolaPrezziSconti with the
         * document date from initDatDoc. Returns null if dBase or the query result is null; on
         * SQLException it also returns null, because priceResult is assigned only after a
         * successful call.
         */
        @SuppressLint("Range")
        private fun CalcPrezzoArticoloNominativo(
            context: Context?,
            artKey: String?,
            unimis1: String?,
            arperiva: String?,
            cacodice: String?,
            umPrice: String?,
            unimis2: String?,
            caunimis: String?,
            armoltip: String?,
            aroperat: String?,
            camoltip: String?,
            caoperat: String?,
            qta: String?,
            record: Record,
            arcodart: String
        ): PriceResult? {
            var priceResult: PriceResult? = null

            try {
                // Captures dBase once, so the rest of the method keeps using the instance checked
                // here.
                val db = dBase ?: return null

                val cData = db.execQuery(db.cloudCauTable,
                    arrayOf("idlisbas", "idappgen"),
                    null, null, null, null, null,
                    UtilityClass.getIDProfilo(context)) ?: return null

                // use closes the cursor even if an exception is thrown inside the block.
                cData.use { cursor ->
                    var perapp: String? = null
                    var idlisbas: String? = null
                    // An empty cursor leaves both values null, so the preference fallbacks below
                    // decide them.
                    if (cursor.moveToFirst()) {
                        idlisbas = DatabaseHelper.getFieldValue(cursor.getColumnIndex("idlisbas"), cursor)
                        perapp = DatabaseHelper.getFieldValue(cursor.getColumnIndex("idappgen"), cursor)
                    }
                    if (idlisbas.isNullOrBlank()) idlisbas =
                        UtilityClass.getPreferenceSel(context, "idlisbas")
                    if (perapp.isNullOrBlank()) perapp = UtilityClass.getPreferenceSel(context, "idappgen")
                    // con applicazione "R" si aggiunge il listino base alle chiavi dell'articolo
                    val arrpoplis = if (perapp != null && perapp.equals("R", true) && !idlisbas.isNullOrEmpty())
                        (artKey + "LSCODLIS^" + idlisbas + ";").split(";").dropLastWhile { it.isEmpty() }.toTypedArray()
                    else artKey?.split(";")?.dropLastWhile { it.isEmpty() }?.toTypedArray()

                    // With mode "R" (case ignored) and a non-empty list code, the key string gets
                    // LSCODLIS^ plus that code appended before splitting on ';'. Example:
                    // "A^1;B^2;" with code L1 yields [A^1, B^2, LSCODLIS^L1]. Trailing empty
                    // pieces are dropped.
                    priceResult = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(arrpoplis, context),
                        unimis1, qta, UtilityClass.getDataForQuery(UtilityClass.initDatDoc(context)), idlisbas,
                        perapp, "", arperiva, false, record, cacodice, "", "",
                        dBase, umPrice, unimis1, unimis2, caunimis, armoltip,
                        aroperat, camoltip, caoperat, arcodart, arperiva, null)

                }
            } catch (e: SQLException) {
                // Only SQLException is caught here; any other exception propagates out to
                // completeData.
                e.printStackTrace()
            }
            return priceResult
        }
    }

    /**
     * Builds one priced Record per selected item, plus a gift Record when qtagifted is positive,
     * in the selection map's iteration order. The returned pair holds the list and whether every
     * checked quantity was a valid multiple. When orderedList is not null, it is the returned list
     * and is mutated in place.
     */
    suspend fun completeData(
        itemSelected: LinkedHashMap<String, DocumentItemModel>?,
        head: DocumentHeaderModel?,
        context: Context,
        orderedList: ArrayList<Record>?
    ): Pair<ArrayList<Record>, Boolean> {

        // Staging list, so that nothing reaches listContainer unless the whole selection is valid.
        val tempOrderedList = ArrayList<Record>()
        val listContainer = orderedList ?: ArrayList()

        // Turns false on the first invalid multiple and never turns back to true. Later items are
        // still processed, but their rows are thrown away.
        var isQuantityValid: Boolean = true

        val customKey = UtilityClass.getCustomKey(context)


        // Keys are ignored; only the values are read, in insertion order.
        itemSelected?.forEach { (_, item) ->
            var qty = item.qtamov
            val giftedQty = item.qtagifted
            val price = item.mvprezzo
            // The unit comes from the row if set, else arunmism if non-empty, else arunmis1, else
            // "". It is a var because the PETRU rule may replace it for pricing.
            var um = item.rowUnMis
                ?: if (!item.item?.arunmism.isNullOrEmpty()) item.item?.arunmism else item.item?.arunmis1 ?: ""

            val antipope = head?.antipope
            val ancatope = head?.ancatope
            val artipope = item.item?.artipope
            val arcatope = item.item?.arcatope
            // The operation type is looked up from the header's antipope/ancatope and the item's
            // artipope/arcatope. When found, its acvociva overrides the item's VAT code. invoperc
            // falls back to -1.0 when no type is found.
            val vatOperationTypeModel = getVatValuesFromOperationsTypes(
                antipope, ancatope, artipope, arcatope
            )
            val canciops = vatOperationTypeModel?.acvociva
            // percentuale iva del tipo operazione, -1 se non presente
            val invoperc = vatOperationTypeModel?.ivperiva ?: -1.0
            val artipart = item.item?.artipart

            // A normal row needs a positive quantity, except for items whose artipart is "DE"
            // (case ignored). Those always get a row, even with zero quantity.
            if ((qty > 0.0) || artipart.equals("DE", true)) {
                // The first component of isQuantityMultiple tells whether qty fits the item's
                // multiple. "DE" items skip this check.
                if (item.isQuantityMultiple(qty).first || artipart.equals("DE", true)) {
                    // mvunimis and mvqtamov are stored here before the PETRU rule below, so the
                    // record keeps the original unit and quantity. The switch affects only the
                    // unit and quantity sent to the price lookup.
                    val values = Record().apply {
                        put("artipart", artipart ?: "")
                        put("mvcodice", item.item?.cacodice)
                        put("adcodart", item.item?.arcodart)
                        put("mvdesart", item.item?.ardesart)
                        put("mvunimis", um)
                        put("mvqtamov", qty.toString())
                        put("adnote_2", item.item?.ardessup)
                        // The gift flag defaults to "N" when the item has none.
                        put("adflomag", if (!item.adflomag.isNullOrEmpty()) item.adflomag else "N")
                        // The operation type's VAT code wins over the item's arcodiva whenever it
                        // is non-empty.
                        put("adcodiva",
                            if (!canciops.isNullOrEmpty()) {
                                canciops
                            } else {
                                item.item?.arcodiva
                            })
                        put("adcodlot", "")
                        put("adfllott", item.item?.arfllott)
                    }

                    // PETRU: il prezzo si calcola sulla seconda unità di misura
                    if (customKey != null && customKey.equals("PETRU", true) && !item.item?.arunmis2.isNullOrEmpty()) {
                        // PETRU prices one unit of the second unit of measure. Because um is a var
                        // outside this row, the switch also carries into the gift row's unit.
                        um = item.item?.arunmis2
                        qty = 1.0
                    }

                    // Three pricing routes. Account type "N" without a set price uses the nominal
                    // calculation. Any other header without a set price uses the list calculation.
                    // A positive price keeps the item's own values.
                    if (head != null && head.account_type == "N" && price <= 0.0) {
                        // The nominal route is given the profile preferences as its record and
                        // ignores the header's list, account and currency.
                        val priceResult = CalcPrezzoArticoloNominativo(
                            context, item.item?.key_list, item.item?.arunmis1, item.item?.arperiva,
                            item.item?.cacodice, item.item?.arprezum, item.item?.arunmis2, item.item?.caunimis,
                            item.item?.armoltip, item.item?.aroperat, item.item?.camoltip, item.item?.caoperat,
                            qty.toString(), UtilityClass.getProfilePreferences(context), item.adcodart!!
                        )
                        // adnetrig and adimpiva written here are provisional; ricalcolaTotRiga
                        // overwrites both further down.
                        values.put("adimpiva", priceResult?.impiva.toString())
                        values.put("mvprezzo", priceResult?.prezzo.toString())
                        values.put("mvscont1", UtilityClass.manageSconti(priceResult?.sconto1 ?: 0.0, head.isFlag_no_increase))
                        values.put("mvscont2", UtilityClass.manageSconti(priceResult?.sconto2 ?: 0.0, head.isFlag_no_increase))
                        values.put("mvscont3", UtilityClass.manageSconti(priceResult?.sconto3 ?: 0.0, head.isFlag_no_increase))
                        values.put("mvscont4", UtilityClass.manageSconti(priceResult?.sconto4 ?: 0.0, head.isFlag_no_increase))
                        values.put("adnetrig", priceResult?.totriga.toString())
                        values.put("adcodlis", priceResult?.codlis)
                        values.put("adscolis", priceResult?.lissco)
                    } else if (price <= 0.0) {
                        // The account and item key strings are split on ';' with trailing empty
                        // pieces dropped, then merged by buildReplace into the search keys for the
                        // list lookup.
                        val accountKeys = head?.account_key_list?.split(";")?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                        // The GERFRIO variant differs only in passing the key, the header and the
                        // item as extra trailing arguments.
                        val isGerfrio = CustomKey.currentCustomKeyIs(CustomKey.GERFRIO_KEY, context)
                        val itemKeys = item.item?.key_list?.split(";")?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                        // The least-price flag is the item's own latestPriceApplied when
                        // customLeastPriceSet, otherwise the header's isLeastPriceOn, or false
                        // without a header.
                        val priceResult = if (isGerfrio) {
                            UtilityClass.calcolaPrezziSconti(
                                UtilityClass.buildReplace(itemKeys, accountKeys, context), um, qty.toString(),
                                UtilityClass.getDataForQuery(head?.document_data), head?.head_list,
                                head?.adhoc_type, head?.list_ass,
                                getVatValue(
                                    canciops, invoperc, head?.account_vat_code,
                                    UtilityClass.fromStringToDouble(head?.account_vat_percentage ?: "0.0"),
                                    UtilityClass.fromStringToDouble(item.item?.arperiva ?: "0.0")
                                ).toString(),
                                if (item.customLeastPriceSet) item.latestPriceApplied else head?.isLeastPriceOn ?: false,
                                UtilityClass.getProfilePreferences(context), item.item?.cacodice,
                                head?.account_type, head?.account_code, dBase,
                                item.item?.arprezum, item.item?.arunmis1, item.item?.arunmis2, item.item?.caunimis,
                                item.item?.armoltip, item.item?.aroperat, item.item?.camoltip, item.item?.caoperat,
                                item.item?.arcodart, item.item?.arperiva, head?.currency_code,
                                CustomKey.GERFRIO_KEY, head, item.item
                            )
                        } else {
                            UtilityClass.calcolaPrezziSconti(
                                UtilityClass.buildReplace(itemKeys, accountKeys, context), um, qty.toString(),
                                UtilityClass.getDataForQuery(head?.document_data), head?.head_list,
                                head?.adhoc_type, head?.list_ass,
                                getVatValue(
                                    canciops, invoperc, head?.account_vat_code,
                                    UtilityClass.fromStringToDouble(head?.account_vat_percentage ?: "0.0"),
                                    UtilityClass.fromStringToDouble(item.item?.arperiva ?: "0.0")
                                ).toString(),
                                if (item.customLeastPriceSet) item.latestPriceApplied else head?.isLeastPriceOn ?: false,
                                UtilityClass.getProfilePreferences(context), item.item?.cacodice,
                                head?.account_type, head?.account_code, dBase,
                                item.item?.arprezum, item.item?.arunmis1, item.item?.arunmis2, item.item?.caunimis,
                                item.item?.armoltip, item.item?.aroperat, item.item?.camoltip, item.item?.caoperat,
                                item.item?.arcodart, item.item?.arperiva, head?.currency_code
                            )
                        }
                        // Only the list route records the price-list and discounts-list ids.
                        values.put("adimpiva", priceResult?.impiva.toString())
                        values.put("mvprezzo", priceResult?.prezzo.toString())
                        values.put("mvscont1", UtilityClass.manageSconti(priceResult?.sconto1 ?: 0.0, head?.isFlag_no_increase == true))
                        values.put("mvscont2", UtilityClass.manageSconti(priceResult?.sconto2 ?: 0.0, head?.isFlag_no_increase == true))
                        values.put("mvscont3", UtilityClass.manageSconti(priceResult?.sconto3 ?: 0.0, head?.isFlag_no_increase == true))
                        values.put("mvscont4", UtilityClass.manageSconti(priceResult?.sconto4 ?: 0.0, head?.isFlag_no_increase == true))
                        values.put("adnetrig", priceResult?.totriga.toString())
                        values.put("adcodlis", priceResult?.codlis)
                        values.put("adscolis", priceResult?.lissco)
                        values.put("ad_price_list_id", priceResult?.priceListID)
                        values.put("ad_discounts_list_id", priceResult?.discountsListID)
                    } else {
                        // With a price already set, the item's stored price, discounts and totals
                        // are copied as they are.
                        values.put("adimpiva", item.adimpiva.toString())
                        values.put("mvprezzo", item.mvprezzo.toString())
                        values.put("mvscont1", item.mvscont1.toString())
                        values.put("mvscont2", item.mvscont2.toString())
                        values.put("mvscont3", item.mvscont3.toString())
                        values.put("mvscont4", item.mvscont4.toString())
                        values.put("adnetrig", item.adnetrig.toString())
                    }

                    // Totals are always rebuilt from the stored price string, whichever route
                    // produced it.
                    var netPrice = UtilityClass.fromStringToDouble(values["mvprezzo"])
                    if (customKey != null && customKey.equals("PETRU", true)) {
                        // conversione del prezzo con i moltiplicatori delle unità di misura
                        if (!item.item?.arunmis1.isNullOrEmpty()) {
                            // PETRU scales the price first by the item unit factor and then by the
                            // alternate-code factor. A missing or zero factor counts as 1.
                            // Example: price 10 with armoltip 6 and aroperat "*" gives 60; with
                            // "/" it gives about 1.667.
                            var factor = UtilityClass.getDoubleFromString(item.item?.armoltip ?: "0")
                            if (factor == 0.0) factor = 1.0
                            if (item.item?.aroperat == "/") netPrice /= factor else netPrice *= factor
                        }
                        if (!item.item?.caunimis.isNullOrEmpty()) {
                            var factor = UtilityClass.getDoubleFromString(item.item?.camoltip ?: "0")
                            if (factor == 0.0) factor = 1.0
                            if (item.item?.caoperat == "/") netPrice /= factor else netPrice *= factor
                        }
                    }
                    // Discounts are read back from the record, so the values written by
                    // manageSconti are the ones used.
                    val sconto1 = UtilityClass.fromStringToDouble(values["mvscont1"])
                    val sconto2 = UtilityClass.fromStringToDouble(values["mvscont2"])
                    val sconto3 = UtilityClass.fromStringToDouble(values["mvscont3"])
                    val sconto4 = UtilityClass.fromStringToDouble(values["mvscont4"])
                    // VAT rate for totals follows getVatValue's priority: account, then operation
                    // type, then item.
                    val vatValue = getVatValue(
                        canciops, invoperc, head?.account_vat_code,
                        UtilityClass.fromStringToDouble(head?.account_vat_percentage ?: "0"),
                        UtilityClass.fromStringToDouble(item.item?.arperiva ?: "0")
                    )
                    // mvscont5 always comes from the item; none of the pricing routes sets it.
                    values.put("mvscont5", item.mvscont5.toString())
                    // ricalcolaTotRiga returns the line net total at index 0 and the VAT amount at
                    // index 1. It uses the stored mvqtamov, so a PETRU row is priced per single
                    // unit but totalled on the real quantity.
                    val totals = UtilityClass.ricalcolaTotRiga(
                        netPrice, sconto1, sconto2, sconto3, sconto4, vatValue,
                        UtilityClass.fromStringToDouble(values["mvqtamov"]),
                        UtilityClass.fromStringToDouble(values["mvscont5"])
                    )
                    values.put("adnetrig", totals[0].toString())
                    values.put("adimpiva", totals[1].toString())
                    values.put("adnumcol", item.adnumcol.toString())
                    // With an operation-type VAT code, the stored percentage is invoperc;
                    // otherwise it is the item's arperiva, or "0.0".
                    values.put("adperiva", if (!canciops.isNullOrEmpty()) invoperc.toString() else item.item?.arperiva ?: "0.0")
                    values.put("adivaese", head?.account_vat_code ?: "")
                    values.put("adperese", head?.account_vat_percentage ?: "")
                    values.put("adcodcom", item.jobOrderCode)
                    values.put("adcodatt", item.taskCode)
                    values.put("adtipatt", item.taskTypeCode)
                    // "S" or "N", using the same item-over-header rule as the price lookup.
                    values.put("least_price",
                        if (if (item.customLeastPriceSet) item.latestPriceApplied else head?.isLeastPriceOn == true) "S" else "N")
                    // A gift type code is written only when the row is flagged as a gift with
                    // anything other than "N".
                    values.put("adtipoma",
                        if (item.adflomag.isNullOrEmpty() || item.adflomag.equals("N", true)) "" else item.giftType?.code ?: "")
                    // The row is added through addRecordList rather than add, so that helper
                    // decides how it enters tempOrderedList.
                    UtilityClass.addRecordList(values, tempOrderedList)
                } else {
                    isQuantityValid = false
                    // Leaves the lambda for this item only, so its gift row is skipped and the
                    // loop moves on to the next item.
                    return@forEach
                }
            }

            // riga omaggio
            if (giftedQty > 0.0) {
                // The gifted quantity must also be a valid multiple; failing this marks the whole
                // selection invalid.
                if (!item.isQuantityMultiple(giftedQty).first) {
                    isQuantityValid = false
                    return@forEach
                }
                // Gift rows always carry adflomag "S" and no artipart. Their unit is um, which may
                // already hold the PETRU unit from the normal row.
                val giftValues = Record().apply {
                    put("mvcodice", item.item?.cacodice)
                    put("adcodart", item.item?.arcodart)
                    put("mvdesart", item.item?.ardesart)
                    put("mvunimis", um)
                    put("mvqtamov", giftedQty.toString())
                    put("adnote_2", item.item?.ardessup)
                    put("adflomag", "S")
                    put("adcodiva", if (!canciops.isNullOrEmpty()) canciops else item.item?.arcodiva)
                    put("adcodlot", "")
                    put("adfllott", item.item?.arfllott)
                }

                // For gifts, PETRU changes only the unit; the quantity priced stays giftedQty.
                if (customKey != null && customKey.equals("PETRU", true) && !item.item?.arunmis2.isNullOrEmpty()) {
                    um = item.item?.arunmis2
                }

                // The same three routes as the normal row, except that the list route has no
                // GERFRIO variant. The price check uses the item's mvprezzo.
                if (head != null && head.account_type == "N" && price <= 0.0) {
                    val priceResult = CalcPrezzoArticoloNominativo(
                        context, item.item?.key_list, item.item?.arunmis1, item.item?.arperiva,
                        item.item?.cacodice, item.item?.arprezum, item.item?.arunmis2, item.item?.caunimis,
                        item.item?.armoltip, item.item?.aroperat, item.item?.camoltip, item.item?.caoperat,
                        giftedQty.toString(), UtilityClass.getProfilePreferences(context), item.adcodart!!
                    )
                    giftValues.put("adimpiva", priceResult?.impiva.toString())
                    giftValues.put("mvprezzo", priceResult?.prezzo.toString())
                    giftValues.put("mvscont1", UtilityClass.manageSconti(priceResult?.sconto1 ?: 0.0, head.isFlag_no_increase))
                    giftValues.put("mvscont2", UtilityClass.manageSconti(priceResult?.sconto2 ?: 0.0, head.isFlag_no_increase))
                    giftValues.put("mvscont3", UtilityClass.manageSconti(priceResult?.sconto3 ?: 0.0, head.isFlag_no_increase))
                    giftValues.put("mvscont4", UtilityClass.manageSconti(priceResult?.sconto4 ?: 0.0, head.isFlag_no_increase))
                    giftValues.put("adnetrig", priceResult?.totriga.toString())
                    giftValues.put("adcodlis", priceResult?.codlis)
                    giftValues.put("adscolis", priceResult?.lissco)
                } else if (price <= 0.0) {
                    val accountKeys = head?.account_key_list?.split(";")?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                    val itemKeys = item.item?.key_list?.split(";")?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                    val priceResult = UtilityClass.calcolaPrezziSconti(
                        UtilityClass.buildReplace(itemKeys, accountKeys, context), um, giftedQty.toString(),
                        UtilityClass.getDataForQuery(head?.document_data), head?.head_list,
                        head?.adhoc_type, head?.list_ass,
                        getVatValue(
                            canciops, invoperc, head?.account_vat_code,
                            UtilityClass.fromStringToDouble(head?.account_vat_percentage ?: "0.0"),
                            UtilityClass.fromStringToDouble(item.item?.arperiva ?: "0.0")
                        ).toString(),
                        if (item.customLeastPriceSet) item.latestPriceApplied else head?.isLeastPriceOn ?: false,
                        UtilityClass.getProfilePreferences(context), item.item?.cacodice,
                        head?.account_type, head?.account_code, dBase,
                        item.item?.arprezum, item.item?.arunmis1, item.item?.arunmis2, item.item?.caunimis,
                        item.item?.armoltip, item.item?.aroperat, item.item?.camoltip, item.item?.caoperat,
                        item.item?.arcodart, item.item?.arperiva, head?.currency_code
                    )
                    giftValues.put("adimpiva", priceResult?.impiva.toString())
                    giftValues.put("mvprezzo", priceResult?.prezzo.toString())
                    giftValues.put("mvscont1", UtilityClass.manageSconti(priceResult?.sconto1 ?: 0.0, head?.isFlag_no_increase == true))
                    giftValues.put("mvscont2", UtilityClass.manageSconti(priceResult?.sconto2 ?: 0.0, head?.isFlag_no_increase == true))
                    giftValues.put("mvscont3", UtilityClass.manageSconti(priceResult?.sconto3 ?: 0.0, head?.isFlag_no_increase == true))
                    giftValues.put("mvscont4", UtilityClass.manageSconti(priceResult?.sconto4 ?: 0.0, head?.isFlag_no_increase == true))
                    giftValues.put("adnetrig", priceResult?.totriga.toString())
                    giftValues.put("adcodlis", priceResult?.codlis)
                    giftValues.put("adscolis", priceResult?.lissco)
                    giftValues.put("ad_price_list_id", priceResult?.priceListID)
                    giftValues.put("ad_discounts_list_id", priceResult?.discountsListID)
                } else {
                    giftValues.put("adimpiva", item.adimpiva.toString())
                    giftValues.put("mvprezzo", item.mvprezzo.toString())
                    giftValues.put("mvscont1", item.mvscont1.toString())
                    giftValues.put("mvscont2", item.mvscont2.toString())
                    giftValues.put("mvscont3", item.mvscont3.toString())
                    giftValues.put("mvscont4", item.mvscont4.toString())
                    giftValues.put("adnetrig", item.adnetrig.toString())
                }

                // Same PETRU factor scaling and total recomputation as the normal row, applied to
                // the gift quantity.
                var netPrice = UtilityClass.fromStringToDouble(giftValues["mvprezzo"])
                if (customKey != null && customKey.equals("PETRU", true)) {
                    if (!item.item?.arunmis1.isNullOrEmpty()) {
                        var factor = UtilityClass.getDoubleFromString(item.item?.armoltip ?: "0")
                        if (factor == 0.0) factor = 1.0
                        if (item.item?.aroperat == "/") netPrice /= factor else netPrice *= factor
                    }
                    if (!item.item?.caunimis.isNullOrEmpty()) {
                        var factor = UtilityClass.getDoubleFromString(item.item?.camoltip ?: "0")
                        if (factor == 0.0) factor = 1.0
                        if (item.item?.caoperat == "/") netPrice /= factor else netPrice *= factor
                    }
                }
                val sconto1 = UtilityClass.fromStringToDouble(giftValues["mvscont1"])
                val sconto2 = UtilityClass.fromStringToDouble(giftValues["mvscont2"])
                val sconto3 = UtilityClass.fromStringToDouble(giftValues["mvscont3"])
                val sconto4 = UtilityClass.fromStringToDouble(giftValues["mvscont4"])
                val vatValue = getVatValue(
                    canciops, invoperc, head?.account_vat_code,
                    UtilityClass.fromStringToDouble(head?.account_vat_percentage ?: "0"),
                    UtilityClass.fromStringToDouble(item.item?.arperiva ?: "0")
                )
                giftValues.put("mvscont5", item.mvscont5.toString())
                val totals = UtilityClass.ricalcolaTotRiga(
                    netPrice, sconto1, sconto2, sconto3, sconto4, vatValue,
                    UtilityClass.fromStringToDouble(giftValues["mvqtamov"]),
                    UtilityClass.fromStringToDouble(giftValues["mvscont5"])
                )
                giftValues.put("adnetrig", totals[0].toString())
                giftValues.put("adimpiva", totals[1].toString())
                giftValues.put("adnumcol", item.adnumcol.toString())
                giftValues.put("adperiva", if (!canciops.isNullOrEmpty()) invoperc.toString() else item.item?.arperiva ?: "0.0")
                giftValues.put("adivaese", head?.account_vat_code ?: "")
                giftValues.put("adperese", head?.account_vat_percentage ?: "")
                giftValues.put("adcodcom", item.jobOrderCode)
                giftValues.put("adcodatt", item.taskCode)
                giftValues.put("adtipatt", item.taskTypeCode)
                giftValues.put("least_price",
                    if (if (item.customLeastPriceSet) item.latestPriceApplied else head?.isLeastPriceOn == true) "S" else "N")
                // Unlike the normal row, the gift type code is written unconditionally, or "" when
                // no type is set.
                giftValues.put("adtipoma", item.giftType?.code ?: "")
                UtilityClass.addRecordList(giftValues, tempOrderedList)
            }
        }

        // le righe si aggiungono solo se tutte le quantità sono valide
        if (isQuantityValid) listContainer.addAll(tempOrderedList)

        // On failure the list comes back without any of this call's rows, together with false.
        return Pair(listContainer, isQuantityValid)
    }

    /**
     * Picks the VAT rate with the account first, then the operation type, then the item. Example:
     * an account VAT code "E1" at 0.0 yields 0.0 even when the item's rate is 22.0. A non-empty
     * code with its value missing upstream yields -1.0 or 0.0, depending on the caller's defaults.
     */
    private suspend fun getVatValue(
        operationTypeCode: String?,
        operationTypeValue: Double,
        accountVatCode: String?,
        accountVatValue: Double,
        itemVatValue: Double
    ): Double {
        // priorità: iva del cliente, poi del tipo operazione, infine dell'articolo
        return if (!accountVatCode.isNullOrEmpty()) {
            accountVatValue
        } else if (!operationTypeCode.isNullOrEmpty()) {
            operationTypeValue
        } else {
            itemVatValue
        }
    }

    /**
     * Delegates to VatOperationTypeDB with the shared dBase and this presenter's profile; the
     * result may be null.
     */
    private suspend fun getVatValuesFromOperationsTypes(
        antipope: String?,
        ancatope: String?,
        artipope: String?,
        arcatope: String?
    ): VatOperationTypeModel? {
        return VatOperationTypeDB.getVatOperationType(
            antipope, ancatope, artipope, arcatope, dBase, profile
        )
    }

    /**
     * Cancels every coroutine launched from this presenter, so no response reaches the view
     * afterward. It leaves the scope unusable for new requests.
     */
    override fun onDestroy() {
        job.cancel()
    }
}
