/*
 * Shows, in a list, the places (des_dive rows joined with clifor) that belong to one account whose
 * codes arrive through the fragment's arguments. newInstance packs the codes into a Bundle,
 * onCreate reads them back, and onCreateView builds the view and calls popolaDesdive, which runs a
 * raw SQL query and binds the cursor to a DesDiveCursorAdapter. Taps and long presses on a row
 * open an edit dialog or a delete confirmation, but only for rows whose no_stato is B or D.
 * DeleteTask removes rows on a background thread and, through its delegate, reloads the list on
 * success. The add button opens the same dialog in "new" mode.
 */
package com.evlatro.idhoc3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evlatro.idhoc3.adapter.DesDiveCursorAdapter;
import com.evlatro.idhoc3.office.CompilingOfficeFragment;

import java.util.Map;

public class DesDiveFragment extends Fragment{
	private ListView mListDes;
	/**
	 * These values go into the fragment's Bundle, so each instance keeps its own and gets them back
	 * when re-created. The database helper is shared by all instances.
	 */
	String mTipdoc,mCatdoc,mTipcon,mCodcon,mDescon,mTipnom,mNomCon,mCodnot,mTitle,mBckText,mFlgSed,mFlveac;
	/**
	 * Written by newInstance and again in onCreate, and read by the static DeleteTask when it is
	 * built, so it must be set before any delete runs.
	 */
	static DatabaseHelper mDbase;
	private Context mContext;
	/**
	 * Holds the cursor behind the list that is showing now; popolaDesdive closes it only after a
	 * new adapter has replaced it.
	 */
	private Cursor mCursor;
	private Record mRec;
	private FloatingActionButton addBtn;
	/**
	 * isNominative is worked out in onCreateView and read in onViewCreated, so it must be set
	 * before the view is created.
	 */
	private boolean phoneLayout, isNominative = false;
	private LinearLayout headView;
	Resources mRes;
	
