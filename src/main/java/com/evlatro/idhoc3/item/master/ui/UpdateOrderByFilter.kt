/*
 * Callback that forwards the chosen SearchFilterOrder to the view model's updateOrderByFilter,
 * without checking or changing the value.
 */
package com.evlatro.idhoc3.item.master.ui

import com.evlatro.idhoc3.enums.SearchFilterOrder
import com.evlatro.idhoc3.item.master.ItemMasterViewModel

internal class UpdateOrderByFilter(
    private val viewModel: ItemMasterViewModel
) : (SearchFilterOrder) -> Unit {
    override fun invoke(filterOrder: SearchFilterOrder) {
        viewModel.updateOrderByFilter(filterOrder)
    }
}
