/*
 * Builds ContactsViewModel objects from two providers, one for the application and one for the
 * account repository. Each get call reads both providers and passes their values to the view
 * model's constructor, so every call returns a new view model.
 */
package com.evlatro.idhoc3.account.contacts.ui;

import com.evlatro.idhoc3.account.repository.AccountRepository;
import com.evlatro.idhoc3.base.BaseApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsViewModel_Factory implements Factory<ContactsViewModel> {
  private final Provider<BaseApplication> applicationProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public ContactsViewModel_Factory(Provider<BaseApplication> applicationProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public ContactsViewModel get() {
    // Both providers are read at call time, not when the factory is built, so each view model gets
    // whatever the providers supply at that moment.
    return newInstance(applicationProvider.get(), accountRepositoryProvider.get());
  }

  /**
   * Wraps the two providers in a new factory. No provider is read until get is called.
   */
  public static ContactsViewModel_Factory create(
      Provider<BaseApplication> applicationProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new ContactsViewModel_Factory(applicationProvider, accountRepositoryProvider);
  }

  /**
   * Static path for callers that already hold both dependencies, so no provider is involved.
   */
  public static ContactsViewModel newInstance(BaseApplication application,
      AccountRepository accountRepository) {
    return new ContactsViewModel(application, accountRepository);
  }
}
