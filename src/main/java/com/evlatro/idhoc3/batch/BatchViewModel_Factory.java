/*
 * Dagger factory that builds BatchViewModel from a batch repository and an item repository. get
 * asks both providers for their current instances on each call and passes them to newInstance, so
 * each call builds a new view model. create only wraps the two providers.
 */
package com.evlatro.idhoc3.batch;

import com.evlatro.idhoc3.batch.repository.BatchRepository;
import com.evlatro.idhoc3.item.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BatchViewModel_Factory implements Factory<BatchViewModel> {
  private final Provider<BatchRepository> repositoryProvider;

  private final Provider<ItemRepository> itemRepositoryProvider;

  public BatchViewModel_Factory(Provider<BatchRepository> repositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  @Override
  public BatchViewModel get() {
    // The providers are read on each call, so their scoping decides whether repositories are
    // shared.
    return newInstance(repositoryProvider.get(), itemRepositoryProvider.get());
  }

  public static BatchViewModel_Factory create(Provider<BatchRepository> repositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider) {
    return new BatchViewModel_Factory(repositoryProvider, itemRepositoryProvider);
  }

  /**
   * Builds the view model directly from given repositories, without going through the providers.
   */
  public static BatchViewModel newInstance(BatchRepository repository,
      ItemRepository itemRepository) {
    return new BatchViewModel(repository, itemRepository);
  }
}
