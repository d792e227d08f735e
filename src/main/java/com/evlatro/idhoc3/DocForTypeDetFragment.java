/*
 * Shows one document, chosen by its serial, as three sections fetched from the server: head, rows
 * and foot. onCreateView builds the request parameters from the profile, wires the three section
 * buttons and starts retrieveData(0). Each section's callback stores its parser in a field and
 * starts the next section, and the foot callback clicks the rows button so the rows view opens
 * once all three are loaded. The head callback also refreshes mAlfdoc, mNumdoc and mTipdoc, which
 * the button listeners read at click time. The shared parser field carries each request's parser
 * to its callback, so the sections are requested one after another.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DocForTypeDetFragment extends Fragment {
	
	Context mContext;
	private String mTitle;
	private String mBckText;

    /**
     * Bundle keys for the values newInstance stores and onCreate reads back; each value must be
     * written and read under the same key.
     */
    private static final String TITLE_KEY = "title_key";
    private static final String BCKTXT_KEY = "bcktxt_key";
	private String mCatdoc;	
	private String mTipdoc;
	private String mCodcon;
	private String mTipcon;
	private String mFlveac;
	private String mCodnot;
	private String mSerial;
	private String mAlfdoc;
	private String mNumdoc;
	/**
	 * Passed to the back-button helper and to the host activity; nothing in this class changes it,
	 * so both receive true.
	 */
	boolean mCloseDetail = true;
	
    private static final String ALFDOC_KEY = "alfdoc_key";
    private static final String NUMDOC_KEY = "numdoc_key";  
    private static final String SERIAL_KEY = "serial_key"; 
    private static final String CATDOC_KEY = "catdoc_key"; 
    private static final String TIPDOC_KEY = "tipdoc_key";    
    private static final String CODCON_KEY = "codcon_key";
    private static final String TIPCON_KEY = "tipcon_key";
    private static final String FLVEAC_KEY = "flveac_key";     
    private static final String CODNOT_KEY = "codnot_key";  
    private static final String FLAG_HEAD_KEY = "flag_head_key";   
	
	private View mContentView;
	Resources mRes;

	Button btnHead;
	Button btnRow;
	Button btnFoot;
	
	String Url;
	/**
	 * Parser of the section being fetched; retrieveData clears and replaces it, and each callback
	 * copies it into its section field before starting the next section.
	 */
	private GenericXMLParser parser = null;
	
	private final String mUrlPDFServlet = "/servlet/getpdfdoc";
	private String mUrlPDF = "";
	
	private boolean callingHead;

	private ExecuteParseHandler titlehandler = null;	
	/**
	 * One parser per section, each set by its own callback; until then it is null, and a button
	 * pressed earlier hands null to the UtilityClass call.
	 */
	private GenericXMLParser headParser = null;
	private GenericXMLParser rowsParser = null;
	private GenericXMLParser footParser = null;	
	static DatabaseHelper mDbase;
	Record mRec;
	
	private PopupWindow popup;	
	private View mPopup;	
	private Button btnUndo;
	private Button btnPDF;	
	private ImageButton btnOption;	

	/**
	 * Every value except the database helper goes into the argument Bundle; the helper is kept
	 * only in the static mDbase, which all instances share.
	 */
	public static DocForTypeDetFragment newInstance(String flveac, String tipcon, String codcon, String codnot, String catdoc, String tipdoc, String numdoc, String alfdoc, String serial, String title, String bcktxt, DatabaseHelper db, boolean headFlags)
	{
    	Bundle args = new Bundle();
    	DocForTypeDetFragment f = new DocForTypeDetFragment();
        args.putString(TITLE_KEY, title);
        args.putString(BCKTXT_KEY, bcktxt);
        args.putString(CATDOC_KEY, catdoc);
        args.putString(TIPDOC_KEY, tipdoc);     
        args.putString(CODCON_KEY, codcon);     
        args.putString(TIPCON_KEY, tipcon);     
        args.putString(FLVEAC_KEY, flveac);  
        args.putString(CODNOT_KEY, codnot);   
        args.putString(SERIAL_KEY, serial);   
        args.putString(NUMDOC_KEY, numdoc);  
        args.putString(ALFDOC_KEY, alfdoc); 
        args.putBoolean(FLAG_HEAD_KEY, headFlags);          
        f.setArguments(args);   
        mDbase = db;
        return f;
	}

	/**
	 * Reading the arguments here makes the fields ready before onCreateView builds URLs from
	 * mSerial; the framework keeps a fragment's arguments when it recreates it, so the values
	 * survive that as well.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// Get title, back button text and document data from the arguments
        Bundle args = getArguments();
        if (args != null) {
        	mTitle = args.getString(TITLE_KEY);
        	mBckText = args.getString(BCKTXT_KEY);  
        	mCatdoc = args.getString(CATDOC_KEY);
        	mTipdoc = args.getString(TIPDOC_KEY);    
        	mCodcon = args.getString(CODCON_KEY);      
        	mTipcon = args.getString(TIPCON_KEY);     
        	mFlveac = args.getString(FLVEAC_KEY);  
        	mCodnot = args.getString(CODNOT_KEY);   
        	mSerial = args.getString(SERIAL_KEY);   
        	mNumdoc = args.getString(NUMDOC_KEY);  
        	mAlfdoc = args.getString(ALFDOC_KEY);   
        	callingHead = args.getBoolean(FLAG_HEAD_KEY);
        }	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
	{
        // No container means no view to show, and in that case no request is started either.
        if (container == null) {
            return null;
        }       
    	
    	mContext = getActivity();
    	mRes = getActivity().getResources();
    	mRec = UtilityClass.getProfilePreferences(mContext);
		mContentView =  inflater.inflate(R.layout.docfortypedet_fragment, container, false);
		try {
			// Parameters are URL-encoded with UtilityClass.ENCODING_UP; if that throws, the
			// exception is only printed and mUrlPDF stays empty. The URL is built once here, so a
			// later setSerial does not change it.
			mUrlPDF = mRec.get("serverurl") + mUrlPDFServlet + 
					"?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP) +
					"&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) +
					"&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP) + 
					"&Serial=" + URLEncoder.encode(mSerial, UtilityClass.ENCODING_UP);
		} catch (UnsupportedEncodingException e) {			
			e.printStackTrace();
		}
		
		btnHead = (Button) mContentView.findViewById(R.id.BtnHeadDoc);
		btnRow = (Button) mContentView.findViewById(R.id.BtnRowDoc);
		btnFoot = (Button) mContentView.findViewById(R.id.BtnFootDoc);
        btnOption = (ImageButton) mContentView.findViewById(R.id.doc_for_type_btnOption);
		
		UtilityClass.setTextGeneric(mContentView, R.id.BtnHeadDoc, "B", mContext.getString(R.string.txBtnHead));
		UtilityClass.setTextGeneric(mContentView, R.id.BtnRowDoc, "B", mContext.getString(R.string.txBtnRow));	
		UtilityClass.setTextGeneric(mContentView, R.id.BtnFootDoc, "B", mContext.getString(R.string.txBtnFoot));

        String ModVersione = UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE);
		// The stored version is parsed as a number, so "200.030" passes the check and "200.028"
		// does not; a value that is not numeric throws NumberFormatException.
		if (ModVersione != null && Double.valueOf(ModVersione)>=200.029){
		    btnOption.setVisibility(View.VISIBLE);
		}else{
		    btnOption.setVisibility(View.INVISIBLE);
		}
		btnOption.setVisibility(View.GONE);
        btnOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The labels go to createPopupDialog in this order, and the popup buttons
                // BtnDialog1 and BtnDialog2 are wired below.
                String[] BtnLabel = new String[]{getString(android.R.string.cancel), getString(R.string.txDownloadPDF)};
                String TitlePopupDialog = getString(R.string.txDownloading);
                // calcolo posizione del popup
                Point p = new Point();
                int[] location = new int[2];
                // Ricavo la posizione del determinato widget nella root View
                btnOption.getLocationInWindow(location);
                p.x = location[0];
                p.y = location[1];
                // Ricavo la posizione di mContentView rispetto al viewable content
                int[] mContentOrig = new int[2];
                mContentView.getLocationInWindow(mContentOrig);
                // Passes the content view's window origin and size, the button's window position,
                // and the button's size with altezzaNavBar added to its height, and asks for the
                // BottomRight direction; the returned window's content view holds the two dialog
                // buttons.
                popup = UtilityClass.createPopupDialog(mContext, BtnLabel , TitlePopupDialog, mContentView,  mContentOrig, new int[]{mContentView.getWidth(),mContentView.getHeight()} ,location,new int[]{ btnOption.getWidth(), (btnOption.getHeight() + UtilityClass.altezzaNavBar)}, UtilityClass.PopupDirection.BottomRight);
                mPopup = popup.getContentView();
                btnUndo = (Button) mPopup.findViewById(R.id.BtnDialog1);
                btnUndo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });
                btnPDF = (Button) mPopup.findViewById(R.id.BtnDialog2);
                btnPDF.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });
            }
        });

		// Listeners are set before retrieveData starts, so the rows button already has its
		// listener when the foot callback clicks it.
		gesTopButton();
		Button btnClose = (Button) mContentView.findViewById(R.id.BackBtn);
        if (btnClose != null) {
        	// Skipped when the layout has no BackBtn.
        	UtilityClass.gesBackButton(mContentView, getActivity(), mCloseDetail);
        }
        // The cast requires the host activity to be main_activity; any other host throws
        // ClassCastException here.
        main_activity curr_act = (main_activity) mContext;        
        curr_act.setCloseDetail(mCloseDetail);
        
        retrieveData(0);
        
        return mContentView;
	}
	
	/**
	 * Builds a titled alert with a single OK button whose listener does nothing, so pressing it
	 * only closes the dialog.
	 */
	private void warningPDFDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(getResources().getString(R.string.txAttenzione))
			.setMessage(getResources().getString(R.string.txDocumentoNonPresente))
    		.setPositiveButton(getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int id) {
    			}
    		});
		builder.show();
	}
	
	// Loads head (0), rows (1) and foot (2) of the document in sequence
	private void retrieveData(final int section) {
		// Only 0, 1 and 2 are passed in this class; any other value leaves the servlet name empty.
		String servlet = "";
		if(section == 0) {
			servlet = "getdochead";
		}else if(section == 1) {
			servlet = "getdocrows";
		}else if(section == 2) {
			servlet = "getdocfoot";
		}
		parser = null;		
		ExecuteParseHandler handler = new ExecuteParseHandler() {
	        // data and attrs are not used; the result is read from the parser field, which still
	        // holds this section's parser because the next section starts only from inside this
	        // callback.
	        public void exec(final String data, final String attrs) { 
	        	
	        	if(section == 0) {
	        		headParser = parser;
		        	// Only the first parsed record is read; a missing field becomes "", and an
		        	// empty result keeps the values from the arguments. For example, a head with
		        	// mvnumdoc but no mvalfdoc sets mAlfdoc to "".
		        	if(headParser != null && !headParser.getTotalParsed().isEmpty()) {
		        		String alfdoc = headParser.getParsedData(0).get("mvalfdoc");
		        		String numdoc = headParser.getParsedData(0).get("mvnumdoc");
		        		String tipdoc = headParser.getParsedData(0).get("mvtipdoc");
		        		mAlfdoc = (alfdoc == null) ? "" : alfdoc;
		        		mNumdoc = (numdoc == null) ? "" : numdoc;
		        		mTipdoc = (tipdoc == null) ? "" : tipdoc;
		        	}
		        	// The rows are requested even when the head came back empty.
		        	retrieveData(1);
	        	} else if(section == 1) {
	        		rowsParser = parser;
		        	retrieveData(2);		    
	        	} else if (section == 2) {
	        		footParser = parser;
		        	
		        	// Opens the rows section through the same listener a user tap would trigger,
		        	// now that rowsParser and footParser are both set.
		        	btnRow.performClick();
	        	} else {
		        	parser = null;	        		
	        	} 
        	}
         };
	        
        try {
			// Uses the same base parameters as the PDF URL, plus CodEse from the profile and the
			// document serial as SerDoc, and the servlet name selects the section. If encoding
			// throws, Url keeps its previous value.
			Url = mRec.get("serverurl") + "/servlet/"+servlet +
					"?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP) +
					"&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) +
					"&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP) + 
					"&CodEse=" + URLEncoder.encode(mRec.get("esercizio"), UtilityClass.ENCODING_UP) +
					"&SerDoc=" + URLEncoder.encode(mSerial, UtilityClass.ENCODING_UP);
				
		} catch (UnsupportedEncodingException e) {			
			e.printStackTrace();
		}	
        // The handler goes to the parser, which invokes exec to continue the chain; parse receives
        // the URL and the context.
        parser = new GenericXMLParser(getActivity(),"AR", 2, true, true, handler, null, null, null, null);
        parser.parse(Url, null, mContext, null, null, null);	
	}	
	
	/**
	 * Each listener reads mTipdoc, mAlfdoc, mNumdoc and its section parser when clicked, not when
	 * wired, so it passes on the values the callbacks set later.
	 */
	public void gesTopButton(){
		
		btnHead.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {					
				UtilityClass.callDocHeadFragment(mContext, mTipdoc, headParser, mAlfdoc, mNumdoc, mDbase);
			}
		});			
		
		btnRow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {					
				UtilityClass.callDocRowFragment(mContext, mTipdoc, mNumdoc, mAlfdoc, rowsParser, mDbase);
			}
		});	
		
		btnFoot.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {					
				UtilityClass.callDocFootFragment(mContext, mTipdoc, mNumdoc, mAlfdoc, footParser, mDbase);
			}
		});	
		 
	}  

    /**
     * The new serial applies only to URLs built after this call; URLs already built in
     * onCreateView or retrieveData keep the old value.
     */
    public void setSerial(String serialNumber){
    	mSerial = serialNumber;    	
    }	
}
