/*
 * Declares the one method through which a NewDocFragment instance receives its injected fields.
 */
package com.evlatro.idhoc3;

public interface NewDocFragment_GeneratedInjector {
  void injectNewDocFragment(NewDocFragment newDocFragment);
}
