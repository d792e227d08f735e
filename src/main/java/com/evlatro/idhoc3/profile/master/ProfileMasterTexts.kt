package com.evlatro.idhoc3.profile.master

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.evlatro.idhoc3.R

// Texts and icons of the profile list screen and its two delete dialogs.

/**
 * First dialog: asks whether to delete the profile.
 */
@Composable
internal fun ProfileDeleteDialogText() {
    Text(stringResource(R.string.txMsg_conferma_eliminazione_profilo))
}

@Composable
internal fun ProfileDeleteConfirmLabel() {
    Text(stringResource(R.string.delete_label))
}

@Composable
internal fun ProfileDeleteCancelLabel() {
    Text(stringResource(R.string.cancel_label))
}

/**
 * Second dialog: the profile still holds documents, prospects or collections not sent yet.
 */
@Composable
internal fun ProfileConfirmDialogText() {
    Text(stringResource(R.string.profile_delete_unsent_data_message))
}

@Composable
internal fun ProfileConfirmLabel() {
    Text(stringResource(R.string.btn_confirm))
}

@Composable
internal fun ProfileCancelLabel() {
    Text(stringResource(R.string.btn_cancel))
}

@Composable
internal fun ProfileBottomBarIcon() {
    Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.delete_label), tint = Color.White)
}

@Composable
internal fun AddProfileFabContent() {
    Icon(Icons.Filled.Add, contentDescription = null)
}
