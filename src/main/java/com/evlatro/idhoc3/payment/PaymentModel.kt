/*
 * Holds one payment row. Only pacodice is in the constructor, so data class equality and hashCode
 * use just the code. Spinner items show the bare code, while labels add the description.
 */
package com.evlatro.idhoc3.payment

import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter
import com.evlatro.idhoc3.adapter.MobiSpinnerAdapter

data class PaymentModel(
    val pacodice: String? = null
) : MobiSpinnerAdapter.MobiSpinnerable, GenericRecyclerAdapter.Genericable {

    var padescri: String? = null
    var paobiban: String? = null
    var pasconto: String? = null
    var paspeinc: String? = null
    var paspein2: String? = null
    var pavalinc: String? = null
    var pavalin2: String? = null

    override fun getSpinnerItem(): String =
        pacodice ?: ""

    /**
     * For example, code RB with description Bank gives "RB - Bank", and a null or empty
     * description gives just "RB".
     */
    override fun getSpinnerItemMenu(): String? =
        if (padescri.isNullOrEmpty()) pacodice ?: ""
        else "$pacodice - $padescri"

    override fun getGenericLabel(): String? =
        if (padescri.isNullOrEmpty()) pacodice ?: ""
        else "$pacodice - $padescri"

}
