/*
 * Factory that returns the view-model key string from KeyModule.provide and fails if it is null.
 * One shared instance is created lazily through the holder class.
 */
package com.evlatro.idhoc3.batch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BatchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BatchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BatchViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder class is loaded on the first call to create, which builds the single instance
     * then.
     */
    private static final BatchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BatchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
