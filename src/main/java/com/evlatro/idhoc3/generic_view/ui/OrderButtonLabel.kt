/*
 * Composable function object that shows the text getLabelForMenu returns for one SearchFilterOrder
 * value, using the given Context.
 */
package com.evlatro.idhoc3.generic_view.ui

import android.content.Context
import androidx.compose.runtime.Composable
import com.evlatro.idhoc3.enums.SearchFilterOrder

private class OrderButtonLabel(
    private val order: SearchFilterOrder,
    private val context: Context
) {
    @Composable
    operator fun invoke() {
        androidx.compose.material3.Text(order.getLabelForMenu(context))
    }
}
