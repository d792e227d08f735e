package com.evlatro.idhoc3.nation

import com.evlatro.idhoc3.adapter.MobiSpinnerAdapter

data class NationModel (val nacodnaz:String?=null) : MobiSpinnerAdapter.MobiSpinnerable {
    var nadesnaz:String? = null
    var nacodiso:String? = null
    var nacodval:String? = null

    override val spinnerItem: String
        get() = this.nacodnaz ?: "NAZIONI"

    override val spinnerItemMenu: String
        get() {
            // For example "IT - Italia"; otherwise just the code, or "".
            if (!this.nadesnaz.isNullOrEmpty())
                return "${nacodnaz} - ${this.nadesnaz}"

            return nacodnaz ?: ""
        }
}
