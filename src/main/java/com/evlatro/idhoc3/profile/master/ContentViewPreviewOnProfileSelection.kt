package com.evlatro.idhoc3.profile.master

// No-op message callback for the ContentView preview.
val ContentViewPreviewOnProfileSelection: (String) -> Unit = {}
