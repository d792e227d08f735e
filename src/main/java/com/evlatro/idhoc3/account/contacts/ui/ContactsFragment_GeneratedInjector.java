/*
 * Declares one method that takes a ContactsFragment to inject into.
 */
package com.evlatro.idhoc3.account.contacts.ui;

public interface ContactsFragment_GeneratedInjector {
  void injectContactsFragment(ContactsFragment contactsFragment);
}
