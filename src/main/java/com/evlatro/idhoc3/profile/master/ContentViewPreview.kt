package com.evlatro.idhoc3.profile.master

// No-op callback for the ContentView preview.
val ContentViewPreview: () -> Unit = {}
