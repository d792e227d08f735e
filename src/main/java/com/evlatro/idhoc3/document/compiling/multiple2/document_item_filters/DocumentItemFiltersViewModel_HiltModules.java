/*
 * Registers DocumentItemFiltersViewModel with Hilt through two Dagger modules. One binds the class
 * into a map under its fully qualified name, and the other adds that same name to a set of keys.
 */
package com.evlatro.idhoc3.document.compiling.multiple2.document_item_filters;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DocumentItemFiltersViewModel_HiltModules {
  /**
   * The private constructor blocks instances, since only the nested modules are used.
   */
  private DocumentItemFiltersViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.evlatro.idhoc3.document.compiling.multiple2.document_item_filters.DocumentItemFiltersViewModel")
    public abstract ViewModel binds(DocumentItemFiltersViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evlatro.idhoc3.document.compiling.multiple2.document_item_filters.DocumentItemFiltersViewModel";
    }
  }
}
