/*
 * Supplies the ItemRegistryViewModel key string as a Dagger Factory. Both get() and the static
 * provide() call KeyModule.provide() and pass its result through checkNotNullFromProvides, which
 * throws if that method returns null.
 */
package com.evlatro.idhoc3.item;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ItemRegistryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ItemRegistryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ItemRegistryViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The factory holds no state, so one instance, built when create() first loads this holder
   * class, serves every caller.
   */
  private static final class InstanceHolder {
    private static final ItemRegistryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ItemRegistryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
