/*
 * Shows a full-screen filter chooser with three parts: a header whose back and home buttons notify
 * the MainViewModel, a scrollable list of filter options, and an empty bottom bar. The list starts
 * with an "all" entry and is followed by four ItemFilter entries, each pairing a code with a
 * readable description. Tapping a row hands its GenericCodeDescriptionObject to the caller's
 * onClick, and nothing here remembers which option was chosen.
 */
package com.evlatro.idhoc3.item.filter.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.enums.ItemFilter
import com.evlatro.idhoc3.generic_view.ui.GenericHeaderLayout
import com.evlatro.idhoc3.main.MainViewModel
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject

@Composable
fun ItemFilterChooserLayout(
    mainViewModel: MainViewModel,
    onClick: (GenericCodeDescriptionObject) -> Unit
) {
    MaterialTheme() {
        // getDescriptionFromFilter takes a Context, so the context is read once here and passed to
        // each call.
        val context = LocalContext.current
        // The list is built fresh on every recomposition, and the order of the adds below is the
        // order shown on screen.
        val list = ArrayList<GenericCodeDescriptionObject>()
        // Unlike the other entries, the "all" code comes from a string resource rather than an
        // ItemFilter value.
        list.add(
            GenericCodeDescriptionObject(stringResource(R.string.all_code),
                stringResource(R.string.all_male_label))
        )

        list.add(
            GenericCodeDescriptionObject(ItemFilter.BRAND.value,
                ItemFilter.getDescriptionFromFilter(ItemFilter.BRAND, context))
        )
        list.add(GenericCodeDescriptionObject(ItemFilter.FAMILY.value,
            ItemFilter.getDescriptionFromFilter(ItemFilter.FAMILY, context)))
        list.add(
            GenericCodeDescriptionObject(ItemFilter.PRODUCT_GROUP.value,
                ItemFilter.getDescriptionFromFilter(ItemFilter.PRODUCT_GROUP, context))
        )
        list.add(
            GenericCodeDescriptionObject(ItemFilter.HOMOGENEOUS_CATEGORY.value,
                ItemFilter.getDescriptionFromFilter(ItemFilter.HOMOGENEOUS_CATEGORY, context))
        )

        Column(
            modifier = Modifier.fillMaxSize()
        ) {

            GenericHeaderLayout(modifier = Modifier.height(52.dp),
                title = stringResource(R.string.filters_label),
                leftClick = { mainViewModel.toggleHeaderBackButtonClicked() },
                rightClick = { mainViewModel.toggleHeaderHomeButtonClicked() })

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {

                list.forEach { filter ->
                    ItemFilterSingleCell(filter, onClick)
                    // A Divider follows every cell, including the last one.
                    Divider()
                }
            }

            // Empty bottom bar in the skin color
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .background(colorResource(id = R.color.default_skin_color)),
            ) {

            }
        }
    }
}

@Composable
private fun ItemFilterSingleCell(
    filter: GenericCodeDescriptionObject,
    onClick: (GenericCodeDescriptionObject) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onClick(filter)
            }
            .padding(16.dp)
    ) {
        // A null description shows as blank text, but the row can still be tapped.
        val description = filter.description ?: ""
        Text(description)
    }
}
