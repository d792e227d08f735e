/*
 * Reads one row from confprofili by id and maps its columns onto a new ProfileModel, taking alpha
 * from shared preferences rather than from the row. The caller gets null when no row matches or
 * when an SQLException is caught, so a null result does not say which of the two happened.
 */
package com.evlatro.idhoc3.profile;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.UtilityClass;

public class ProfileModelDB {

    /**
     * Returns the first matching profile or null; context is only used for the alpha preference
     * lookup.
     */
    public static ProfileModel getProfile(String itprofile, DatabaseHelper dBase, Context context) {

        ProfileModel profile = null;
        Cursor c = null;

        try {

            // quotes are doubled so the id cannot break out of the SQL literal
            String escapedId = itprofile == null ? "null" : itprofile.replace("'", "''");
            // With doubled quotes, the id a'b yields Where _id = 'a''b'; a null id becomes the
            // text null and so only matches a row whose id is that string.
            StringBuilder query = new StringBuilder();
            query.append("Select *\n");
            query.append("From confprofili\n");
            query.append("Where _id = '").append(escapedId).append("'");
            c = dBase.execQuery(query.toString());

            // Only the first row is read; any further rows with the same id are ignored.
            if (c.moveToFirst()) {
                profile = new ProfileModel();
                // The id comes from the argument, not the _id column.
                profile.set_id(itprofile);
                profile.setProfilename(c.getString(c.getColumnIndex("profilename")));
                profile.setServerurl(c.getString(c.getColumnIndex("serverurl")));
                profile.setUtente(c.getString(c.getColumnIndex("utente")));
                profile.setPassword(c.getString(c.getColumnIndex("password")));
                profile.setAzienda(c.getString(c.getColumnIndex("azienda")));
                profile.setEsercizio(c.getString(c.getColumnIndex("esercizio")));
                // For id 3 the preference key is "alfadoc3".
                profile.setAlpha(UtilityClass.getPreferenceSel(context, "alfadoc" + itprofile));
                profile.setImagepath(c.getString(c.getColumnIndex("imagepath")));
                profile.setAttachpath(c.getString(c.getColumnIndex("attachpath")));
                profile.setSetted(c.getString(c.getColumnIndex("setted")));
            }

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // c stays null if execQuery threw before returning a cursor.
            if (c != null)
                c.close();
        }

        return profile;
    }

}
