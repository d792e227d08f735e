package com.evlatro.idhoc3.profile.master

// No-op message callback for the BodyView preview.
val BodyViewPreview: (String) -> Unit = {}
