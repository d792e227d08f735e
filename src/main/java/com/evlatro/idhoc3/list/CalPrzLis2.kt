/*
 * Works out a sales price and up to four discounts for one item, reading either the latest price
 * recorded for the document's account or the price lists that apply to the item. calculatePrice
 * leaves its results in the instance's public fields and returns the instance itself, or null when
 * a SQLite error or NullPointerException is caught. Both lookups use the shared companion dBase,
 * so it must be assigned before calculatePrice runs. calculatePrice never clears fields itself,
 * and earlier values such as discount1 change which rows it accepts, so a reused instance needs
 * resetAllValues first.
 */
package com.evlatro.idhoc3.list

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteException

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel
import com.evlatro.idhoc3.item.ItemModel2
import com.evlatro.idhoc3.latest_price.LatestPriceDB
import com.evlatro.idhoc3.latest_price.LatestPriceModel
import com.evlatro.idhoc3.miscellanea.MobiResult

import javax.inject.Singleton

@Singleton
class CalPrzLis2(private val item: ItemModel2, private var headInfo: DocumentHeaderModel? = null, private val profileID: String) {

    companion object {
        /**
         * Shared by every instance and passed unchanged to both LatestPriceDB.getPrice and
         * ListDB.getListsForPriceCalculation.
         */
        var dBase: DatabaseHelper? = null
    }

    var price: Double = 0.0
    var discount1: Double = 0.0
    var discount2: Double = 0.0
    var discount3: Double = 0.0
    var discount4: Double = 0.0
    var codlis: String? = null
    var deslis: String? = null
    var lissco: String? = null
    var tiplis: String? = null
    var dl_guid: String? = null
    var contra: String? = null
    var dlunimis: String? = null
    var isLatestPrice: Boolean = false
    /**
     * Only read in calculatePrice: when true and a contract row gave a nonzero price, the final
     * price becomes contractPriceValue instead of the last list price.
     */
    var isListPriceMandatory: Boolean = false
    var listPriceValue: Double = 0.toDouble()
    var contractPriceValue: Double = 0.toDouble()
    var minPrice: Double = 0.0
    /**
     * @return true if the current record indicates a price from list and the GERFRIO discount should be aplied
     */
    var gerfrioMaxDiscountApplicable: Boolean = true

    var result: MobiResult = MobiResult(true, null)

    /**
     * Resets all computed values so the instance can be reused
     */
    fun resetAllValues() {
        // Clears every computed field, but result is left as it is.
        price = 0.0
        discount1 = 0.0
        discount2 = 0.0
        discount3 = 0.0
        discount4 = 0.0
        codlis = null
        deslis = null
        lissco = null
        dl_guid = null
        tiplis = null
        contra = null
        dlunimis = null
        isLatestPrice = false
        isListPriceMandatory = false
        listPriceValue = 0.0
        contractPriceValue = 0.0
        minPrice = 0.0
        gerfrioMaxDiscountApplicable = true
    }

