/*
 * Serves the order-summary view by running job-order and task lookups through
 * BaseTaskExecutor.doAsync and handing each result to the matching view callback. Each load method
 * passes a supplier that queries JobOrderDB or TaskDB with the helper and profile id given at
 * construction, and a callback that forwards the result only while a view is set. The
 * massive-update request does no database work: it stamps company, account and account type onto
 * every record and returns the same list to the view.
 */
package com.evlatro.idhoc3.order_summary;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.base.BaseTaskExecutor;
import com.evlatro.idhoc3.job_order.JobOrderDB;
import com.evlatro.idhoc3.job_order.JobOrderModel;
import com.evlatro.idhoc3.task.TaskDB;
import com.evlatro.idhoc3.task.TaskModel;

import java.util.ArrayList;
import java.util.List;

public class OrderSummaryPresenter implements OrderSummaryContract.Presenter {

	/**
	 * Static, so each new presenter replaces the helper used by every instance, including lookups
	 * already queued by older ones.
	 */
	private static DatabaseHelper dBase;
	private OrderSummaryContract.View view;
	private String itprofilo;

	public OrderSummaryPresenter(OrderSummaryContract.View view, DatabaseHelper dbase, String profileId) {

		this.view = view;
		this.itprofilo = profileId;
		this.dBase = dbase;
	}

	@Override
	public void loadJobOrderRequest(String jobOrderId) {
		BaseTaskExecutor.getInstance()
				.doAsync(() -> JobOrderDB.INSTANCE.getJobOrder(dBase, itprofilo, jobOrderId),
						model -> {
							if (view != null) {
								view.loadJobOrderResponse(model);
							}
				});
	}

	@Override
	public void loadTaskRequest(String companyCode, String taskId) {
		BaseTaskExecutor.getInstance()
				.doAsync(() -> TaskDB.INSTANCE.getTask(dBase, itprofilo, companyCode, taskId),
				model -> {
					if (view != null) {
						view.loadTaskResponse(model);
					}
				});
	}

	@Override
	public void loadJobOrdersRequest(String companyCode, String accountCode) {
		BaseTaskExecutor.getInstance().doAsync(
				() -> JobOrderDB.INSTANCE
						.getJobOrderForAccount(dBase, itprofilo, companyCode, accountCode, true),
				jobOrders -> {
					if (view != null) {
						view.loadJobOrdersResponse(jobOrders);
					}
				});
	}

	@Override
	public void loadTasksRequest(String companyCode, String accountCode, String jobOrderId) {
		BaseTaskExecutor.getInstance().doAsync(
				() -> TaskDB.INSTANCE.getTasksFromJobOrder(dBase, itprofilo, companyCode, accountCode, jobOrderId, true),
				tasks -> {
					if (view != null) {
						view.loadTasksResponse(tasks);
					}
				});
	}

	/**
	 * Records are changed in place and the same list is handed back; a null list skips the
	 * stamping loop and still reaches the view as null.
	 */
	@Override
	public void execJobOrderTaskMassiveUpdateRequest(String companyCode, String accountCode, String accountType,
			ArrayList<Record> jobOrderTaskMassiveUpdateModels) {
		if ( jobOrderTaskMassiveUpdateModels != null ){
				for(Record model : jobOrderTaskMassiveUpdateModels) {
					model.put("adcodcom", companyCode);
					model.put("adcodatt", accountCode);
					model.put("adtipatt", accountType);
				}
		}
		if (view != null) {
			view.execJobOrderTaskMassiveUpdateResponse(jobOrderTaskMassiveUpdateModels);
		}
	}
}
