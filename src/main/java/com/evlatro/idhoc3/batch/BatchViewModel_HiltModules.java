/*
 * Registers BatchViewModel with Hilt under its fully qualified class name. BindsModule puts the
 * instance into a map of ViewModel keyed by that string, and KeyModule adds the same string to a
 * set of keys. The two strings must stay identical.
 */
package com.evlatro.idhoc3.batch;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BatchViewModel_HiltModules {
  private BatchViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.evlatro.idhoc3.batch.BatchViewModel")
    public abstract ViewModel binds(BatchViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evlatro.idhoc3.batch.BatchViewModel";
    }
  }
}
