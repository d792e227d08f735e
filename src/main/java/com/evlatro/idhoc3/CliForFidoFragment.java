/*
 * Shows a customer's or supplier's credit figures, read from one row of the clifor table, either
 * as a centred dialog through onCreateDialog or as an embedded view through onCreateView.
 * newInstance packs the lookup keys into the argument Bundle and sets the shared static
 * DatabaseHelper, and onCreate unpacks them into fields. Both view paths find the same TextViews
 * and then call popolaAnagrafica, which queries by code, type and optionally name type and fills
 * the amounts. The title is set after popolaAnagrafica because it reads the date (mDatEla) that
 * the query stores.
 */
package com.evlatro.idhoc3;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evlatro.idhoc3.interfaces.CliForTable;

@SuppressWarnings("unused")
public class CliForFidoFragment extends DialogFragment {
	Context mContext;
    Resources mRes;
    Record mRec;
    private View mCliforFidoView;
    private View mContentView;
    /**
     * Date read from the fidatela column of the first matching row; it stays null until
     * popolaAnagrafica finds a row.
     */
    private String mDatEla;

    /**
     * Cursor opened and closed within each popolaAnagrafica call; it is not kept open between
     * calls.
     */
    Cursor mClifor;

    private TextView btnClose;
    TextView txTitle;
    TextView txFidoFID;
    TextView txFidoPAP;
    TextView txFidoPAS;
    TextView txFidoESC;
    TextView txFidoESO;
    TextView txFidoASS;
    TextView txFidoDIN;
    TextView txFidoORD;
    TextView txFidoDDT;
    TextView txFidoFAT;

    TextView txAgen1;
    TextView txAgen2;
    TextView txBanca;
    TextView txCellula;
    TextView txConto;
    TextView txEmail;
    TextView txFax;
    TextView txFido;
    TextView txIban;
    TextView txIndweb;
    TextView txPagamen;
    TextView txSaldo;
    TextView txScadere;
    TextView txScadere00;
    TextView txScadere30;
    TextView txScadere60;
    TextView txScadere90;
    TextView txScaduto;
    TextView txScocl1;
    TextView txScocl2;
    TextView txScopag;
    TextView txTelefono;
    TextView txTitleCont;
    TextView txValuta;
    TextView txZona;


    boolean mCloseDetail=true;
    
    String mFlveac;
    String mTipcon;
    String mCodcon;
    String mDescon;
    String mTipnom;
    String mCodnot;
    String mCatdoc;
    String mTipdoc;
    String mTitle;
    String mBckText;
    /**
     * Static, so there is one helper for all instances; newInstance and onCreate both overwrite
     * it.
     */
    static DatabaseHelper mDbase;
    
   public CliForFidoFragment(){}

