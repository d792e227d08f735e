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
    // Read once here because the labels are resolved with a Context, including inside the item
    // lambdas.
    val context: Context = LocalContext.current
    // Kept across recompositions; tapping the button again closes an open menu, and tapping
    // outside dismisses it.
    var expanded by remember { mutableStateOf(false) }

    Box {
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
            Text(
                text = orderFilterSelected.getLabelForSelected(context = context),
                color = Color.White
            )
        }
        // The surrounding Box makes the button the menu's anchor, so the menu opens beneath it.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // Each item reports its order to the caller and closes the menu; the button label only
            // changes once the caller passes the new order back as orderFilterSelected. An empty
            // list opens an empty menu.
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
    MaterialTheme {
        OrderButton(
            modifier = Modifier,
            menuItems = SearchFilterOrder.entries,
            orderFilterSelected = SearchFilterOrder.entries.first(),
            onFilterSelection = {}
        )
    }
}
