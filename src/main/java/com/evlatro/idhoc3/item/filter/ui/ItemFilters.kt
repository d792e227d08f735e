/*
 * Builds a Compose filter-picker screen with a header, a scrollable list of code/description rows
 * and an empty colored footer bar. ItemFiltersLayout reads mainFilterSelected and datasource from
 * the fragment view model and hands each entry to ItemFilterSingleCell. A tapped row comes back
 * through updateFilterValueSelected, and the header's back and home taps go to the main view
 * model's toggle methods.
 */
package com.evlatro.idhoc3.item.filter.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.enums.ItemFilter
import com.evlatro.idhoc3.generic_view.ui.GenericHeaderLayout
import com.evlatro.idhoc3.item.filter.ItemFilterFragmentViewModel
import com.evlatro.idhoc3.main.MainViewModel
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject

@Composable
 fun ItemFiltersLayout(mainViewModel: MainViewModel, fragmentViewModel: ItemFilterFragmentViewModel) {
    MaterialTheme {
        // The context is read once here and passed to the ItemFilter label helper for the header
        // title.
        val context= LocalContext.current
        Column(modifier = Modifier.fillMaxSize()) {
            GenericHeaderLayout(modifier = Modifier
                .height(52.dp),
                title = ItemFilter.getDescriptionFromFilter(
                    fragmentViewModel.mainFilterSelected,
                    context
                ),
                leftClick = { mainViewModel.toggleHeaderBackButtonClicked() },
                rightClick = { mainViewModel.toggleHeaderHomeButtonClicked() })


            // weight(1f) gives the list only the height left after the two 52dp bars, so the
            // footer stays at the bottom. verticalScroll lets a longer list scroll inside that
            // space.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                // forEach composes every entry at once, with no lazy list. A Divider follows each
                // row, including the last one.
                fragmentViewModel.datasource.forEach { object_item ->
                    ItemFilterSingleCell(item = object_item,
                        filter = fragmentViewModel.mainFilterSelected,
                        onClick = { item ->fragmentViewModel.updateFilterValueSelected(item) })
                    Divider() }
            }
            // The footer has no children, so it shows only as a 52dp bar in the skin color.
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .background(colorResource(id = R.color.default_skin_color))){

            }
        }
    }
}

/**
 * The whole padded row is clickable and passes its own item back to onClick. The filter may be
 * null and only goes to the label helpers.
 */
@Composable
fun ItemFilterSingleCell(
    item: GenericCodeDescriptionObject,
    filter: ItemFilter?,
    onClick: (GenericCodeDescriptionObject) -> Unit
) {
    val context= LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(item) }
            .padding(16.dp)
    ) {
        // A blank code shows the filter's fallback label, the "all" code shows the filter's all-label
        Text(
            text = if (item.code.isNullOrBlank())  ItemFilter.getFallBackLabel(filter,context)
                   else {
                // If the code is neither blank nor equal to the all_code resource, the description
                // is shown, or an empty string when the description is null.
                if (item.code ==stringResource(id = R.string.all_code )) ItemFilter.getAllLabel(filter,context)
            else item.description ?: ""} )
        // The weighted Spacer pushes detailInfo to the row's right edge.
        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = item.detailInfo ?: "",
            color = Color.Blue
        )
    }
}

/**
 * The preview item has code "code1", so its label is the description "Category 1", and its click
 * does nothing.
 */
@Composable
@Preview
private fun ItemFiltersCellPreview() {
    MaterialTheme {
        ItemFilterSingleCell(
            item = GenericCodeDescriptionObject(
                "code1",
                "Category 1",
                -1,
                "json"
            ),
            filter = ItemFilter.BRAND,
            onClick ={
                it
            })
    }
}
