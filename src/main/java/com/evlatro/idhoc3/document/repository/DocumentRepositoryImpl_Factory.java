package com.evlatro.idhoc3.document.repository;

import com.evlatro.idhoc3.base.BaseApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * DOCUMENTATION:
 * this class provide the structure to create a factory for a repository implementation class
 *
 * NOTE (DEV): an implementation class and this class must be of the same repository (TABLE)
 */

public final class DocumentRepositoryImpl_Factory implements Factory<DocumentRepositoryImpl> {
  //attributes
  private final Provider<BaseApplication> applicationProvider;

  //constructor
  public DocumentRepositoryImpl_Factory(Provider<BaseApplication> applicationProvider) {
    // The provider is kept rather than resolved here, so each get() call reads it again.
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DocumentRepositoryImpl get() {
    // Builds a new DocumentRepositoryImpl on every call; this factory never caches an instance.
    return newInstance(applicationProvider.get());
  }

  //Factory object creator
  public static DocumentRepositoryImpl_Factory create(Provider<BaseApplication> applicationProvider) {
    return new DocumentRepositoryImpl_Factory(applicationProvider);
  }

  //class instance creator
  public static DocumentRepositoryImpl newInstance(BaseApplication application) {
    // Lets callers that already hold a BaseApplication build the repository without going through
    // a Provider.
    return new DocumentRepositoryImpl(application);
  }
}
