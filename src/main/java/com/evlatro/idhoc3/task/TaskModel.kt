/*
 * Holds one task's code and type, plus a description used only to build the label shown by
 * GenericRecyclerAdapter.
 */
package com.evlatro.idhoc3.task

import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter

data class TaskModel(val atcodatt: String? = null, val attipatt: String? = null) : GenericRecyclerAdapter.Genericable {

    var atdescri: String? = null
    override fun getGenericLabel(): String {
        return (if(atdescri.isNullOrEmpty()) atcodatt ?: "" else "$atcodatt - $atdescri")
    }

}
