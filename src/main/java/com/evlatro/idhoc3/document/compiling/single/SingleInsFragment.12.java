package com.evlatro.idhoc3.document.compiling.single;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.evlatro.idhoc3.FragmentVisualizer;
import com.evlatro.idhoc3.InsMultipleLineFragment;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.document.master.device.DocumentRowModel;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.item.ItemModel;
import com.evlatro.idhoc3.job_order.JobOrderModel;
import com.evlatro.idhoc3.list.ListModel;
import com.evlatro.idhoc3.main_activity;
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;
import com.evlatro.idhoc3.task.TaskModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SingleInsFragment extends Hilt_SingleInsFragment implements SingleInsContract.View, View.OnClickListener, View.OnFocusChangeListener, FragmentVisualizer.OnButtonClick, OrderSummaryContract.View, SingleInsContract2.View {

    private Context mContext;

    private FragmentVisualizer parent;

    // Main Component MVP
    private SingleInsContract.Presenter presenter;

    private AutoCompleteTextView etItem, etDes;
    private EditText etPrice, etQta, etQtaGifted;
    private EditText etDis1, etDis2, etDis3, etDis4, etDis5;
    private Spinner spUnMis;
    private Switch swGift;
    private SwitchMaterial swEnableItemDescriptive;

    private String jobOrderCode;
    private String taskCode;
    private String taskTypeCode;
    private Group tasksGroup;
    private Group jobOrdersTasksGroup;
    private TextView tvJobOrdersValue, tvTasksValue, tvListValue;
    private List<JobOrderModel> jobOrdersList;
    private List<TaskModel> taskList;
    private boolean jobOrdersVisible, tasksVisible;
    private boolean isDescriptionEditable;

    private boolean closingDialog;
    /**
     * This stays -1 until updateTotalRowValue first runs.
     */
    private double tempQta = -1;
    private double tempQtaGifted = -1;
    private double oldQta = 0.0;
    private double oldQtaGifted = 0.0;

    /**
     * A value of -1 means there is no record position, and refreshParent then does nothing.
     */
    private int recordPosition = -1;

    private ArrayList<Record> orderList;

    private boolean priceCalculationInProgress = false;

    /**
     * The default step of 1 means multiples are whole numbers.
     */
    private double stepperValue = 1;

    private boolean isItemDescriptive = false;

    // Compile fields with information for the job
    private DocumentHeaderModel headInfo;
    private ItemModel item;
    private DocumentRowModel documentRow;

    // MVP Order Summary
    private OrderSummaryContract.Presenter orderSummaryPresenter;

    private void checkCustomKey(){

        String artipart = "";
        if (item != null){
            artipart = item.getArtipart();
        }

        // The description becomes editable through the custom key, the header flag, or an artipart
        // of "DE" in any letter case.
        if((CustomKey.Companion.currentCustomKeyIs(CustomKey.DESUP, mContext)) || (headInfo != null && headInfo.isItemDescriptionEditable()) || (artipart.equalsIgnoreCase("DE"))){

            isDescriptionEditable = true;

            if(etItem != null){
                etItem.setHint(mContext.getString(R.string.search_by_item_or_description_label).toUpperCase(Locale.getDefault()));
            }

            if(etDes != null){
                // The field is not focusable, so a tap opens the dialog instead of the keyboard.
                // It stays enabled so that the click listener still fires.
                etDes.setFocusable(false);
                etDes.setCursorVisible(false);
                etDes.setEnabled(true);
                etDes.setHint(mContext.getString(R.string.change_description_dialog_title).toUpperCase(Locale.getDefault()));

                etDes.setOnClickListener(v -> {

                    // The description can be changed only once an item has been entered.
                    if((etItem != null) && (!etItem.getText().toString().isEmpty())){
                        View localView = LayoutInflater.from(mContext).inflate(R.layout.dialog_insert_text, null);
                        EditText editText = localView.findViewById(R.id.ed_insert_text);
                        editText.setText(etDes.getText().toString());

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setView(localView)
                                .setTitle(R.string.change_description_dialog_title)
                                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {

                                })
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                    etDes.setText(editText.getText().toString().trim());
                                });
                        AlertDialog dialog = builder.create();
                        // Back and outside taps cannot close the dialog, so only OK, which writes
                        // the trimmed text, or Cancel, which leaves it unchanged, ends it.
                        dialog.setCancelable(false);
                        dialog.show();
                    }

                });
            }

        }

    }

    private void fillView(TextView view, String message){

        if(view != null){

            if(message == null){
                // A null message is shown as empty, so the view drops any previous text.
                message = "";
            }

            view.setText(message);
        }
    }

    private void updateTotalRowValue(){

        // Every input field, the presenter and the header must be present, otherwise no total is
        // requested. After onDestroyView clears the presenter, this method does nothing.
        if((presenter != null) && (etPrice != null) && (etQta != null) && (etQtaGifted != null) && (etDis1 != null) && (etDis2 != null) && (etDis3 != null) && (etDis4 != null) && (etDis5 != null) && (headInfo != null)){

            String quantity = "";

            // Get quantity if defined by user, zero otherwise
            if (isQuantityValid(etQta)){
                quantity = etQta.getText().toString().trim();
                tempQta = UtilityClass.fromStringToDouble(quantity);
            }else{
                tempQta = 0;
            }

            // Get gifted quantity if defined by user, zero otherwise
            if(isQuantityValid(etQtaGifted)){

                // The gifted text is sent for the calculation only when the normal quantity is
                // zero or less. For example, an empty quantity with 3 gifted prices the row on 3.
                if(tempQta <= 0){
                    quantity = etQtaGifted.getText().toString().trim();
                }

                tempQtaGifted = UtilityClass.fromStringToDouble(etQtaGifted.getText().toString().trim());

            }else{
                tempQtaGifted = 0;
            }

            presenter.totalRowCalculationRequest(etPrice.getText().toString().trim(), quantity, etDis1.getText().toString().trim(), etDis2.getText().toString().trim(), etDis3.getText().toString().trim(), etDis4.getText().toString().trim(), etDis5.getText().toString().trim(), headInfo.isFlag_no_increase(), item, headInfo.getGiftType2());

        }

    }

    private void refreshParent() {
        // This needs a real record position, not -1, and the unit spinner, or the parent list is
        // left untouched.
        if (orderList != null && recordPosition != -1 && spUnMis != null) {
            InsMultipleLineFragment insMultipleLineFragment = (InsMultipleLineFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("InsMultipleLineFragment");
            if (insMultipleLineFragment != null) {
                insMultipleLineFragment.setArrayMovi(orderList, true, recordPosition);
                if(etQta != null) {
                    if(spUnMis.getSelectedItem() != null){
                        // The old and new quantities are both passed, so the parent can adjust its
                        // total by the difference. The last argument tells it whether the change
                        // is to the gifted quantity.
                        insMultipleLineFragment.updateTotalQuantity(oldQta, UtilityClass.fromStringToDouble(etQta.getText().toString()), spUnMis.getSelectedItem().toString(), false);
                    }
                }

                if(etQtaGifted != null){
                    if(spUnMis.getSelectedItem() != null){
                        insMultipleLineFragment.updateTotalQuantity(oldQtaGifted, UtilityClass.fromStringToDouble(etQtaGifted.getText().toString()), spUnMis.getSelectedItem().toString(), true);
                    }
                }

            }
        }
    }

    @Override
    public void onDestroyView() {
        // The button listener is removed so that parent clicks no longer reach this destroyed
        // view.
        presenter = null;
        if (parent != null) {
            parent.setOnButtonClick(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onPositiveMainButtonClick() {

        // Se il calcolo dei totale sta ancora elaborando oppure il fragment non è visibile non si può procedere all'inserimento
        if (priceCalculationInProgress || !isVisible()) {
            return;
        }

        // Errore se la quantità è minore o uguale a 0 in entrambi i casi
        // Controllo solo se i campi sono in stato visibile
        boolean invalidQta = (((etQta == null) || (etQta.getText().toString().isEmpty()) || (UtilityClass.fromStringToDouble(etQta.getText().toString().trim()) == 0)) && ((etQtaGifted != null) && !etQtaGifted.getText().toString().isEmpty() && (UtilityClass.fromStringToDouble(etQtaGifted.getText().toString().trim()) > 0)));
        boolean invalidQtaGifted = (((etQtaGifted == null) || (etQtaGifted.getText().toString().isEmpty()) || (UtilityClass.fromStringToDouble(etQtaGifted.getText().toString().trim()) == 0)) && ((etQta != null) && !etQta.getText().toString().isEmpty() && (UtilityClass.fromStringToDouble(etQta.getText().toString().trim()) > 0)));
        boolean atLeastOneQuantityIsValid = (((etQta != null) && (!etQta.getText().toString().isEmpty()) && (UtilityClass.fromStringToDouble(etQta.getText().toString().trim()) != 0)) || ((etQtaGifted != null) && !etQtaGifted.getText().toString().isEmpty() && (UtilityClass.fromStringToDouble(etQtaGifted.getText().toString().trim()) > 0)));
        // Both invalidQta and invalidQtaGifted already require a positive quantity, so this
        // reduces to two conditions. The gifted field must be visible, and either the normal
        // quantity is non-zero or the gifted quantity is positive.
        boolean invalidAmount = ((etQtaGifted != null) && (etQtaGifted.getVisibility() == View.VISIBLE) && (invalidQta || invalidQtaGifted || atLeastOneQuantityIsValid));
        // When the gift switch is shown, a positive normal quantity is required and the gifted
        // field is ignored.
        boolean invalidGift = ((swGift != null) && (swGift.getVisibility() == View.VISIBLE) && ((etQta != null) && !etQta.getText().toString().isEmpty() && (UtilityClass.fromStringToDouble(etQta.getText().toString().trim()) > 0)));
        boolean hideAmount = ((headInfo != null) && headInfo.isHide_amounts_active());
        // This covers the case where neither the gifted field nor the gift switch is visible, so
        // only a positive normal quantity can qualify.
        boolean invalidGiftedQuantity = !((etQtaGifted != null) && (etQtaGifted.getVisibility() == View.VISIBLE)) && !((swGift != null) && (swGift.getVisibility() == View.VISIBLE)) && ((etQta != null) && (UtilityClass.fromStringToDouble(etQta.getText().toString().trim()) > 0));

        // If none of the flags hold and the item is not descriptive, the row is refused with the
        // greater-than-zero alert. When amounts are hidden, this branch is always taken, whatever
        // the quantities are.
        if ((invalidAmount || invalidGift || hideAmount || invalidGiftedQuantity) || isItemDescriptive) {
            if((headInfo != null) && (item != null)){
                if(!isItemDescriptive){

                    if(checkForQtaMin()){

                        if(checkForQtaMulti()){

                            // With the switch visible, exactly one row is added, and its gift flag
                            // comes from the switch. Otherwise up to two rows are added, the
                            // gifted one first. For example, a quantity of 5 with 2 gifted gives
                            // two rows.
                            if((swGift != null) && (swGift.getVisibility() == View.VISIBLE)){
                                addDocumentRow(swGift.isChecked());
                            }else{

                                if(isQuantityValid(etQtaGifted)){
                                    addDocumentRow(true);
                                }

                                if(isQuantityValid(etQta)){
                                    addDocumentRow(false);
                                }

                            }

                        }else{
                            String message = mContext.getString(R.string.quantity_not_multiple_msg, UtilityClass.format(String.valueOf(stepperValue), 2).trim());
                            UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), message, mContext);
                        }

                    }else{
                        String quantity = "0";

                        if(item != null){
                            quantity = item.getArminven();
                        }

                        String message = mContext.getString(R.string.quantity_min_not_reached_msg, UtilityClass.format(String.valueOf(UtilityClass.fromStringToDouble(quantity)), 2).trim());
                        UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), message, mContext);
                    }

                }else {

                    // A descriptive item skips the minimum and multiple checks. It is added only
                    // when its switch is on and the description is not empty; otherwise the dialog
                    // just closes without adding anything.
                    String description = etDes.getText().toString();

                    if ((swEnableItemDescriptive.isChecked()) && ((description != null) && (!description.isEmpty()))){
                        addDocumentRow(false);
                    }else{
                        if(parent != null){
                            // The flag is set before dismiss, so it is already true when the
                            // dismissal is handled.
                            closingDialog = true;
                            parent.dismiss();
                        }
                    }

                }

            }
        } else {

            UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title),mContext.getString(R.string.msg_quantity_greater, "0"), mContext);

        }
    }

    private boolean checkForQtaMulti() {

        // Controllo se l'articolo obbliga l'inserimento in quantità multipli
        if(isItemDescriptive){
            return true;
        }

        String arflgmul = null;
        if (item != null){
            arflgmul = item.getArflgmul();
        }

        // The multiple rule applies only when the item's arflgmul is "S", in any letter case.
        if ((arflgmul != null) && (arflgmul.equalsIgnoreCase("S"))) {

            double normalQta = UtilityClass.fromStringToDouble(etQta.getText().toString().trim());
            double giftedQta = UtilityClass.fromStringToDouble(etQtaGifted.getText().toString().trim());

            // The quantities go through BigDecimal built from their decimal strings, so the
            // remainder is exact. For example, 0.3 with a step of 0.1 gives a remainder of 0 and
            // passes, while the double expression 0.3 % 0.1 gives about 0.0999. Both the normal
            // and the gifted quantity must be multiples of the step, and an amount of 0 counts as
            // a multiple. A stepperValue of 0 would make remainder throw ArithmeticException.
            return new BigDecimal(String.valueOf(normalQta)).remainder(new BigDecimal(String.valueOf(stepperValue))).doubleValue() == BigDecimal.ZERO.doubleValue()
                    && new BigDecimal(String.valueOf(giftedQta)).remainder(new BigDecimal(String.valueOf(stepperValue))).doubleValue() == BigDecimal.ZERO.doubleValue();
        }

        return true;
    }

    private boolean checkForQtaMin() {

        // Controllo se l'articolo obbliga l'inserimento iniziale il raggiungimento di una quantità minima
        if(isItemDescriptive){
            return true;
        }

        String armenven = "0";

        if (item != null){
            armenven = item.getArminven();
        }

        double arminven = UtilityClass.fromStringToDouble(armenven);

        // A minimum of 0 or less disables the check.
        if (arminven > 0) {
            double normalQta = UtilityClass.fromStringToDouble(etQta.getText().toString().trim());
            double giftedQta = UtilityClass.fromStringToDouble(etQtaGifted.getText().toString().trim());
            // Each quantity is checked against the minimum on its own, not as a sum. With a
            // minimum of 10, a quantity of 6 plus 6 gifted fails, but 10 plus 0 passes.
            return normalQta >= arminven || giftedQta >= arminven;
        }
        return true;
    }

    @Override
    public void onPositiveSecondaryButtonClick() {

        if((presenter != null) && (item != null) && (headInfo != null)){
            presenter.removeItemFromCartRequest(item.getCacodice(), headInfo.getDocument_reason(), headInfo.getAccount_type(), headInfo.getAccount_code());
        }

    }

    @Override
    public void onNegativeButtonClick() {
        final FragmentVisualizer timeline = (FragmentVisualizer) getParentFragment();
        if (timeline != null) {
            closingDialog = true;
            timeline.dismiss();
        }
    }

    @Override
    public void loadJobOrdersResponse(List<JobOrderModel> jobOrders) {

        // With no job orders, the task group is hidden too, because tasks depend on a job order.
        if((jobOrders == null) || (jobOrders.isEmpty())){
            jobOrdersTasksGroup.setVisibility(View.GONE);
            tasksGroup.setVisibility(View.GONE);
            jobOrdersVisible = false;
        }else{
            jobOrdersList = jobOrders;
            jobOrdersTasksGroup.setVisibility(View.VISIBLE);
            jobOrdersVisible = true;

        }

        // A code on the existing row takes precedence over the header's code. The field is filled
        // only while jobOrderCode is still null, so a code already chosen is never overwritten.
        if((documentRow != null) && (documentRow.getJobOrderCode() != null) && (jobOrderCode == null)){
            jobOrderCode = documentRow.getJobOrderCode();
            if(tvJobOrdersValue != null){
                tvJobOrdersValue.setText(jobOrderCode);
            }

            if(orderSummaryPresenter != null){
                orderSummaryPresenter.loadTasksRequest(headInfo.getAccount_code(), headInfo.getAccount_type(), jobOrderCode);
            }

        }else{

            if ((headInfo.getJob_order_code() != null) && (!headInfo.getJob_order_code().isEmpty()) && (jobOrderCode == null)) {
                jobOrderCode = headInfo.getJob_order_code();
                if (tvJobOrdersValue != null) {
                    tvJobOrdersValue.setText(jobOrderCode);
                }

                if (orderSummaryPresenter != null) {
                    orderSummaryPresenter.loadTasksRequest(headInfo.getAccount_code(), headInfo.getAccount_type(), jobOrderCode);
                }

            }

        }

    }

    @Override
    public void loadJobOrderResponse(JobOrderModel order) {

        if(order != null){
            jobOrdersTasksGroup.setVisibility(View.VISIBLE);
            jobOrdersVisible = true;
            tvJobOrdersValue.setText(order.getCode());
            jobOrderCode = order.getCode();
        }

    }

    @Override
    public void loadTasksResponse(List<TaskModel> tasks) {
        if((tasks == null) || (tasks.isEmpty())){
            tasksGroup.setVisibility(View.GONE);
            tasksVisible = false;
        }else{
            taskList = tasks;
            tasksGroup.setVisibility(View.VISIBLE);
            tasksVisible = true;

            // A task from the row is taken only if it has both a code and a type code. Otherwise
            // the header's task is used, under the same condition, and only while no task has been
            // chosen yet.
            if((documentRow != null) && (documentRow.getTaskCode() != null) && (documentRow.getTaskTypeCode() != null) && (taskCode == null)){
                taskCode = documentRow.getTaskCode();
                taskTypeCode = documentRow.getTaskTypeCode();
                if(tvTasksValue != null){
                    tvTasksValue.setText(taskCode);
                }
            }else{

                if ((headInfo.getTask_code() != null) && (!headInfo.getTask_code().isEmpty())
                        && (headInfo.getTask_type_code() != null) && (!headInfo.getTask_type_code().isEmpty()) && (taskCode == null)) {
                    taskCode = headInfo.getTask_code();
                    taskTypeCode = headInfo.getTask_type_code();
                    if (tvTasksValue != null) {
                        tvTasksValue.setText(taskCode);
                    }
                }

            }

        }
    }

    @Override
    public void loadTaskResponse(TaskModel task) {
        if(task != null){
            tasksGroup.setVisibility(View.VISIBLE);
            tasksVisible = true;
            tvTasksValue.setText(task.getAtcodatt());
            taskCode = task.getAtcodatt();
            taskTypeCode = task.getAttipatt();
        }
    }

    @Override
    public void getListByCodeResponse(ListModel result) {
        if((result != null) && (result.getLsdeslis() != null)){
            tvListValue.setText(result.getLsdeslis());
        }
    }

    @Override
    public void execJobOrderTaskMassiveUpdateResponse(ArrayList<Record> movi) {

    }
}
