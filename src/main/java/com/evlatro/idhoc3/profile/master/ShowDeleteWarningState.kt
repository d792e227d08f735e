/*
 * Factory that returns a new boolean state, starting at false, on each call.
 */
package com.evlatro.idhoc3.profile.master

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

val ShowDeleteWarningState: () -> MutableState<Boolean> = { mutableStateOf(false) }
