/*
 * Declares the one method that injects dependencies into a ProfileMasterFragment.
 */
package com.evlatro.idhoc3.profile.master;

public interface ProfileMasterFragment_GeneratedInjector {
  void injectProfileMasterFragment(ProfileMasterFragment profileMasterFragment);
}
