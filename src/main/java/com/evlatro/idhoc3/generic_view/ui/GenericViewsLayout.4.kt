package com.evlatro.idhoc3.generic_view.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.enums.SearchFilterBy
import com.evlatro.idhoc3.enums.SearchFilterType
import java.util.EnumSet

// Draws the code, description and type-filter controls in one row.
@Composable
private fun FilterBoxLayout(
    modifier: Modifier,
    searchByFiltersSelected: EnumSet<SearchFilterBy>,
    filterTypeSelected: SearchFilterType,
    onCodeClick: () -> Unit,
    onDescriptionClick: () -> Unit,
    onFilterChange: (SearchFilterType) -> Unit
) {
    val context = LocalContext.current
    val filters = SearchFilterType.Companion.getFilters()
    val isMenuOpen = remember { mutableStateOf(false) }
    // The remembered flags read the parameters only on the first composition; a later change to
    // searchByFiltersSelected or filterTypeSelected does not reset them.
    val isCodeSelected =
        remember { mutableStateOf(searchByFiltersSelected.contains(SearchFilterBy.SEARCH_BY_CODE)) }
    val isDescriptionSelected = remember {
        mutableStateOf(
            searchByFiltersSelected.contains(
                SearchFilterBy.SEARCH_BY_DESCRIPTION
            )
        )
    }
    val searchFilterSelected = remember { mutableStateOf(filterTypeSelected) }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // The local flag flips before onCodeClick runs, whatever the caller does with the click,
        // so the highlight follows taps, not the caller's set.
        Button(
            onClick = {
                isCodeSelected.value = !isCodeSelected.value// État local
                onCodeClick()
            },
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (isCodeSelected.value) colorResource(R.color.default_skin_color) else Color.White
            ),
            border = BorderStroke(1.dp, Color.White)
        ) {
            Text(
                text = stringResource(R.string.code_label).uppercase(),
                color = if (!isCodeSelected.value) colorResource(R.color.default_skin_color) else Color.White
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        Button(
            onClick = {
                isDescriptionSelected.value = !isDescriptionSelected.value
                onDescriptionClick()
            },
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (isDescriptionSelected.value) colorResource(R.color.default_skin_color) else Color.White
            ),
            border = BorderStroke(1.dp, Color.White)
        ) {
            Text(
                text = stringResource(R.string.description_label).uppercase(),
                color = if (!isDescriptionSelected.value) colorResource(R.color.default_skin_color) else Color.White
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // weight(1f) gives the type selector all width left after the two fixed buttons; the Box
        // also anchors the DropdownMenu below it.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            Button(
                onClick = { isMenuOpen.value = !isMenuOpen.value },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.default_skin_color)
                ),
                border = BorderStroke(1.dp, Color.White)
            ) {
                Text(
                    searchFilterSelected.value.getDescription(context),
                    color = Color.White
                )
            }

            DropdownMenu(
                expanded = isMenuOpen.value,
                onDismissRequest = { isMenuOpen.value = false }
            ) {
                // Choosing an item stores it locally and closes the menu before notifying, so the
                // button label changes even if onFilterChange does nothing.
                filters.forEach { filter ->
                    DropdownMenuItem(
                        text = { Text(filter.getDescription(context)) },
                        onClick = {
                            searchFilterSelected.value = filter
                            isMenuOpen.value = false
                            onFilterChange(filter)
                        }
                    )
                }
            }
        }

    }
}
