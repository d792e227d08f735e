/*
 * Draws an item's "other data" panel. From top to bottom it shows an optional header, an optional
 * banner with the item's ardesart text, then a scrollable card of custom label/value pairs or an
 * empty-list screen, and finally an optional footer strip. ItemOtherInfoFragment2Layout wraps
 * ItemOtherInfoScreen in a Surface. The screen picks the header style from a boolean resource and
 * passes the item to ItemOtherInfoBody, which emits one ItemDetailSingleView for each non-blank
 * customlN label, paired with customfN. When isZoom is true, the header and footer are left out so
 * the content gets all of the height.
 */
package com.evlatro.idhoc3.item.detail.other_data

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.generic_view.ui.EmptyListScreen
import com.evlatro.idhoc3.generic_view.ui.GenericHeaderLayout
import com.evlatro.idhoc3.item.ItemModel2
import com.evlatro.idhoc3.main.MainViewModel

/**
 * With the default model of null, the screen shows the banner-free empty-list state.
 */
@Composable
fun ItemOtherInfoFragment2Layout(
    mainViewModel: MainViewModel,
    model: ItemModel2? = null,
    isZoom: Boolean,
    onClick: () -> Unit,
) {
    Surface {
        ItemOtherInfoScreen(mainViewModel, model, isZoom, onClick)
    }
}

@Composable
private fun ItemOtherInfoScreen(
    mainViewModel: MainViewModel,
    item: ItemModel2?,
    isZoom: Boolean,
    onClick: () -> Unit
){
    // The column fills the whole size so that the weight(1f) middle section takes whatever height
    // is left after the fixed 52dp strips.
    Column(modifier = Modifier.fillMaxSize())
    {
        // In zoom mode no header is emitted, so the banner or content starts at the top.
        if (!isZoom)
        {
            val context = LocalContext.current

            // If the portrait_only resource is true, back and home clicks go to MainViewModel
            // through GenericHeaderLayout. If it is false, an inline row is drawn, and onClick is
            // wired only to its IconButton.
            if (context.resources.getBoolean(R.bool.portrait_only))
                GenericHeaderLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    title = stringResource(R.string.other_data_label).uppercase(),
                    leftClick = mainViewModel::toggleHeaderBackButtonClicked,
                    rightClick = mainViewModel::toggleHeaderHomeButtonClicked
                )
            else
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                        .background(colorResource(id = R.color.default_skin_color)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    // weight(1f) gives the title all the row width not taken by the button, and a
                    // long title is cut to one line with an ellipsis.
                    Text(
                        text = stringResource(R.string.other_data_label).uppercase(),
                        modifier = Modifier
                            .weight(1f),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )

                    IconButton(
                        onClick = onClick,
                    )
                    {
                    }
                }
        }


        // The banner appears only when ardesart is non-blank; a null item, a null value or a
        // whitespace-only string all skip it. The null branch is just an unused expression value.
        if (item?.ardesart.isNullOrBlank()) null else
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .background(colorResource(id = R.color.default_skin_color)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                Text(
                    text = item?.ardesart?: "",
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1)
            }


        // When the item is null or noCustomInfo() returns true, the empty screen replaces the
        // card. Both branches use weight(1f), so the footer stays pinned to the bottom either way.
        if (item == null || item.noCustomInfo())
            EmptyListScreen(modifier = Modifier
                .fillMaxWidth()
                .weight(1f))
        else
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            )
            {
                // The item is smart-cast to non-null here, because the null case was taken by the
                // branch above.
                ItemOtherInfoBody(item = item)
            }

        // bottom not visible in full screen
        if (!isZoom)
            // The footer matches the header's height and colour but has no content; it is only
            // drawn outside zoom mode.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .background(colorResource(id = R.color.default_skin_color))
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            )
            {
            }
    }

}

/**
 * Checks the slots in a fixed order from 0 to 9 and shows a pair only when its label customlN is
 * non-blank. A value whose label is blank is never shown, while a blank or null value under a real
 * label still shows. For example, customl2="Color" with customf2=null renders the heading "COLOR"
 * above an empty value line. With a null item every check is blank, so the card is drawn empty.
 */
@Composable
internal fun ItemOtherInfoBody(item: ItemModel2?)
{
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp)
    )
    {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.default_skin_color_light))
                .padding(16.dp), verticalArrangement = Arrangement.Top) {


            if (item?.customl0.isNullOrBlank()) null else
                ItemDetailSingleView(Modifier, item?.customl0?:"", item?.customf0?:"")
            if (item?.customl1.isNullOrBlank()) null else
                ItemDetailSingleView(Modifier, item?.customl1?:"", item?.customf1?:"")
            if (item?.customl2.isNullOrBlank()) null else
                ItemDetailSingleView(Modifier, item?.customl2?:"", item?.customf2?:"")
            if (item?.customl3.isNullOrBlank()) null else
                ItemDetailSingleView(Modifier, item?.customl3?:"", item?.customf3?:"")
            if (item?.customl4.isNullOrBlank()) null else
                ItemDetailSingleView(Modifier, item?.customl4?:"", item?.customf4?:"")
            if (item?.customl5.isNullOrBlank()) null else
                ItemDetailSingleView(Modifier, item?.customl5?:"", item?.customf5?:"")
            if (item?.customl6.isNullOrBlank()) null else
                ItemDetailSingleView(Modifier, item?.customl6?:"", item?.customf6?:"")
            if (item?.customl7.isNullOrBlank()) null else
                ItemDetailSingleView(Modifier, item?.customl7?:"", item?.customf7?:"")
            if (item?.customl8.isNullOrBlank()) null else
                ItemDetailSingleView(Modifier, item?.customl8?:"", item?.customf8?:"")
            if (item?.customl9.isNullOrBlank()) null else
                ItemDetailSingleView(Modifier, item?.customl9?:"", item?.customf9?:"")

        }
    }
}

/**
 * Every heading is uppercased and drawn in bold in the skin colour, which sets it apart from the
 * plain value text below it.
 */
@Composable
private fun ItemDetailTitleLabel(title: String)
{
    Text(text = title.uppercase(),
        color = colorResource(id = R.color.default_skin_color),
        fontWeight = FontWeight.Bold)
}

/**
 * The modifier applies only to the outer column; ItemOtherInfoBody always passes a bare Modifier.
 * The value is indented 8dp from its heading, and a null value is shown as an empty string.
 */
@Composable
private fun ItemDetailSingleView(modifier: Modifier, title: String, value: String?)
{
    Column(modifier = modifier)
    {
        ItemDetailTitleLabel(title = title)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        )
        {
            Text(text = value?: "")
        }
    }
}


@Preview(showBackground = true)
@Composable
private fun ItemOtherInfoPreview()
{
    MaterialTheme
    {
    }
}
