/*
 * Hilt modules for NewDocFragmentViewModel: BindsModule puts the view model into a ViewModel map
 * under its fully qualified class name, and KeyModule adds that same name to a set of strings.
 */
package com.evlatro.idhoc3;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NewDocFragmentViewModel_HiltModules {

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.evlatro.idhoc3.NewDocFragmentViewModel")
    public abstract ViewModel binds(NewDocFragmentViewModel viewmodel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evlatro.idhoc3.NewDocFragmentViewModel";
    }
  }

  private NewDocFragmentViewModel_HiltModules() {
  }
}
