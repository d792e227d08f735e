/*
 * Builds an AccountRepository from two providers, one for AccountDB and one for the application.
 * Each get call reads both providers and passes their values to the constructor, so every call
 * returns a new repository.
 */
package com.evlatro.idhoc3.account.repository;

import com.evlatro.idhoc3.base.BaseApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountRepository_Factory implements Factory<AccountRepository> {
  private final Provider<AccountDB> accountDbInstanceProvider;

  private final Provider<BaseApplication> applicationProvider;

  public AccountRepository_Factory(Provider<AccountDB> accountDbInstanceProvider,
      Provider<BaseApplication> applicationProvider) {
    this.accountDbInstanceProvider = accountDbInstanceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AccountRepository get() {
    // Both providers are read per call, so whether the AccountDB is shared depends on what its
    // provider returns.
    return newInstance(accountDbInstanceProvider.get(), applicationProvider.get());
  }

  public static AccountRepository_Factory create(Provider<AccountDB> accountDbInstanceProvider,
      Provider<BaseApplication> applicationProvider) {
    return new AccountRepository_Factory(accountDbInstanceProvider, applicationProvider);
  }

  /**
   * Static path for callers that already hold the AccountDB and the application, so no provider is
   * involved.
   */
  public static AccountRepository newInstance(AccountDB accountDbInstance,
      BaseApplication application) {
    return new AccountRepository(accountDbInstance, application);
  }
}
