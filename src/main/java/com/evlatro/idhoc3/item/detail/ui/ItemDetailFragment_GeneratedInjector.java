/*
 * Declares the method through which Hilt injects dependencies into an ItemDetailFragment.
 */
package com.evlatro.idhoc3.item.detail.ui;

public interface ItemDetailFragment_GeneratedInjector {
  void injectItemDetailFragment(ItemDetailFragment itemDetailFragment);
}
