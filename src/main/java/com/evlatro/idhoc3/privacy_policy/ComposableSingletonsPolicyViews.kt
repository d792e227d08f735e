/*
 * Supplies a composable lambda that shows the next button's label as white text, read from a
 * string resource and uppercased with the root locale.
 */
package com.evlatro.idhoc3.privacy_policy

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.evlatro.idhoc3.R
import java.util.Locale

/**
 * As a singleton object, the same lambda instance is handed to every caller.
 */
internal object ComposableSingletonsPolicyViewsKt {
  // Content of the "next" button on the privacy policy screen
  val nextButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.btn_tx_next).uppercase(
        Locale.ROOT
      ),
      color = Color.White
    )
  }
}
