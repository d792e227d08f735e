/*
 * Renders the warehouse balance screen for one item with Jetpack Compose. WareHouseBalanceLayout
 * stacks a header, an optional item description bar, a scrolling balance body and, when not
 * zoomed, a bottom bar. The body shows three titled cards in a fixed order: last sync, pending
 * documents and current balance. Each card reads fields of the same WareHouseDataModel and shows
 * them as text through DetailSingleViewInRow. The user leaves the screen either through the
 * MainViewModel back and home handlers in one header branch or through the onCLick callback in the
 * other. Two previews follow; the full-screen one rebuilds the layout inline with fixed numbers
 * instead of calling the real composables.
 */
package com.evlatro.idhoc3.item.detail.warehouse_balance.ui

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.UtilityClass2
import com.evlatro.idhoc3.generic_view.ui.DetailSingleViewInRow
import com.evlatro.idhoc3.generic_view.ui.GenericHeaderLayout
import com.evlatro.idhoc3.item.detail.warehouse_balance.WareHouseDataModel
import com.evlatro.idhoc3.main.MainViewModel
import java.util.Locale

/**
 * Stacks these parts from top to bottom: a 52dp header, an item description bar only when
 * itemDescription has non-blank text, the balance body, and a 52dp bottom bar only when isZoom is
 * false. isZoom also insets the column by 16dp and rounds its corners to 16dp. The portrait_only
 * resource flag picks the header: true uses GenericHeaderLayout wired to mainViewModel, and false
 * draws its own title row whose close icon calls onCLick. balanceData goes unchanged to the body,
 * and this composable reads none of its fields.
 */
@Composable
fun WareHouseBalanceLayout(
    mainViewModel: MainViewModel,
    balanceData: WareHouseDataModel,
    itemDescription: String? = null,
    isZoom: Boolean,
    onCLick: () -> Unit
) {

    // region Layouts
    // the result is not used: the Surface keeps its default modifier
    val surfaceModifier = Modifier.fillMaxSize()
    if (isZoom) surfaceModifier.padding(16.dp).clip(RoundedCornerShape(16.dp))
    Surface(
        color = Color.Transparent
    ) {
        // The zoom decoration is built right here in the Column modifier. padding comes before
        // clip, so the 16dp rounded corners are cut on the already inset area. Everything inside,
        // including the coloured header and bars, is clipped to those corners.
        Column(
            modifier = if (isZoom) Modifier
                .fillMaxSize()
                .padding(16.dp)
                .clip(RoundedCornerShape(16.dp)) else Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The branch follows the boolean resource portrait_only read through the current
            // context, not a measured orientation. It therefore switches only when the resource
            // value resolved for the current configuration changes.
            val isPortrait: Boolean = LocalContext.current.resources.getBoolean(R.bool.portrait_only)
            if (isPortrait) { // PORTRAIT MODE
                // The back and home actions are bound to mainViewModel through function
                // references, so this branch never calls the onCLick parameter.
                GenericHeaderLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    title = stringResource(id = R.string.tx_store_balance_title),
                    expanded = false,
                    leftClick = mainViewModel::toggleHeaderBackButtonClicked,
                    rightClick = mainViewModel::toggleHeaderHomeButtonClicked
                )
            }

            else { // LANDSCAPE MODE
                // This header is drawn when portrait_only is false: a skin-coloured 52dp row
                // holding the title and a close button, centred vertically.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                        .background(colorResource(id = R.color.default_skin_color)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the title all the width the IconButton does not take, so
                    // the button sits at the right end. A long title is cut to one line with an
                    // ellipsis. uppercase(Locale.ROOT) keeps the casing independent of the device
                    // locale; for example, an i never becomes the Turkish dotted capital.
                    Text(
                        text = stringResource(id = R.string.tx_store_balance_title).uppercase(Locale.ROOT),
                        modifier = Modifier.weight(1f),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // This is the only place in the file that uses onCLick, so the callback only
                    // works when the landscape header is shown.
                    IconButton(
                        onClick = onCLick,
                        content = {
                            Icon(
                                imageVector = Icons.Filled.Close,
                                contentDescription = "",
                                tint = Color.White
                            )
                        }
                    )
                }
            }

            // isNullOrBlank skips the bar for null, for an empty string and for whitespace only
            // such as "  ". Past this check Kotlin smart-casts itemDescription to String, which is
            // why uppercase is called on it below without a null check.
            if (!itemDescription.isNullOrBlank()) {
                // Unlike the header row, this one centres its content horizontally and has no
                // weighted child, so a short description sits in the middle of the bar.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                        .background(colorResource(id = R.color.default_skin_color)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = itemDescription.uppercase(Locale.ROOT),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            // region Balance information
            WareHouseBalanceBodyLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .weight(1f),
                model = balanceData
            )
            // endregion

            if (!isZoom) {
                // This empty skin-coloured 52dp bar is composed only when isZoom is false. The
                // body above carries weight(1f), so it takes the height left after the fixed 52dp
                // rows and this bar is pushed to the bottom. For example, on an 800dp screen with
                // both the header and description bars, the body gets 800 − 3 × 52 = 644dp.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                        .background(colorResource(id = R.color.default_skin_color)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                }
            }
        }
    }
    // endregion

}

