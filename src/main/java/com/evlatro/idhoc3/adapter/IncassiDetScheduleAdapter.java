/*
 * Shows one card per payment schedule entry from a list of Record maps and lets the user type how
 * much is being cashed against each entry. onBindViewHolder fills the card from the record's
 * fields, derives the balance as document amount minus already cashed, and attaches fresh text
 * watchers. Those watchers check the typed amount against calcBalanceValue, write pttotimp and
 * pt_segno back into the shared list, and report the signed change through OnImportChange. The
 * all-in switch, the focus listener and the manualChange flag decide whether a rewrite of the
 * amount field is handled as an edit or skipped once. In "read_inc" mode the inputs are hidden or
 * disabled.
 */
package com.evlatro.idhoc3.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;

import java.util.List;

public class IncassiDetScheduleAdapter
        extends RecyclerView.Adapter<IncassiDetScheduleAdapter.ScheduleHolder>{
    /**
     * Backing rows, stored as passed to the constructor; watchers and click handlers change these
     * Record objects in place.
     */
    private List<Record> mScheduleList;
    private Context mContext;
    /**
     * Last inflated row. ScheduleHolder's field initializers read it, so it must be set just
     * before each holder is constructed, as onCreateViewHolder does.
     */
    private View mContentView;
    /**
     * Compared case-insensitively with "read_inc"; any other value means edit mode.
     */
    private String modalityView;
    private OnImportChange listener;
    /**
     * When false, the next afterTextChanged on an amount field is ignored and sets this back to
     * true. The focus listener clears it before reformatting, so the reformat is not treated as a
     * user edit.
     */
    public boolean manualChange = true;
    /**
     * Stops a second out-of-range dialog from opening while one is still shown; the dialog's OK
     * button resets it.
     */
    private boolean quantityCheckOnGoing = false;
    /**
     * Stored pttotimp, signed by pt_segno, read just before an edit, so afterTextChanged can
     * report the difference instead of the new total.
     */
    private double oldEntry=0;

    public IncassiDetScheduleAdapter(Context mContext,
            List<Record> mScheduleList, String modalityView) {
        this.mContext = mContext;
        this.mScheduleList = mScheduleList;
        this.modalityView = modalityView;
    }

    public void setOnImportChange(OnImportChange listener){
        this.listener = listener;
    }

    @Override
    public ScheduleHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                             int viewType) {
        // Stored in the field before the holder is built, because ScheduleHolder looks up its
        // views through mContentView and not through its constructor argument.
        mContentView= LayoutInflater.from(mContext).inflate(R.layout.incassi_det_fragment_schedule_single_item_layout,parent,false);
        return new ScheduleHolder(mContentView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ScheduleHolder holder,
                                 final int position) {

        if (!mScheduleList.isEmpty()) {

            final Record record = mScheduleList.get(position);
            // A recycled holder still carries the previous row's watchers. Removing them first
            // keeps the setText calls below from firing edits for the old position.
            if (holder.incassaWatcher != null) holder.incassaValue.removeTextChangedListener(holder.incassaWatcher);
            if (holder.noteWatcher != null) holder.note.removeTextChangedListener(holder.noteWatcher);


            if(modalityView.equalsIgnoreCase("read_inc")) {
                //if only read color of grey is hide and layout can wrap
                holder.incassaValue.setBackgroundColor(Color.parseColor("#00000000"));
            } else{
                //if modality view is that of incassi enlarge the view of allIn bottom
                holder.guideRight.setGuidelinePercent(Float.valueOf("0.65"));
            }
            //hide or show the switch allIn if is only reading
            holder.allIn.setVisibility(modalityView.equalsIgnoreCase("read_inc")? View.GONE:View.VISIBLE);
            //the incassa field is disabled in read mode or when allIn is toggled
            holder.incassaValue.setEnabled(modalityView.equalsIgnoreCase("read_inc") || record.get("TOGGLE").equalsIgnoreCase("Y")?false:true);

            holder.date.setText(mContext.getString(R.string.taking_date_number,record.get("ptdatsca") ,record.get("ptnumpar")));
            holder.modpayment.setText(record.get("ptdespag"));

            //order number
            String orderNumber = mContext.getString(R.string.taking_order_number_without_slash,record.get("ptnumdoc"),record.get("ptdatdoc"));;
            //if the string is not empty add another format
            if(record.get("ptalfdoc").length() != 0)
                orderNumber = mContext.getString(R.string.taking_order_number_with_slash,record.get("ptnumdoc"),record.get("ptalfdoc"),record.get("ptdatdoc"));

            // The slash form, with ptalfdoc between number and date, is used only when ptalfdoc is
            // non-empty; ptalfdoc must not be null, since its length is read.
            holder.orderNumber.setText(orderNumber);
            holder.orderNumber.setVisibility(View.VISIBLE);
            holder.takingLabel.setText(mContext.getString(R.string.taking_due_date_label));
            String totalImporte = record.get("ptimpdoc");
            holder.takingValue.setText(UtilityClass.format(totalImporte, 2).trim());
            UtilityClass.setColorPositiveNegative(record.get("ptimpdoc"), holder.takingValue, mContext.getResources(),R.color.mnt_green,R.color.it_red);



            holder.cashedLabel.setText(mContext.getString(R.string.taking_already_cashed_label));
            // A missing or empty INCASSATO counts as zero, both for display and for the balance
            // below.
            String cashed = (record.get("INCASSATO")==null || record.get("INCASSATO").isEmpty())?"0": record.get("INCASSATO");
            holder.cashedValue.setText(UtilityClass.format(cashed, 2).trim());


            holder.balanceLabel.setText(mContext.getString(R.string.taking_balance_label
            ));

            // Balance is ptimpdoc minus INCASSATO, as a Double string: ptimpdoc "100" with
            // INCASSATO "40" gives "60.0". This exact string is compared below to set the all-in
            // switch.
            String calcBalanceStr =  String.valueOf((Double.valueOf((totalImporte==null || totalImporte.isEmpty())?"0": totalImporte).doubleValue() -
                    Double.valueOf(cashed).doubleValue()));

                holder.balanceValue.setText(UtilityClass.format(calcBalanceStr, 2));

            holder.incassaLabel.setText(mContext.getString(R.string.taking_in_cash_label));


            String initialTotImp = record.get("pttotimp");

            // pttotimp is stored unsigned and pt_segno "D" makes it negative, so pttotimp "25"
            // with segno "D" is shown as the formatted -25.0. A zero of either sign shows an empty
            // field. pt_segno must not be null here, because equalsIgnoreCase is called on it.
            Double initialTotImpDouble = (initialTotImp==null || initialTotImp.isEmpty())?Double.valueOf("0"):Double.valueOf(initialTotImp).doubleValue();
            String incassa ;
            String incassaDaTagRecord = record.get("pt_segno");
            incassa = String.valueOf(incassaDaTagRecord.equalsIgnoreCase("D")? initialTotImpDouble*-1: initialTotImpDouble);
            holder.incassaValue.setText((incassa.equalsIgnoreCase("0.0") || incassa.equalsIgnoreCase("-0.0"))?"": UtilityClass.format(incassa, 2).trim());
            if( modalityView.equalsIgnoreCase("read_inc")){ //disable if is only read but not change
                holder.note.setEnabled(false);
            }


            // TOGGLE must be present. A stored "Y" checks the switch directly. Otherwise the
            // switch is checked only when the signed amount's string equals calcBalanceStr
            // exactly, such as "60.0" against "60.0"; a zero amount never checks it.
            if(record.get("TOGGLE").equalsIgnoreCase("Y")){
                holder.allIn.setChecked(true);
            } else{
                String signedAmount = String.valueOf(incassaDaTagRecord.equalsIgnoreCase("D")? initialTotImpDouble*-1: initialTotImpDouble);
                if(
                    !incassa.isEmpty() &&
                    !incassa.equalsIgnoreCase("0.0") &&
                    !incassa.equalsIgnoreCase("-0.0") &&
                    !signedAmount.isEmpty() &&
                    !signedAmount.equalsIgnoreCase("0,0") &&
                    !signedAmount.equalsIgnoreCase("-0,0") &&
                    incassa.equalsIgnoreCase(calcBalanceStr)) {
                    holder.allIn.setChecked(true);
                } else {
                    holder.allIn.setChecked(false);
                }
            }

            String foundNote = record.get("pt__note");
            holder.note.setText(foundNote);
            // The note field starts hidden when no note is stored; the note icon toggles it.
            if(foundNote != null && !foundNote.isEmpty()) {
                holder.note.setVisibility(View.VISIBLE);
            } else {
                holder.note.setVisibility(View.GONE);
            }

            // This watcher keeps the position of this bind and is replaced at the next bind.
            // beforeTextChanged runs for programmatic changes as well as typing, so the shared
            // oldEntry holds the signed stored amount from just before the latest change.
            holder.incassaWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    //I get the original value to calc the difference after the modify
                    oldEntry=  UtilityClass.fromStringToDouble(mScheduleList.get(position).get("pttotimp"));
                    if ("D".equalsIgnoreCase(mScheduleList.get(position).get("pt_segno"))) oldEntry = -oldEntry;
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (manualChange) { //if I'm not triggering this change...
                        String newValue = s.toString().trim();

                        double quantity = calcBalanceValue(position);

                        // A value is rejected when it goes past the balance in the balance's
                        // direction. With balance 60.5, 70 is rejected and 50 accepted; with
                        // balance -30, -40 is rejected and -20 accepted. Zero is always accepted.
                        double newValueDouble = UtilityClass.fromStringToDouble(newValue);
                        //check if the value goes beyond the balance, in either sign
                        if ((newValueDouble  > 0 && newValueDouble > quantity) || (newValueDouble < 0 && newValueDouble < quantity)) {
                            //...alert it
                            if (!quantityCheckOnGoing) { //and show the alert dialog only if a similar check is not already ongoing
                                quantityCheckOnGoing = true;
                                // Not cancelable, so only OK closes it; OK clears both the field
                                // and the guard flag.
                                AlertDialog.Builder afterUsageAlert = new AlertDialog.Builder(mContext)
                                        .setTitle(mContext.getString(android.R.string.dialog_alert_title));
                                afterUsageAlert.setCancelable(false);
                                afterUsageAlert.setMessage(mContext.getString(R.string.value_not_allow_msg))
                                        .setPositiveButton(R.string.txActOk, (dialog, which) -> {
                                            quantityCheckOnGoing = false;
                                            holder.incassaValue.setText("");
                                        }).show();
                            }

                        } else { //otherwise store the new value and notify the activity
                            // Stored unsigned, with the sign taken from the balance: a positive
                            // balance gives "A", any other gives "D". Typing 50 against balance
                            // 60.5 stores "50.0" and "A", and reports 50 minus oldEntry, so 30 if
                            // the previous amount was 20.
                            mScheduleList.get(position).put("pttotimp", String.valueOf(Math.abs(newValueDouble)));
                            mScheduleList.get(position).put("pt_segno", (quantity>0) ?"A":"D");

                            if (listener != null) {
                                listener.importChanged(newValueDouble  - oldEntry, position);
                            }
                        }
                    } else {//OK, next time the value will be entered by hand and the action handled
                        manualChange = true;
                    }
                }

            };
            holder.incassaValue.addTextChangedListener(holder.incassaWatcher);

            holder.noteWatcher = new TextWatcher() {

                // Captured when the watcher is built, right after the stored note was set, so it
                // is the bound note. Every change that differs from it is reported on each
                // keystroke, without writing the record.
                final String oldValue = holder.note.getText().toString();

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (listener != null && !s.toString().equals(oldValue)) {
                        listener.noteChanged(s.toString(), position);
                    }
                }
            };
            holder.note.addTextChangedListener(holder.noteWatcher);
        }
    }

    @Override
    public int getItemCount() {

        // The count is the list size, so with an empty list no position is bound.
        return mScheduleList.size();
    }


    //---------------------------------------------------------------------------------------------
    private double calcBalanceValue(int position) {
        // Balance from the row's current data: ptimpdoc "100.50" with INCASSATO "40" gives 60.5. A
        // missing INCASSATO counts as 0, but ptimpdoc must parse as a number.
        String ptimpdoc = mScheduleList.get(position).get("ptimpdoc");
        String incassato = mScheduleList.get(position).get("INCASSATO");
        incassato = (incassato == null || incassato.isEmpty())?"0":incassato;
        return Double.valueOf(ptimpdoc) - Double.valueOf(incassato);
    }


    /**
     * view holder customize
     */
    public class ScheduleHolder extends RecyclerView.ViewHolder {

        /**
         * Views are looked up on mContentView, the row onCreateViewHolder just inflated, because
         * field initializers run before the constructor body. It is the same view that is passed
         * as itemView.
         */
        TextView date = mContentView.findViewById(R.id.tv_schedule_item_1);
        TextView modpayment =mContentView.findViewById(R.id.tv_schedule_item_2);
        TextView orderNumber = mContentView.findViewById(R.id.tv_schedule_item_3);
        TextView takingLabel = mContentView.findViewById(R.id.tv_schedule_item_4);
        TextView takingValue = mContentView.findViewById(R.id.tv_schedule_item_5);
        TextView cashedLabel = mContentView.findViewById(R.id.tv_schedule_item_6);
        TextView cashedValue = mContentView.findViewById(R.id.tv_schedule_item_7);
        TextView balanceLabel = mContentView.findViewById(R.id.tv_schedule_item_8);
        TextView balanceValue = mContentView.findViewById(R.id.tv_schedule_item_9);
        TextView incassaLabel = mContentView.findViewById(R.id.tv_schedule_item_10);
        EditText incassaValue = mContentView.findViewById(R.id.et_schedula_item_11);

        ImageView noteIcon = mContentView.findViewById(R.id.iv_note_icon);
        EditText note = mContentView.findViewById(R.id.ed_note);

        Switch allIn = mContentView.findViewById(R.id.sw_all_in);
        Guideline guideRight = mContentView.findViewById(R.id.guideline2);
        TextWatcher incassaWatcher;
        TextWatcher noteWatcher;

        public ScheduleHolder(View itemView) {
            super(itemView);
            // Lets the note wrap onto up to 10 lines instead of scrolling sideways.
            note.setHorizontallyScrolling(false);
            note.setMaxLines(10);
            allIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Makes the watcher handle the setText below as a real edit, so turning all-in
                    // on stores the full balance and notifies the listener. TOGGLE keeps the
                    // state, so later binds restore the switch and keep the field disabled.
                    manualChange = true;
                    //calcolate the saldo
                    String incassoDesiderato = String.valueOf(calcBalanceValue(getAdapterPosition()));

                    if(allIn.isChecked()){
                        mScheduleList.get(getAdapterPosition()).put("TOGGLE", "Y");
                        incassaValue.setText(UtilityClass.format(incassoDesiderato, 2).trim());
                        incassaValue.setEnabled(false);

                    } else{

                        mScheduleList.get(getAdapterPosition()).put("TOGGLE", "N");
                        incassaValue.setText("");
                        incassaValue.setEnabled(true);
                    }
                }
            });

            noteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    note.setVisibility((note.getVisibility() == View.VISIBLE) ? View.GONE: View.VISIBLE);
                }
            });

            incassaValue.setSelectAllOnFocus(true);
            // Reformats on focus loss, but only when a listener is set. manualChange is cleared
            // first so the resulting change skips validation and notification. The digit count
            // comes from getDigits("Q") and not from the 2 used at bind.
            incassaValue.setOnFocusChangeListener((view, hasFocus) -> {

                if (listener != null && !hasFocus) //reformat the value when leaving the field
                {
                    manualChange = false;
                    String newIncassa=String.valueOf(UtilityClass.fromStringToDouble(incassaValue.getText().toString().trim()));
                    incassaValue.setText(UtilityClass.format(newIncassa,UtilityClass.getDigits("Q")).trim());

                }
            });

            note.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Done on the keyboard stores the note into the record and notifies. Returning
                    // false lets the default Done handling continue.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        mScheduleList.get(getAdapterPosition()).put("pt__note",
                                note.getText().toString());
                        if (listener != null) {
                            listener.noteChanged(
                                    note.getText().toString(), getAdapterPosition());
                        }
                    }
                    return false;
                }
            });
        }
    }



    public interface OnImportChange {

        /**
         * amountDifference is the new signed amount minus the signed amount stored before the
         * edit; position is the one captured at bind time.
         */
        void importChanged(Double amountDifference, int position);
        //called when the note of an item changes
        void noteChanged(String note, int position);
    }


}
