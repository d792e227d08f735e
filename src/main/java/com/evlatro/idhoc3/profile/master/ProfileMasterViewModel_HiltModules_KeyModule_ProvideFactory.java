/*
 * Supplies the view model key string from KeyModule.provide as a Dagger Factory. The factory holds
 * no state, so create returns one shared instance.
 */
package com.evlatro.idhoc3.profile.master;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProfileMasterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProfileMasterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so null never reaches the
    // set.
    return Preconditions.checkNotNullFromProvides(ProfileMasterViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class delays building INSTANCE until create first touches it, and class
  // initialization makes that thread safe.
  private static final class InstanceHolder {
    private static final ProfileMasterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileMasterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
