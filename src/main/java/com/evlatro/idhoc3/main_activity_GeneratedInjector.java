/*
 * Declares one method that accepts a main_activity instance for injection.
 */
package com.evlatro.idhoc3;

public interface main_activity_GeneratedInjector {
  void injectmain_activity(main_activity mainActivity);
}
