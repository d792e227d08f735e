/*
 * Holds one bank's code and description and builds its display label.
 */
package com.evlatro.idhoc3.bank

import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter

data class BankModel(
        val code: String? = null
) : GenericRecyclerAdapter.Genericable {

    /**
     * Declared outside the constructor, so data-class equality and hashCode compare only code.
     */
    var description: String? = null

    override fun getGenericLabel(): String = if (description.isNullOrEmpty()) {
        code ?: ""
    } else {
        "$code - $description"
    }
}
