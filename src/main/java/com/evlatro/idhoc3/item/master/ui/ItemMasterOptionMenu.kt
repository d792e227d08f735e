/*
 * Fills a dropdown menu's column with one entry per title, and shows each title in upper case.
 */
package com.evlatro.idhoc3.item.master.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.evlatro.idhoc3.item.master.ItemMasterViewModel

internal class ItemMasterOptionMenu(
    private val optionMenuItems: List<@JvmSuppressWildcards String>,
    private val viewModel: ItemMasterViewModel,
    private val optionMenuOpen: MutableState<Boolean>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // Every entry runs the same click handler whatever its title: it first sets the shared
        // open flag to false, closing the menu, and then calls onPrintReportRequest on the view
        // model. The title only changes the label, so an empty list gives an empty menu.
        optionMenuItems.forEach { menuItemTitle ->
            DropdownMenuItem(
                onClick = {
                    optionMenuOpen.value = false
                    viewModel.onPrintReportRequest()
                },
                text = {
                    Text(text = menuItemTitle.uppercase())
                }
            )
        }
    }
}
