/*
 * Runs a dialog that starts a shopping cart for one customer or supplier: the user chooses the
 * account type and account, or gets them prefilled, then a document causal, then adds article rows
 * that are saved into the cart table. newInstance stores its arguments in static fields, and
 * onCreateDialog reads them to build the form. popolaTestataCarrello fills the header according to
 * the opening mode. Picking an account loads the causals still free for it, and picking a causal
 * loads its flags through checkDatiCausale. gestInsButton hands those flags and mOrderList to the
 * multiple-insert screen; saving writes mOrderList through writeCarrello and then refreshes the
 * other cart fragments.
 */
package com.evlatro.idhoc3;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.adapter.NewCarrelloDetAdapter;
import com.evlatro.idhoc3.adapter.SearchCliAdapter;
import com.evlatro.idhoc3.interfaces.CliForTable;

import java.util.ArrayList;

/**
 * Keeps its form state in instance fields, its account and causal keys in static fields, and
 * several open cursors that the listeners read later.
 */
public class NewCarrelloFragment extends DialogFragment {
    private View mContentView;
    Record mRec;
    static String mTitle;
    Fragment cauFragment,carFragment,detFragment;
    static String mBckText;
    static String mTipopen;
    static String mTipdoc;
    static String mCodcon;
    static String mTipcon;
    /**
     * Static like the other keys, so the helper passed to the latest newInstance serves every
     * instance.
     */
    static DatabaseHelper mDbase;

    Resources mRes;
    Context mContext;
    ListView mCarrelloList;
    Spinner spTipcon;
    Button btnInsmultiplo,btnInsCatalogo,btnUndo,btnSave;
    AutoCompleteTextView edCliente;
    Spinner edCausale;
    TextView txAndescri,txCadescri;
    String mAndescri,mCaudescri,mTeslis,mFlediprsc,mFlultcos,mFlEditum,mFlomagyes,mData;
    Cursor mClientiCursor,mDetailCliente,mDetailCausale;

    NewCarrelloDetAdapter mDocDetAdapter;
    SearchCliAdapter mCliAdapter;

    String mFlscont5 = "N"; //flag sconto 5
    String mFlnominativi;
    boolean isCheckedUltcos;//accettazione dei costi dell'ultimo documento
    /**
     * Maps the causal cursor columns to the two text views of tipdocu_list_item; both causal
     * spinner adapters use this pair.
     */
    private String[] fromloc = {"idcodcau","iddescri"};
    private int[] to = {R.id.txTipdocuTipItemList,R.id.txTipdocuDesItemList};
    /**
     * The rows shown in the list and written on save; addItemToList replaces the instance, and
     * gestInsButton passes the current one to the insert screen.
     */
    ArrayList<Record> mOrderList = new ArrayList<Record>();
    static String mTipnom;

    Cursor mCarrello,mCausaliCursor;


    /**
     * Arguments go into static fields, so every instance shares them until the next call. A null
     * or empty tipcon clears mTipcon, so the type can be chosen again.
     */
    public static NewCarrelloFragment newInstance(String tipcon,String codcon,String codcau,String tipopen, String title,
                                                  String backText, DatabaseHelper dbase) {
        NewCarrelloFragment fragment = new NewCarrelloFragment();
        mTitle = title;
        mBckText = backText;
        mDbase = dbase;
        mTipdoc= codcau;
        mCodcon = codcon;
        if(tipcon != null && !tipcon.equalsIgnoreCase(""))
            mTipcon= tipcon;
        else
            mTipcon= "";
        // Only "L" and "E" are handled by popolaTestataCarrello; any other mode leaves the header
        // empty and the search unset.
        mTipopen = tipopen;
        return fragment;
    }
    public NewCarrelloFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            // We have different layouts, and in one of them this
            // fragment's containing frame doesn't exist.  The fragment
            // may still be created from its saved state, but there is
            // no reason to try to create its view hierarchy because it
            // won't be displayed.  Note this is not needed -- we could
            // just run the code below, where we would create and return
            // the view hierarchy; it would just never be used.
            return null;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int deviceWidth = metrics.widthPixels;
        int deviceHeight = metrics.heightPixels;
        final Dialog dialog = new Dialog(getActivity(), R.style.NewDocTheme);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window spans the full screen height and the screen width less 20 pixels, anchored to
        // the bottom edge.
        dialog.getWindow().setLayout(deviceWidth-20,deviceHeight);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        mContext = getActivity();
        mRes = getActivity().getResources();
        // The profile record's "_id" is passed to every query and insert below, so all data is
        // scoped to the current profile.
        mRec = UtilityClass.getProfilePreferences(mContext);

