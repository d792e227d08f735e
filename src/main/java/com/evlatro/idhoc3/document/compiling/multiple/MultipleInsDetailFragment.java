/*
 * Lets the user edit one order line (quantity, unit of measure, price, discounts, packages, gift
 * quantity and notes) for an ItemModel, prices it through UtilityClass, and hands the updated item
 * back to the sibling MultipleInsFragment. newInstance stores the configuration in the arguments
 * and the database helper in a static field, and setItem must be called before onCreate so that
 * the article fields can be read from the item. onViewCreated binds listeners, fills the fields
 * and attaches text watchers, and the quantity watcher then drives repricing through
 * unitPriceCalculator. checkQuantity validates the input and then addDetailedItem writes prices,
 * discounts and totals into the item and updates the parent's totals. A separate sync path steps
 * through the position field: it downloads the article, then its lots, and then refills the
 * fields.
 */
package com.evlatro.idhoc3.document.compiling.multiple;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.ArticoliAnagFragmentDetail;
import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.ExecuteParseHandler;
import com.evlatro.idhoc3.FragmentVisualizer;
import com.evlatro.idhoc3.GenericXMLParser;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.SaldiMagazzino;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.item.ItemModel;
import com.evlatro.idhoc3.list.PriceResult;
import com.evlatro.idhoc3.main_activity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MultipleInsDetailFragment extends Fragment {
    /**
     * Static, so it is shared by every instance and replaced on each newInstance call; all queries
     * and pricing here use whichever helper was passed last.
     */
    private static DatabaseHelper mDbase;
    private String mCacodice;
    private String mArtKey;
    /**
     * Article key parts from the item's ';'-separated key list; CalcPrezzoArticolo may replace
     * them with a version that adds a base price list entry.
     */
    private String[] mArtKeySplit;
    private String mListinoBase;
    private String idattoma;
    private String mAppgen;
    private String mClikeylist;
    private String mData;
    private String mTeslis;
    private String mAsslis;
    private String mTipcon;
    private String mCodcon;
    private String mFlscont5;
    private String mFlediprsc;
    private String mEditum;
    private String mFlultcos;
    private String mTipnom;
    private String mFlomagyes;
    private String mPeriva;
    /**
     * Client key parts from the clickeylist argument; they are combined with the article key parts
     * when pricing for a client.
     */
    private String[] mCliKeySplit;
    /**
     * Gift flag written to the item: it holds the "gift" argument value while the gift switch is
     * on and "N" while it is off.
     */
    private String mOmaggio;
    private String mCodart;
    private String mDesart;
    private String mUnmis1;
    private String mUnmis2;
    private String mImgart;
    private String mCaunimis;
    private String mAroperat;
    private String mArmoltip;
    private String mCaoperat;
    private String mCamoltip;
    private String mArprezum;
    /**
     * Latest pricing result. It is cleared when a quantity change resets the line and after the
     * item is saved, and it is rebuilt before addDetailedItem reads it.
     */
    private PriceResult mPrice;
    private String mCodiva;
    private String mDeslis;
    private String mLissco;
    private String mCodlis;
    private String mContra;
    private String mTotrig;
    private double mTotriga;
    private boolean programmaticchange = false;
    private double mImpoiva;
    private String mImpiva;
    private TextWatcher txQta;
    /**
     * Initial state for the last-price switch, taken from the arguments and applied in
     * checkFlagUltprz.
     */
    private boolean mActcheckUltprz;
    /**
     * Line-total watcher created in setTextWatch and attached only to the price and discount
     * fields that setEditPrzSc makes editable.
     */
    private TextWatcher mTxTotRiga;
    private Context mContext;
    private Resources mRes;
    private Record mRec;
    private View mContentView;
    private ItemModel item;
    private TextView txTitle;
    private TextView txCodart;
    private TextView txDesart;
    private EditText edUnimis;
    private Spinner spEditUniMis;
    private EditText edQta;
    private EditText edPrezzo;
    private EditText edScont1;
    private EditText edScont2;
    private EditText edScont3;
    private EditText edScont4;
    private EditText edScont5;
    private TextView txScont5;
    private EditText edColli;
    private EditText edNote;
    private Switch chkOmag;
    private Switch chkUltprz;
    private ImageButton btnPrize;
    private Button btnClose;
    private Button btnOk;
    private TextView txTotriga;
    private TextView txDeslis;
    private ImageView imgArt;
    private TextView txMovoff;
    private GenericXMLParser parser;
    private LinearLayout imgContainer;
    private TextView txValueOnHand;
    private TextView txValueAvailability;
    private TextView txSincro;
    private TextView txOpenDetail;
    private TextView tvGiftLabel;
    private EditText etGiftValue;
    private View giftSpace;
    private ExecuteParseHandler refreshInsSingleHandler;
    private ExecuteParseHandler callSincroLotti;
    /**
     * When true, manageSconti turns every nonzero discount negative, so a discount field cannot
     * hold a positive value.
     */
    private boolean noMaggiorazioniIsEnabled;
    /**
     * List that is passed unchanged to the parent's updateItemListView after the item is saved.
     */
    private List<ItemModel> orderList;
    /**
     * Step of the sync chain: the yes button sets it to 0, the article download moves it to 1, and
     * the lot download moves it to 2, where further handler calls do nothing.
     */
    private int position = -1;
    /**
     * Unit of measure used for pricing and package count; it starts as the item's first unit, and
     * choosing a different unit in the spinner replaces it and clears the quantity.
     */
    private String mSettedUm = "";
    private SaldiMagazzino balanceExtractor = null;
    private Record mBalanceData = null;
    /**
     * Latch that turns true the first time the quantity field holds a positive value; from then on
     * every quantity change reprices the line.
     */
    private boolean quantityChangedOnce = false;
    /**
     * The cast needs the hosting activity to implement the interceptor interface, or onCreate
     * throws ClassCastException.
     */
    private FragmentVisualizer.OnEventFromInsideInterceptor listener;
    private String customKeyValue = null;
    private View.OnFocusChangeListener focusChangeListener;
    private String accountVat;
    private String accountVatPer;
    /**
     * Quantities read in fillFields; addDetailedItem passes them with the new values so the parent
     * can adjust its totals by the difference.
     */
    private double oldQta = 0.0;
    private double oldQtaGifted = 0.0;
    boolean showGiftSwitch = true;

    /**
     * The strings and flags go into the argument Bundle so that onCreate can read them back under
     * the same keys; the database helper cannot go into a Bundle and is stored in the static field
     * instead.
     */
    public static MultipleInsDetailFragment newInstance(String codread, String clikeys,
                                                        String data, String teslis, String appgen, String asslis, String tipcon, String codcon,
                                                        String flscont5, String flediprsc, String flomagyes, String editum, String flultcos,
                                                        boolean mcheckUltprz, boolean noMaggiorazioni, String codtipo, DatabaseHelper Dbase,
                                                        String idoma, String codart, String ancodiva, String anperiva) {

        MultipleInsDetailFragment single = new MultipleInsDetailFragment();
        Bundle args = new Bundle();
        args.putString("cacodice", codread);
        args.putString("arcodart", codart);
        args.putString("clickeylist", clikeys);
        args.putString("teslis", teslis);
        args.putString("appgen", appgen);
        args.putString("data", data);
        args.putString("asslis", asslis);
        args.putString("tipcon", tipcon);
        args.putString("codcon", codcon);
        args.putString("discount5", flscont5);
        args.putString("editprice", flediprsc);
        args.putString("gift", flomagyes);
        args.putString("edit_um", editum);
        args.putString("least_price", flultcos);
        args.putBoolean("least_price_on", mcheckUltprz);
        args.putBoolean("no_surcharge", noMaggiorazioni);
        args.putString("tipnom", codtipo);
        args.putString("idattoma", idoma);
        args.putString("ancodiva", ancodiva);
        args.putString("anperiva", anperiva);
        single.setArguments(args);

        // Assigned after setArguments; the static field is read later by fillFields, setMovoff and
        // all pricing calls.
        mDbase = Dbase;
        return single;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every configuration field stays null, and later unguarded calls such
        // as mEditum.equalsIgnoreCase would fail.
        Bundle args = getArguments();
        if (args != null) {
            mCacodice = args.getString("cacodice");
            mCodart = args.getString("arcodart");
            mClikeylist = args.getString("clickeylist");
            mData = args.getString("data");
            mTeslis = args.getString("teslis");
            mAppgen = args.getString("appgen");
            mAsslis = args.getString("asslis");
            mTipcon = args.getString("tipcon");
            mCodcon = args.getString("codcon");
            mFlscont5 = args.getString("discount5");
            mFlediprsc = args.getString("editprice");
            mFlomagyes = args.getString("gift");
            mEditum = args.getString("edit_um");
            mFlultcos = args.getString("least_price");
            mActcheckUltprz = args.getBoolean("least_price_on");
            noMaggiorazioniIsEnabled = args.getBoolean("no_surcharge");
            mTipnom = args.getString("tipnom");
            idattoma = args.getString("idattoma");
            accountVat = args.getString("ancodiva");
            accountVatPer = args.getString("anperiva");
        }
        // One shared balance extractor; fillFields sets its parameters for this article before
        // reading the balance record.
        balanceExtractor = SaldiMagazzino.getInstance();
        // The item is present here only if setItem ran before the fragment was created; otherwise
        // the article fields stay null.
        if (null != item) {
            mPeriva = item.getArperiva();
            mArtKey = item.getKey_list();
            // String.split drops trailing empty strings, so "a;b;" gives ["a","b"].
            mArtKeySplit = mArtKey.split(";");
            mImgart = item.getAhimgart();
            mUnmis1 = item.getArunmis1();
            mUnmis2 = item.getArunmis2();
            mCaunimis = item.getCaunimis();
            mAroperat = item.getAroperat();
            mArmoltip = item.getArmoltip();
            mCaoperat = item.getCaoperat();
            mCamoltip = item.getCamoltip();
            mArprezum = item.getArprezum();
            // Split only when an item is present, and it needs a non-null clickeylist argument.
            mCliKeySplit = mClikeylist.split(";");
            mSettedUm = item.getArunmis1();
            mCodiva = item.getArcodiva();
        }

        // Context, resources and the profile record are taken from the hosting activity, so this
        // fragment must already be attached when onCreate runs.
        mContext = getActivity();
        mRes = getActivity().getResources();
        mRec = UtilityClass.getProfilePreferences(mContext);
        listener = (FragmentVisualizer.OnEventFromInsideInterceptor) mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container; the fragment manager adds the returned
        // view.
        mContentView = inflater.inflate(R.layout.multipleins_item_detail_layout, container, false);

        // Each lookup returns null if the layout lacks that id; only some later uses check for
        // null.
        txTitle = (TextView) mContentView.findViewById(R.id.textView7);
        txCodart = (TextView) mContentView.findViewById(R.id.txInssingCodart);
        txDesart = (TextView) mContentView.findViewById(R.id.txInssingDesart);
        edUnimis = (EditText) mContentView.findViewById(R.id.edInssingUm);
        spEditUniMis = (Spinner) mContentView.findViewById(R.id.spnInssingUm);
        edQta = (EditText) mContentView.findViewById(R.id.edInssingQta);
        edPrezzo = (EditText) mContentView.findViewById(R.id.edInssingPrezzo);
        edScont1 = (EditText) mContentView.findViewById(R.id.edInssingScont1);
        edScont2 = (EditText) mContentView.findViewById(R.id.edInssingScont2);
        edScont3 = (EditText) mContentView.findViewById(R.id.edInssingScont3);
        edScont4 = (EditText) mContentView.findViewById(R.id.edInssingScont4);
        edScont5 = (EditText) mContentView.findViewById(R.id.edInssingScont5);
        txScont5 = (TextView) mContentView.findViewById(R.id.txInssingLblSc5);
        edColli = (EditText) mContentView.findViewById(R.id.edInssingColli);
        chkOmag = (Switch) mContentView.findViewById(R.id.chkInssingFlomag);
        chkUltprz = (Switch) mContentView.findViewById(R.id.chkInssingUltprz);
        edNote = (EditText) mContentView.findViewById(R.id.edInssingNote);
        btnPrize = (ImageButton) mContentView.findViewById(R.id.BtnInssingPrezzo);
        btnClose = (Button) mContentView.findViewById(R.id.BtnActUndo);
        btnOk = (Button) mContentView.findViewById(R.id.BtnActOk);
        txTotriga = (TextView) mContentView.findViewById(R.id.txInssingTotriga);
        txDeslis = (TextView) mContentView.findViewById(R.id.txInssingDeslis);
        imgArt = (ImageView) mContentView.findViewById(R.id.ImgDetArtImage);
        txMovoff = (TextView) mContentView.findViewById(R.id.txInssingMovoff);
        imgContainer = (LinearLayout) mContentView.findViewById(R.id.img_container);
        txValueOnHand = (TextView) mContentView.findViewById(R.id.tx_ins_multi_on_hand_value);
        txValueAvailability = (TextView) mContentView.findViewById(R.id.tx_ins_multi_disp_value);
        txOpenDetail = (TextView) mContentView.findViewById(R.id.tx_ins_multi_detail_icon);
        txSincro = (TextView) mContentView.findViewById(R.id.tx_ins_multi_sincro);
        tvGiftLabel = mContentView.findViewById(R.id.tv_gift_label);
        etGiftValue = mContentView.findViewById(R.id.et_gift_value);
        giftSpace = mContentView.findViewById(R.id.space_to_gift_switch);

        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (chkOmag != null) {
            // Keeps mOmaggio in step with the switch: on means the configured gift value, off
            // means "N".
            chkOmag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        mOmaggio = mFlomagyes;
                    } else {
                        mOmaggio = "N";
                    }
                }
            });
        }
        // Unit-edit flag: "S" shows the spinner in place of the text field, "X" shows the disabled
        // text field and hides the spinner, and other values keep the layout's defaults. mEditum
        // must be non-null.
        if (null != edUnimis && null != spEditUniMis) {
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
        }

        // True for null, empty, "N" or "S"; for any other value, such as "E", it is false.
        showGiftSwitch = idattoma == null
                || idattoma.isEmpty()
                || idattoma.equalsIgnoreCase("N")
                || idattoma.equalsIgnoreCase("S");

        // setGiftVisibility changes all four gift views, so it runs only when every one of them
        // exists.
        if (etGiftValue != null && tvGiftLabel != null && giftSpace != null && chkOmag != null) {
            setGiftVisibility(idattoma);
        }

        // On losing focus, reformats a nonzero number: quantity and gift quantity use the "Q"
        // digit setting, price uses "P", and the remaining fields (the discounts) go through
        // manageSconti and then use "S". A zero value, or text that throws NumberFormatException,
        // is left as typed.
        focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    EditText editText = (EditText) view;
                    try {
                        double value = UtilityClass.fromStringToDouble(editText.getText().toString());
                        if (0 != value) {
                            String valueString = String.valueOf(value);
                            String digitType = "S";
                            if (editText == edQta) {
                                digitType = "Q";
                            } else if (editText == etGiftValue) {
                                digitType = "Q";
                            } else if (editText == edPrezzo) {
                                digitType = "P";
                            } else {
                                // Discount fields are passed through the sign rule, so with
                                // no_surcharge set, typing 5 becomes -5.0 before it is formatted.
                                valueString = manageSconti(editText);
                            }
                            editText.setText(UtilityClass.format(valueString, UtilityClass.getDigits(digitType)).trim());
                        }
                    } catch (NumberFormatException e) {
                    }
                }
            }
        };
        // This must run after focusChangeListener is created above, or every field would receive a
        // null listener.
        addDecimalFormatListener(edPrezzo);
        addDecimalFormatListener(edScont1);
        addDecimalFormatListener(edScont2);
        addDecimalFormatListener(edScont3);
        addDecimalFormatListener(edScont4);
        addDecimalFormatListener(edScont5);
        addDecimalFormatListener(edQta);
        addDecimalFormatListener(etGiftValue);

        if (null != btnPrize) {
            btnPrize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    unitPriceCalculator();
                }
            });
        }

        if (txOpenDetail != null) {
            txOpenDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the balance detail with mBalanceData, which fillFields loads; the
                    // click is ignored when there is no article code.
                    if (null != mCacodice &&
                            !mCacodice.equalsIgnoreCase("")) {
                        FragmentVisualizer tmp = FragmentVisualizer.newInstance(0, 0, getString(R.string.tx_store_balance_title),
                                "ArticoliAnagFragmentDetail", null, null);
                        ArticoliAnagFragmentDetail article_fragment = ArticoliAnagFragmentDetail.newInstance(mBalanceData, "InsSingleLineFragment");
                        // The visualizer is shown first and the article fragment is set as its
                        // child afterwards.
                        tmp.show(((main_activity) mContext).getSupportFragmentManager().beginTransaction(), "FragmentVisualizer");
                        tmp.setChildFragment(article_fragment);
                    }
                }
            });
        }
        if (txSincro != null) {
            txSincro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mCacodice &&
                            !mCacodice.equalsIgnoreCase("")) {
                        // Yes/no dialog registered under the tag "GenericChooseDialogFragment";
                        // both buttons find and dismiss it by that tag.
                        View view1 = UtilityClass.createGenericDialog(
                                mContext,
                                null,
                                R.layout.genericdialog_layout,
                                getString(R.string.msg_sincro_single_item),
                                2,
                                new String[]{getString(R.string.txTextYesProfilo), getString(R.string.txTextNoProfilo)},
                                false,
                                "GenericChooseDialogFragment"
                        );
                        Button btn_yes = (Button) view1.findViewById(R.id.BtnDialog1);
                        Button btn_no = (Button) view1.findViewById(R.id.BtnDialog2);
                        btn_yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Resetting the step to 0 makes updateDatiArticolo start with the
                                // article download; without it a second sync would skip or stop.
                                position = 0;
                                updateDatiArticolo(mCacodice);
                                DialogFragment fragment = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().
                                        findFragmentByTag("GenericChooseDialogFragment");
                                fragment.dismiss();
                            }
                        });
                        btn_no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogFragment fragment = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().
                                        findFragmentByTag("GenericChooseDialogFragment");
                                fragment.dismiss();
                            }
                        });
                    }
                }
            });
        }

        // The module version preference is parsed as a number. From 300.001 upward, an
        // "idsemaforo" value of "S" hides the on-hand value and the detail icon; any other value
        // shows both. Below that version only the on-hand value is made visible, and the detail
        // icon keeps its layout state.
        double version = UtilityClass.fromStringToDouble(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE));
        if (version >= 300.001) {
            String idsemaforo = UtilityClass.getPreferenceSel(mContext, "idsemaforo");
            if (idsemaforo != null && idsemaforo.equalsIgnoreCase("S")) {
                if (txValueOnHand != null) {
                    txValueOnHand.setVisibility(View.INVISIBLE);
                }
                if (txOpenDetail != null) {
                    txOpenDetail.setVisibility(View.INVISIBLE);
                }
            } else {
                if (txValueOnHand != null) {
                    txValueOnHand.setVisibility(View.VISIBLE);
                }
                if (txOpenDetail != null) {
                    txOpenDetail.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (txValueOnHand != null) {
                txValueOnHand.setVisibility(View.VISIBLE);
            }
        }

        // Order matters: both watchers must exist before fillFields, so that filling a positive
        // quantity sets the latch and reprices. setEditPrzSc runs after fillFields, so filling
        // price and discounts does not yet fire the total watcher.
        setTextWatch();
        setTextWatchQta();
        fillFields();
        // The last-price switch is set only here, after fillFields may already have priced the
        // line with the switch unchecked.
        checkFlagUltprz();
        setEditPrzSc();
        setHandlers();
        checkCustomKey();
        // Reprices once more for a positive quantity, now with the last-price switch and the
        // editable fields set up, so the shown price reflects the configured switch state.
        if (edQta != null && !edQta.getText().toString().isEmpty() && UtilityClass.fromStringToDouble(edQta.getText().toString().trim()) > 0) {
            unitPriceCalculator();
        }
    }

    /**
     * Null, empty or "S" shows the gift switch and hides the gift quantity field. "N" hides both
     * but keeps the switch's space (INVISIBLE). "E" replaces the switch with the gift quantity
     * field and its label. Any other value leaves the views unchanged.
     */
    private void setGiftVisibility(String idattoma){
        if (idattoma == null || idattoma.isEmpty() || idattoma.equalsIgnoreCase("S")){
            etGiftValue.setVisibility(View.GONE);
            tvGiftLabel.setVisibility(View.GONE);
            giftSpace.setVisibility(View.VISIBLE);
            chkOmag.setVisibility(View.VISIBLE);
        } else if (idattoma.equalsIgnoreCase("N")){
            etGiftValue.setVisibility(View.GONE);
            tvGiftLabel.setVisibility(View.GONE);
            giftSpace.setVisibility(View.INVISIBLE);
            chkOmag.setVisibility(View.INVISIBLE);
        } else if (idattoma.equalsIgnoreCase("E")){
            etGiftValue.setVisibility(View.VISIBLE);
            tvGiftLabel.setVisibility(View.VISIBLE);
            giftSpace.setVisibility(View.GONE);
            chkOmag.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores null, because some fields may be missing from the layout.
     */
    private void addDecimalFormatListener(final View field) {
        if (field != null) {
            field.setOnFocusChangeListener(focusChangeListener);
        }
    }

    /**
     * A null argument is ignored, so an item already set stays in place. Article fields are copied
     * only in onCreate, so this must be called before then.
     */
    public void setItem(ItemModel item) {
        if (item != null) {
            this.item = item;
        }
    }

    /**
     * Copies the item's stored values into the views, loads the stock balance and the image,
     * builds the unit list, and shows the quantity on open documents. The views used here are not
     * checked for null.
     */
    private void fillFields() {
        if (null != item) {
            txCodart.setText(item.getCacodice());
            txDesart.setText(item.getArdesart());
            edUnimis.setText(item.getArunmis1());
            // The quantity watcher is already attached, so this setText can set the latch and
            // reprice the line.
            edQta.setText(item.getQtamov());
            etGiftValue.setText(item.getQtagifted());
            // Baselines for the parent's total update, taken before the user edits anything.
            oldQta = UtilityClass.fromStringToDouble(item.getQtamov());
            oldQtaGifted = UtilityClass.fromStringToDouble(item.getQtagifted());
            String prezzo = item.getMvprezzo();
            String scont1 = item.getMvscont1();
            String scont2 = item.getMvscont2();
            String scont3 = item.getMvscont3();
            String scont4 = item.getMvscont4();
            String scont5 = item.getMvscont5();
            // Null stored values are formatted as empty strings, so the field shows whatever
            // format returns for "".
            edPrezzo.setText(UtilityClass.format(prezzo != null ? prezzo : "", UtilityClass.getDigits("P")).trim());
            edScont1.setText(UtilityClass.format(scont1 != null ? scont1 : "", UtilityClass.getDigits("S")).trim());
            edScont2.setText(UtilityClass.format(scont2 != null ? scont2 : "", UtilityClass.getDigits("S")).trim());
            edScont3.setText(UtilityClass.format(scont3 != null ? scont3 : "", UtilityClass.getDigits("S")).trim());
            edScont4.setText(UtilityClass.format(scont4 != null ? scont4 : "", UtilityClass.getDigits("S")).trim());
            edScont5.setText(UtilityClass.format(scont5 != null ? scont5 : "", UtilityClass.getDigits("S")).trim());
            edColli.setText(item.getAdnumcol());
            edNote.setText(item.getArdessup());
            txDeslis.setText(item.getAddeslis());
            String adflomag = item.getAdflomag();

            // Stored gift codes "S", "I" and "E" all turn the switch on, but mOmaggio then takes
            // the configured gift value rather than the stored code.
            if (adflomag != null && (adflomag.equalsIgnoreCase("S") ||
                    adflomag.equalsIgnoreCase("I") ||
                    adflomag.equalsIgnoreCase("E"))) {
                chkOmag.setChecked(true);
                mOmaggio = mFlomagyes;
            } else {
                chkOmag.setChecked(false);
                mOmaggio = "N";
            }
            // The extractor must be given the article code, database and context before
            // getBalanceRecord returns this article's record with the "currentExistence" and
            // "currentAvailability" keys.
            balanceExtractor.setParameter(mCacodice, mDbase, mContext);
            mBalanceData = balanceExtractor.getBalanceRecord();
            txValueOnHand.setText(mRes.getString(R.string.on_hand_comma, UtilityClass.format(mBalanceData.get("currentExistence"), UtilityClass.getDigits("Q")).trim()));
            // The on-hand value is shown in green or red depending on its sign.
            UtilityClass.setColorPositiveNegative(mBalanceData.get("currentExistence"), txValueOnHand, mRes, R.color.mnt_green, R.color.it_red);
            UtilityClass.setSemaphore(mContext, UtilityClass.fromStringToDouble(mBalanceData.get("currentAvailability")), item.getSemaforo(), txValueAvailability, mContext.getString(R.string.dispo_comma, ""));
            // The "detarti" profile value "S" shows the image area and loads the image; any other
            // value hides it.
            if (mRec.get("detarti").equalsIgnoreCase("S")) {
                imgContainer.setVisibility(View.VISIBLE);
                getArticoliFiles();
            } else {
                imgContainer.setVisibility(View.GONE);
            }
            manageChangeUniMis(mUnmis1, mUnmis2, mCaunimis, mSettedUm);
            setMovoff();
        }
    }

    /**
     * Builds the unit list with the alternative unit first, then unit 1, then unit 2, but moves
     * the unit equal to settedUm to the front so the spinner opens on it. For example, alternative
     * "A", unit 1 "B", unit 2 "C" and settedUm "B" give ["B","A","C"]. Empty or null units are
     * skipped, and duplicates are not removed.
     */
    private void manageChangeUniMis(String unmis1, String unmis2, String caunimis, String settedUm) {
        final List<String> uniMisList = new ArrayList<>();
        if (null != caunimis && !caunimis.equalsIgnoreCase("")) {
            uniMisList.add(caunimis);
        }
        if (null != unmis1 && !unmis1.equalsIgnoreCase("")) {
            if (null != settedUm && settedUm.equalsIgnoreCase(unmis1)) {
                uniMisList.add(0, unmis1);
            } else {
                uniMisList.add(unmis1);
            }
        }
        if (null != unmis2 && !unmis2.equalsIgnoreCase("")) {
            if (null != settedUm && settedUm.equalsIgnoreCase(unmis2)) {
                uniMisList.add(0, unmis2);
            } else {
                uniMisList.add(unmis2);
            }
        }
        ArrayAdapter<String> tmporderAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, uniMisList);
        tmporderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        if (null != spEditUniMis) {
            spEditUniMis.setAdapter(tmporderAdapter);
            // A Spinner reports its initial selection, so this runs once on setup. When settedUm
            // matched an entry, that entry is first and the quantity is not cleared.
            spEditUniMis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    String uni = uniMisList.get(pos);
                    if (!uni.equalsIgnoreCase(mSettedUm)) {
                        mSettedUm = uni;
                        // Clearing the quantity makes the quantity watcher run, which reprices at
                        // zero quantity if the latch is already set.
                        edQta.setText("");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    return;
                }
            });
        }
    }

    /**
     * An aggregate query with no GROUP BY always returns one row, so the label is shown whenever
     * the query runs; when no document line matches, SUM yields SQL NULL.
     */
    public void setMovoff() {
        Cursor cursor = getMovoff();
        if (cursor.moveToFirst()) {
            txMovoff.setVisibility(View.VISIBLE);
            String movoff = cursor.getString(cursor.getColumnIndex("adqtamov"));
            String str = mRes.getString(R.string.txLblInsartMovoff,
                    UtilityClass.format(movoff, UtilityClass.getDigits("Q")));
            txMovoff.setText(str);
        }
        // The cursor is closed here whether or not a row was read.
        cursor.close();
    }

    public Cursor getMovoff() {
        // Net quantity of this article on local documents in the "B", "D" or "P" state for the
        // current profile. A reason with "+" adds the quantity and any other value subtracts it,
        // so rows of 5 with "+" and 2 with "-" give 3. The idflcasc <> '' filter also removes rows
        // with no matching reason, because NULL <> '' is not true. String values are escaped; the
        // profile id is concatenated as is.
        String query = "Select SUM(CASE idflcasc WHEN '+' THEN adqtamov ELSE -1 * adqtamov END) as adqtamov" +
                " from doc_local" +
                " LEFT OUTER JOIN cloudcau" +
                " ON adcodcau = idcodcau AND doc_local.itprofilo = cloudcau.itprofilo" +
                " WHERE adcodice = " + DatabaseUtils.sqlEscapeString(mCacodice) +
                " AND (ad_stato = " + DatabaseUtils.sqlEscapeString("B") +
                " OR ad_stato = " + DatabaseUtils.sqlEscapeString("D") +
                " OR ad_stato = " + DatabaseUtils.sqlEscapeString("P") + ")" +
                " AND doc_local.itprofilo = " + mRec.get("_id") +
                " AND idflcasc <> ''";

        return mDbase.execQuery(query);
    }

    /**
     * Flag "X" hides the last-price switch while keeping its space, and "S" or "N" show it. All
     * three apply the initial checked state, which pricing reads through isChecked. Other values
     * leave the switch unchanged, and mFlultcos must be non-null.
     */
    public void checkFlagUltprz() {
        if (mFlultcos.equalsIgnoreCase("X")) {
            chkUltprz.setVisibility(View.INVISIBLE);
            chkUltprz.setChecked(mActcheckUltprz);
        } else if (mFlultcos.equalsIgnoreCase("S")) {
            chkUltprz.setVisibility(View.VISIBLE);
            chkUltprz.setChecked(mActcheckUltprz);
        } else if (mFlultcos.equalsIgnoreCase("N")) {
            chkUltprz.setVisibility(View.VISIBLE);
            chkUltprz.setChecked(mActcheckUltprz);
        }
    }

    /**
     * Recomputes the line total from the price, the sign-adjusted discounts and the quantity each
     * time a watched field changes; a fifth discount is included only when that flag is "S". The
     * watcher itself is passed to calcolaTotaleRiga along with the fields.
     */
    public void setTextWatch() {
        mTxTotRiga = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (mFlscont5.equalsIgnoreCase("S")) {
                    String prezzo = String.valueOf(UtilityClass.fromStringToDouble(edPrezzo.getText().toString()));
                    String scont1 = manageSconti(edScont1);
                    String scont2 = manageSconti(edScont2);
                    String scont3 = manageSconti(edScont3);
                    String scont4 = manageSconti(edScont4);
                    String scont5 = manageSconti(edScont5);
                    String qta = String.valueOf(UtilityClass.fromStringToDouble(edQta.getText().toString()));
                    mTotrig = UtilityClass.calcolaTotaleRiga(prezzo, scont1, scont2, scont3, scont4, scont5, qta, edScont1, edScont2, edScont3, edScont4, edScont5, mTxTotRiga);
                    // A result that already contains a comma is shown as returned; otherwise it is
                    // formatted with the "P" digit setting.
                    if (mTotrig.contains(",")) {
                        txTotriga.setText(mTotrig);
                    } else {
                        txTotriga.setText(UtilityClass.format(mTotrig, UtilityClass.getDigits("P")));
                    }
                } else {
                    String prezzo = String.valueOf(UtilityClass.fromStringToDouble(edPrezzo.getText().toString()));
                    String scont1 = manageSconti(edScont1);
                    String scont2 = manageSconti(edScont2);
                    String scont3 = manageSconti(edScont3);
                    String scont4 = manageSconti(edScont4);
                    String qta = String.valueOf(UtilityClass.fromStringToDouble(edQta.getText().toString()));
                    mTotrig = UtilityClass.calcolaTotaleRiga(prezzo, scont1, scont2, scont3, scont4, qta, edScont1, edScont2, edScont3, edScont4, mTxTotRiga);
                    if (mTotrig.contains(",")) {
                        txTotriga.setText(mTotrig);
                    } else {
                        txTotriga.setText(UtilityClass.format(mTotrig, UtilityClass.getDigits("P")));
                    }
                }
                // The VAT amount is the displayed total times the rate divided by 100, so a total
                // of 200 at rate 22 gives 44.0. A parse failure leaves that factor at 0.
                double totriga = 0.00;
                double iva = 0.00;
                try {
                    totriga = UtilityClass.fromStringToDouble(txTotriga.getText().toString());
                } catch (NumberFormatException e) {
                }
                try {
                    iva = UtilityClass.fromStringToDouble(getVatValue());
                } catch (NumberFormatException e) {
                }
                mImpiva = String.valueOf((totriga * iva) / 100);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        };
    }

    /**
     * Tracks the quantity. beforeTextChanged records the old value; once a positive quantity has
     * been seen, every later change reprices the line. Until then, a change in value clears the
     * price, discounts, total, list description and mPrice so that no stale price stays next to a
     * new quantity.
     */
    public void setTextWatchQta() {
        txQta = new TextWatcher() {
            double old_value;

            @Override
            public void afterTextChanged(Editable s) {
                if (!quantityChangedOnce) {
                    // The latch is only ever set here, never reset, so after one positive quantity
                    // even clearing the field triggers repricing instead of the reset branch.
                    quantityChangedOnce = !quantityChangedOnce && edQta != null && !edQta.getText().toString().trim().isEmpty() && UtilityClass.fromStringToDouble(edQta.getText().toString().trim()) > 0;
                }
                if (quantityChangedOnce) {
                    unitPriceCalculator();
                }

                // Once the latch is set, the second condition is false, so the reset runs only
                // through the programmaticchange check.
                if ((programmaticchange && edQta.getText().toString().isEmpty()) ||
                        ((UtilityClass.fromStringToDouble(edQta.getText().toString()) != old_value)
                                && !quantityChangedOnce)) {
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

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Stores the value before the edit so afterTextChanged can tell whether the number
                // really changed.
                old_value = UtilityClass.fromStringToDouble(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        };
        // Attached once, before fillFields, so programmatic sets of the quantity also go through
        // this watcher.
        edQta.addTextChangedListener(txQta);
    }

    /**
     * The total watcher is removed from the price and the first four discounts before being added
     * back, so calling this again does not attach it twice to those fields.
     */
    public void setEditPrzSc() {
        edPrezzo.removeTextChangedListener(mTxTotRiga);
        edScont1.removeTextChangedListener(mTxTotRiga);
        edScont2.removeTextChangedListener(mTxTotRiga);
        edScont3.removeTextChangedListener(mTxTotRiga);
        edScont4.removeTextChangedListener(mTxTotRiga);
        // With the fifth discount enabled, the price becomes editable (signed) under price-edit
        // flag "P" or "E", and the fifth discount is always shown and watched; discounts 1 to 4
        // are not enabled in this branch.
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
            // Without the fifth discount, "P" or "E" make the price editable (unsigned), and "S"
            // or "E" make discounts 1 to 4 editable and signed. Only editable fields get the total
            // watcher.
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
     * Loads the article image from the app's external Pictures directory. An empty "imagepath"
     * profile value uses the "idhoc/immagini" subfolder; otherwise the configured folder is used.
     * A name that is empty or the literal text "null" shows nothing.
     */
    public void getArticoliFiles() {
        if (null != mImgart && !mImgart.equalsIgnoreCase("") && !mImgart.equalsIgnoreCase("null")) {
            File mFile;
            String imageroot;

            if (mRec.get("imagepath").equalsIgnoreCase("")) {
                imageroot = "idhoc";
                mFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + imageroot + "/immagini/" + mImgart);
            } else {
                imageroot = mRec.get("imagepath");
                mFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + imageroot + "/" + mImgart);
            }
            if (mFile.exists()) {
                imgArt.setImageURI(Uri.fromFile(mFile));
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

    /**
     * Applies the no_surcharge sign rule to a field's value: with the flag set, 10 becomes -10.0
     * and -3 stays -3.0; without it the value is kept. A zero value returns the parsed number as
     * text, for example "0.0".
     */
    private String manageSconti(EditText field) {
        try {
            double sconto = UtilityClass.fromStringToDouble(field.getText().toString());

            if (0 != sconto) {
                sconto = noMaggiorazioniIsEnabled ? -1.00 * Math.abs(sconto) : sconto;
                return String.valueOf(sconto);
            }
        } catch (NumberFormatException e) {

        }
        return String.valueOf(UtilityClass.fromStringToDouble(field.getText().toString()));
    }

    /**
     * The same sign rule for a discount that is already numeric, used on discounts coming from a
     * price result.
     */
    private String manageSconti(double sconto) {
        if (0 != sconto) {
            sconto = noMaggiorazioniIsEnabled ? -1d * Math.abs(sconto) : sconto;
            return String.valueOf(sconto);
        }
        return String.valueOf(sconto);
    }

    /**
     * Callbacks for the sync chain. callSincroLotti is handed to the article download and calls
     * updateDatiArticolo again, which at step 1 starts the lot download. refreshInsSingleHandler
     * is handed to that download and refills the fields.
     */
    private void setHandlers() {
        refreshInsSingleHandler = new ExecuteParseHandler() {

            @Override
            public void exec(String arg1, String arg2) {
                if (null != mCacodice &&
                        !mCacodice.equalsIgnoreCase("")) {
                    fillFields();
                }
            }
        };

        callSincroLotti = new ExecuteParseHandler() {

            @Override
            public void exec(String arg1, String arg2) {
                if (null != mCacodice &&
                        !mCacodice.equalsIgnoreCase("")) {
                    updateDatiArticolo(mCacodice);
                }
            }
        };
    }


    /**
     * When the "customkey" preference is "desup", tapping the description opens a dialog to edit
     * it, limited to 40 characters. OK stores the text in mDesart and the label; Cancel changes
     * nothing.
     */
    private void checkCustomKey() {
        customKeyValue = UtilityClass.getPreferenceSel(mContext, "customkey");
        if (customKeyValue != null && customKeyValue.equalsIgnoreCase("desup")) {
            txDesart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!txCodart.getText().toString().isEmpty() && !txCodart.getText().toString().equalsIgnoreCase("")) {
                        View tmpDialogLayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_insert_text, null);
                        final EditText edText = (EditText) tmpDialogLayout.findViewById(R.id.ed_insert_text);
                        edText.setText(txDesart.getText().toString());
                        edText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                        builder.setView(tmpDialogLayout)
                                .setTitle(R.string.change_description_dialog_title)
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                })
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        mDesart = edText.getText().toString();
                                        txDesart.setText(mDesart);
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        // Not cancelable, so the dialog closes only through its OK or Cancel
                        // button.
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
            });
        }
    }

    /**
     * Collects the five discount values, counting a missing field as 0, and checks them against
     * 9999.99, the limit that checkQuantity's message shows as "9.999,99".
     */
    private boolean isDiscountOverLimit() {
        final List<Double> list = new ArrayList<>();
        list.add(edScont1 != null ? UtilityClass.fromStringToDouble(edScont1.getText().toString()) : 0);
        list.add(edScont2 != null ? UtilityClass.fromStringToDouble(edScont2.getText().toString()) : 0);
        list.add(edScont3 != null ? UtilityClass.fromStringToDouble(edScont3.getText().toString()) : 0);
        list.add(edScont4 != null ? UtilityClass.fromStringToDouble(edScont4.getText().toString()) : 0);
        list.add(edScont5 != null ? UtilityClass.fromStringToDouble(edScont5.getText().toString()) : 0);
        return UtilityClass.isOverLimit(list, 9999.99);
    }

    public void setOrderList(List<ItemModel> orderList) {
        this.orderList = orderList;
    }

    /**
     * Entry point for saving the line. It rejects the line when both quantity and gift quantity
     * are zero, then rejects discounts over the limit, and otherwise saves. For example, quantity
     * 0 with gift quantity 2 is accepted.
     */
    public void checkQuantity() {
        double tmpQta = UtilityClass.fromStringToDouble(edQta.getText().toString());
        double qtaGifted = UtilityClass.fromStringToDouble(etGiftValue.getText().toString());
        String message;
        if (0 == tmpQta && qtaGifted == 0) {
            message = mRes.getString(R.string.msg_quantity_different, "0");
            UtilityClass.callAlertDialog(mRes.getString(android.R.string.dialog_alert_title), message, mContext);
        } else if (isDiscountOverLimit()) {
            message = mRes.getString(R.string.discount_limit, "9.999,99");
            UtilityClass.callAlertDialog(mRes.getString(android.R.string.dialog_alert_title), message, mContext);
        } else {
            addDetailedItem();
        }
    }

    /**
     * Decides from a code returned by checkIfCalcPrez whether the typed price and discounts
     * override freshly computed ones. It then writes everything into the item, updates the
     * parent's totals and list, and returns to the "item_group" view.
     */
    private void addDetailedItem() {
        String prezzo = "";
        String sconto1 = "";
        String sconto2 = "";
        String sconto3 = "";
        String sconto4 = "";
        String impiva = "";
        String totriga = "";
        String resultCustom = null;

        // Snapshot of the previous pricing result, taken before mPrice is replaced below, so the
        // check compares the user's edits with the price that was shown.
        PriceResult tmpPrice = mPrice;
        resultCustom = UtilityClass.checkIfCalcPrez(tmpPrice, UtilityClass.getQuantityMoved(edPrezzo.getText().toString(), ""), edScont1.getText().toString().isEmpty() ? "" : manageSconti(edScont1));

        // Reprices at the current quantity by the same two routes as unitPriceCalculator, so
        // mPrice is filled before its getters are read below.
        if (null != mTipnom && !mTipnom.isEmpty()) {
            CalcPrezzoArticolo();
        } else {
            edColli.setText(UtilityClass.calcolaColli(mDbase, mCacodice, mSettedUm, String.valueOf(UtilityClass.fromStringToDouble(edQta.getText().toString())), mRec.get("_id")));
            mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit, mContext), mSettedUm, String.valueOf(UtilityClass.fromStringToDouble(edQta.getText().toString())), UtilityClass.getDataForQuery(mData), mTeslis, mAppgen, mAsslis, getVatValue(), chkUltprz.isChecked(), mRec, item.getCacodice(), mTipcon, mCodcon, mDbase, mArprezum, item.getArunmis1(), mUnmis2, mCaunimis, mArmoltip, mAroperat, mCamoltip, mCaoperat, mCodart, mPeriva, null);
        }
        if (null != resultCustom && !resultCustom.isEmpty()) {
            boolean overwriteAll = false;
            boolean overwritePrize = false;
            // "AS", "NS" and "NN" keep the typed price; "AP", "NP" and "NN" keep the typed
            // discounts 1 to 4. Any other non-empty code takes all values from mPrice.
            if (resultCustom.equalsIgnoreCase("AS") ||
                    resultCustom.equalsIgnoreCase("NS") ||
                    resultCustom.equalsIgnoreCase("NS") ||
                    resultCustom.equalsIgnoreCase("NN")) {
                overwritePrize = true;
            }
            if (resultCustom.equalsIgnoreCase("AP") ||
                    resultCustom.equalsIgnoreCase("NP") ||
                    resultCustom.equalsIgnoreCase("NN")) {
                overwriteAll = true;
            }
            // Each value comes either from the field, passed through the sign rule for discounts,
            // or from the new pricing result.
            prezzo = overwritePrize ? String.valueOf(UtilityClass.fromStringToDouble(edPrezzo.getText().toString())) : String.valueOf(mPrice.getPrezzo());
            sconto1 = overwriteAll ? manageSconti(edScont1) : String.valueOf(mPrice.getSconto1());
            sconto2 = overwriteAll ? manageSconti(edScont2) : String.valueOf(mPrice.getSconto2());
            sconto3 = overwriteAll ? manageSconti(edScont3) : String.valueOf(mPrice.getSconto3());
            sconto4 = overwriteAll ? manageSconti(edScont4) : String.valueOf(mPrice.getSconto4());


            // When something typed overrides the price result, the total and VAT are recalculated
            // from the chosen price, discounts, quantity, VAT rate and typed fifth discount;
            // otherwise the price result's own total and VAT are used.
            if (overwritePrize || overwriteAll) {
                // Discounts from the price result also pass through the sign rule before
                // recalculation.
                double mSconto1 = overwriteAll ? UtilityClass.fromStringToDouble(manageSconti(edScont1)) : UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto1()));
                double mSconto2 = overwriteAll ? UtilityClass.fromStringToDouble(manageSconti(edScont2)) : UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto2()));
                double mSconto3 = overwriteAll ? UtilityClass.fromStringToDouble(manageSconti(edScont3)) : UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto3()));
                double mSconto4 = overwriteAll ? UtilityClass.fromStringToDouble(manageSconti(edScont4)) : UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto4()));

                double calc[] = UtilityClass.ricalcolaTotRiga(UtilityClass.fromStringToDouble(prezzo), mSconto1, mSconto2, mSconto3, mSconto4,
                        UtilityClass.fromStringToDouble(getVatValue()), UtilityClass.fromStringToDouble(edQta.getText().toString()),
                        UtilityClass.fromStringToDouble(manageSconti(edScont5)));
                // The recalculated line total is the first element of the returned array.
                mTotriga = calc[0];
                mImpoiva = UtilityClass.ricalcolaImpiva(mTotriga, UtilityClass.fromStringToDouble(getVatValue()));

                totriga = String.valueOf(mTotriga);
                impiva = String.valueOf(mImpoiva);
            } else {
                totriga = String.valueOf(mPrice.getTotriga());
                impiva = String.valueOf(mPrice.getImpiva());
            }
        } else {
            prezzo = "0.0";
            sconto1 = "0.0";
            sconto2 = "0.0";
            sconto3 = "0.0";
            sconto4 = "0.0";
            totriga = "0.0";
            impiva = "0.0";
        }
        // Empty strings are stored as "0.0", and numeric fields are normalised by parsing and
        // converting back to text.
        if (null != item) {
            item.setMvprezzo(prezzo.isEmpty() ? "0.0" : prezzo);
            item.setMvscont1(sconto1.isEmpty() ? "0.0" : sconto1);
            item.setMvscont2(sconto2.isEmpty() ? "0.0" : sconto2);
            item.setMvscont3(sconto3.isEmpty() ? "0.0" : sconto3);
            item.setMvscont4(sconto4.isEmpty() ? "0.0" : sconto4);
            // The fifth discount and the package count always come from their fields, whatever
            // code was returned.
            item.setMvscont5(edScont5.getText().toString().isEmpty() ? "0.0" : String.valueOf(UtilityClass.fromStringToDouble(edScont5.getText().toString())));
            item.setAdnumcol(edColli.getText().toString().isEmpty() ? "0.0" : String.valueOf(UtilityClass.fromStringToDouble(edColli.getText().toString())));
            item.setQtamov(String.valueOf(UtilityClass.fromStringToDouble(edQta.getText().toString())));
            item.setQtagifted(String.valueOf(UtilityClass.fromStringToDouble(etGiftValue.getText().toString())));
            item.setAdnetrig(totriga.isEmpty() ? "0.0" : totriga);
            item.setAdimpiva(impiva.isEmpty() ? "0.0" : impiva);
            item.setAdcodiva(mCodiva == null ? "" : mCodiva);
            item.setAdcodart(mCodart == null ? "" : mCodart);
            // The list code, contract and list description come from the new pricing result;
            // mPrice must be non-null here.
            item.setAdcodlis(mPrice.getLissco() != null ? mPrice.getLissco() : "");
            item.setAdcontra(mPrice.getContra() != null ? mPrice.getContra() : "");
            item.setAddeslis(mPrice.getDeslis() != null ? mPrice.getDeslis() : "");
            item.setAdflomag(mOmaggio != null ? mOmaggio : "");
            item.setArperiva(mPeriva);
            if (null != edNote) {
                item.setArdessup(edNote.getText().toString());
            }
        }
        // The parent list fragment is looked up by the "item_group" tag in the parent fragment's
        // child manager, so this fragment must be nested inside a parent fragment.
        MultipleInsFragment mParent = (MultipleInsFragment) getParentFragment().getChildFragmentManager().findFragmentByTag("item_group");
        if (mParent != null) {
            mParent.addItem(item);
            // Old and new values are passed so the parent can adjust its running totals, once for
            // the normal quantity and once (flag true) for the gift quantity.
            mParent.updateTotalQuantity(oldQta, UtilityClass.fromStringToDouble(edQta.getText().toString()), item.getArunmis1(), false);
            mParent.updateTotalQuantity(oldQtaGifted, UtilityClass.fromStringToDouble(etGiftValue.getText().toString()), item.getArunmis1(), true);
            mParent.updateItemListView(orderList, 2, false);
        }
        // Cleared so that the next edit prices from scratch.
        mPrice = null;

        // The parent fragment is cast to FragmentVisualizer, which is asked to switch back to the
        // "item_group" child.
        FragmentVisualizer child = (FragmentVisualizer) getParentFragment();
        if (child != null) {
            child.callBackFragment("item_group");
        }
    }

    /**
     * Prices the line against the profile's base price list instead of the client's list. It reads
     * the base list and application mode from the cloud reason table for this profile, which also
     * overwrites mAppgen.
     */
    public void CalcPrezzoArticolo() {
        try {
            Cursor c = mDbase.execQuery(
                    mDbase.getCloudCauTable(),
                    new String[]{"idlisbas", "idappgen"},
                    "itprofilo=?",
                    new String[]{mRec.get("_id")}, null, null, null, mRec.get("_id")
            );

            if (c.moveToFirst()) {
                mListinoBase = c.getString(c.getColumnIndex("idlisbas"));
                mAppgen = c.getString(c.getColumnIndex("idappgen"));
            }
            c.close();

            String newKey = null;
            // For mode "R" with a non-empty base list, the list entry is appended to the article
            // key: key "X^1;" with list "L1" gives "X^1;LSCODLIS^L1;", which splits into
            // ["X^1","LSCODLIS^L1"]. Each call starts again from mArtKey, so entries do not build
            // up.
            if (null != mAppgen && mAppgen.equalsIgnoreCase("R") && !mListinoBase.equalsIgnoreCase("")) {
                newKey = mArtKey + "LSCODLIS^" + mListinoBase + ";";
            }
            // Without a base price list newKey stays null and the article key split is kept
            if (newKey != null) {
                mArtKeySplit = newKey.split(";");
            }

            // The package count is recalculated for the current unit and quantity before pricing.
            edColli.setText(UtilityClass.calcolaColli(mDbase, mCacodice, mSettedUm, String.valueOf(UtilityClass.fromStringToDouble(edQta.getText().toString())), mRec.get("_id")));
            // Unlike the client route, no client keys, list assignment or account data are passed,
            // and the last-price option is off.
            mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mContext), mSettedUm, String.valueOf(UtilityClass.fromStringToDouble(edQta.getText().toString())), UtilityClass.getDataForQuery(mData), mListinoBase, mAppgen, "", getVatValue(), false, mRec, item.getCacodice(), "", "", mDbase, mArprezum, item.getArunmis1(), mUnmis2, mCaunimis, mArmoltip, mAroperat, mCamoltip, mCaoperat, mCodart, mPeriva, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reprices the line for the current quantity and unit, by base list when a nomenclature type
     * is set and by client otherwise, and then copies the result into the fields.
     */
    private void unitPriceCalculator() {
        if (mTipnom != null && !mTipnom.equalsIgnoreCase("")) {
            CalcPrezzoArticolo();
        } else {
            edColli.setText(UtilityClass.calcolaColli(mDbase, mCacodice, mSettedUm, String.valueOf(UtilityClass.fromStringToDouble(edQta.getText().toString())), mRec.get("_id")));
            mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit, mContext), mSettedUm, String.valueOf(UtilityClass.fromStringToDouble(edQta.getText().toString())), UtilityClass.getDataForQuery(mData), mTeslis, mAppgen, mAsslis, getVatValue(), chkUltprz.isChecked(), mRec, item.getCacodice(), mTipcon, mCodcon, mDbase, mArprezum, item.getArunmis1(), mUnmis2, mCaunimis, mArmoltip, mAroperat, mCamoltip, mCaoperat, mCodart, mPeriva, null);
        }
        // The pricing result is read without a null check, so both routes must produce one.
        mCodlis = mPrice.getCodlis();
        mContra = mPrice.getContra();
        mLissco = mPrice.getLissco();
        mDeslis = mPrice.getDeslis();
        // With the fifth discount enabled, that field is reset to zero. Thousands dots are removed
        // and the decimal comma becomes a dot, so text formatted like "1.234,50" would become
        // "1234.50".
        if (mFlscont5.equalsIgnoreCase("S")) {
            String rigoarch5 = String.valueOf("0");
            rigoarch5 = UtilityClass.format(rigoarch5,
                    UtilityClass.getDigits("V")).replace(".", "").replace(",", ".");
            edScont5.setText(rigoarch5);
        }
        // These setText calls can fire the total watcher on editable fields, which refreshes the
        // total and VAT amount.
        UtilityClass.setPriceResult(edPrezzo, edScont1, edScont2, edScont3, edScont4, txTotriga, txDeslis, mPrice, null);
        // The discounts filled from the result are rewritten with the sign rule and the "S" digit
        // setting.
        edScont1.setText(UtilityClass.format(manageSconti(edScont1), UtilityClass.getDigits("S")).trim());
        edScont2.setText(UtilityClass.format(manageSconti(edScont2), UtilityClass.getDigits("S")).trim());
        edScont3.setText(UtilityClass.format(manageSconti(edScont3), UtilityClass.getDigits("S")).trim());
        edScont4.setText(UtilityClass.format(manageSconti(edScont4), UtilityClass.getDigits("S")).trim());
    }

    /**
     * Runs one step of the sync chain from position. At 0 it requests the article and parses it
     * into the articles table with callSincroLotti as the completion handler. At 1 it requests
     * lots changed since the profile's "datagglis" value, parses them into the lot table with
     * refreshInsSingleHandler, and moves to 2, after which calls do nothing.
     */
    private void updateDatiArticolo(String codice) {
        if (position == 0) {
            position = 1;
            try {
                // Every query value is URL-encoded with the app's encoding; the server base URL is
                // used as stored in the profile.
                String urlStr = mRec.get("serverurl") + "/servlet/getarticoli?Ute=" + java.net.URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                        + "&Pwd=" + java.net.URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP)
                        + "&CodAzi=" + java.net.URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                        + "&CodArt=" + java.net.URLEncoder.encode(codice, UtilityClass.ENCODING_UP);
                parser = new GenericXMLParser(getActivity(), "DB", 1, false, true, callSincroLotti, "Aggiornamento articolo", "Attendere aggiornmento in corso...", null, null);
                parser.parse(urlStr, mRec.get("_id"), mContext, mDbase.getArticoliTable(), mDbase, mDbase.getWritableDatabase());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (position == 1) {
            position = 2;
            // This value stays the URL if encoding throws; the parse still runs with it.
            String urlStr = "http://server.example";
            try {
                urlStr = mRec.get("serverurl") + "/servlet/getlotti?Ute=" + java.net.URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                        + "&Pwd=" + java.net.URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP)
                        + "&CodAzi=" + java.net.URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                        + "&DatAgg=" + java.net.URLEncoder.encode(mRec.get("datagglis"), UtilityClass.ENCODING_UP);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            parser = new GenericXMLParser(getActivity(), "DB", 1, false, true, refreshInsSingleHandler, "Aggiornamento lotti", "Attendere aggiornamento in corso...", null, null);
            parser.parse(urlStr, mRec.get("_id"), mContext, mDbase.getLottiArtTable(), mDbase, mDbase.getWritableDatabase());
        }
    }

    /**
     * A non-empty account VAT code means the account's VAT rate replaces the article's rate;
     * otherwise the article's rate is used.
     */
    private String getVatValue() {
        return accountVat != null && !accountVat.isEmpty() ? accountVatPer : mPeriva;
    }
}
