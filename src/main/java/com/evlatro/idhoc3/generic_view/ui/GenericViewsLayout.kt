/*
 * Shared Compose building blocks for list and detail screens: header bars, an order menu, a sync
 * menu, a search bar with a collapsible filter panel, empty-list labels and title/value detail
 * rows. Most state belongs to the caller: values come in as parameters and changes go back out
 * through callbacks, while each composable keeps only small remembered flags such as whether its
 * menu is open. SearchBoxLayout passes the search text to SearchBarWithFilterIcon and the filter
 * choices to FilterBoxLayout, and both children copy their starting values into local state once,
 * when they enter composition. The detail rows convert the value text through UtilityClass, choose
 * a text colour from the sign of the result, and can also reformat the text before drawing it.
 */
package com.evlatro.idhoc3.generic_view.ui

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.enums.SearchFilterOrder
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import com.evlatro.idhoc3.enums.SearchFilterBy
import com.evlatro.idhoc3.enums.SearchFilterType
import java.util.EnumSet
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material.icons.outlined.AccountBox
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import com.evlatro.idhoc3.UtilityClass

/**
 * Dropdown button for ordering.
 */
@Composable
fun OrderButton(
    modifier: Modifier,
    menuItems: List<SearchFilterOrder>,
    orderFilterSelected: SearchFilterOrder,
    onFilterSelection: (SearchFilterOrder) -> Unit
) {
    // The context is needed because getLabelForSelected builds each label from it, both for the
    // button text and for every menu item.
    val context: Context = LocalContext.current
    // Remembered per instance, so the open/closed state survives recomposition. The button toggles
    // it, and dismissing the menu or picking an item clears it.
    var expanded by remember { mutableStateOf(false) }

    // The Box gives DropdownMenu an anchor, so the menu opens next to the button and not at the
    // screen origin.
    Box(modifier = modifier) {
        // The fixed 140.dp width keeps the button the same size whichever order label it shows.
        Button(
            onClick = {
                expanded = !expanded
            },
            modifier = Modifier.width(140.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(id = R.color.default_skin_color)
            ),
            border = BorderStroke(1.dp, Color.White)
        ) {
            // The label comes from the caller's orderFilterSelected, not from local state. After a
            // pick it changes only if the caller passes the new order back in.
            Text(
                text = orderFilterSelected.getLabelForSelected(context = context),
                color = Color.White
            )
        }
        // Tapping outside the menu calls onDismissRequest, which only closes it; onFilterSelection
        // is not called.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // One item is drawn for each entry, in list order, and an empty list gives an empty
            // menu. Picking the order that is already selected still calls onFilterSelection.
            menuItems.forEach { order ->
                DropdownMenuItem(
                    text = {
                        Text(text = order.getLabelForSelected(context = context))
                    },
                    onClick = {
                        onFilterSelection(order)
                        expanded = false
                    }
                )
            }
        }
    }
}

/**
 * Preview of the order button.
 */
@Preview
@Composable
private fun OrderButtonPreview() {
    // MaterialTheme supplies the colours and typography that the Button and DropdownMenu read.
    MaterialTheme {
        // Uses every order as a menu item and marks the first one as selected.
        OrderButton(
            modifier = Modifier,
            menuItems = SearchFilterOrder.entries,
            orderFilterSelected = SearchFilterOrder.entries.first(),
            onFilterSelection = {}
        )
    }
}

/**
 * Sync icon that opens a menu of the two kinds of sync. The first entry asks for a full sync
 * (syncAction(true)), the second for the new data only (syncAction(false)).
 */
