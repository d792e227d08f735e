/*
 * Dagger factory for ItemRepositoryImpl. The BaseApplication provider is stored through create or
 * the constructor. Each get call asks that provider for the application and builds a new
 * repository through newInstance, so no instance is cached here.
 */
package com.evlatro.idhoc3.item.repository;

import com.evlatro.idhoc3.base.BaseApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ItemRepositoryImpl_Factory implements Factory<ItemRepositoryImpl> {
  private final Provider<BaseApplication> applicationProvider;

  public ItemRepositoryImpl_Factory(Provider<BaseApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ItemRepositoryImpl get() {
    return newInstance(applicationProvider.get());
  }

  public static ItemRepositoryImpl_Factory create(Provider<BaseApplication> applicationProvider) {
    return new ItemRepositoryImpl_Factory(applicationProvider);
  }

  public static ItemRepositoryImpl newInstance(BaseApplication application) {
    return new ItemRepositoryImpl(application);
  }
}
