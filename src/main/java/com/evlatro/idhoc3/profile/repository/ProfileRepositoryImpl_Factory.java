/*
 * Builds ProfileRepositoryImpl for Dagger from a single application provider. get resolves the
 * provider on each call and passes the result to newInstance. create serves callers that hold a
 * provider, and newInstance serves callers that already hold an application.
 */
package com.evlatro.idhoc3.profile.repository;

import com.evlatro.idhoc3.base.BaseApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProfileRepositoryImpl_Factory implements Factory<ProfileRepositoryImpl> {
  private final Provider<BaseApplication> applicationProvider;

  public ProfileRepositoryImpl_Factory(Provider<BaseApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ProfileRepositoryImpl get() {
    // Every get call builds a new repository object.
    return newInstance(applicationProvider.get());
  }

  public static ProfileRepositoryImpl_Factory create(Provider<BaseApplication> applicationProvider) {
    return new ProfileRepositoryImpl_Factory(applicationProvider);
  }

  public static ProfileRepositoryImpl newInstance(BaseApplication application) {
    return new ProfileRepositoryImpl(application);
  }
}
