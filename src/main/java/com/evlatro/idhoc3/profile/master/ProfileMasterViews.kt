/*
 * Draws the profile list screen in Compose and runs a two-dialog deletion flow through the view
 * model. ProfileMasterScreen collects the view model's UI state and passes the loading flag and
 * profile list down through ContentView into BodyView, which draws one ProfileView card per shown
 * profile. A tap hands the profile id to the caller, and a long press stores the profile and
 * raises the first dialog flag. The second dialog and the final delete action depend on view model
 * events, collected in a launched effect that starts once with the screen. The rest are previews
 * and a bottom bar with one icon button.
 */
package com.evlatro.idhoc3.profile.master

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.generic_view.ui.GenericHeaderLayout
import com.evlatro.idhoc3.profile.ProfileEntity

/**
 * Profile list screen with a two-step deletion flow. A long press opens the first dialog. The view
 * model then emits AskConfirmationForDelete to open the second dialog, and ProfileDeleted once
 * the profile is gone.
 */
@Composable
fun ProfileMasterScreen(
    viewModel: ProfileMasterViewModel,
    onBackAction: () -> Unit,
    onHomeAction: () -> Unit,
    onAddProfileAction: () -> Unit,
    onProfileSelection: (String) -> Unit,
    onProfileDeleteAction: (ProfileEntity) -> Unit = {}
) {
    // Collect the immutable state
    val state by viewModel.uiState.collectAsState()

    // States for profiles selection/deletion
    val profileSelected: MutableState<ProfileEntity?> = remember {
        // Holds the long-pressed profile that both dialogs read; closing a dialog does not clear
        // it, so it keeps the last chosen profile until another long press replaces it.
        mutableStateOf(null)
    }
    // Flag for the first dialog; rememberSaveable keeps its value across configuration changes.
    val showDeleteConfirm = rememberSaveable { mutableStateOf(false) }
    // Flag for the second dialog; nothing in this function sets it to true, only the event
    // collector it is handed to.
    val showDeleteSecondConfirm = rememberSaveable { mutableStateOf(false) }

    // Init
    LaunchedEffect("init") {
        // --- Load profiles
        viewModel.loadProfiles()

        // --- Listen for events: AskConfirmationForDelete opens the second dialog, ProfileDeleted
        // hands the selected profile to the caller's delete action
        viewModel.events.collect(ProfileMasterScreenCollector(onProfileDeleteAction, showDeleteSecondConfirm, profileSelected))
    }

    // The long-click handler passed here is the only place that starts deletion; a profile with a
    // blank id can still be opened by tap but never reaches the dialogs.
    ContentView(
        onBackAction = onBackAction,
        onHomeAction = onHomeAction,
        loadingProfiles = state.loading,
        profiles = state.profiles,
        onAddProfileAction = onAddProfileAction,
        onProfileSelection = onProfileSelection,
        onProfileLongClick = { profile ->
            if (profile.id.isNotBlank()) {
                // Both values are needed, because the dialogs below render only when a profile is
                // stored and one of the flags is true.
                profileSelected.value = profile
                showDeleteConfirm.value = true
            }
        }
    )

    // Profile deletion confirmation
    profileSelected.value?.let { profile ->
        when {
            // --- Delete profile confirmation
            showDeleteConfirm.value -> { // show delete profile confirmation
                // The when checks this flag first, so if both flags were true only this dialog
                // would show. Confirming calls deleteProfile and closes; the second dialog appears
                // only after the view model later emits its event. Cancel also calls
                // forceStopLoading, but tapping outside only clears the flag.
                AlertDialog(
                    onDismissRequest = {
                        showDeleteConfirm.value = false
                    },
                    confirmButton = {
                        TextButton(
                            onClick = {
                                viewModel.deleteProfile(profile)
                                showDeleteConfirm.value = false
                            }
                        ) {
                            ProfileDeleteConfirmLabel()
                        }
                    },
                    dismissButton = {
                        TextButton(
                            onClick = {
                                viewModel.forceStopLoading()
                                showDeleteConfirm.value = false
                            }
                        ) {
                            ProfileDeleteCancelLabel()
                        }
                    },
                    // Dialog titles and text
                    title = {
                        Text(
                            stringResource(R.string.txTitle_conferma_eliminazione_profilo) + " " + profile.utente
                        )
                    },
                    text = { ProfileDeleteDialogText() }
                )
            }
            // --- 2nd Delete profile confirmation
            showDeleteSecondConfirm.value -> { // show delete profile confirmation
                // Confirming reads profileSelected.value again rather than the captured profile,
                // then calls deleteAllTables with it. As in the first dialog, the title appends
                // the user name after a space, even when the card showed the profile name instead.
                AlertDialog(
                    onDismissRequest = {
                        showDeleteSecondConfirm.value = false
                    },
                    confirmButton = {
                        TextButton(
                            onClick = {
                                profileSelected.value?.let { selected ->
                                    viewModel.deleteAllTables(selected)
                                }
                                showDeleteSecondConfirm.value = false
                            }
                        ) {
                            ProfileConfirmLabel()
                        }
                    },
                    dismissButton = {
                        TextButton(
                            onClick = {
                                viewModel.forceStopLoading()
                                showDeleteSecondConfirm.value = false
                            }
                        ) {
                            ProfileCancelLabel()
                        }
                    },
                    // Dialog titles and text
                    title = {
                        Text(
                            stringResource(R.string.txTitle_conferma_eliminazione_profilo) + " " + profile.utente
                        )
                    },
                    text = { ProfileConfirmDialogText() }
                )
            }
        }
    }
}

