package com.evlatro.idhoc3.generic_view.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.evlatro.idhoc3.enums.SearchFilterType

@Composable
private fun DetailSingleViewRowPreview(){
    MaterialTheme {
        DetailSingleViewRow("Document number","111111")
    }
}

private fun setSearchBarText(state: MutableState<String>, text:String){
    // Writing value makes composables that read this state recompose.
    state.value = text
}

private fun setFilterBoxType(state: MutableState<SearchFilterType>, value: SearchFilterType){
    // Readers of this filter state likewise recompose after this write.
    state.value = value
}
