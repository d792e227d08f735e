/*
 * Supplies the view model key string from KeyModule, rejecting a null value through Preconditions.
 * create always returns one shared instance, held in a nested holder class that is initialised on
 * first access.
 */
package com.evlatro.idhoc3.document.compiling.single;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingleInsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SingleInsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SingleInsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SingleInsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SingleInsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