        LinearLayout mDocLayout = (LinearLayout) (((main_activity)
                mContext).findViewById(R.id.newcarrello_layout));
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, LayoutInflater attaches the form to that container and returns the
        // container itself, so the lookups below search through it.
        mContentView= inflater.inflate(R.layout.newcarrello_fragment,mDocLayout);

        edCliente = (AutoCompleteTextView) mContentView.findViewById(R.id.edNewCarrelloCliente);
        edCausale = (Spinner) mContentView.findViewById(R.id.edNewCarrelloCodcau);

        txAndescri = (TextView) mContentView.findViewById(R.id.txNewCarrelloAndescri);
        txCadescri = (TextView) mContentView.findViewById(R.id.txNewCarrelloCaudescri);
        spTipcon = (Spinner) mContentView.findViewById(R.id.spTipconCarr);
        btnInsmultiplo = (Button) mContentView.findViewById(R.id.BtnInsMultiplo);
        btnInsCatalogo = (Button) mContentView.findViewById(R.id.BtnInsCatalogo);
        mCarrelloList = (ListView) mContentView.findViewById(R.id.NewCarrelloList);
        btnUndo = (Button) mContentView.findViewById(R.id.BtnActUndo);
        btnSave = (Button) mContentView.findViewById(R.id.BtnActAdd);

        UtilityClass.setTextGeneric(mContentView,R.id.BtnInsMultiplo,"B",
                mContext.getString(R.string.txBtnInsMultiplo));
        UtilityClass.setTextGeneric(mContentView,R.id.BtnInsCatalogo,"B",
                mContext.getString(R.string.txBtnInsCatalogo));
        // Document date, later passed to the multiple-insert screen.
        mData = UtilityClass.initDatDoc(mContext);

