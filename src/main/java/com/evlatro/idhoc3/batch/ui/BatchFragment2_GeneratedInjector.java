/*
 * Declares one method, injectBatchFragment2, which receives a BatchFragment2 instance.
 */
package com.evlatro.idhoc3.batch.ui;

public interface BatchFragment2_GeneratedInjector {
  void injectBatchFragment2(BatchFragment2 batchFragment2);
}
