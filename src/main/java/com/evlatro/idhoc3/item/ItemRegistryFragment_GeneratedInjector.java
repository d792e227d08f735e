/*
 * Declares one injection entry point that takes an ItemRegistryFragment.
 */
package com.evlatro.idhoc3.item;

public interface ItemRegistryFragment_GeneratedInjector {
  void injectItemRegistryFragment(ItemRegistryFragment itemRegistryFragment);
}
