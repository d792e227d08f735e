/*
 * Loads rows of a reason table into ReasonProfileModel objects. getReasonProfile runs a filtered
 * query through the DatabaseHelper and passes the cursor to getReasonProfileFromCursor. That
 * method walks every row, copies each named column into a new model and closes the cursor when
 * done. An empty result and a null helper both come back as null rather than as an empty list, and
 * getReasonProfile then also returns null, so callers must read null as "nothing found". The
 * object keeps no state between calls.
 */
package com.evlatro.idhoc3.reason_profile

import android.database.Cursor

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.interfaces.CloudCauTable

object ReasonProfileDB {

    /**
     * Returns the first row whose idcodcau equals reasonProfileID, or null when the helper is null
     * or no row matches; if several rows share that id, only the first is kept.
     */
    fun getReasonProfile(dbase: DatabaseHelper?, profileID: String, reasonProfileID : String ) : ReasonProfileModel?{
        // The reason id is bound to the ? placeholder rather than joined into the selection text;
        // the three nulls fill the positional slots before profileID, which goes in as the last
        // argument.
        val cursor = dbase?.execQuery(dbase.getCloudCauTable(), CloudCauTable.COLUMNS , "idcodcau = ?", arrayOf(reasonProfileID),null,null,null,profileID )
        val reasonProfileList = getReasonProfileFromCursor(cursor)
        // get(0) is only reached with a non-null list, and the mapper never returns an empty list,
        // so index 0 always exists; for example, two matching rows give a two-element list and
        // only the first is returned.
        return reasonProfileList?.get(0)
    }

