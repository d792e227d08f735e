/*
 * Composable function object that shows the localized label getDescription returns for one
 * SearchFilterType, using the given Context.
 */
package com.evlatro.idhoc3.generic_view.ui

import android.content.Context
import androidx.compose.runtime.Composable
import com.evlatro.idhoc3.enums.SearchFilterType

private class FilterBoxTypeText(
    private val type: SearchFilterType,
    private val context: Context
) {
    @Composable
    operator fun invoke() {
        androidx.compose.material3.Text(type.getDescription(context))
    }
}
