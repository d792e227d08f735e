/*
 * Nation row shown in spinners; equals and hashCode compare only nacodnaz, because the other
 * fields live in the body.
 */
package com.evlatro.idhoc3.nation

import com.evlatro.idhoc3.adapter.MobiSpinnerAdapter

data class NationModel (val nacodnaz:String?=null) : MobiSpinnerAdapter.MobiSpinnerable {
    var nadesnaz:String? = null
    var nacodiso:String? = null
    var nacodval:String? = null

    /**
     * A null code, as in the empty first row, shows "NAZIONI".
     */
    override fun getSpinnerItem(): String = this.nacodnaz ?: "NAZIONI"

    override fun getSpinnerItemMenu(): String {
            if (!this.nadesnaz.isNullOrEmpty())
                return "${nacodnaz} - ${this.nadesnaz}"

            return nacodnaz ?: ""
        }
}
