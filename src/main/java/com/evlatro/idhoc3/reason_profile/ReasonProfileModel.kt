/*
 * Holds one record of nullable strings and sends it through Android Parcels. Only idcodcau is a
 * constructor property. The other 79 values are mutable vars in the class body, so callers
 * construct with idcodcau and then set the rest one by one. A custom Parceler in the companion
 * writes all 80 values in a fixed order and reads them back in that same order. Those two lists
 * together are the whole wire format and must change in step.
 */
package com.evlatro.idhoc3.reason_profile

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReasonProfileModel(
    val idcodcau: String? = null
) : Parcelable {
    /**
     * Body vars sit outside the data class contract. equals, hashCode, toString and copy see only
     * idcodcau, so two instances with the same idcodcau compare equal even when every var differs.
     * copy() also returns an object whose vars are all null.
     */
    var iddescri: String? = null
    var idflveac : String? = null
    var idtipcon : String? = null
    var idcladoc : String? = null
    var idflpref : String? = null
    var idappgen : String? = null
    var idlisbas : String? = null
    var idpregen : String? = null
    var idpreute : String? = null
    var idediprg : String? = null
    var idedipru : String? = null
    var idalitra : String? = null
    var idultprg : String? = null
    var idultpru : String? = null
    var idflgpro : String? = null
    var iddocdev : String? = null
    var idediumg : String? = null
    var idediumu : String? = null
    var idnoming : String? = null
    var idnominu : String? = null
    var idsttgen : String? = null
    var idsttute : String? = null
    var idflcasc : String? = null
    var idtipomg : String? = null
    var idtipomu : String? = null
    var caalfdoc : String? = null
    var idblobog : String? = null
    var idblobou : String? = null
    var cacaures : String? = null
    var idscon5u : String? = null
    var idscon5g : String? = null
    var idtxtli1g : String? = null
    var idtxtli1u : String? = null
    var idtxtli2g : String? = null
    var idtxtli2u : String? = null
    var idchkfig : String? = null
    var idchkfiu : String? = null
    var tdcodlis : String? = null
    var idbloprg : String? = null
    var idblopru : String? = null
    var idedipgg : String? = null
    var idedipgu : String? = null
    var idediscg : String? = null
    var idediscu : String? = null
    var idnomagg : String? = null
    var idnomagu : String? = null
    var idflimpe : String? = null
    var idflordi : String? = null
    var idflrise : String? = null
    var idtxtemg : String? = null
    var idtxtemu : String? = null
    var idedibag : String? = null
    var idbloveg : String? = null
    var idbloveu : String? = null
    var idacccog : String? = null
    var idacccou : String? = null
    var idflspin : String? = null
    var idspetra : String? = null
    var ideditra : String? = null
    var idstaage : String? = null
    var caflgdis : String? = null
    var idedifat : String? = null
    var idedibau : String? = null
    var idattoma : String? = null
    var idautpre : String? = null
    var idflgcom : String? = null
    var idflgrap : String? = null
    var idflgnov : String? = null
    var tdnumsco : String? = null
    var idrifest : String? = null
    var idattpor : String? = null
    var idedides : String? = null
    var idchkprz : String? = null
    var idattspe : String? = null
    var idctipom : String? = null
    var idblocn2 : String? = null
    var idchksed : String? = null
    var idflglis : String? = null
    /**
     * Last var in both parcel lists. A var added after it must be appended at the end of create
     * and at the end of write alike, so the positions keep matching.
     */
    var catarget : String? = null

    private companion object : Parceler<ReasonProfileModel> {
        /**
         * Rebuilds an instance by reading strings by position. The first read feeds the
         * constructor, and each later read is assigned inside apply to the next var. Parcel stores
         * no field names, so this order must mirror write exactly. readString gives back null
         * where null was written, so unset vars come back as null.
         */
        override fun create(parcel: Parcel) = ReasonProfileModel(parcel.readString()).apply {
            // Worked case: if one writeString were dropped from the middle of write, every read
            // from that point on would take its neighbour's value. The final read for catarget
            // would then run past the 79 strings actually written.
            parcel.readString().also { iddescri = it }
            parcel.readString().also { idflveac = it }
            parcel.readString().also { idtipcon = it }
            parcel.readString().also { idcladoc = it }
            parcel.readString().also { idflpref = it }
            parcel.readString().also { idappgen = it }
            parcel.readString().also { idlisbas = it }
            parcel.readString().also { idpregen = it }
            parcel.readString().also { idpreute = it }
            parcel.readString().also { idediprg = it }
            parcel.readString().also { idedipru = it }
            parcel.readString().also { idalitra = it }
            parcel.readString().also { idultprg = it }
            parcel.readString().also { idultpru = it }
            parcel.readString().also { idflgpro = it }
            parcel.readString().also { iddocdev = it }
            parcel.readString().also { idediumg = it }
            parcel.readString().also { idediumu = it }
            parcel.readString().also { idnoming = it }
            parcel.readString().also { idnominu = it }
            parcel.readString().also { idsttgen = it }
            parcel.readString().also { idsttute = it }
            parcel.readString().also { idflcasc = it }
            parcel.readString().also { idtipomg = it }
            parcel.readString().also { idtipomu = it }
            parcel.readString().also { caalfdoc = it }
            parcel.readString().also { idblobog = it }
            parcel.readString().also { idblobou = it }
            parcel.readString().also { cacaures = it }
            parcel.readString().also { idscon5u = it }
            parcel.readString().also { idscon5g = it }
            parcel.readString().also { idtxtli1g = it }
            parcel.readString().also { idtxtli1u = it }
            parcel.readString().also { idtxtli2g = it }
            parcel.readString().also { idtxtli2u = it }
            parcel.readString().also { idchkfig = it }
            parcel.readString().also { idchkfiu = it }
            parcel.readString().also { tdcodlis = it }
            parcel.readString().also { idbloprg = it }
            parcel.readString().also { idblopru = it }
            parcel.readString().also { idedipgg = it }
            parcel.readString().also { idedipgu = it }
            parcel.readString().also { idediscg = it }
            parcel.readString().also { idediscu = it }
            parcel.readString().also { idnomagg = it }
            parcel.readString().also { idnomagu = it }
            parcel.readString().also { idflimpe = it }
            parcel.readString().also { idflordi = it }
            parcel.readString().also { idflrise = it }
            parcel.readString().also { idtxtemg = it }
            parcel.readString().also { idtxtemu = it }
            parcel.readString().also { idedibag = it }
            parcel.readString().also { idbloveg = it }
            parcel.readString().also { idbloveu = it }
            parcel.readString().also { idacccog = it }
            parcel.readString().also { idacccou = it }
            parcel.readString().also { idflspin = it }
            parcel.readString().also { idspetra = it }
            parcel.readString().also { ideditra = it }
            parcel.readString().also { idstaage = it }
            parcel.readString().also { caflgdis = it }
            parcel.readString().also { idedifat = it }
            parcel.readString().also { idedibau = it }
            parcel.readString().also { idattoma = it }
            parcel.readString().also { idautpre = it }
            parcel.readString().also { idflgcom = it }
            parcel.readString().also { idflgrap = it }
            parcel.readString().also { idflgnov = it }
            parcel.readString().also { tdnumsco = it }
            parcel.readString().also { idrifest = it }
            parcel.readString().also { idattpor = it }
            parcel.readString().also { idedides = it }
            parcel.readString().also { idchkprz = it }
            parcel.readString().also { idattspe = it }
            parcel.readString().also { idctipom = it }
            parcel.readString().also { idblocn2 = it }
            parcel.readString().also { idchksed = it }
            parcel.readString().also { idflglis = it }
            // 80th read, matching writeString(catarget) at the end of write. create and write must
            // always have the same length and order.
            parcel.readString().also { catarget = it }
        }

        /**
         * Writes the constructor property first, then the vars in declaration order. flags is not
         * consulted because every value is a plain string. The with block ends on a writeString
         * call, so the override returns Unit as Parceler requires.
         */
        override fun ReasonProfileModel.write(parcel: Parcel, flags: Int) = with(parcel) {
            // Must stay first, because create passes the first string it reads straight into the
            // constructor.
            writeString(idcodcau)
            writeString(iddescri)
            writeString(idflveac)
            writeString(idtipcon)
            writeString(idcladoc)
            writeString(idflpref)
            writeString(idappgen)
            writeString(idlisbas)
            writeString(idpregen)
            writeString(idpreute)
            writeString(idediprg)
            writeString(idedipru)
            writeString(idalitra)
            writeString(idultprg)
            writeString(idultpru)
            writeString(idflgpro)
            writeString(iddocdev)
            writeString(idediumg)
            writeString(idediumu)
            writeString(idnoming)
            writeString(idnominu)
            writeString(idsttgen)
            writeString(idsttute)
            writeString(idflcasc)
            writeString(idtipomg)
            writeString(idtipomu)
            writeString(caalfdoc)
            writeString(idblobog)
            writeString(idblobou)
            writeString(cacaures)
            writeString(idscon5u)
            writeString(idscon5g)
            writeString(idtxtli1g)
            writeString(idtxtli1u)
            writeString(idtxtli2g)
            writeString(idtxtli2u)
            writeString(idchkfig)
            writeString(idchkfiu)
            writeString(tdcodlis)
            writeString(idbloprg)
            writeString(idblopru)
            writeString(idedipgg)
            writeString(idedipgu)
            writeString(idediscg)
            writeString(idediscu)
            writeString(idnomagg)
            writeString(idnomagu)
            writeString(idflimpe)
            writeString(idflordi)
            writeString(idflrise)
            writeString(idtxtemg)
            writeString(idtxtemu)
            writeString(idedibag)
            writeString(idbloveg)
            writeString(idbloveu)
            writeString(idacccog)
            writeString(idacccou)
            writeString(idflspin)
            writeString(idspetra)
            writeString(ideditra)
            writeString(idstaage)
            writeString(caflgdis)
            writeString(idedifat)
            writeString(idedibau)
            writeString(idattoma)
            writeString(idautpre)
            writeString(idflgcom)
            writeString(idflgrap)
            writeString(idflgnov)
            writeString(tdnumsco)
            writeString(idrifest)
            writeString(idattpor)
            writeString(idedides)
            writeString(idchkprz)
            writeString(idattspe)
            writeString(idctipom)
            writeString(idblocn2)
            writeString(idchksed)
            writeString(idflglis)
            // Because writeString accepts null, no value needs a presence marker, and the layout
            // is exactly 80 strings whatever the content.
            writeString(catarget)
        }
    }

}
