/*
 * Shows a full-width dialog for recording a row of ahc_incassi against one partita. newInstance
 * stores the partita's data in the fragment arguments, and onCreate copies them into fields.
 * onCreateDialog builds the form, fills it and selects the sign. A tipopen of "L" proposes a new
 * amount net of what is already stored, while "E" shows the stored amount, sign, date and note.
 * Save inserts a Record through the shared DatabaseHelper, refreshes a visible IncassiDetFragment
 * and then dismisses through the Undo button.
 */
package com.evlatro.idhoc3;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

/**
 * The data of the partita goes into the fragment's Bundle, so each instance keeps its own and gets
 * it back when re-created. The database helper is shared by all instances.
 */
public class IncassiDialogFragment extends DialogFragment {
	private View mContentView;
	Button btnUndo;
	Button btnSave;
	
	/**
	 * Only "L" and "E" are handled by onCreateDialog and salvaIncasso, and equalsIgnoreCase is
	 * called on it, so it must not be null when the dialog is built.
	 */
	String mTipopen;
	int mCprownum;
	/**
	 * calcolaSegno may turn this positive, and salvaIncasso stores the possibly flipped value as
	 * ptimpdoc.
	 */
	double mImptot;
	/**
	 * Must be non-null before the dialog is built, because calcolaSegno and salvaIncasso call
	 * equalsIgnoreCase on it; on the "L" path it is reassigned only when tipcon is C or F.
	 */
	String mSegno;
	String mNumpar;
	String mAlfDoc;
	String mNumDoc;
	String mCodcon;
	String mDatsca;
	String mTipcon;
	String mModpag;
	String mDescon;
	String mDesPag;
	String mDatinc;
	String mNote;

	Context mContext;
	Resources mRes;
	EditText edImporto;
	EditText edDatinc;
	EditText edDatsca;
	EditText edCodcon;
	EditText edDescon;
	EditText edNumpar;
	EditText edNote;
	Spinner  spnSegno;
	/**
	 * Static, so the helper set by the last newInstance or onCreate is the one every instance
	 * queries and inserts through.
	 */
	static DatabaseHelper mDbase;
	LinearLayout LayoutDatinc;
	IncassiDetFragment mFrag;
	Record mRec;
	Record mIncasso;
	
