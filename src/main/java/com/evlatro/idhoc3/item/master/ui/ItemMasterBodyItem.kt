/*
 * Draws one row of a lazy list: it looks up the item at the given index, shows it as a single
 * cell, and follows it with a divider. The two click callbacks take an item, so they are wrapped
 * in no-argument lambdas that pass along this row's item.
 */
package com.evlatro.idhoc3.item.master.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import com.evlatro.idhoc3.item.ItemModel2

internal class ItemMasterBodyItem(
    private val items: List<@JvmSuppressWildcards ItemModel2>,
    private val onIconClick: (@JvmSuppressWildcards ItemModel2) -> @JvmSuppressWildcards Unit,
    private val onItemClick: (@JvmSuppressWildcards ItemModel2) -> @JvmSuppressWildcards Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        items[index].let { item ->
            ItemMasterSingleCell(
                item = item,
                onIconClick = { onIconClick(item) },
                onItemClick = { onItemClick(item) }
            )
            // The divider is placed inside the same row, so it appears below every row, including
            // the last one.
            Divider()
        }
    }
}
