package com.evlatro.idhoc3.profile.master

// No-op menu click callback for the ProfileBottomBar preview.
val ProfileBottomBarPreview: () -> Unit = {}
