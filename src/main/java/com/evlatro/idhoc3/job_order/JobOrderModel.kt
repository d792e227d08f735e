/*
 * Represents one job order for generic recycler lists, labelled by its code alone, or by code and
 * description once a description is set.
 */
package com.evlatro.idhoc3.job_order

import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter

data class JobOrderModel(val code: String? = null) : GenericRecyclerAdapter.Genericable {

    var description: String? = null


    override fun getGenericLabel(): String {
        return if (description.isNullOrEmpty()) {
            code ?: ""
        } else {
            "$code - $description"
        }
    }

}
