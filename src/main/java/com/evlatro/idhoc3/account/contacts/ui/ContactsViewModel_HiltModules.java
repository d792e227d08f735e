/*
 * Registers ContactsViewModel with Dagger in two ways. BindsModule puts it into a map of ViewModel
 * keyed by its fully qualified class name. KeyModule adds the same name to a set of strings.
 */
package com.evlatro.idhoc3.account.contacts.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ContactsViewModel_HiltModules {
  private ContactsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.evlatro.idhoc3.account.contacts.ui.ContactsViewModel")
    public abstract ViewModel binds(ContactsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey on the binding above so the set entry and the map key name the
      // same view model.
      return "com.evlatro.idhoc3.account.contacts.ui.ContactsViewModel";
    }
  }
}
