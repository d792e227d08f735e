/*
 * Hands the view-model key string from KeyModule.provide to Dagger through one shared factory
 * instance and rejects a null result.
 */
package com.evlatro.idhoc3.document.compiling.multiple2.document_item_filters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentItemFiltersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DocumentItemFiltersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide() returns null instead of passing null on.
    return Preconditions.checkNotNullFromProvides(DocumentItemFiltersViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is only loaded on the first create() call, which builds INSTANCE lazily and
   * once under the JVM's class-loading rules.
   */
  private static final class InstanceHolder {
    private static final DocumentItemFiltersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DocumentItemFiltersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