  /**
   * Arguments go into the fragment's Bundle, so each instance keeps its own and gets them back
   * when re-created. The database helper is shared by all instances.
   */
  public static CliForFidoFragment newInstance(String mFlvEac, String mTipCon, String mCodCon, String mDesCon, String mTipNom, String mCodNot, String mCatDoc, String mTipDoc,String mTitle, String mBckText, DatabaseHelper mDbase) {
    	CliForFidoFragment frag = new CliForFidoFragment();
    	Bundle args = new Bundle();
    	args.putString("title", mTitle);
    	args.putString("back_text", mBckText);
    	// Writing the static here replaces the helper that every other live instance of this class
    	// uses.
    	CliForFidoFragment.mDbase = mDbase;
        args.putString("catdoc", mCatDoc);
        args.putString("tipdoc", mTipDoc);
        args.putString("codcon", mCodCon);
        args.putString("tipcon", mTipCon);
        args.putString("flveac", mFlvEac);
        args.putString("codnot", mCodNot);
        args.putString("descon", mDesCon);
        args.putString("tipnom", mTipNom);
        frag.setArguments(args);

    	return frag;
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString("title");
            mBckText = args.getString("back_text");
            mCatdoc = args.getString("catdoc");
            mTipdoc = args.getString("tipdoc");
            mCodcon = args.getString("codcon");
            mTipcon = args.getString("tipcon");
            mFlveac = args.getString("flveac");
            mCodnot = args.getString("codnot");
            mDescon = args.getString("descon");
            mTipnom = args.getString("tipnom");
        }
        // The result of UtilityClass.helper, given the activity and the current shared helper,
        // becomes the shared helper for all instances.
        mDbase = UtilityClass.helper(getActivity(), mDbase);
    }

   
   @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        DisplayMetrics metrics = new DisplayMetrics();
       
        // Gets the size in pixels of the activity's display, which is used to size the dialog
        // window.
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        final Dialog dialog = new Dialog(getActivity(),R.style.FidoTheme);
       
        // The screen stays on while the dialog window is showing.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The window takes half of each screen dimension, e.g. 540x960 pixels on a 1080x1920
        // display.
        dialog.getWindow().setLayout(width / 2, height / 2);
        dialog.getWindow().setGravity(Gravity.CENTER);

 		mContext = getActivity();
		    	
		mRes = getActivity().getResources();
		        
		mRec =  UtilityClass.getProfilePreferences(mContext);
        
        // The cast means this path only works when the host activity is main_activity; the layout
        // found there becomes the inflation parent.
        LinearLayout layout = (LinearLayout) ((main_activity) mContext)
                .findViewById(R.id.fido_dialog_layout);
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// With a non-null parent, inflate attaches the new views to it and returns the parent, so
		// mContentView is that parent; when the lookup gives null, it is the inflated layout
		// itself.
		mContentView = inflater.inflate( R.layout.fidodialog_layout, layout );
		dialog.setContentView(mContentView);

		txTitle = (TextView) mContentView.findViewById(R.id.txCliforFidoTitle);
		txFidoFID = (TextView) mContentView.findViewById(R.id.txCliforFidoFID);
		txFidoPAP= (TextView) mContentView.findViewById(R.id.txCliforFidoPAP);
		txFidoPAS= (TextView) mContentView.findViewById(R.id.txCliforFidoPAS);
		txFidoESC= (TextView) mContentView.findViewById(R.id.txCliforFidoESC);
		txFidoESO= (TextView) mContentView.findViewById(R.id.txCliforFidoESO);
		txFidoASS= (TextView) mContentView.findViewById(R.id.txCliforFidoASS);
		txFidoDIN= (TextView) mContentView.findViewById(R.id.txCliforFidoDIN);
		txFidoORD= (TextView) mContentView.findViewById(R.id.txCliforFidoORD);
		txFidoDDT= (TextView) mContentView.findViewById(R.id.txCliforFidoDDT);
		txFidoFAT= (TextView) mContentView.findViewById(R.id.txCliforFidoFAT);

		btnClose = (TextView) mContentView.findViewById(R.id.BtnActClose);

			// Closing only dismisses the dialog; nothing is written back.
			btnClose.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
				
					dialog.dismiss();

				}
				  
			 });

		// Must run before the title is set, since it fills mDatEla, which the title formats.
		popolaAnagrafica();
		
		txTitle.setText(getString(R.string.txFidocliforDialogtitle,mDatEla));


		return dialog;
    }
   

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        if (container == null) {
			// Without a parent container no view is built; the dialog path then supplies the
			// content on its own.
			return null;
		}

		mContext = getActivity();
    	
		mRes = getActivity().getResources();
        
		mRec =  UtilityClass.getProfilePreferences(mContext);

		
		// Inflated without a parent; the returned view becomes the fragment's view.
		mContentView = inflater.inflate(R.layout.cliforfido_fragment, null);
		
		txTitle = (TextView) mContentView.findViewById(R.id.txCliforFidoTitle);
		txFidoFID = (TextView) mContentView.findViewById(R.id.txCliforFidoFID);
		txFidoPAP= (TextView) mContentView.findViewById(R.id.txCliforFidoPAP);
		txFidoPAS= (TextView) mContentView.findViewById(R.id.txCliforFidoPAS);
		txFidoESC= (TextView) mContentView.findViewById(R.id.txCliforFidoESC);
		txFidoESO= (TextView) mContentView.findViewById(R.id.txCliforFidoESO);
		txFidoASS= (TextView) mContentView.findViewById(R.id.txCliforFidoASS);
		txFidoDIN= (TextView) mContentView.findViewById(R.id.txCliforFidoDIN);
		txFidoORD= (TextView) mContentView.findViewById(R.id.txCliforFidoORD);
		txFidoDDT= (TextView) mContentView.findViewById(R.id.txCliforFidoDDT);
		txFidoFAT= (TextView) mContentView.findViewById(R.id.txCliforFidoFAT);

		popolaAnagrafica();

		// The label comes from mTipcon, or from mTipnom when mTipcon is "N": e.g. "N" with "F"
		// gives "fornitore". Any other combination leaves the title text from the layout.
		if (mTipcon.equalsIgnoreCase("C")) {
			txTitle.setText(getString(R.string.txFidoclifortitle,"cliente",mCodcon,mDescon,mDatEla));
		}

		if (mTipcon.equalsIgnoreCase("F")) {
			txTitle.setText(getString(R.string.txFidoclifortitle,"fornitore",mCodcon,mDescon,mDatEla));
        }
		
		if (mTipcon.equalsIgnoreCase("N")) {

			if (mTipnom.equalsIgnoreCase("C") ){
				txTitle.setText(getString(R.string.txFidoclifortitle,"cliente",mCodcon,mDescon,mDatEla));
			}
			if (mTipnom.equalsIgnoreCase("F") ){
				txTitle.setText(getString(R.string.txFidoclifortitle,"fornitore",mCodcon,mDescon,mDatEla));
			}
		}
		
        return mContentView;
    }




	/**
	 * Loads the first matching clifor row and writes each amount, formatted with 2 as the second
	 * argument, into its TextView.
	 */
	public void popolaAnagrafica() {		
    	
    	// A null or empty mTipnom drops the notipnom condition, so only code and type are matched.
    	if (mTipnom == null || mTipnom.equalsIgnoreCase("") ) {

			// The last argument is the _id from the profile preferences, passed on every query.
			mClifor = mDbase.execQuery(mDbase.getCliforTable(),
	                CliForTable.COLUMNS,
	                "ancodice=? AND antipcon=? ",
	                new String[]{mCodcon, mTipcon}, null, null, null,
	                mRec.get("_id"));
			
		}
		else {
			 mClifor = mDbase.execQuery(mDbase.getCliforTable(),
	                CliForTable.COLUMNS,
	                "ancodice=? AND antipcon=? AND notipnom =? ",
	                new String[]{mCodcon, mTipcon, mTipnom}, null, null, null,
	                mRec.get("_id"));
		}
		

		// Only the first row is read; with no rows, the views keep their current text and mDatEla
		// is not changed.
		if (mClifor.moveToFirst())  {

			mDatEla = mClifor.getString(mClifor.getColumnIndex("fidatela"));	
			txFidoFID.setText(UtilityClass.format(mClifor.getString(mClifor.getColumnIndex("anvalfid")),2));
	        txFidoPAP.setText(UtilityClass.format(mClifor.getString(mClifor.getColumnIndex("fiimppap")),2));
	        txFidoPAS.setText(UtilityClass.format(mClifor.getString(mClifor.getColumnIndex("fiimppas")),2));
	        txFidoESC.setText(UtilityClass.format(mClifor.getString(mClifor.getColumnIndex("fiimpesc")),2));
	        txFidoESO.setText(UtilityClass.format(mClifor.getString(mClifor.getColumnIndex("fiimpeso")),2));
	        txFidoASS.setText(UtilityClass.format(mClifor.getString(mClifor.getColumnIndex("fiimpass")),2));
	        txFidoDIN.setText(UtilityClass.format(mClifor.getString(mClifor.getColumnIndex("fiimpdin")),2));
	        // orders amount plus the total of documents not yet sent
	        txFidoORD.setText(UtilityClass.format(String.valueOf((Double.parseDouble(mClifor.getString(mClifor.getColumnIndex("fiimpord")))+UtilityClass.calcToTDocNonInv(mTipcon, mCodcon,mDbase,mRec.get("_id")))),2));
	        txFidoDDT.setText(UtilityClass.format(mClifor.getString(mClifor.getColumnIndex("fiimpddt")),2));
	        txFidoFAT.setText(UtilityClass.format(mClifor.getString(mClifor.getColumnIndex("fiimpfat")),2));
				        
		}
		// The cursor is closed whether or not a row was found.
		mClifor.close();
	}

    /**
     * Only the default state is saved; the arguments come back from the fragment's Bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }
}