/**
 * Lays out the three titled balance cards in a column that scrolls vertically within the space the
 * caller grants through modifier. The state from rememberScrollState survives recomposition, so
 * new data does not reset the scroll position. padding follows verticalScroll, so the 16dp margin
 * is part of the scrolled content rather than a fixed frame. Each title sits 8dp above its card,
 * with 16dp before each following title.
 */
@Composable
private fun WareHouseBalanceBodyLayout (
    modifier: Modifier,
    model: WareHouseDataModel
) {
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // region Titles and values
        // last sync value
        val lastSyncDate: String = UtilityClass2.getStringFromDate(model.balanceDate, "dd-MM-yyyy") ?: ""
        // lastSyncDate fills the tx_last_sync_label format. When UtilityClass2.getStringFromDate
        // returns null, the elvis operator passes an empty string, so the label still shows but
        // without a date. uppercase runs after substitution and so applies to the whole formatted
        // text; the digits and dashes of a date such as 17-03-2002 are unaffected.
        Text(text = stringResource(id = R.string.tx_last_sync_label, lastSyncDate).uppercase(Locale.ROOT))

        // region Last Sync Card
        Spacer(modifier = Modifier.height(8.dp))
        // This card shows the figures as of the last sync, taken from onlineMovements and
        // balanceValue.
        WareHouseBalanceLastSync(model)
        // endregion

        // not sync documents title
        Spacer(modifier = Modifier.height(16.dp))
        Text(text = stringResource(id = R.string.tx_not_sync_documents).uppercase(Locale.ROOT))

        // region Pending Documents Card
        Spacer(modifier = Modifier.height(8.dp))
        // This card shows the four counts of documents that are not yet synced.
        WareHouseBalanceNotSynced(model)
        // endregion

        // current balance title
        Spacer(modifier = Modifier.height(16.dp))
        Text(text = stringResource(id = R.string.tx_current_balance_label).uppercase(Locale.ROOT))

        // region Current Balance Card
        Spacer(modifier = Modifier.height(8.dp))
        // This card shows the current figures under the same existence and availability labels as
        // the last sync card; only the section title above tells the two apart.
        WareHouseBalanceCurrent(model)
        // endregion

        // endregion

    }
}

/**
 * Shows model.onlineMovements under the existence label and model.balanceValue under the
 * availability label. Each value becomes text through toString, so a Double keeps its decimal
 * part: the preview's 0.0 shows as "0.0". Every row gets the same colour triple (black, mnt_green,
 * it_red) and the same infoPctgAgainst of 2, so how those are applied is decided inside
 * DetailSingleViewInRow.
 */
@Composable
private fun WareHouseBalanceLastSync (
    model: WareHouseDataModel
) {
    // The Card shape rounds the corners while the inner Column paints the light skin colour. The
    // visible card therefore has that colour inside 16dp rounded corners, not the theme's card
    // colour.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.default_skin_color_light))
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // existence
            DetailSingleViewInRow(
                modifier = Modifier,
                titleString = stringResource(id = R.string.tx_existence_label),
                infoValue = model.onlineMovements.toString(),
                infoColor = Triple(
                    Color.Black,
                    colorResource(id = R.color.mnt_green),
                    colorResource(id = R.color.it_red)
                ),
                infoPctgAgainst = 2
            )

            // availability
            DetailSingleViewInRow(
                modifier = Modifier,
                titleString = stringResource(id = R.string.tx_availability_label),
                infoValue = model.balanceValue.toString(),
                infoColor = Triple(
                    Color.Black,
                    colorResource(id = R.color.mnt_green),
                    colorResource(id = R.color.it_red)
                ),
                infoPctgAgainst = 2
            )
        }
    }
}

