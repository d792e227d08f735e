/*
 * Holds ready-made composable lambdas as shared vals, so the same instance is reused instead of
 * being rebuilt on each composition. Each lambda renders one of the package's UI components or
 * icons with fixed arguments and empty callbacks, so drawing them has no side effects. No lambda
 * depends on another or on shared state, so they can be invoked in any order.
 */
package com.evlatro.idhoc3.generic_view.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.outlined.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.enums.SearchFilterBy
import com.evlatro.idhoc3.enums.SearchFilterOrder
import com.evlatro.idhoc3.enums.SearchFilterType
import java.util.EnumSet

/**
 * Silences the lint check on composable lambda naming, which the numbered lambda_N vals would
 * otherwise trip.
 */
@Suppress("ComposableLambdaParameterNaming")
internal object `ComposableSingletons$GenericViewsLayoutKt` {
  /**
   * Starts the order button on CODE_UP from the item order filters; the empty onOrder means a
   * selection changes nothing outside the button.
   */
  internal val lambda_1: @Composable () -> Unit = {
    OrderButton(
      modifier = Modifier,
      filters = SearchFilterOrder.itemOrderFilters,
      currentFilter = SearchFilterOrder.CODE_UP,
      onOrder = {},
    )
  }


  /**
   * White tint keeps the icon visible on the dark header and bar backgrounds the other tinted
   * icons here also assume.
   */
  internal val lambda_2: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Refresh,
      contentDescription = "open sync menu",
      tint = Color.White
    )
  }


  internal val lambda_3: @Composable () -> Unit = {
    SyncButton(
      modifier = Modifier,
      onRequestSync = { }
    )
  }


  internal val lambda_4: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = R.drawable.ic_baseline_filter_alt_24),
      contentDescription = "filter list",
      tint = Color.White
    )
  }


  /**
   * Has no tint, so it takes the surrounding content color, unlike the white icons.
   */
  internal val lambda_5: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Outlined.Clear,
      contentDescription = "clear text",
    )
  }


  /**
   * The arguments are passed by position, so reordering FilterBoxLayout's parameters silently
   * rebinds them; EnumSet.allOf offers every SearchFilterBy value.
   */
  internal val lambda_6: @Composable () -> Unit = {
    FilterBoxLayout(
      Modifier
        .height(52.dp)
        .background(colorResource(id = R.color.default_skin_color)),
      EnumSet.allOf(SearchFilterBy::class.java),
      SearchFilterType.CONTAINS,
      { },
      { },
      { },
    )
  }


  /**
   * Also positional: the empty string is the starting search text, and the three trailing empty
   * lambdas bind to its last three callbacks.
   */
  internal val lambda_7: @Composable () -> Unit = {
    SearchBoxScreen(
      Modifier.height(64.dp),
      "",
      EnumSet.allOf(SearchFilterBy::class.java),
      { },
      { },
      SearchFilterType.CONTAINS,
      { },
      { },
      { },
    )
  }


  internal val lambda_8: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = "back",
      tint = Color.White
    )
  }


  internal val lambda_9: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Home,
      contentDescription = "home",
      tint = Color.White
    )
  }


  internal val lambda_10: @Composable () -> Unit = {
    HeaderScreen(
      title = "TITOLO",
      onBackNavigate = { },
      onHomeNavigate = { },
      backDestination = "BACK",
      homeDestination = "HOME",
      modifier = Modifier
        .fillMaxWidth()
        .height(52.dp),
    )
  }


  /**
   * The RowScope receiver means this can only be invoked from a Row-scoped slot, such as a
   * button's content.
   */
  internal val lambda_11: @Composable RowScope.() -> Unit = {
    Text(
      text = "PLACEHORDER",
      color = Color.White,
    )
  }


  internal val lambda_12: @Composable () -> Unit = {
    DetailSingleViewInColumn(
      modifier = Modifier,
      label = "title",
      value = "Value",
    )
  }


  internal val lambda_13: @Composable () -> Unit = {
    DetailSingleViewInRow(
      modifier = Modifier,
      label = "title",
      value = "Value",
    )
  }

}
