package com.evlatro.idhoc3;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import com.evlatro.idhoc3.enums.PriceCheckerType;
import com.evlatro.idhoc3.list.PriceResult;
import com.evlatro.idhoc3.miscellanea.PDFReportManager;
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;
import com.evlatro.idhoc3.signature.SignatureContract;
import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;

/**
 * Hilt-injected fragment that turns the customer's cart rows into priced document rows and saves
 * the document. When the document is closed, it can also offer a printed or previewed report.
 */
@AndroidEntryPoint
public class NewDocFragment extends Hilt_NewDocFragment implements OrderSummaryContract.View, SignatureContract.View {
    /**
     * These fields are static, so every instance of the fragment shares them. A new instance sees
     * the last values written until it sets its own.
     */
    static DatabaseHelper mDbase;
    static String mCatdoc,mTipdoc,mCodese,mTipcon,mCodcon;
    Record mRec;
    int mNumdoc;
    String mDatdoc;
    String mPeriva,mTeslis,mAppgen,mAsslis,mFledyes,mClikeylis,mTipPrint,mPrintReport,mFlblobozza,mCodpag;
    ArrayList<Record> mArrayCarrello = new ArrayList<>();
    String[] mArtKeySplit;
    String[] mCliKeySplit;
    Context mContext;
    Resources mRes;
    PriceResult mPrice;
    private ProgressDialog dialog;
    AsyncTask<Void,Void,Long> task;
    private Switch chkUltprez;
    Button btnUndo;
    /**
     * Rows are only ever appended here. Running popolaFromCarrello a second time adds the cart
     * rows after the ones already present.
     */
    ArrayList<Record> mOrderList = new ArrayList<>();
    /**
     * Holds the result of writeDocument("D") from the end-of-document YES button. It starts as
     * true.
     */
    boolean mOklotto = true;
    private ActivityResultLauncher requestPermissionLauncher;
    boolean printDocument;
    private String reasonDescription;
    private String currentCurrencyCode;
    /**
     * With the default NOTHING, saveDocument skips the price check entirely.
     */
    private PriceCheckerType priceCheckerType = PriceCheckerType.NOTHING;
    /**
     * Both flags start false. A first saveDocument therefore goes through checksForPrice, or
     * checksForValidDepositPayment when closing, before anything is written.
     */
    private boolean priceCheckPassed = false;
    private boolean depositPaymentCheckPassed = false;


