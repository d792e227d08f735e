package com.evlatro.idhoc3.generic_view.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.enums.SearchFilterType

// Accessors for the state flags held by FilterBoxLayout.
private fun readFirstFilterFlag(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun writeFirstFilterFlag(state: MutableState<Boolean>, value: Boolean) {
    // Writing the state value recomposes every composable that reads it.
    state.value = value
}

private fun readSecondFilterFlag(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeSecondFilterFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readThirdFilterFlag(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeThirdFilterFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readSearchFilterType(state: MutableState<SearchFilterType>): SearchFilterType {
    return state.value
}

@Preview(showBackground = true)
@Composable
private fun FilterBoxLayoutPreview(){
    MaterialTheme {
        FilterBoxLayout_()
    }
}
@Preview(showBackground = true)
@Composable
private fun SearchBoxLayoutPreview(){
    MaterialTheme {
        searchItem()
    }
}

@Composable
fun GenericHeaderLayout(
    modifier: Modifier = Modifier,
    leftTitle: String? = null,
    rightTitle: String? = null,
    title: String? = null,
    expanded: Boolean? = null,
    leftClick: () -> Unit,
    rightClick: () -> Unit
) {
    MaterialTheme {
        // Only an explicit true selects the expanded header; null and false both fall through to
        // HeaderScreen.
        if(expanded==true) {
            // The expanded variant ignores leftTitle, rightTitle, leftClick and rightClick.
            HeaderScreenExpanded(modifier, title)
        }else {
            HeaderScreen(
                modifier = modifier,
                leftTitle = leftTitle,
                rightTitle = rightTitle,
                title = title,
                leftClick = leftClick,
                rightClick = rightClick,
            )
        }
    }
}
/**
 * Every parameter has a default, so the preview can render it directly with an empty title.
 */
@Preview(showBackground = true, name = "Preview of HeaderScreenExpanded")
@Composable
private fun HeaderScreenExpanded(modifier: Modifier= Modifier, title:String?=null){
    Row(modifier=modifier.background(color = colorResource(id = R.color.default_skin_color)), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
        // weight(1f) stretches the text across the whole row, so TextAlign.Center centres the
        // title on the full header width. A null title renders as empty, and long titles stay on
        // one ellipsized line.
        Text(title?:"",modifier=Modifier.weight(1f),color= Color.White, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}
