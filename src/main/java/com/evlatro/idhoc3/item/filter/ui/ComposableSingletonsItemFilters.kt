package com.evlatro.idhoc3.item.filter.ui

import androidx.compose.runtime.Composable
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject

@Suppress("ktlint")
internal object ComposableSingletonsItemFilters {
    /**
     * Shared lambda drawing one sample filter cell that has no filter.
     */
    @JvmField
    val itemFilterCellPreview: @Composable () -> Unit = {
            ItemFilterSingleCell(GenericCodeDescriptionObject("ACC", "Accessori", -1, "81"), filter = null) {}
    }
}