/**
 * Scaffold with a header (back on the left, home on the right), an add button, and a light grey
 * body. The loading flag picks between a spinner and the list. Defaults let the preview call it
 * with no data.
 */
@Composable
private fun ContentView(
    onBackAction: () -> Unit,
    onHomeAction: () -> Unit,
    loadingProfiles: Boolean = false,
    profiles: List<ProfileEntity> = listOf(),
    onAddProfileAction: () -> Unit,
    onProfileSelection: (String) -> Unit,
    onProfileLongClick: (ProfileEntity) -> Unit = { _ -> }
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            GenericHeaderLayout(
                Modifier,
                leftClick = onBackAction,
                rightClick = onHomeAction
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = onAddProfileAction
            ) { AddProfileFabContent() }
        },
        content = { paddingValues ->
            Column(
                Modifier
                    .fillMaxSize()
                    .background(Color(240, 240, 240))
                    .padding(paddingValues = paddingValues)
            ) {
                // In both branches weight(1f) makes the content fill the height left after the
                // scaffold padding, which is what centres the spinner vertically.
                if (loadingProfiles) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator()
                    }
                } else {
                    BodyView(
                        Modifier.weight(1f),
                        profiles = profiles,
                        onProfileSelection = onProfileSelection,
                        onProfileLongClick = onProfileLongClick
                    )
                }
            }
        }
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun BodyView(
    modifier: Modifier = Modifier,
    profiles: List<ProfileEntity> = listOf(),
    onProfileSelection: (String) -> Unit,
    onProfileLongClick: (ProfileEntity) -> Unit
) {
    // An empty list shows the no-data label instead of the scrolling column.
    if (profiles.isNotEmpty()) {
        Column(
            modifier
                .fillMaxWidth()
                .padding(8.dp)
                .verticalScroll(state = rememberScrollState())
        ) {
            profiles.forEach { profile ->
                var title = profile.utente
                // Profiles whose utente is null get no card at all and cannot be tapped or
                // long-pressed.
                if (title != null) {
                    // The profile name, when set, takes precedence over the user name
                    if (!profile.profilename.isNullOrBlank()) {
                        // Example: utente "user1" with profilename "Work" shows "Work"; with
                        // profilename "  " or null it shows "user1".
                        title = profile.profilename!!
                    }
                    // The card is active only when setted is exactly "S"; any other value, null
                    // included, shows no check icon. A tap passes just the id, while a long press
                    // passes the whole entity.
                    ProfileView(
                        modifier = Modifier
                            .combinedClickable(
                            onLongClick = { onProfileLongClick(profile) },
                            onClick = { onProfileSelection(profile.id) },
                        ),
                        isActive = profile.setted == "S",
                        title = title,
                    )
                }
            }
        }
    } else {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The label is uppercased at draw time, so the string resource can be stored in any
            // case.
            Text(stringResource(id = R.string.no_data_found_label).uppercase())
        }
    }
}

/**
 * One card per profile: the title on the left, and a tinted check icon on the right only for the
 * active profile.
 */
@Composable
private fun ProfileView(modifier: Modifier = Modifier,
                        isActive: Boolean = false,
                        title: String
                        ) {

    // One 8dp value serves as both the outer padding and the corner radius.
    val padding = 8.dp
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(padding),
        shape = RoundedCornerShape(padding),
        elevation = CardDefaults.elevatedCardElevation(0.dp)
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all remaining width, which keeps the icon pinned to the
            // right edge.
            Text(
                title,
                Modifier.weight(1f),
                fontSize = 18.sp,
            )
            if (isActive) {
                // Tinted with default_skin_color, the same colour resource used for the bottom bar
                // background.
                Image(
                    imageVector = Icons.Filled.CheckCircle,
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.default_skin_color))
                )
            }
        }
    }
}

//region Previews
@Preview(name = "ProfileView", showBackground = true)
@Composable
private fun ProfileView_Preview() {
    // Shows both states side by side so the check icon can be compared.
    Column(Modifier.padding(8.dp)) {
        ProfileView(
            isActive = true,
            title = "Selected"
        )
        ProfileView(
            isActive = false,
            title = "Not selected"
        )
    }
}

@Preview(name = "BodyView", showBackground = true)
@Composable
private fun BodyView_Preview() {
    // The default empty list means this preview shows the uppercased no-data label.
    BodyView(
        onProfileSelection = {}, onProfileLongClick = {}
    )
}

@Preview(name = "ContentView", showBackground = true)
@Composable
private fun ContentView_Preview() {
    // With loading false and an empty list, this preview shows the no-data label inside the full
    // scaffold.
    ContentView(
        onBackAction = {},
        onHomeAction = {},
        onAddProfileAction = {},
        onProfileSelection = {}
    )
}
//endregion

@Composable
private fun ProfileBottomBar(
        modifier: Modifier = Modifier,
        onDeleteAction: () -> Unit
        ) {

    // The bar uses the default_skin_color background, and the weighted Spacer pushes the single
    // icon button to the right end.
    Row(
        modifier = modifier.background(colorResource(id = R.color.default_skin_color)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Spacer(modifier = Modifier.weight(1f))

        IconButton(onClick = onDeleteAction) {
            ProfileBottomBarIcon()
        }

    }
}

@Preview(name = "ProfileBottomBar", showBackground = true)
@Composable
private fun ProfileBottomBar_Preview() {
    // Preview with a no-op delete action, so the bar can be checked in isolation.
    ProfileBottomBar(onDeleteAction = {})
}
