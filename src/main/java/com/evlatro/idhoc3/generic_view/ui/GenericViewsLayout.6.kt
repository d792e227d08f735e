package com.evlatro.idhoc3.generic_view.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBox
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evlatro.idhoc3.R

/**
 * A null title is shown as empty text, and the row still lays out both buttons.
 */
@Composable
private fun HeaderScreen(
    modifier: Modifier = Modifier,
    leftTitle: String? = null,
    rightTitle: String? = null,
    title: String? = null,
    leftClick: () -> Unit,
    rightClick: () -> Unit
) {

    Row(
        modifier = modifier
            .background(colorResource(R.color.default_skin_color)),
        verticalAlignment = Alignment.CenterVertically
    ) {

        IconButton(leftClick) { LeftButton() }

        // Weight 1 gives the title all width left over by the two buttons, so a long title is cut
        // to one ellipsized line instead of pushing the right button out of the row.
        Text(
            text = title ?: "",
            modifier = Modifier
                .weight(1f),
            color = Color.White,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        IconButton(rightClick) { RightButton() }

    }
}

@Composable
fun EmptyListScreen(modifier: Modifier) {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Uppercased at runtime with locale-invariant rules, so the string resource keeps its
        // normal case.
        Text(
            text = stringResource(R.string.no_data_found_label)
                .uppercase()
        )
    }
}

@Preview(showSystemUi = true, showBackground = true)
@Composable
fun GenericHeaderPreview() {
    MaterialTheme {
        HeaderScreen(
            title = "Title",
            leftClick = {},
            rightClick = {}
        )
    }

}

@Preview
@Composable
fun LeftButton() {
    // Same fill as the header background; the white border is what outlines the button against it.
    Button(
        onClick = {},
        modifier = Modifier.padding(8.dp),
        colors = ButtonDefaults.buttonColors(
            colorResource(R.color.default_skin_color),
        ),
        border = BorderStroke(1.dp, Color.White)
    ) {
        Icon(Icons.Outlined.AccountBox, contentDescription = "Left")
    }
}
