/*
 * Click callback that sets the view model's search filter to SEARCH_BY_CODE; repeated clicks pass
 * the same value again.
 */
package com.evlatro.idhoc3.item.master.ui

import com.evlatro.idhoc3.enums.SearchFilterBy
import com.evlatro.idhoc3.item.master.ItemMasterViewModel

internal class SearchByCodeClick(
    private val viewModel: ItemMasterViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.updateSearchByFilter(SearchFilterBy.SEARCH_BY_CODE)
    }
}
