/*
 * Builds the item-master screen in Compose, driven by ItemMasterViewModel. ItemMasterLayout reads
 * the view model's LiveData for the progress flag, the search-by set and the match type, and
 * stacks a header, a search box, a middle section and a footer with sync, ordering and a print
 * menu. The middle section shows a spinner, the item list or an empty label. User actions go back
 * as view-model calls, and the header's back and home buttons go to MainViewModel.
 * ItemMasterBodyLayout draws rows through ItemMasterSingleCell and calls onEndReached when
 * scrolling nears the end, which the screen wires to updateOffset.
 */
package com.evlatro.idhoc3.item.master.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.enums.SearchFilterBy
import com.evlatro.idhoc3.enums.SearchFilterOrder
import com.evlatro.idhoc3.enums.SearchFilterType
import com.evlatro.idhoc3.generic_view.ui.EmptyListLabel
import com.evlatro.idhoc3.generic_view.ui.GenericHeaderLayout
import com.evlatro.idhoc3.generic_view.ui.OrderButton
import com.evlatro.idhoc3.generic_view.ui.SearchBoxLayout
import com.evlatro.idhoc3.generic_view.ui.SyncButton
import com.evlatro.idhoc3.item.ItemModel2
import com.evlatro.idhoc3.item.master.ItemMasterViewModel
import com.evlatro.idhoc3.main.MainViewModel
import java.util.EnumSet

/**
 * Composes the full screen; the middle section takes weight(1f), so it fills whatever height the
 * 52dp header, the search box and the 52dp footer leave.
 */
