package com.evlatro.idhoc3.cloud_files

import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter2

/**
 * Model che gestisce i dati legati ai files/folder contenuti sulla nuvola (estratti tramite API SyncManager2).<br></br>
 * Implementa [com.evlatro.idhoc3.adapter.GenericRecyclerAdapter2.Genericable2] in modo da potere essere utilizzato
 * da un adapter generico.
 */
data class CloudFileModel(
    var name: String?,
    var path: String?,
    var type: String?
) : GenericRecyclerAdapter2.Genericable2 {
    /**
     * The setters here ignore their argument, so writes through the interface leave the model
     * unchanged; change name or type instead.
     */
    override var code: String?
        get() = type
        set(code) {}
    override var description: String?
        get() = name
        set(description) {}
    // "F" indica un file, altrimenti una cartella
    override var iconResourceID: Int
        get() = if (type == "F") R.attr.document_find else R.attr.folder_find
        set(value) {}
    /**
     * Always null, so no detail line is supplied.
     */
    override var detailInfo: String?
        get() = null
        set(s) {}
}
