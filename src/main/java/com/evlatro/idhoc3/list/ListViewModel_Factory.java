/*
 * Supplies ListViewModel objects for dependency injection: each get() call fetches the
 * BaseApplication from its Provider and builds a new ListViewModel, caching nothing; create and
 * newInstance offer the same construction statically.
 */
package com.evlatro.idhoc3.list;

import com.evlatro.idhoc3.base.BaseApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListViewModel_Factory implements Factory<ListViewModel> {
  private final Provider<BaseApplication> applicationProvider;

  public ListViewModel_Factory(Provider<BaseApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ListViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static ListViewModel_Factory create(Provider<BaseApplication> applicationProvider) {
    return new ListViewModel_Factory(applicationProvider);
  }

  public static ListViewModel newInstance(BaseApplication application) {
    return new ListViewModel(application);
  }
}
