/*
 * Dagger factory that builds CollectionRepositoryImpl from a BaseApplication provider. get asks
 * the provider for the application on each call and passes it to newInstance, so every get returns
 * a new repository, while create only wraps the provider.
 */
package com.evlatro.idhoc3.collection.repository;

import com.evlatro.idhoc3.base.BaseApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectionRepositoryImpl_Factory implements Factory<CollectionRepositoryImpl> {
  private final Provider<BaseApplication> applicationProvider;

  public CollectionRepositoryImpl_Factory(Provider<BaseApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CollectionRepositoryImpl get() {
    return newInstance(applicationProvider.get());
  }

  public static CollectionRepositoryImpl_Factory create(
      Provider<BaseApplication> applicationProvider) {
    return new CollectionRepositoryImpl_Factory(applicationProvider);
  }

  public static CollectionRepositoryImpl newInstance(BaseApplication application) {
    return new CollectionRepositoryImpl(application);
  }
}
