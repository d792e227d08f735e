/*
 * Dagger factory for NewDocFragmentViewModel that takes the application from a
 * Provider<BaseApplication>; get asks the provider on each call and builds the view model through
 * newInstance.
 */
package com.evlatro.idhoc3;

import com.evlatro.idhoc3.base.BaseApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewDocFragmentViewModel_Factory implements Factory<NewDocFragmentViewModel> {
  private final Provider<BaseApplication> applicationProvider;

  public NewDocFragmentViewModel_Factory(Provider<BaseApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NewDocFragmentViewModel get() {
    // Each call builds a new view model, and nothing is cached here.
    return newInstance(applicationProvider.get());
  }

  public static NewDocFragmentViewModel_Factory create(
      Provider<BaseApplication> applicationProvider) {
    return new NewDocFragmentViewModel_Factory(applicationProvider);
  }

  public static NewDocFragmentViewModel newInstance(BaseApplication application) {
    return new NewDocFragmentViewModel(application);
  }
}
