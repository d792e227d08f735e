/*
 * Registers ListViewModel with Dagger multibindings: BindsModule puts the injected instance into a
 * ViewModel map under its fully qualified class name, and KeyModule contributes that same name to
 * a set of strings, written as a separate identical literal.
 */
package com.evlatro.idhoc3.list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ListViewModel_HiltModules {
  private ListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.evlatro.idhoc3.list.ListViewModel")
    public abstract ViewModel binds(ListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      String key_ListViewModel = "com.evlatro.idhoc3.list.ListViewModel";
      return key_ListViewModel;
    }
  }
}
