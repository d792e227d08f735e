/*
 * Copies a local file into whatever a content Uri points to. It returns true only when the copy
 * completes, and returns false for a null Uri or any exception.
 */
package com.evlatro.idhoc3.document.compiling.multiple2.document_items.presenter

import android.content.Context
import android.net.Uri
import java.io.File
import org.apache.commons.io.FileUtils

internal fun copyTechnicalFile(uri: Uri?, source: File, context: Context): Boolean {
    var success = false
    if(uri != null) {
        try {
            val pfd = context.contentResolver.openOutputStream(uri, "w")
            // use closes the output stream even if the copy throws.
            pfd.use { FileUtils.copyFile(source, it) }
            success = true

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    return success
}
