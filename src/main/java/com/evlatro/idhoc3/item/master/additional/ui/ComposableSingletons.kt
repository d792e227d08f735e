/*
 * Holds a sample composable that renders one additional-menu row for a documents entry with an
 * empty click handler, for previewing the layout.
 */
package com.evlatro.idhoc3.item.master.additional.ui

import androidx.compose.runtime.Composable

import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject

object ComposableSingletons {

    internal val singleItemPreview : @Composable () -> Unit = {
        SingleItemMasterAdditionalLayout(
            item = GenericCodeDescriptionObject("doc","DOCUMENTS",R.drawable.folder_find_blue)
        )
        { }
    }
}