/**
 * Shows four pending-document values in this order: model.loads as loaded, model.unloads as
 * downloaded, model.onOrder as ordered and model.backOrder as reserved. Each value is rendered
 * with toString, and the rows use the same colour triple and infoPctgAgainst value as the other
 * cards.
 */
@Composable
private fun WareHouseBalanceNotSynced (
    model: WareHouseDataModel
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.default_skin_color_light))
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // not sync loaded
            DetailSingleViewInRow(
                modifier = Modifier,
                titleString = stringResource(id = R.string.tx_not_sync_loaded),
                infoValue = model.loads.toString(),
                infoColor = Triple(
                    Color.Black,
                    colorResource(id = R.color.mnt_green),
                    colorResource(id = R.color.it_red)
                ),
                infoPctgAgainst = 2
            )

            // not sync downloaded
            DetailSingleViewInRow(
                modifier = Modifier,
                titleString = stringResource(id = R.string.tx_not_sync_downloaded),
                infoValue = model.unloads.toString(),
                infoColor = Triple(
                    Color.Black,
                    colorResource(id = R.color.mnt_green),
                    colorResource(id = R.color.it_red)
                ),
                infoPctgAgainst = 2
            )

            // not sync ordered
            DetailSingleViewInRow(
                modifier = Modifier,
                titleString = stringResource(id = R.string.tx_not_sync_ordered),
                infoValue = model.onOrder.toString(),
                infoColor = Triple(
                    Color.Black,
                    colorResource(id = R.color.mnt_green),
                    colorResource(id = R.color.it_red)
                ),
                infoPctgAgainst = 2
            )

            // not sync reserved
            DetailSingleViewInRow(
                modifier = Modifier,
                titleString = stringResource(id = R.string.tx_not_sync_reserved),
                infoValue = model.backOrder.toString(),
                infoColor = Triple(
                    Color.Black,
                    colorResource(id = R.color.mnt_green),
                    colorResource(id = R.color.it_red)
                ),
                infoPctgAgainst = 2
            )
        }
    }
}

/**
 * Shows model.currentExistence and model.currentAvailability under the same two labels as
 * WareHouseBalanceLastSync. The rows are built the same way, with toString, the shared colour
 * triple and infoPctgAgainst of 2.
 */
@Composable
private fun WareHouseBalanceCurrent (
    model: WareHouseDataModel
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.default_skin_color_light))
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // current existence
            DetailSingleViewInRow(
                modifier = Modifier,
                titleString = stringResource(id = R.string.tx_existence_label),
                infoValue = model.currentExistence.toString(),
                infoColor = Triple(
                    Color.Black,
                    colorResource(id = R.color.mnt_green),
                    colorResource(id = R.color.it_red)
                ),
                infoPctgAgainst = 2
            )

            // current availability
            DetailSingleViewInRow(
                modifier = Modifier,
                titleString = stringResource(id = R.string.tx_availability_label),
                infoValue = model.currentAvailability.toString(),
                infoColor = Triple(
                    Color.Black,
                    colorResource(id = R.color.mnt_green),
                    colorResource(id = R.color.it_red)
                ),
                infoPctgAgainst = 2
            )
        }
    }
}
// endregion

// region Preview
@Preview(
    name = "LastSync Card Preview",
    showBackground = false,
    uiMode = UI_MODE_NIGHT_YES,
    device = "spec:width=400dp,height=800dp"
)
/**
 * Previews the last sync card alone, in night mode on a 400 by 800dp device spec. Because the body
 * layout is not used, the card's title line with the sync date does not appear.
 */
