package com.evlatro.idhoc3.document.compiling.single;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import com.evlatro.idhoc3.BuildConfig;
import com.evlatro.idhoc3.FragmentVisualizer;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.base.Result;
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.document.master.device.DocumentLocalModel;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.enums.GiftType;
import com.evlatro.idhoc3.enums.OpenType;
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;

public class SingleInsFragment extends Hilt_SingleInsFragment implements SingleInsContract.View,
        View.OnClickListener, View.OnFocusChangeListener, FragmentVisualizer.OnButtonClick, OrderSummaryContract.View, SingleInsContract2.View {
    private String customKey;
    private View mContentView;
    private Context mContext;

    private EditText etPrice;
    private EditText etQta;
    private EditText etQtaGifted;
    private EditText etDis1;
    private EditText etDis2;
    private EditText etDis3;
    private EditText etDis4;
    private EditText etDis5;
    private EditText etPackage;
    private Switch swGift;
    private Switch swLeastPrice; //Latest price selected
    private TextView tvQtaGifted;
    private TextView tvSubFooterValue;
    private TextView tvSubFooterLabelSx;
    private TextView tvBatchLabel;
    private TextView tvBatchValue;
    private TextView tvListValue;
    private TextView tvPackageLabel;

    private Group discount1Group;
    private Group discount2Group;
    private Group discount3Group;
    private Group discount4Group;
    private Group discount5Group;
    private Group editQtaGiftedGroup;

    private EditText etNotes;

    private DocumentHeaderModel headInfo; //Intestazione documento

    private String listTypeSelected;
    private boolean firstLatestPriceFromNewCart;
    private OpenType openType = OpenType.NULL;
    private double stepperValue = 1;
    private boolean isItemDescriptive = false; //Articolo descrittivo: nasconde sconti, batch, package e gift

    /**
     * Three gift modes. "N" hides the gift. "E", unless editing a document row, shows the editable
     * gifted quantity instead of the switch. Any other value, null included, uses the switch. In
     * the last two modes headInfo must be set. updateGiftLabel always runs last.
     */
    private void setGiftViewVisibility(String ordFacc, OpenType openType) {
        if (ordFacc != null && ordFacc.equalsIgnoreCase("N")) { //Caso in cui nascondo il gift
            if (editQtaGiftedGroup != null)
                editQtaGiftedGroup.setVisibility(View.GONE); //Non devo visualizzare l'edit di qtaGifted
            // INVISIBLE here keeps the switch's space, while the "E" branch uses GONE.
            swGift.setVisibility(View.INVISIBLE);
            if (tvSubFooterLabelSx != null)
                tvSubFooterLabelSx.setVisibility(View.GONE);
        }
        else if (ordFacc != null && ordFacc.equalsIgnoreCase("E") && openType != OpenType.EDIT_DOCUMENT_ROW) { //Gift non editabile, tranne in editDocumentRow
            if (editQtaGiftedGroup != null)
                editQtaGiftedGroup.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE); //Mostro edit di qtaGifted
            swGift.setVisibility(View.GONE);
            tvQtaGifted.setText(GiftType.Companion.getDescriptionByCode(this.headInfo.getGiftType2().getCode(), mContext));
            if (tvSubFooterLabelSx != null) {
                tvSubFooterLabelSx.setVisibility(View.GONE);
                tvSubFooterLabelSx.setText(mContext.getString(R.string.taxable_gifted_label, ":").toUpperCase());
            }
        } else { //Gift tramite switch
            if (editQtaGiftedGroup != null)
                editQtaGiftedGroup.setVisibility(View.GONE); //Non devo visualizzare l'edit di qtaGifted
            swGift.setVisibility(View.VISIBLE);
            swGift.setText(GiftType.Companion.getDescriptionByCode(this.headInfo.getGiftType2().getCode(), mContext));
            if (tvSubFooterLabelSx != null)
                tvSubFooterLabelSx.setVisibility(View.GONE);
        }
        updateGiftLabel();
    }

    /**
     * Configura lo switch dell'ultimo prezzo in base a ord-sc
     *
     * @param orderSc        Ord-sc
     * @param isCartSelected Se true è stato cliccato un carrello
     */
    private void configureSwLeastPrice(String orderSc, boolean isCartSelected) {
        if (orderSc != null) {
            // When orderSc is non-null, headInfo and its account type must be set.
            if (headInfo.getAccount_type().equalsIgnoreCase("N")) { //Se non è un conto ordinario nascondo l'ultimo prezzo
                swLeastPrice.setVisibility(View.INVISIBLE); //INVISIBLE PER MANTENERE LA STESSA PROPORZIONE
            } else {
                // Codes other than X, S and N leave the current visibility unchanged.
                switch (orderSc) {
                    case "X":
                        swLeastPrice.setVisibility(View.INVISIBLE); //INVISIBLE PER MANTENERE LA STESSA PROPORZIONE
                        break;
                    case "S":
                    case "N":
                        swLeastPrice.setVisibility(View.VISIBLE);
                        break;
                }
                // In the detail modes the checked state is left as it is.
                if (openType != OpenType.DETAIL_DOCUMENT_ROW && openType != OpenType.DETAIL_DOCUMENT_ROW_BIS && openType != OpenType.DOCUMENT_ITEM_DETAIL) //Fuori dal dettaglio lo switch segue la selezione del carrello
                    swLeastPrice.setChecked(isCartSelected);
                // The listener is attached only after setChecked, so the programmatic check above
                // does not fire latestPriceListener.
                swLeastPrice.setOnCheckedChangeListener(latestPriceListener);
                firstLatestPriceFromNewCart = false;
            }
        }
    }

    private void configureBatchVisibility(String itcod, String orderSc, boolean hasPackage) {
        // Batch is shown only with a non-empty itcod, orderSc S, no package and a non-descriptive
        // item.
        if (itcod != null && !itcod.isEmpty() && orderSc != null && orderSc.equalsIgnoreCase("S") && !hasPackage && !isItemDescriptive) { //Batch visibile quando itcod != null (!= "") e ord sc = S
            tvBatchLabel.setVisibility(View.VISIBLE);
            tvBatchValue.setVisibility(View.VISIBLE);
        } else {
            tvBatchLabel.setVisibility(View.INVISIBLE); //INVISIBLE PER MANTENERE LA STESSA PROPORZIONE
            tvBatchValue.setVisibility(View.INVISIBLE); //INVISIBLE PER MANTENERE LA STESSA PROPORZIONE
        }
    }

    private void configurePackageVisibility() {
        boolean hidePackage = false;
        // The "withu" flavor always shows the package, ignoring hidden amounts, descriptive items
        // and GERFRIO.
        if (BuildConfig.FLAVOR.equalsIgnoreCase("withu"))
            hidePackage = false;
        else if (headInfo.isHide_amounts_active() || isItemDescriptive || CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, mContext))
            hidePackage = true;
        tvPackageLabel.setVisibility(hidePackage ? View.GONE : View.VISIBLE);
        etPackage.setVisibility(hidePackage ? View.GONE : View.VISIBLE);

        //In questo caso devo rifare i vincoli per batch
        if (hidePackage) {
            if (tvBatchValue != null && tvBatchLabel != null) {
                Barrier barrier = mContentView.findViewById(R.id.barrier4);
                ConstraintSet set = new ConstraintSet();
                ConstraintLayout container = mContentView.findViewById(R.id.insert_item_scroll_container);
                if (container != null && barrier != null) { //Per evitare possibili eccezioni
                    set.clone(container);
                    set.clear(tvBatchLabel.getId(), ConstraintSet.START);
                    set.clear(tvBatchValue.getId(), ConstraintSet.START);
                    set.connect(tvBatchLabel.getId(), ConstraintSet.START, container.getId(), ConstraintSet.START, UtilityClass.fromDpToPx(8, mContext));
                    set.connect(tvBatchValue.getId(), ConstraintSet.START, barrier.getId(), ConstraintSet.END, UtilityClass.fromDpToPx(8, mContext));
                    set.applyTo(container);
                }
            }
        }
    }

    private void configurePriceAndDiscountView(String fromTable, String orderSc) {
        //Discount visibility
        if (fromTable != null && fromTable.equalsIgnoreCase("S") && !isItemDescriptive) { //Da sconti mostro 5 sconti
            // Group 5 depends only on fromTable being "S", not on the number of discounts.
            discount5Group.setVisibility(View.VISIBLE);
        } else {
            discount5Group.setVisibility(View.GONE);
        }
        // For example, 2 shows groups 1 and 2 and hides 3 and 4. With -1 the four groups keep
        // their current visibility.
        int numOfDisc = headInfo.getNumberOfDiscounts();
        if (numOfDisc != -1) { //-1: numero di sconti non impostato
            discount1Group.setVisibility((numOfDisc > 0 && !isItemDescriptive) ? View.VISIBLE : View.GONE);
            discount2Group.setVisibility((numOfDisc > 1 && !isItemDescriptive) ? View.VISIBLE : View.GONE);
            discount3Group.setVisibility((numOfDisc > 2 && !isItemDescriptive) ? View.VISIBLE : View.GONE);
            discount4Group.setVisibility((numOfDisc > 3 && !isItemDescriptive) ? View.VISIBLE : View.GONE);
        }
        //Enabled price and discount
        if (orderSc != null) {
            // INGRO with list type C disables price and every discount, whatever orderSc allows.
            boolean forceZeroDiscount = customKey != null && customKey.equalsIgnoreCase("INGRO") && (listTypeSelected != null && listTypeSelected.equalsIgnoreCase("C")); //In questo caso devo essere vincolato
            // Price is editable only for orderSc P or E. Discounts are editable only for S or E.
            // These checks are case-sensitive.
            etPrice.setEnabled((orderSc.equals("P") || orderSc.equals("E")) && !forceZeroDiscount);
            etDis1.setEnabled((orderSc.equals("S") || orderSc.equals("E")) && !forceZeroDiscount);
            etDis2.setEnabled((orderSc.equals("S") || orderSc.equals("E")) && !forceZeroDiscount);
            etDis3.setEnabled((orderSc.equals("S") || orderSc.equals("E")) && !forceZeroDiscount);
            etDis4.setEnabled((orderSc.equals("S") || orderSc.equals("E")) && !forceZeroDiscount);
            etDis5.setEnabled((orderSc.equals("S") || orderSc.equals("E")) && !forceZeroDiscount);
        }
    }


    /**
     * Funzione che resetta i campi di prezzo, sconti, package, listino e quantità
     *
     * @param forceClean      Se true resetta anche le quantità
     * @param skipRemoteBatch Se true non resetta il batch
     */
    private void resetAllViews(boolean forceClean, boolean skipRemoteBatch) {
        // Nothing is cleared unless every one of these views is bound.
        if (etPrice != null && etDis1 != null && etDis2 != null && etDis3 != null && etDis4 != null && etDis5 != null && etPackage != null &&
                tvListValue != null && tvSubFooterValue != null) {
            etPrice.setText("");
            etDis1.setText("");
            etDis2.setText("");
            etDis3.setText("");
            etDis4.setText("");
            etDis5.setText("");
            etPackage.setText("");
            tvListValue.setText("");
            tvSubFooterValue.setText("");
        }

        //Gestione qta
        if (forceClean) {
            if (etQta != null && etQtaGifted != null) {
                // Under GERFRIO the quantity resets to 1, formatted with the quantity digits.
                // Otherwise it resets to empty.
                etQta.setText(customKey != null && customKey.equalsIgnoreCase(CustomKey.GERFRIO_KEY.getValue()) ? UtilityClass.format("1", UtilityClass.getDigits("Q")).trim() : ""); //Con GERFRIO la quantità di default è 1
                etQtaGifted.setText("");
            }
        }

        //Batch clean solo in alcuni casi
        if (!skipRemoteBatch) {
            if (tvBatchValue != null && etNotes != null) {
                tvBatchValue.setText("");
            }
        }
    }

    /**
     * Funzione per resettare solo i campi degli sconti
     */
    private void resetAllDiscounts() {
        if (etDis1 != null) etDis1.setText("");
        if (etDis2 != null) etDis2.setText("");
        if (etDis3 != null) etDis3.setText("");
        if (etDis4 != null) etDis4.setText("");
        if (etDis5 != null) etDis5.setText("");
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // The cast expects this listener to be registered only on EditText fields.
            EditText et = (EditText) view;
            String validValue = null;
            try {
                double totalValue = UtilityClass.fromStringToDouble(et.getText().toString().trim());
                if (et == etPrice) {
                    // The value is rebuilt from the parsed double so formatting always receives a
                    // normalized number.
                    validValue = String.valueOf(totalValue);
                    // The header's price digits win unless they are -1, which falls back to the
                    // global "P" digits.
                    et.setText(UtilityClass.format(validValue, headInfo.getDecimal_price_digits() != -1 ? headInfo.getDecimal_price_digits() : UtilityClass.getDigits("P")).trim());
                } else if (et == etQta || et == etQtaGifted){
                    validValue = String.valueOf(totalValue);
                    et.setText(UtilityClass.format(validValue, UtilityClass.getDigits("Q")).trim());
                    //Alert qta multipla
                    if (!checkForQtaMulti()) { //Controllo se la quantità inserita è multipla dell'incremento
                        // The increment is shown with 2 decimals. stepperValue defaults to 1.
                        UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.quantity_not_multiple_msg, UtilityClass.format(String.valueOf(stepperValue), 2).trim()), mContext);
                    }
                } else { //Sconti
                    validValue = String.valueOf(totalValue);
                    if (headInfo != null) { //Controllo dello sconto tramite logiche (es. sconti incrementati)
                        // The raw text goes to manageDiscount. Only a NOT_FOUND result replaces
                        // the value with the result's double; any other outcome keeps the parsed
                        // number.
                        Result res = DocumentLocalModel.manageDiscount(et.getText().toString().trim(), headInfo.isFlag_no_increase());
                        if (res.getError() == Result.ErrorResult.NOT_FOUND)
                            validValue = String.valueOf(res.getDoubleResult());
                    }
                    et.setText(UtilityClass.format(validValue, UtilityClass.getDigits("S")).trim());
                }
            } catch (NumberFormatException ex) {

            }
        }
    }
}
