/*
 * Builds ItemRegistryViewModel instances for Dagger: the factory keeps a Provider for
 * ImageHelper2, and each get() asks that provider for a value and hands it to newInstance, which
 * calls the constructor.
 */
package com.evlatro.idhoc3.item;

import com.evlatro.idhoc3.miscellanea.ImageHelper2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemRegistryViewModel_Factory implements Factory<ItemRegistryViewModel> {
  private final Provider<ImageHelper2> imageHelper2Provider;

  public ItemRegistryViewModel_Factory(Provider<ImageHelper2> imageHelper2Provider) {
    this.imageHelper2Provider = imageHelper2Provider;
  }

  @Override
  public ItemRegistryViewModel get() {
    // The provider is queried on every call, and newInstance always calls the constructor, so each
    // get() returns a new view model.
    return newInstance(imageHelper2Provider.get());
  }

  public static ItemRegistryViewModel_Factory create(Provider<ImageHelper2> imageHelper2Provider) {
    return new ItemRegistryViewModel_Factory(imageHelper2Provider);
  }

  public static ItemRegistryViewModel newInstance(ImageHelper2 imageHelper2) {
    return new ItemRegistryViewModel(imageHelper2);
  }
}
