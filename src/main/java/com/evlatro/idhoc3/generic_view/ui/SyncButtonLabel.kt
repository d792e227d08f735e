/*
 * Composable function object that shows the given text converted to upper case.
 */
package com.evlatro.idhoc3.generic_view.ui

import androidx.compose.runtime.Composable

private class SyncButtonLabel(
    private val value: String
) {
    @Composable
    operator fun invoke() {
        androidx.compose.material3.Text(value.uppercase())
    }
}
