/*
 * Stores and reads a long value, such as a last sync stats time, in the default shared
 * preferences. Each key is scoped to the current profile.
 */
package com.evlatro.idhoc3.miscellanea;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evlatro.idhoc3.UtilityClass;

public class SharedPreferencesHelper
{
    private static String getPreferenceKeyWithProfile(String actualKey, Context context)
    {
        // Appends the profile id to the key. For example, key "stats" with profile id 3 becomes
        // "stats_3", so each profile keeps its own value.
        return actualKey + "_" + UtilityClass.getIDProfilo(context);
    }

    public static long getLastSyncStatsDate(Context context, String key)
    {
        // Returns -1 when nothing has been stored for this key and profile.
        return
            PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong(getPreferenceKeyWithProfile(key, context), -1);
    }

    public static void setLastSyncStatsDate(Context context, String key, long value)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(getPreferenceKeyWithProfile(key, context), value);
        // apply() writes in the background. The new value is readable from this preferences object
        // at once, but it is not yet on disk.
        editor.apply();
    }
}