	/**
	 * Crea una nuova istanza del dialog, salvando i dati
	 * della partita da incassare negli argomenti del fragment.
	 */
	public static IncassiDialogFragment newInstance(String tipcon,String codcon,String descon,
			String numpar,String datsca,String tipopen,int cprownum,double totimp,
			String segno,String note,String datinc,String despag,String alfadoc,
			String numdoc,String modpag,DatabaseHelper dbase) {
		IncassiDialogFragment f = new IncassiDialogFragment();
		Bundle args = new Bundle();
		args.putString("tipcon", tipcon);
		args.putString("codcon", codcon);
		args.putString("numpar", numpar);
		args.putString("datsca", datsca);
		args.putString("tipopen", tipopen);
		args.putInt("cprownum", cprownum);
		// The helper goes into the static field rather than into args, so it is shared and not
		// carried by the Bundle.
		mDbase    = dbase;
		args.putDouble("totimp", totimp);
		args.putString("descon", descon);
		args.putString("modpag", modpag);
		args.putString("segno", segno);
		args.putString("datinc", datinc);
		args.putString("note", note);
		args.putString("despag", despag);
		args.putString("alfadoc", alfadoc);
		args.putString("numdoc", numdoc);
		f.setArguments(args);
		       
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			mTipcon   = args.getString("tipcon");
			mCodcon   = args.getString("codcon");
			mNumpar   = args.getString("numpar");
			mDatsca   = args.getString("datsca");
			mTipopen  = args.getString("tipopen");
			mCprownum = args.getInt("cprownum");
			mImptot   = args.getDouble("totimp");
			mDescon   = args.getString("descon");
			mModpag	  = args.getString("modpag");
			mSegno	  = args.getString("segno");
			mDatinc	  = args.getString("datinc");
			mNote	  = args.getString("note");
			mDesPag	  = args.getString("despag");
			mAlfDoc	  = args.getString("alfadoc");
			mNumDoc	  = args.getString("numdoc");
		}
		// The helper UtilityClass.helper returns replaces the static one, and the queries and the
		// insert use it from here on.
		mDbase = UtilityClass.helper(getActivity(), mDbase);
	}

	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no parent container no view is returned; the form is built in onCreateDialog and
		// set on the Dialog.
		if (container == null) {
			return null;
		}  

    	return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
			
		DisplayMetrics metrics = new DisplayMetrics();
		this.getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width  = metrics.widthPixels;
		int height = metrics.heightPixels;
		
		final Dialog dialog = new Dialog(getActivity(), R.style.NewDocTheme);
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Width is the screen width minus 20 pixels at full height, anchored at the bottom; for
        // example, a 1080x1920 screen gives a 1060x1920 window.
        dialog.getWindow().setLayout(width - 20, height);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        							WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        		
        mContext = getActivity();
    	mRes = getActivity().getResources();
    	
        mRec = UtilityClass.getProfilePreferences(mContext);

		// When this root is non-null, inflate attaches the form to it and returns the root, so
		// mContentView is the root; when it is null, mContentView is the inflated form itself.
		LinearLayout layout = (LinearLayout) ((main_activity)mContext).findViewById(R.id.incassi_dialog_layout);
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContentView = inflater.inflate(R.layout.incassidialog_fragment,layout);
		       
		edDatsca  = (EditText)  mContentView.findViewById(R.id.edIncassiDatsca);
		edNumpar  = (EditText)  mContentView.findViewById(R.id.edIncassiNumpar);
        edCodcon  = (EditText)  mContentView.findViewById(R.id.edIncassiCodcon);
        edDescon  = (EditText)  mContentView.findViewById(R.id.edIncassiDescon);
        edDatinc  = (EditText)  mContentView.findViewById(R.id.edIncassiDatinc);
        spnSegno  = (Spinner)   mContentView.findViewById(R.id.spnIncassiSegno);
        edImporto = (EditText)  mContentView.findViewById(R.id.edIncassiImporto);
        edNote	  = (EditText)  mContentView.findViewById(R.id.edIncassiNote);
        btnSave   = (Button)    mContentView.findViewById(R.id.BtnActEditSave); 
		btnUndo	  = (Button)    mContentView.findViewById(R.id.BtnActUndo);
		
		btnUndo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				dialog.dismiss(); 
			}
		});
		
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				salvaIncasso();
		        // The insert runs first, so popolaIncassi on the visible list fragment already
		        // sees the new row; performClick on Undo then dismisses the dialog.
		        mFrag = (IncassiDetFragment) ((main_activity)(mContext)).getSupportFragmentManager().findFragmentByTag("IncassiDetFragment");
		        if (mFrag != null) {
		            if (mFrag.isVisible()) {
		            	mFrag.popolaIncassi();
		            }
		        }
				btnUndo.performClick();
			}
		});
        
        // These fields are display-only; edDatinc still takes clicks, which open the date setter
        // below.
        edDatsca.setFocusable(false);
        edNumpar.setFocusable(false);
        edCodcon.setFocusable(false);
        edDescon.setFocusable(false);
        edDatinc.setFocusable(false);
		
		edDatsca.setText(mDatsca);
		edNumpar.setText(mNumpar);
		edCodcon.setText(mCodcon);
		edDescon.setText(mDescon);
		
        // Order matters: calcolaSegno makes mImptot non-negative for tipcon C or F before
        // setImportoDaIncassare subtracts the sum already stored. For example, a total of -150
        // with 50 stored gives sign D and shows 100.0.
        if (mTipopen.equalsIgnoreCase("L")) {
        	mDatinc = UtilityClass.initDatDoc(mContext);
        	edDatinc.setText(mDatinc);
        	calcolaSegno();
        	setImportoDaIncassare();
        }
        
        if (mTipopen.equalsIgnoreCase("E")) {
        	edImporto.setText(String.valueOf(mImptot));
        	calcolaSegno(mSegno);
        	edDatinc.setText(mDatinc);
        	edNote.setText(mNote);
        }
        
        edDatinc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				((main_activity)mContext).setDate(edDatinc,System.currentTimeMillis());
				// mDatinc is reread from the field, but salvaIncasso takes the date straight from
				// edDatinc.
				mDatinc = edDatinc.getText().toString();
			}
		});
        
		dialog.setContentView(mContentView);
		
		return dialog;
	}
	
	/**
	 * Mette in edImporto l'importo totale meno
	 * quanto gia' incassato sulla partita.
	 */
	public void setImportoDaIncassare() {
		
		// Sums pttotimp over rows with the same contact, partita, due date, payment mode and
		// current profile id, with each value quoted by sqlEscapeString.
		String selectQuery  = "Select SUM(pttotimp) as pttotimp from ahc_incassi where ptcodcon = "+DatabaseUtils.sqlEscapeString(mCodcon)
									+" AND pttipcon = "+DatabaseUtils.sqlEscapeString(mTipcon)
									+" AND ptdatsca = "+DatabaseUtils.sqlEscapeString(mDatsca)
									+" AND ptnumpar = "+DatabaseUtils.sqlEscapeString(mNumpar)
									+" AND ptmodpag = "+DatabaseUtils.sqlEscapeString(mModpag)
									+" AND itprofilo = "+DatabaseUtils.sqlEscapeString(String.valueOf(mRec.get("_id")));
		
		Cursor   cursor = mDbase.execQuery(selectQuery);
				
        // The aggregate gives one row, which holds the already stored total.
        if (cursor.moveToFirst()) {
        	if (cursor.getCount() > 0) {
        		double import_inc = cursor.getDouble(cursor.getColumnIndex("pttotimp"));
        		edImporto.setText(String.valueOf(mImptot - import_inc));
        	}
        }
        cursor.close();
        	
	}
	
	/**
	 * Il segno e' D se l'importo e' negativo (che viene reso positivo), altrimenti A
	 */
	public void calcolaSegno() {
		
	    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1,mRes.getStringArray(R.array.TipSegnoIncassi));
	    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spnSegno.setAdapter(dataAdapter);
	    
	    // For tipcon C or F, a negative total becomes sign D with its absolute value (-80 gives D
	    // and 80), and any other total gives A. Other tipcon values keep mSegno from the
	    // arguments.
	    if (mTipcon.equalsIgnoreCase("C")) {
	    	if (mImptot < 0) {
	    		mSegno = "D";
	    		mImptot = mImptot * -1;
	    	} else {
	    		mSegno = "A";
	    	}
	    }
	    
	    if (mTipcon.equalsIgnoreCase("F")) {
	    	if (mImptot < 0) {
	    		mSegno = "D";
	    		mImptot = mImptot * -1;
	    	} else {
	    		mSegno = "A";
	    	}
	    }
	    
	    // Position 0 of TipSegnoIncassi stands for D and position 1 for anything else;
	    // salvaIncasso reads the position back the same way.
	    if (mSegno.equalsIgnoreCase("D")) {
	    	spnSegno.setSelection(0);
	    } else {
	    	spnSegno.setSelection(1);
	    }   
	}
	
	/**
	 * Il segno lo prendiamo dall'incasso che ci viene passato
	 */
	public void calcolaSegno(String segno) {
		
	    // The selection follows the mSegno field: position 0 for D, and 1 otherwise.
	    if (mSegno.equalsIgnoreCase("D")) {
	    	spnSegno.setSelection(0);
	    } else {
	    	spnSegno.setSelection(1);
	    }
	}
	
	/**
	 * Ritorna il max progressivo
	 */
	public int getMaxCprownum() {
		
		// Takes the highest cprownum over the same key fields as setImportoDaIncassare and returns
		// it plus one, so a stored maximum of 3 gives 4; it returns 0 when the cursor has no row.
		String selectQuery  = "Select MAX(cprownum) as cprownum From ahc_incassi WHERE ptcodcon = "+DatabaseUtils.sqlEscapeString(mCodcon)
									+" AND pttipcon = "+DatabaseUtils.sqlEscapeString(mTipcon)
									+" AND ptdatsca = "+DatabaseUtils.sqlEscapeString(mDatsca)
									+" AND ptnumpar = "+DatabaseUtils.sqlEscapeString(mNumpar)
									+" AND ptmodpag = "+DatabaseUtils.sqlEscapeString(mModpag)
									+" AND itprofilo = "+DatabaseUtils.sqlEscapeString(String.valueOf(mRec.get("_id")));
		
		Cursor   cursor = mDbase.execQuery(selectQuery);
			
		if (cursor.moveToFirst()) {
			if (cursor.getCount() > 0) {
				int max = cursor.getInt(cursor.getColumnIndex("cprownum"));
				cursor.close();
				return max + 1;
			}
		}
		cursor.close();
		return 0;
	}
	
	
	/** ritorna il prossimo numero progressivo
	 *  da dare al nuovo incasso.
	 *  Selezioniamo il campo preferences idincdev e lo confrontiamo con
	 *  MAX(ptnumdev) presente sugli incassi.
	 *  Ritorniamo il massimo tra i due aumentato di uno. 
	 */
	
	private String getProgressiveNumber() {
		
		String max_inc         = "0";
		String max_pref        = "0";

		// A missing idincdev preference comes back null and is read as 0 below.
		max_pref =  UtilityClass.getPreferenceSel(mContext,"idincdev");
		
		try {
			// Takes MAX(ptnumdev) for the current profile and its esercizio, grouped by both; on
			// SQLException the trace is printed and max_inc stays "0".
			Cursor cursor = mDbase.execQuery(mDbase.getIncassiTable(),new String[] {"MAX (ptnumdev) as LOCPROGR"},
												"itprofilo = ? and ptcodese = ?", 
												new String[] {mRec.get("_id"),mRec.get("esercizio")},
												"itprofilo, ptcodese", null, "itprofilo, ptcodese",mRec.get("_id"));
			
			if (cursor != null) {
		        if (cursor.moveToFirst()) {		        	
		        	max_inc = cursor.getString(cursor.getColumnIndex("LOCPROGR"));
		        }
		        cursor.close();
			}
		} catch (SQLException exc) {
			exc.printStackTrace();
		}
		
		int pref       = Integer.valueOf((max_pref != null ? max_pref.trim() : "0"));
		int max_ricezi = Integer.valueOf(max_inc);
		
		// The larger of the two values, plus one, is returned. For example, pref 12 and max 9 give
		// "13", pref 5 and max 9 give "10", and a tie of 7 and 7 gives "8".
		return String.valueOf(((pref > max_ricezi ? ++pref : ++max_ricezi)));
	}
	
	/**
	 * Salviamo l'incasso (una riscossione parziale)
	 */
    public void salvaIncasso() {  
    	
    	// Each save builds a fresh Record; getProgressiveNumber runs its query before any field is
    	// set.
    	mIncasso = new Record();
    	
        mIncasso.put("ptnumdev",getProgressiveNumber());
    	mIncasso.put("ptcodese",mRec.get("esercizio"));
    	mIncasso.put("ptmodinc","");
    	mIncasso.put("ptimpdoc",String.valueOf(mImptot));
    	mIncasso.put("ptdatdoc",edDatsca.getText().toString());
    	mIncasso.put("ptdespag",mDesPag);
    	mIncasso.put("ptcodval","");
    	mIncasso.put("ptalfdoc",mAlfDoc);
    	mIncasso.put("ptnumdoc",mNumDoc);
    	mIncasso.put("pttipcon",mTipcon);
    	mIncasso.put("ptcodcon",mCodcon);
    	mIncasso.put("ptdatsca",mDatsca);
    	mIncasso.put("ptmodpag",mModpag);
    	mIncasso.put("ptnumpar",mNumpar);
    	// Spinner position 0 stores D; otherwise a D in mSegno is turned into A, and any other
    	// mSegno is stored as is. For example, mSegno "D" with position 1 chosen stores A.
    	mIncasso.put("pt_segno",spnSegno.getSelectedItemPosition() == 0 ? "D" : (mSegno.equalsIgnoreCase("D") ? "A" : mSegno));
    	mIncasso.put("ptdatinc",edDatinc.getText().toString());
    	mIncasso.put("pttotimp",edImporto.getText().toString());
    	mIncasso.put("pt_stato","D");
    	// "L" takes the next row number after the highest stored one for this partita; "E" keeps
    	// the row number passed to newInstance. Any other tipopen leaves cprownum unset.
    	if (mTipopen.equalsIgnoreCase("L")) {
            mIncasso.put("cprownum",String.valueOf(getMaxCprownum()));
    	}
    	if (mTipopen.equalsIgnoreCase("E")) {
    		mIncasso.put("cprownum",String.valueOf(mCprownum));
    	}
    	mIncasso.put("pt__note",edNote.getText().toString());
    	
    	// The Record goes to the incassi table with the flag 2 and the current profile id.
    	mDbase.inserisciRecord(mIncasso, mDbase.getIncassiTable(), 2, mRec.get("_id"));	
    }
}
