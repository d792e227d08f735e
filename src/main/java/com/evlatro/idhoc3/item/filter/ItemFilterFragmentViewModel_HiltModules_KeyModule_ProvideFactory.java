/*
 * Supplies the ItemFilterFragmentViewModel key string as a Dagger Factory. Both get() and the
 * static provide() delegate to KeyModule.provide() and pass its result through
 * checkNotNullFromProvides, which throws if that method returns null.
 */
package com.evlatro.idhoc3.item.filter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ItemFilterFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ItemFilterFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ItemFilterFragmentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * No state is kept, so one instance, made when create() first loads this holder class, is reused
   * for every request.
   */
  private static final class InstanceHolder {
    private static final ItemFilterFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ItemFilterFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