    /**
     * Has two exclusive modes: the latest-price lookup when calculateLatestPrice is true,
     * otherwise the price-list walk; uniMisSelected, the three multipliers, qtyMoved and
     * whereReplace only go to ListDB.
     */
    suspend fun calculatePrice(uniMisSelected: String?, calculateLatestPrice: Boolean, moltip: Double, armoltip: Double, camoltip: Double, qtyMoved: Double, whereReplace: String?): CalPrzLis2? {

        this.isLatestPrice = calculateLatestPrice
        if (calculateLatestPrice) {
            try {
                val selection = "ultcost.mvtipcon = ? and ultcost.mvcodcon = ? and ultcost.mvcodart = ?"
                // The !! operators throw when the header, its account type or code, or the item
                // code is null; that NullPointerException is caught below and the call returns
                // null.
                val selectionArgs: Array<String> = arrayOf(
                    headInfo?.account_type!!,
                    headInfo?.account_code!!,
                    item.arcodart!!
                )
                val selRow: LatestPriceModel? = LatestPriceDB.getPrice(
                    dBase,
                    profileID,
                    selection,
                    selectionArgs,
                    "mvprezzo"
                )

                // With no matching row the instance is still returned, and its price and discounts
                // keep whatever values they already had.
                if(selRow != null){
                    price = UtilityClass.getDoubleFromString(selRow.mvprezzo)
                    discount1 = UtilityClass.getDoubleFromString(selRow.mvscont1)
                    discount2 = UtilityClass.getDoubleFromString(selRow.mvscont2)
                    discount3 = UtilityClass.getDoubleFromString(selRow.mvscont3)
                    discount4 = UtilityClass.getDoubleFromString(selRow.mvscont4)

                    dlunimis = selRow.mvunimis
                }
                return this
            } catch (e: SQLiteException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
            return null
        }

        // evaluatedLis marks that a list price was taken, evaluatedContr that a contract price was
        // taken, and evaluatedContr2 that discounts are locked against later rows.
        var evaluatedLis = false
        var evaluatedContr = false
        var evaluatedContr2 = false
        var tabLis: List<ListModel>? = null
        try {
            //Get all the lists applicable for this item code
            tabLis = ListDB.getListsForPriceCalculation(dBase, this.profileID,
                uniMisSelected, item, headInfo, moltip, armoltip, camoltip, whereReplace, qtyMoved)

            if (tabLis != null) {
                for (model in tabLis) {

                    if (model.lstiplis != null) {
                        //Price lines: P always, E until a list price is found, C until a contract price is found
                        if (model.lstiplis == "P" || model.lstiplis == "E" && !evaluatedLis || model.lstiplis == "C" && !evaluatedContr) {

                            price = UtilityClass.getDoubleFromString(model.dlprezzo)
                            minPrice = UtilityClass.fromStringToDouble(model.dlpremin)

                            // In caso di listino Iva inclusa riportiamo il prezzo
                            // a netto iva
                            if (model.lsivalis == "L") {
                                val aliqIva = item.arperiva
                                // Takes VAT out of a VAT-inclusive list: a price of 122 with
                                // arperiva 22 gives 122 * 100 / 122 = 100.
                                price = (price * 100.0 / (100.0 + aliqIva))
                            }
                            dlunimis = model.dlunimis
                            deslis = model.lsdeslis
                            when (model.lstiplis) {
                                "P" -> {
                                    listPriceValue = price
                                    codlis = model.lscodlis
                                    evaluatedLis = true
                                }
                                "C" -> {
                                    contractPriceValue = price
                                    // A contract price clears codlis and keeps the contract code
                                    // in contra instead.
                                    codlis = ""
                                    contra = model.lscodlis
                                    evaluatedContr = true
                                    if (!evaluatedContr2) {
                                        discount1 = UtilityClass.fromStringToDouble(model.dlscont1)
                                        discount2 = UtilityClass.fromStringToDouble(model.dlscont2)
                                        discount3 = UtilityClass.fromStringToDouble(model.dlscont3)
                                        discount4 = UtilityClass.fromStringToDouble(model.dlscont4)
                                        // Discounts are locked only when the first one is nonzero,
                                        // so a contract row with discount1 = 0 still lets later
                                        // rows supply discounts.
                                        if (discount1 != 0.0) evaluatedContr2 = true
                                    }
                                    // if contract price is defined and list price is mandatory than compare contract price with the list price defined
                                    if (price != 0.0 && this.isListPriceMandatory) {
                                        when {
                                            this.listPriceValue < 0.0 -> {
                                                //do nothing
                                            }
                                            this.listPriceValue == 0.0 -> {
                                                //do nothing
                                            }
                                            this.listPriceValue > 0.0 -> {
                                                //do nothing
                                            }
                                        }
                                    }
                                }
                                else -> {
                                    // Given the guard above, only "E" rows reach this branch, and
                                    // they set the price the same way a "P" row does.
                                    listPriceValue = price
                                    codlis = model.lscodlis
                                    evaluatedLis = true
                                }
                            }
                        }

                        //discount lines override the list price if no previous sconto exists
                        if (!evaluatedContr2 && model.lstiplis != null)
                            // Runs for "S", "C" and "M" rows, and for "E" rows before a list
                            // price, until evaluatedContr2 is set. A "C" row whose discount1 was 0
                            // enters here too and reads the same discounts again.
                            if (model.lstiplis == "S" || model.lstiplis == "C" || model.lstiplis == "M" || model.lstiplis == "E" && !evaluatedLis) {
                                //Keep the discounts already set
                                if (discount1 == 0.0) {
                                    discount1 = UtilityClass.fromStringToDouble(model.dlscont1)
                                    discount2 = UtilityClass.fromStringToDouble(model.dlscont2)
                                    discount3 = UtilityClass.fromStringToDouble(model.dlscont3)
                                    discount4 = UtilityClass.fromStringToDouble(model.dlscont4)
                                }
                                // A row with lsflgpro equal to "S" turns off
                                // gerfrioMaxDiscountApplicable; any other value turns it on.
                                this.gerfrioMaxDiscountApplicable = model.lsflgpro != "S"
                                lissco = if (model.lstiplis == "S" || model.lstiplis == "E") {
                                    model.lscodlis
                                } else
                                    ""
                                // After the first row accepted here, discount rows are ignored for
                                // the rest of the loop.
                                evaluatedContr2 = true
                                if (model.lstiplis == "S")
                                    // An "S" row also sets evaluatedLis, so later "E" rows can no
                                    // longer set the price.
                                    evaluatedLis = true
                            }
                    }

                }
                // Applied once after the loop, so a mandatory contract price wins over any list
                // price found before or after it.
                if (this.isListPriceMandatory && this.contractPriceValue != 0.0)
                //override the list price with Mandatory contractPriceValue contract
                    this.price = this.contractPriceValue
            }
            // A null list result also reaches here, and the instance returns with its fields
            // untouched.
            return this
        } catch (e: SQLiteException) {
            e.printStackTrace()
            // Fields already written by rows read before the error keep their values, even though
            // the caller gets null.
            return null
        } catch (e: NullPointerException) {
            e.printStackTrace()
            return null
        }

    }
}
