/*
 * Holds one signature row and makes it Parcelable by hand, writing and reading its five strings in
 * one fixed order. Equality and hashing consider only the serial.
 */
package com.evlatro.idhoc3.signature

import android.os.Parcel
import android.os.Parcelable

data class SignatureModel(
    val s_serial : String? = null,
    var addocdev : String? = null,
    var adcodcau : String? = null,
    var adcodese : String? = null,
    var ad_firma : String? = null
) : Parcelable {

    /**
     * Two models with the same s_serial are equal even when their other fields differ, and two
     * null serials also count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SignatureModel

        if (s_serial != other.s_serial) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes only the serial to stay consistent with equals; a null serial hashes to 0.
        return s_serial?.hashCode() ?: 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This write order must match the constructor argument order in createFromParcel, or
        // fields are swapped on restore.
        parcel.writeString(s_serial)
        parcel.writeString(addocdev)
        parcel.writeString(adcodcau)
        parcel.writeString(adcodese)
        parcel.writeString(ad_firma)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SignatureModel> {
        override fun createFromParcel(parcel: Parcel): SignatureModel {
            return SignatureModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<SignatureModel?> {
            return arrayOfNulls(size)
        }
    }

}
