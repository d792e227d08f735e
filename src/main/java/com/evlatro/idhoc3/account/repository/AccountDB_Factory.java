/*
 * Builds an AccountDB from the application supplied by a provider. create wraps a provider in a
 * factory, and newInstance builds directly from an application already in hand.
 */
package com.evlatro.idhoc3.account.repository;

import com.evlatro.idhoc3.base.BaseApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountDB_Factory implements Factory<AccountDB> {
  private final Provider<BaseApplication> applicationProvider;

  public AccountDB_Factory(Provider<BaseApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AccountDB get() {
    // Nothing is cached here, so two get calls produce two separate AccountDB objects.
    return newInstance(applicationProvider.get());
  }

  public static AccountDB_Factory create(Provider<BaseApplication> applicationProvider) {
    return new AccountDB_Factory(applicationProvider);
  }

  public static AccountDB newInstance(BaseApplication application) {
    return new AccountDB(application);
  }
}
