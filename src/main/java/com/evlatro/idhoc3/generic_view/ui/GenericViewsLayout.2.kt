package com.evlatro.idhoc3.generic_view.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.enums.SearchFilterBy
import com.evlatro.idhoc3.enums.SearchFilterType
import java.util.EnumSet

/**
 * Search bar with a toggle button that shows or hides the animated filter panel below it.
 */
@Composable
private fun SearchBoxScreen(
    modifier: Modifier,
    defaultText: String = "",
    searchByFiltersSelected: EnumSet<SearchFilterBy>,
    onCodeClick: () -> Unit,
    onDescriptionClick: () -> Unit,
    searchFilterTypeSelected: SearchFilterType,
    onSearchChange: (String) -> Unit,
    onFilterChange: (SearchFilterType) -> Unit,
    onSearchStart: () -> Unit,
) {
    val context = LocalContext.current
    // Collapsed on first show. Plain remember keeps this only while in composition, so it resets
    // to collapsed after activity recreation such as rotation.
    var expanded by remember { mutableStateOf(false) }

    // Vertical 16.dp pads the whole block, panel included. Horizontal is 0 so the row's own start
    // padding is the only side inset and the toggle button sits flush at the end.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(R.color.default_skin_color))
            .padding(
                vertical = 16.dp,
                horizontal = 0.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The search field takes weight 1f, so it fills whatever width the toggle button leaves.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(start = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Campo de búsqueda
            SearchBarWithFilterIcon(
                modifier = Modifier
                    .weight(1f)
                    .background(Color.White, RoundedCornerShape(24.dp)),
                searchQuery = defaultText,
                onQueryChange = { onSearchChange(it) },
                onSearch = onSearchStart,
            )

            // Botón a la derecha que actualiza el estado
            IconButton(onClick = { expanded = !expanded }) {
                // White tint contrasts with the skin-colour background. The same arrow shows
                // whether the panel is open or closed.
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_down_filter),
                    contentDescription = "Arrow down filter",
                    tint = Color.White,
                    modifier = Modifier.size(24.dp)
                )
            }
        }

        // Aquí cargas el contenido adicional si el estado es expandido
        AnimatedVisibility(
            visible = expanded,
            enter = fadeIn(animationSpec = tween(500)) + expandVertically(animationSpec = tween(500)),
            exit = fadeOut(animationSpec = tween(500)) + shrinkVertically(animationSpec = tween(500))
        ) {
            // Wrapping the spacer and the panel in one Column makes them fade and expand as a
            // single block.
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // This gap sits inside the animated block, so it appears only while the panel is
                // open.
                Spacer(modifier = Modifier.height(16.dp))

                // The selections come from the caller, so they survive the panel collapsing and
                // reopening.
                FilterBoxLayout(
                    modifier = Modifier,
                    searchByFiltersSelected = searchByFiltersSelected,
                    searchFilterTypeSelected = searchFilterTypeSelected,
                    onCodeClick = { onCodeClick() },
                    onDescriptionClick = { onDescriptionClick() },
                    onFilterChange = { onFilterChange(it) }
                )
            }
        }
    }
}