@Composable
fun ItemMasterLayout(
    mainViewModel: MainViewModel,
    viewModel: ItemMasterViewModel
) {
    MaterialTheme {
        // observeAsState yields null until its LiveData holds a value, so the search box below
        // falls back to defaults on first composition.
        val showProgressBarState = viewModel.showProgressBar.observeAsState()
        val searchByFilterState = viewModel.searchByFilter.observeAsState()
        val searchFilterTypeState = viewModel.searchFilterType.observeAsState()

        // Remembered across recompositions; the more-options button opens the menu, and a dismiss
        // or any menu item closes it.
        val menuExpanded = remember { mutableStateOf(false) }
        // Holds a single entry; every entry in this list runs onPrintReportRequest, whatever its label.
        val printLabels = listOf(
            stringResource(R.string.txDialogBtnPrintInve)
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // title is null when no filter value is selected.
            GenericHeaderLayout(
                modifier = Modifier.height(52.dp),
                title = viewModel.filterValueSelected?.third,
                leftClick = { mainViewModel.toggleHeaderBackButtonClicked() },
                rightClick = { mainViewModel.toggleHeaderHomeButtonClicked() }
            )
            // With no search-by value observed yet, every SearchFilterBy value is passed as
            // selected and the match type defaults to CONTAINS.
            SearchBoxLayout(
                modifier = Modifier,
                defaultText = viewModel.searchSequence,
                searchByFiltersSelected = searchByFilterState.value ?: EnumSet.allOf(SearchFilterBy::class.java),
                onCodeClick = { viewModel.updateSearchByFilter(SearchFilterBy.SEARCH_BY_CODE) },
                onDescriptionClick = { viewModel.updateSearchByFilter(SearchFilterBy.SEARCH_BY_DESCRIPTION) },
                searchFilterTypeSelected = searchFilterTypeState.value ?: SearchFilterType.CONTAINS,
                onSearchChange = { viewModel.updateSearchSequence(it) },
                onFilterChange = { viewModel.updateSearchFilterType(it) },
                onSearchStart = { viewModel.startSearchTask() }
            )
            // Order decides the branch: while showProgressBar is true the spinner replaces the
            // list even if items are already loaded.
            when {
                showProgressBarState.value == true -> {
                    Row(
                        modifier = Modifier.weight(1f).fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CircularProgressIndicator(
                            color = colorResource(id = R.color.default_skin_color)
                        )
                    }
                }
                // A null dataSource makes this comparison false, so both null and empty lists fall
                // through to the empty label.
                viewModel.dataSource?.isNotEmpty() == true -> {
                    ItemMasterBodyLayout(
                        list = viewModel.dataSource,
                        modifier = Modifier.weight(1f),
                        onEndReached = { viewModel.updateOffset() },
                        onIconClick = { viewModel.onItemIconSelection(it) },
                        onItemClick = { viewModel.onItemSelection(it) }
                    )
                }
                else -> {
                    Row(
                        modifier = Modifier.weight(1f).fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Centred in a row that takes the same weight as the list would, so the
                        // footer stays pinned at the bottom.
                        EmptyListLabel(
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }


            // MARK: - Footer layout

            Row(
                modifier = Modifier
                    .height(52.dp)
                    .fillMaxWidth()
                    .background(colorResource(id = R.color.default_skin_color)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                SyncButton(
                    modifier = Modifier,
                    syncAction = { viewModel.onSyncRequest(it) }
                )

                Spacer(
                    modifier = Modifier.weight(1f)
                )

                OrderButton(
                    modifier = Modifier,
                    menuItems = SearchFilterOrder.getItemOrderFilters(),
                    orderFilterSelected = viewModel.orderFilter.value,
                    onFilterSelection = { viewModel.updateOrderByFilter(it) }
                )

                Spacer(
                    modifier = Modifier.weight(1f)
                )

                // MARK: - Context menu

                Box(
                    contentAlignment = Alignment.TopStart
                ) {
                    // The Box wraps both the button and the menu, so the dropdown opens anchored
                    // at the button's top-start corner.
                    IconButton(onClick = { menuExpanded.value = true }) {
                        Icon(
                            imageVector = Icons.Filled.MoreVert,
                            contentDescription = null
                        )
                    }
                    DropdownMenu(
                        expanded = menuExpanded.value,
                        onDismissRequest = { menuExpanded.value = false }
                    ) {
                        // Each item closes the menu before calling the view model, so the menu
                        // does not stay open over whatever the print request shows.
                        printLabels.forEach { label ->
                            DropdownMenuItem(
                                text = { Text(text = label) },
                                onClick = {
                                    menuExpanded.value = false
                                    viewModel.onPrintReportRequest()
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the list and reports when scrolling nears its end; it keeps no paging state of its own and
 * leaves loading to the caller.
 */
@Composable
fun ItemMasterBodyLayout(
    list: List<ItemModel2>,
    modifier: Modifier,
    onEndReached: () -> Unit,
    onIconClick : (ItemModel2) -> Unit,
    onItemClick : (ItemModel2) -> Unit
) {
    val listState = rememberLazyListState()

    // MARK: - End reached
    val endReached = remember(list) {
        // sum is the last visible index plus one, so the test reduces to the second-to-last item
        // being visible. With 21 items, first visible index 12 and 8 visible rows, 20 - 2 = 18 >=
        // 21 - 3 = 18 gives true. remember(list) rebuilds this when a new list instance arrives,
        // so list.size is never stale. Lists of up to three items are always true.
        derivedStateOf {
            val sum = listState.layoutInfo.visibleItemsInfo.size + listState.firstVisibleItemIndex
            (sum - 2) >= (list.size - 3)
        }
    }
    // Lets the effect call the latest onEndReached without restarting when the caller passes a new
    // lambda on recomposition.
    val currentOnEndReached = rememberUpdatedState(onEndReached)
    // The effect reruns only when the flag flips or the size changes. It fires once per arrival at
    // the end, and again after a page grows the list while the end is still in view, rather than
    // on every scroll frame.
    LaunchedEffect(endReached.value, list.size) {
        if (endReached.value) {
            currentOnEndReached.value()
        }
    }

    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        state = listState
    ) {
        // No item keys are given, so rows are identified by position in the list.
        items(list) {
            ItemMasterSingleCell(
                item = it,
                onIconClick = onIconClick,
                onItemClick = onItemClick
            )
        }
    }
}

@Composable
fun ItemMasterSingleCell(
    item: ItemModel2,
    onIconClick : (ItemModel2) -> Unit,
    onItemClick : (ItemModel2) -> Unit
) {
    // The whole row calls onItemClick; the info button handles its own taps and calls onIconClick
    // instead.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable{ onItemClick(item) }
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null code or description is shown as empty text instead of failing.
            Text(
                text = item.cacodice ?: "",
                color = Color.Blue,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = item.ardesart ?: ""
            )
        }

        // MARK: - Info button

        IconButton(
            onClick = { onIconClick(item) },
            modifier = Modifier
                .size(48.dp)
                .scale(0.75f)
        ) {
            // The enclosing button keeps a 48dp layout slot, but scale(0.75f) only changes
            // drawing, so the button and this icon appear at about 36dp.
            Icon(
                imageVector = Icons.Filled.Info,
                contentDescription = null
            )
        }
    }
}

// MARK: - Previews

@Preview
@Composable
private fun CellPreview() {
    MaterialTheme {
        // Previews one cell with fixed sample data and no-op callbacks.
        ItemMasterSingleCell(
            item = ItemModel2(cacodice = "A0001", ardesart = "Sample item"),
            onIconClick = {},
            onItemClick = {}
        )
    }
}

@Preview
@Composable
private fun ListPreview() {
    MaterialTheme {
        // With only two items the end check is already true at first layout, so onEndReached (a
        // no-op here) runs at once.
        ItemMasterBodyLayout(
            list = listOf(
                ItemModel2(cacodice = "A0001", ardesart = "Sample item"),
                ItemModel2(cacodice = "A0002", ardesart = "Sample item")
            ),
            modifier = Modifier,
            onEndReached = {},
            onIconClick = {},
            onItemClick = {}
        )
    }
}