        //set spinner Seleziona tipo cliente o fornitore
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.
                layout.simple_list_item_1,mRes.getStringArray(R.array.TipconCarrello));
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // A preset type is shown but locked, so the account type cannot change for this cart.
        if (mTipcon != null && !mTipcon.equalsIgnoreCase("")) {
            spTipcon.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
            // A value other than "C" or "F" keeps the spinner's default position and still
            // disables it.
            if(mTipcon.equalsIgnoreCase("C")) //cliente
                spTipcon.setSelection(0);
            if(mTipcon.equalsIgnoreCase("F")) //fornitore
                spTipcon.setSelection(1);
            spTipcon.setEnabled(false);
        }else { //permetto la selezione solo se il tipo non e' gia' impostato
            spTipcon.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
            // The spinner normally reports its initial position 0 once laid out. That runs the
            // listener below, which, unless the customer code is preloaded, clears the header and
            // reloads the search with "C".
            mTipcon = "C";//imposto di default il cliente
            spTipcon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long arg3) {
                    // popolaTestataCarrello makes the field non-focusable when the account is
                    // preloaded; this check stops the spinner's first callback from wiping that
                    // header.
                    if(!edCliente.isFocusable()) return;
                    if(pos == 0){//cliente
                        mTipcon = "C";
                        blankHeadData();
                        setAutocomplete();
                    }else if(pos == 1){ //fornitore
                        mTipcon = "F";
                        blankHeadData();
                        setAutocomplete();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        // Runs after the spinner setup but before layout, so a preloaded account locks edCliente
        // before the spinner reports its first selection.
        popolaTestataCarrello();
        gestInsButton();
        dialog.setContentView(mContentView);

        btnUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the shared type and closes without writing any row.
                mTipcon = "";
                dialog.dismiss();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both answers close the question and write the rows. The positive one also closes
                // the cart dialog; the negative one keeps it open.
                final View mCreatedDialog = UtilityClass.createGenericDialog(mContext,null, R.layout.genericdialog_layout,
                        mRes.getString(R.string.txEndcarMsg),2,new String[] {
                                mRes.getString(R.string.txEndcarYes),
                                mRes.getString(R.string.txEndcarNo)
                        }, false);

                Button btnPos = (Button) mCreatedDialog.findViewById(R.id.BtnDialog1);
                btnPos.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ((DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment")).dismiss();
                        // Rows are written before refreshFragment, so the refreshed fragments read
                        // the new rows.
                        writeCarrello(true, dialog);
                        refreshFragment();
                    }
                });
                Button btnNeg = (Button) mCreatedDialog.findViewById(R.id.BtnDialog2);
                btnNeg.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ((DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment")).dismiss();
                        writeCarrello(false, dialog);
                        refreshFragment();
                    }
                });
            }
        });
        return dialog;
    }

    /**
     * Each of the three cart fragments is refreshed only when the fragment manager finds it by its
     * tag, so a missing one is skipped.
     */
    public void refreshFragment(){
        detFragment = getActivity().getSupportFragmentManager().findFragmentByTag("CarrelloDetlistFragment");
        if (detFragment != null) {
            ((CarrelloDetlistFragment) detFragment).popolaDettaglio();
        }
        cauFragment = getActivity().getSupportFragmentManager().findFragmentByTag("CarrelloCauFragment");
        if (cauFragment != null) {
            ((CarrelloCauFragment) cauFragment).popolaCliforCarrello(); //refresh del fragment carrello
        }
        carFragment = getActivity().getSupportFragmentManager().findFragmentByTag("CarrelloFragment");
        if (carFragment != null) {
            ((CarrelloFragment) carFragment).popolaCliforCarrello(); //refresh del fragment carrello
        }
    }
    public void writeCarrello(boolean close,Dialog dialog){
        // With a null or empty list nothing is written, but the dialog is still closed when close
        // is true.
        if(mOrderList != null && mOrderList.size() > 0){
            Record mInsRec = new Record();
            for(int i = 0; i< mOrderList.size(); i++){
                // The header fields are put again on every pass because clear at the end of the
                // loop empties the record.
                mInsRec.put("accodcon",mCodcon);
                mInsRec.put("actipcon",mTipcon);
                mInsRec.put("accodcau",mTipdoc);
                mInsRec.put("acdescri",mAndescri);
                mInsRec.put("acdescau",mCaudescri);
                mInsRec.put("acdesart",mOrderList.get(i).get("mvdesart"));
                mInsRec.put("accodice",mOrderList.get(i).get("mvcodice"));
                mInsRec.put("acqtamov",mOrderList.get(i).get("mvqtamov")); //qta riga
                mInsRec.put("acprezzo",mOrderList.get(i).get("mvprezzo")); //prezzo riga
                mInsRec.put("acscont1",mOrderList.get(i).get("mvscont1")); //sconto uno riga
                mInsRec.put("acscont2",mOrderList.get(i).get("mvscont2")); //sconto due riga
                mInsRec.put("acscont3",mOrderList.get(i).get("mvscont3")); //sconto tre riga
                mInsRec.put("acscont4",mOrderList.get(i).get("mvscont4")); //sconto quattro riga
                mInsRec.put("acflomag",mOrderList.get(i).get("adflomag")); //flomag riga
                mInsRec.put("acunmis1",mOrderList.get(i).get("mvunimis")); //unita' di misura riga
                // Each row is inserted with the current profile id, one call per row.
                mDbase.inserisciRecord(mInsRec, mDbase.getArtCarrTable(), 2,mRec.get("_id"));
                mInsRec.clear();
            }
        }
        // Only the positive answer passes true; the negative one keeps the cart dialog open for
        // more rows.
        if(close){
            dialog.dismiss();
        }
    }
    public void gestInsButton(){
        btnInsmultiplo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires both detail cursors to exist, be open and hold a row; blankHeadData
                // closes them, so after a type change the button does nothing until a new account
                // and causal are picked.
                if (mDetailCliente == null || mDetailCliente.isClosed() || mDetailCausale == null
                        || mDetailCausale.isClosed() || !mDetailCausale.moveToFirst()
                        || !mDetailCliente.moveToFirst()) return;
                if (mDetailCliente.moveToFirst()){
                    // The price list number is taken from the account only when checkAppGen
                    // returns "R"; otherwise mTeslis is empty.
                    if (UtilityClass.checkAppGen(mContext,mDbase,mRec.get("_id")).equalsIgnoreCase("R")){
                        mTeslis = mDetailCliente.getString(mDetailCliente.getColumnIndex("annumlis"));
                    } else{
                        mTeslis = "";
                    }
                }
                // Passes the causal's flags loaded by checkDatiCausale and the current mOrderList,
                // with "NewCarrelloFragment" naming this screen as the origin.
                UtilityClass.callInsMultipleLineFragment(mContext,  //context
                        mDetailCausale.getString(mDetailCausale.getColumnIndex("idflveac")), //order_type
                        mTipcon,//anagtype
                        mCodcon, //anagcode
                        "", //ordnumdoc
                        "", //orderdate
                        mDetailCausale.getString(mDetailCausale.getColumnIndex("idcladoc")), //docclasslist
                        mTipdoc, //doctypecode
                        mTipopen, // opening_mode
                        mDetailCliente.getString(mDetailCliente.getColumnIndex("key_list")), //pricelist
                        mFlediprsc, //flediprsc
                        UtilityClass.checkAppGen(mContext, mDbase, mRec.get("_id")), //anaglist
                        mDetailCliente.getString(mDetailCliente.getColumnIndex("ass_list")), //numlistass
                        mFlultcos,
                        mFlEditum, //field detail editum
                        isCheckedUltcos, //field use checkbox
                        mData, //data documento
                        mTeslis,
                        mOrderList,
                        mFlomagyes,
                        "NewCarrelloFragment",
                        mFlscont5,
                        "",//si_cvsubitem
                        "", //incassoprovv
                        mDbase,
                        false,//insert item from serie list to normal item list
                        false,//convert fatt to cor
                        "origin_new_cart",
                        "",
                        null,
                        null,
                        null);
            }
        });
        btnInsCatalogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
    public void checkDatiCausale(){
        // Needs mDetailCausale to be non-null; when the causal has no row, every flag keeps its
        // previous value.
        if(mDetailCausale.moveToFirst()) {
            // Each flag reads one column, falls back to a second one when the first is null or
            // empty, and then to a default. Example: idedipru "" and idediprg "S" give "S"; both
            // empty give "X".
            mFlediprsc = mDetailCausale.getString(mDetailCausale.getColumnIndex("idedipru"));
            if (mFlediprsc == null || mFlediprsc.equalsIgnoreCase("")) {
                mFlediprsc = mDetailCausale.getString(mDetailCausale.getColumnIndex("idediprg"));
                if (mFlediprsc == null || mFlediprsc.equalsIgnoreCase("")) {
                    mFlediprsc = "X";
                }
            }

            mFlultcos = mDetailCausale.getString(mDetailCausale.getColumnIndex("idultpru"));
            if (mFlultcos == null || mFlultcos.equalsIgnoreCase("")) {
                mFlultcos = mDetailCausale.getString(mDetailCausale.getColumnIndex("idultprg"));
                if (mFlultcos == null || mFlultcos.equalsIgnoreCase("")) {
                    mFlultcos = "X";
                }
            }
            //boolean
            if (mFlultcos != null && !mFlultcos.equalsIgnoreCase("null"))
                if (mFlultcos.equalsIgnoreCase("X"))//configurazione vuota
                    isCheckedUltcos = false;
                else if (mFlultcos.equalsIgnoreCase("S"))//true yes
                    isCheckedUltcos = true;
                else if (mFlultcos.equalsIgnoreCase("N"))//no
                    isCheckedUltcos = false;

            //flag editum
            mFlEditum = mDetailCausale.getString(mDetailCausale.getColumnIndex("idediumg"));
            // This flag reads idediumg first and idediumu second, the reverse of the order used
            // for the two flags above.
            if (mFlEditum == null || mFlEditum.equalsIgnoreCase("")) {
                mFlEditum = mDetailCausale.getString(mDetailCausale.getColumnIndex("idediumu"));
                if (mFlEditum == null || mFlEditum.equalsIgnoreCase("")) {
                    mFlEditum = "X";
                }
            }
            //flag omaggi
            mFlomagyes = mDetailCausale.getString(mDetailCausale.getColumnIndex("idtipomu"));
            // Unlike the others, this flag defaults to "S" when both columns are empty.
            if (mFlomagyes == null || mFlomagyes.equalsIgnoreCase("")) {
                mFlomagyes = mDetailCausale.getString(mDetailCausale.getColumnIndex("idtipomg"));
                if (mFlomagyes == null || mFlomagyes.equalsIgnoreCase("")) {
                    mFlomagyes = "S";
                }
            }
        }
    }
    public void popolaTestataCarrello() {
        // Mode "L" with an account code fills the header from the account and offers only the
        // causals; without a code it starts the account search.
        if (mTipopen.equalsIgnoreCase("L")) { //se arrivo da lista clienti, autoriempio tutti i campi
            if (mCodcon != null && !mCodcon.equalsIgnoreCase("")) {
                edCliente.setText(mCodcon);
                mDetailCliente = getDetailCliente();
                // Locking the field also makes the type spinner listener ignore selections.
                edCliente.setFocusable(false);
                if(mDetailCliente.moveToFirst()){
                    mAndescri =
                            mDetailCliente.getString(mDetailCliente.getColumnIndex("andescri"));
                    // Type and nominative kind are taken from the account row, replacing the
                    // values set from the arguments.
                    mTipcon = mDetailCliente.getString(mDetailCliente.getColumnIndex("antipcon"));
                    mTipnom = mDetailCliente.getString(mDetailCliente.getColumnIndex("notipnom"));
                    txAndescri.setText(mAndescri);
                    // Needs mCodcon, mTipcon and mTipnom set above, because getCausaliCarrello
                    // filters on them.
                    setAutocompleteCausale();
               }
            } else {//se non c'e' alcun cliente, attivo ricerca cliente
                setAutocomplete();
            }
        }
        // Mode "E" opens an existing cart: the account and the causal are both fixed and the saved
        // rows are loaded into the list.
        if (mTipopen.equalsIgnoreCase("E")) {
            edCliente.setText(mCodcon);
            mDetailCliente = getDetailCliente();
            edCliente.setFocusable(false);
            if(mDetailCliente.moveToFirst()){
                mAndescri = mDetailCliente.getString(mDetailCliente.getColumnIndex("andescri"));
                mTipcon = mDetailCliente.getString(mDetailCliente.getColumnIndex("antipcon"));
                mTipnom = mDetailCliente.getString(mDetailCliente.getColumnIndex("notipnom"));
                txAndescri.setText(mAndescri);
            }
            //Autopopolare la causale
            mDetailCausale = getDetailCausale(mTipdoc);
            SimpleCursorAdapter ListAdapter = new SimpleCursorAdapter(getActivity(),
                    R.layout.tipdocu_list_item, //layout
                    mDetailCausale, //cursore
                    fromloc, //array form colonne
                    to, 0); //array di to
            ListAdapter.setDropDownViewResource(R.layout.tipdocu_list_item);
            edCausale.setAdapter(ListAdapter);
            // The description is read from the first row without checking that the causal exists.
            mDetailCausale.moveToFirst();
            mCaudescri = mDetailCausale.getString(mDetailCausale.getColumnIndex("iddescri"));
            txCadescri.setText(mRes.getString(R.string.txNewCarrelloCadescri,
                    mDetailCausale.getString(mDetailCausale.getColumnIndex("idcodcau")),
                    mDetailCausale.getString(mDetailCausale.getColumnIndex("iddescri"))));
            // Loads the same flags a spinner choice would load in the "L" path.
            checkDatiCausale();
            // Reads the saved rows for this causal, account and type, already aliased to the keys
            // the list adapter and writeCarrello use.
            mCarrello = getDettaglioCarrello();
            ArrayList<Record> cartRows = UtilityClass.creaArraylist(mCarrello);
            addItemToList(cartRows);
        }
    }
    public void setAutocomplete(){
        // Lists accounts of the current type ordered by description; ancodice is aliased to _id
        // because Android's cursor adapters require an _id column.
        mClientiCursor = mDbase.execQuery(mDbase.getCliforTable(), //singola tabella
                new String[]{"ancodice as _id", "andescri", "ancodice", "notipnom"},//array colonne tabella alias
                "antipcon =?", //filtro where per tipo conto
                new String[]{mTipcon}, //"C" cliente oppure "F" fornitore
                null, null, "andescri,ancodice", mRec.get("_id")); //GROUP BY, HAVING ,ORDER BY, profilo
        mFlnominativi = UtilityClass.MODULEACTIVEYES;
        mCliAdapter = new SearchCliAdapter(mContext, mClientiCursor, mTipcon,
                mRec.get("_id"), UtilityClass.MODULEACTIVEYES, mDbase);
        edCliente.setAdapter(mCliAdapter);
        // Suggestions start after one typed character.
        edCliente.setThreshold(1);
        edCliente.setOnItemClickListener(mAutocompleteClickListener);
    }
    private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the adapter's current cursor rather than mClientiCursor, since position refers
            // to the rows the dropdown is showing.
            mClientiCursor = ((SearchCliAdapter) parent.getAdapter()).getCursor();

            mClientiCursor.moveToPosition(position);
            mCodcon = mClientiCursor.getString(mClientiCursor.getColumnIndex("ancodice"));
            edCliente.setText(mClientiCursor.getString(mClientiCursor.getColumnIndex("ancodice")));
            mAndescri = mClientiCursor.getString(mClientiCursor.getColumnIndex("andescri"));
            txAndescri.setText(mAndescri);
            // Type and nominative kind come from the chosen row and feed the filters of
            // getDetailCliente and getCausaliCarrello, so they must be set before those run.
            mTipcon = mClientiCursor.getString(mClientiCursor.getColumnIndex("antipcon"));
            mTipnom = mClientiCursor.getString(mClientiCursor.getColumnIndex("notipnom"));
            mDetailCliente = getDetailCliente();
            setAutocompleteCausale();
        }
    };
    public void setAutocompleteCausale(){
            //carico le causali disponibili per il cliente selezionato
            mCausaliCursor = getCausaliCarrello();
            SimpleCursorAdapter ListAdapter = new SimpleCursorAdapter(getActivity(),
                    R.layout.tipdocu_list_item, //layout
                    mCausaliCursor, //cursore
                    fromloc, //array form colonne
                    to, 0); //array di to
            ListAdapter.setDropDownViewResource(R.layout.tipdocu_list_item);
            edCausale.setAdapter(ListAdapter);
            edCausale.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                                           long arg3) {
                    // Picking the blank row sets mTipdoc to ""; the detail cursor is then empty
                    // unless a causal has an empty code, the flags stay unchanged and the insert
                    // button's guard returns.
                    mCausaliCursor.moveToPosition(pos);
                    mTipdoc = mCausaliCursor.getString(mCausaliCursor.getColumnIndex("idcodcau"));
                    mCaudescri = mCausaliCursor.getString(mCausaliCursor.getColumnIndex("iddescri"));
                  txCadescri.setText(mRes.getString(R.string.txNewCarrelloCadescri,
                            mCausaliCursor.getString(mCausaliCursor.getColumnIndex("idcodcau")),
                            mCausaliCursor.getString(mCausaliCursor.getColumnIndex("iddescri"))));
                    // Reloads the detail cursor that gestInsButton's guard and checkDatiCausale
                    // read.
                    mDetailCausale = getDetailCausale(mTipdoc);
                    checkDatiCausale();
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
            ListAdapter.notifyDataSetChanged(); //refresh della lista
    }
    public Cursor getDettaglioCarrello(){
        String[] mArr = {"accodcon",
                "accodcau",
                "ac_lotto",
                "accodice as mvcodice",
                "acdesart as mvdesart", //descri articolo
                "acdescau", //descri causale
                "acdescri", //descri cliente
                "acflomag as adflomag",
                "acprezzo as mvprezzo",
                "acqtamov as mvqtamov", //qta riga
                "acscont1 as mvscont1",
                "acscont2 as mvscont2",
                "acscont3 as mvscont3",
                "acscont4 as mvscont4",
                "acunmis1 as mvunimis",
        };
        //reperisco il cursore contenente le righe archiviate nella tabella del carrello
        return mDbase.execQuery(mDbase.getArtCarrTable(), //tabella db
                mArr, //array di colonne tabella
                "accodcau =? AND accodcon =? AND actipcon=?", //filtro where
                new String[]{mTipdoc, mCodcon,mTipcon}, //valori filtro where
                null,null,null,
                mRec.get("_id")); //id del profilo
    }
    public Cursor getDetailCausale(String tipdoc){
        // The single projection entry adds idcodcau as _id ahead of all columns, giving
        // SimpleCursorAdapter its required _id.
        return mDbase.execQuery(mDbase.getCloudCauTable(), //tabella db
                new String[]{"idcodcau as _id,*"}, //array di colonne tabella
                "idcodcau=?", //filtro where
                new String[]{tipdoc}, //valori filtro where
                null,null,null,
                mRec.get("_id")); //id del profilo
    }
    public Cursor getDetailCliente(){
        Cursor cursorAnag = null;
        // For type "N" the account is matched on the nominative kind as well as on type and code.
        if(mTipcon.equalsIgnoreCase("N")) {
            cursorAnag = mDbase.execQuery(mDbase.getCliforTable(), //singola tabella
                    CliForTable.COLUMNS,//array colonne tabella alias
                    "antipcon =? AND ancodice =? AND notipnom =?", //filtro where
                    new String[]{mTipcon,mCodcon,mTipnom}, //array condizioni del where,
                    null, null, null, //GROUP BY, HAVING ,ORDER BY
                    mRec.get("_id")); //id del profilo
        }else{
            cursorAnag = mDbase.execQuery(mDbase.getCliforTable(), //singola tabella
                    CliForTable.COLUMNS,//array colonne tabella alias
                    "antipcon =? AND ancodice =?", //filtro where
                    new String[]{mTipcon,mCodcon},
                    null, null, null, //GROUP BY, HAVING ,ORDER BY
                    mRec.get("_id")); //id del profilo
        }
        return cursorAnag;
    }
    public Cursor getCausaliCarrello(){
        // The first SELECT has no WHERE and its group by folds the constant rows into one blank
        // row, present whenever cloudcau holds any row; UNION ALL appends the real causals after
        // it.
        StringBuilder sql = new StringBuilder("Select '' as _id,'' as idcodcau,'' as iddescri from " +
                "cloudcau group by _id,idcodcau,iddescri UNION ALL Select idcodcau as _id ,idcodcau,iddescri from " +
                "cloudcau WHERE ");
        // With a nominative kind set, a causal qualifies when idnominu is MODULEACTIVEYES, or when
        // idnominu is MODULEACTIVENO or empty and idnoming is MODULEACTIVEYES.
        if(mTipnom != null && !mTipnom.equalsIgnoreCase("")){
            sql.append("(idnominu = ").append(DatabaseUtils.sqlEscapeString(UtilityClass.MODULEACTIVEYES)).
                    append(" OR (idnominu = ").append(DatabaseUtils.sqlEscapeString(UtilityClass.MODULEACTIVENO)).append(" AND idnoming = ").
                    append(DatabaseUtils.sqlEscapeString(UtilityClass.MODULEACTIVEYES)).append(") OR (idnominu = ").
                    append(DatabaseUtils.sqlEscapeString("")).append(" AND idnoming = ").append(DatabaseUtils.sqlEscapeString(UtilityClass.MODULEACTIVEYES))
                    .append(")) AND ");
        }
        // Excludes causals that already have cart rows for this account, type and profile.
        // Example: if C001 already has a cart under causal X, X is not offered again for C001.
        sql.append("idcodcau NOT IN (Select accodcau from art_carr WHERE accodcon = ").
                append(DatabaseUtils.sqlEscapeString(mCodcon)).append(" AND actipcon = ").
                append(DatabaseUtils.sqlEscapeString(String.valueOf(mTipcon))).append(" AND itprofilo = ").
                append(DatabaseUtils.sqlEscapeString(String.valueOf(mRec.get("_id")))).append(") AND itprofilo = ").
                append(DatabaseUtils.sqlEscapeString(String.valueOf(mRec.get("_id"))));
        // Every value is quoted with DatabaseUtils.sqlEscapeString before being joined into the
        // raw query.
        return mDbase.execQuery(sql.toString());
    }
    public void blankHeadData(){
        // Clears the header and the keys of the account and causal, but leaves mOrderList and the
        // type as they are.
        edCliente.setText("");
        txAndescri.setText("");
        txCadescri.setText("");
        mCaudescri = "";
        mAndescri = "";
        mCodcon = "";
        mTipdoc = "";
        // Closing these cursors is what disables the multiple-insert button until a new account
        // and causal are picked.
        if(mDetailCausale != null) mDetailCausale.close();
        if(mDetailCliente != null) mDetailCliente.close();
        // Removing the adapter empties the causal spinner until setAutocompleteCausale runs for a
        // new account.
        edCausale.setAdapter(null);
    }
    public void addItemToList(ArrayList<Record> orderList){
        // The list passed in becomes the shared list, so later inserts from the multiple-insert
        // screen and the rows written on save use this instance.
        mOrderList = orderList;
        mDocDetAdapter = new NewCarrelloDetAdapter(mContext, R.layout.newcarrellodet_listitem, mOrderList);
        mCarrelloList.setAdapter(mDocDetAdapter);
        mDocDetAdapter.notifyDataSetChanged();
    }
}