	/**
	 * Each string goes under its own Bundle key; the database helper is not put in the Bundle but
	 * into the static field, so a later call replaces it for every instance.
	 */
	public static DesDiveFragment newInstance(String flveac,String tipcon, String codcon, String descon, String tipnom, String codnot, String catdoc, String tipdoc, String title, String  bckText, DatabaseHelper dbase, String flgSed, String nomCon){
    	DesDiveFragment frag = new DesDiveFragment();
    	Bundle args = new Bundle();
    	args.putString("title", title);
    	mDbase = dbase;
    	args.putString("catdoc", catdoc);
    	args.putString("tipdoc", tipdoc);
    	args.putString("codcon", codcon);
    	args.putString("tipcon", tipcon);
    	args.putString("flveac", flveac);
    	args.putString("codnot", codnot);
    	args.putString("descon", descon);
    	args.putString("tipnom", tipnom);
    	args.putString("flgsed", flgSed);
    	args.putString("nomcon", nomCon);
    	args.putString("back_text", bckText);
    	frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every code field stays null, and onCreateView then calls methods on
        // mTipcon and mFlgSed.
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString("title");
            mCatdoc = args.getString("catdoc");
            mTipdoc = args.getString("tipdoc");
            mCodcon = args.getString("codcon");
            mTipcon = args.getString("tipcon");
            mFlveac = args.getString("flveac");
            mCodnot = args.getString("codnot");
            mDescon = args.getString("descon");
            mTipnom = args.getString("tipnom");
            mFlgSed = args.getString("flgsed");
            mNomCon = args.getString("nomcon");
            mBckText = args.getString("back_text");
        }
        // The helper passed to newInstance goes through UtilityClass.helper with the activity, and
        // the result is stored back in the shared static field.
        mDbase = UtilityClass.helper(getActivity(), mDbase);
    }
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, no view is built; onViewCreated then does not run, so the button
        // setup is skipped too.
        if (container == null) {
        	return null;
        }
        mContext = getActivity();
        mRes = getActivity().getResources();
        
        mRec = UtilityClass.getProfilePreferences(mContext);
        View v = inflater.inflate(R.layout.desdive_fragment,null);
        ((TextView) v.findViewById(R.id.txDesdiveTitle)).setText(getString(R.string.txSedeclifortitle, mDescon));
        addBtn = (FloatingActionButton)v.findViewById(R.id.fab_add);
        mListDes = (ListView)v.findViewById(R.id.ListDesdive);
        // The android.R.id.empty view is shown in place of the list whenever the adapter has no
        // rows.
        mListDes.setEmptyView(v.findViewById(android.R.id.empty));
        headView = (LinearLayout) v.findViewById(R.id.header);
        
        // portrait_only is a resource boolean, so its value depends on the device configuration;
        // onViewCreated uses it to hide the add button.
        phoneLayout = mContext.getResources().getBoolean(R.bool.portrait_only);
        // Matching ignores case: tipcon "n" with flgSed "X" gives true, while tipcon "n" with
        // flgSed "s" gives false.
        isNominative = mTipcon.equalsIgnoreCase("N") && !mFlgSed.equalsIgnoreCase("S");
        // Must come after mListDes is assigned, since popolaDesdive sets the adapter on it.
        popolaDesdive();
        return v;

    }
    
    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Se Tab clifor non attivato, non visualizzo il "+"
		Map<String, String> activeModules = UtilityClass.getActiveModules(mContext, mRec.get("_id"));
		String activeCliFor = activeModules.get("nominativi");
		 			
		// The add button can only appear for a record that is not nominative and whose
		// "nominativi" module value equals MODULEACTIVEYES, ignoring case.
		if(!isNominative && activeCliFor.equalsIgnoreCase(UtilityClass.MODULEACTIVEYES)) {
			// Even when allowed, the button stays hidden where portrait_only is true and shows
			// only where it is false.
			addBtn.setVisibility(phoneLayout == true? View.GONE : View.VISIBLE);
			addBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View paramView) {
					modifyOffice("new", null);	
				}
			});	
		} else{
			// Nominativo o modulo non attivo: nascondo il floating button
			addBtn.setVisibility(View.GONE);
		}
		if (headView != null) {
			headView.setVisibility(View.GONE);	
    	}
	}
    
    /**
     * Builds the task from the row's key columns plus the profile record. On success the list is
     * queried again and a toast is shown. On failure nothing visible happens.
     */
    private void deleteOffice(Record rec){
    	DeleteTask deleteTask = new DeleteTask(rec.get("ddcoddes"), rec.get("ddcodice"), 
    			rec.get("ddtipcon"), rec.get("notipnom"), rec.get("nocodcon"), 
    			rec.get("ancodice"), rec.get("antipcon"), mRec);
		deleteTask.setOnDeleteTaskDelegate(new DeleteTask.OnDeleteTaskDelegate() {
			
			@Override
			public void onTaskCompleted(boolean result) {
				if(result){ 
					popolaDesdive();
					Toast.makeText(mContext, mContext.getString(R.string.removed_document_msg), Toast.LENGTH_SHORT).show();
		    	}
			}
		});
		deleteTask.execute();
    }
    
    private static class DeleteTask extends AsyncTask<Void, Void, Boolean>{
	    private String ddcoddes = "", ddcodice = "", ddtipcon = "", ddtipnom = "", nocodcon = "", ancodice = "", antipcon = "";
	    private OnDeleteTaskDelegate delegate;
	    private Record mRec;
	    private boolean success;
	    /**
	     * A field initializer, so it runs when the task is built and needs mDbase to be set by
	     * then.
	     */
	    SQLiteDatabase sqlDb = mDbase.getDBASE();
	    
	    public DeleteTask(String ddcoddes, String ddcodice, String ddtipcon, String ddtipnom,
	    		String nocodcon, String ancodice, String antipcon, Record rec) {
			this.ddcoddes = ddcoddes;
			this.ddcodice = ddcodice;
			this.ddtipcon = ddtipcon;
			this.ddtipnom = ddtipnom;
			this.nocodcon = nocodcon;
			this.ancodice = ancodice;
			this.antipcon = antipcon;
			this.mRec = rec;
		}
	    
		private void setOnDeleteTaskDelegate(OnDeleteTaskDelegate delegate){
			this.delegate = delegate;
		}
	  
		@Override
		protected Boolean doInBackground(Void ... params) {
			// Both deletes go inside one transaction. If either throws SQLException,
			// setTransactionSuccessful is skipped and endTransaction in finally ends the
			// transaction without committing.
			try {
				sqlDb.beginTransaction();
				// The five values come from the clicked row, so only the des_dive rows matching
				// all five are targeted.
				mDbase.delete(mDbase.getDesdiveTable(), "ddcoddes =? and ddcodice =? and ddtipcon =? and notipnom =? and nocodcon =? ", 
		    			new String [] {ddcoddes, ddcodice, ddtipcon, ddtipnom, nocodcon}, mRec.get("_id"));
				// The third value is the literal "S", so only clifor rows with noflgsed = 'S' for
				// that code and type are targeted.
				mDbase.delete(mDbase.getCliforTable(), "ancodice =? and antipcon =? and noflgsed =? ", new String [] {ancodice, antipcon, "S"}, mRec.get("_id"));
				sqlDb.setTransactionSuccessful();
				success = true;
	        }catch (SQLException e) {
				 e.printStackTrace();
				 success = false;
			}finally {
				sqlDb.endTransaction();
			}
			
			return success;
		}
	
		@Override
		protected void onPostExecute(Boolean success) {
	    	super.onPostExecute(success);
	    	if(delegate != null){
	    		delegate.onTaskCompleted(success);
			}
	    }
		
		public interface OnDeleteTaskDelegate{
	    	void onTaskCompleted(boolean success);
	    }
	}
    
    /*** 
     * Apre dialog AddDestNominativoFragment per creare o modificare indirizzo (anche se nominativo)
     */
    private void modifyOffice(final String type, final Record rec){
    	FragmentVisualizer frag = FragmentVisualizer.newInstance(0, 0, mContext.getString(R.string.place_title), "AddDestNominativoFragment", new String [] {mContext.getString(R.string.txSave)}, null);
    	CompilingOfficeFragment childFrag = null;
    	if(type.equalsIgnoreCase("edit") && rec != null){
    		childFrag = CompilingOfficeFragment.newInstance(mDbase, rec.get("ddcodice"), rec.get("nocodcon"), rec.get("notipnom"), rec.get("ddtipcon"), type, rec.get("ddcoddes"), rec.get("ddcodnaz"), "AddDestNominativoFragment");
    	}else{
    		childFrag = CompilingOfficeFragment.newInstance(mDbase, mCodcon, mCodcon, mTipnom, mTipcon, type, "", "", "AddDestNominativoFragment");
    	}
    	// Passes 75.0 and 80.0 as the dialog sizes.
    	frag.setDialogPercentageDimensions(75.0, 80.0);
    	// The context is cast to main_activity to reach its fragment manager; the child fragment
    	// is attached right after show is called.
    	frag.show(((main_activity)mContext).getSupportFragmentManager().beginTransaction(),"FragmentVisualizer");
    	frag.setChildFragment(childFrag);
    }

	 /**
	  * Values taken from fields are passed through DatabaseUtils.sqlEscapeString, which quotes
	  * them and doubles inner quotes, so "O'B" becomes 'O''B'. idProfilo is appended as it stands.
	  * The join matches code, type and itprofilo across both tables.
	  */
	 public void popolaDesdive(){
    	
		String idProfilo = UtilityClass.getIDProfilo(mContext);
		StringBuilder where = new StringBuilder();
		where.append("Select ddcodice as ").append("_id").append(", ").append("*").append("\n")
		.append("From clifor").append(" inner join ").append("des_dive")
		.append(" on ").append("clifor").append(".").append("ancodice")
		.append(" = ").append("des_dive").append(".").append("ddcodice")
		.append(" and ").append("clifor").append(".").append("antipcon")
		.append(" = ").append("des_dive").append(".").append("ddtipcon")
		.append(" and ").append("clifor").append(".").append("itprofilo")
		.append(" = ").append("des_dive").append(".").append("itprofilo").append("\n")
		
		.append("Where ( ");
		// A non-empty mTipnom adds notipnom filters. With mCodcon "C1", mTipcon "C" and an empty
		// mTipnom, the else branch keeps rows where ddcodice='C1' and ddtipcon='C', or rows where
		// nocodcon='C1', ddtipcon='N' and noflgsed='S'.
		if(mTipnom != null && !mTipnom.equalsIgnoreCase("")){
			// filtro anche per tipo nominativo
			where.append("des_dive").append(".").append("ddcodice").append(" = ").append(DatabaseUtils.sqlEscapeString(mCodcon))
			.append(" and ").append("des_dive").append(".").append("ddtipcon").append(" = ").append(DatabaseUtils.sqlEscapeString(mTipcon))
			.append(" and ").append("des_dive").append(".").append("notipnom").append(" = ").append(DatabaseUtils.sqlEscapeString(mTipnom))
			.append(" or ( ").append("des_dive").append(".").append("nocodcon").append(" = ").append(DatabaseUtils.sqlEscapeString(mCodcon))
			.append(" and ").append("des_dive").append(".").append("ddtipcon").append(" = 'N'")
			.append(" and ").append("des_dive").append(".").append("notipnom").append(" = ").append(DatabaseUtils.sqlEscapeString(mTipcon))
			.append(" and ").append("des_dive").append(".").append("noflgsed").append(" = 'S')");
		}else{
			where.append("des_dive").append(".").append("ddcodice").append(" = ").append(DatabaseUtils.sqlEscapeString(mCodcon))
			.append(" and ").append("des_dive").append(".").append("ddtipcon").append(" = ").append(DatabaseUtils.sqlEscapeString(mTipcon))
			.append(" or ( ").append("des_dive").append(".").append("nocodcon").append(" = ").append(DatabaseUtils.sqlEscapeString(mCodcon))
			.append(" and ").append("des_dive").append(".").append("ddtipcon").append(" = 'N'")
			.append(" and ").append("des_dive").append(".").append("noflgsed").append(" = 'S')");
			
		}
		where.append(" and ").append("clifor").append(".").append("nocoddes").append(" = ''")
		.append(" ) and ").append("clifor").append(".").append("itprofilo").append(" = ").append(idProfilo)
		.append("\n").append("Order by ").append("ddcoddes")
		.append(", ").append("nocodcon");
		// A new cursor is made on every call, including each reload after a delete.
		Cursor c = mDbase.execQuery(where.toString());
		DesDiveCursorAdapter adapter = new  DesDiveCursorAdapter(mContext, c);
		mListDes.setAdapter(adapter);
		// The old cursor is closed only after the list has moved to the new adapter, so the list
		// never reads a closed cursor.
		if (mCursor != null && !mCursor.isClosed()) {
			mCursor.close();
		}
		mCursor = c;
		adapter.notifyDataSetChanged();
		// Each new adapter gets its own listener, since the one on the old adapter is not carried
		// over.
		adapter.setOnDesDiveCursorAdapterEventTrigger(new DesDiveCursorAdapter.OnDesDiveCursorAdapterEventTrigger() {
			
			@Override
			public void onLongClick(final Record rec) {
				// A long press can delete only rows whose no_stato is B or D (any case), and only
				// after the user confirms in a dialog; any other status shows a "cannot delete"
				// alert.
				String flgStato = rec.get("no_stato");
				if(flgStato.equalsIgnoreCase("B") || flgStato.equalsIgnoreCase("D")){
					new AlertDialog.Builder(mContext).setTitle(mContext.getString(android.R.string.dialog_alert_title)).setMessage(mContext.getString(R.string.msg_remove_office, rec.get("ddcoddes"))).setPositiveButton(mContext.getString(R.string.txTextYesProfilo), new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int whichButton) {
			                deleteOffice(rec);
			            }
			        }).setNegativeButton(mContext.getString(R.string.txTextNoProfilo), null).show();
				
				}
				else {
						UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.txMessageDialogDocNotDel), mContext);
					}
			}
			
			@Override
			public void onClick(Record rec) {
				// A tap uses the same B/D rule, opening the edit dialog or else a "cannot edit"
				// alert.
				String flgStato = rec.get("no_stato");
				if(flgStato.equalsIgnoreCase("B") || flgStato.equalsIgnoreCase("D")){
					modifyOffice("edit", rec);
				}
				else {
						UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.txMessageDialogDocNotEdt), mContext);
					}
			}
		});
    }
}
