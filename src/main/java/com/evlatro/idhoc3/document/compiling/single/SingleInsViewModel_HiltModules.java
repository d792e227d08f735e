/*
 * Registers SingleInsViewModel with Dagger under its fully qualified class name. BindsModule
 * places the view model into a map of ViewModel keyed by that string, and KeyModule adds the same
 * string to a set of keys. Both strings must match the class name exactly for the map lookup to
 * succeed.
 */
package com.evlatro.idhoc3.document.compiling.single;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * A generated module to map {@link SingleInsViewModel} to the {@link ViewModel} through
 * multibindings
*/

public final class SingleInsViewModel_HiltModules {

  /**
   * Private, so this outer holder is never instantiated.
   */
  private SingleInsViewModel_HiltModules() {

  }

  @dagger.Module
  public abstract static class BindsModule {

    private BindsModule() {

    }

    @Binds
    @IntoMap
    @StringKey("com.evlatro.idhoc3.document.compiling.single.SingleInsViewModel")
    public abstract ViewModel binds(SingleInsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {

    private KeyModule() {

    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evlatro.idhoc3.document.compiling.single.SingleInsViewModel";
    }
  }
}
