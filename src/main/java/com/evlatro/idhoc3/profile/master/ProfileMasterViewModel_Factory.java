/*
 * Builds ProfileMasterViewModel instances for Dagger from five providers. Each get call asks every
 * provider for its current value and passes the five values to newInstance in constructor order.
 * create wraps a set of providers in a new factory, while newInstance lets a caller that already
 * holds the dependencies build the view model directly.
 */
package com.evlatro.idhoc3.profile.master;

import com.evlatro.idhoc3.account.repository.AccountRepository;
import com.evlatro.idhoc3.base.BaseApplication;
import com.evlatro.idhoc3.collection.repository.CollectionRepository;
import com.evlatro.idhoc3.document.repository.DocumentRepository;
import com.evlatro.idhoc3.profile.repository.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProfileMasterViewModel_Factory implements Factory<ProfileMasterViewModel> {
  private final Provider<BaseApplication> applicationProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<DocumentRepository> documentRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<CollectionRepository> collectionRepositoryProvider;

  // Providers are stored unresolved, so no dependency is built until get is called.
  public ProfileMasterViewModel_Factory(Provider<BaseApplication> applicationProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<CollectionRepository> collectionRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.collectionRepositoryProvider = collectionRepositoryProvider;
  }

  @Override
  public ProfileMasterViewModel get() {
    // The argument order must match the view model constructor: application, then the profile,
    // document, account and collection repositories. If any provider throws, no view model is
    // built.
    return newInstance(applicationProvider.get(), profileRepositoryProvider.get(), documentRepositoryProvider.get(), accountRepositoryProvider.get(), collectionRepositoryProvider.get());
  }

  // Static entry point that wires a factory from providers without resolving any of them.
  public static ProfileMasterViewModel_Factory create(
      Provider<BaseApplication> applicationProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<CollectionRepository> collectionRepositoryProvider) {
    return new ProfileMasterViewModel_Factory(applicationProvider, profileRepositoryProvider, documentRepositoryProvider, accountRepositoryProvider, collectionRepositoryProvider);
  }

  // No null checks happen here; each argument goes to the constructor exactly as given.
  public static ProfileMasterViewModel newInstance(BaseApplication application,
      ProfileRepository profileRepository, DocumentRepository documentRepository,
      AccountRepository accountRepository, CollectionRepository collectionRepository) {
    return new ProfileMasterViewModel(application, profileRepository, documentRepository, accountRepository, collectionRepository);
  }
}
