package com.evlatro.idhoc3.generic_view.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.evlatro.idhoc3.R

@Composable
fun GenericZoomHeader(
    modifier: Modifier = Modifier,
    leftTitle: String? = null,
    rightTitle: String? = null,
    title: String? = null,
    leftClick: (() -> Unit)? = null,
    rightClick: (() -> Unit)? = null
) {
    val borderSize = 1.dp
    // The buttons use the same fill as this background, so only their white border sets them
    // apart.
    Row(
        modifier = modifier.background(color = colorResource(R.color.default_skin_color)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val c = LocalContext.current
        // A null or blank title hides the button even when leftClick is set. A titled button with
        // a null click handler still shows and does nothing when tapped.
        if (!leftTitle.isNullOrBlank()) {
            Button(
                onClick = { leftClick?.invoke() },
                modifier = Modifier.padding(
                    horizontal = 8.dp,
                    vertical = 0.dp
                ),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.default_skin_color)
                ),
                border = BorderStroke(borderSize, color = Color.White)
            ) {
                Text(
                    text = leftTitle,
                    color = Color.White
                )
            }
        }

        // Invisible spacer to help force the center component to the center.
        Spacer(modifier = Modifier.weight(1f))

        if (!title.isNullOrBlank()) {
            // Limiting the title to one ellipsized line keeps the header one row high and stops
            // long titles from squeezing the buttons.
            Text(
                text = title ?: "",
                modifier = Modifier.weight(1f),
                color = Color.White,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // This spacer mirrors the one above. With a title, the two spacers and the title each take
        // one third of the width the buttons leave. Without a title, the spacers split that width,
        // which pushes the right button to the end.
        Spacer(modifier = Modifier.weight(1f))

        if (!rightTitle.isNullOrBlank()) {
            Button(
                onClick = { rightClick?.invoke() },
                modifier = Modifier.padding(
                    horizontal = 8.dp,
                    vertical = 0.dp
                ),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.default_skin_color)
                ),
                border = BorderStroke(borderSize, color = Color.White)
            ) {
                Text(
                    text = rightTitle,
                    color = Color.White
                )
            }
        }
    }
}

/**
 * uppercase() ignores the device language, so the label reads the same in every locale.
 */
@Composable
private fun DetailTitleLabel(title: String) {
    Text(
        text = title.uppercase(),
        color = colorResource(R.color.default_skin_color),
        fontWeight = FontWeight.Bold
    )
}
