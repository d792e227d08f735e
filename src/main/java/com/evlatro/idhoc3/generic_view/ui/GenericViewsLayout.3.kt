package com.evlatro.idhoc3.generic_view.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

/**
 * Single-line search field built on [BasicTextField]. While the text isn't blank, a trailing
 * icon button is shown at the end of the field.
 */
@Composable
private fun SearchBarWithFilterIcon(
    modifier: Modifier,
    defaultText: String? = "",
    onSearchChange: (String) -> Unit,
    onSearchStart: () -> Unit,
) {
    // Not keyed on defaultText, so the initial text is read only on first composition; a later
    // change to defaultText leaves the field's text as is.
    var searchSequence by remember {
        mutableStateOf(defaultText ?: "")
    }

    // The field shows only searchSequence, so typed text appears only because onValueChange writes
    // it back before notifying. Typing never calls onSearchStart; only the keyboard Search action
    // or the clear button does.
    BasicTextField(
        value = searchSequence,
        onValueChange = {
            searchSequence = it
            onSearchChange(it)
        },
        modifier =
            modifier
                .padding(start = 16.dp, top = 8.dp, end = 0.dp, bottom = 8.dp),
        keyboardOptions =
            KeyboardOptions(
                imeAction = ImeAction.Search,
            ),
        keyboardActions =
            KeyboardActions(
                onSearch = {
                    onSearchStart()
                },
            ),
        singleLine = true,
        decorationBox = { innerTextField ->
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(24.dp),
            ) {
                // The wider end padding while text is present keeps the text out from under the
                // clear button, which is drawn over the same Box.
                Row(
                    modifier =
                        Modifier
                            .fillMaxHeight()
                            .padding(end = if (searchSequence.isNotBlank()) 36.dp else 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    innerTextField()
                }
                // Whitespace-only text counts as blank, so no clear button is shown for it.
                if (searchSequence.isNotBlank()) {
                    Row(
                        modifier =
                            Modifier
                                .fillMaxSize(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // onSearchChange("") runs before onSearchStart, so the search started by
                        // clearing sees the empty query.
                        IconButton(
                            onClick = {
                                searchSequence = ""
                                onSearchChange("")
                                onSearchStart()
                            },
                            content = {
                                Icon(
                                    imageVector = Icons.Default.Clear,
                                    contentDescription = "Clear Search",
                                    modifier =
                                        Modifier
                                            .size(26.dp)
                                            .padding(2.dp),
                                )
                            },
                        )
                    }
                }
            }
        },
    )
}
