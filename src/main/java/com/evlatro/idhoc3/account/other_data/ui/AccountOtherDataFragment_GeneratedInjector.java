/*
 * Declares one method that takes an AccountOtherDataFragment to inject into.
 */
package com.evlatro.idhoc3.account.other_data.ui;

public interface AccountOtherDataFragment_GeneratedInjector {
  void injectAccountOtherDataFragment(AccountOtherDataFragment accountOtherDataFragment);
}
