/*
 * A Dagger factory that builds a new ImageHelper2Impl on each get(). It passes the BaseApplication
 * taken from the injected provider at that moment. The static newInstance builds one directly from
 * a given application.
 */
package com.evlatro.idhoc3.miscellanea;

import com.evlatro.idhoc3.base.BaseApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ImageHelper2Impl_Factory implements Factory<ImageHelper2Impl> {
  private final Provider<BaseApplication> applicationProvider;

  public ImageHelper2Impl_Factory(Provider<BaseApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ImageHelper2Impl get() {
    return newInstance(applicationProvider.get());
  }

  public static ImageHelper2Impl_Factory create(Provider<BaseApplication> applicationProvider) {
    return new ImageHelper2Impl_Factory(applicationProvider);
  }

  public static ImageHelper2Impl newInstance(BaseApplication application) {
    return new ImageHelper2Impl(application);
  }
}
