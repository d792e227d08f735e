package com.evlatro.idhoc3.generic_view.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evlatro.idhoc3.UtilityClass

/**
 * Stacks the title above the value. The value row is indented 8.dp on each side.
 */
@Composable
fun DetailSingleViewInColumn(
    modifier: Modifier,
    title: String,
    value: String?,
    applyColors: Triple<Color, Color, Color>? = null,
    formatNumber: Int? = null
) {
    var txt = value
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DetailTitleLabel(title)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Color picked by the sign of the value: second if positive, third if negative, first otherwise
            var txtColor: Color? = null
            if (applyColors != null){
                // The colour comes from the raw value, not the formatted text, so formatting never
                // changes it.
                val convertedValue = UtilityClass.fromStringToDouble(value)

                when{
                    convertedValue > (0.0) -> {
                        txtColor = applyColors.second
                    }
                    convertedValue < 0.0 -> {
                        txtColor = applyColors.third
                    }
                    else -> {
                        txtColor = applyColors.first
                    }
                }
            }
            if (formatNumber != null)
                // This is true only for a non-null, non-blank value, which makes the !! below
                // hold. Otherwise the raw value is shown, and null becomes an empty string.
                if (value?.isNullOrBlank() == false)
                    txt = UtilityClass.format(value!!, formatNumber).trim()
            // Without applyColors the text is always black, whatever the theme.
            Text(
                text = txt ?: "",
                color = txtColor ?: Color.Black
            )
        }

    }
}

/**
 * Puts the title and value on one line, vertically centred.
 */
@Composable
fun DetailSingleViewInRow(
    modifier: Modifier,
    title: String,
    value: String?,
    applyColors: Triple<Color, Color, Color>? = null,
    formatNumber: Int? = null
) {

    var txt = value
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color picked by the sign of the value: second if positive, third if negative, first otherwise
        var txtColor: Color? = null
        if (applyColors != null){
            // As in the column variant, the colour is based on the unformatted value.
            val convertedValue = UtilityClass.fromStringToDouble(value)

            when{
                convertedValue > (0.0) -> {
                    txtColor = applyColors.second
                }
                convertedValue < 0.0 -> {
                    txtColor = applyColors.third
                }
                else -> {
                    txtColor = applyColors.first
                }
            }
        }

        if (formatNumber != null)
            if (value?.isNullOrBlank() == false)
                txt = UtilityClass.format(value!!, formatNumber).trim()

        DetailTitleLabel(title)
        // Takes all leftover width, so the value sits at the row's end, away from the title.
        Spacer(Modifier.weight(1f))
        Text(
            text = txt ?: "",
            color = txtColor ?: Color.Black
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun DetailSingleViewColumnPreview() {
    MaterialTheme {

    }
}
