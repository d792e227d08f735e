/*
 * Builds ItemDetailViewModel instances for Dagger from three providers, for ImageHelper2,
 * BaseApplication and ListRepository. create() wraps the providers in a factory. Each get() asks
 * every provider for a value and passes the three values to newInstance, which calls the
 * constructor with them in that same order.
 */
package com.evlatro.idhoc3.item.detail;

import com.evlatro.idhoc3.base.BaseApplication;
import com.evlatro.idhoc3.list.ListRepository;
import com.evlatro.idhoc3.miscellanea.ImageHelper2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemDetailViewModel_Factory implements Factory<ItemDetailViewModel> {
  private final Provider<ImageHelper2> imageHelperProvider;

  private final Provider<BaseApplication> applicationProvider;

  private final Provider<ListRepository> listRepositoryProvider;

  public ItemDetailViewModel_Factory(Provider<ImageHelper2> imageHelperProvider,
      Provider<BaseApplication> applicationProvider, Provider<ListRepository> listRepositoryProvider) {
    this.imageHelperProvider = imageHelperProvider;
    this.applicationProvider = applicationProvider;
    this.listRepositoryProvider = listRepositoryProvider;
  }

  @Override
  public ItemDetailViewModel get() {
    // The providers are queried in constructor argument order: image helper, then application,
    // then repository. Because newInstance always calls the constructor, each call yields a new
    // view model.
    return newInstance(imageHelperProvider.get(), applicationProvider.get(), listRepositoryProvider.get());
  }

  public static ItemDetailViewModel_Factory create(Provider<ImageHelper2> imageHelperProvider,
      Provider<BaseApplication> applicationProvider, Provider<ListRepository> listRepositoryProvider) {
    return new ItemDetailViewModel_Factory(imageHelperProvider, applicationProvider, listRepositoryProvider);
  }

  /**
   * Builds a view model from dependencies the caller has already resolved, with no Provider
   * involved. The arguments go to the constructor unchanged and in the same order.
   */
  public static ItemDetailViewModel newInstance(ImageHelper2 imageHelper,
      BaseApplication application, ListRepository listRepository) {
    return new ItemDetailViewModel(imageHelper, application, listRepository);
  }
}
