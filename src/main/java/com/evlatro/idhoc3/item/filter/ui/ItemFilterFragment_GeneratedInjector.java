/*
 * Declares the method through which Hilt injects dependencies into an ItemFilterFragment.
 */
package com.evlatro.idhoc3.item.filter.ui;

public interface ItemFilterFragment_GeneratedInjector {
  void injectItemFilterFragment(ItemFilterFragment itemFilterFragment);
}
