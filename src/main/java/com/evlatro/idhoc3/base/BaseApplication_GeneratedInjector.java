/*
 * Member-injection method the singleton component implements for BaseApplication.
 */
package com.evlatro.idhoc3.base;

public interface BaseApplication_GeneratedInjector {
  void injectBaseApplication(BaseApplication baseApplication);
}
