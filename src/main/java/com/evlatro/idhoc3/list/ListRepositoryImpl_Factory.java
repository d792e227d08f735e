/*
 * Supplies ListRepositoryImpl objects for dependency injection: each get() call asks the Provider
 * for the BaseApplication at that moment and constructs a fresh ListRepositoryImpl, so nothing is
 * cached here; create and newInstance are static entry points to the same steps.
 */
package com.evlatro.idhoc3.list;

import com.evlatro.idhoc3.base.BaseApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListRepositoryImpl_Factory implements Factory<ListRepositoryImpl> {
  private final Provider<BaseApplication> applicationProvider;

  public ListRepositoryImpl_Factory(Provider<BaseApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ListRepositoryImpl get() {
    return newInstance(applicationProvider.get());
  }

  public static ListRepositoryImpl_Factory create(
      Provider<BaseApplication> applicationProvider) {
    return new ListRepositoryImpl_Factory(applicationProvider);
  }

  public static ListRepositoryImpl newInstance(BaseApplication application) {
    return new ListRepositoryImpl(application);
  }
}
