/*
 * Holds a note's totals as nine optional pairs of doubles plus one overall total, and lets them
 * pass between Android components through a Parcel. writeToParcel writes the nine pairs in
 * declaration order and then the total. createFromParcel reads them back in that same order, so
 * adding, removing or reordering a field means changing both methods together.
 */
package com.evlatro.idhoc3.document.compiling.notes

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field has a default, so NoteTotalsModel() gives nine null pairs and a total of 0.0.
 */
data class NoteTotalsModel(

    val rowsNet: Pair<Double, Double>? = null,
    val rowsGiftedNet: Pair<Double, Double>? = null,
    val rowsDiscount1: Pair<Double, Double>? = null,
    val rowsDiscount2: Pair<Double, Double>? = null,
    val rowsPaymentDiscount: Pair<Double, Double>? = null,
    val rowsGiftedDiscount1: Pair<Double, Double>? = null,
    val rowsGiftedDiscount2: Pair<Double, Double>? = null,
    val rowsGiftedPaymentDiscount: Pair<Double, Double>? = null,
    val rowsTotal: Pair<Double, Double>? = null,
    val total: Double = 0.0

) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // kotlin.Pair implements Serializable, so each pair is written as it is; a null pair is
        // written as null and read back as null.
        parcel.writeSerializable(rowsNet)
        parcel.writeSerializable(rowsGiftedNet)
        parcel.writeSerializable(rowsDiscount1)
        parcel.writeSerializable(rowsDiscount2)
        parcel.writeSerializable(rowsPaymentDiscount)
        parcel.writeSerializable(rowsGiftedDiscount1)
        parcel.writeSerializable(rowsGiftedDiscount2)
        parcel.writeSerializable(rowsGiftedPaymentDiscount)
        parcel.writeSerializable(rowsTotal)
        // The total is written last because createFromParcel reads it as its final constructor
        // argument.
        parcel.writeDouble(total)
    }

    override fun describeContents(): Int {
        // Zero means the contents hold no file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NoteTotalsModel> {
        /**
         * Because of type erasure, each cast below can only check for a Pair, not for Pair<Double,
         * Double>.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): NoteTotalsModel {
            return NoteTotalsModel(
                parcel.readSerializable() as Pair<Double, Double>?,
                parcel.readSerializable() as Pair<Double, Double>?,
                parcel.readSerializable() as Pair<Double, Double>?,
                parcel.readSerializable() as Pair<Double, Double>?,
                parcel.readSerializable() as Pair<Double, Double>?,
                parcel.readSerializable() as Pair<Double, Double>?,
                parcel.readSerializable() as Pair<Double, Double>?,
                parcel.readSerializable() as Pair<Double, Double>?,
                parcel.readSerializable() as Pair<Double, Double>?,
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<NoteTotalsModel?> {
            return arrayOfNulls(size)
        }
    }

}
