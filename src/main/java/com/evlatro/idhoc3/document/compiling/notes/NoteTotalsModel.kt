package com.evlatro.idhoc3.document.compiling.notes

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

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
        // kotlin.Pair implements Serializable, so this cast always succeeds; a null pair is
        // written as null and read back as null.
        parcel.writeSerializable(rowsNet as Serializable?)
        parcel.writeSerializable(rowsGiftedNet as Serializable?)
        parcel.writeSerializable(rowsDiscount1 as Serializable?)
        parcel.writeSerializable(rowsDiscount2 as Serializable?)
        parcel.writeSerializable(rowsPaymentDiscount as Serializable?)
        parcel.writeSerializable(rowsGiftedDiscount1 as Serializable?)
        parcel.writeSerializable(rowsGiftedDiscount2 as Serializable?)
        parcel.writeSerializable(rowsGiftedPaymentDiscount as Serializable?)
        parcel.writeSerializable(rowsTotal as Serializable?)
        parcel.writeDouble(total)
    }

    /**
     * Zero because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NoteTotalsModel> {
        /**
         * readSerializable returns Serializable, so the cast to the generic Pair cannot be checked
         * at runtime.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): NoteTotalsModel {
            // Values are read in exactly the order writeToParcel writes them, nine pairs then
            // total; reordering or adding a field on one side only shifts every later value.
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
