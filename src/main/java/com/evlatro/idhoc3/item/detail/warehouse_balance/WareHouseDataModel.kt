/*
 * Holds one stock-balance snapshot of an item as a parcelable data class and converts it to a
 * Record of string values.
 */
package com.evlatro.idhoc3.item.detail.warehouse_balance

import android.os.Parcelable

import com.evlatro.idhoc3.Record
import com.evlatro.idhoc3.UtilityClass2

import kotlinx.parcelize.Parcelize

import java.util.Date

/**
 * Classe utilizzata per trasportare le informazioni della disponibilità
 */
@Parcelize
data class WareHouseDataModel(
    var balanceDate: Date? = null,
    var balanceValue: Double = 0.0,
    var onlineMovements: Double = 0.0,
    var loads: Double = 0.0,
    var unloads: Double = 0.0,
    var backOrder: Double = 0.0,
    var onOrder: Double = 0.0,
    var currentExistence: Double = 0.0,
    var currentAvailability: Double = 0.0
) : Parcelable {

    /**
     * Each number is written with Double.toString, so 12.0 becomes "12.0" and values of 10 million
     * or more take exponent form, such as "1.0E7".
     */
    fun toRecord(): Record {
        val record = Record()
        // Only the date uses a pattern; how a null date comes out depends on getStringFromDate.
        record.put("datasaldo", UtilityClass2.getStringFromDate(balanceDate, "dd-MM-yyyy"))
        record.put("saldo", balanceValue.toString())
        record.put("slqtaper", onlineMovements.toString())
        record.put("caricato", loads.toString())
        record.put("scaricato", unloads.toString())
        record.put("impegnato", backOrder.toString())
        record.put("ordinato", onOrder.toString())
        // Unlike the keys above, the last two keys reuse the property names.
        record.put("currentExistence", currentExistence.toString())
        record.put("currentAvailability", currentAvailability.toString())
        return record
    }
}
