/*
 * Builds ItemMasterViewModel instances for Dagger from an ItemRepository provider and a
 * BaseApplication provider. create() wraps the two providers in a factory. Each get() resolves
 * both providers and passes the values to newInstance, which calls the constructor with the
 * repository first and the application second.
 */
package com.evlatro.idhoc3.item.master;

import com.evlatro.idhoc3.base.BaseApplication;
import com.evlatro.idhoc3.item.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemMasterViewModel_Factory implements Factory<ItemMasterViewModel> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<BaseApplication> applicationProvider;

  public ItemMasterViewModel_Factory(Provider<ItemRepository> itemRepositoryProvider,
      Provider<BaseApplication> applicationProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ItemMasterViewModel get() {
    // Both providers are queried on every call, repository first, and each call returns a newly
    // constructed view model.
    return newInstance(itemRepositoryProvider.get(), applicationProvider.get());
  }

  public static ItemMasterViewModel_Factory create(
      Provider<ItemRepository> itemRepositoryProvider, Provider<BaseApplication> applicationProvider) {
    return new ItemMasterViewModel_Factory(itemRepositoryProvider, applicationProvider);
  }

  /**
   * Builds the view model from dependencies the caller has already resolved, with no Provider in
   * between.
   */
  public static ItemMasterViewModel newInstance(ItemRepository itemRepository,
      BaseApplication application) {
    return new ItemMasterViewModel(itemRepository, application);
  }
}
