/*
 * Supplies BatchRepositoryImpl instances for dependency injection: create wraps a BaseApplication
 * provider, and each get call asks that provider for the application and passes it to newInstance.
 */
package com.evlatro.idhoc3.batch.repository;

import com.evlatro.idhoc3.base.BaseApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BatchRepositoryImpl_Factory implements Factory<BatchRepositoryImpl> {
  private final Provider<BaseApplication> applicationProvider;

  public BatchRepositoryImpl_Factory(Provider<BaseApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BatchRepositoryImpl get() {
    // Nothing is cached, so every call returns a new repository.
    return newInstance(applicationProvider.get());
  }

  public static BatchRepositoryImpl_Factory create(
      Provider<BaseApplication> applicationProvider) {
    return new BatchRepositoryImpl_Factory(applicationProvider);
  }

  public static BatchRepositoryImpl newInstance(BaseApplication application) {
    return new BatchRepositoryImpl(application);
  }
}
