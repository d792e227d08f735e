/*
 * Registers ItemMasterViewModel with Hilt's view model lookup through two Dagger modules sharing
 * one fully qualified class name string. BindsModule puts the instance into a ViewModel map under
 * that key, and KeyModule adds the same string to a set of keys.
 */
package com.evlatro.idhoc3.item.master;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ItemMasterViewModel_HiltModules {
  private ItemMasterViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.evlatro.idhoc3.item.master.ItemMasterViewModel")
    public abstract ViewModel binds(ItemMasterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evlatro.idhoc3.item.master.ItemMasterViewModel";
    }
  }
}
