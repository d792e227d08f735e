/*
 * Computes a priced document line for an item and fetches list records for the current profile.
 * getListPrice and getLatestPrice both go through calculatePrice, which builds search keys from
 * the item and document header and delegates the list lookup to CalPrzLis2. It then converts the
 * returned price between units of measure, applies an optional maximum-discount rule, and derives
 * the line total and VAT amount. CalPrzLis2.dBase is a class-level property assigned on every
 * calculation before the lookup runs. The ID lookups swallow every exception and return empty
 * results instead.
 */
package com.evlatro.idhoc3.list

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.base.BaseApplication
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel
import com.evlatro.idhoc3.enums.CustomKey
import com.evlatro.idhoc3.item.ItemModel2
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.pow
import kotlin.math.round

@Singleton
class ListRepositoryImpl @Inject constructor(
    private val application: BaseApplication
) : ListRepository {

    /**
     * A null quantity becomes 1.0, so the line total equals the discounted unit price; list-price
     * mode passes false for the latest-price flag.
     */
    override suspend fun getListPrice(
        dBase: DatabaseHelper?,
        profileID: String,
        qtyMoved: Double?,
        uniMisSelected: String?,
        item: ItemModel2,
        headInfo: DocumentHeaderModel?
    ): PriceResult {
        return calculatePrice(
            dBase = dBase,
            profileID = profileID,
            qtyMoved = qtyMoved ?: 1.0,
            uniMisSelected = uniMisSelected,
            item = item,
            headInfo = headInfo,
            calculateLatestPrice = false
        )
    }

    /**
     * Same as getListPrice except that true is passed as the latest-price flag to CalPrzLis2.
     */
    override suspend fun getLatestPrice(
        dBase: DatabaseHelper?,
        profileID: String,
        qtyMoved: Double?,
        uniMisSelected: String?,
        item: ItemModel2,
        headInfo: DocumentHeaderModel?
    ): PriceResult {
        return calculatePrice(
            dBase = dBase,
            profileID = profileID,
            qtyMoved = qtyMoved ?: 1.0,
            uniMisSelected = uniMisSelected,
            item = item,
            headInfo = headInfo,
            calculateLatestPrice = true
        )
    }

    /**
     * Reads the profile ID from the application on every call; a null lookup result or any
     * exception yields ListModel.emptyList().
     */
    override suspend fun getListByID(dBase: DatabaseHelper?, id: String): ListModel {
        return try {
            val idProfilo = UtilityClass.getIDProfilo(application)
            ListDB.getListByID(id, dBase, idProfilo) ?: ListModel.emptyList()
        } catch (e: Exception) {
            ListModel.emptyList()
        }
    }

    /**
     * Any exception, including one from the profile lookup, yields an empty list.
     */
    override suspend fun getListByIDs(dBase: DatabaseHelper?, ids: List<String>): List<ListModel> {
        return try {
            val idProfilo = UtilityClass.getIDProfilo(application)
            ListDB.getListByIDs(ids, dBase, idProfilo)
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Calcola il prezzo tramite CalPrzLis2
     */
    private suspend fun calculatePrice(
        dBase: DatabaseHelper?,
        profileID: String,
        qtyMoved: Double,
        uniMisSelected: String?,
        item: ItemModel2,
        headInfo: DocumentHeaderModel?,
        calculateLatestPrice: Boolean
    ): PriceResult {
        var price = 0.0
        var discount1 = 0.0
        var discount2 = 0.0
        var discount3 = 0.0
        var discount4 = 0.0
        var codlis = ""
        var lissco = ""
        var contra = ""
        var deslis = ""
        var dlunimis = ""
        var minPrice = 0.0
        var gerfrioLowerLimit = 0.0
        var gerfrioMaxDiscount = 0.0
        var listPriceValue = 0.0

        // Calcola il fattore di conversione della quantità
        val moltip = when (uniMisSelected) {
            // Branches are tried in order, so if caunimis equals arunmis2 the CA factor wins; for
            // example camoltip 12 with operator "*" gives moltip 1/12, "/" gives 12, and any other
            // unit gives 1.0.
            item.caunimis -> if (item.caoperat == "/") item.camoltip else 1.0 / item.camoltip
            item.arunmis2 -> if (item.aroperat == "/") item.armoltip else 1.0 / item.armoltip
            else -> 1.0
        }

        // Calcola il rapporto tra le UM
        val arunmimoltim = if (item.armoltim == 0.0) item.armoltip else item.armoltim
        // An armoltim of 0 falls back to armoltip; because moltip is folded in, selecting arunmis2
        // with armoltim 0 gives a ratio of exactly 1 under either operator.
        val aroperatim = item.aroperat
        val arcompornumUmRapportoMobile =
            if (aroperatim == "/") { (1 / arunmimoltim) * moltip } else { arunmimoltim * moltip }

        val caunimisoperat = item.caoperat


        val arcompornumUmPrincipaleRapporto = if (caunimisoperat == "/") { (1 / item.camoltip) * moltip } else { (item.camoltip) * moltip }

        // Head info
        val headInfoF = headInfo ?: DocumentHeaderModel().apply {
            // With no header, defaults come from the "idappgen" and "idlisbas" preferences, but
            // accountType below still reads the original null header and so takes the article-only
            // branch.
            adhoc_type = UtilityClass.getPreferenceSel(application, "idappgen")
            base_list = UtilityClass.getPreferenceSel(application, "idlisbas")
        }

        // Unisci le chiavi di ricerca
        val accountType = headInfo?.account_type
        val articleKeys: List<String>?
        val customerKeys: List<String>?
        if (accountType != null && !accountType.equals("N", true)) {
            articleKeys =
                item.key_list?.split(";")?.dropLastWhile { it == "" }
            customerKeys =
                headInfo?.account_key_list?.split(";")?.dropLastWhile { it == "" }
        } else {
            // With app type "R" and a non-blank base list, an LSCODLIS entry is appended; a null
            // key_list with base list L01 gives ["LSCODLIS^L01"].
            var keyString = item.key_list
            if (headInfoF.adhoc_type?.equals("R", true) == true) {
                if (!headInfoF.base_list.isNullOrBlank()) {
                    keyString = (keyString ?: "") + "LSCODLIS^" + headInfoF.base_list + ";"
                }
            }
            articleKeys = keyString?.split(";")?.dropLastWhile { it == "" }
            customerKeys = null
        }
        // && binds tighter than ||, so a header that is present but has a null account type takes
        // the two-array form with customerKeys null.
        val query = if (accountType != null && accountType.equals("N", true) || headInfo == null) {
            UtilityClass.buildReplace(articleKeys?.toTypedArray(), application)
        } else {
            // Combina entrambi i tipi di chiavi per la ricerca
            UtilityClass.buildReplace(articleKeys?.toTypedArray(), customerKeys?.toTypedArray(), application)
        }

        val lis = CalPrzLis2(item, headInfoF, profileID)

        // Both settings must be in place before lis.calculatePrice runs, and dBase is reassigned
        // on every call because it is shared at class level.
        lis.isListPriceMandatory =
            CustomKey.currentCustomKeyIs(CustomKey.BRHEMA_KEY, application)
        CalPrzLis2.dBase = dBase

        // Calcola il prezzo
        lis.calculatePrice(
            uniMisSelected,
            calculateLatestPrice,
            moltip,
            arcompornumUmRapportoMobile,
            arcompornumUmPrincipaleRapporto,
            qtyMoved,
            query
        )?.let {
            // If the lookup returns null, every value keeps its zero or empty default, so dlunimis
            // is "" and the price stays 0.
            price = it.price
            discount1 = it.discount1
            discount2 = it.discount2
            discount3 = it.discount3
            discount4 = it.discount4
            codlis = it.codlis ?: ""
            lissco = it.lissco ?: ""
            contra = it.contra ?: ""
            deslis = it.deslis ?: ""
            dlunimis = it.dlunimis ?: ""
            minPrice = it.minPrice
            // The customer max discount is used only when the result flags it applicable;
            // otherwise it stays 0, which later disables the maximum-discount rule.
            if (it.gerfrioMaxDiscountApplicable) gerfrioMaxDiscount = UtilityClass.fromStringToDouble(headInfo?.customerMaxDiscount)
            listPriceValue = it.listPriceValue

        }

        // Conversione unità di misura se necessario
        if (uniMisSelected != dlunimis) {
            // Conversione da UM selezionata a UM base
            when (uniMisSelected) {
                // This block runs only when the selected unit differs from the list unit, and it
                // is the only place gerfrioLowerLimit is set. Matching units therefore leave the
                // limit at 0 and skip the discount rule. The first step maps from the selected
                // unit; arunmis1 only rounds to five decimals.
                item.arunmis1 -> {
                    val n = 5.0
                    price = round(price * 10.0.pow(n)) / 10.0.pow(n)
                    gerfrioLowerLimit = round(minPrice * 10.0.pow(n)) / 10.0.pow(n)
                }
                // Example: armoltim 2, armoltip 6, operator "*" gives moltip 1/6 and ratio 1/3, so
                // a price of 10 becomes 30.
                item.arunmis2 -> {
                    // Gestione per UM2
                    if (item.aroperat == "/") {
                        price *= arcompornumUmRapportoMobile
                        gerfrioLowerLimit = minPrice * arcompornumUmRapportoMobile
                    } else if (item.aroperat == "*") {
                        price /= arcompornumUmRapportoMobile
                        gerfrioLowerLimit = minPrice / arcompornumUmRapportoMobile
                    }
                }
                item.caunimis -> {
                    // Conversione da UM secondaria a UM principale
                    if (item.caoperat == "/") {
                        price *= arcompornumUmPrincipaleRapporto
                        gerfrioLowerLimit = minPrice * arcompornumUmPrincipaleRapporto
                    } else if (item.caoperat == "*") {
                        price /= arcompornumUmPrincipaleRapporto
                        gerfrioLowerLimit = minPrice / arcompornumUmPrincipaleRapporto
                    }
                }
            }

            // Conversione da UM base a UM di default (dlunimis)
            when (dlunimis) {
                // The second step applies the list unit's operator the opposite way round from the
                // first; a unit matching no branch passes through unchanged.
                item.arunmis1 -> {
                    val n = 5.0
                    price = round(price * 10.0.pow(n)) / 10.0.pow(n)
                }
                item.arunmis2 -> {
                    if (item.aroperat == "/") {
                        price /= arcompornumUmRapportoMobile
                        gerfrioLowerLimit = minPrice / arcompornumUmRapportoMobile
                    } else if (item.aroperat == "*") {
                        price *= arcompornumUmRapportoMobile
                        gerfrioLowerLimit = minPrice * arcompornumUmRapportoMobile
                    }
                }
                item.caunimis -> {
                    if (item.caoperat == "/") {
                        price /= arcompornumUmPrincipaleRapporto
                        gerfrioLowerLimit = minPrice / arcompornumUmPrincipaleRapporto
                    } else if (item.caoperat == "*") {
                        price *= arcompornumUmPrincipaleRapporto
                        gerfrioLowerLimit = minPrice / arcompornumUmPrincipaleRapporto
                    }
                }
            }
            // Arrotondamento finale
            price = round(price * 10.0.pow(5.0)) / 10.0.pow(5.0)
            // Both values are rounded to five decimals, for example 1.2345678 becomes 1.23457.
            gerfrioLowerLimit = round(gerfrioLowerLimit * 10.0.pow(5.0)) / 10.0.pow(5.0)
        }

        // Gestione Gerfrio (sconto massimo)
        if (CustomKey.currentCustomKeyIs(CustomKey.GERFRIO_KEY, application) &&
            gerfrioLowerLimit != 0.0 && gerfrioMaxDiscount != 0.0) {
            // Discounts scale as (1 + d/100), so a max discount of -10 on price 100 gives 90. With
            // a limit of 85, discount1 becomes -10 and the limit becomes 90. With a limit of 95,
            // discount1 becomes (95/100 - 1)*100 = -5, landing exactly on the limit.
            if (price * (1 + gerfrioMaxDiscount / 100) >= gerfrioLowerLimit) {
                discount1 = gerfrioMaxDiscount
                gerfrioLowerLimit = price * (1 + gerfrioMaxDiscount / 100)
            } else if (gerfrioLowerLimit != 0.0) {
                discount1 = ((gerfrioLowerLimit / price) - 1) * 100
            }
        }

        // Calcola il totale riga
        var totaleriga = price * (1 + discount1 / 100) * (1 + discount2 / 100) *
                (1 + discount3 / 100) * (1 + discount4 / 100) * qtyMoved

        // Example: price 10, discount1 -10, others 0, quantity 3 gives totaleriga 27; with
        // arperiva 22, impiva is 5.94. unmis reports the selected unit, not dlunimis.
        return PriceResult().apply {
            this.prezzo = price
            this.gerfrioPriceLowerLimit = gerfrioLowerLimit
            this.sconto1 = discount1
            this.sconto2 = discount2
            this.sconto3 = discount3
            this.sconto4 = discount4
            this.totaleriga = totaleriga
            this.impiva = totaleriga * item.arperiva / 100
            this.codlis = codlis
            this.lissco = lissco
            this.contra = contra
            this.deslis = deslis
            this.unmis = uniMisSelected
        }
    }



}
