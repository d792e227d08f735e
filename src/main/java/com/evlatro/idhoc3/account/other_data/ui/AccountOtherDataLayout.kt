/*
 * Shows the account's extra data as a list of code and description pairs, taken from the view
 * model's otherData map. AccountOtherDataScreen wraps Body in MaterialTheme. Body either shows a
 * centred empty-list label or a scrolling card of rows. Each row is drawn by SingleDataView, which
 * places an upper-cased title above an indented value.
 */
package com.evlatro.idhoc3.account.other_data.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.generic_view.ui.EmptyListLabel
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject

@Composable
fun AccountOtherDataScreen(viewModel: AccountOtherDataViewModel) {
    MaterialTheme {
        // Body only receives the map read here, not the view model itself.
        Body(viewModel.otherData)
    }
}

@Composable
internal fun Body(data: Map<Int, GenericCodeDescriptionObject>?) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White)
    ) {
        // A null map and an empty map both show the empty label, so the card is never drawn
        // without rows.
        if(data == null || data.isEmpty())
            Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                EmptyListLabel(modifier = Modifier
                    .fillMaxWidth())
            }
        else
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                // The enclosing column takes the remaining height through weight(1f) and scrolls,
                // so a long list scrolls instead of being clipped; this spacer and the one after
                // the card keep it 16dp from the top and bottom.
                Spacer(modifier = Modifier.height(16.dp))
                Card(shape = RoundedCornerShape(16.dp)) {
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(R.color.default_skin_color_light))
                        .padding(16.dp)) {
                        // Map keys are not shown; rows follow the map's iteration order. Every
                        // row, including the last, is followed by a 16dp spacer, so the card's
                        // bottom gap is that spacer plus the 16dp padding.
                        data.entries.forEach {
                            SingleDataView(
                                item = it.value
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
    }
}

@Composable
private fun SingleDataView(item: GenericCodeDescriptionObject) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // A null code becomes an empty title line; TitleLabel upper-cases it, so "iban" shows as
        // "IBAN".
        TitleLabel(title = item.code ?: "")
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This spacer indents the description 16dp under its title.
            Spacer(modifier = Modifier.width(16.dp))
            ValueLabel(value = item.description ?: "")
        }
    }
}

@Composable
private fun TitleLabel(
    title: String,
) {
    Text(
        text = title.uppercase(),
        color = Color.Blue,
        fontSize = 18.sp
    )
}

@Composable
private fun ValueLabel(
    value: String?
) {
    // SingleDataView has already replaced a null description with an empty string, so this
    // fallback only matters for other callers.
    Text(
        text = value ?: "",
        color = Color.Black,
        fontSize = 18.sp
    )
}

@Preview
@Composable
fun BodyPreview() {
    MaterialTheme {
    }
}
