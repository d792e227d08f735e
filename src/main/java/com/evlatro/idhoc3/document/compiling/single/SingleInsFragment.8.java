package com.evlatro.idhoc3.document.compiling.single;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.evlatro.idhoc3.FragmentVisualizer;
import com.evlatro.idhoc3.InsMultipleLineFragment;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.base.Result;
import com.evlatro.idhoc3.document.compiling.multiple.MultipleInsFragment;
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.model.DocumentItemModel;
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.view.DocumentItemsFragment;
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.document.master.device.DocumentLocalModel;
import com.evlatro.idhoc3.enums.OpenType;
import com.evlatro.idhoc3.item.ItemModel;
import com.evlatro.idhoc3.list.PriceResult;
import com.evlatro.idhoc3.main_activity;
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;
import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;
import java.util.List;

@AndroidEntryPoint
public class SingleInsFragment extends Hilt_SingleInsFragment implements SingleInsContract.View, View.OnClickListener,
        View.OnFocusChangeListener, FragmentVisualizer.OnButtonClick, OrderSummaryContract.View,
        SingleInsContract2.View {

    // Dati
    private DocumentHeaderModel headInfo;
    private ItemModel item;
    private String listCodeSelected;
    private String listDescripitonSelected;
    private String listDiscountSelected;
    private String contractSelected;
    private double oldQta = 0;
    private double oldQtaGifted = 0;
    private double secondaryPrice = 0.0;
    /**
     * -1.0 marks a list price not yet received from a price response.
     */
    private double listPrice = -1.0;
    private ArrayList<Record> orderList;

    // Dipendenze
    private Context mContext;

    private List<ItemModel> itemList;
    private FragmentVisualizer parent;
    private boolean closingDialog;
    private int recordPosition = -1; // Indica il record selezionato da cui preparare i dati di input
    private int packageNumberGifted = 0;
    private int packageNumberStandard = 0;
    private OpenType openType = OpenType.NULL;

    // Viste
    private EditText etQta;
    private EditText etLatestPriceRowValue;
    private TextView tvLatestPriceRowSecondaryLabel;
    private EditText etQtaGifted;
    private EditText etDis1, etDis2, etDis3, etDis4, etDis5;
    private TextView tvSubFooterValue, tvListValue;
    private EditText etPrice;
    private TextView secondaryPriceLabel;
    private EditText etPackage;
    private Spinner spUnMis;

    // Stato calcolo prezzo
    private boolean priceCalculationInProgress = false;
    private boolean priceCalculationInProgressByQuantityChange = false;
    /**
     * When true, the next price response only refreshes the secondary label. It is reset to false
     * after every response.
     */
    private boolean updateOnlyPriceDiffLabel = false;

    @Override
    public void unitPriceCalculationResponse(PriceResult priceResult, PriceResult priceResultGifted) {

        // Aggiornamento valori
        if (priceResult != null) {
            // listPrice comes only from the standard result, even when a gifted result is present,
            // and it is set at once rather than after the delay.
            listPrice = priceResult.getListPrice();
        }

        // Visualizzo il valore calcolato dopo un po'
        Handler handlerTimer = new Handler();
        // The result is applied after 500 ms, so the in-progress flags stay true until then.
        // headInfo and the views are read when the delayed task runs, not when the response
        // arrives.
        handlerTimer.postDelayed(() -> {

            // Recupero il numero di decimali
            int decimalDigits = headInfo.getDecimal_price_digits();
            // -1 means the header has no precision of its own, so the global "P" digit count is
            // used.
            if (decimalDigits == -1) {
                decimalDigits = UtilityClass.getDigits("P");
            }

            // Aggiornamento valori
            // Se richiesto update solo della label relativa alla differenza di prezzo, non aggiorno altre cose
            if (!updateOnlyPriceDiffLabel) {
                // The gifted result takes precedence over the standard one for price, discounts
                // and list codes. When both are null the numbers become 0 and the codes become an
                // empty string.
                double valuePrice = priceResultGifted != null ? priceResultGifted.getPrezzo() : (priceResult != null ? priceResult.getPrezzo() : 0);
                etPrice.setText(UtilityClass.format(String.valueOf(valuePrice), decimalDigits).trim());
                double valueDis1 = priceResultGifted != null ? priceResultGifted.getSconto1() : (priceResult != null ? priceResult.getSconto1() : 0);
                double valueDis2 = priceResultGifted != null ? priceResultGifted.getSconto2() : (priceResult != null ? priceResult.getSconto2() : 0);
                double valueDis3 = priceResultGifted != null ? priceResultGifted.getSconto3() : (priceResult != null ? priceResult.getSconto3() : 0);
                double valueDis4 = priceResultGifted != null ? priceResultGifted.getSconto4() : (priceResult != null ? priceResult.getSconto4() : 0);

                // Gestione no_increase
                Result res1 = DocumentLocalModel.manageDiscount(String.valueOf(valueDis1), headInfo.isFlag_no_increase());
                Result res2 = DocumentLocalModel.manageDiscount(String.valueOf(valueDis2), headInfo.isFlag_no_increase());
                Result res3 = DocumentLocalModel.manageDiscount(String.valueOf(valueDis3), headInfo.isFlag_no_increase());
                Result res4 = DocumentLocalModel.manageDiscount(String.valueOf(valueDis4), headInfo.isFlag_no_increase());

                // Check errori
                etDis1.setText(res1.getError() == Result.ErrorResult.NOT_FOUND ? UtilityClass.format(res1.getStringResult(), UtilityClass.getDigits("S")).trim() : "");
                etDis2.setText(res2.getError() == Result.ErrorResult.NOT_FOUND ? UtilityClass.format(res2.getStringResult(), UtilityClass.getDigits("S")).trim() : "");
                etDis3.setText(res3.getError() == Result.ErrorResult.NOT_FOUND ? UtilityClass.format(res3.getStringResult(), UtilityClass.getDigits("S")).trim() : "");
                etDis4.setText(res4.getError() == Result.ErrorResult.NOT_FOUND ? UtilityClass.format(res4.getStringResult(), UtilityClass.getDigits("S")).trim() : "");


                // Alla fine aggiorno anche codici relativi a lista, contratto e sconti lista
                listCodeSelected = priceResultGifted != null ? priceResultGifted.getCodlis() : (priceResult != null ? priceResult.getCodlis() : "");
                contractSelected = priceResultGifted != null ? priceResultGifted.getContra() : (priceResult != null ? priceResult.getContra() : "");
                listDiscountSelected = priceResultGifted != null ? priceResultGifted.getLissco() : (priceResult != null ? priceResult.getLissco() : "");
                listDescripitonSelected = priceResultGifted != null ? priceResultGifted.getDeslis() : (priceResult != null ? priceResult.getDeslis() : "");
                tvListValue.setText(listDescripitonSelected);
            }

            // In ogni caso, alla fine richiamo refresh della label prezzo rispetto a listino
            refreshSecondaryPriceLabel();

            // Riporto flag senza update solo label a false
            updateOnlyPriceDiffLabel = false;

            // Calcolo prezzo terminato
            priceCalculationInProgressByQuantityChange = false;
            // The flags are cleared only after the delayed update, so a later check sees the
            // calculation as running for the whole delay.
            priceCalculationInProgress = false;
        }, 500);

    }

    /**
     * Returns an empty string when no unit label is given. Otherwise it returns "Prz. al <label>:
     * <price>" followed by the quantity conversion. gerfrio_key_to_get is the unit that the
     * quantity is converted from.
     */
    private String secondaryLabelValue_gerfrio(String gerfrio_key_to_get, String gerfrio_label_to_get)
    {
        int decimalDigits = headInfo.getDecimal_price_digits();
        if (decimalDigits == -1) {
            decimalDigits = UtilityClass.getDigits("P");
        }

        String result = "";

        if (gerfrio_label_to_get != null && !gerfrio_label_to_get.isEmpty()) {
            // Each discount contributes a factor of (1 + d/100). For example, -10 and -5 give 0.9
            // * 0.95 = 0.855, so a secondary price of 20 shows 17.10. If any of the four fields is
            // not accepted by manageDiscount, the multiplier stays 1. etDis5 is never included.
            double moltiplicatore_scontoone =1;
            Result res1 = DocumentLocalModel.manageDiscount(etDis1.getText().toString(), headInfo.isFlag_no_increase());
            Result res2 = DocumentLocalModel.manageDiscount(etDis2.getText().toString(), headInfo.isFlag_no_increase());
            Result res3 = DocumentLocalModel.manageDiscount(etDis3.getText().toString(), headInfo.isFlag_no_increase());
            Result res4 = DocumentLocalModel.manageDiscount(etDis4.getText().toString(), headInfo.isFlag_no_increase());
            if(res1.getError() == Result.ErrorResult.NOT_FOUND &&
                    res2.getError() == Result.ErrorResult.NOT_FOUND &&
                    res3.getError() == Result.ErrorResult.NOT_FOUND &&
                    res4.getError() == Result.ErrorResult.NOT_FOUND )
                moltiplicatore_scontoone =(  (1 + res1.getDoubleResult()/100)
                        * (1 + res2.getDoubleResult()/100 )
                        * (1 + res3.getDoubleResult()/100)
                        * (1 + res4.getDoubleResult()/100) );
            result =  "Prz. al " + gerfrio_label_to_get + ": "
                    + UtilityClass.format(String.valueOf(secondaryPrice * moltiplicatore_scontoone), decimalDigits).trim()
                    + getGerfrioIIUnitLabel(gerfrio_key_to_get, gerfrio_label_to_get);
        }

        return result;
    }

    // Costruisce l'etichetta di conversione della quantità tra unità di misura
    private String getGerfrioIIUnitLabel(String pricePrefixLabel, String secondaryPriceUnit){
        // Recupero quantità se inserita
        double qty = 0;
        // Without the quantity field, qty stays 0 and no conversion is shown.
        if (etQta != null) {
            qty = UtilityClass.fromStringToDouble(etQta.getText().toString());

        }

        // Se quantità a zero o nulla oppure item non valorizzato, non ho nulla da mostrare
        if (qty == 0) {
            return "";
        }
        // Both units of measure must be set on the item before a conversion can be built.
        if (item == null || item.getArunmis1().isEmpty() || item.getArunmis2().isEmpty()) {
            return "";
        }

        // Se richiesta unità di misura coincidente con quella proposta, converto
        // utilizzando la regola dell'articolo
        double convertedQty = 1;
        // The ratio and operator come from the item. With ratio 12 and "*", 10 in unit 1 gives 120
        // in unit 2. With "/", it gives 0.83. Unit 2 applies the opposite operation. If the key
        // matches neither unit, the converted quantity stays 1.
        double ratio = UtilityClass.fromStringToDouble(item.getArmoltip());
        String unitaOp = item.getAroperat();
        if (pricePrefixLabel.equalsIgnoreCase(item.getArunmis1())) {

            // Regola diretta: se / divido, altrimenti moltiplico
            if (unitaOp != null && unitaOp.equalsIgnoreCase("/")) {
                convertedQty = qty / ratio;
            }
            else {
                convertedQty = qty * ratio;
            }
        }
        // Se richiesta unità di misura coincidente con quella proposta
        else if (pricePrefixLabel.equalsIgnoreCase(item.getArunmis2())) {
            // Regola inversa: se / moltiplico, altrimenti divido
            if (unitaOp != null && unitaOp.equalsIgnoreCase("/")) {
                convertedQty = qty * ratio;
            }
            else {
                convertedQty = qty / ratio;
            }
        }

        // Both quantities are shown with two decimals, e.g. " (10 CT = 120 PZ)".
        return " (" + UtilityClass.format(String.valueOf(qty), 2).trim() + " " + pricePrefixLabel + " = " +
                UtilityClass.format(String.valueOf(convertedQty), 2).trim() + " " + secondaryPriceUnit + ")";

    }

    /**
     * Returns 0 when there is no item or either unit is empty. A unit matching neither of the
     * item's units leaves the price unchanged.
     */
    private double convertPriceByUnitOfMeasurement(double priceToConvert, String unitOfMisurAsked) {
        if (item == null) {
            return 0;
        }
        if (item.getArunmis1().isEmpty() || item.getArunmis2().isEmpty()) {
            return 0;
        }

        // Se richiesta unità di misura coincidente con quella proposta uso lo stesso moltiplicatore
        double ratio = UtilityClass.fromStringToDouble(item.getArmoltip());
        double divisor = 1;
        String unitaOp = item.getAroperat();
        // The operator is applied twice: once here on the divisor and once in the final step. With
        // ratio 12 and either "*" or "/", unit 1 gives price * 12 and unit 2 gives price / 12. A
        // null or other operator divides in the final step. With that operator, unit 1 gives price
        // / 12 and unit 2 gives price * 12.
        if (unitOfMisurAsked.equalsIgnoreCase(item.getArunmis1())) {

            // Regola diretta: se / divido, altrimenti moltiplico
            if (unitaOp != null && unitaOp.equalsIgnoreCase("/")) {
                divisor = divisor / ratio;
            }
            else {
                divisor = divisor * ratio;
            }
        }
        // Se richiesta unità di misura coincidente con quella proposta
        else if (unitOfMisurAsked.equalsIgnoreCase(item.getArunmis2())) {
            // Regola inversa: se / moltiplico, altrimenti divido
            if (unitaOp != null && unitaOp.equalsIgnoreCase("/")) {
                divisor = divisor * ratio;
            }
            else {
                divisor = divisor / ratio;
            }
        }
        // Se i dati non matchano non faccio nulla per sicurezza
        else {
            divisor = 1;
        }

        // Calcolo a seconda dell'unità di misura
        if (unitaOp != null && unitaOp.equalsIgnoreCase("*")) {
            return priceToConvert * divisor;
        }
        // Altrimenti considero operativo come divisione come default
        else {
            return priceToConvert / divisor;
        }


    }


    /**
     * The placeholders are written only when started is true and all seven fields exist. Resetting
     * secondaryPrice to 0 keeps the old secondary value from reappearing in the label during the
     * calculation.
     */
    @Override
    public void manageFeedbackForPriceCalculation(boolean started) {

        // Pulisco
        if (etPrice != null && etDis1 != null && etDis2 != null && etDis3 != null && etDis4 != null && etDis5 != null && tvSubFooterValue != null) {
            if (started) {
                etPrice.setText("...");
                etDis1.setText("...");
                etDis2.setText("...");
                etDis3.setText("...");
                etDis4.setText("...");
                etDis5.setText("...");
                tvSubFooterValue.setText("...");
                if (secondaryPriceLabel != null) {
                    secondaryPriceLabel.setText("");
                }
                if (tvLatestPriceRowSecondaryLabel != null) {
                    tvLatestPriceRowSecondaryLabel.setText("");
                }
                secondaryPrice = 0;
            }
        }

        // Mostro '...' nel campo prezzo ultima riga se presente
        if (etLatestPriceRowValue != null) {
            // This field gets "..." on every call, whether the calculation is starting or not.
            etLatestPriceRowValue.setText("...");
        }
    }

    /**
     * A result other than NOT_FOUND keeps the previous count for that part. The field shows the
     * sum of the standard and gifted packages. Without the field, neither count is updated.
     */
    @Override
    public void calculatePackageNumberResponse(Result packageNumberStandardResult, Result packageNumberGiftedResult) {
        if (etPackage != null) {
            if (packageNumberStandardResult.getError() == Result.ErrorResult.NOT_FOUND) {
                packageNumberStandard = packageNumberStandardResult.getIntResult();
            }
            if (packageNumberGiftedResult.getError() == Result.ErrorResult.NOT_FOUND) {
                packageNumberGifted = packageNumberGiftedResult.getIntResult();
            }
            etPackage.setText(String.valueOf(packageNumberStandard + packageNumberGifted));
        }
    }

    @Override
    public void saveCartRowResponse(boolean isSaved) {
        // A failed save shows the insert-failure message for both inserts and updates.
        int resource = openType == OpenType.NEW_CART_ROW ? R.string.item_cart_insert_ok_label : R.string.item_cart_update_ok_label;
        Toast.makeText(mContext, mContext.getString(isSaved ? resource : R.string.item_cart_insert_ko_label), Toast.LENGTH_SHORT).show();
        // Only a new cart row closes the dialog. closingDialog is set before dismiss, so it is
        // already true while the dialog closes.
        if ((openType == OpenType.NEW_CART_ROW) && (parent != null)) {
            closingDialog = true;
            parent.dismiss();
        }
    }

    @Override
    public void convertRowIntoItemResponse(ItemModel itemModel) {
        if (itemModel == null) {
            return;
        }

        // Recupero riferimento a fragment visualizer padre
        FragmentVisualizer fragmentVisualizerParent = (FragmentVisualizer) getParentFragment();
        if (fragmentVisualizerParent == null) {
            return;
        }

        // Comportamenti a seconda del tipo di riga selezionata da cui partire per il parsing
        if (openType == OpenType.DETAIL_DOCUMENT_ROW) {
            // Recupero riferimenti a documento
            MultipleInsFragment mFragment = (MultipleInsFragment) fragmentVisualizerParent.getChildFragmentManager().findFragmentByTag("item_group");
            if (mFragment != null) {

                // Aggiorno conteggi totali preventivi nel fragment
                mFragment.addItem(itemModel);
                // Both old and new quantities are passed, normal first and then gifted. The unit
                // used is always the item's first unit.
                mFragment.updateTotalQuantity(oldQta, UtilityClass.fromStringToDouble(etQta.getText().toString()), itemModel.getArunmis1(), false); // normali
                mFragment.updateTotalQuantity(oldQtaGifted, UtilityClass.fromStringToDouble(etQtaGifted.getText().toString()), itemModel.getArunmis1(), true); // omaggi
                mFragment.updateItemListView(itemList, 2, false);
            }
            // Chiudo
            fragmentVisualizerParent.callBackFragment("item_group");
        }
        // Comportamenti a seconda del tipo di riga selezionata da cui partire per il parsing
        else if ((openType == OpenType.DETAIL_DOCUMENT_ROW_BIS) || (openType == OpenType.DETAIL_CART_ROW)) {
            // Imposto record
            UtilityClass.addRecordList(recordPosition, itemModel.toRecord(), orderList);

            // Aggiorno carrello e lista
            refreshParent();

            // Chiudo
            closingDialog = true;
            // closingDialog is set first so it is already true when the dismissal begins.
            fragmentVisualizerParent.dismiss();
        }
    }

    @Override
    public void removeItemFromCartResponse(boolean isDeleted) {

        // Messaggio di esito
        String message = mContext.getString(R.string.remove_single_item_msg);

        // Rimozione effettuata
        if (isDeleted && spUnMis != null && item != null) {
            // Aggiorno fragmanet padre
            InsMultipleLineFragment contentFrame = (InsMultipleLineFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("InsMultipleLineFragment");
            // The unit label comes from the spinner, so a missing selection skips the parent
            // update, but the dialog still closes. Both totals are brought down to 0.
            if (contentFrame != null && spUnMis.getSelectedItem() != null) {
                contentFrame.removeItem(item.getCacodice());
                contentFrame.SearchArticoli();
                contentFrame.updateTotalQuantity(oldQta, 0, spUnMis.getSelectedItem().toString(), false);
                contentFrame.updateTotalQuantity(oldQtaGifted, 0, spUnMis.getSelectedItem().toString(), true);
            }

            // Dismetto il dialog
            if (parent != null) {
                closingDialog = true;
                parent.dismiss();
            }
        } else {
            // Messaggio di errore: la delete non è andata a buon fine
            message = mContext.getString(R.string.query_delet_error_msg);
        }

        // The toast is shown both on success and on failure.
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void convertRowIntoDocumentItemResponse(DocumentItemModel documentItemModel) {
        if (documentItemModel == null) {
            return;
        }

        // Recupero riferimento a fragment visualizer padre
        FragmentVisualizer fragmentVisualizerParent = (FragmentVisualizer) getParentFragment();
        if (fragmentVisualizerParent == null) {
            return;
        }

        // Recupero riferimenti a documento
        DocumentItemsFragment mFragment = (DocumentItemsFragment) fragmentVisualizerParent.getChildFragmentManager().findFragmentByTag("document_items_fragment");
        // callBackFragment below runs even when the items fragment is not found.
        if (mFragment != null) {
            mFragment.updateItemSelectedMap(documentItemModel);
            mFragment.updateDocumentItemRow(recordPosition);
        }

        // Chiudo
        fragmentVisualizerParent.callBackFragment("document_items_fragment");
    }
}
