/*
 * Declares the one method Hilt uses to inject SingleInsFragment.
 */
package com.evlatro.idhoc3.document.compiling.single;

public interface SingleInsFragment_GeneratedInjector {
  void injectSingleInsFragment(SingleInsFragment unusedFragment);
}
