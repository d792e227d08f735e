/*
 * Builds DocumentItemFiltersViewModel for Dagger from two providers, one for the application and
 * one for the item repository. get() takes a value from each provider and hands both to the
 * constructor through newInstance.
 */
package com.evlatro.idhoc3.document.compiling.multiple2.document_item_filters;

import com.evlatro.idhoc3.base.BaseApplication;
import com.evlatro.idhoc3.item.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentItemFiltersViewModel_Factory implements Factory<DocumentItemFiltersViewModel> {
  private final Provider<BaseApplication> applicationProvider;

  private final Provider<ItemRepository> itemRepositoryProvider;

  public DocumentItemFiltersViewModel_Factory(Provider<BaseApplication> applicationProvider,
      Provider<ItemRepository> itemRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  @Override
  public DocumentItemFiltersViewModel get() {
    // Both providers are asked again on every call, so whether instances are shared depends on how
    // the providers are scoped.
    return newInstance(applicationProvider.get(), itemRepositoryProvider.get());
  }

  public static DocumentItemFiltersViewModel_Factory create(
      Provider<BaseApplication> applicationProvider,
      Provider<ItemRepository> itemRepositoryProvider) {
    return new DocumentItemFiltersViewModel_Factory(applicationProvider, itemRepositoryProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build the view model without any
   * providers.
   */
  public static DocumentItemFiltersViewModel newInstance(BaseApplication application,
      ItemRepository itemRepository) {
    return new DocumentItemFiltersViewModel(application, itemRepository);
  }
}
