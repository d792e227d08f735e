/*
 * Declares the single method through which Hilt injects DocumentItemFiltersFragment.
 */
package com.evlatro.idhoc3.document.compiling.multiple2.document_item_filters;

public interface DocumentItemFiltersFragment_GeneratedInjector {
  void injectDocumentItemFiltersFragment(DocumentItemFiltersFragment unusedFragment);
}
