/*
 * Loads the offices linked to an account from des_dive, joined to clifor, and turns each cursor
 * row into an OfficeModel. getAllOfficesPerAccounts builds the WHERE clause and its bound
 * arguments together. It runs the query through DatabaseHelper.execQuery and passes the cursor to
 * getOfficesFromCursor. The order of the values list must match the order of the ? placeholders in
 * whichever WHERE clause is chosen. When at least one office is found, the caller can ask for an
 * OfficeModel("xxx") row to be put first.
 */
package com.evlatro.idhoc3.office

import android.database.Cursor

import com.evlatro.idhoc3.DatabaseHelper

object OfficeDB {

    /**
     * Column list for the select. getOfficesFromCursor reads each value back by column name, so a
     * column added here reaches OfficeModel only if a matching read is added there.
     */
    private const val ALL_OFFICE_FIELDS = "des_dive.ddtipcon, des_dive.ddcodice, des_dive.ddcoddes, " +
            "des_dive.ddtiprif, des_dive.ddnomdes, des_dive.ddindiri, des_dive.dd___cap, " +
            "des_dive.ddlocali, des_dive.ddprovin, des_dive.ddcodnaz, des_dive.ddperson, " +
            "des_dive.ddtelefo, des_dive.dd_email, des_dive.dd__note, des_dive.ddfldefa, " +
            "des_dive.ddtelfax, des_dive.latitude, des_dive.longitude, des_dive.elabcoord, " +
            "des_dive.notipnom, des_dive.noflgsed, des_dive.nocodcon, des_dive.dn___pec"


    /**
     * Matches two kinds of rows within profileID. The first kind has ddcodice equal to accountCode
     * and ddtipcon "C". The second has nocodcon equal to accountCode, ddtipcon "N" and notipnom
     * "C". orderByClause is pasted into the SQL text, not bound. The result is null when dBase is
     * null or no row matches, and never an empty list.
     */
    fun getAllOfficesPerAccounts(dBase: DatabaseHelper?, profileID: String?, orderByClause: String?, addEmptyRow: Boolean = false, accountCode: String, documentHolderType: String?): MutableList<OfficeModel>? {
        // Bound in placeholder order: the code/"C" pair for the direct branch, then the three
        // values for the nocodcon branch, then the profile.
        val values = mutableListOf(
            accountCode, "C",
            accountCode, "N", "C",
            profileID
        )

        val whereClause: String

        // For holder type "N", ignoring case, an "S" is appended last because it binds the
        // trailing noflgsed <> ? placeholder. Under SQL comparison rules this also drops rows
        // whose noflgsed is NULL.
        if (documentHolderType != null && documentHolderType.equals("N", true)){
            values.add("S")

            whereClause = "((des_dive.ddcodice = ? and des_dive.ddtipcon = ?) " +
                    "or (des_dive.nocodcon = ? and des_dive.ddtipcon = ? and des_dive.notipnom = ?))" +
                    " and des_dive.itprofilo = ? and des_dive.noflgsed <> ?"
        }else{
            whereClause = "((des_dive.ddcodice = ? and des_dive.ddtipcon = ?) " +
                    "or (des_dive.nocodcon = ? and des_dive.ddtipcon = ? and des_dive.notipnom = ?))" +
                    " and des_dive.itprofilo = ?"
        }

        // The inner join keeps only offices whose ddcodice has a clifor row in the same profile.
        // no_stato is taken from that clifor row.
        val query = "Select $ALL_OFFICE_FIELDS, clifor.no_stato\n" +
                "From des_dive inner join clifor on des_dive.ddcodice = clifor.ancodice and des_dive.itprofilo = clifor.itprofilo\n" +
                "Where $whereClause\n" +
                "Order by $orderByClause"

        // A null dBase skips the query, so the cursor and the result are null.
        val offices = getOfficesFromCursor(dBase?.execQuery(query, values.toTypedArray()))

        // Only a non-empty result gets the placeholder at index 0. A query with no rows still
        // returns null, not a list holding just the placeholder.
        if(!offices.isNullOrEmpty() && addEmptyRow){
            offices.add(0, OfficeModel("xxx"))
        }


        return offices
    }


    /**
     * use closes the cursor even if reading throws. A null cursor or zero rows gives null.
     * Otherwise the list has one model per row, in cursor order, and each field is found by column
     * name.
     */
    fun getOfficesFromCursor(cursor: Cursor?): MutableList<OfficeModel>? =

        cursor?.use { c ->
            if (c.moveToFirst()){
                ArrayList<OfficeModel>().apply {
                    while (!c.isAfterLast){
                        add(
                            OfficeModel().apply {
                                ddtipcon = DatabaseHelper.getFieldValue(c.getColumnIndex("ddtipcon"), c)
                                ddcodice = DatabaseHelper.getFieldValue(c.getColumnIndex("ddcodice"), c)
                                ddcoddes = DatabaseHelper.getFieldValue(c.getColumnIndex("ddcoddes"), c)
                                ddtiprif = DatabaseHelper.getFieldValue(c.getColumnIndex("ddtiprif"), c)
                                ddnomdes = DatabaseHelper.getFieldValue(c.getColumnIndex("ddnomdes"), c)
                                ddindiri = DatabaseHelper.getFieldValue(c.getColumnIndex("ddindiri"), c)
                                dd___cap = DatabaseHelper.getFieldValue(c.getColumnIndex("dd___cap"), c)
                                ddlocali = DatabaseHelper.getFieldValue(c.getColumnIndex("ddlocali"), c)
                                ddprovin = DatabaseHelper.getFieldValue(c.getColumnIndex("ddprovin"), c)
                                ddcodnaz = DatabaseHelper.getFieldValue(c.getColumnIndex("ddcodnaz"), c)
                                ddperson = DatabaseHelper.getFieldValue(c.getColumnIndex("ddperson"), c)
                                ddtelefo = DatabaseHelper.getFieldValue(c.getColumnIndex("ddtelefo"), c)
                                dd_email = DatabaseHelper.getFieldValue(c.getColumnIndex("dd_email"), c)
                                dd__note = DatabaseHelper.getFieldValue(c.getColumnIndex("dd__note"), c)
                                ddfldefa = DatabaseHelper.getFieldValue(c.getColumnIndex("ddfldefa"), c)
                                ddtelfax = DatabaseHelper.getFieldValue(c.getColumnIndex("ddtelfax"), c)
                                latitude = DatabaseHelper.getFieldValue(c.getColumnIndex("latitude"), c)
                                longitude = DatabaseHelper.getFieldValue(c.getColumnIndex("longitude"), c)
                                elabcoord = DatabaseHelper.getFieldValue(c.getColumnIndex("elabcoord"), c)
                                notipnom = DatabaseHelper.getFieldValue(c.getColumnIndex("notipnom"), c)
                                noflgsed = DatabaseHelper.getFieldValue(c.getColumnIndex("noflgsed"), c)
                                nocodcon = DatabaseHelper.getFieldValue(c.getColumnIndex("nocodcon"), c)
                                dn___pec = DatabaseHelper.getFieldValue(c.getColumnIndex("dn___pec"), c)
                                no_stato = DatabaseHelper.getFieldValue(c.getColumnIndex("no_stato"), c)
                            }
                        )

                        // Without advancing, isAfterLast never becomes true and the loop does not
                        // end.
                        c.moveToNext()
                    }
                }
            } else {
                null
            }
        }

}
