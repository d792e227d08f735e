/*
 * Builds ItemFilterFragmentViewModel instances for Dagger from two providers, one for
 * ItemRepository and one for BaseApplication. create() wraps the providers in a factory. Each
 * get() resolves both providers and passes the values to newInstance, which calls the constructor
 * in repository-then-application order.
 */
package com.evlatro.idhoc3.item.filter;

import com.evlatro.idhoc3.base.BaseApplication;
import com.evlatro.idhoc3.item.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemFilterFragmentViewModel_Factory implements Factory<ItemFilterFragmentViewModel> {
  private final Provider<ItemRepository> repositoryProvider;

  private final Provider<BaseApplication> applicationProvider;

  public ItemFilterFragmentViewModel_Factory(Provider<ItemRepository> repositoryProvider,
      Provider<BaseApplication> applicationProvider) {
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ItemFilterFragmentViewModel get() {
    // The repository provider is queried before the application provider, and each call constructs
    // a new view model.
    return newInstance(repositoryProvider.get(), applicationProvider.get());
  }

  public static ItemFilterFragmentViewModel_Factory create(
      Provider<ItemRepository> repositoryProvider, Provider<BaseApplication> applicationProvider) {
    return new ItemFilterFragmentViewModel_Factory(repositoryProvider, applicationProvider);
  }

  /**
   * Builds the view model directly from resolved dependencies, without Providers. The arguments
   * pass to the constructor unchanged.
   */
  public static ItemFilterFragmentViewModel newInstance(ItemRepository repository,
      BaseApplication application) {
    return new ItemFilterFragmentViewModel(repository, application);
  }
}
