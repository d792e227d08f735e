/*
 * Declares the method through which Hilt injects dependencies into a WareHouseBalanceFragment.
 */
package com.evlatro.idhoc3.item.detail.warehouse_balance.ui;

public interface WareHouseBalanceFragment_GeneratedInjector {
  void injectWareHouseBalanceFragment(WareHouseBalanceFragment wareHouseBalanceFragment);
}