    /*
        Carica le righe del carrello e ne calcola prezzi e sconti, aggiungendole alla lista del documento
    */
    public void popolaFromCarrello()    {

        /*
            Il carrello è formato da un array di dizionari, (Record), ogni indice dell'array
            rappresenta un record (riga) del carrello con tutti i suoi campi
        */
        String[] mCarello_entry = new String[]{"accodcon","accodcau","ac_lotto","accodice as mvcodice","acdescri as mvdesart","acdescau",
                                               "acdescri","acflomag as adflomag","acprezzo as mvprezzo","acqtamov as mvqtamov",
                                               "acscont1 as mvscont1","acscont2 as mvscont2","acscont3 as mvscont3","acscont4 as mvscont4",
                                               "acunmis1 as mvunimis"};
        // Apriamo un cursore sul database
        Cursor c = mDbase.execQuery(mDbase.getArtCarrTable(),mCarello_entry,"accodcau =? AND accodcon =? AND actipcon=?",new String[]{mTipdoc,mCodcon,mTipcon},null,null,null,mRec.get("_id"));

        // Se ci sono righe nel carrello, sono più di zero
        if(c.moveToFirst() && c.getCount()>0) {

            // Creo l'arraylist dal cursore del carrello
            mArrayCarrello = UtilityClass.creaArraylist(c);

            // Pricing every cart row runs on a background thread. onPreExecute and onPostExecute
            // run on the main thread, so the dialog and the list are only touched there.
            task = new AsyncTask<Void, Void, Long>() {
                // Qui mi preparo a creare il progress dialog per l'utente
                @Override
                protected void onPreExecute() {
                    dialog = new ProgressDialog(mContext);
                    dialog.setIndeterminate(true);
                    dialog.setTitle("Evlatro warning: calcolo prezzo");
                    dialog.setMessage("Attendere, sto calcolando il prezzo degli articoli!");
                    // The dialog cannot be cancelled, so the user cannot act on the screen while
                    // mOrderList is being filled. Only onPostExecute closes it.
                    dialog.setCancelable(false);
                    dialog.show();
                }
                // Qui calcolo prezzi e sconti delle righe del carrello
                @Override
                protected Long doInBackground(Void...params) {

                    for(int i=0;i<mArrayCarrello.size();i++) {
                        Record mTempRec = new Record();

                        // The article is looked up by the cart code (accodice, read as mvcodice).
                        // If it is not found, mTempRec stays empty but is still added at the end
                        // of the loop.
                        Cursor cInfo = getDatiArticolo(mArrayCarrello.get(i).get("mvcodice"));
                        // Se ho trovato l'articolo in lista
                        if(cInfo.moveToFirst()) {
                            mPeriva = cInfo.getString(cInfo.getColumnIndex("arperiva"));
                            // The article keys and the client keys are both split on ';' before
                            // buildReplace combines them.
                            mArtKeySplit = cInfo.getString(cInfo.getColumnIndex("key_list")).split(";");
                            mCliKeySplit = mClikeylis.split(";");
                            // Calcolo il prezzo, con le informazioni che ho a disposizione
                            mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit,mCliKeySplit,mContext),
                                    mArrayCarrello.get(i).get("mvunimis"),mArrayCarrello.get(i).get("mvqtamov"),UtilityClass.getDataForQuery(mDatdoc),
                                    mTeslis,mAppgen,mAsslis,mPeriva,chkUltprez.isChecked(),mRec,mArrayCarrello.get(i).get("cacodice"),mTipcon,mCodcon,mDbase,
                                    mArrayCarrello.get(i).get("arprezum"),mArrayCarrello.get(i).get("arunmis1"),mArrayCarrello.get(i).get("arunmis2"),mArrayCarrello.get(i).get("caunimis"),
                                    mArrayCarrello.get(i).get("armoltip"),mArrayCarrello.get(i).get("aroperat"),mArrayCarrello.get(i).get("camoltip"),mArrayCarrello.get(i).get("caoperat"), mArrayCarrello.get(i).get("cacodice"), mPeriva, currentCurrencyCode);

                            // All quantity and discount fields must be stored before the price
                            // branch below, because that branch reads them back from mTempRec.
                            mTempRec.put("mvcodice", mArrayCarrello.get(i).get("mvcodice"));
                            mTempRec.put("adcodart", cInfo.getString(cInfo.getColumnIndex("arcodart")));
                            mTempRec.put("mvdesart", mArrayCarrello.get(i).get("mvdesart"));
                            mTempRec.put("mvunimis", mArrayCarrello.get(i).get("mvunimis"));
                            // The quantity is normalised through a double, so a cart value of "3"
                            // is stored as "3.0".
                            mTempRec.put("mvqtamov", String.valueOf(UtilityClass.getDoubleFromString(mArrayCarrello.get(i).get("mvqtamov"))));
                            mTempRec.put("adnote_2","");
                            mTempRec.put("adflomag", mArrayCarrello.get(i).get("adflomag"));
                            mTempRec.put("adcodiva", cInfo.getString(cInfo.getColumnIndex("arcodiva")));
                            mTempRec.put("adperiva", mPeriva);

                            // A cart discount wins whenever it is non-null and not empty. A cart
                            // value of "0" is kept, so it overrides the computed discount. Only a
                            // missing or empty value falls back to mPrice.
                            if (mArrayCarrello.get(i).get("mvscont1") != null && !mArrayCarrello.get(i).get("mvscont1").equalsIgnoreCase(""))
                                mTempRec.put("mvscont1", mArrayCarrello.get(i).get("mvscont1"));
                            else
                                mTempRec.put("mvscont1", String.valueOf(mPrice.getSconto1()));

                            if (mArrayCarrello.get(i).get("mvscont2") != null && !mArrayCarrello.get(i).get("mvscont2").equalsIgnoreCase(""))
                                mTempRec.put("mvscont2", mArrayCarrello.get(i).get("mvscont2"));
                            else
                                mTempRec.put("mvscont2", String.valueOf(mPrice.getSconto2()));

                            if (mArrayCarrello.get(i).get("mvscont3") != null && !mArrayCarrello.get(i).get("mvscont3").equalsIgnoreCase(""))
                                mTempRec.put("mvscont3", mArrayCarrello.get(i).get("mvscont3"));
                            else
                                mTempRec.put("mvscont3", String.valueOf(mPrice.getSconto3()));

                            if (mArrayCarrello.get(i).get("mvscont4") != null && !mArrayCarrello.get(i).get("mvscont4").equalsIgnoreCase(""))
                                mTempRec.put("mvscont4", mArrayCarrello.get(i).get("mvscont4"));
                            else
                                mTempRec.put("mvscont4", String.valueOf(mPrice.getSconto4()));

                            // If the cart carries its own price, the net line total and VAT are
                            // recomputed locally from the cart quantity, price and the four
                            // discounts. Otherwise price, VAT and total all come from mPrice, so
                            // the three values always share one source.
                            if (mArrayCarrello.get(i).get("mvprezzo") != null && !mArrayCarrello.get(i).get("mvprezzo").equalsIgnoreCase("")) {
                                mTempRec.put("mvprezzo", mArrayCarrello.get(i).get("mvprezzo"));
                                mTempRec.put("adnetrig", String.valueOf(calcImprigaCarrello(UtilityClass.getDoubleFromString(mTempRec.get("mvqtamov")),
                                        UtilityClass.getDoubleFromString(mTempRec.get("mvprezzo")),
                                        UtilityClass.getDoubleFromString(mTempRec.get("mvscont1")),
                                        UtilityClass.getDoubleFromString(mTempRec.get("mvscont2")),
                                        UtilityClass.getDoubleFromString(mTempRec.get("mvscont3")),
                                        UtilityClass.getDoubleFromString(mTempRec.get("mvscont4")))));

                                // adnetrig must be stored first, because the VAT is computed from
                                // the value just written.
                                mTempRec.put("adimpiva", String.valueOf(calcImpivaCarrello(UtilityClass.getDoubleFromString(mTempRec.get("adnetrig")), UtilityClass.getDoubleFromString(mPeriva))));
                            }else{
                                mTempRec.put("mvprezzo", String.valueOf(mPrice.getPrezzo()));
                                mTempRec.put("adimpiva", String.valueOf(mPrice.getImpiva()));
                                mTempRec.put("adnetrig", String.valueOf(mPrice.getTotriga()));
                            }

                            // Missing price-list, discount-list and contract data are stored as
                            // empty strings, so every row carries these keys.
                            if(mPrice.getCodlis()!=null)
                                mTempRec.put("adcodlis",mPrice.getCodlis());
                            else
                                mTempRec.put("adcodlis","");
                            if(mPrice.getLissco()!=null)
                                mTempRec.put("adscolis",mPrice.getLissco());
                            else
                                mTempRec.put("adscolis","");
                            if(mPrice.getContra()!=null)
                                mTempRec.put("adcontra",mPrice.getContra());
                            else
                                mTempRec.put("adcontra","");
                            if(mPrice.getDeslis()!=null)
                                mTempRec.put("addeslis",mPrice.getDeslis());
                            else
                                mTempRec.put("addeslis","");
                        }
                        // This runs for every cart row, including rows whose article was not
                        // found.
                        UtilityClass.addRecordList(mTempRec,mOrderList);
                    }

                     // onPostExecute does not read the returned value.
                     return 0L;
                }
                // Qui aggiungo le righe calcolate alla lista e chiudo il progress dialog
                @Override
                protected void onPostExecute(Long result) {
                    // The whole list is handed over once, after every row has been priced.
                    addItemToList(mOrderList);
                    dialog.dismiss();
                }
            }.execute();

        }
        else {
            // Empty cart: a single-button dialog is shown and no task is started.
            View dBox = UtilityClass.createGenericDialog( mContext, null, R.layout.genericdialogsingbtn_layout, mContext.getString(R.string.txMsgNocarrelloDispo), 1, new String[]{mRes.getString(R.string.txActOk)} , false);

            Button mBottoneDE1 = (Button) dBox.findViewById(R.id.BtnDialog1);
            mBottoneDE1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The cast assumes mContext is a main_activity. The dialog is found by its
                    // tag.
                    DialogFragment gVal1 = (DialogFragment)((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                    gVal1.dismiss();
                }
            });
        }
    }

    /*
        Ricerca tutti i dati dell'articolo selezionato
    */
    public Cursor getDatiArticolo(String pCodart)    {
        // The cursor returned here supplies arperiva, key_list, arcodart and arcodiva to
        // popolaFromCarrello.
        String[] mArt_entry = new String[]{"key_list","arperiva","arcodart","arcodiva","arunmis2","arprezum",
                "caunimis","armoltip","aroperat","camoltip","caoperat","arcodart"};

        // Apriamo il cursore, con i campi specificati precedentemente dall'array, facendo il check sul campo codice
        // dell'articolo con il codice passato in ingresso
        return mDbase.execQuery(mDbase.getArticoliTable(),mArt_entry, "cacodice=?", new String[]{pCodart}
                , null, null, null,mRec.get("_id"));
    }

    /**
     * The checks run in a fixed order: discount limit, mandatory payment, price check, then (only
     * when closing) the deposit check. The first one that fails stops the save. When endDoc is
     * false, the document is written directly with statodoc and no dialog appears.
     */
    public void saveDocument(String statodoc, boolean endDoc) {
        // Only the YES button of the closing dialog sets this to true.
        printDocument = false;

        if(isDiscountOverLimit()) {
            UtilityClass.callAlertDialog(mRes.getString(android.R.string.dialog_alert_title),
                    mRes.getString(R.string.discount_limit, "9.999,99"), mContext);
        } else if(!allFieldsFilled()){
            UtilityClass.callAlertDialog(mRes.getString(android.R.string.dialog_alert_title),mContext.getString(R.string.payment_mandatory_msg),mContext);
        }
        else if((priceCheckerType == PriceCheckerType.WARNING ||
                priceCheckerType == PriceCheckerType.BLOCK) && !priceCheckPassed){
            // This path returns without writing anything. statodoc and endDoc are passed on to the
            // price check.
            checksForPrice(statodoc, endDoc);
        } else {
            if(endDoc){
                if(depositPaymentCheckPassed){
                    // Mostriamo un dialog all'utente con una domanda Yes or No
                    View dBox = UtilityClass.createGenericDialog( mContext, null, R.layout.genericdialog_layout,
                            mRes.getString(R.string.txMsgEnddoc), 2,
                            new String[]{mRes.getString(R.string.txEnddocYes),mRes.getString(R.string.txEnddocNo)} , false);

                    // Gestiamo il bottone YES del dialog
                    Button mBottoneDE1 = (Button) dBox.findViewById(R.id.BtnDialog1);
                    mBottoneDE1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // YES always writes with state "D", whatever statodoc holds. NO writes
                            // statodoc.
                            printDocument = true;

                            // Recuperiamo lo stesso dialog mostrato
                            DialogFragment gVal1 = (DialogFragment)((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                            boolean isdialogVisible = false;

                            // Verificare se esiste e se è visibile
                            if (gVal1!=null){isdialogVisible= gVal1.isVisible();}
                            // Scrivo il documento con stato 'D'
                            mOklotto = writeDocument("D");

                            // Se ritorna tutto ok allora apro
                            // il report personalizzabile
                            if(mOklotto) {
                                if(mPrintReport.equalsIgnoreCase("S")) {
                                    btnUndo.performClick();
                                }
                                mPrintReport.equalsIgnoreCase("N");
                                // Only "C" asks whether to print. Every other value reaches the
                                // else branch, which only goes back.
                                if(mPrintReport.equalsIgnoreCase("C")) {

                                    String mMessaggio = "";

                                    if(mTipPrint.equalsIgnoreCase("L")) {
                                        mMessaggio = mRes.getString(R.string.txMessagePrintDocLaser);
                                    }
                                    if(mTipPrint.equalsIgnoreCase("T")) {
                                        mMessaggio = mRes.getString(R.string.txMessagePrintDocTermica);
                                    }

                                    // Richiedo all'utente se vuole stampare il documento da qualche parte
                                    // Mostriamo un dialog all'utente con una domanda Yes or No
                                    View dBox = UtilityClass.createGenericDialog( mContext, null, R.layout.genericdialog_layout,
                                            mMessaggio, 2,
                                            new String[]{mRes.getString(R.string.txEnddocYes),mRes.getString(R.string.txEnddocNo)} , false, "GenericChooseDialogFragment2");

                                    // Gestiamo il bottone YES del dialog
                                    Button mBottoneDE1_2 = (Button) dBox.findViewById(R.id.BtnDialog1);
                                    mBottoneDE1_2.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                            // Recuperiamo lo stesso dialog mostrato
                                            DialogFragment gVal1 = (DialogFragment)((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment2");

                                                String profileName = UtilityClass.getProfilePreferences(mContext).get("profilename");
                                                // An empty profile name leaves the file name
                                                // starting with "_". Slashes in the date become
                                                // dashes so the date stays in a single path segment.
                                                // Example: profile P, reason R, number 12 gives
                                                // "P_R_12_del_<date with dashes>.pdf".
                                                String sendReportTitle = (profileName!=null?profileName:"") + "_"+reasonDescription+ "_" + mNumdoc + "_del_" + mDatdoc.replace("/", "-") + ".pdf";

                                                // The listener is set before the request, so the
                                                // finished PDF opens creaReportDialog with
                                                // ACTION_VIEW.
                                                PDFReportManager.Companion.getInstance().setListener(pdfUri ->
                                                    UtilityClass.creaReportDialog(mContext, Intent.ACTION_VIEW, mRec.get("_id"), String.valueOf(mNumdoc), mCatdoc, mTipdoc, mCodese, mDbase, pdfUri));

                                                // The print type preference is stored per profile,
                                                // with the profile id appended to the key.
                                                String tipPrint = UtilityClass.getPreferenceSel(mContext,"tipprint" + UtilityClass.getIDProfilo(mContext));
                                                if (tipPrint!=null && (tipPrint.equalsIgnoreCase("T") && ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED)){
                                                    PDFReportManager.Companion.getInstance().createPDFRequest(mContext, sendReportTitle, PDFReportManager.PDFProperties.PREVIEW);
                                                    btnUndo.performClick();
                                                }
                                                else if (tipPrint!=null && (tipPrint.equalsIgnoreCase("T") && Build.VERSION.SDK_INT > 30)){
                                                    if (requestPermissionLauncher != null)
                                                        requestPermissionLauncher.launch(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE});
                                                }else {
                                                    // Any type other than "T", or "T" on SDK 30 and
                                                    // below, previews the PDF and goes back without a
                                                    // permission request.
                                                    PDFReportManager.Companion.getInstance().createPDFRequest(mContext, sendReportTitle, PDFReportManager.PDFProperties.PREVIEW);
                                                    btnUndo.performClick();
                                                }
                                        }
                                    });


                                    // NO on the print question: the document is already written as
                                    // "D", so the dialog only closes and the screen goes back.
                                    Button mBottoneDE2_2 = (Button) dBox.findViewById(R.id.BtnDialog2);
                                    mBottoneDE2_2.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            DialogFragment gVal2 = (DialogFragment)((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment2");
                                                gVal2.dismiss();

                                            btnUndo.performClick();
                                        }
                                    });
                                }
                                else{
                                    // Simuliamo il click sul bottone 'undo', lanciando la 'popstack'
                                    btnUndo.performClick();
                                }
                            }
                        }
                    });
                    // Gestiamo il bottone NO del dialog
                    Button mBottoneDE2 = (Button) dBox.findViewById(R.id.BtnDialog2);
                    mBottoneDE2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // When mFlblobozza is "S", NO only closes the dialog. Nothing is
                            // written and the user stays on the document.
                            if(mFlblobozza.equalsIgnoreCase("S")) {
                                // Recuperiamo lo stesso dialog mostrato
                                DialogFragment gVal2 = (DialogFragment)((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                                gVal2.dismiss();
                            }
                            else{
                                // Il documento non viene stampato
                                printDocument = false;
                                // Richiamo scrittura su database con lo stato del documento ricevuto
                                writeDocument(statodoc);

                                // Recuperiamo lo stesso dialog mostrato
                                DialogFragment gVal1 = (DialogFragment)((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                                gVal1.dismiss();
                                // Simuliamo il click sul bottone 'undo', lanciando la 'popstack'
                                btnUndo.performClick();
                            }
                        }
                    });
                }else{
                    checksForValidDepositPayment(statodoc, endDoc);
                }
            }else{
                writeDocument(statodoc);
            }
        }
    }

    private boolean allFieldsFilled() {
        // A payment code is required only when mFledyes is "S" in any case; a null mFledyes means
        // it is not required. A code that is blank after trim counts as missing. Example: mFledyes
        // "s" with mCodpag " " returns false.
        return((mFledyes == null || !mFledyes.equalsIgnoreCase("S")) || (mCodpag != null && !mCodpag.trim().isEmpty()));
    }
}
