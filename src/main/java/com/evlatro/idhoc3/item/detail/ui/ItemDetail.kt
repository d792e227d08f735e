/*
 * Builds a Jetpack Compose item detail screen from the state held in ItemDetailViewModel, with
 * header and menu actions sent to MainViewModel and ItemDetailViewModel. ItemDetailFragmentLayout
 * applies the theme, and ItemDetailScreen reads the view model's item, price, image and balance
 * data on each composition. ItemDetailScreen passes these down as plain values and lambdas, so
 * ItemDetailBody and the bubbles below it never hold a view model. User actions flow back up
 * through method references such as refreshItemPrice and onWareHouseDetailRequest, and the bottom
 * dropdown calls the refresh requests. Several sections appear only when their source field is
 * non-blank, and a null image or missing balance data has its own fallback display.
 */
package com.evlatro.idhoc3.item.detail.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Card
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.generic_view.ui.GenericHeaderLayout
import com.evlatro.idhoc3.item.ItemModel2
import com.evlatro.idhoc3.item.detail.ItemDetailViewModel
import com.evlatro.idhoc3.item.detail.warehouse_balance.WareHouseDataModel
import com.evlatro.idhoc3.main.MainViewModel
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject

/**
 * Entry composable: wraps the screen in MaterialTheme and a Surface so the content below gets
 * theme defaults and a surface background.
 */
@Composable
fun ItemDetailFragmentLayout(mainViewModel: MainViewModel, viewModel: ItemDetailViewModel) {
    MaterialTheme {
        Surface {
            ItemDetailScreen(mainViewModel = mainViewModel, viewModel = viewModel)
        }
    }
}

/**
 * Lays out a column of fixed header, optional title band, weighted scrollable body and a 52dp
 * bottom bar holding the refresh menu. Every value comes from reading .value on the view model's
 * holders during composition, so the screen shows whatever those holders contain when it
 * recomposes.
 */