@Composable
fun SyncButton(
    modifier: Modifier,
    syncAction: (Boolean) -> Unit
) {
    // The position in this list decides the Boolean passed to syncAction, so swapping the two
    // entries would swap full and partial sync.
    val syncOptions = listOf(
        stringResource(R.string.txDialoSincBtnall),
        stringResource(R.string.txDialoSincBtnlast)
    )
    // Starts false each time the button enters composition.
    var expanded by remember { mutableStateOf(false) }

    Box(modifier = modifier) {
        // A second tap on the icon while the menu is open closes it again.
        IconButton(onClick = { expanded = !expanded }) {
            Icon(
                imageVector = Icons.Default.Refresh,
                contentDescription = "open sync menu",
                tint = Color.White
            )
        }
        // The menu closes before syncAction runs.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // index == 0 maps the first option to true; tapping the second option (index 1) calls
            // syncAction(false). Each option is shown in upper case.
            syncOptions.forEachIndexed { index, option ->
                DropdownMenuItem(
                    text = { Text(option.uppercase()) },
                    onClick = {
                        expanded = false
                        syncAction(index == 0)
                    }
                )
            }
        }
    }
}

/**
 * Search bar with a toggle button that shows or hides the animated filter panel below it.
 */
@Composable
fun SearchBoxLayout(
    modifier: Modifier,
    defaultText: String = "",
    searchByFiltersSelected: EnumSet<SearchFilterBy>,
    onCodeClick: () -> Unit,
    onDescriptionClick: () -> Unit,
    searchFilterTypeSelected: SearchFilterType,
    onSearchChange: (String) -> Unit,
    onFilterChange: (SearchFilterType) -> Unit,
    onSearchStart: () -> Unit,
) {
    val context = LocalContext.current
    // Controls only the filter panel below the search row. It starts collapsed whenever this
    // layout enters composition.
    var expanded by remember { mutableStateOf(false) }

    // Horizontal padding is 0 here because the search row and FilterBoxLayout each add their own
    // 16.dp side inset.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(R.color.default_skin_color))
            .padding(
                vertical = 16.dp,
                horizontal = 0.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With weight(1f) on the field, the search field takes whatever width the toggle icon
        // button leaves over at the row's end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Campo de búsqueda
            SearchBarWithFilterIcon(
                modifier = Modifier
                    .weight(1f)
                    .background(Color.White, RoundedCornerShape(24.dp)),
                defaultText = defaultText,
                onSearchChange = { onSearchChange(it) },
                onSearchStart = onSearchStart,
            )

            // Botón a la derecha que actualiza el estado
            IconButton(onClick = { expanded = !expanded }) {
                // The icon's image stays the same when the panel opens or closes.
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_down_filter),
                    contentDescription = "Arrow down filter",
                    tint = Color.White,
                    modifier = Modifier.size(24.dp)
                )
            }
        }

        // Aquí cargas el contenido adicional si el estado es expandido
        AnimatedVisibility(
            visible = expanded,
            enter = fadeIn(animationSpec = tween(500)) + expandVertically(animationSpec = tween(500)),
            exit = fadeOut(animationSpec = tween(500)) + shrinkVertically(animationSpec = tween(500))
        ) {
            // AnimatedVisibility removes this content from composition once the exit animation
            // ends. FilterBoxLayout therefore copies the current parameters into its state again
            // each time the panel reopens.
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // The 16.dp gap sits inside the animated content, so it grows and shrinks along
                // with the panel.
                Spacer(modifier = Modifier.height(16.dp))

                // Callbacks are passed through unchanged. Each click tells the caller something
                // changed, but the toggled state is kept inside FilterBoxLayout.
                FilterBoxLayout(
                    modifier = Modifier,
                    searchByFiltersSelected = searchByFiltersSelected,
                    filterTypeSelected = searchFilterTypeSelected,
                    onCodeClick = { onCodeClick() },
                    onDescriptionClick = { onDescriptionClick() },
                    onFilterChange = { onFilterChange(it) }
                )
            }
        }
    }
}

/**
 * Single-line search field built on [BasicTextField]. While the text isn't blank, a trailing
 * icon button is shown at the end of the field.
 */
