/*
 * Shows an item's description as uppercase plain text.
 */
package com.evlatro.idhoc3.item.detail.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject

@Composable
internal fun ItemDetailScreenDescription(
    item : GenericCodeDescriptionObject
) {
    // A null description shows as empty text.
    Text(text = item.description?.uppercase() ?: "")
}
