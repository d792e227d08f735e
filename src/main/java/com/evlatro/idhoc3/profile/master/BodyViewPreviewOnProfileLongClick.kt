package com.evlatro.idhoc3.profile.master

import com.evlatro.idhoc3.profile.ProfileEntity

// No-op profile callback for the BodyView preview.
val BodyViewPreviewOnProfileLongClick: (ProfileEntity) -> Unit = {}