@Composable
private fun SearchBarWithFilterIcon(
    modifier: Modifier,
    defaultText: String? = "",
    onSearchChange: (String) -> Unit,
    onSearchStart: () -> Unit,
) {
    // remember has no key, so defaultText is read only on first composition and later changes to
    // it don't reset the field. A null defaultText starts the field empty.
    var searchSequence by remember {
        mutableStateOf(defaultText ?: "")
    }

    // Each edit updates the local text and then reports it through onSearchChange. Only the
    // keyboard's Search action calls onSearchStart.
    BasicTextField(
        value = searchSequence,
        onValueChange = {
            searchSequence = it
            onSearchChange(it)
        },
        modifier =
            modifier
                .padding(start = 16.dp, top = 8.dp, end = 0.dp, bottom = 8.dp),
        keyboardOptions =
            KeyboardOptions(
                imeAction = ImeAction.Search,
            ),
        keyboardActions =
            KeyboardActions(
                onSearch = {
                    onSearchStart()
                },
            ),
        singleLine = true,
        decorationBox = { innerTextField ->
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(24.dp),
            ) {
                // The end padding grows to 36.dp while the clear button is shown, keeping the
                // typed text clear of the button drawn over the same Box.
                Row(
                    modifier =
                        Modifier
                            .fillMaxHeight()
                            .padding(end = if (searchSequence.isNotBlank()) 36.dp else 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    innerTextField()
                }
                // isNotBlank hides the button for text that is only spaces, such as "   ", so that
                // text can only be cleared from the keyboard.
                if (searchSequence.isNotBlank()) {
                    Row(
                        modifier =
                            Modifier
                                .fillMaxSize(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Clearing runs in order: empty the local text, report "" to the caller,
                        // then start a search. The caller therefore already holds the empty text
                        // when onSearchStart runs.
                        IconButton(
                            onClick = {
                                searchSequence = ""
                                onSearchChange("")
                                onSearchStart()
                            },
                            content = {
                                Icon(
                                    imageVector = Icons.Default.Clear,
                                    contentDescription = "Clear Search",
                                    modifier =
                                        Modifier
                                            .size(26.dp)
                                            .padding(2.dp),
                                )
                            },
                        )
                    }
                }
            }
        },
    )
}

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
    // The context is needed because getDescription builds the label for the button and for each
    // menu item.
    val context = LocalContext.current
    // Menu entries follow the order of the companion's filters list.
    val filters = SearchFilterType.Companion.filters
    // Open/closed flag for the type menu, toggled by its button and cleared on dismiss or pick.
    val isMenuOpen = remember { mutableStateOf(false) }
    // Copied from the set only on first composition, since remember has no key. Afterwards it
    // flips locally on each click, so it matches the caller only if the caller's onCodeClick
    // toggles SEARCH_BY_CODE the same way.
    val isCodeSelected =
        remember { mutableStateOf(searchByFiltersSelected.contains(SearchFilterBy.SEARCH_BY_CODE)) }
    // Follows the same copy-once and flip-locally rule as isCodeSelected, using
    // SEARCH_BY_DESCRIPTION.
    val isDescriptionSelected = remember {
        mutableStateOf(
            searchByFiltersSelected.contains(
                SearchFilterBy.SEARCH_BY_DESCRIPTION
            )
        )
    }
    // Local copy of the chosen type. It drives the button label and changes only when a menu item
    // is picked, not when filterTypeSelected changes.
    val searchFilterSelected = remember { mutableStateOf(filterTypeSelected) }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // The local flag flips before onCodeClick runs, and the callback receives no value. A
        // selected button uses the skin colour as its container with white text; an unselected one
        // is white with skin-coloured text.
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
            // The text colour is the opposite of the container colour, so the label stays readable
            // in both states.
            Text(
                text = stringResource(R.string.code_label).uppercase(),
                color = if (!isCodeSelected.value) colorResource(R.color.default_skin_color) else Color.White
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // Works like the code button, keyed on isDescriptionSelected. Nothing here stops both
        // buttons from being off at the same time.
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

        // weight(1f) gives the type selector all the width left after the two fixed buttons and
        // spacers, and the Box anchors the menu to it.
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
                // Shows the local selection, which starts as filterTypeSelected and then follows
                // picks from the menu.
                Text(
                    searchFilterSelected.value.getDescription(context),
                    color = Color.White
                )
            }

            DropdownMenu(
                expanded = isMenuOpen.value,
                onDismissRequest = { isMenuOpen.value = false }
            ) {
                // A pick stores the filter locally, closes the menu, then reports it. Picking the
                // current filter still calls onFilterChange.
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

// Accessors for the state flags held by FilterBoxLayout.
private fun readFirstFilterFlag(state: MutableState<Boolean>): Boolean {
    // This and the accessors below only read or write the given state's value, with no checks or
    // side effects.
    return state.value
}

/**
 * Writing a MutableState value makes every composable that reads that state recompose.
 */
fun writeFirstFilterFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readSecondFilterFlag(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeSecondFilterFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readThirdFilterFlag(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeThirdFilterFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readSearchFilterType(state: MutableState<SearchFilterType>): SearchFilterType {
    return state.value
}

/**
 * Renders FilterBoxLayout through FilterBoxLayout_ with fixed sample arguments.
 */
@Preview(showBackground = true)
@Composable
private fun FilterBoxLayoutPreview(){
    MaterialTheme {
        FilterBoxLayout_()
    }
}
/**
 * Renders SearchBoxLayout through searchItem with fixed sample arguments.
 */
@Preview(showBackground = true)
@Composable
private fun SearchBoxLayoutPreview(){
    MaterialTheme {
        searchItem()
    }
}

/**
 * Filter box with every search-by option on and CONTAINS chosen, as shown by the preview.
 */
@Composable
private fun FilterBoxLayout_() {
    // The background matches the selected-button colour. Since both search-by buttons start
    // selected here, they show mostly as white borders and white text.
    FilterBoxLayout(
        modifier = Modifier
            .height(52.dp)
            .background(colorResource(id = R.color.default_skin_color)),
        searchByFiltersSelected = EnumSet.allOf(SearchFilterBy::class.java),
        filterTypeSelected = SearchFilterType.CONTAINS,
        onCodeClick = {},
        onDescriptionClick = {},
        onFilterChange = {}
    )
}

/**
 * Empty search box with every search-by option on and CONTAINS chosen, as shown by the preview.
 */
@Composable
private fun searchItem() {
    // The filter panel starts collapsed, so this sample shows only the search row inside the 64.dp
    // height.
    SearchBoxLayout(
        modifier = Modifier.height(64.dp),
        defaultText = "",
        searchByFiltersSelected = EnumSet.allOf(SearchFilterBy::class.java),
        onCodeClick = {},
        onDescriptionClick = {},
        searchFilterTypeSelected = SearchFilterType.CONTAINS,
        onSearchChange = {},
        onFilterChange = {},
        onSearchStart = {}
    )
}

/**
 * expanded == true draws the title-only header, while false and null draw the header with buttons.
 * In the title-only mode no buttons exist, so leftClick and rightClick are never invoked.
 */
@Composable
fun GenericHeaderLayout(
    modifier: Modifier = Modifier,
    leftTitle: String? = null,
    rightTitle: String? = null,
    title: String? = null,
    expanded: Boolean? = null,
    leftClick: () -> Unit,
    rightClick: () -> Unit
) {
    MaterialTheme {
        // The explicit == true comparison is required because expanded is a nullable Boolean.
        if(expanded==true) {
            HeaderScreenExpanded(modifier, title)
        }else {
            HeaderScreen(
                modifier = modifier,
                leftTitle = leftTitle,
                rightTitle = rightTitle,
                title = title,
                leftClick = leftClick,
                rightClick = rightClick,
            )
        }
    }
}
/**
 * The default arguments let the preview tool render this with no inputs. A null title is shown as
 * an empty string, on one centred line cut with an ellipsis.
 */
@Preview(showBackground = true, name = "Preview of HeaderScreenExpanded")
@Composable
private fun HeaderScreenExpanded(modifier: Modifier= Modifier, title:String?=null){
    // The text's weight(1f) lets it fill the row, so TextAlign.Center centres the title across the
    // full width.
    Row(modifier=modifier.background(color = colorResource(id = R.color.default_skin_color)), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
        Text(title?:"",modifier=Modifier.weight(1f),color= Color.White, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}

/**
 * Left button, title and right icon button in one skin-coloured row. The title is drawn as a
 * single line, and leftTitle and rightTitle are not read here.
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

        // The left button always shows the same account icon, and its tap runs leftClick.
        LeftButton(leftClick)

        // weight(1f) centres the title in the space between the two buttons. If their widths
        // differ, the title is off the row's true centre.
        Text(
            text = title ?: "",
            modifier = Modifier
                .weight(1f),
            color = Color.White,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // rightClick is passed as the IconButton's onClick, and RightButton only supplies the
        // icon.
        IconButton(rightClick) { RightButton() }

    }
}

@Composable
fun EmptyListScreen(modifier: Modifier) {
    // Centring is relative to the area the caller's modifier gives, so without a size the text
    // just sits at its natural size.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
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
        // Only title and the click callbacks are given, so the other parameters keep their null
        // defaults.
        HeaderScreen(
            title = "Title",
            leftClick = {},
            rightClick = {}
        )
    }

}

@Preview
@Composable
fun LeftButton(onClick: () -> Unit = {}) {
    // The default no-op onClick lets @Preview render this button alone. The 8.dp padding is
    // outside the button and spaces it from the header's edge.
    Button(
        onClick = onClick,
        modifier = Modifier.padding(8.dp),
        colors = ButtonDefaults.buttonColors(
            colorResource(R.color.default_skin_color),
        ),
        border = BorderStroke(1.dp, Color.White)
    ) {
        Icon(Icons.Outlined.AccountBox, contentDescription = "Left")
    }
}

/**
 * Content of the header's right button. It is only an icon, so the tap reaches the IconButton
 * around it and runs rightClick.
 */
@Preview
@Composable
fun RightButton() {
    // The white tint matches the other header icons drawn on the skin-coloured bar.
    Icon(
        imageVector = Icons.Default.Home,
        contentDescription = "home",
        tint = Color.White
    )
}

// Centred row holding the uppercased "no stats found" message in large text.
@Composable
fun EmptyListLabel(modifier: Modifier) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
        modifier = modifier
    ) {
        // The text is looked up and uppercased on every recomposition.
        val msgListEmpty = stringResource(id = R.string.txMsgNoStatsFound).uppercase()
        Text(text = msgListEmpty, fontSize = 24.sp)
    }
}

/**
 * Draws a side button only when its title is non-blank. A null callback makes that button's tap do
 * nothing.
 */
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
    Row(
        modifier = modifier.background(color = colorResource(R.color.default_skin_color)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val c = LocalContext.current
        // A blank title such as "  " counts as absent, so no button is drawn for it.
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

        // With a title shown, the two spacers and the title each take one third of the remaining
        // width, so the title sits centred between the buttons. Without one, the two spacers split
        // the space and push the right button to the end.
        if (!title.isNullOrBlank()) {
            Text(
                text = title ?: "",
                modifier = Modifier.weight(1f),
                color = Color.White,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // Matches the first spacer so the title keeps equal weight on both sides.
        Spacer(modifier = Modifier.weight(1f))

        // Same rule as the left button: a right button appears only for a non-blank rightTitle.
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

@Composable
private fun DetailTitleLabel(title: String) {
    // Titles are always shown uppercased and bold in the skin colour, whatever case the caller
    // passes.
    Text(
        text = title.uppercase(),
        color = colorResource(R.color.default_skin_color),
        fontWeight = FontWeight.Bold
    )
}

@Composable
fun DetailSingleViewInColumn(
    modifier: Modifier,
    title: String,
    value: String?,
    applyColors: Triple<Color, Color, Color>? = null,
    formatNumber: Int? = null
) {
    // Starts as the raw value and is replaced only by the formatted text further down.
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
                // The colour comes from the converted raw value, not from the formatted text. For
                // example, with Triple(gray, green, red), a value converting to 12.0 is green, one
                // converting to -3.0 is red, and one converting to 0.0 is gray.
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
            // Formatting runs only when formatNumber is given and value is non-null and non-blank.
            // The safe call with == false handles the null case, so the !! below never sees null.
            if (formatNumber != null)
                if (value?.isNullOrBlank() == false)
                    // The formatted result is trimmed before display, removing any padding the
                    // formatter adds.
                    txt = UtilityClass.format(value!!, formatNumber).trim()
            // A null value is shown as empty text, and the colour is black when no colour triple
            // was given.
            Text(
                text = txt ?: "",
                color = txtColor ?: Color.Black
            )
        }

    }
}

/**
 * A row version of DetailSingleViewInColumn, using the same sign-based colour and optional
 * formatting. The title sits at the start and the value at the end.
 */
@Composable
fun DetailSingleViewInRow(
    modifier: Modifier,
    titleString: String,
    infoValue: String?,
    infoColor: Triple<Color, Color, Color>? = null,
    infoPctgAgainst: Int? = null
) {

    // Holds the raw text until the formatting step possibly replaces it.
    var txt = infoValue
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color picked by the sign of the value: second if positive, third if negative, first otherwise
        var txtColor: Color? = null
        if (infoColor != null){
            // The colour uses the unformatted infoValue, so formatting doesn't affect which colour
            // is chosen.
            val convertedValue = UtilityClass.fromStringToDouble(infoValue)

            when{
                convertedValue > (0.0) -> {
                    txtColor = infoColor.second
                }
                convertedValue < 0.0 -> {
                    txtColor = infoColor.third
                }
                else -> {
                    txtColor = infoColor.first
                }
            }
        }

        // infoPctgAgainst is passed as the second argument to UtilityClass.format, but only for a
        // non-null, non-blank infoValue.
        if (infoPctgAgainst != null)
            if (infoValue?.isNullOrBlank() == false)
                txt = UtilityClass.format(infoValue!!, infoPctgAgainst).trim()

        // The title is drawn first and the value last, so they keep their places whatever the text
        // lengths.
        DetailTitleLabel(titleString)
        // The weighted spacer takes all the free width, pushing the value to the row's end edge.
        Spacer(Modifier.weight(1f))
        // Null text becomes an empty string, and the text is black when infoColor is null.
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

/**
 * Title and value on one full-width row, without colours or number formatting.
 */
@Composable
private fun DetailSingleViewRow(title: String, value: String?) {
    // Leaving infoColor and infoPctgAgainst at null means the value shows as raw black text.
    DetailSingleViewInRow(
        modifier = Modifier.fillMaxWidth(),
        titleString = title,
        infoValue = value
    )
}

@Composable
private fun DetailSingleViewRowPreview(){
    MaterialTheme {
        // The sample value "111111" is shown as given, since no format argument is passed.
        DetailSingleViewRow("Document number","111111")
    }
}

private fun setSearchBarText(state: MutableState<String>, text:String){
    // Like the other setters, this only writes the value, which makes composables reading the
    // state recompose.
    state.value = text
}

private fun setFilterBoxType(state: MutableState<SearchFilterType>, value: SearchFilterType){
    state.value = value
}
