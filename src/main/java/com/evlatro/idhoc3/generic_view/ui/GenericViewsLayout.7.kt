package com.evlatro.idhoc3.generic_view.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.evlatro.idhoc3.R

// Centred row holding the uppercased "no stats found" message in large text.
@Composable
fun EmptyListLabel(modifier: Modifier) {
    // Centring only shows when the caller's modifier gives the row more room than the text needs.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
        modifier = modifier
    ) {
        // Kotlin's uppercase() ignores the device locale, so language-specific casing rules are
        // not applied to the translated message.
        val msgListEmpty = stringResource(id = R.string.txMsgNoStatsFound).uppercase()
        Text(text = msgListEmpty, fontSize = 24.sp)
    }
}
