/*
 * Registers ProfileMasterViewModel in Hilt's view model multibindings. BindsModule puts it into a
 * string-keyed ViewModel map, and KeyModule adds the same key string to a set of strings.
 */
package com.evlatro.idhoc3.profile.master;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProfileMasterViewModel_HiltModules {
  private ProfileMasterViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the fully qualified class name, and it must match the string returned by
     * KeyModule.provide.
     */
    @Binds
    @IntoMap
    @StringKey("com.evlatro.idhoc3.profile.master.ProfileMasterViewModel")
    public abstract ViewModel binds(ProfileMasterViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evlatro.idhoc3.profile.master.ProfileMasterViewModel";
    }
  }
}
