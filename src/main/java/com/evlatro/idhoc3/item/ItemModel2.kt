/*
 * Holds one item's text, numeric and date fields as a Parcelable data class, so an item can be put
 * whole into a Bundle or Intent. toRecord converts it into a Record of text values keyed by column
 * name. Every property has a default, so an empty ItemModel2() is valid, with null text and dates
 * and 0.0 numbers. noCustomInfo looks only at the customl fields, not the customf ones.
 */
package com.evlatro.idhoc3.item

import android.os.Parcelable

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.Record

import kotlinx.parcelize.Parcelize

import java.util.Date

/**
 * Item (art_icol row) as ItemDB reads it: text columns as String?, numeric columns already parsed
 * to Double, ardtinva / ardtobso as validityDate / obsolesceDate.
 */
@Parcelize
data class ItemModel2(
    var cacodice: String? = null,
    var arcodart: String? = null,
    var ardesart: String? = null,
    var ardessup: String? = null,
    var arunmis1: String? = null,
    var arunmis2: String? = null,
    var arcodfam: String? = null,
    var argrumer: String? = null,
    var arcatomo: String? = null,
    var fadescri: String? = null,
    var gmdescri: String? = null,
    var omdescri: String? = null,
    var aroperat: String? = null,
    var artipart: String? = null,
    var arcodmar: String? = null,
    var madescri: String? = null,
    var cacodvar: String? = null,
    var cadesvar: String? = null,
    var cadesart: String? = null,
    var catipcon: String? = null,
    var cacodcon: String? = null,
    var arcodiva: String? = null,
    var ardesiva: String? = null,
    var ar__note: String? = null,
    var key_list: String? = null,
    var ahimgart: String? = null,
    var ahpdfart: String? = null,
    var arfllott: String? = null,
    var customl0: String? = null,
    var customl1: String? = null,
    var customl2: String? = null,
    var customl3: String? = null,
    var customl4: String? = null,
    var customl5: String? = null,
    var customl6: String? = null,
    var customl7: String? = null,
    var customl8: String? = null,
    var customl9: String? = null,
    var customf0: String? = null,
    var customf1: String? = null,
    var customf2: String? = null,
    var customf3: String? = null,
    var customf4: String? = null,
    var customf5: String? = null,
    var customf6: String? = null,
    var customf7: String? = null,
    var customf8: String? = null,
    var customf9: String? = null,
    var arumdime: String? = null,
    var caunimis: String? = null,
    var caoperat: String? = null,
    var arprezum: String? = null,
    var caprezum: String? = null,
    var semaforo: String? = null,
    var arperiva: Double = 0.0,
    var armoltip: Double = 0.0,
    var saldo: Double = 0.0,
    var camoltip: Double = 0.0,
    var arpesnet: Double = 0.0,
    var arpeslor: Double = 0.0,
    var arpesne2: Double = 0.0,
    var arpeslo2: Double = 0.0,
    var capesne3: Double = 0.0,
    var capeslo3: Double = 0.0,
    var capezcon: Double = 0.0,
    var arpezco1: Double = 0.0,
    var arpezco2: Double = 0.0,
    var slqtaper: Double = 0.0,
    var armoltim: Double = 0.0,
    var arminven: Double = 0.0,
    var slqtoper: Double = 0.0,
    var datasaldo: Date? = null,
    var validityDate: Date? = null,
    var obsolesceDate: Date? = null
) : Parcelable {

    /**
     * True when none of the ten custom labels holds text, so there is no other data to show.
     */
    fun noCustomInfo(): Boolean =
        listOf(customl0, customl1, customl2, customl3, customl4, customl5, customl6, customl7, customl8, customl9)
            .all { it.isNullOrBlank() }

    /**
     * Record under the keys ItemModel.fromRecordToItem reads. The description goes under
     * "cadesart", the key fromRecordToItem maps to ItemModel.ardesart. Numbers are written as
     * text and dates as dd/MM/yyyy.
     */
    fun toRecord(): Record {
        // Only the fields put below reach the record. The customf fields, the second unit,
        // weights, prices and values such as armoltip and camoltip are not written, so the Record
        // carries less than the model.
        val record = Record()
        record.put("cacodice", cacodice)
        record.put("cadesart", ardesart)
        record.put("arunmis1", arunmis1)
        record.put("ardessup", ardessup)
        record.put("arcodiva", arcodiva)
        record.put("ahimgart", ahimgart)
        record.put("ahpdfart", ahpdfart)
        // Kotlin's Double.toString keeps the decimal point, so a balance of 12 is stored as
        // "12.0". An unset balance is stored as "0.0", because the default is 0.0.
        record.put("saldo", saldo.toString())
        record.put("datasaldo", DatabaseHelper.setDateForDB(datasaldo))
        // The lot flag from arfllott is stored under the key adfllott, so readers of the record
        // must use that key.
        record.put("adfllott", arfllott)
        record.put("arperiva", arperiva.toString())
        record.put("arcodart", arcodart)
        record.put("argrumer", argrumer)
        record.put("arcodmar", arcodmar)
        record.put("arcodfam", arcodfam)
        record.put("arcatomo", arcatomo)
        record.put("semaforo", semaforo)
        // The numbers follow the same text form as the balance; for example, armoltim 2.0 is
        // stored as "2.0".
        record.put("armoltim", armoltim.toString())
        record.put("arminven", arminven.toString())
        // The two dates go back under their column names ardtinva and ardtobso, not under the
        // property names validityDate and obsolesceDate.
        record.put("ardtinva", DatabaseHelper.setDateForDB(validityDate))
        record.put("ardtobso", DatabaseHelper.setDateForDB(obsolesceDate))
        record.put("slqtoper", slqtoper.toString())
        return record
    }
}
