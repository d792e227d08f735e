/*
 * Hilt entry point in the fragment component through which ContractFragmentMaster receives its
 * injected fields. The annotation links it to that fragment class.
 */
package com.evlatro.idhoc3.list;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ContractFragmentMaster.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ContractFragmentMaster_GeneratedInjector {
  void injectContractFragmentMaster(ContractFragmentMaster contractFragmentMaster);
}
