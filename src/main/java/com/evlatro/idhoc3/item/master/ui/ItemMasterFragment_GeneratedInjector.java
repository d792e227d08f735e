/*
 * Hilt entry point installed in the fragment component, used to inject ItemMasterFragment's
 * fields. The annotation records that fragment as its originating class.
 */
package com.evlatro.idhoc3.item.master.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ItemMasterFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ItemMasterFragment_GeneratedInjector {
  void injectItemMasterFragment(ItemMasterFragment itemMasterFragment);
}
