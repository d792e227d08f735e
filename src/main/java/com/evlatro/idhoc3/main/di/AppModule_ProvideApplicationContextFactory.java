/*
 * Gives Dagger a BaseApplication by passing the Context from the injected provider to
 * AppModule.INSTANCE.provideApplicationContext. Each create call builds a new factory, and each
 * get() asks the provider for a Context again before calling the module.
 */
package com.evlatro.idhoc3.main.di;

import android.content.Context;

import com.evlatro.idhoc3.base.BaseApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideApplicationContextFactory implements Factory<BaseApplication> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideApplicationContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BaseApplication get() {
    return provideApplicationContext(contextProvider.get());
  }

  public static AppModule_ProvideApplicationContextFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideApplicationContextFactory(contextProvider);
  }

  // Can be called without a factory; it fails through checkNotNullFromProvides if the module
  // returns null.
  public static BaseApplication provideApplicationContext(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideApplicationContext(context));
  }
}
