/*
 * Edits one article line of a multi-line order: it shows the code, description, unit, quantity,
 * price, up to five discounts, packages, gift quantity, stock figures and a running line total,
 * then writes a rebuilt row back into the shared order list. newInstance copies its arguments into
 * static fields that every later method reads, so it must run before the dialog is shown, and
 * setHeadInfo must supply the document header. onCreateView binds the views and calls popolaVista
 * to load the row and the article data, then attaches text watchers that keep the total and price
 * in step with quantity, price and discount edits. On OK, addButtonPressed chooses a recalculation
 * path from a two-letter code returned by UtilityClass.checkIfCalcPrez. It then stores the new
 * record at the row position and refreshes the InsMultipleLineFragment found by tag. A background
 * RemoveTask can instead delete the article from the cart table.
 */
package com.evlatro.idhoc3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.item.ItemModel2;
import com.evlatro.idhoc3.item.repository.ItemDB;
import com.evlatro.idhoc3.list.ContractFragmentMaster;
import com.evlatro.idhoc3.list.ListModel;
import com.evlatro.idhoc3.list.PriceResult;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Configuration passed to newInstance lives in static fields shared by every instance, so the most
 * recent newInstance call decides what any instance reads. View references, the last price result
 * and the edit flags are per instance.
 */
public class DetArtiMultinsFragment extends DialogFragment {

    /**
     * Builds the fragment without an arguments Bundle and stores every parameter in a static
     * field, so nothing is attached to the returned object itself. Several of these strings
     * (Editum, Flultcos, Flediprsc, Flscont5, clikeylist and caller) are later dereferenced
     * directly in onCreateView or its helpers, so callers must pass non-null values. headInfo is
     * not among the parameters and has to be set through setHeadInfo before the user edits the
     * quantity or opens the list picker.
     */
    public static DetArtiMultinsFragment newInstance(int Posrecord, Record rowRec, String Flveac, String Tipcon, String Codcon,
                                                     String Tipnom, String Codnot, String Catdoc, String Tipdoc, String
                                                                 tipopen,
                                                     String clikeylist, String Flediprsc, String Appgen, String Asslis,
                                                     String Flultcos, String Editum, boolean Actcheck_ultprz, String Data,
                                                     String Teslis, ArrayList<Record> OrderList, String Flomagyes, String
                                                                 Flscont5,
                                                     String Title, String BckText, DatabaseHelper dbase, boolean noMaggiorazioniIsEnabled, String caller,
                                                     String attoma, String accountVat, String accountVatPer) {
        DetArtiMultinsFragment fragment = new DetArtiMultinsFragment();
        mTitle = Title;
        mBckText = BckText;
        mDbase = dbase;
        mCatdoc = Catdoc;
        mTipdoc = Tipdoc;
        mCodcon = Codcon;
        mTipcon = Tipcon;
        mFlveac = Flveac;
        mCodnot = Codnot;
        mTipopen = tipopen;
        mClikeylist = clikeylist;
        mFlediprsc = Flediprsc;
        mAppgen = Appgen;
        mAsslis = Asslis;
        mFlultcos = Flultcos;
        mActcheckUltprz = Actcheck_ultprz;
        mData = Data;
        mTeslis = Teslis;
        mOrderList = OrderList;
        mRowRec = rowRec;
        mPosrecord = Posrecord;
        mTipnom = Tipnom;
        mEditum = Editum;
        mFlomagyes = Flomagyes;
        // The parameter has the same name as the static field, so the class name is needed to
        // reach the field; accountVat and accountVatPer below are qualified for the same reason.
        DetArtiMultinsFragment.noMaggiorazioniIsEnabled = noMaggiorazioniIsEnabled;
        mFlscont5 = Flscont5;
        DetArtiMultinsFragment.mCaller = caller;
        mAttOma = attoma;
        DetArtiMultinsFragment.accountVat = accountVat;
        DetArtiMultinsFragment.accountVatPer = accountVatPer;
        return fragment;
    }

    /**
     * Sizes the dialog window once it exists; mRec is filled in onCreateView, which runs before
     * onStart. When the profile value search_fullscren is S, the window fills the whole display,
     * anchors at the top and keeps the screen on. Otherwise it takes 90% of each side, dividing by
     * 100 before multiplying. A 1080-pixel width therefore gives (1080 / 100) * 90 = 10 * 90 = 900
     * pixels rather than 972.
     */
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics displaymetrics = getActivity().getResources().getDisplayMetrics();
        if (getDialog().getWindow() != null) {
            if (mRec.get("search_fullscren").equalsIgnoreCase("S")) {
                getDialog().getWindow().setLayout(displaymetrics.widthPixels, displaymetrics.heightPixels);
                getDialog().getWindow().setGravity(Gravity.TOP);
                getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else
                getDialog().getWindow().setLayout((displaymetrics.widthPixels / 100) * 90, (displaymetrics.heightPixels / 100) * 90);
        }
    }

    /**
     * Supplies the document header that configurePriceAndDiscountView, the quantity watcher and
     * the list picker read. It is the only way the header reaches this fragment.
     */
    public void setHeadInfo(DocumentHeaderModel headInfo) {
        this.headInfo = headInfo;
    }

