/*
 * Holds a port's code and description. Both are data class properties, so both take part in
 * equality, and the label joins them with a space.
 */
package com.evlatro.idhoc3.port

import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter
import com.evlatro.idhoc3.interfaces.PortiTable

data class PortModel(
    var pocodport: String = "",
    var podespor: String?= null
) : PortiTable, GenericRecyclerAdapter.Genericable {

    override fun getGenericLabel(): String? {
        return "$pocodport $podespor"
    }

}
