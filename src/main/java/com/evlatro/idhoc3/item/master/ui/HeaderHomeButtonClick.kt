/*
 * Function object that forwards a header home-button click to the MainViewModel's
 * toggleHeaderHomeButtonClicked method.
 */
package com.evlatro.idhoc3.item.master.ui

import com.evlatro.idhoc3.main.MainViewModel

internal class HeaderHomeButtonClick(
    private val mainViewModel: MainViewModel
) : () -> Unit {
    override fun invoke() {
        mainViewModel.toggleHeaderHomeButtonClicked()
    }
}
