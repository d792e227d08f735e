package com.evlatro.idhoc3.order_summary;

import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.job_order.JobOrderModel;
import com.evlatro.idhoc3.task.TaskModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract between the order summary screen and its presenter. Each Presenter request has a
 * matching View response method that receives the result.
 */
public class OrderSummaryContract {

	/**
	 * Callbacks the presenter uses to deliver results. The load responses arrive from the callback
	 * passed to BaseTaskExecutor.doAsync.
	 */
	public interface View {

		/***
		 * Mostra i dati della commessa
		 * @param jobOrderModel
		 */
		void loadJobOrderResponse(JobOrderModel jobOrderModel);

		/***
		 * Mostra i dati del task
		 * @param taskModel
		 */
		void loadTaskResponse(TaskModel taskModel);

		/***
		 * Mostra le commesse dell'account corrente
		 * @param jobOrders la lista di commesse
		 */
		void loadJobOrdersResponse(List<JobOrderModel> jobOrders);

		/***
		 * Mostra i task della commessa corrente
		 * @param tasks i task della commessa
		 */
		void loadTasksResponse(List<TaskModel> tasks);

		/***
		 * Esegue la massiva sulle commesse e i task per l'account selezionato
		 * @param jobOrderTasksModel i dati della massiva
		 */
		void execJobOrderTaskMassiveUpdateResponse(ArrayList<Record> jobOrderTasksModel);
	}

	/**
	 * Requests issued by the screen. For the massive update, the same list comes back through
	 * execJobOrderTaskMassiveUpdateResponse after company, account and account type have been
	 * written onto each record.
	 */
	public interface Presenter {

		/***
		 * Carica i dati di una commessa
		 * @param jobOrderId il codice identificativo della commessa da caricare
		 */
		void loadJobOrderRequest(String jobOrderId);

		/***
		 * Carica i dati di un task
		 * @param taskId il codice identificativo del task da caricare
		 */
		void loadTaskRequest(String companyCode, String taskId);

		/***
		 * Carica le commesse per l'account selezionato
		 * @param companyCode il codice dell'azienda
		 * @param accountCode il codice dell'account
		 */
		void loadJobOrdersRequest(String companyCode, String accountCode);

		/***
		 * Carica i task per la commessa corrente
		 * @param companyCode il codice dell'azienda
		 * @param accountCode il codice dell'account
		 * @param jobOrderId il codice della commessa
		 */
		void loadTasksRequest(String companyCode, String accountCode, String jobOrderId);

		/***
		 * Esegue la massiva per i task ed i lavori selezionati
		 *
		 * @param companyCode codice dell'azienda
		 * @param accountCode codice dell'account
		 * @param accountType tipo di account
		 * @param jobOrderTaskMassiveUpdateModels i dati della massiva
		 */
		void execJobOrderTaskMassiveUpdateRequest(String companyCode, String accountCode,
				String accountType,
				ArrayList<Record> jobOrderTaskMassiveUpdateModels);

	}

}
