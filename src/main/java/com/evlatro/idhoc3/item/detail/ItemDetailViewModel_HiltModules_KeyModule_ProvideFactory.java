/*
 * Supplies the ItemDetailViewModel key string as a Dagger Factory. Both get() and the static
 * provide() call KeyModule.provide() and pass its result through checkNotNullFromProvides, which
 * throws if that method returns null.
 */
package com.evlatro.idhoc3.item.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ItemDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ItemDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ItemDetailViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Stateless, so a single instance, created when create() first loads this holder class, is
   * shared by all callers.
   */
  private static final class InstanceHolder {
    private static final ItemDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ItemDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
