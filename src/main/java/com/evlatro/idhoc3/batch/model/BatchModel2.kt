/*
 * Holds one batch of an item as read from the database. The batch and item codes are constructor
 * values, and the other fields are set after construction. Only the two codes go through a Parcel,
 * so every other field comes back at its default after unparcelling. Data-class equality also
 * compares only the two codes.
 */
package com.evlatro.idhoc3.batch.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class BatchModel2(
        val batchCode: String,
        val itemCode: String
) : Parcelable {
    companion object {
        /**
         * These column names are shared with the cursor reader; ADQTAMOV is the alias of the
         * summed document quantity.
         */
        const val ARUNMIS1 = "arunmis1"
        const val ADQTAMOV = "adqtamov"

        @JvmField
        val CREATOR: Parcelable.Creator<BatchModel2> = object : Parcelable.Creator<BatchModel2> {
            // Reads the two strings in the same order writeToParcel writes them; a null written
            // there makes the non-null assertion throw.
            override fun createFromParcel(parcel: Parcel): BatchModel2 = BatchModel2(parcel.readString()!!, parcel.readString()!!)
            override fun newArray(size: Int): Array<BatchModel2?> = arrayOfNulls(size)
        }
    }

    var accountType: String? = null
    var accountCode: String? = null
    var accountDescription: String? = null
    var supplierBatchCode: String? = null
    var note: String? = null
    var state: String? = null
    var batchItemCode: String? = null
    var creationdate: Date? = null
    var expireDate: Date? = null
    var balance: Double = 0.0
    var unitMeasurement: String? = null
    var quantityMoved: Double = 0.0
    var isSelected = false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(batchCode)
        parcel.writeString(itemCode)
    }

    override fun describeContents(): Int = 0
}
