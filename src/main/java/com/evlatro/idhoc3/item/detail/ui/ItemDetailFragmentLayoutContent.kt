/*
 * Builds a composable lambda that renders ItemDetailScreen with the two given view models, for a
 * caller to use as screen content.
 */
package com.evlatro.idhoc3.item.detail.ui

import androidx.compose.runtime.Composable

import com.evlatro.idhoc3.item.detail.ItemDetailViewModel
import com.evlatro.idhoc3.main.MainViewModel

internal fun ItemDetailFragmentLayoutContent(
    mainViewModel: MainViewModel,
    viewModel: ItemDetailViewModel
): @Composable () -> Unit =  {
        ItemDetailScreen(
            mainViewModel = mainViewModel,
            viewModel = viewModel
        )
    }
