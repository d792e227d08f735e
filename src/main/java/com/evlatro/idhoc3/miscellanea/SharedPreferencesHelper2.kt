/*
 * Turns the default-preferences string stored under KEY_NOMINATIVE_EDIT_PAYMENT into a boolean.
 */
package com.evlatro.idhoc3.miscellanea

import android.content.Context
import androidx.preference.PreferenceManager

object SharedPreferencesHelper2
{
    const val KEY_NOMINATIVE_EDIT_PAYMENT = "vnedipag"

    fun nominativesCanEditPayment(context: Context): Boolean
    {
        val payment = PreferenceManager.getDefaultSharedPreferences(context)
            .getString(KEY_NOMINATIVE_EDIT_PAYMENT, null)

        // True only for "S" in any case; a missing key or any other value gives false.
        return payment != null && payment.equals("S", true)
    }
}
