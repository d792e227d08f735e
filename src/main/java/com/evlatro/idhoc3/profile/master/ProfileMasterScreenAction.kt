/*
 * Callback that takes a profile and does nothing with it.
 */
package com.evlatro.idhoc3.profile.master

import com.evlatro.idhoc3.profile.ProfileEntity

val ProfileMasterScreenAction: (ProfileEntity) -> Unit = {

}
