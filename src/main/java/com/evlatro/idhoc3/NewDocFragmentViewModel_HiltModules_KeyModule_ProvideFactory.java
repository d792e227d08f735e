/*
 * Supplies a non-null String to Dagger by delegating to
 * NewDocFragmentViewModel_HiltModules.KeyModule.provide() and rejecting a null result. Both get()
 * and the static provide() take the same path, and create() hands back one shared instance.
 */
package com.evlatro.idhoc3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NewDocFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NewDocFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NewDocFragmentViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class creates INSTANCE on first use of create(), so every caller gets the same
  // factory.
  private static final class InstanceHolder {
    private static final NewDocFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewDocFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