    /**
     * Binds every view and applies the title and unit-of-measure mode, then runs a fixed sequence.
     * popolaVista loads the row, checkFlagUltprz sets the last-price switch, setTextWatch builds
     * the total watcher, setTextWatchQta attaches the quantity watcher and setEditPrzSc attaches
     * the total watcher to the editable fields. Because the watchers exist only after popolaVista
     * has filled the fields, loading the row fires none of them. Click listeners, custom-key
     * handling, version-dependent visibility and gift visibility follow.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        mRes = getActivity().getResources();
        // The profile record is read before popolaVista because all of its queries filter by the
        // profile's _id. onStart also reads the fullscreen flag from this record.
        mRec = UtilityClass.getProfilePreferences(mContext);
        mContentView = inflater.inflate(R.layout.detartimultiins_fragment, container, false);
        txTitle = mContentView.findViewById(R.id.textView7);
        txCodart = mContentView.findViewById(R.id.txInssingCodart);
        txDesart = mContentView.findViewById(R.id.txInssingDesart);
        edUnimis = mContentView.findViewById(R.id.edInssingUm);
        btnRemove = mContentView.findViewById(R.id.btn_delete_item_cart);
        spEditUniMis = mContentView.findViewById(R.id.spnInssingUm);
        // A caller value of origin_cart means the row comes from the cart. That shows the remove
        // button and the cart title; any other caller hides removal.
        if (mCaller.equalsIgnoreCase("origin_cart")) {
            btnRemove.setVisibility(View.VISIBLE);
            txTitle.setText(mRes.getString(R.string.det_art_ins_multi_title_cart));
        } else {
            btnRemove.setVisibility(View.GONE);
            txTitle.setText(mRes.getString(R.string.det_art_ins_multi_title));
        }

        // An Editum value of S swaps the plain unit text for the unit spinner that
        // manageChangeUniMis fills. X keeps the disabled text field and hides the spinner. Any
        // other value leaves the layout's own visibility.
        if (mEditum.equalsIgnoreCase("S")) {
            edUnimis.setEnabled(false);
            edUnimis.setVisibility(View.GONE);
            spEditUniMis.setVisibility(View.VISIBLE);
        }

        if (mEditum.equalsIgnoreCase("X")) {
            edUnimis.setEnabled(false);
            spEditUniMis.setVisibility(View.GONE);
            edUnimis.setVisibility(View.VISIBLE);
        }
        edQta = mContentView.findViewById(R.id.edInssingQta);
        edPrezzo = mContentView.findViewById(R.id.edInssingPrezzo);
        edScont1 = mContentView.findViewById(R.id.edInssingScont1);
        edScont2 = mContentView.findViewById(R.id.edInssingScont2);
        edScont3 = mContentView.findViewById(R.id.edInssingScont3);
        edScont4 = mContentView.findViewById(R.id.edInssingScont4);
        edScont5 = mContentView.findViewById(R.id.edInssingScont5);
        txScont5 = mContentView.findViewById(R.id.txInssingLblSc5);
        edColli = mContentView.findViewById(R.id.edInssingColli);
        chkOmag = mContentView.findViewById(R.id.chkInssingFlomag);
        chkUltprz = mContentView.findViewById(R.id.chkInssingUltprz);
        edNote = mContentView.findViewById(R.id.edInssingNote);
        btnPrize = mContentView.findViewById(R.id.BtnInssingPrezzo);
        btnClose = mContentView.findViewById(R.id.BtnActUndo);
        btnOk = mContentView.findViewById(R.id.BtnActOk);
        txTotriga = mContentView.findViewById(R.id.txInssingTotriga);
        imgArt = mContentView.findViewById(R.id.ImgDetArtImage);
        txMovoff = mContentView.findViewById(R.id.txInssingMovoff);
        txValueOnHand = mContentView.findViewById(R.id.tx_ins_multi_on_hand_value);
        txValueAvailability = mContentView.findViewById(R.id.tx_ins_multi_disp_value);
        txOpenDetail = mContentView.findViewById(R.id.tx_ins_multi_detail_icon);
        txSincro = mContentView.findViewById(R.id.tx_ins_multi_sincro);
        tvGiftLabel = mContentView.findViewById(R.id.tv_gift_label);
        etGiftValue = mContentView.findViewById(R.id.et_gift_value);
        giftSpace = mContentView.findViewById(R.id.space_to_gift_switch);
        // Customer key entries are separated by semicolons. The resulting tokens are combined with
        // the article's tokens by UtilityClass.buildReplace when a price is looked up without a
        // Tipnom.
        mCliKeySplit = mClikeylist.split(";");
        // The balance extractor is given the article code, database and context in popolaVista
        // before its balance record is read.
        balanceExtractor = SaldiMagazzino.getInstance();
        resetListini= mContentView.findViewById(R.id.BtnInsmultiResetLists);
        txDeslis= mContentView.findViewById(R.id.txInssingDeslis);
        btnContra = mContentView.findViewById(R.id.btnInsmultiSelContra);
        txProv=mContentView.findViewById(R.id.tx_ins_multi_disp_prov);
        txProvDescri=mContentView.findViewById(R.id.tx_ins_multi_disp_prov_descri);
        // Only under the INGROS custom key are the row's argrupro and gpdescri values shown. A
        // null or empty argrupro, or a null description, leaves the label text from the layout.
        if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext)) {
            argrupro = mRowRec.get("argrupro");
            gpDescri = mRowRec.get("gpdescri");
            if(argrupro!=null && !argrupro.isEmpty())
                txProv.setText(argrupro);
            if(gpDescri!=null)
                txProvDescri.setText(gpDescri);
        }
        // Reformats a numeric field when it loses focus, and only when its value is not zero.
        // Quantity uses the Q digit count and price uses P. Every other field using this listener
        // is a discount, which first passes through manageSconti so the sign rule applies and then
        // uses the S digits. For example, with noMaggiorazioniIsEnabled set, a discount typed as 5
        // becomes "-5.0" before formatting. Zero values keep their text, and a
        // NumberFormatException leaves the field as typed.
        View.OnFocusChangeListener focusChange = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // hasFocus
                } else {
                    // out focus
                    EditText value = (EditText) view;
                    try {
                        double valueEdit = UtilityClass.fromStringToDouble(value.getText().toString());
                        if (valueEdit != 0.0) {
                            String correctValue = String.valueOf(valueEdit);
                            String digitCode;
                            // The branches compare view references, not texts, to decide which
                            // digit code applies.
                            if (value == edQta) {
                                digitCode = "Q";
                            } else if (value == edPrezzo) {
                                digitCode = "P";
                            } else {
                                digitCode = "S";
                                correctValue = manageSconti(value);
                            }
                            value.setText(UtilityClass.format(correctValue, UtilityClass.getDigits(digitCode)).trim());
                        }
                    } catch (NumberFormatException e) {
                    }
                }
            }
        };
        edScont1.setOnFocusChangeListener(focusChange);
        edScont2.setOnFocusChangeListener(focusChange);
        edScont3.setOnFocusChangeListener(focusChange);
        edScont4.setOnFocusChangeListener(focusChange);
        edScont5.setOnFocusChangeListener(focusChange);

        edQta.setOnFocusChangeListener(focusChange);
        edPrezzo.setOnFocusChangeListener(focusChange);
        popolaVista();
        checkFlagUltprz();
        setTextWatch();
        setTextWatchQta();
        setEditPrzSc();
        // Set only after the watchers are attached. From here on the quantity watcher treats an
        // empty quantity as a reason to clear the price, discounts, total and list description.
        programmaticchange = true;
        // Registered after popolaVista has set the switch, so loading the row does not pass
        // through here; popolaVista sets mOmaggio itself. Checking stores mFlomagyes as the gift
        // flag and unchecking stores N. A gift flag of S makes the pricing paths read the quantity
        // from the gift field.
        chkOmag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mOmaggio = mFlomagyes;
                } else {
                    mOmaggio = "N";
                }
            }
        });
        // Recomputes packages, price and discounts on demand, using the same path as an automatic
        // recalculation.
        btnPrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unitPriceCalculator();
            }
        });
        // isSaving stays true while the quantity and gift fields are reformatted, so the quantity
        // watcher fired by setText skips its automatic price recalculation. For example, "3" is
        // normalized to "3.0" and then formatted with two digits. A confirmation dialog opened by
        // addButtonPressed runs its own handler later, after isSaving is false again.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSaving = true;
                String doubleQuantityValue = String.valueOf(UtilityClass.fromStringToDouble(edQta.getText().toString()));
                String doubleGiftValue = String.valueOf(UtilityClass.fromStringToDouble(etGiftValue.getText().toString()));
                if (edQta != null) {
                    edQta.setText(UtilityClass.format(doubleQuantityValue, 2).trim());
                }

                if (etGiftValue != null){
                    etGiftValue.setText(UtilityClass.format(doubleGiftValue, 2).trim());
                }

                // The line is accepted when either the quantity or the gift quantity is non-empty
                // and not zero. When both are zero or empty, an alert is shown with 0 as the
                // forbidden value.
                if ((!edQta.getText().toString().trim().isEmpty() && UtilityClass.fromStringToDouble(edQta.getText().toString().trim()) != 0.0)
                        || (!etGiftValue.getText().toString().trim().isEmpty() && UtilityClass.fromStringToDouble(etGiftValue.getText().toString().trim()) != 0.0)) {
                    // isDiscountOverLimit checks the five discount fields against 9999.99, and the
                    // alert shows that limit in comma-decimal form. Only when no discount exceeds
                    // it does saving continue.
                    if (isDiscountOverLimit()) {
                        String title = mRes.getString(android.R.string.dialog_alert_title);
                        String limit = "9.999,99";
                        String text = mRes.getString(R.string.discount_limit, limit);
                        UtilityClass.callAlertDialog(title, text, mContext);
                    } else {
                        addButtonPressed();
                    }
                } else {
                    UtilityClass.callAlertDialog(mRes.getString(android.R.string.dialog_alert_title), mRes.getString(R.string.msg_quantity_different, "0"), mContext);
                }
                isSaving = false;
            }
        });

        btnClose.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getDialog().dismiss();
                    }
                });
        // Opens the stock balance detail only once an article code is known. It passes
        // mBalanceData, which popolaVista loaded, and attaches the detail fragment as a child
        // after showing the container.
        txOpenDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCacodice != null && !mCacodice.equalsIgnoreCase("")) {
                    FragmentVisualizer fragmDetail = FragmentVisualizer.newInstance(0, 0, getString(R.string.tx_store_balance_title), "ArticoliAnagFragmentDetail", null, null);
                    ArticoliAnagFragmentDetail detail = ArticoliAnagFragmentDetail.newInstance(mBalanceData, "InsSingleLineFragment");
                    fragmDetail.show(((main_activity) mContext).getSupportFragmentManager().beginTransaction(), "FragmentVisualizer");
                    fragmDetail.setChildFragment(detail);

                }
            }
        });
        // Asks before synchronising this one article. Yes restarts the chain at position 0 and
        // calls updateDatiArticolo, which downloads the article and then its lots through the
        // handlers from setHandlers. Both buttons close the prompt by looking it up under the same
        // tag passed to createGenericDialog.
        txSincro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCacodice != null && !mCacodice.equalsIgnoreCase("")) {
                    View dialogView = UtilityClass.createGenericDialog(mContext, null, R.layout.genericdialog_layout, getString(R.string.msg_sincro_single_item), 2, new String[]{getString(R.string.txTextYesProfilo), getString(R.string.txTextNoProfilo)}, false, "GenericChooseDialogFragment");
                    Button btnYes = (Button) dialogView.findViewById(R.id.BtnDialog1);
                    Button btnNo = (Button) dialogView.findViewById(R.id.BtnDialog2);

                    btnYes.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Position 0 makes the next updateDatiArticolo call download the
                            // article. Its completion handler then calls again for the lots.
                            position = 0;
                            // Chiamata al Servelt //
                            updateDatiArticolo(mCacodice);
                            DialogFragment generic = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                            generic.dismiss();
                        }
                    });
                    btnNo.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            DialogFragment generic = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                            generic.dismiss();
                        }
                    });
                }
            }
        });
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeItemCart();
            }
        });
        // setHandlers must run before the sync button can be used, since updateDatiArticolo hands
        // these handlers to the parser. checkCustomKey sets customKeyValue, which the list picker,
        // the reset button and addButtonPressed read later.
        setHandlers();
        checkCustomKey();

        // When the version preference is at least 300.001, an idsemaforo value of S hides both the
        // on-hand value and the detail icon, and any other value shows both. Below that version
        // only the on-hand value is made visible, and the detail icon keeps its layout visibility.
        if (UtilityClass.fromStringToDouble(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)) >= 300.001) {
            String dispSemaforo = UtilityClass.getPreferenceSel(mContext, "idsemaforo");
            if (dispSemaforo != null && dispSemaforo.equalsIgnoreCase("S")) {
                if (txValueOnHand != null) txValueOnHand.setVisibility(View.INVISIBLE);
                if (txOpenDetail != null) txOpenDetail.setVisibility(View.INVISIBLE);
            } else {
                if (txValueOnHand != null) txValueOnHand.setVisibility(View.VISIBLE);
                if (txOpenDetail != null) txOpenDetail.setVisibility(View.VISIBLE);
            }
        } else {
            if (txValueOnHand != null) {
                txValueOnHand.setVisibility(View.VISIBLE);
            }
        }

        // The flag is true for a null, empty, N or S attoma, and false for E or any other value.
        showGiftSwitch = mAttOma == null || mAttOma.isEmpty() || mAttOma.equalsIgnoreCase("N") || mAttOma.equalsIgnoreCase("S");
        // Gift visibility is applied only when all four views it touches were found in the layout.
        if (etGiftValue != null && tvGiftLabel != null && giftSpace != null && chkOmag != null) {
            setGiftVisibility(mAttOma);
        }

        // The list picker opens only when the header allows editing the row's list. A pick hides
        // the price button, because prices then come from the chosen list. A list of type C is
        // stored as the contract in mContra and clears mCodlis; any other type goes to mCodlis. An
        // index of -1 or an empty list skips every update, but the picker is still dismissed.
        btnContra.setOnClickListener(v->{
            Log.i("LIST","Listini");
            if (txDeslis != null && headInfo.isRowListEditable()) {
                FragmentVisualizer fragmnetDet = FragmentVisualizer.newInstance(0, 0, mContext.getString(R.string.list_select_title), "list_selection", null, null);
                ContractFragmentMaster f=new ContractFragmentMaster(headInfo, itemModel2, mDbase);
                f.setOnSelectedItemListener(index -> {
                    btnPrize.setVisibility(View.GONE);
                    List<ListModel> listToShow = f.getPriceList();
                    if (index != -1 && listToShow != null && !listToShow.isEmpty()) {
                        UtilityClass.closeKeyboard((main_activity)mContext,f.getView());
                        String who;
                        if (listToShow.get(index) != null) {
                            who = listToShow.get(index).getLscodlis();
                            String whoD=listToShow.get(index).getLsdeslis();
                            String tip =listToShow.get(index).getLstiplis();
                            // Type C lists are kept apart from ordinary lists.
                            // configurePriceAndDiscountView then disables price and discounts
                            // under the INGROS key, and the quantity watcher computes the total
                            // locally instead of repricing.
                            if(tip!=null && tip.equalsIgnoreCase("C")){
                                mContra=who!=null?who:"";
                                mCodlis="";
                            }else{
                                mCodlis = who!=null?who:"";
                            }
                            mDeslis = whoD!=null?whoD:"";
                            listTypeSelected = listToShow.get(index).getLstiplis();
                            configurePriceAndDiscountView(headInfo.getFlag_discount_5(), headInfo.getEdit_price_discount());

                            if (txDeslis != null) {
                                txDeslis.setText(mDeslis);
                            }
                        }

                        // With the INGRO custom key the chosen list's price and four discounts are
                        // copied into the fields. Otherwise they are reset to zero, packages are
                        // cleared to 0, and the user reprices.
                        if (customKeyValue != null && customKeyValue.equalsIgnoreCase("INGRO")) {
                            edPrezzo.setText(UtilityClass.format(listToShow.get(index).getDlprezzo(),UtilityClass.getDigits("P")).trim());
                            edScont1.setText(UtilityClass.format(listToShow.get(index).getDlscont1(),UtilityClass.getDigits("S")).trim());
                            edScont2.setText(UtilityClass.format(listToShow.get(index).getDlscont2(),UtilityClass.getDigits("S")).trim());
                            edScont3.setText(UtilityClass.format(listToShow.get(index).getDlscont3(),UtilityClass.getDigits("S")).trim());
                            edScont4.setText(UtilityClass.format(listToShow.get(index).getDlscont4(),UtilityClass.getDigits("S")).trim());
                        } else {
                            edPrezzo.setText(UtilityClass.format("0,00",UtilityClass.getDigits("P")).trim());
                            edScont1.setText(UtilityClass.format("0,00",UtilityClass.getDigits("S")).trim());
                            edScont2.setText(UtilityClass.format("0,00",UtilityClass.getDigits("S")).trim());
                            edScont3.setText(UtilityClass.format("0,00",UtilityClass.getDigits("S")).trim());
                            edScont4.setText(UtilityClass.format("0,00",UtilityClass.getDigits("S")).trim());
                            edColli.setText("0");
                        }
                    }
                    fragmnetDet.dismiss();
                });
                fragmnetDet.show(((main_activity) mContext).getSupportFragmentManager().beginTransaction(), "FragmentVisualizer");
                fragmnetDet.setChildFragment(f);
                // The container's size is set after show, as 40 and 65 percent.
                fragmnetDet.setDialogPercentageDimensions(40,65);
            }
        });
        // Acts only under the INGRO key; checkCustomKey hides this button for any other key. It
        // drops the chosen list and its type so pricing falls back to the header list mTeslis,
        // shows the price button again, recalculates, and re-enables the fields the header allows.
        resetListini.setOnClickListener(v->{
            if(customKeyValue.equalsIgnoreCase("INGRO")) {
                mCodlis=null;
                listTypeSelected=null;
                btnPrize.setVisibility(View.VISIBLE);
                unitPriceCalculator();
                configurePriceAndDiscountView(headInfo.getFlag_discount_5(), headInfo.getEdit_price_discount());
            }
        });
        return mContentView;
    }

    /**
     * Enables fields by the header's edit code. P enables only price, S enables the five
     * discounts, and E enables both; any other non-null code disables them all, and null leaves
     * the current states. Under the INGROS key with a selected list of type C, every field is
     * disabled whatever the code. The first parameter does not influence the result.
     */
    private void configurePriceAndDiscountView(String numberOfDiscounts, String allowedFields) {
        headInfo.getNumberOfDiscounts();
        if (allowedFields != null) {
            boolean isRowListClone = CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext) && listTypeSelected != null && listTypeSelected.equalsIgnoreCase("C");
            edPrezzo.setEnabled((allowedFields.equals("P") || allowedFields.equals("E")) && !isRowListClone);
            edScont1.setEnabled((allowedFields.equals("S") || allowedFields.equals("E")) && !isRowListClone);
            edScont2.setEnabled((allowedFields.equals("S") || allowedFields.equals("E")) && !isRowListClone);
            edScont3.setEnabled((allowedFields.equals("S") || allowedFields.equals("E")) && !isRowListClone);
            edScont4.setEnabled((allowedFields.equals("S") || allowedFields.equals("E")) && !isRowListClone);
            edScont5.setEnabled((allowedFields.equals("S") || allowedFields.equals("E")) && !isRowListClone);
        }
    }

    /**
     * A null, empty or S code keeps the gift switch, with the gift quantity field hidden. N hides
     * the switch but keeps its space (INVISIBLE). E replaces the switch with a separate gift
     * quantity field and label. Any other value leaves the layout's visibility.
     */
    private void setGiftVisibility(String attoma) {

        if (attoma == null || attoma.isEmpty() || attoma.equalsIgnoreCase("S")) {
            etGiftValue.setVisibility(View.GONE);
            tvGiftLabel.setVisibility(View.GONE);
            giftSpace.setVisibility(View.VISIBLE);
            chkOmag.setVisibility(View.VISIBLE);

        } else if (attoma.equalsIgnoreCase("N")) {
            etGiftValue.setVisibility(View.GONE);
            tvGiftLabel.setVisibility(View.GONE);
            giftSpace.setVisibility(View.INVISIBLE);
            chkOmag.setVisibility(View.INVISIBLE);
        } else if (attoma.equalsIgnoreCase("E")) {
            etGiftValue.setVisibility(View.VISIBLE);
            tvGiftLabel.setVisibility(View.VISIBLE);
            giftSpace.setVisibility(View.GONE);
            chkOmag.setVisibility(View.GONE);
        }
    }

    /**
     * Prices by one of two routes. With a non-empty Tipnom, CalcPrezzoArticolo uses the base list
     * from the causal table. Otherwise packages are computed and calcolaPrezziSconti combines the
     * article and customer keys. After a non-null result, the result's list code is adopted unless
     * it is empty; then the current mCodlis is kept, with null turned into "". The contract, list
     * discount and description are copied as well.
     */
    private void unitPriceCalculator() {
        if (mTipnom != null && !mTipnom.equalsIgnoreCase("")) {
            CalcPrezzoArticolo();
        } else {
            edColli.setText(UtilityClass.calcolaColli(mDbase, mCacodice, mSettedUm, String.valueOf(UtilityClass.fromStringToDouble(edQta.getText().toString())), mRec.get
                    ("_id")));
            String key = UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit, mContext);
            // The quantity is normalized through fromStringToDouble and String.valueOf, so "2" is
            // passed as "2.0". The list is the chosen mCodlis when non-empty, otherwise the header
            // list mTeslis.
            mPrice = UtilityClass.calcolaPrezziSconti(key, mSettedUm, String.valueOf(UtilityClass.fromStringToDouble(edQta.getText().toString())), UtilityClass.getDataForQuery(mData), (mCodlis != null && !mCodlis.isEmpty() ? mCodlis : mTeslis), mAppgen, mAsslis, getVatValue(), chkUltprz.isChecked(), mRec, mRowRec.get("cacodice"), mTipcon, mCodcon, mDbase, mArprezum, mRowRec.get("arunmis1"), mUnmis2, mCaunimis, mArmoltip, mAroperat, mCamoltip, mCaoperat, mCodart, mPeriva, null, CustomKey.Companion.getCurrentCustomKey(mContext));
        }
        if(mPrice!=null) {
            String whoCodlis = mPrice.getCodlis();
            if (whoCodlis == null || whoCodlis.isEmpty()) {
                whoCodlis = mCodlis;
                if(whoCodlis==null) whoCodlis="";
            }
            mCodlis=whoCodlis;
            mContra=mPrice.getContra();
            mLissco=mPrice.getLissco();
            mDeslis=mPrice.getDeslis();
            // With five discounts enabled, the fifth is reset to zero before the result is shown.
            // Removing dots and then turning commas into dots converts a comma-decimal text such
            // as "0,00" into "0.00".
            if (mFlscont5.equalsIgnoreCase("S")) {
                edScont5.setText(UtilityClass.format("0", UtilityClass.getDigits("V")).replace(".","").replace(",","."));
            }
            UtilityClass.setPriceResult(edPrezzo, edScont1, edScont2, edScont3, edScont4, txTotriga, txDeslis, mPrice, null);
            // setPriceResult writes the raw discounts; reading them back through manageSconti
            // applies the sign rule before they are formatted with the S digits.
            edScont1.setText(UtilityClass.format(manageSconti(edScont1), UtilityClass.getDigits("S")).trim());
            edScont2.setText(UtilityClass.format(manageSconti(edScont2), UtilityClass.getDigits("S")).trim());
            edScont3.setText(UtilityClass.format(manageSconti(edScont3), UtilityClass.getDigits("S")).trim());
            edScont4.setText(UtilityClass.format(manageSconti(edScont4), UtilityClass.getDigits("S")).trim());
        }
    }

    /**
     * Loads the row into the fields and saves the original quantity and gift quantity for the
     * parent's totals. It reads the article's units, conversion factors, key list, image and VAT
     * rate, then shows the stock figures, image and unit choices. The price is recalculated when
     * the quantity is positive. It also runs again after a sync completes, through
     * refreshInsSingleHandler.
     */
    public void popolaVista() {
        mCacodice = mRowRec.get("cacodice");
        txCodart.setText(mCacodice);
        txDesart.setText(mRowRec.get("cadesart"));
        edUnimis.setText(mRowRec.get("arunmis1"));
        mSettedUm = mRowRec.get("arunmis1");
        edQta.setText(UtilityClass.format(mRowRec.get("adqtamov"), UtilityClass.getDigits("Q")).trim());
        edPrezzo.setText(UtilityClass.format(mRowRec.get("mvprezzo"), UtilityClass.getDigits("P")).trim());
        edScont1.setText(UtilityClass.format(mRowRec.get("mvscont1"), UtilityClass.getDigits("S")).trim());
        edScont2.setText(UtilityClass.format(mRowRec.get("mvscont2"), UtilityClass.getDigits("S")).trim());
        edScont3.setText(UtilityClass.format(mRowRec.get("mvscont3"), UtilityClass.getDigits("S")).trim());
        edScont4.setText(UtilityClass.format(mRowRec.get("mvscont4"), UtilityClass.getDigits("S")).trim());
        edScont5.setText(UtilityClass.format(mRowRec.get("mvscont5"), UtilityClass.getDigits("S")).trim());
        edColli.setText(mRowRec.get("adnumcol"));
        edNote.setText(mRowRec.get("ardessup"));
        // These originals are sent to the parent with the new values in refreshParent, and with
        // zero in removeItemCart, so its running totals can follow the edit.
        oldQta = UtilityClass.fromStringToDouble(mRowRec.get("adqtamov"));
        oldQtaGifted = UtilityClass.fromStringToDouble(mRowRec.get("qta_gifted"));
        // A cart row recomputes its total from the just-filled fields. Otherwise the stored
        // adnetrig is shown as-is when it already has a comma, or formatted with the P digits when
        // it does not.
        if (mCaller.equalsIgnoreCase("origin_cart")) {
            String totRiga = UtilityClass.calcolaTotaleRiga(String.valueOf(UtilityClass.fromStringToDouble(edPrezzo.getText().toString())), manageSconti(edScont1), manageSconti(edScont2), manageSconti(edScont3), manageSconti(edScont4), manageSconti(edScont5), String.valueOf(UtilityClass.fromStringToDouble(edQta.getText().toString())), null, null, null, null, null, null);
            txTotriga.setText(totRiga);
        } else if (mRowRec.get("adnetrig").contains(",")) {
            txTotriga.setText(mRowRec.get("adnetrig"));
        } else {
            txTotriga.setText(UtilityClass.format(mRowRec.get("adnetrig"), UtilityClass.getDigits("P")));
        }
        txDeslis.setText(mRowRec.get("addeslis"));
        mCodiva = mRowRec.get("arcodiva");
        String codart = mRowRec.get("arcodart");
        String adcodart = mRowRec.get("adcodart");
        // The article code comes from arcodart first, then adcodart, and is "" when both are null
        // or empty.
        if (codart != null && !codart.isEmpty()) {
            mCodart = codart;
        } else if (adcodart != null && !adcodart.isEmpty()) {
            mCodart = adcodart;
        } else {
            mCodart = "";
        }
        if (mRowRec.get("adflomag").equalsIgnoreCase("S") || mRowRec.get("adflomag").equalsIgnoreCase("I") || mRowRec.get("adflomag")
                .equalsIgnoreCase("E")) {
            chkOmag.setChecked(true);
            mOmaggio = mFlomagyes;
        }
        if (mRowRec.get("adflomag").equalsIgnoreCase("N")) {
            chkOmag.setChecked(false);
            mOmaggio = "N";
        }
        // checkFlagUltprz runs right after this method and may set the switch again from the cart
        // row.
        chkUltprz.setChecked(mActcheckUltprz);

        if (etGiftValue != null) {
            String quan = mRowRec.get("qta_gifted");
            // A missing gift quantity is shown as "0.0" instead of being formatted.
            etGiftValue.setText(quan != null ? UtilityClass.format(quan, UtilityClass.getDigits("Q")).trim() : "0.0");
        }

        // GET CURRENT BALANCE
        Cursor searchArtBalanceCursor = getDatiArticolo(mRowRec.get("cacodice"));
        // Article attributes, the balance, the image and the unit spinner are filled only when the
        // article row exists. Without it these fields stay null and the spinner stays empty.
        if (searchArtBalanceCursor.moveToFirst()) {
            mPeriva = searchArtBalanceCursor.getString(searchArtBalanceCursor.getColumnIndex("arperiva"));
            mArtKey = searchArtBalanceCursor.getString(searchArtBalanceCursor.getColumnIndex("key_list"));
            // The article's key list is split on semicolons. CalcPrezzoArticolo may later rebuild
            // this array with an extra LSCODLIS token.
            mArtKeySplit = searchArtBalanceCursor.getString(searchArtBalanceCursor.getColumnIndex("key_list")).split(";");
            mImgart = searchArtBalanceCursor.getString(searchArtBalanceCursor.getColumnIndex("ahimgart"));
            mUnmis1 = searchArtBalanceCursor.getString(searchArtBalanceCursor.getColumnIndex("arunmis1"));
            mUnmis2 = searchArtBalanceCursor.getString(searchArtBalanceCursor.getColumnIndex("arunmis2"));
            mCaunimis = searchArtBalanceCursor.getString(searchArtBalanceCursor.getColumnIndex("caunimis"));
            mAroperat = searchArtBalanceCursor.getString(searchArtBalanceCursor.getColumnIndex("aroperat"));
            mArmoltip = searchArtBalanceCursor.getString(searchArtBalanceCursor.getColumnIndex("armoltip"));
            mCaoperat = searchArtBalanceCursor.getString(searchArtBalanceCursor.getColumnIndex("caoperat"));
            mCamoltip = searchArtBalanceCursor.getString(searchArtBalanceCursor.getColumnIndex("camoltip"));
            mArprezum = searchArtBalanceCursor.getString(searchArtBalanceCursor.getColumnIndex("arprezum"));

            // The balance extractor is pointed at this article before its record is read. The
            // record's currentExistence and currentAvailability values drive the on-hand text
            // colour and the availability semaphore.
            balanceExtractor.setParameter(mCacodice, mDbase, mContext);
            mBalanceData = balanceExtractor.getBalanceRecord();
            txValueOnHand.setText(mRes.getString(R.string.on_hand_comma, UtilityClass.format(mBalanceData.get("currentExistence"), UtilityClass.getDigits("Q")).trim()));
            UtilityClass.setColorPositiveNegative(mBalanceData.get("currentExistence"), txValueOnHand, mRes, R.color.mnt_green, R.color.it_red);
            UtilityClass.setSemaphore(mContext, UtilityClass.fromStringToDouble(mBalanceData.get("currentAvailability")), searchArtBalanceCursor.getString(searchArtBalanceCursor.getColumnIndex("semaforo")), txValueAvailability, mContext.getString(R.string.dispo_comma, ""));

            getArticoliFiles();
            manageChangeUniMis(mUnmis1, mUnmis2, mCaunimis, mSettedUm);
        }
        searchArtBalanceCursor.close();
        // Repricing runs only for a positive quantity, so a row opened with zero or empty quantity
        // keeps its stored price and discounts.
        if (edQta != null && !edQta.getText().toString().isEmpty() && UtilityClass.fromStringToDouble(edQta.getText().toString().trim()) > 0.0)
            unitPriceCalculator();

        setMovoff();
        // The item model is loaded for the list picker, which passes it to ContractFragmentMaster.
        itemModel2 = ItemDB.INSTANCE.getItem2(mDbase, UtilityClass.getIDProfilo(mContext),mCodart);
    }


    /**
     * Reads, for one article code within the current profile, the columns popolaVista needs. The
     * caller must close the returned cursor.
     */
    public Cursor getDatiArticolo(String cacodice) {
        return mDbase.execQuery(mDbase.getArticoliTable(), new String[]{"key_list", "arperiva", "ahimgart",
                "arunmis1", "arunmis2", "caunimis", "aroperat", "armoltip", "caoperat", "camoltip", "arprezum", "semaforo"}, "cacodice=?",
                new String[]{cacodice}, null, null, null, mRec.get("_id"));
    }

    /**
     * Shows the quantity already moved in local documents when the query yields a row; otherwise
     * the label keeps its layout visibility. The cursor is closed in both cases.
     */
    public void setMovoff() {
        Cursor movoff = getMovoff();
        if (movoff.moveToFirst()) {
            txMovoff.setVisibility(View.VISIBLE);
            txMovoff.setText(mRes.getString(R.string.txLblInsartMovoff, UtilityClass.format(movoff.getString(movoff.getColumnIndex("adqtamov")), UtilityClass.getDigits("Q"))));
        }
        movoff.close();
    }

    public Cursor getMovoff() {
        // Sums signed quantities from local documents in states B, D or P for this article and
        // profile. A causal flag of + adds the quantity and any other flag subtracts it, so +5 and
        // then -2 give 3. The WHERE test on idflcasc also drops rows with no matching causal,
        // because NULL <> '' is not true. The code and states are escaped with sqlEscapeString.
        String query = "Select SUM(CASE idflcasc WHEN '+' THEN adqtamov ELSE -1 * adqtamov END) as adqtamov from doc_local LEFT OUTER JOIN cloudcau ON adcodcau = idcodcau AND doc_local.itprofilo = cloudcau.itprofilo WHERE adcodice = " + DatabaseUtils.sqlEscapeString(mCacodice) + " AND " + "(ad_stato = " + DatabaseUtils.sqlEscapeString("B") + " OR ad_stato = " + DatabaseUtils.sqlEscapeString("D") + " OR ad_stato = " + DatabaseUtils.sqlEscapeString("P") + ") AND doc_local.itprofilo = " + mRec.get("_id") + " AND idflcasc <> ''";
        return mDbase.execQuery(query);
    }

    /**
     * X hides the last-price switch but still sets it from the stored preference. S and N both
     * show it: a cart row takes the state from acflulpr equal to Y, and anything else from the
     * preference. Other values leave it unchanged.
     */
    public void checkFlagUltprz() {
        // set flag ultimo prezzo
        if (mFlultcos.equalsIgnoreCase("X")) {
            chkUltprz.setVisibility(View.INVISIBLE);
            chkUltprz.setChecked(mActcheckUltprz);
        } else if (mFlultcos.equalsIgnoreCase("S")) {
            chkUltprz.setVisibility(View.VISIBLE);
            if (mCaller.equalsIgnoreCase("origin_cart")) {
                chkUltprz.setChecked(mRowRec.get("acflulpr").equalsIgnoreCase("Y"));
            } else {
                chkUltprz.setChecked(mActcheckUltprz);
            }

        } else if (mFlultcos.equalsIgnoreCase("N")) {
            chkUltprz.setVisibility(View.VISIBLE);
            if (mCaller.equalsIgnoreCase("origin_cart")) {
                chkUltprz.setChecked(mRowRec.get("acflulpr").equalsIgnoreCase("Y"));
            } else {
                chkUltprz.setChecked(mActcheckUltprz);
            }
        }
    }

    /**
     * Builds the total watcher without attaching it; setEditPrzSc attaches it to whichever fields
     * are editable. After each change it recomputes the line total, with or without the fifth
     * discount, from the price, the sign-adjusted discounts and the quantity. It then derives the
     * VAT amount as total times rate over 100, so a total of 100 at rate 22 stores "22.0" in
     * mImpiva.
     */
    public void setTextWatch() {
        mTxTotRiga = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Totale riga con 5 sconti //
                if (mFlscont5.equalsIgnoreCase("S")) {
                    mTotrig = UtilityClass.calcolaTotaleRiga(String.valueOf(UtilityClass.fromStringToDouble(edPrezzo.getText().toString())), manageSconti(edScont1), manageSconti(edScont2), manageSconti(edScont3), manageSconti(edScont4), manageSconti(edScont5), String.valueOf(UtilityClass.fromStringToDouble(edQta.getText().toString())), edScont1, edScont2, edScont3, edScont4, edScont5, mTxTotRiga);
                    // A comma means the returned total is already formatted; otherwise it is
                    // formatted with the P digits.
                    if (mTotrig.contains(",")) {
                        txTotriga.setText(mTotrig);
                    } else {
                        txTotriga.setText(UtilityClass.format(mTotrig, UtilityClass.getDigits("P")));
                    }
                } else {
                    //totale riga senza sconto5 //
                    mTotrig = UtilityClass.calcolaTotaleRiga(String.valueOf(UtilityClass.fromStringToDouble(edPrezzo.getText().toString())), manageSconti(edScont1), manageSconti(edScont2), manageSconti(edScont3), manageSconti(edScont4), String.valueOf(UtilityClass.fromStringToDouble(edQta.getText().toString())), edScont1, edScont2, edScont3, edScont4, mTxTotRiga);
                    if (mTotrig.contains(",")) {
                        txTotriga.setText(mTotrig);
                    } else {
                        txTotriga.setText(UtilityClass.format(mTotrig, UtilityClass.getDigits("P")));
                    }
                }
                // A value that fails to parse leaves its amount at 0.0, so the VAT amount becomes
                // 0.
                double imponibile = 0.0;
                double vat = 0.0;
                try {
                    imponibile = UtilityClass.fromStringToDouble(txTotriga.getText().toString());
                } catch (NumberFormatException e) {
                }
                try {
                    vat = UtilityClass.fromStringToDouble(getVatValue());
                } catch (NumberFormatException e) {
                }
                double iva = (imponibile * vat) / 100;
                mImpiva = String.valueOf(iva);
            }
        };
    }


    /**
     * Attaches the quantity watcher. It remembers the value before each change, drops the chosen
     * list code unless an INGROS list type is selected, and refreshes the enabled fields. Once a
     * positive quantity has been entered it reprices automatically. With an INGROS type C list it
     * recomputes the total locally instead. It clears the pricing fields when the quantity is
     * emptied, or changes before any positive quantity.
     */
    public void setTextWatchQta() {
        txQta = new TextWatcher() {

            double old_value;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                old_value = UtilityClass.fromStringToDouble(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A plain quantity edit forgets any list chosen earlier, unless the INGROS key has
                // a selected list type, so the next calculation starts from the header list.
                mCodlis = CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext) && listTypeSelected != null ? mCodlis : null;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!quantityChangedOnce) {
                    // A one-way latch: typing 0 leaves it false, then 2 sets it true, and a later
                    // clear keeps it true.
                    quantityChangedOnce = !quantityChangedOnce && edQta != null && !edQta.getText().toString().trim().isEmpty() && UtilityClass.fromStringToDouble(edQta.getText().toString().trim()) > 0.0;
                }

                configurePriceAndDiscountView(headInfo.getFlag_discount_5(), headInfo.getEdit_price_discount());
                // Automatic repricing is skipped while OK is saving and while a list chosen from
                // the picker is in force.
                if (quantityChangedOnce && !isSaving && listTypeSelected == null) {
                    unitPriceCalculator();
                } else if (CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext) && listTypeSelected != null && listTypeSelected.equalsIgnoreCase("C")) {
                    // The gift field is the quantity when the gift flag is S and Tipopen is L;
                    // otherwise the ordinary quantity is used. Packages are then recomputed from
                    // this value.
                    qta = UtilityClass.fromStringToDouble((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && mTipopen != null && mTipopen.equalsIgnoreCase("L") ? etGiftValue : edQta).getText().toString());
                    if (mFlscont5.equalsIgnoreCase("S")) {
                        mTotrig = UtilityClass.calcolaTotaleRiga(String.valueOf(UtilityClass.fromStringToDouble(edPrezzo.getText().toString())), manageSconti(edScont1), manageSconti(edScont2), manageSconti(edScont3), manageSconti(edScont4), manageSconti(edScont5), String.valueOf(qta), edScont1, edScont2, edScont3, edScont4, edScont5, mTxTotRiga);
                        if (mTotrig.contains(",")) {
                            txTotriga.setText(mTotrig);
                        } else {
                            txTotriga.setText(UtilityClass.format(mTotrig, (UtilityClass.getDigits("P"))));
                        }
                    } else {
                        //totale riga senza sconto5 //
                        mTotrig = UtilityClass.calcolaTotaleRiga(String.valueOf(UtilityClass.fromStringToDouble(edPrezzo.getText().toString())), manageSconti(edScont1), manageSconti(edScont2), manageSconti(edScont3), manageSconti(edScont4), String.valueOf(qta), edScont1, edScont2, edScont3, edScont4, mTxTotRiga);
                        if (mTotrig.contains(",")) {
                            txTotriga.setText(mTotrig);
                        } else {
                            txTotriga.setText(UtilityClass.format(mTotrig, (UtilityClass.getDigits("P"))));
                        }
                    }
                    double imponibile = 0.0;
                    double vat = 0.0;
                    try {
                        imponibile = UtilityClass.fromStringToDouble(txTotriga.getText().toString());
                    } catch (NumberFormatException e) {
                    }
                    try {
                        vat = UtilityClass.fromStringToDouble(getVatValue());
                    } catch (NumberFormatException e) {
                    }
                    double iva = (imponibile * vat) / 100;
                    mImpiva = String.valueOf(iva);
                    edColli.setText(UtilityClass.calcolaColli(mDbase, mCacodice, mSettedUm, String.valueOf(qta), mRec.get("_id")));
                }
                // Clears the price, discounts, total and list description when the quantity is
                // emptied after setup. It also clears them when the value changes while no
                // positive quantity has yet been entered. mPrice is also dropped, so the next save
                // prices from scratch.
                if ((programmaticchange && edQta.getText().toString().isEmpty()) || (UtilityClass.fromStringToDouble(edQta.getText().toString()) != old_value && !quantityChangedOnce)) {
                    mPrice = null;
                    edPrezzo.setText("");
                    edScont1.setText("");
                    edScont2.setText("");
                    edScont3.setText("");
                    edScont4.setText("");
                    edScont5.setText("");
                    txTotriga.setText("");
                    txDeslis.setText("");
                }
            }
        };
        // Only the quantity field gets this watcher; price and discount fields get the total
        // watcher in setEditPrzSc.
        edQta.addTextChangedListener(txQta);
    }

    /**
     * Removes the total watcher from price and the first four discounts, then re-attaches it by
     * the Flediprsc code. With five discounts, price is editable with signed input for P or E, and
     * the fifth discount is always enabled, visible, signed and watched. Without the fifth
     * discount, price is editable, unsigned, for P or E. In that case the four discounts are
     * enabled, take signed input and are watched for S or E.
     */
    public void setEditPrzSc() {

        edPrezzo.removeTextChangedListener(mTxTotRiga);
        edScont1.removeTextChangedListener(mTxTotRiga);
        edScont2.removeTextChangedListener(mTxTotRiga);
        edScont3.removeTextChangedListener(mTxTotRiga);
        edScont4.removeTextChangedListener(mTxTotRiga);

        if (mFlscont5.equalsIgnoreCase("S")) {
            if (mFlediprsc.equalsIgnoreCase("P") || mFlediprsc.equalsIgnoreCase("E")) {
                edPrezzo.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                edPrezzo.setEnabled(true);
                edPrezzo.addTextChangedListener(mTxTotRiga);
            }
            edScont5.setEnabled(true);
            edScont5.setVisibility(View.VISIBLE);
            txScont5.setVisibility(View.VISIBLE);
            edScont5.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            edScont5.addTextChangedListener(mTxTotRiga);
        } else {
            if (mFlediprsc.equalsIgnoreCase("P") || mFlediprsc.equalsIgnoreCase("E")) {
                edPrezzo.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edPrezzo.setEnabled(true);
                edPrezzo.addTextChangedListener(mTxTotRiga);
            }
            if (mFlediprsc.equalsIgnoreCase("S") || mFlediprsc.equalsIgnoreCase("E")) {
                edScont1.setEnabled(true);
                edScont2.setEnabled(true);
                edScont3.setEnabled(true);
                edScont4.setEnabled(true);
                // setto input type numerico per campi sconti //
                edScont1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                edScont2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                edScont3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                edScont4.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

                edScont1.addTextChangedListener(mTxTotRiga);
                edScont2.addTextChangedListener(mTxTotRiga);
                edScont3.addTextChangedListener(mTxTotRiga);
                edScont4.addTextChangedListener(mTxTotRiga);
            }
        }
    }

    /**
     * Loads the article image from the app's external pictures folder. An empty imagepath
     * preference uses the idhoc/immagini subfolder; otherwise the configured subfolder is used. A
     * missing file shows a placeholder, and tapping it names the missing file. A null, empty or
     * literal null image name shows nothing.
     */
    public void getArticoliFiles() {
        if (mImgart != null) {
            if (!mImgart.equalsIgnoreCase("") && !mImgart.equalsIgnoreCase("null")) {
                File path;
                if (mRec.get("imagepath").equalsIgnoreCase("")) {
                    path = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/idhoc/immagini/" + mImgart);
                } else {
                    path = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + mRec.get("imagepath") + "/" + mImgart);
                }
                if (path.exists()) {
                    imgArt.setImageURI(Uri.fromFile(path));
                } else {
                    imgArt.setImageResource(R.drawable.no_pics);
                    imgArt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(getActivity(), mRes.getString(R.string.fileNotFoundMessage, mImgart), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }

    }

    /**
     * Saves the line by a two-letter code from checkIfCalcPrez. An A code first asks before
     * recalculating, while N codes proceed at once. With E the price, discounts, total and VAT all
     * come from a fresh price result. With P the price comes from the result and the discounts
     * from the fields; with S the price comes from the field and the discounts from the result. NN
     * takes both from the fields. Any other code does nothing and leaves the dialog open.
     */
    public void addButtonPressed() {
        if (customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib")) {
            mOmaggio = "N";
        }
        // The checker receives the last price result, which may be null, the typed price, and the
        // first discount after the sign rule, or "" when that field is blank.
        String checkCalc = UtilityClass.checkIfCalcPrez(mPrice, UtilityClass.getQuantityMoved(edPrezzo.getText().toString(), ""), edScont1.getText().toString().isEmpty() ? "" : manageSconti(edScont1));

        // qta is the quantity used for pricing and may come from the gift field. qtaField is what
        // the record stores as quantity, and gifted is stored separately.
        qta = UtilityClass.fromStringToDouble((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && mTipopen != null && mTipopen.equalsIgnoreCase("L") ? etGiftValue : edQta).getText().toString());
        double qtaField = UtilityClass.fromStringToDouble(edQta.getText().toString());
        double gifted = UtilityClass.fromStringToDouble(etGiftValue.getText().toString());

        if (checkCalc.equalsIgnoreCase("AE")) {
            // On confirmation a fresh price result supplies the price, discounts, total and VAT.
            // Dismissing the edit dialog, refreshing the parent and clearing mPrice follow, then
            // the prompt is closed.
            myView = UtilityClass.createGenericDialog(mContext, null, R.layout.genericdialog_layout, mRes.getString(R.string.MessageCalcEntr), 2, new String[]{mRes.getString(R.string.txBtnDiaRicalc), mRes.getString(R.string.txBtnDiaUndo)}, false);
            Button btnYes = (Button) myView.findViewById(R.id.BtnDialog1);
            Button btnNo = (Button) myView.findViewById(R.id.BtnDialog2);

            btnYes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (mTipnom != null && !mTipnom.equalsIgnoreCase("")) {
                        CalcPrezzoArticolo();
                    } else {
                        mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit, mContext), mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData), (mCodlis != null && !mCodlis.isEmpty() ? mCodlis : mTeslis), mAppgen, mAsslis, getVatValue(), chkUltprz.isChecked(), mRec, mRowRec.get("cacodice"), mTipcon, mCodcon, mDbase, mArprezum, mRowRec.get("arunmis1"), mUnmis2, mCaunimis, mArmoltip, mAroperat, mCamoltip, mCaoperat, mCodart, mPeriva, null, CustomKey.Companion.getCurrentCustomKey(mContext));
                    }
                    // List code, contract, list discount and description come from the result.
                    // Under the INGROS key with a selected list type, the values chosen in the
                    // picker override them.
                    String codl=mPrice.getCodlis();
                    String contra=mPrice.getContra();
                    String lissco=mPrice.getLissco();
                    String des=mPrice.getDeslis();
                    if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext) && listTypeSelected!=null){
                        codl=mCodlis;
                        contra=mContra;
                        lissco=mLissco;
                        des=mDeslis;
                    }
                    double prez = mPrice.getPrezzo();
                    double sc1 = UtilityClass.fromStringToDouble((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib") ? "0.0" :  manageSconti(mPrice.getSconto1())));
                    double sc2 = UtilityClass.fromStringToDouble((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib") ? "0.0" :  manageSconti(mPrice.getSconto2())));
                    double sc3 = UtilityClass.fromStringToDouble((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib") ? "0.0" :  manageSconti(mPrice.getSconto3())));
                    double sc4 = UtilityClass.fromStringToDouble((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib") ? "0.0" :  manageSconti(mPrice.getSconto4())));
                    double qta1 = qtaField;
                    double totr = mPrice.getTotriga();
                    double imp = mPrice.getImpiva();
                    double iva = UtilityClass.getDoubleFromString(mPeriva);
                    String cod = mRowRec.get("cacodice");
                    String des1 = txDesart.getText().toString();
                    String um = mSettedUm;
                    // A non-empty mCodlis wins over the result's list code.
                    String lis = (mCodlis != null && !mCodlis.isEmpty() ? mCodlis : codl);
                    String note = edNote.getText().toString();
                    String fom = mOmaggio;
                    String saldo = mRowRec.get("saldo");
                    String datas = mRowRec.get("datasaldo");
                    String ali = mCodiva;
                    String codart = mCodart;
                    double scont5 = UtilityClass.getDoubleFromString(manageSconti(edScont5));
                    double num = UtilityClass.getDoubleFromString(edColli.getText().toString());
                    String cat = mRowRec.get("accatego");
                    // CREATE RECORD
                    mRowRec = UtilityClass.createRecordSearch(prez, sc1, sc2, sc3, sc4, qta1, totr, imp, iva, cod, des1, um, lis, contra, lissco, des, note, fom, saldo, datas, ali, codart, scont5, num, cat, gifted, mImgart != null ? mImgart : "", accountVat, accountVatPer);
                    // ADD RECORD LIST //
                    UtilityClass.addRecordList(mPosrecord, mRowRec, mOrderList);
                    // The dialog is dismissed before refreshParent, which still reads the quantity
                    // and gift fields from this fragment's views. mPrice is cleared so a later
                    // save calculates again.
                    getDialog().dismiss();
                    refreshParent();
                    mPrice = null;
                    // Closes the confirmation prompt by looking it up under the tag
                    // GenericChooseDialogFragment.
                    DialogFragment generic = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                    generic.dismiss();
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    DialogFragment generic = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                    generic.dismiss();
                }
            });
        }
        // On confirmation the price comes from a fresh result, while the discounts come from the
        // fields. The total and VAT are recalculated from these values with the pricing quantity
        // qta.
        if (checkCalc.equalsIgnoreCase("AP")) {
            myView = UtilityClass.createGenericDialog(mContext, null, R.layout.genericdialog_layout, mRes.getString(R.string.MessageCalcPrez), 2, new String[]{mRes.getString(R.string.txBtnDiaRicalc), mRes.getString(R.string.txBtnDiaUndo)}, false);
            Button btnYes = (Button) myView.findViewById(R.id.BtnDialog1);
            Button btnNo = (Button) myView.findViewById(R.id.BtnDialog2);

            btnYes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (mTipnom != null && !mTipnom.equalsIgnoreCase("")) {
                        CalcPrezzoArticolo();
                    } else {
                        mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit, mContext), mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData), (mCodlis != null && !mCodlis.isEmpty() ? mCodlis : mTeslis), mAppgen, mAsslis, getVatValue(), chkUltprz.isChecked(), mRec, mRowRec.get("cacodice"), mTipcon, mCodcon, mDbase, mArprezum, mRowRec.get("arunmis1"), mUnmis2, mCaunimis, mArmoltip, mAroperat, mCamoltip, mCaoperat, mCodart, mPeriva, null, CustomKey.Companion.getCurrentCustomKey(mContext));
                    }
                    if (mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib")) {
                        // With the emsib key and a gift flag of S, the total is computed with all
                        // five discounts at zero.
                        mTotriga = UtilityClass.ricalcolaTotRiga(mPrice.getPrezzo(), 0.0, 0.0, 0.0, 0.0, UtilityClass.getDoubleFromString(getVatValue()), qta, 0.0)[0];
                    } else {
                        mTotriga = UtilityClass.ricalcolaTotRiga(mPrice.getPrezzo(), UtilityClass.getDoubleFromString(manageSconti(edScont1)), UtilityClass.getDoubleFromString(manageSconti(edScont2)), UtilityClass.getDoubleFromString(manageSconti(edScont3)), UtilityClass.getDoubleFromString(manageSconti(edScont4)), UtilityClass.getDoubleFromString(getVatValue()), qta, UtilityClass.getDoubleFromString(manageSconti(edScont5)))[0];
                    }
                    // Calcola imposta //
                    mImpoiva = UtilityClass.ricalcolaImpiva(mTotriga, UtilityClass.getDoubleFromString(getVatValue()));

                    String codl=mPrice.getCodlis();
                    String contra=mPrice.getContra();
                    String lissco=mPrice.getLissco();
                    String des=mPrice.getDeslis();
                    if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext)&& listTypeSelected!=null){
                        codl=mCodlis;
                        contra=mContra;
                        lissco=mLissco;
                        des=mDeslis;
                    }
                    double prez = mPrice.getPrezzo();
                    double sc1 = UtilityClass.getDoubleFromString((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib")? "0.0" :  manageSconti(edScont1)));
                    double sc2 = UtilityClass.getDoubleFromString((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib") ? "0.0" :  manageSconti(edScont2)));
                    double sc3 = UtilityClass.getDoubleFromString((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib") ? "0.0" :  manageSconti(edScont3)));
                    double sc4 = UtilityClass.getDoubleFromString((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib") ? "0.0" : manageSconti(edScont4)));
                    double qta1 = qtaField;
                    double totr = mTotriga;
                    double imp = mImpoiva;
                    double iva = UtilityClass.getDoubleFromString(mPeriva);
                    String cod = mRowRec.get("cacodice");
                    String des1 = txDesart.getText().toString();
                    String um = mSettedUm;
                    String lis = ((mCodlis != null && !mCodlis.isEmpty()) ? mCodlis : codl);
                    String note = edNote.getText().toString();
                    String fom = mOmaggio;
                    String saldo = mRowRec.get("saldo");
                    String datas = mRowRec.get("datasaldo");
                    String ali = mCodiva;
                    String codart = mCodart;
                    double scont5 = UtilityClass.getDoubleFromString(manageSconti(edScont5));
                    double num = UtilityClass.getDoubleFromString(edColli.getText().toString());
                    String cat = mRowRec.get("accatego");
                    // CREATE RECORD
                    mRowRec = UtilityClass.createRecordSearch(prez, sc1, sc2, sc3, sc4, qta1, totr, imp, iva, cod, des1, um, lis, contra, lissco, des, note, fom, saldo, datas, ali, codart, scont5, num, cat, gifted, mImgart != null ? mImgart : "", accountVat, accountVatPer);
                    // ADD RECORD LIST //
                    UtilityClass.addRecordList(mPosrecord, mRowRec, mOrderList);
                    getDialog().dismiss();
                    refreshParent();
                    mPrice = null;
                    DialogFragment generic = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                    generic.dismiss();
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DialogFragment generic = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                    generic.dismiss();
                }
            });
        }
        // On confirmation the typed price is kept, and the discounts come from a fresh result. The
        // fifth discount is read straight from its field without manageSconti, so its sign is not
        // adjusted.
        if (checkCalc.equalsIgnoreCase("AS")) {
            myView = UtilityClass.createGenericDialog(mContext, null, R.layout.genericdialog_layout, mRes.getString(R.string.MessageCalcScon), 2, new String[]{mRes.getString(R.string.txBtnDiaRicalc), mRes.getString(R.string.txBtnDiaUndo)}, false);
            Button btnYes = (Button) myView.findViewById(R.id.BtnDialog1);
            Button btnNo = (Button) myView.findViewById(R.id.BtnDialog2);

            btnYes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (mTipnom != null && !mTipnom.equalsIgnoreCase("")) {
                        CalcPrezzoArticolo();
                    } else {
                        mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit, mContext), mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData), (mCodlis != null && !mCodlis.isEmpty() ? mCodlis : mTeslis), mAppgen, mAsslis, getVatValue(), chkUltprz.isChecked(), mRec, mRowRec.get("cacodice"), mTipcon, mCodcon, mDbase, mArprezum, mRowRec.get("arunmis1"), mUnmis2, mCaunimis, mArmoltip, mAroperat, mCamoltip, mCaoperat, mCodart, mPeriva, null, CustomKey.Companion.getCurrentCustomKey(mContext));
                    }
                    if (mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib")) {
                        mTotriga = UtilityClass.ricalcolaTotRiga(UtilityClass.fromStringToDouble(edPrezzo.getText().toString().trim()), 0.0, 0.0, 0.0, 0.0, UtilityClass.getDoubleFromString(getVatValue()), qta, 0.0)[0];
                    } else {
                        mTotriga = UtilityClass.ricalcolaTotRiga(UtilityClass.fromStringToDouble(edPrezzo.getText().toString().trim()), UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto1())), UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto2())), UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto3())), UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto4())), UtilityClass.getDoubleFromString(getVatValue()), qta, UtilityClass.getDoubleFromString(edScont5.getText().toString()))[0];
                    }
                    // Calcola imposta //
                    mImpoiva = UtilityClass.ricalcolaImpiva(mTotriga, UtilityClass.getDoubleFromString(getVatValue()));
                    String codl=mPrice.getCodlis();
                    String contra=mPrice.getContra();
                    String lissco=mPrice.getLissco();
                    String des=mPrice.getDeslis();
                    if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext)&& listTypeSelected!=null){
                        codl=mCodlis;
                        contra=mContra;
                        lissco=mLissco;
                        des=mDeslis;
                    }
                    double prez = UtilityClass.fromStringToDouble(edPrezzo.getText().toString().trim());
                    double sc1 = UtilityClass.fromStringToDouble((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib")? "0.0" : manageSconti(mPrice.getSconto1())));
                    double sc2 = UtilityClass.fromStringToDouble((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib")? "0.0" :  manageSconti(mPrice.getSconto2())));
                    double sc3 = UtilityClass.fromStringToDouble((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib")? "0.0" : manageSconti(mPrice.getSconto3())));
                    double sc4 = UtilityClass.fromStringToDouble((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib")? "0.0" : manageSconti(mPrice.getSconto4())));
                    double qta1 = qtaField;
                    double totr = mTotriga;
                    double imp = mImpoiva;
                    double iva = UtilityClass.getDoubleFromString(mPeriva);
                    String cod = mRowRec.get("cacodice");
                    String des1 = txDesart.getText().toString();
                    String um = mSettedUm;
                    String lis = ((mCodlis != null && !mCodlis.isEmpty()) ? mCodlis : codl);
                    String note = edNote.getText().toString();
                    String fom = mOmaggio;
                    String saldo = mRowRec.get("saldo");
                    String datas = mRowRec.get("datasaldo");
                    String ali = mCodiva;
                    String codart = mCodart;
                    double scont5 = UtilityClass.getDoubleFromString(edScont5.getText().toString());
                    double num = UtilityClass.getDoubleFromString(edColli.getText().toString());

                    String cat = mRowRec.get("accatego");

                    // CREATE RECORD
                    mRowRec = UtilityClass.createRecordSearch(prez, sc1, sc2, sc3, sc4, qta1, totr, imp, iva, cod, des1, um, lis, contra, lissco, des, note, fom, saldo, datas, ali, codart, scont5, num, cat, gifted, mImgart != null ? mImgart : "", accountVat, accountVatPer);
                    // ADD RECORD LIST //
                    UtilityClass.addRecordList(mPosrecord, mRowRec, mOrderList);
                    getDialog().dismiss();
                    refreshParent();
                    mPrice = null;
                    DialogFragment generic = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                    generic.dismiss();
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DialogFragment generic = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                    generic.dismiss();
                }
            });
        }
        // Saves at once from a fresh result, with no prompt. Here the stored list code is codl
        // only, not the non-empty mCodlis preferred on the A paths.
        if (checkCalc.equalsIgnoreCase("NE")) {

            if (mTipnom != null && !mTipnom.equalsIgnoreCase("")) {
                CalcPrezzoArticolo();
            } else {
                mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit, mContext), mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData), (mCodlis != null && !mCodlis.isEmpty() ? mCodlis : mTeslis), mAppgen, mAsslis, getVatValue(), chkUltprz.isChecked(), mRec, mRowRec.get("cacodice"), mTipcon, mCodcon, mDbase, mArprezum, mRowRec.get("arunmis1"), mUnmis2, mCaunimis, mArmoltip, mAroperat, mCamoltip, mCaoperat, mCodart, mPeriva, null, CustomKey.Companion.getCurrentCustomKey(mContext));
            }
            String codl = mPrice.getCodlis();
            String contra = mPrice.getContra();
            String lissco = mPrice.getLissco();
            String des = mPrice.getDeslis();
            if (CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY, mContext) && listTypeSelected != null) {
                codl = mCodlis;
                contra = mContra;
                lissco = mLissco;
                des = mDeslis;
            }
            double prez = mPrice.getPrezzo();
            double sc1 = UtilityClass.fromStringToDouble((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib") ? "0.0" : manageSconti(mPrice.getSconto1())));
            double sc2 = UtilityClass.fromStringToDouble((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib") ? "0.0" : manageSconti(mPrice.getSconto2())));
            double sc3 = UtilityClass.fromStringToDouble((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib") ? "0.0" : manageSconti(mPrice.getSconto3())));
            double sc4 = UtilityClass.fromStringToDouble((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib") ? "0.0" : manageSconti(mPrice.getSconto4())));
            double qta1 = qtaField;
            double totr = mPrice.getTotriga();
            double imp = mPrice.getImpiva();
            double iva = UtilityClass.getDoubleFromString(mPeriva);
            String cod = mRowRec.get("cacodice");
            String des1 = txDesart.getText().toString();
            String um = mSettedUm;
            String lis = codl;
            String note = edNote.getText().toString();
            String fom = mOmaggio;
            String saldo = mRowRec.get("saldo");
            String datas = mRowRec.get("datasaldo");
            String ali = mCodiva;
            String codart = mCodart;
            double scont5 = UtilityClass.getDoubleFromString(edScont5.getText().toString());
            double num = UtilityClass.getDoubleFromString(edColli.getText().toString());
            String cat = mRowRec.get("accatego");
            // CREATE RECORD //
            mRowRec = UtilityClass.createRecordSearch(prez, sc1, sc2, sc3, sc4, qta1, totr, imp, iva, cod, des1, um, lis, contra, lissco, des, note, fom, saldo, datas, ali, codart, scont5, num, cat, gifted, mImgart != null ? mImgart : "", accountVat, accountVatPer);
            // ADD RECORD LIST //
            UtilityClass.addRecordList(mPosrecord, mRowRec, mOrderList);
            getDialog().dismiss();
            refreshParent();
            mPrice = null;
        }

        // Saves at once with the result's price and the typed discounts, recalculating total and
        // VAT with the pricing quantity.
        if (checkCalc.equalsIgnoreCase("NP")) {
            if (mTipnom != null && !mTipnom.equalsIgnoreCase("")) {
                CalcPrezzoArticolo();
            } else {
                mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit, mContext), mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData), (mCodlis != null && !mCodlis.isEmpty() ? mCodlis : mTeslis), mAppgen, mAsslis, getVatValue(), chkUltprz.isChecked(), mRec, mRowRec.get("cacodice"), mTipcon, mCodcon, mDbase, mArprezum, mRowRec.get("arunmis1"), mUnmis2, mCaunimis, mArmoltip, mAroperat, mCamoltip, mCaoperat, mCodart, mPeriva, null, CustomKey.Companion.getCurrentCustomKey(mContext));
            }
            if (mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib")) {
                mTotriga = UtilityClass.ricalcolaTotRiga(mPrice.getPrezzo(), 0.0, 0.0, 0.0, 0.0, UtilityClass.getDoubleFromString(getVatValue()), qta, 0.0)[0];
            } else {
                mTotriga = UtilityClass.ricalcolaTotRiga(mPrice.getPrezzo(), UtilityClass.getDoubleFromString(manageSconti(edScont1)), UtilityClass.getDoubleFromString(manageSconti(edScont2)), UtilityClass.getDoubleFromString(manageSconti(edScont3)), UtilityClass.getDoubleFromString(manageSconti(edScont4)), UtilityClass.getDoubleFromString(getVatValue()), qta, UtilityClass.getDoubleFromString(manageSconti(edScont5)))[0];
            }
            // Calcola imposta //
            mImpoiva = UtilityClass.ricalcolaImpiva(mTotriga, UtilityClass.getDoubleFromString(getVatValue()));
            String codl = mPrice.getCodlis();
            String contra = mPrice.getContra();
            String lissco = mPrice.getLissco();
            String des = mPrice.getDeslis();
            if (CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY, mContext) && listTypeSelected != null) {
                codl = mCodlis;
                contra = mContra;
                lissco = mLissco;
                des = mDeslis;
            }
            double prez = mPrice.getPrezzo();
            double sc1 = UtilityClass.getDoubleFromString((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib") ? "0.0" : manageSconti(edScont1)));
            double sc2 = UtilityClass.getDoubleFromString((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib") ? "0.0" : manageSconti(edScont2)));
            double sc3 = UtilityClass.getDoubleFromString((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib") ? "0.0" : manageSconti(edScont3)));
            double sc4 = UtilityClass.getDoubleFromString((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib") ? "0.0" : manageSconti(edScont4)));
            double qta1 = qtaField;
            double totr = mTotriga;
            double imp = mImpoiva;
            double iva = UtilityClass.getDoubleFromString(mPeriva);
            String cod = mRowRec.get("cacodice");
            String des1 = txDesart.getText().toString();
            String um = mSettedUm;
            String lis = ((mCodlis != null && !mCodlis.isEmpty()) ? mCodlis : codl);
            String note = edNote.getText().toString();
            String fom = mOmaggio;
            String saldo = mRowRec.get("saldo");
            String datas = mRowRec.get("datasaldo");
            String ali = mCodiva;
            String codart = mCodart;
            double scont5 = UtilityClass.getDoubleFromString(manageSconti(edScont5));
            double num = UtilityClass.getDoubleFromString(edColli.getText().toString());

            String cat = mRowRec.get("accatego");

            // CREATE RECORD
            mRowRec = UtilityClass.createRecordSearch(prez, sc1, sc2, sc3, sc4, qta1, totr, imp, iva, cod, des1, um, lis, contra, lissco, des, note, fom, saldo, datas, ali, codart, scont5, num, cat, gifted, mImgart != null ? mImgart : "", accountVat, accountVatPer);
            // ADD RECORD LIST //
            UtilityClass.addRecordList(mPosrecord, mRowRec, mOrderList);
            getDialog().dismiss();
            refreshParent();
            mPrice = null;

        }
        // Saves at once with the typed price and the result's discounts. As on the AS path, the
        // fifth discount is taken raw from its field.
        if (checkCalc.equalsIgnoreCase("NS")) {
            if (mTipnom != null && !mTipnom.equalsIgnoreCase("")) {
                CalcPrezzoArticolo();
            } else {
                mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit, mContext), mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData), (mCodlis != null && !mCodlis.isEmpty() ? mCodlis : mTeslis), mAppgen, mAsslis, getVatValue(), chkUltprz.isChecked(), mRec, mRowRec.get("cacodice"), mTipcon, mCodcon, mDbase, mArprezum, mRowRec.get("arunmis1"), mUnmis2, mCaunimis, mArmoltip, mAroperat, mCamoltip, mCaoperat, mCodart, mPeriva, null, CustomKey.Companion.getCurrentCustomKey(mContext));
            }
            if (mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib")) {
                mTotriga = UtilityClass.ricalcolaTotRiga(UtilityClass.fromStringToDouble(edPrezzo.getText().toString().trim()), 0.0, 0.0, 0.0, 0.0, UtilityClass.getDoubleFromString(getVatValue()), qta, 0.0)[0];
            } else {
                mTotriga = UtilityClass.ricalcolaTotRiga(UtilityClass.fromStringToDouble(edPrezzo.getText().toString().trim()), UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto1())), UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto2())), UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto3())), UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto4())), UtilityClass.getDoubleFromString(getVatValue()), qta, UtilityClass.getDoubleFromString(edScont5.getText().toString()))[0];
            }
            // Calcola imposta //
            mImpoiva = UtilityClass.ricalcolaImpiva(mTotriga, UtilityClass.getDoubleFromString(getVatValue()));
            String codl = mPrice.getCodlis();
            String contra = mPrice.getContra();
            String lissco = mPrice.getLissco();
            String des = mPrice.getDeslis();
            if (CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY, mContext) && listTypeSelected != null) {
                codl = mCodlis;
                contra = mContra;
                lissco = mLissco;
                des = mDeslis;
            }
            double prez = UtilityClass.fromStringToDouble(edPrezzo.getText().toString().trim());
            double sc1 = UtilityClass.fromStringToDouble((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib") ? "0.0" : manageSconti(mPrice.getSconto1())));
            double sc2 = UtilityClass.fromStringToDouble((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib") ? "0.0" : manageSconti(mPrice.getSconto2())));
            double sc3 = UtilityClass.fromStringToDouble((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib") ? "0.0" : manageSconti(mPrice.getSconto3())));
            double sc4 = UtilityClass.fromStringToDouble((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib") ? "0.0" : manageSconti(mPrice.getSconto4())));
            double qta1 = qtaField;
            double totr = mTotriga;
            double imp = mImpoiva;
            double iva = UtilityClass.getDoubleFromString(mPeriva);
            String cod = mRowRec.get("cacodice");
            String des1 = txDesart.getText().toString();
            String um = mSettedUm;
            String lis = ((mCodlis != null && !mCodlis.isEmpty()) ? mCodlis : codl);
            String note = edNote.getText().toString();
            String fom = mOmaggio;
            String saldo = mRowRec.get("saldo");
            String datas = mRowRec.get("datasaldo");
            String ali = mCodiva;
            String codart = mCodart;
            double scont5 = UtilityClass.getDoubleFromString(edScont5.getText().toString());
            double num = UtilityClass.getDoubleFromString(edColli.getText().toString());

            String cat = mRowRec.get("accatego");
            // CREATE RECORD
            mRowRec = UtilityClass.createRecordSearch(prez, sc1, sc2, sc3, sc4, qta1, totr, imp, iva, cod, des1, um, lis, contra, lissco, des, note, fom, saldo, datas, ali, codart, scont5, num, cat, gifted, mImgart != null ? mImgart : "", accountVat, accountVatPer);
            // ADD RECORD LIST //
            UtilityClass.addRecordList(mPosrecord, mRowRec, mOrderList);
            getDialog().dismiss();
            refreshParent();
            mPrice = null;

        }
        // The total and VAT are computed from the typed price and discounts before any pricing.
        // The price result computed afterwards only supplies the list, contract and description
        // values. That call passes mCacodice and mUnmis1 rather than the row's values.
        if (checkCalc.equalsIgnoreCase("NN")) {
            if (mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib")) {
                mTotriga = UtilityClass.ricalcolaTotRiga(UtilityClass.fromStringToDouble(edPrezzo.getText().toString().trim()), 0.0, 0.0, 0.0, 0.0, UtilityClass.getDoubleFromString(getVatValue()), qta, 0.0)[0];
            } else {
                mTotriga = UtilityClass.ricalcolaTotRiga(UtilityClass.fromStringToDouble(edPrezzo.getText().toString().trim()), UtilityClass.getDoubleFromString(manageSconti(edScont1)), UtilityClass.getDoubleFromString(manageSconti(edScont2)), UtilityClass.getDoubleFromString(manageSconti(edScont3)), UtilityClass.getDoubleFromString(manageSconti(edScont4)), UtilityClass.getDoubleFromString(getVatValue()), qta, UtilityClass.getDoubleFromString(manageSconti(edScont5)))[0];
            }
            // Calcola imposta //
            mImpoiva = UtilityClass.ricalcolaImpiva(mTotriga, UtilityClass.getDoubleFromString(getVatValue()));

            if (mTipnom != null && !mTipnom.equalsIgnoreCase("")) {
                CalcPrezzoArticolo();
            } else {
                mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit, mContext), mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData), (mCodlis != null && !mCodlis.isEmpty() ? mCodlis : mTeslis), mAppgen, mAsslis, getVatValue(), chkUltprz.isChecked(), mRec, mCacodice, mTipcon, mCodcon, mDbase, mArprezum, mUnmis1, mUnmis2, mCaunimis, mArmoltip, mAroperat, mCamoltip, mCaoperat, mCodart, mPeriva, null, CustomKey.Companion.getCurrentCustomKey(mContext));
            }
            String codl=mPrice.getCodlis();
            String contra=mPrice.getContra();
            String lissco=mPrice.getLissco();
            String des=mPrice.getDeslis();
            if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext)&& listTypeSelected!=null){
                codl=mCodlis;
                contra=mContra;
                lissco=mLissco;
                des=mDeslis;
            }
            double prez = UtilityClass.fromStringToDouble(edPrezzo.getText().toString().trim());
            double sc1 = UtilityClass.getDoubleFromString((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib")? "0.0" : manageSconti(edScont1)));
            double sc2 = UtilityClass.getDoubleFromString((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib")? "0.0" : manageSconti(edScont2)));
            double sc3 = UtilityClass.getDoubleFromString((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib")? "0.0" : manageSconti(edScont3)));
            double sc4 = UtilityClass.getDoubleFromString((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib")? "0.0" : manageSconti(edScont4)));
            double qta1 = qtaField;
            double totr = mTotriga;
            double imp = mImpoiva;
            double iva = UtilityClass.getDoubleFromString(mPeriva);
            String cod = mRowRec.get("cacodice");
            String des1 = txDesart.getText().toString();
            String um = mSettedUm;
            String lis = codl;
            String note = edNote.getText().toString();
            String fom = mOmaggio;
            String saldo = mRowRec.get("saldo");
            String datas = mRowRec.get("datasaldo");
            String ali = mCodiva;
            String codart = mCodart;
            double scont5 = UtilityClass.getDoubleFromString(manageSconti(edScont5));
            double num = UtilityClass.getDoubleFromString(edColli.getText().toString());
            String cat = mRowRec.get("accatego");
            // CREATE RECORD
            mRowRec = UtilityClass.createRecordSearch(prez, sc1, sc2, sc3, sc4, qta1, totr, imp, iva, cod, des1, um, lis, contra, lissco, des, note, fom, saldo, datas, ali, codart, scont5, num, cat, gifted, mImgart != null ? mImgart : "", accountVat, accountVatPer);
            // ADD RECORD LIST //
            UtilityClass.addRecordList(mPosrecord, mRowRec, mOrderList);
            getDialog().dismiss();
            refreshParent();
            mPrice = null;

        }
    }

    /**
     * Finds the parent list fragment by tag and replaces the row at mPosrecord. It then reports
     * old and new values twice, for the ordinary quantity and for the gift quantity, with the
     * current unit. For example, a row opened at 2 and saved at 5 sends 2 and 5.
     */
    public void refreshParent() {
        InsMultipleLineFragment insm = (InsMultipleLineFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("InsMultipleLineFragment");
        insm.setArrayMovi(mOrderList, true, mPosrecord);
        insm.updateTotalQuantity(oldQta, UtilityClass.fromStringToDouble(edQta.getText().toString()), edUnimis.getText().toString(), false);
        insm.updateTotalQuantity(oldQtaGifted, UtilityClass.fromStringToDouble(etGiftValue.getText().toString()), edUnimis.getText().toString(), true);
    }

    /**
     * Prices from the causal table's base list. The quantity comes from the gift field whenever
     * the gift flag is S, with no Tipopen check. The first causal row for the profile supplies
     * idlisbas and idappgen, replacing the static mAppgen. When idappgen is R and a base list
     * exists, an LSCODLIS token is added to the article key: "K^1;" plus "LSCODLIS^L1;" splits
     * into K^1 and LSCODLIS^L1. An SQLException is only logged and leaves mPrice as it was.
     */
    public void CalcPrezzoArticolo() {

        double qta;
        if (mOmaggio != null && mOmaggio.equalsIgnoreCase("S")) {
            qta = UtilityClass.fromStringToDouble(etGiftValue.getText().toString().trim());
        } else {
            qta = UtilityClass.fromStringToDouble(edQta.getText().toString().trim());
        }
        Cursor cursor = null;

        try {
            cursor = mDbase.execQuery(mDbase.getCloudCauTable(), new String[]{"idlisbas", "idappgen"}, "itprofilo=?", new String[]{mRec.get("_id")}, null, null, null, mRec.get("_id"));

            if (cursor.moveToFirst()) {

                mListinoBase = cursor.getString(cursor.getColumnIndex("idlisbas"));
                mAppgen = cursor.getString(cursor.getColumnIndex("idappgen"));
            }

            if (mAppgen != null && mAppgen.equalsIgnoreCase("R")) {
                if (mListinoBase != null && !mListinoBase.equalsIgnoreCase("")) {
                    String opt_key = "LSCODLIS^" + mListinoBase + ";";
                    mArtKeySplit = (mArtKey + opt_key).split(";");
                }
            }
            edColli.setText(UtilityClass.calcolaColli(mDbase, mCacodice, mSettedUm, String.valueOf(qta), mRec.get("_id")));
            String keyList = UtilityClass.buildReplace(mArtKeySplit, mContext);
            // Unlike the other pricing calls, no customer key, customer type or code, or list
            // discount is passed, and the last-price flag is false. The chosen mCodlis wins over
            // the base list when non-empty.
            mPrice = UtilityClass.calcolaPrezziSconti(keyList, mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData), (mCodlis == null || mCodlis.isEmpty() ? mListinoBase : mCodlis), mAppgen, "", getVatValue(), false, mRec, mRowRec.get("cacodice"), "", "", mDbase, mArprezum, mRowRec.get("arunmis1"), mUnmis2, mCaunimis, mArmoltip, mAroperat, mCamoltip, mCaoperat, mCodart, mPeriva, null, CustomKey.Companion.getCurrentCustomKey(mContext));
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Applies the sign rule to a discount field. When noMaggiorazioniIsEnabled is set, a nonzero
     * value becomes negative, so 5 gives "-5.0" and -3 gives "-3.0". Otherwise the value keeps its
     * sign, and zero always returns "0.0".
     */
    private String manageSconti(EditText value) {
        String correctValue;
        try {
            double valueEdit = UtilityClass.fromStringToDouble(value.getText().toString());
            if (valueEdit != 0.0) {
                correctValue = String.valueOf(noMaggiorazioniIsEnabled ? Math.abs(valueEdit) * -1 : valueEdit);
            } else {
                correctValue = String.valueOf(UtilityClass.fromStringToDouble(value.getText().toString()));
            }
        } catch (NumberFormatException e) {
            correctValue = String.valueOf(UtilityClass.fromStringToDouble(value.getText().toString()));
        }

        return correctValue;
    }

    /**
     * The same sign rule for a discount already held as a number, such as one from a price result.
     */
    private String manageSconti(double value) {
        String correctValue;

        if (value != 0.0) {
            correctValue = String.valueOf(noMaggiorazioniIsEnabled ? Math.abs(value) * -1 : value);
        } else {
            correctValue = String.valueOf(value);
        }

        return correctValue;
    }

    /**
     * Builds the two sync callbacks that chain the download. callSincroLotti runs after the
     * article download and calls updateDatiArticolo again, now at position 1, to fetch lots.
     * refreshInsSingleHandler runs after the lots and reloads the view through popolaVista. Both
     * do nothing while the article code is null or empty.
     */
    private void setHandlers() {
        refreshInsSingleHandler = new ExecuteParseHandler() {
            @Override
            public void exec(String result, String context) {
                if (mCacodice != null && !mCacodice.equalsIgnoreCase("")) {
                    popolaVista();
                }
            }
        };
        callSincroLotti = new ExecuteParseHandler() {
            @Override
            public void exec(String result, String context) {
                if (mCacodice != null && !mCacodice.equalsIgnoreCase("")) {
                    updateDatiArticolo(mCacodice);
                }
            }
        };
    }

    /**
     * A small state machine on position: 0 becomes 1 and downloads the article, and 1 becomes 2
     * and downloads the lots. Any other value, including the initial -1, does nothing, so the
     * chain needs the sync prompt to reset it to 0. Query values are URL-encoded. The lots request
     * sends the datagglis date rather than the article code. An encoding failure is only logged.
     */
    private void updateDatiArticolo(String mCacodice) {
        String thisurl = "http://idhoc";
        if (position == 0) {
            position = 1;
            try {
                thisurl = mRec.get("serverurl") + "/servlet/getarticoli?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP) + "&Pwd=" +
                        URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP) + "&CodArt=" + URLEncoder.encode(mCacodice, UtilityClass.ENCODING_UP);
                parser = new GenericXMLParser(getActivity(), "DB", 1, false, true, callSincroLotti, "Aggiornamento articolo",
                        "Attendere aggiornmento in corso...", null, null);
                parser.parse(thisurl, mRec.get("_id"), mContext, mDbase.getArticoliTable(), mDbase, mDbase.getWritableDatabase());

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (position == 1) {
            position = 2;
            try {
                thisurl = mRec.get("serverurl") + "/servlet/getlotti?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP) +
                        "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP) + "&DatAgg=" + URLEncoder.encode(mRec.get("datagglis"), UtilityClass.ENCODING_UP);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            parser = new GenericXMLParser(getActivity(), "DB", 1, false, true, refreshInsSingleHandler, "Aggiornamento lotti",
                    "Attendere aggiornamento in corso...", null, null);
            parser.parse(thisurl, mRec.get("_id"), mContext, mDbase.getLottiArtTable(), mDbase, mDbase.getWritableDatabase());
        }

    }

    /**
     * Reads the custom key that the rest of the class consults. The list reset button is hidden
     * unless the key is INGRO. With desup, tapping the description opens an editor limited to 40
     * characters. OK writes the new text into the description label, and addButtonPressed stores
     * that label's text in the record.
     */
    private void checkCustomKey() {
        customKeyValue = UtilityClass.getPreferenceSel(mContext, "customkey");

        if(customKeyValue == null || !customKeyValue.equalsIgnoreCase("INGRO")){
            resetListini.setVisibility(View.GONE);
        }

        if (customKeyValue != null && customKeyValue.equalsIgnoreCase("desup")) {
            txDesart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (txCodart.getText().toString().isEmpty() == false && !txCodart.getText().toString().equalsIgnoreCase("")) {

                        View viewInflated = LayoutInflater.from(mContext).inflate(R.layout.dialog_insert_text, null);
                        final EditText ed_text = (EditText) viewInflated.findViewById(R.id.ed_insert_text);
                        ed_text.setText(txDesart.getText().toString());
                        ed_text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setView(viewInflated)
                                .setTitle(R.string.change_description_dialog_title)
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        mDesart = ed_text.getText().toString();
                                        txDesart.setText(mDesart);
                                    }
                                });

                        AlertDialog dialog = builder.create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
            });
        }
    }

    /**
     * Builds the spinner's unit list with caunimis first, then arunmis1 and arunmis2, moving
     * whichever matches the current unit to the front. For units CF, PZ, KG with PZ current, the
     * list becomes PZ, CF, KG. Matching ignores case, and equal units appear twice.
     */
    private void manageChangeUniMis(String unmis1, String unmis2, String caunimis, String settedUm) {

        final List<String> uniMisList = new ArrayList<>();

        if (caunimis != null && !caunimis.equalsIgnoreCase("")) {
            uniMisList.add(caunimis);
        }
        if (unmis1 != null && !unmis1.equalsIgnoreCase("")) {
            if (settedUm != null && settedUm.equalsIgnoreCase(unmis1)) uniMisList.add(0, unmis1);
            else
                uniMisList.add(unmis1);
        }
        if (unmis2 != null && !unmis2.equalsIgnoreCase("")) {
            if (settedUm != null && settedUm.equalsIgnoreCase(unmis2)) uniMisList.add(0, unmis2);
            else
                uniMisList.add(unmis2);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, uniMisList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spEditUniMis.setAdapter(adapter);

        // Choosing a different unit stores it and empties the quantity; through the quantity
        // watcher this also clears the price fields. When the spinner reports its first selection,
        // index 0 is the current unit whenever it matched one of the article's units, so nothing
        // is cleared.
        spEditUniMis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = uniMisList.get(position);
                if (!selectedItem.equalsIgnoreCase(mSettedUm)) {
                    mSettedUm = selectedItem;
                    edQta.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Deletes this article from the cart on a background thread. On success the parent list drops
     * the item, runs its article search again and receives zero as the new quantity and gift
     * quantity. On failure an error toast appears, and the dialog is dismissed either way.
     */
    private void removeItemCart(){
        Toast.makeText(mContext,mRes.getString(R.string.remove_single_item_msg),Toast.LENGTH_SHORT).show();
        RemoveTask task = new RemoveTask();
        task.setParameters(mCacodice,mRec);
        task.setOnRemoveTaskDelegate(new RemoveTask.RemoveTaskDelegate() {
            @Override
            public void onTaskCompleted(boolean result) {
                if(result){
                    InsMultipleLineFragment insm = (InsMultipleLineFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("InsMultipleLineFragment");
                    if(insm!=null){
                        insm.removeItem(mCacodice);
                        insm.SearchArticoli();
                        insm.updateTotalQuantity(oldQta, 0.0,edUnimis.getText().toString(), false);
                        insm.updateTotalQuantity(oldQtaGifted, 0.0,edUnimis.getText().toString(), true);

                    }
                }else{
                    Toast.makeText(mContext,mRes.getString(R.string.query_delet_error_msg),Toast.LENGTH_SHORT).show();
                }
                getDialog().dismiss();
            }
        });
        task.execute();
    }

    /**
     * Collects the five discount fields as typed, not sign-adjusted, with 0.0 for any missing
     * field, and tests them against 9999.99 with UtilityClass.isOverLimit.
     */
    private boolean isDiscountOverLimit() {

        List<Double> discList = new ArrayList<>();

        discList.add(edScont1 != null ? UtilityClass.fromStringToDouble(edScont1.getText().toString()) : 0.0);
        discList.add(edScont2 != null ? UtilityClass.fromStringToDouble(edScont2.getText().toString()) : 0.0);
        discList.add(edScont3 != null ? UtilityClass.fromStringToDouble(edScont3.getText().toString()) : 0.0);
        discList.add(edScont4 != null ? UtilityClass.fromStringToDouble(edScont4.getText().toString()) : 0.0);
        discList.add(edScont5 != null ? UtilityClass.fromStringToDouble(edScont5.getText().toString()) : 0.0);

        return UtilityClass.isOverLimit(discList, 9999.99);
    }

    /**
     * A non-empty account VAT code selects the account's percentage; otherwise the article's own
     * rate from popolaVista applies. For example, an empty accountVat with arperiva 10 yields
     * "10".
     */
    private String getVatValue() {
        return accountVat != null && !accountVat.isEmpty() ? accountVatPer : mPeriva;
    }

    /**
     * Holds the last total text computed by the watchers.
     */
    String mTotrig;


    TextView txCodart, txDesart;

    EditText edQta, edPrezzo, edScont1, edScont2, edScont3, edScont4, edScont5, edColli, edNote;

    Button btnOk, btnClose;
    private Button btnRemove;
    TextView txTotriga;
    ImageButton btnPrize;
    ImageView imgArt;
    View myView;
    private View mContentView, giftSpace;
    EditText edUnimis;
    private ItemModel2 itemModel2;
    /**
     * The total watcher is built in setTextWatch and attached in setEditPrzSc; the quantity
     * watcher is attached in setTextWatchQta.
     */
    TextWatcher mTxTotRiga, txQta;
    private static String mCaller;
    /**
     * Gift display code consumed by setGiftVisibility: null, empty or S, then N, then E.
     */
    static String mAttOma;
    private static String accountVat;
    private static String accountVatPer;
    private Spinner spEditUniMis;
    private Switch chkOmag;
    private Switch chkUltprz;
    /**
     * When set, manageSconti turns every nonzero discount negative.
     */
    static boolean noMaggiorazioniIsEnabled;
    private EditText etGiftValue;
    private TextView tvGiftLabel;
    TextView txScont5;

    TextView txDeslis;
    private Button resetListini;
    Button btnContra;

    String[] mCliKeySplit;
    static String mFlomagyes;
    static String mFlscont5;
    static DatabaseHelper mDbase;
    static String mFlveac;
    static ArrayList<Record> mOrderList;
    /**
     * The row being edited. On save it is replaced by the newly built record, which addRecordList
     * places in mOrderList at mPosrecord.
     */
    static Record mRowRec;
    Record mRec;
    static int mPosrecord;
    TextView txMovoff;
    private SaldiMagazzino balanceExtractor = null;
    private Record mBalanceData = null;
    private TextView txValueOnHand, txValueAvailability, txOpenDetail, txTitle, txSincro;

    /**
     * Sync step counter for updateDatiArticolo; -1 until the sync prompt sets it to 0.
     */
    private int position = -1;
    private ExecuteParseHandler refreshInsSingleHandler;
    private ExecuteParseHandler callSincroLotti;
    private GenericXMLParser parser;
    boolean showGiftSwitch = true;
    /**
     * Becomes true once a positive quantity has been entered, and enables automatic repricing in
     * the quantity watcher.
     */
    private boolean quantityChangedOnce = false;

    Context mContext;
    static String mTitle, mBckText;
    String[] mArtKeySplit;
    String mLissco, mContra, mDeslis;
    /**
     * Last price result. It is cleared on save and when the quantity watcher empties the pricing
     * fields, and it is read by checkIfCalcPrez.
     */
    PriceResult mPrice;
    static String mCatdoc, mTipdoc, mCodcon, mTipcon, mCodnot, mTipopen, mClikeylist, mFlediprsc, mAppgen, mAsslis, mFlultcos, mData, mTeslis, mTipnom, mEditum;
    static boolean mActcheckUltprz;
    String mCodart, mImpiva, mCodiva, mArtKey, mCacodice, mUnmis1, mUnmis2, mCaunimis, mAroperat, mArmoltip, mCaoperat, mCamoltip, mArprezum, mPeriva;

    /**
     * mSettedUm is the unit of measure used for pricing and packages. mOmaggio is the gift flag; N
     * means no gift.
     */
    String mSettedUm = "", mOmaggio = "N";
    String mImgart;
    Resources mRes;
    String mListinoBase;
    /**
     * List code chosen or adopted for pricing; null or empty falls back to mTeslis or the base
     * list.
     */
    String mCodlis;
    /**
     * Lets the quantity watcher clear the price fields on an empty quantity only after
     * onCreateView has finished its setup.
     */
    boolean programmaticchange = false;
    /**
     * Total and VAT amount computed on the save paths that recalculate locally instead of taking
     * them from the price result.
     */
    double mImpoiva, mTotriga;
    /**
     * True only while the OK handler reformats fields, so the quantity watcher does not reprice
     * then.
     */
    private boolean isSaving = false;
    Cursor mArtSearchCursor;
    TextView txDispo;
    boolean giftApplied = false;
    /**
     * Pricing quantity computed in addButtonPressed, taken from the gift field when the gift flag
     * is S and Tipopen is L.
     */
    private double qta = 0.0;
    /**
     * Quantity when the row was loaded, reported to the parent as the old value.
     */
    private double oldQta = 0.0;
    private double oldQtaGifted = 0.0;
    private String customKeyValue = null;
    /**
     * Type of the list picked in the picker; C marks a contract. Null means no list has been
     * picked, which allows automatic repricing.
     */
    private String listTypeSelected;
    private DocumentHeaderModel headInfo;
    private TextView txProv,txProvDescri;
    private String argrupro,gpDescri;
    private String mDesart;



    /**
     * Deletes the cart row matching the article code together with the static mTipdoc, mTipcon and
     * mCodcon values for the profile in mRec. The count of deleted rows is passed back on the main
     * thread.
     */
    private static class RemoveTask extends AsyncTask<Void,Void,Integer> {

        private String mCacodice;
        private Record mRec;
        private RemoveTask.RemoveTaskDelegate delegate;
        /**
         * Must be called before execute, since doInBackground reads both values.
         */
        private void setParameters(String cacodice, Record rec){
            this.mCacodice = cacodice;
            this.mRec = rec;
        }

        private void setOnRemoveTaskDelegate(RemoveTask.RemoveTaskDelegate delegate){
            this.delegate = delegate;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // The delete matches four columns at once, so only the cart line for this article,
            // causal and customer is removed.
            return mDbase.delete(mDbase.getArtCarrTable(), "accodice =? and accodcau=? and actipcon=? and accodcon =?", new String[]{mCacodice, mTipdoc, mTipcon, mCodcon}, mRec.get("_id"));
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            if(delegate!=null){
                // The delegate receives true when at least one row was deleted and false when none
                // was.
                delegate.onTaskCompleted(integer!=0);
            }
        }

        /**
         * Callback through which removeItemCart learns the outcome and updates the parent list.
         */
        private interface RemoveTaskDelegate{
            public void onTaskCompleted(boolean result);
        }
    }
}
