/*
 * Builds a Compose screen with a header, a scrolling list of code/description rows and a bottom
 * bar. ItemMasterAdditionalLayout stacks the three parts in a column. The header's back and home
 * clicks go straight to MainViewModel. Each list entry is drawn by
 * SingleItemMasterAdditionalLayout, which hands the tapped item back through onItemSelection. The
 * only state held here is the list's remembered scroll position.
 */
package com.evlatro.idhoc3.item.master.additional.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.generic_view.ui.GenericHeaderLayout
import com.evlatro.idhoc3.main.MainViewModel
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject

@Composable
fun ItemMasterAdditionalLayout(
    mainViewModel: MainViewModel,
    list: List<GenericCodeDescriptionObject>,
    title: String? = null,
    onItemSelection: (GenericCodeDescriptionObject) -> Unit,
) {
    MaterialTheme {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // A null title is shown as an empty string, so the header always gets text.
            GenericHeaderLayout(
                modifier = Modifier.height(52.dp),
                title = title ?: "",
                leftClick = mainViewModel::toggleHeaderBackButtonClicked,
                rightClick = mainViewModel::toggleHeaderHomeButtonClicked
            )
            // weight(1f) gives the list whatever height is left between the two 52dp bars. This
            // keeps the bottom bar on screen, and a long list scrolls instead of pushing the bar
            // away.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                list.forEach { item ->
                    SingleItemMasterAdditionalLayout(item, onItemSelection)
                    // A divider follows every row, including the last one.
                    Divider()
                }
            }
            // The bar matches the header's 52dp height and is filled with the skin colour.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .background(colorResource(R.color.default_skin_color)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

            }
        }
    }
}

@Composable
internal fun SingleItemMasterAdditionalLayout(item: GenericCodeDescriptionObject, onClick: (GenericCodeDescriptionObject) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // clickable comes before padding, so the whole padded row, not just its content,
                // responds to taps.
                onClick(item)
            }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is tinted in the skin colour, and its content description is empty.
        Icon(
            painter = painterResource(item.iconResourceId),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            tint = colorResource(R.color.default_skin_color),
        )
        Spacer(Modifier.width(16.dp))
        // A null description shows as empty text. uppercase() is locale-invariant, so the result
        // does not depend on the device language.
        Text(
            text = (item.description ?: "").uppercase()
        )
    }
}

@Preview
@Composable
private fun SingleItemMasterAdditionalLayoutPreview() {
    MaterialTheme {

    }
}
