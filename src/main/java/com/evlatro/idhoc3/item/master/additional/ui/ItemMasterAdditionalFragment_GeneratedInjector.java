/*
 * Hilt entry point installed in the fragment component. Field injection of
 * ItemMasterAdditionalFragment goes through its single method, and the annotation names that
 * fragment as the originating class.
 */
package com.evlatro.idhoc3.item.master.additional.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ItemMasterAdditionalFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ItemMasterAdditionalFragment_GeneratedInjector {
  void injectItemMasterAdditionalFragment(ItemMasterAdditionalFragment itemMasterAdditionalFragment);
}
