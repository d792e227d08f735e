/*
 * Shows a privacy policy screen: a page loaded from the app's bundled assets fills the free
 * height, with a confirmation checkbox and a Next button below it. ContentView holds the checkbox
 * state and passes it down to both controls, so the button is enabled only while the box is
 * checked. The caller's onNextClick runs only when the enabled button is tapped. The other
 * functions are previews that render each part on its own.
 */
package com.evlatro.idhoc3.privacy_policy

import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.evlatro.idhoc3.R

@Composable
fun PrivacyPolicyScreen(
    onNextClick: () -> Unit
) {
    ContentView(onNextClick = onNextClick)
}

@Composable
private fun ContentView(
    onNextClick: () -> Unit
) {
    // rememberSaveable keeps the acceptance across configuration changes such as rotation, so a
    // ticked box does not reset and disable Next again.
    val conditionAccepted = rememberSaveable { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the page all the height left after the spacers, checkbox and button,
        // which keeps the controls visible at the bottom.
        PrivacyWebView(modifier = Modifier
            .fillMaxWidth()
            .weight(1f))
        Spacer(modifier = Modifier.height(16.dp))
        // The lambda ignores the Boolean that Checkbox passes and flips the stored value instead,
        // which gives the same result because Checkbox always asks for the opposite of its current
        // state.
        PrivacyCheckBox(
            isChecked = conditionAccepted.value,
            onCheckedChange = { conditionAccepted.value = !conditionAccepted.value }
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Because enabled follows the checkbox, onNextClick cannot fire until the box is ticked.
        NextButton(
            enabled = conditionAccepted.value,
            onClick = onNextClick
        )

        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
private fun PrivacyWebView(modifier: Modifier = Modifier) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            WebView(context).apply {
                // The factory runs only when the view is first created, so recomposition does not
                // reload the page.
                loadUrl("file:///android_asset/MobiDoc-pp.htm")
            }
        }
    )
}

@Preview(showBackground = true)
@Composable
private fun PrivacyWebView_Preview() {
    PrivacyWebView()
}

@Composable
private fun PrivacyCheckBox(
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Checkbox only reports the requested value, and the tick changes only once the caller
        // updates isChecked.
        Checkbox(checked = isChecked, onCheckedChange = onCheckedChange)
        Text(text = stringResource(R.string.msg_confirm_condition_accepted))
    }
}

@Preview(showBackground = true)
@Composable
private fun PrivacyCheckBox_Preview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The empty callbacks mean that tapping in the preview never changes the shown states.
        PrivacyCheckBox(isChecked = false, onCheckedChange = {})
        PrivacyCheckBox(isChecked = true, onCheckedChange = {})
    }
}

@Composable
private fun NextButton(
    enabled: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Button(
            onClick = onClick,
            enabled = enabled,
            content = ComposableSingletonsPolicyViewsKt.nextButtonLabel
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun NextButton_Preview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        NextButton(enabled = false, onClick = {})
        NextButton(enabled = true, onClick = {})
    }
}

@Preview(showBackground = true)
@Composable
private fun PrivacyPolicyScreen_Preview() {
    ContentView(onNextClick = {})
}
