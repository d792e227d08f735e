package com.evlatro.idhoc3;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.Switch;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.evlatro.idhoc3.currency.CurrencyDB;
import com.evlatro.idhoc3.currency.CurrencyModel;
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.enums.GiftType;
import com.evlatro.idhoc3.enums.PriceCheckerType;
import com.evlatro.idhoc3.item.ItemModel;
import com.evlatro.idhoc3.item.ItemModelDB;
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;
import com.evlatro.idhoc3.reason_profile.ReasonProfileModel;
import com.evlatro.idhoc3.signature.SignatureContract;
import com.evlatro.idhoc3.task.TaskModel;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NewDocFragment extends Hilt_NewDocFragment implements OrderSummaryContract.View, SignatureContract.View {
    ArrayList<Record> mOrderList = new ArrayList<>();
    /**
     * These static fields are shared by all instances and are read by the static nested tasks.
     */
    static DatabaseHelper mDbase;
    static String mTipcon;
    static String mCodcon;
    static String mCodese;
    static String mTipnom;
    static String mTipdoc;
    Context mContext;
    EditText edDatdoc;
    EditText edAccont;
    String mFlEdiprsc;
    String mFlUltprz;
    String mAsslis;
    String mClikeylis;
    String mFlEditum;
    String idflglis;
    String mAppgen;
    String mTeslis;
    String mFlcasc;
    String mFlomagyes;
    Record mRec;
    Resources mRes;
    String mDescli;
    boolean noMaggiorazioniIsEnabled;
    TextView txTotaleGenerale;
    private Switch chkUltprez;
    private String idlisbas;
    private boolean isJobOrderActive;
    private boolean itemDescriptionEditable;
    private String jobOrderCode;
    private String mCodVal;
    private String reasonDescription;
    private TextView tvTaskLabel;
    private TextView tvTaskValue;
    private String adtipint = "";
    private String ancodiva = null;
    private int numberOfDiscounts = -1;
    private PriceCheckerType priceCheckerType = PriceCheckerType.NOTHING;
    private boolean priceCheckPassed = false;
    private boolean depositPaymentCheckPassed = false;
    private boolean enableGiftTypeChanging = false;
    private String accountMaxDiscount_gerfrio = null;
    private String ancatope;
    private String antiope;
    TextView tvAccountDiscountsSurchargeCategoryCode;
    TextView tvAccountDiscountsSurchargeCategoryDescription;
    private String anperiva = null;

    private String accountDiscountsSurchargeCategoryCode = null;

    private String accountDiscountsSurchargeCategoryDescription = null;

    @Override
    public void loadTaskResponse(TaskModel currentTask) {
        // The task is stored only when both task views exist, so taskCode and taskTypeCode reach
        // the header model only in that case.
        if (currentTask != null && tvTaskLabel != null && tvTaskValue != null) {
            tvTaskLabel.setVisibility(View.VISIBLE);
            tvTaskValue.setVisibility(View.VISIBLE);
            tvTaskValue.setText(currentTask.getAtcodatt());
            taskCode = currentTask.getAtcodatt();
            taskTypeCode = currentTask.getAttipatt();
        }
    }

    @Override
    public void loadSignImageResponse(Bitmap sign) {
        // This only displays the signature; ad_firma is left unchanged.
        if (sign != null && signContainer != null) {
            ImageView tmp = signContainer.findViewById(R.id.iv_sign);
            tmp.setImageBitmap(sign);
        }
    }

    /**
     * The class is static and holds the Context weakly, so a pending task keeps neither the
     * fragment nor the context alive. mContext.get() may return null.
     */
    private static class LoadTask extends AsyncTask<Void, Void, Cursor> {

        public interface OnLoadTaskDelegate {
            void onTaskCompleted();
        }

        private SimpleCursorAdapter mAdp;
        private List<String> list;
        private Record mRec;
        private Object result;
        private WeakReference<Context> mContext;
        private OnLoadTaskDelegate delegate;
        private Cursor modalityCursor = null;

        private LoadTask(Record r, Context context) {
            mRec = r;
            mContext = new WeakReference<>(context);
        }

        private void setOnLoadTaskDelegate(OnLoadTaskDelegate delegate) {
            this.delegate = delegate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            list = new ArrayList<>();
            result = null;
            modalityCursor = null;
        }

        @Override
        protected Cursor doInBackground(Void... voids) {
            // UNION drops duplicate rows, so the blank entry appears at most once however many
            // groups match. It is added only when mod_incasso has a row whose itprofilo equals
            // mRec's _id. The first branch is not filtered by profile.
            String query =
                    "Select micodice as _id, midescri\n" +
                            "From mod_incasso\n" +
                            "Union\n" +
                            "Select '' as _id, '' as midescri\n" +
                            "From mod_incasso\n" +
                            "Where itprofilo = " + sqlLiteral(mRec.get("_id")) + "\n" +
                            "Group by micodice, midescri\n" +
                            "Order by micodice, midescri";

            modalityCursor = mDbase.execQuery(query);
            return modalityCursor;
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);

            // The adapter is built only when the cursor has at least one row. The delegate fires
            // either way, so getResultAdapter() can return null and callers must handle that.
            if (cursor.moveToFirst()) {
                mAdp = new SimpleCursorAdapter(mContext.get(), android.R.layout.simple_spinner_item, cursor,
                        new String[]{"midescri"}, new int[]{android.R.id.text1}, 0);
            }

            if (mAdp != null) {
                mAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            }
            if (delegate != null) {
                delegate.onTaskCompleted();
            }
        }

        private SimpleCursorAdapter getResultAdapter() {
            return mAdp;
        }

        private Object getResult() {
            return result;
        }
    }

    /**
     * Results are exposed through getResult() and getSerialCode() once the listener fires.
     */
    private static class ImportTask extends AsyncTask<Void, Void, Void> {
        private List<ItemModel> list;
        private Object result;
        private String docdev, oldTipDoc, oldCatDoc, itprofilo, serial;
        private OnImportTaskListener listener;
        private Cursor cursor;
        private StringBuilder sql;

        public interface OnImportTaskListener {
            void onImportTaskCompleted();
        }

        /**
         * The parameter order differs from the field order; callers pass docdev, itprofilo,
         * oldTipDoc, oldCatDoc.
         */
        public ImportTask(String docdev, String itprofilo, String oldTipDoc, String oldCatDoc) {
            this.docdev = docdev;
            this.itprofilo = itprofilo;
            this.oldTipDoc = oldTipDoc;
            this.oldCatDoc = oldCatDoc;
        }

        private void setOnImportTaskListener(OnImportTaskListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            result = null;
            cursor = null;
            list = new ArrayList<>();
            sql = new StringBuilder();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Columns are aliased to the mv* names that the item rows expect. The LEFT OUTER JOIN
            // keeps document rows that have no art_icol match, and their adfllott is then null.
            // Ordering by cprownum keeps the rows in document order.
            sql.append("Select ")
                    .append("adprezzo").append(" as ").append("mvprezzo").append(",")
                    .append("adscont1").append(" as ").append("mvscont1").append(",")
                    .append("adscont2").append(" as ").append("mvscont2").append(",")
                    .append("adscont3").append(" as ").append("mvscont3").append(",")
                    .append("adscont4").append(" as ").append("mvscont4").append(",")
                    .append("adscont5").append(" as ").append("mvscont5").append(",")
                    .append("adnumcol").append(" as ").append("adnumcol").append(",")
                    .append("adqtamov").append(" as ").append("mvqtamov").append(",")
                    .append("netriga").append(" as ").append("adnetrig").append(",")
                    .append("adimpiva").append(" as ").append("adimpiva").append(",")
                    .append("adperiva").append(" as ").append("adperiva").append(",")
                    .append("adcodiva").append(" as ").append("adcodiva").append(",")
                    .append("adcodart").append(" as ").append("adcodart").append(",")
                    .append("adcodice").append(" as ").append("mvcodice").append(",")
                    .append("addesart").append(" as ").append("mvdesart").append(",")
                    .append("adcodlis").append(" as ").append("adcodlis").append(",")
                    .append("adscolis").append(" as ").append("adscolis").append(",")
                    .append("adcontra").append(" as ").append("adcontra").append(",")
                    .append("adnote_2").append(" as ").append("adnote_2").append(",")
                    .append("adflomag").append(" as ").append("adflomag").append(",")
                    .append("adcodlot").append(" as ").append("adcodlot").append(",")
                    .append("arfllott").append(" as ").append("adfllott").append(",")
                    .append("adunmis1").append(" as ").append("mvunimis").append(", ")
                    .append("adserial").append(", ")
                    .append("ddnomdes")
                    .append(" from ").append("doc_local")
                    .append(" LEFT OUTER JOIN ").append("art_icol").append(" ON ")
                    .append("doc_local").append(".").append("adcodice").append(" = ")
                    .append("art_icol").append(".").append("cacodice").append(" AND ")
                    .append("doc_local").append(".").append("itprofilo").append(" = ")
                    .append("art_icol").append(".").append("itprofilo")
                    .append(" where ")
                    .append("addocdev").append(" = ").append(sqlLiteral(docdev)).append(" and ")
                    .append("adcodcau").append(" = ").append(sqlLiteral(oldTipDoc)).append(" and ")
                    .append("adcatdoc").append(" = ").append(sqlLiteral(oldCatDoc)).append(" and ")
                    .append("adcodese").append(" = ").append(sqlLiteral(NewDocFragment.mCodese)).append(" and ")
                    .append("doc_local").append(".").append("itprofilo").append(" = ").append(sqlLiteral(itprofilo))
                    .append(" order by ").append("cprownum");
            // Each document row is matched to its item through mvcodice. Rows with no matching
            // item are skipped, only the first match is used, and the document quantity replaces
            // the item's own.
            try {
                cursor = mDbase.execQuery(sql.toString());

                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        // This is overwritten on every row, even when no item matches. It ends up
                        // holding the last row's adserial, or null when nothing was read.
                        serial = cursor.getString(cursor.getColumnIndex("adserial"));
                        List<ItemModel> results = ItemModelDB.getItems(
                                "cacodice", cursor.getString(cursor.getColumnIndex("mvcodice")),
                                itprofilo, mDbase, null);
                        if (results != null && !results.isEmpty()) {
                            ItemModel entry = results.get(0);
                            entry.setQtamov(cursor.getString(cursor.getColumnIndex("mvqtamov")));
                            int ddnomdes_col_index = cursor.getColumnIndex("ddnomdes");
                            // getColumnIndex returns -1 for an absent column, so this guard gives
                            // an empty string instead of an exception.
                            String ddnomdes_col = ddnomdes_col_index != -1 ? cursor.getString(ddnomdes_col_index) : "";
                            entry.setDdnomdes(ddnomdes_col);
                            list.add(entry);
                        }
                        cursor.moveToNext();
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                    // result stays null only when no cursor was obtained. An exception thrown
                    // mid-loop still leaves the rows collected so far, so null and an empty list
                    // mean different things.
                    result = list;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void list) {
            super.onPostExecute(list);

            if (listener != null) {
                listener.onImportTaskCompleted();
            }
        }

        private Object getResult() {
            return result;
        }

        private String getSerialCode() {
            return serial;
        }

    }

    private String idattoma = "";

    boolean disableDocumentRowNote;
    /**
     * Both stay at -1 until manageCurrency replaces them with 3 or with the currency's digits.
     */
    private int decimalPriceDigits = -1;
    private int decimalTotalRowDigits = -1;
    String mCoddes;
    private OrderSummaryContract.Presenter orderSummaryPresenter;
    String mFlscont5;
    private String taskCode;
    private String taskTypeCode;
    private String currentCurrencyCode;
    private boolean hideAmountsActive;

    private GiftType giftType = GiftType.GOODS_DISCOUNT;

    private NewDocFragmentViewModel viewModel;
    private SignatureContract.Presenter presenter;
    private View signContainer;
    private ImageView signImage;

    private FragmentVisualizer signParent = null;

    private String ad_firma = "";

    //region Functions
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    private String byteToHex(byte num) {
        char[] hexDigits = new char[2];
        // The & 0xF mask is needed because >> sign-extends negative bytes. For (byte)0xAF the high
        // nibble is 10 and the low nibble is 15, which gives "af" in lowercase.
        hexDigits[0] = Character.forDigit((num >> 4) & 0xF, 16);
        hexDigits[1] = Character.forDigit((num & 0xF), 16);
        return new String(hexDigits);
    }

    public void saveSign(Bitmap sign) {
        Bitmap bitmap = null;
        if (sign != null) {
            if (signContainer != null) {
                ImageView iv_sign = signContainer.findViewById(R.id.iv_sign);
                iv_sign.setImageBitmap(sign);
            }
            // convert the signature to hex
            if (signImage != null) {
                // The hex is built from signImage's current drawable, not from the sign argument.
                // The drawable must be a BitmapDrawable for this cast.
                bitmap = ((BitmapDrawable) signImage.getDrawable()).getBitmap();
            }
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value has no effect. Each byte becomes two
                // characters, so ad_firma is twice the PNG size.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] byteArrayHdr = baos.toByteArray();
                StringBuffer hexString = new StringBuffer();
                for (int i = 0; i < byteArrayHdr.length; i++) {
                    hexString.append(byteToHex(byteArrayHdr[i]));
                }
                ad_firma = hexString.toString();
            }
        } else {
            // A null signature clears both the stored hex and the displayed image. The popup is
            // dismissed in both branches.
            ad_firma = "";
            if (signContainer != null) {
                ImageView iv_sign = signContainer.findViewById(R.id.iv_sign);
                iv_sign.setImageBitmap(null);
            }
        }
        if (signParent != null) {
            signParent.dismiss();
        }

    }

    private DocumentHeaderModel getDocumentHeaderInfo() {
        DocumentHeaderModel headerModel = new DocumentHeaderModel();
        // "N" in adtipint (any case) forces account type N. Otherwise, including when adtipint is
        // null, mTipcon is used.
        headerModel.setAccount_type(adtipint != null && adtipint.equalsIgnoreCase("N") ? "N" : mTipcon);
        headerModel.setAccount_code(mCodcon);
        headerModel.setAccount_key_list(mClikeylis);
        headerModel.setEdit_price_discount(mFlEdiprsc);
        headerModel.setAdhoc_type(mAppgen);

        //DEFAULT LIST FIELD
        headerModel.setList_ass(mAsslis);

        headerModel.setEdit_least_price(mFlUltprz);
        headerModel.setEdit_unit_of_measurement(mFlEditum);
        // chkUltprez and edDatdoc must already be bound before this method is called.
        headerModel.setLeastPriceOn(chkUltprez.isChecked());
        headerModel.setDocument_data(edDatdoc.getText().toString());
        headerModel.setHead_list(mTeslis);
        headerModel.setFlag_increase_existence(mFlcasc);
        headerModel.setGift_type(mFlomagyes);
        headerModel.setFlag_discount_5(mFlscont5);
        headerModel.setFlag_no_increase(noMaggiorazioniIsEnabled);
        headerModel.setGift_management(idattoma);
        headerModel.setBase_list(idlisbas);
        // mFlcasc feeds both this field and flag_increase_existence.
        headerModel.setIdflcasc(mFlcasc);
        headerModel.setDocument_reason(mTipdoc);
        headerModel.setDocument_reason_description(reasonDescription);
        headerModel.setAccount_description(mDescli);
        headerModel.setAccount_vat_code(ancodiva);
        headerModel.setAccount_vat_percentage(anperiva);
        headerModel.setJob_order_active(isJobOrderActive);
        headerModel.setJob_order_code(jobOrderCode);
        headerModel.setTask_code(taskCode);
        headerModel.setTask_type_code(taskTypeCode);
        headerModel.setHide_amounts_active(hideAmountsActive);
        headerModel.setCurrency_code(currentCurrencyCode);
        headerModel.setDecimal_price_digits(decimalPriceDigits);
        headerModel.setSecondaryAccountType(mTipnom);
        headerModel.setNumberOfDiscounts(numberOfDiscounts);
        headerModel.setGiftType2(giftType);
        headerModel.setItemDescriptionEditable(itemDescriptionEditable);
        headerModel.setAntipope(antiope);
        headerModel.setAncatope(ancatope);
        headerModel.setGiftChangeActive(enableGiftTypeChanging);
        headerModel.setCustomerMaxDiscount(accountMaxDiscount_gerfrio);
        headerModel.setDecimal_total_row_digits(decimalTotalRowDigits);
        headerModel.setDocumentRowNoteLocked(disableDocumentRowNote);
        // Rows are editable only for "S" in any case; null gives false.
        headerModel.setRowListEditable(idflglis != null && idflglis.equalsIgnoreCase("S"));
        // The LiveData value may still be null if nothing has been posted yet.
        headerModel.setCloudProperties((ReasonProfileModel) viewModel.getCloudProperties().getValue());
        headerModel.setPlaceID(mCoddes);
        return headerModel;
    }

    //SOLUZIONE SCROLL NEGLI EDITTEXT
    private void enableNestedScroll(EditText editText) {
        if (editText != null) {
            editText.setOnTouchListener((v, event) -> {
                // Se l'editText ha il focus, disabilita il parent scroll e chiede di mantenere l'eventi
                if (editText.hasFocus()) {
                    // While the EditText has focus, the parent must not steal the gesture, so the
                    // text scrolls instead of the container. ACTION_SCROLL hands interception back
                    // and consumes the event. Returning false keeps normal text handling.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        return true;
                    }
                }
                return false;
            });
        }
    }

    /**
     * Apre un TimePickerDialog e imposta l'orario scelto nella view indicata
     */
    private void setTime(View view) {
        Calendar calendar = Calendar.getInstance();
        Date resultdate = new Date();
        calendar.setTime(resultdate);
        // The dialog opens at the current time in 24-hour mode.
        TimePickerDialog mTimePickerDialog=new TimePickerDialog(mContext, (timePicker, hourOfDay, minute) -> {
                if (timePicker != null) {
                    // A 24-hour result of 9 and 5 becomes "09:05". The view must be a TextView for
                    // the cast below.
                    String hourText = String.format("%02d:%02d", hourOfDay, minute);
                    ((TextView) view).setText(hourText);
                    updateTotalHours(false);
                }
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        mTimePickerDialog.show();
    }

    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private void manageCurrency(String currencyCode_Document) {
        // Set default currency
        currentCurrencyCode = currencyCode_Document == null || currencyCode_Document.isEmpty() ? mRec.get("idcodval") : currencyCode_Document;
        // These defaults of 3 stay whenever there is no currency code, no currency record, or a
        // lookup or parse failure. If vadecuni parses but vadectot fails, only the price digits
        // change.
        decimalPriceDigits = 3;
        decimalTotalRowDigits = 3;
        if (currentCurrencyCode != null && !currentCurrencyCode.isEmpty()) {
            try {
                CurrencyModel currency = CurrencyDB.INSTANCE.getCurrency(NewDocFragment.mDbase, UtilityClass.getIDProfilo(mContext), currentCurrencyCode);
                if (currency != null) {
                    decimalPriceDigits = Integer.parseInt(currency.getVadecuni());
                    decimalTotalRowDigits = Integer.parseInt(currency.getVadectot());
                }
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        // mCodVal is set only while it is still empty, so a later call does not replace it.
        if (mCodVal == null || mCodVal.isEmpty()) {
            mCodVal = currentCurrencyCode;
        }
    }

    /**
     * Verifica se se è attivo il controllo dei prezzi centro e in caso rimane sulla pagina e
     * avvisa l'utente che i prezzi sono uguali a zero
     */
    private void checksForPrice(String relationalODT, boolean print) {
        // An empty or null row list skips the check and saves at once.
        if (mOrderList != null && !mOrderList.isEmpty()) {
            for (Record row : mOrderList) {
                double mvprezzo = UtilityClass.fromStringToDouble(row.get("mvprezzo"));
                String artipart = row.get("artipart");
                // The first zero-priced row that is not of artipart "DE" (case-insensitive) stops
                // the check. With WARNING, pressing OK saves anyway with priceCheckPassed set.
                // With BLOCK, only the alert is shown.
                if (mvprezzo == 0.0 && !(artipart != null && artipart.equalsIgnoreCase("DE"))) {
                    priceCheckPassed = false;
                    String text = PriceCheckerType.Companion_2.getMessageWarning(priceCheckerType, mContext);
                    if (priceCheckerType == PriceCheckerType.WARNING) {
                        //AVVISO ALL'UTENTE CHE IL PREZZO E' A ZERO
                        new AlertDialog.Builder(mContext)
                                .setTitle(mRes.getString(android.R.string.dialog_alert_title))
                                .setMessage(text)
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                    priceCheckPassed = true;
                                    saveDocument(relationalODT, print);
                                })
                                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                                    // Empty body
                                })
                                .show();
                    } else if (priceCheckerType == PriceCheckerType.BLOCK) {
                        UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), text, mContext);
                    }
                    return;
                }
            }
            priceCheckPassed = true;
            saveDocument(relationalODT, print);
        } else {
            priceCheckPassed = true;
            saveDocument(relationalODT, print);
        }
    }

    private void checksForValidDepositPayment(String relationalODT, boolean print) {
        double totalPriceValue = UtilityClass.fromStringToDouble(txTotaleGenerale != null ? txTotaleGenerale.getText().toString() : "0.0"),
                depositPaymentValue = UtilityClass.fromStringToDouble(edAccont != null ? edAccont.getText().toString() : "0.0");
        // A deposit equal to the total is accepted; only a strictly greater one blocks saving. A
        // missing view counts as 0.0.
        if (depositPaymentValue > totalPriceValue) {
            depositPaymentCheckPassed = false;
            new AlertDialog.Builder(mContext)
                    .setTitle(mRes.getString(android.R.string.dialog_alert_title))
                    .setMessage(mContext.getString(R.string.down_payment_alert_message))
                    .setPositiveButton(
                            android.R.string.ok,
                            (dialog, which) -> {
                                // Empty body
                            }
                    )
                    .show();
        } else {
            depositPaymentCheckPassed = true;
            saveDocument(relationalODT, print);
        }
    }

    private void refreshAccountDiscountsSurchargeCategoryView() {
        if (tvAccountDiscountsSurchargeCategoryCode != null && tvAccountDiscountsSurchargeCategoryDescription != null) {
            tvAccountDiscountsSurchargeCategoryCode.setText(accountDiscountsSurchargeCategoryCode == null ? "" : accountDiscountsSurchargeCategoryCode);
            tvAccountDiscountsSurchargeCategoryDescription.setText(accountDiscountsSurchargeCategoryDescription != null ? accountDiscountsSurchargeCategoryDescription : "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenters are dropped so they hold no reference past destruction.
        presenter = null;
        orderSummaryPresenter = null;
    }
    //endregion

    public double calcImpivaCarrello(double a, double p) {
        // This returns percentage p of a; for 200 and 22 it gives 44.
        return  a * p / 100;
    }
    public double calcImprigaCarrello(double c, double percEsc, double scont1, double scont2, double scont3, double scont4) {
        // Each discount is a signed percentage applied multiplicatively, and percEsc is a plain
        // factor. For c=100, percEsc=1, scont1=-10, scont2=-5 and the rest 0, the result is 0.9 ×
        // 0.95 × 100 = 85.5. Positive values raise the amount.
        return (scont1 / 100 + 1) * percEsc * (scont2 / 100 + 1) * (scont3 / 100 + 1) * (scont4 / 100 + 1) * c;
    }
    public double calcTotriga(double impriga, double impiva) {
        return impriga + impiva;
    }
    public double calcTotaleGenerale(double a, double b, double c, double d) {
        return a + b + c + d;
    }
}