@Composable
internal fun ItemDetailScreen(mainViewModel: MainViewModel, viewModel: ItemDetailViewModel) {
    val context = LocalContext.current
    // Remembered so the menu's open or closed flag survives recomposition; it starts closed and is
    // toggled by the menu button.
    val showMenu = remember { mutableStateOf(false) }
    // Rebuilt on every recomposition rather than remembered, so the entries always follow the
    // current item. Order is img, pdf, data, and data is always present: an item with blank
    // ahimgart and non-blank ahpdfart gives two entries, pdf then data.
    val menuActions = arrayListOf<GenericCodeDescriptionObject>()
    // The isNotBlank() == true test treats null, empty and whitespace-only the same, so none of
    // them adds the entry.
    if (viewModel.item.value.ahimgart?.isNotBlank() == true) menuActions.add(
        GenericCodeDescriptionObject("img", stringResource(R.string.refresh_image_label))
    )
    if (viewModel.item.value.ahpdfart?.isNotBlank() == true) menuActions.add(
        GenericCodeDescriptionObject("pdf", stringResource(R.string.refresh_tech_card_label))
    )
    menuActions.add(
        GenericCodeDescriptionObject("data", stringResource(R.string.refresh_data_label))
    )
    // Kotlin's uppercase() without arguments uses the invariant locale, so the title's casing does
    // not depend on the device language.
    val headerText = stringResource(R.string.item_detail_label).uppercase()
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // Expanded is the inverse of the portrait_only boolean resource, so configurations where
        // that resource is false get the expanded header. Back and home clicks go straight to
        // MainViewModel.
        GenericHeaderLayout(
            modifier = Modifier.height(52.dp),
            title = headerText,
            expanded = !context.resources.getBoolean(R.bool.portrait_only),
            leftClick = mainViewModel::toggleHeaderBackButtonClicked,
            rightClick = mainViewModel::toggleHeaderHomeButtonClicked
        )
        // The title band appears only for a non-blank ardesart; when it is hidden the body gains
        // its 52dp of height.
        if (viewModel.item.value.ardesart?.isNotBlank() == true) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .background(colorResource(R.color.default_skin_color)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A single line with ellipsis keeps a long ardesart from growing the fixed 52dp
                // band.
                Text(
                    text = viewModel.item.value.ardesart ?: "",
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        // weight(1f) gives the body all height left after the header, optional band and bottom
        // bar, so the bottom bar stays pinned while the body scrolls inside that space.
        ItemDetailBody(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            item = viewModel.item.value,
            itemPrice = viewModel.itemPrice.value,
            itemImage = viewModel.itemImage.value,
            wareHouseData = viewModel.balanceData,
            onWareHouseClick = viewModel::onWareHouseDetailRequest,
            onItemPriceRefreshClick = viewModel::refreshItemPrice,
            onOtherDataClick = viewModel::onOtherDataRequest,
            onOpenPDFClick = viewModel::openTechCardZoom
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .background(colorResource(R.color.default_skin_color)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weighted spacer takes the free width and pushes the menu button to the right end
            // of the bar.
            Spacer(modifier = Modifier.weight(1f))
            // The Box holds the button and the DropdownMenu together so the menu opens anchored to
            // the button.
            Box(contentAlignment = Alignment.TopStart) {
                IconButton(
                    onClick = {
                        showMenu.value = !showMenu.value
                    }
                ) {
                    Icon(
                        imageVector = Icons.Default.Menu,
                        contentDescription = null,
                        tint = Color.White
                    )
                }
                // Dismissing by tapping outside only closes the menu and runs no action.
                DropdownMenu(
                    expanded = showMenu.value,
                    onDismissRequest = {
                        showMenu.value = false
                    }
                ) {
                    // Each entry is matched by its code in the when below; a code other than img,
                    // pdf or data runs nothing but still closes the menu.
                    menuActions.forEach { action ->
                        DropdownMenuItem(
                            text = {
                                Text(
                                    text = action.description ?: "",
                                    style = LocalTextStyle.current.copy(
                                        color = colorResource(R.color.default_skin_color)
                                    )
                                )
                            },
                            onClick = {
                                when (action.code) {
                                    "img" -> {
                                        // Clearing the image first makes the registry bubble show
                                        // its warning icon until the view model sets a new bitmap.
                                        viewModel.itemImage.value = null
                                        viewModel.refreshImageRequest()
                                    }
                                    "pdf" -> {
                                        // The pdf refresh leaves itemImage untouched, unlike the
                                        // other two actions.
                                        viewModel.refreshTechCardRequest()
                                    }
                                    "data" -> {
                                        // A data refresh also clears the image, so the old bitmap
                                        // is not shown next to newly loaded data.
                                        viewModel.itemImage.value = null
                                        viewModel.refreshItemDataRequest()
                                    }
                                }
                                showMenu.value = false
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Stateless body: takes the item, price text, optional bitmap and balance data plus four click
 * lambdas. It shows registry and other-information sections, then a tech card section and a note
 * section only when ahpdfart or ar__note is non-blank. Image and balance data default to null,
 * which the registry bubble displays as a warning icon and zero quantities.
 */
@Composable
internal fun ItemDetailBody(
    modifier: Modifier,
    item: ItemModel2,
    itemPrice: String,
    itemImage: Bitmap? = null,
    wareHouseData: WareHouseDataModel? = null,
    onWareHouseClick: () -> Unit,
    onItemPriceRefreshClick: () -> Unit,
    onOtherDataClick: () -> Unit,
    onOpenPDFClick: () -> Unit
) {
    // The caller's modifier comes first so its weight applies. Padding is placed before
    // verticalScroll, so content scrolls inside the padded area. Vertical padding is zero because
    // the spacers below make the top and bottom gaps.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(R.dimen.general_detail_padding),
                vertical = 0.dp
            )
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.registry_label).uppercase()
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Clicks for warehouse, price refresh and other data pass straight through; the tech card
        // click is kept here for the section below.
        ItemRegistryBubble(
            item = item,
            itemPrice = itemPrice,
            itemImage = itemImage,
            wareHouseData = wareHouseData,
            onWareHouseClick = onWareHouseClick,
            onItemPriceRefreshClick = onItemPriceRefreshClick,
            onOtherDataClick = onOtherDataClick
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.other_information_label).uppercase()
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The other-information bubble needs only the item and has no actions.
        ItemOtherInfoBubble(item = item)
        // The !! read of ahpdfart below depends on this non-blank check.
        if (item.ahpdfart?.isNotBlank() == true) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.tech_card_label).uppercase()
            )
            Spacer(modifier = Modifier.height(8.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(R.color.default_skin_color_light))
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shows the ahpdfart value as text, weighted so the arrow button keeps its
                    // 48dp at the right edge.
                    Text(
                        text = item.ahpdfart!!,
                        modifier = Modifier.weight(1f)
                    )
                    // In ItemDetailScreen this lambda is the view model's openTechCardZoom.
                    IconButton(
                        onClick = onOpenPDFClick,
                        modifier = Modifier.size(48.dp)
                    ) {
                        Icon(
                            imageVector = Icons.Default.KeyboardArrowRight,
                            contentDescription = null,
                            tint = Color.Gray
                        )
                    }
                }
            }
        }
        // Same rule as the tech card: a null or blank ar__note hides the whole section, title
        // included, and the !! below depends on this check.
        if (item.ar__note?.isNotBlank() == true) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.note_label).uppercase()
            )
            Spacer(modifier = Modifier.height(8.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(R.color.default_skin_color_light))
                        .padding(16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(text = item.ar__note!!)
                }
            }
        }
        // Trailing gap so the last card does not touch the bottom bar when scrolled to the end.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Shows four rows that are always present (two units, multiplier, VAT), then up to four rows that
 * appear only when madescri, fadescri, gmdescri or omdescri is non-blank. A null unit shows as an
 * empty value.
 */
@Composable
internal fun ItemOtherInfoBubble(item: ItemModel2) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.default_skin_color_light))
                .padding(16.dp)
        ) {
            ItemDetailSingleView(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.i_unit_measurement_label),
                value = item.arunmis1 ?: ""
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Each always-present row is followed by an 8dp spacer, and each optional row carries
            // its own spacer, so a hidden row leaves no gap.
            ItemDetailSingleView(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.ii_unit_measurement_label),
                value = item.arunmis2 ?: ""
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The multiplier row joins aroperat, a space and the formatted number. armoltim is
            // used when greater than zero, otherwise armoltip is used whatever its value. In the
            // preview, armoltim 1.0 is chosen, its string "1.0" goes to UtilityClass.format with
            // 2, and the result is trimmed.
            ItemDetailSingleView(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.multiplier_label),
                value = item.aroperat + " " + UtilityClass.format(
                    (if (item.armoltim > 0) item.armoltim else item.armoltip).toString(), 2
                ).trim()
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Each null part becomes an empty string, so code and description both null give a
            // single space. In the preview this gives "10 I.V.A. 22%".
            ItemDetailSingleView(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.vat_label),
                value = (item.arcodiva ?: "") + " " + (item.ardesiva ?: "")
            )
            Spacer(modifier = Modifier.height(8.dp))
            if (item.madescri?.isNotBlank() == true) {
                ItemDetailSingleView(
                    modifier = Modifier.fillMaxWidth(),
                    title = stringResource(R.string.brand_label),
                    value = item.madescri ?: ""
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
            if (item.fadescri?.isNotBlank() == true) {
                ItemDetailSingleView(
                    modifier = Modifier.fillMaxWidth(),
                    title = stringResource(R.string.familiy_label),
                    value = item.fadescri ?: ""
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
            if (item.gmdescri?.isNotBlank() == true) {
                ItemDetailSingleView(
                    modifier = Modifier.fillMaxWidth(),
                    title = stringResource(R.string.product_group_label),
                    value = item.gmdescri ?: ""
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
            // omdescri is the last row and has no trailing spacer, since the card's own padding
            // closes the column.
            if (item.omdescri?.isNotBlank() == true) {
                ItemDetailSingleView(
                    modifier = Modifier.fillMaxWidth(),
                    title = stringResource(R.string.homogeneous_category_label),
                    value = item.omdescri ?: ""
                )
            }
        }
    }
}

/**
 * Card with the item's identity rows, an optional image, two stock quantities with a detail arrow,
 * the price with a refresh button and an other-data arrow. Dividers separate the groups, and every
 * action only calls the lambda it was given.
 */
@Composable
private fun ItemRegistryBubble(
    item: ItemModel2,
    itemPrice: String,
    itemImage: Bitmap? = null,
    wareHouseData: WareHouseDataModel? = null,
    onWareHouseClick: () -> Unit,
    onItemPriceRefreshClick: () -> Unit,
    onOtherDataClick: () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp)
    ) {
        // Only horizontal padding here; the top and bottom gaps come from the first and last
        // spacers.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.default_skin_color_light))
                .padding(horizontal = 16.dp)
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            // These five rows always show, and a null field shows as an empty value line under its
            // title.
            ItemDetailSingleView(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.code_label),
                value = item.cacodice
            )
            Spacer(modifier = Modifier.height(8.dp))
            ItemDetailSingleView(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.item_label),
                value = item.arcodart
            )
            Spacer(modifier = Modifier.height(8.dp))
            ItemDetailSingleView(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.variation_label),
                value = item.cacodvar
            )
            Spacer(modifier = Modifier.height(8.dp))
            ItemDetailSingleView(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.description_label),
                value = item.cadesart
            )
            Spacer(modifier = Modifier.height(8.dp))
            ItemDetailSingleView(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.additional_description_label),
                value = item.ardessup
            )
            // Uses the same non-blank test on ahimgart as the img menu entry, so the image section
            // and its refresh option appear together.
            if (item.ahimgart?.isNotBlank() == true) {
                Spacer(modifier = Modifier.height(8.dp))
                ItemDetailTitleLabel(title = stringResource(R.string.item_image_label))
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // A null bitmap shows a 48dp warning icon. This covers both no image loaded
                    // yet and the moment after a refresh clears it.
                    if (itemImage != null) {
                        Image(bitmap = itemImage.asImageBitmap(), contentDescription = "", modifier = Modifier.clip(RoundedCornerShape(16.dp)))
                    } else {
                        Image(imageVector = Icons.Filled.Warning, contentDescription = "", modifier = Modifier.size(48.dp))
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
            }
            Spacer(modifier = Modifier.height(8.dp))
            Divider()
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Null balance data or a null balanceValue fall back to 0.0, which is then
                    // shown in black like a true zero.
                    val balanceParsedValue = wareHouseData?.balanceValue ?: 0.0
                    // The format argument is an empty string, so the placeholder in
                    // availability_full_label is filled with nothing.
                    ItemDetailTitleLabel(
                        title = stringResource(R.string.availability_full_label, "")
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The number goes through UtilityClass.format with the digits from
                        // getDigits("Q"), then it is trimmed. Colour follows the sign: 0.0 black,
                        // above zero mnt_green, anything else it_red. So -3.0 is red, and NaN also
                        // falls to red because both tests fail.
                        Text(
                            text = UtilityClass.format(balanceParsedValue.toString(), UtilityClass.getDigits("Q")).trim(),
                            color = when {
                                balanceParsedValue == 0.0 -> {
                                    Color.Black
                                }
                                balanceParsedValue > 0.0 -> {
                                    colorResource(R.color.mnt_green)
                                }
                                else -> {
                                    colorResource(R.color.it_red)
                                }
                            }
                        )
                    }
                    // Same fallback and colour rule as the balance above, applied to
                    // onlineMovements.
                    val onlineStock = wareHouseData?.onlineMovements ?: 0.0
                    ItemDetailTitleLabel(
                        title = stringResource(R.string.existence_full_label, "")
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = UtilityClass.format(onlineStock.toString(), UtilityClass.getDigits("Q")).trim(),
                            color = when {
                                onlineStock == 0.0 -> {
                                    Color.Black
                                }
                                onlineStock > 0.0 -> {
                                    colorResource(R.color.mnt_green)
                                }
                                else -> {
                                    colorResource(R.color.it_red)
                                }
                            }
                        )
                    }
                }

                // One arrow serves both quantities; in ItemDetailScreen it is the view model's
                // onWareHouseDetailRequest.
                IconButton(
                    onClick = onWareHouseClick,
                    modifier = Modifier.size(48.dp)
                ) {
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowRight,
                        contentDescription = null,
                        tint = Color.Gray
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            Divider()
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The price string is shown exactly as given, with no formatting here. The weight
                // leaves the refresh button its fixed 48dp.
                ItemDetailSingleView(
                    modifier = Modifier.weight(1f),
                    title = stringResource(R.string.unit_price_list_label),
                    value = itemPrice
                )
                // In ItemDetailScreen this calls refreshItemPrice; the new price arrives only
                // through the itemPrice parameter on a later recomposition.
                IconButton(
                    onClick = onItemPriceRefreshClick,
                    modifier = Modifier.size(48.dp)
                ) {
                    Icon(
                        imageVector = Icons.Default.Refresh,
                        contentDescription = null,
                        tint = Color.Gray
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            Divider()
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label plus a weighted spacer put the arrow at the right edge, matching the
                // other arrow rows.
                ItemDetailTitleLabel(title = stringResource(R.string.other_data_label))
                Spacer(modifier = Modifier.weight(1f))
                IconButton(
                    onClick = onOtherDataClick,
                    modifier = Modifier.size(48.dp)
                ) {
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowRight,
                        contentDescription = null,
                        tint = Color.Gray
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

/**
 * Every section title goes through here, so callers pass titles in any case and they display
 * uppercased, bold, in default_skin_color.
 */
@Composable
private fun ItemDetailTitleLabel(title: String) {
    Text(
        text = title.uppercase(),
        color = colorResource(R.color.default_skin_color),
        fontWeight = FontWeight.Bold,
    )
}

/**
 * Shows a title label with its value below, indented 8dp. A null value shows an empty line, so the
 * row keeps its height even without data.
 */
@Composable
internal fun ItemDetailSingleView(modifier: Modifier, title: String, value: String?) {
    Column(
        modifier = modifier
    ) {
        ItemDetailTitleLabel(title = title)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(text = value ?: "")
        }
    }
}

/**
 * Preview of the other-information bubble with all four optional descriptions set, so every row is
 * visible. The leading space in arunmis2 shows as given because values are not trimmed.
 */
@Preview(showBackground = true)
@Composable
private fun ItemOtherInformationPreview() {
    MaterialTheme {
        val item = ItemModel2();
        item.aroperat = "item"
        item.armoltim = 1.0
        item.armoltip = 0.0
        item.ardesiva = "I.V.A. 22%"
        item.arcodiva ="10"
        item.arunmis1 = "417"
        item.arunmis2 = " 808"
        item.gmdescri = "Test group"
        item.omdescri = "Test class"
        item.fadescri = "Test family"
        item.madescri = "Test brand"
        ItemOtherInfoBubble(item = item)
    }
}

/**
 * Preview of a single title and value pair with plain strings.
 */
@Preview(showBackground = true)
@Composable
private fun ItemDetailSingleViewPreview() {
    MaterialTheme {
        ItemDetailSingleView(
            modifier = Modifier.fillMaxWidth(),
            title = "Label",
            value = "Value"
        )
    }
}

/**
 * Preview of the whole body with the image, tech card and note fields set to empty strings, so
 * those sections stay hidden. A null bitmap and null balance data give zero quantities in black.
 * item is named at its own position, which lets the arguments after it stay positional.
 */
@Preview(showBackground = true)
@Composable
private fun ItemDetailBodyPreview() {
    MaterialTheme {
        val item = ItemModel2();
        item.ardesart = "TEST ITEM DESCRIPTION"
        item.cacodice = "01.01.01"
        item.arcodart = "0000001"
        item.cacodvar = "001"
        item.cadesart = "Test variation description"
        item.ardessup = "Test additional variation description"
        item.aroperat = "item"
        item.armoltim = 1.0
        item.armoltip = 0.0
        item.ardesiva = "I.V.A. 22°"
        item.arcodiva ="10"
        item.arunmis1 = "417"
        item.arunmis2 = " 808"
        item.gmdescri = "Test group"
        item.omdescri = "Test class"
        item.fadescri = "Test family"
        item.madescri = "Test brand"
        item.ahimgart = ""
        item.ahpdfart = ""
        item.ar__note = ""
        ItemDetailBody(
            Modifier
                .fillMaxWidth(),
            item = item,
            "10.00 CHF",
            null,
            null,
            {},
            {},
            {},
            {}
        )
    }
}
