/*
 * Supplies the ItemMasterViewModel key string as a Dagger Factory. Both get() and the static
 * provide() call KeyModule.provide() and pass its result through checkNotNullFromProvides, which
 * throws if that method returns null.
 */
package com.evlatro.idhoc3.item.master;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ItemMasterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ItemMasterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ItemMasterViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Stateless, so one shared instance, created when create() first loads this holder class, serves
   * all callers.
   */
  private static final class InstanceHolder {
    private static final ItemMasterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ItemMasterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