@Composable
private fun WareHouseBalanceLastSyncPreview() {
    // The model comes from its no-argument constructor, so only the three fields set below differ
    // from its defaults.
    val model : WareHouseDataModel = WareHouseDataModel()
    // The input string is parsed with a dd/MM/yyyy pattern, while the body layout formats the date
    // for display with dd-MM-yyyy.
    model.balanceDate = UtilityClass2.getDateFromString("17/03/2002", "dd/MM/yyyy")
    model.onlineMovements = 0.0
    model.balanceValue = 0.0

    WareHouseBalanceLastSync(model)
}

@Preview(
    name = "WareHouse Balance Layout Preview",
    showBackground = false,
    uiMode = UI_MODE_NIGHT_YES,
    device = Devices.TABLET,
    widthDp = 400,
    heightDp = 750,
    fontScale = 1F
)
/**
 * Previews the whole screen without calling WareHouseBalanceLayout. Instead it rebuilds the tree
 * inline with fixed numbers and strings, so changes to the real composables do not appear here
 * until they are copied by hand. It also differs in places: the title and item description are not
 * uppercased, the last sync title gets no date argument, the close icon has no click handler, and
 * the body column uses weight(1f, false), which lets it be shorter than the space left over.
 */
@Composable
private fun WareHouseBalanceLayoutPreview() {
    MaterialTheme {
        // region data in
        val modifier : Modifier = Modifier.fillMaxSize()
        // The value is non-null, so the let block below always runs and the description bar is
        // always shown in this preview.
        val itemDescription : String = "Default Online Search Item ID"
        // Setting this to true applies the 16dp padding and rounded clip and leaves out the bottom
        // bar at the end of the column.
        val isZoom : Boolean = true



        // endregion

        // region Layout
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .then(if (isZoom) Modifier.padding(16.dp).clip(RoundedCornerShape(16.dp)) else Modifier),
            color = Color.Transparent
        ) {
            // With isZoom true, both the Surface above and this Column add 16dp padding, so the
            // content sits 32dp in from the preview edges.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .then(if (isZoom) Modifier.padding(16.dp).clip(RoundedCornerShape(16.dp)) else Modifier),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // region Default Skin
                Row(
                    modifier = modifier
                        .height(52.dp)
                        .background(colorResource(id = R.color.default_skin_color)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This title is start-aligned, uses softWrap false and is not weighted, unlike
                    // the centred, weighted and uppercased title of the real landscape header.
                    Text(
                        text = stringResource(id = R.string.tx_store_balance_title),
                        modifier = modifier,
                        color = Color.White,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                    // This is a plain Icon with 8dp start padding, so nothing happens when it is
                    // tapped.
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "",
                        tint = Color.White,
                        modifier = Modifier.padding(start = 8.dp)
                    )
                }
                // endregion

                // region ItemId
                itemDescription.let { iDescription ->
                    Row(
                        modifier = modifier
                            .height(52.dp)
                            .background(colorResource(id = R.color.default_skin_color)),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Shows the fixed description as given, on one line with an ellipsis,
                        // without uppercasing.
                        Text(
                            text = iDescription,
                            color = Color.White,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1
                        )
                    }
                }
                // endregion

                // region Balance information
                Column(
                    modifier = modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp)
                        .weight(1f, false),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // last sync title
                    Text(text = stringResource(id = R.string.tx_last_sync_label))

                    // region Last Sync Card
                    Spacer(modifier = Modifier.height(8.dp))
                    // Same structure as WareHouseBalanceLastSync, but with the fixed texts 100 and
                    // 75 instead of model fields.
                    Card(
                        modifier = modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(16.dp)
                    ) {
                        Column(
                            modifier = modifier
                                .fillMaxWidth()
                                .background(colorResource(id = R.color.default_skin_color_light))
                                .padding(16.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // existence
                            DetailSingleViewInRow(
                                modifier = Modifier,
                                titleString = stringResource(id = R.string.tx_existence_label),
                                infoValue = "100",
                                infoColor = Triple(
                                    Color.Black,
                                    colorResource(id = R.color.mnt_green),
                                    colorResource(id = R.color.it_red)
                                ),
                                infoPctgAgainst = 2
                            )

                            // availability
                            DetailSingleViewInRow(
                                modifier = Modifier,
                                titleString = stringResource(id = R.string.tx_availability_label),
                                infoValue = "75",
                                infoColor = Triple(
                                    Color.Black,
                                    colorResource(id = R.color.mnt_green),
                                    colorResource(id = R.color.it_red)
                                ),
                                infoPctgAgainst = 2
                            )
                        }
                    }
                    // endregion

                    // not sync documents title
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(text = stringResource(id = R.string.tx_not_sync_documents).uppercase(Locale.ROOT))

                    // region Pending Documents Card
                    Spacer(modifier = Modifier.height(8.dp))
                    // Same four rows as WareHouseBalanceNotSynced, with the fixed texts 100, 75,
                    // 55 and 30.
                    Card(
                        modifier = modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(16.dp)
                    ) {
                        Column(
                            modifier = modifier
                                .fillMaxWidth()
                                .background(colorResource(id = R.color.default_skin_color_light))
                                .padding(16.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // not sync loaded
                            DetailSingleViewInRow(
                                modifier = Modifier,
                                titleString = stringResource(id = R.string.tx_not_sync_loaded),
                                infoValue = "100",
                                infoColor = Triple(
                                    Color.Black,
                                    colorResource(id = R.color.mnt_green),
                                    colorResource(id = R.color.it_red)
                                ),
                                infoPctgAgainst = 2
                            )

                            // not sync downloaded
                            DetailSingleViewInRow(
                                modifier = Modifier,
                                titleString = stringResource(id = R.string.tx_not_sync_downloaded),
                                infoValue = "75",
                                infoColor = Triple(
                                    Color.Black,
                                    colorResource(id = R.color.mnt_green),
                                    colorResource(id = R.color.it_red)
                                ),
                                infoPctgAgainst = 2
                            )

                            // not sync ordered
                            DetailSingleViewInRow(
                                modifier = Modifier,
                                titleString = stringResource(id = R.string.tx_not_sync_ordered),
                                infoValue = "55",
                                infoColor = Triple(
                                    Color.Black,
                                    colorResource(id = R.color.mnt_green),
                                    colorResource(id = R.color.it_red)
                                ),
                                infoPctgAgainst = 2
                            )

                            // not sync reserved
                            DetailSingleViewInRow(
                                modifier = Modifier,
                                titleString = stringResource(id = R.string.tx_not_sync_reserved),
                                infoValue = "30",
                                infoColor = Triple(
                                    Color.Black,
                                    colorResource(id = R.color.mnt_green),
                                    colorResource(id = R.color.it_red)
                                ),
                                infoPctgAgainst = 2
                            )
                        }
                    }
                    // endregion

                    // current balance title
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(text = stringResource(id = R.string.tx_current_balance_label).uppercase(Locale.ROOT))

                    // region Current Balance Card
                    Spacer(modifier = Modifier.height(8.dp))
                    // Same two rows as WareHouseBalanceCurrent, with the fixed texts 96 and 64.
                    Card(
                        modifier = modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(16.dp)
                    ) {
                        Column(
                            modifier = modifier
                                .fillMaxWidth()
                                .background(colorResource(id = R.color.default_skin_color_light))
                                .padding(16.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // current existence
                            DetailSingleViewInRow(
                                modifier = Modifier,
                                titleString = stringResource(id = R.string.tx_existence_label),
                                infoValue = "96",
                                infoColor = Triple(
                                    Color.Black,
                                    colorResource(id = R.color.mnt_green),
                                    colorResource(id = R.color.it_red)
                                ),
                                infoPctgAgainst = 2
                            )

                            // current availability
                            DetailSingleViewInRow(
                                modifier = Modifier,
                                titleString = stringResource(id = R.string.tx_availability_label),
                                infoValue = "64",
                                infoColor = Triple(
                                    Color.Black,
                                    colorResource(id = R.color.mnt_green),
                                    colorResource(id = R.color.it_red)
                                ),
                                infoPctgAgainst = 2
                            )
                        }
                    }
                    // endregion
                }
                // endregion

                // region Default Skin
                if (!isZoom) {
                    // This bar is never composed in this preview because isZoom is fixed to true
                    // above.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(52.dp)
                            .background(colorResource(id = R.color.default_skin_color)),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {

                    }
                }
                // endregion
            }
        }
        // endregion

    }

}
// endregion
