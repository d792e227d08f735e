/*
 * Registers ItemFilterFragmentViewModel with Hilt's view model lookup through two Dagger modules
 * that share one fully qualified class name string. BindsModule places the instance in a ViewModel
 * map under that key, and KeyModule contributes the same string to a set of keys.
 */
package com.evlatro.idhoc3.item.filter;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ItemFilterFragmentViewModel_HiltModules {
  private ItemFilterFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.evlatro.idhoc3.item.filter.ItemFilterFragmentViewModel")
    public abstract ViewModel binds(ItemFilterFragmentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evlatro.idhoc3.item.filter.ItemFilterFragmentViewModel";
    }
  }
}