    /**
     * Returns null for a null cursor and for a cursor with no rows, never an empty list, unlike
     * the profile DAO mapper, which returns an empty list in both cases.
     */
    fun getReasonProfileFromCursor(cursor: Cursor?): List<ReasonProfileModel>? {
        // use closes the cursor after the block, even when a column read throws, and the block's
        // value, a list or null, becomes the return value.
        return cursor?.use {
            // moveToFirst returns false on an empty result, which leads to the null branch; the
            // list is only created once at least one row exists.
            if (it.moveToFirst()) {
                val reasonProfileList = ArrayList<ReasonProfileModel>()
                while (!it.isAfterLast) {
                    // Inside use, it and cursor are the same Cursor, so taking the index from one
                    // and the value from the other still reads the current row.
                    val idCau = DatabaseHelper.getFieldValue(it.getColumnIndex("idcodcau"), cursor)
                    // The idcodcau value goes into the constructor and every other column is
                    // assigned afterwards. Each name must be a column selected by
                    // CloudCauTable.COLUMNS, because getColumnIndex gives -1 for a column the
                    // query did not return.
                    val model = ReasonProfileModel(idCau)
                    model.iddescri = DatabaseHelper.getFieldValue(it.getColumnIndex("iddescri"), cursor)
                    model.idflveac = DatabaseHelper.getFieldValue(it.getColumnIndex("idflveac"), cursor)
                    model.idtipcon = DatabaseHelper.getFieldValue(it.getColumnIndex("idtipcon"), cursor)
                    model.idcladoc = DatabaseHelper.getFieldValue(it.getColumnIndex("idcladoc"), cursor)
                    model.idflpref = DatabaseHelper.getFieldValue(it.getColumnIndex("idflpref"), cursor)
                    model.idappgen = DatabaseHelper.getFieldValue(it.getColumnIndex("idappgen"), cursor)
                    model.idlisbas = DatabaseHelper.getFieldValue(it.getColumnIndex("idlisbas"), cursor)
                    model.idpregen = DatabaseHelper.getFieldValue(it.getColumnIndex("idpregen"), cursor)
                    model.idpreute = DatabaseHelper.getFieldValue(it.getColumnIndex("idpreute"), cursor)
                    model.idediprg = DatabaseHelper.getFieldValue(it.getColumnIndex("idediprg"), cursor)
                    model.idedipru = DatabaseHelper.getFieldValue(it.getColumnIndex("idedipru"), cursor)
                    model.idalitra = DatabaseHelper.getFieldValue(it.getColumnIndex("idalitra"), cursor)
                    model.idultprg = DatabaseHelper.getFieldValue(it.getColumnIndex("idultprg"), cursor)
                    model.idultpru = DatabaseHelper.getFieldValue(it.getColumnIndex("idultpru"), cursor)
                    model.idflgpro = DatabaseHelper.getFieldValue(it.getColumnIndex("idflgpro"), cursor)
                    model.iddocdev = DatabaseHelper.getFieldValue(it.getColumnIndex("iddocdev"), cursor)
                    model.idediumg = DatabaseHelper.getFieldValue(it.getColumnIndex("idediumg"), cursor)
                    model.idediumu = DatabaseHelper.getFieldValue(it.getColumnIndex("idediumu"), cursor)
                    model.idnoming = DatabaseHelper.getFieldValue(it.getColumnIndex("idnoming"), cursor)
                    model.idnominu = DatabaseHelper.getFieldValue(it.getColumnIndex("idnominu"), cursor)
                    model.idsttgen = DatabaseHelper.getFieldValue(it.getColumnIndex("idsttgen"), cursor)
                    model.idsttute = DatabaseHelper.getFieldValue(it.getColumnIndex("idsttute"), cursor)
                    model.idflcasc = DatabaseHelper.getFieldValue(it.getColumnIndex("idflcasc"), cursor)
                    model.idtipomg = DatabaseHelper.getFieldValue(it.getColumnIndex("idtipomg"), cursor)
                    model.idtipomu = DatabaseHelper.getFieldValue(it.getColumnIndex("idtipomu"), cursor)
                    model.caalfdoc = DatabaseHelper.getFieldValue(it.getColumnIndex("caalfdoc"), cursor)
                    model.idblobog = DatabaseHelper.getFieldValue(it.getColumnIndex("idblobog"), cursor)
                    model.idblobou = DatabaseHelper.getFieldValue(it.getColumnIndex("idblobou"), cursor)
                    model.cacaures = DatabaseHelper.getFieldValue(it.getColumnIndex("cacaures"), cursor)
                    model.idscon5u = DatabaseHelper.getFieldValue(it.getColumnIndex("idscon5u"), cursor)
                    model.idscon5g = DatabaseHelper.getFieldValue(it.getColumnIndex("idscon5g"), cursor)
                    model.idtxtli1g = DatabaseHelper.getFieldValue(it.getColumnIndex("idtxtli1g"), cursor)
                    model.idtxtli1u = DatabaseHelper.getFieldValue(it.getColumnIndex("idtxtli1u"), cursor)
                    model.idtxtli2g = DatabaseHelper.getFieldValue(it.getColumnIndex("idtxtli2g"), cursor)
                    model.idtxtli2u = DatabaseHelper.getFieldValue(it.getColumnIndex("idtxtli2u"), cursor)
                    model.idchkfig = DatabaseHelper.getFieldValue(it.getColumnIndex("idchkfig"), cursor)
                    model.idchkfiu = DatabaseHelper.getFieldValue(it.getColumnIndex("idchkfiu"), cursor)
                    model.tdcodlis = DatabaseHelper.getFieldValue(it.getColumnIndex("tdcodlis"), cursor)
                    model.idbloprg = DatabaseHelper.getFieldValue(it.getColumnIndex("idbloprg"), cursor)
                    model.idblopru = DatabaseHelper.getFieldValue(it.getColumnIndex("idblopru"), cursor)
                    model.idedipgg = DatabaseHelper.getFieldValue(it.getColumnIndex("idedipgg"), cursor)
                    model.idedipgu = DatabaseHelper.getFieldValue(it.getColumnIndex("idedipgu"), cursor)
                    model.idediscg = DatabaseHelper.getFieldValue(it.getColumnIndex("idediscg"), cursor)
                    model.idediscu = DatabaseHelper.getFieldValue(it.getColumnIndex("idediscu"), cursor)
                    model.idnomagg = DatabaseHelper.getFieldValue(it.getColumnIndex("idnomagg"), cursor)
                    model.idnomagu = DatabaseHelper.getFieldValue(it.getColumnIndex("idnomagu"), cursor)
                    model.idflimpe = DatabaseHelper.getFieldValue(it.getColumnIndex("idflimpe"), cursor)
                    model.idflordi = DatabaseHelper.getFieldValue(it.getColumnIndex("idflordi"), cursor)
                    model.idflrise = DatabaseHelper.getFieldValue(it.getColumnIndex("idflrise"), cursor)
                    model.idtxtemg = DatabaseHelper.getFieldValue(it.getColumnIndex("idtxtemg"), cursor)
                    model.idtxtemu = DatabaseHelper.getFieldValue(it.getColumnIndex("idtxtemu"), cursor)
                    model.idedibag = DatabaseHelper.getFieldValue(it.getColumnIndex("idedibag"), cursor)
                    model.idbloveg = DatabaseHelper.getFieldValue(it.getColumnIndex("idbloveg"), cursor)
                    model.idbloveu = DatabaseHelper.getFieldValue(it.getColumnIndex("idbloveu"), cursor)
                    model.idacccog = DatabaseHelper.getFieldValue(it.getColumnIndex("idacccog"), cursor)
                    model.idacccou = DatabaseHelper.getFieldValue(it.getColumnIndex("idacccou"), cursor)
                    model.idflspin = DatabaseHelper.getFieldValue(it.getColumnIndex("idflspin"), cursor)
                    model.idspetra = DatabaseHelper.getFieldValue(it.getColumnIndex("idspetra"), cursor)
                    model.ideditra = DatabaseHelper.getFieldValue(it.getColumnIndex("ideditra"), cursor)
                    model.idstaage = DatabaseHelper.getFieldValue(it.getColumnIndex("idstaage"), cursor)
                    model.caflgdis = DatabaseHelper.getFieldValue(it.getColumnIndex("caflgdis"), cursor)
                    model.idedifat = DatabaseHelper.getFieldValue(it.getColumnIndex("idedifat"), cursor)
                    model.idedibau = DatabaseHelper.getFieldValue(it.getColumnIndex("idedibau"), cursor)
                    model.idattoma = DatabaseHelper.getFieldValue(it.getColumnIndex("idattoma"), cursor)
                    model.idautpre = DatabaseHelper.getFieldValue(it.getColumnIndex("idautpre"), cursor)
                    model.idflgcom = DatabaseHelper.getFieldValue(it.getColumnIndex("idflgcom"), cursor)
                    model.idflgrap = DatabaseHelper.getFieldValue(it.getColumnIndex("idflgrap"), cursor)
                    model.idflgnov = DatabaseHelper.getFieldValue(it.getColumnIndex("idflgnov"), cursor)
                    model.tdnumsco = DatabaseHelper.getFieldValue(it.getColumnIndex("tdnumsco"), cursor)
                    model.idrifest = DatabaseHelper.getFieldValue(it.getColumnIndex("idrifest"), cursor)
                    model.idattpor = DatabaseHelper.getFieldValue(it.getColumnIndex("idattpor"), cursor)
                    model.idedides = DatabaseHelper.getFieldValue(it.getColumnIndex("idedides"), cursor)
                    model.idchkprz = DatabaseHelper.getFieldValue(it.getColumnIndex("idchkprz"), cursor)
                    model.idattspe = DatabaseHelper.getFieldValue(it.getColumnIndex("idattspe"), cursor)
                    model.idctipom = DatabaseHelper.getFieldValue(it.getColumnIndex("idctipom"), cursor)
                    model.idblocn2 = DatabaseHelper.getFieldValue(it.getColumnIndex("idblocn2"), cursor)
                    model.idchksed = DatabaseHelper.getFieldValue(it.getColumnIndex("idchksed"), cursor)
                    model.idflglis = DatabaseHelper.getFieldValue(it.getColumnIndex("idflglis"), cursor)
                    // Only catarget is trimmed, so a stored value such as "C1  " becomes "C1"
                    // while every other field keeps any padding it has.
                    model.catarget = DatabaseHelper.getFieldValue(it.getColumnIndex("catarget"), cursor).trim()
                    reasonProfileList.add(model)
                    // Without this step isAfterLast never turns true and the loop would read the
                    // same row forever.
                    it.moveToNext()
                }
                // The filled list is the value of the if branch, and use then returns it as the
                // result.
                reasonProfileList
            }
            else {
                // the cursor is empty
                null
            }
        }
    }

}
