/*
 * Builds SingleInsViewModel instances from three providers: the application, the item repository
 * and the list repository. get() draws a value from each provider on every call and passes them to
 * the constructor through newInstance. The static create and newInstance methods let callers build
 * the factory or the view model directly, without an existing factory instance.
 */
package com.evlatro.idhoc3.document.compiling.single;

import com.evlatro.idhoc3.base.BaseApplication;
import com.evlatro.idhoc3.item.repository.ItemRepository;
import com.evlatro.idhoc3.list.ListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleInsViewModel_Factory implements Factory<SingleInsViewModel> {
  private final Provider<BaseApplication> applicationProvider;

  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<ListRepository> listRepositoryProvider;

  public SingleInsViewModel_Factory(Provider<BaseApplication> applicationProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<ListRepository> listRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.listRepositoryProvider = listRepositoryProvider;
  }

  @Override
  public SingleInsViewModel get() {
    // No caching takes place here: each call builds a new view model from whatever the providers
    // return.
    return newInstance(applicationProvider.get(), itemRepositoryProvider.get(), listRepositoryProvider.get());
  }

  public static SingleInsViewModel_Factory create(
      Provider<BaseApplication> applicationProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<ListRepository> listRepositoryProvider) {
    return new SingleInsViewModel_Factory(applicationProvider, itemRepositoryProvider, listRepositoryProvider);
  }

  public static SingleInsViewModel newInstance(BaseApplication application,
      ItemRepository itemRepository, ListRepository listRepository) {
    return new SingleInsViewModel(application, itemRepository, listRepository);
  }
}
