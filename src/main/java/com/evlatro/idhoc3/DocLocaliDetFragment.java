/*
 * Shows one locally stored document and lets the user open its head, rows or foot, edit it, mail
 * it, preview it, sync it, or, in one dealer-agent setup, mark it as not to send or import it
 * under another purpose. The arguments from newInstance are unpacked in onCreate. onCreateView
 * inflates the view, loads the purpose list when that setup applies, and calls gesTopButton to
 * wire every button and the option menu. Network work goes through UpdateTask and the UtilityClass
 * sync calls, whose results refresh the DocLocaliFragment found by tag. The database helper is a
 * static field, so all instances share it.
 */
package com.evlatro.idhoc3;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.evlatro.idhoc3.document.DocumentModelWS;
import com.evlatro.idhoc3.document.DocumentReport;
import com.evlatro.idhoc3.interfaces.CliForTable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state outside its fields, Bundle arguments and the shared static helper, so it can be
 * rebuilt from its arguments alone.
 */
public class DocLocaliDetFragment extends Fragment{

	private Button btnSync;
	private ImageButton btnOption;
	private DocLocaliFragment frDocList;
 	Button btnHead;
 	Button btnRow;
 	Button btnFoot;
 	Button btnUndo;
 	Button btnSendDoc;
 	Button btnEditDoc;
    Button btnPreviewDoc;
 	/**
 	 * Passed to UtilityClass.gesBackButton as is; nothing in this class changes it from true.
 	 */
 	boolean mCloseDetail=true;
 	Context mContext;
    /**
     * Static and shared by every instance: each newInstance call overwrites it, and onCreate
     * re-resolves it through UtilityClass.helper.
     */
    static DatabaseHelper mDbase;
	View mPopup;
	PopupWindow popup;
	private View mContentView;
    /**
     * Profile preferences for the current user; its "_id" selects the active modules and the edit
     * check, and its "utente" goes to the foot screen.
     */
    Record mRec;
    /**
     * Active modules for the profile; the sync action reads it to decide whether nominativi are
     * synced before the document.
     */
    private Record mModules;
    Resources mRes;
	String mTitle;
	String mBckText;
	String mCatdoc;
	String mTipdoc;
	String mCodcon;
	String mTipcon;
	String mNumdoc;
	String mCodese;
	String mCodnot;
	String mFlveac;
	String mModInc;
	String mStato;
    String mSerial;
	private String mCustmKey;
	private String mDealersAgent;
	private String mAdNomDev;
	private String mAgentPurpose;
	/**
	 * Filled only in onCreateView under the "emsib", "D" and "A" checks. Its order gives the
	 * option menu ids, so menu id i maps to element i-1.
	 */
	private List<Record> dealersPurposeList;
	/**
	 * Created in gesTopButton. When run, it syncs the local documents through frDocList, so
	 * frDocList must be set before this handler is called.
	 */
	private ExecuteParseHandler NominativiHandler;
	/**
	 * Registered in a field initializer because activity-result launchers must be registered
	 * before the fragment is created. On grant it builds the preview report that the preview menu
	 * item could not build without BLUETOOTH_SCAN.
	 */
	private final ActivityResultLauncher<String> mBtScanLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
		if (isGranted){new DocumentReport(mContext, Intent.ACTION_VIEW,mDbase).createDocumentReport(mNumdoc,mCatdoc,mTipdoc,mCodese,UtilityClass.getIDProfilo(mContext));}
	});
	private String mNoSerial;
    private String mCodute;



    /**
     * Builds a new fragment with every document key stored in its arguments. The db parameter is
     * stored in the static field rather than the Bundle, because a helper cannot go into a Bundle.
     */
    public static DocLocaliDetFragment newInstance(String mFlveac, String mTipcon,
	                                               String mCodcon, String mCodnot, String mCatdoc,
	                                               String mTipdoc, String mNumdoc, String mCodese,
	                                               String mModInc, String mCustmKey, String mDealersAgent,
	                                               String mAgentPurpose, String mStato, String mTitle,
	                                               String mSerial, String mAdNomDev, String mBckText,
	                                               DatabaseHelper db, String mNoSerial, String mCodute) {
		DocLocaliDetFragment f = new DocLocaliDetFragment();
		// The values go into the fragment's Bundle, so each instance keeps its own and gets them
		// back when re-created. The database helper is shared by all instances.
		Bundle args = new Bundle();
		args.putString("title", mTitle);
		args.putString("back_text", mBckText);
		args.putString("catdoc", mCatdoc);
		args.putString("tipdoc", mTipdoc);
		args.putString("codcon", mCodcon);
		args.putString("tipcon", mTipcon);
		args.putString("flveac", mFlveac);
		args.putString("numdoc", mNumdoc);
		args.putString("codnot", mCodnot);
		args.putString("codese", mCodese);
	    args.putString("modinc", mModInc);
	    args.putString("custmkey", mCustmKey);
	    args.putString("dealers_agent", mDealersAgent);
	    args.putString("agent_purpose", mAgentPurpose);
	    args.putString("stato", mStato);
	    args.putString("serial", mSerial);
	    args.putString("adnomdev", mAdNomDev);
	    args.putString("noserial", mNoSerial);
	    args.putString("codute", mCodute);
		f.setArguments(args);
		// Static assignment: it changes the helper seen by every other live instance of this
		// fragment too.
		DocLocaliDetFragment.mDbase=db;
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are null only if the fragment was created without newInstance; then every
		// document field stays null and the null checks below skip the dealer-agent branches.
		Bundle args = getArguments();
		if (args != null) {
			mTitle = args.getString("title");
			mBckText = args.getString("back_text");
			mCatdoc = args.getString("catdoc");
			mTipdoc = args.getString("tipdoc");
			mCodcon = args.getString("codcon");
			mTipcon = args.getString("tipcon");
			mFlveac = args.getString("flveac");
			mNumdoc = args.getString("numdoc");
			mCodnot = args.getString("codnot");
			mCodese = args.getString("codese");
			mModInc = args.getString("modinc");
			mCustmKey = args.getString("custmkey");
			mDealersAgent = args.getString("dealers_agent");
			mAgentPurpose = args.getString("agent_purpose");
			mStato = args.getString("stato");
			mSerial = args.getString("serial");
			mAdNomDev = args.getString("adnomdev");
			mNoSerial = args.getString("noserial");
			mCodute = args.getString("codute");
		}
		// getActivity() is non-null here because onCreate runs after the fragment is attached.
		mDbase = UtilityClass.helper(getActivity(), mDbase);
		mContext=this.getActivity();
		mRes=getActivity().getResources();
        mRec= UtilityClass.getProfilePreferences(mContext);
        // Loaded once per creation; later menu actions read this snapshot, not the live module
        // settings.
        mModules=UtilityClass.getActiveModules(mContext,mRec.get("_id"));
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
	                         final Bundle savedInstanceState) {
		
		// With no parent container there is nothing to attach to, so no view is made and
		// gesTopButton is never called.
		if (container == null) {
            return null;
        }
        mContentView=inflater.inflate(R.layout.doclocalidet_fragment, container, false); 
        
        // The purpose list is loaded only for this custom key with a dealer agent in purpose mode
        // "A"; the option menu and importDocument depend on it being loaded under the same
        // conditions.
        if(mCustmKey!=null&&mCustmKey.equalsIgnoreCase("emsib")&&
                mDealersAgent!=null&&mDealersAgent.equalsIgnoreCase("D")&&
                mAgentPurpose!=null&&mAgentPurpose.equalsIgnoreCase("A")){
        	dealersPurposeList=checkDealersPurposes();
        }
        
        Button btnBack = (Button)mContentView.findViewById(R.id.BackBtn);
        if (btnBack!= null) {
        	// The back button is wired only if the layout has a BackBtn view.
        	UtilityClass.gesBackButton(mContentView, getActivity(),mCloseDetail);
			
		}

        btnHead=(Button)mContentView.findViewById(R.id.BtnHeadDoc);
        btnRow=(Button)mContentView.findViewById(R.id.BtnRowDoc);
        btnFoot=(Button)mContentView.findViewById(R.id.BtnFootDoc);
        btnOption=(ImageButton)mContentView.findViewById(R.id.BtnDoclocaliOption);
        btnEditDoc=(Button)mContentView.findViewById(R.id.btn_doclocaldet_edit);

        UtilityClass.setTextGeneric(mContentView,R.id.BtnHeadDoc,
                "B",mContext.getString(R.string.txBtnHead));
        
        UtilityClass.setTextGeneric(mContentView,R.id.BtnRowDoc,
                "B",mContext.getString(R.string.txBtnRow));
        UtilityClass.setTextGeneric(mContentView,R.id.BtnFootDoc,
                "B",mContext.getString(R.string.txBtnFoot));

      //Gestione click sui Button Top
      	gesTopButton();
        // Simulates a tap so the rows screen opens first; it must follow gesTopButton, otherwise
        // btnRow would have no listener yet.
        btnRow.performClick();
        
       return mContentView;
	}

    public void gesTopButton(){
        // A sync of nominativi calls this when it is done; it then syncs this document, in the
        // same way as the direct branch of the sync menu item.
        NominativiHandler=new ExecuteParseHandler() {
            @Override
            public void exec(String Command, String Message) {

               // frDocList is assigned in the sync dialog before sincroNominativi is called, so it
               // is set by the time this handler runs.
               UtilityClass.sincroDocLocali(mContext,mTipdoc,mRec,
                        mDbase,true, frDocList.DownloadHandler,true,mNumdoc,mCodese);
            }
        };
        
    	btnHead.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        // Opens the head screen for this document key (type, number, series); the two null
	        // arguments are left unset here.
	        UtilityClass.callHeadLocFragment(mContext,mFlveac,mTipcon,mCodcon,mCodnot,mCatdoc,
					mTipdoc,mNumdoc,mCodese,mCustmKey,mDealersAgent,null,null,mDbase);

	        }
		});

    	btnRow.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {	        	
	        UtilityClass.callRowLocFragment(mContext,mFlveac,mTipcon,mCodcon,mCodnot,mCatdoc,
	        					mTipdoc,mNumdoc,mCodese,null,null,mDbase);

	        }
	    });
    	
    	// The foot button is optional in the layout; without it, only head and rows can be
    	// reached.
    	if(btnFoot!=null) {
        	btnFoot.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            UtilityClass.callFootLocFragment(mContext,mFlveac,mTipcon,mCodcon,mCodnot,mCatdoc,
						mTipdoc,mNumdoc,mCodese,mRec.get("utente"),null,mDbase);

	            }
	        });
		}

    	
        btnOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	// A new PopupMenu is built on each tap, so the dealer-purpose items below are
            	// never added twice.
            	PopupMenu popupMenu = new PopupMenu(mContext, btnOption);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                // Menu resources get large positive generated ids, so they do not collide with the
                // ids 0..n added by code below.
                menuInflater.inflate(R.menu.doc_local_option_menu, popupMenu.getMenu());
                
                //Check if dealers agent and add available purpose
                if(mCustmKey!=null&&mCustmKey.equalsIgnoreCase("emsib")&&
                        mStato!=null&&mStato.equalsIgnoreCase("P")&&mDealersAgent!=null&&
                        mDealersAgent.equalsIgnoreCase("D")&&mAgentPurpose!=null&&
                        mAgentPurpose.equalsIgnoreCase("A") && mStato.equalsIgnoreCase("P") ){
                	//Add not send option
                    popupMenu.getMenu().add(0,0, 0, "Non inviare");

                	// Item 0 is "Non inviare" and the purposes take ids 1, 2, 3… in list order;
                	// with three purposes the ids are 1–3, and choosing id 2 imports with the
                	// purpose at index 1. These items appear only while mStato is "P".
                	int i=1;
                	for(Record r : dealersPurposeList){
                	  popupMenu.getMenu().add(0,i, 0, r.get("iddescri"));
                	  i++;
                	}
                }

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int itemId = item.getItemId();
                        if (itemId == 0) {
                            remoteUpdateDocStatus("R",mSerial);
                        } else if (itemId == R.id.mail) {
                            new DocumentReport(mContext, Intent.ACTION_SEND,mDbase).createDocumentReport(mNumdoc,mCatdoc,mTipdoc,mCodese,UtilityClass.getIDProfilo(mContext));
                            popupMenu.dismiss();
                        } else if (itemId == R.id.preview) {
                            // The preview is built only when the profile's printer preference (key
                            // "tipprint" plus profile id) is "T"; for any other value, choosing
                            // preview does nothing.
                            String printermodl= UtilityClass.getPreferenceSel(mContext,"tipprint"+ UtilityClass.getIDProfilo(mContext));
                            if(printermodl!=null&&printermodl.equalsIgnoreCase("T")){
                                // BLUETOOTH_SCAN is a runtime permission, so it is checked first.
                                // If it is missing, the launcher asks for it, and the report is
                                // built in the launcher callback instead of here.
                                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
                                    new DocumentReport(mContext, Intent.ACTION_VIEW,mDbase).createDocumentReport(mNumdoc,mCatdoc,mTipdoc,mCodese,UtilityClass.getIDProfilo(mContext));
                                    popupMenu.dismiss();
                                }else{
                                    mBtScanLauncher.launch(Manifest.permission.BLUETOOTH_SCAN);
                                }

                            }
                        } else if (itemId == R.id.sync) {
                            // Sync runs only after the user confirms; Cancel does nothing.
                            new AlertDialog.Builder(mContext)
                                    .setTitle(mRes.getString(R.string.tx_title_sincro_doc))
                                    .setMessage(mRes.getString(R.string.tx_msg_sincro_doc))
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // frDocList is looked up when the user confirms, not
                                            // when the menu is built, and is kept in the field for
                                            // NominativiHandler. The lookup assumes the list
                                            // fragment is present under the tag
                                            // "DocLocaliFragment".
                                            frDocList=(DocLocaliFragment)((main_activity)mContext).getSupportFragmentManager().findFragmentByTag("DocLocaliFragment");
                                            // Sets mMassiva on the list fragment before the sync
                                            // is started.
                                            frDocList.mMassiva = true;
                                            // validate nominativi
                                            if (mModules.get(UtilityClass.KEYMODTENTVEND).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES)) {
                                                // With the module active, nominativi are synced
                                                // first and NominativiHandler then syncs the
                                                // document; otherwise the document is synced at once
                                                // through the same call.
                                                UtilityClass.sincroNominativi(mContext, frDocList.getNominativiDainv(), NominativiHandler, mRec, mDbase);
                                            }else{
                                                UtilityClass.sincroDocLocali(mContext, mTipdoc,mRec,
                                                        mDbase, true, frDocList.DownloadHandler, true, mNumdoc, mCodese);
                                            }
                                            popupMenu.dismiss();
                                        }
                                    })
                                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    })
                                    .show();
                        } else if (itemId == R.id.cancel) {
                            popupMenu.dismiss();
                        } else {
                            // Any id not matched above is a purpose item: id 1 becomes index 0 in
                            // dealersPurposeList.
                            int index=item.getItemId()-1;
                            importDocument(index);
                        }
                        // Dismissing again is harmless, and it closes the menu after the branches
                        // that do not dismiss it themselves. Returning true marks the click as
                        // handled.
                        popupMenu.dismiss(); // Close the menu after an option is selected
                        return true;
                    }
                });
                popupMenu.show();
            }
        	
        });
        
        if(mCustmKey!=null&&mCustmKey.equalsIgnoreCase("emsib")&&
        		mDealersAgent!=null&&mDealersAgent.equalsIgnoreCase("D")&&
        		mAgentPurpose!=null&&mAgentPurpose.equalsIgnoreCase("A")){
        	// The edit button is hidden only when both user codes are known and differ (ignoring
        	// case); if either is null, the button stays visible.
        	String codute=UtilityClass.getPreferenceSel(mContext, "utente");
        	if(btnEditDoc!=null&&codute!=null&&mCodute!=null){
            	if(!codute.equalsIgnoreCase(mCodute)){
            		btnEditDoc.setVisibility(View.GONE);
            	}
        	}
        }
        
        if (btnEditDoc!=null) {
			btnEditDoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Check if the doc is still editable and call NewDocFragment
                    if(UtilityClass.checkForDelete(mNumdoc, mTipdoc, mCodese,
                            mRec.get("_id"), mDbase)){
                        // Editing opens the document form in mode "E" and then closes this detail
                        // screen, so the form replaces it.
                        UtilityClass.callNewDocFragment(mContext,mFlveac,mTipcon,mCodcon,mTipcon,
                                mCodnot,mCatdoc,mTipdoc,"E",mNumdoc, mCodese,mModInc,
                                mTitle,mBckText, mDbase, false);
                        UtilityClass.callCloseDetail(mContext);
                    }else{
                        // If checkForDelete returns false, the document is not editable; the user
                        // gets a one-button dialog instead, and nothing changes.
                        View dialog = UtilityClass.createGenericDialog(mContext, null,
                                R.layout.genericdialogsingbtn_layout, mRes.getString(R.string.txMessageDialogDocNotEdt), 1,
                                new String[]{mRes.getString(R.string.txActOk)}, false);
                        Button btnYes = (Button) dialog.findViewById(R.id.BtnDialog1);
                        btnYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The OK button dismisses the dialog found under the tag
                                // "GenericChooseDialogFragment".
                                DialogFragment genericDialog = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                                genericDialog.dismiss();
                            }
                        });
                    }
                }
            });
		}

	}

	/**
	 * Sends the status change in the background and shows the outcome in a Snackbar; the only
	 * caller passes "R" with the document's serial.
	 */
	private void remoteUpdateDocStatus(String status,String Serial) {
		UpdateTask uTask = new UpdateTask();
		uTask.setWSParameters(mContext,status,Serial);
		uTask.setOnUpdateTaskListener(new UpdateTask.OnUpdateTaskListener() {
			@Override
			public void onUpdateTaskFinish(String result) {
				// With a non-empty result that does not start with the OK prefix, the server text
				// itself is shown as the message.
				String message=result;
				if(result!=null){
					// On success the list fragment, if present, gets "OK" through its
					// DownloadHandler so it reloads with the new status.
					if(result.startsWith(UtilityClass.RESPONSESINCROOK)){
						DocLocaliFragment frDocList =(DocLocaliFragment)((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("DocLocaliFragment");
						if (frDocList!=null) {
							frDocList.DownloadHandler.exec("OK","");
						}
						message="Documento aggiornato";
					}else{
						// An empty reply is shown as the generic sync error, formatted with an
						// empty detail.
						if (result.isEmpty()) {
							message=mContext.getString(R.string.generic_sync_error,"");
						}
					}
				}else {
					message="Errore durante l'aggiornamento";
				}
				// Passing 2000 as the duration gives a custom display time in milliseconds rather
				// than a LENGTH_ constant; mContentView is the anchor, so this assumes the
				// fragment's view still exists.
				Snackbar snack= Snackbar.make(mContentView, message, 2000);
				View view = snack.getView();
				// Lifts the Snackbar 8 pixels (margins are in pixels) above its normal bottom
				// position.
				FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)view.getLayoutParams();
				params.setMargins(params.leftMargin, params.topMargin,
						params.rightMargin, params.bottomMargin+8);
				view.setLayoutParams(params);
				snack.show();
			}
		});

		uTask.execute();

	}

	/**
	 * Static, so the task holds no implicit reference to the fragment; the context goes through a
	 * WeakReference and the result goes back through the listener.
	 */
	private static class UpdateTask extends
			AsyncTask<Void, Void, String> {

		private String status;
		private String serial;
		/**
		 * Set by setWSParameters, which must be called before execute(), or doInBackground would
		 * dereference a null reference.
		 */
		private WeakReference<Context> mContext;
		private OnUpdateTaskListener listener;

		private void setOnUpdateTaskListener(OnUpdateTaskListener listener) {
			this.listener = listener;
		}

		private void setWSParameters(Context context,String status,String Serial) {
			this.status= status;
			this.serial =Serial;
			this.mContext = new WeakReference<Context>(context);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Runs on a worker thread; the returned string reaches onPostExecute, and from there
			// the listener, on the main thread.
			return DocumentModelWS.updateStatusOnLine(mContext.get(),status,serial);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Without a listener the result is dropped.
			if (listener != null) {
				listener.onUpdateTaskFinish(result);
			}
		}

		public interface OnUpdateTaskListener {
			public void onUpdateTaskFinish(String result);
		}
	}

    /**
     * Reads the purposes flagged "D" in caflgdis for the current profile, ordered by description,
     * which is the order the menu shows them in. On a SQLException the error is printed and the
     * rows read so far are returned, possibly none. The cursor is always closed.
     */
    private List<Record> checkDealersPurposes(){
   	 List<Record> list = new ArrayList<Record>();
   	 Cursor c=null;
   	 try {
   		// Only these five columns are read; each Record holds them under the same names as the
   		// column names.
   		c = mDbase.execQuery(mDbase.getCloudCauTable(),new String[]{"idcodcau","iddescri","caalfdoc","tdcodlis","idcladoc"}, 
   				"caflgdis = ?", new String[]{"D"},null,null, "iddescri",
   				UtilityClass.getIDProfilo(mContext));
   		 
   		 
   		 // Moves forward until past the last row; with an empty result, moveToFirst is false and
   		 // the list stays empty.
   		 if (c.moveToFirst()) {
   			 while (!c.isAfterLast()) {
   				 Record r=new Record();
   				 r.put("idcodcau", c.getString(c.getColumnIndex("idcodcau")));
   				 r.put("iddescri", c.getString(c.getColumnIndex("iddescri")));
   				 r.put("caalfdoc", c.getString(c.getColumnIndex("caalfdoc")));
   				 r.put("tdcodlis", c.getString(c.getColumnIndex("tdcodlis")));
   				 r.put("idcladoc", c.getString(c.getColumnIndex("idcladoc")));
   				 list.add(r);
   				 c.moveToNext();
   			 }
   		 }
   	 } catch (SQLException e) {
   		 e.printStackTrace();
   	 } finally{
   		 if(c!=null)c.close();
   	 }
   	 return list;
    }

    /**
     * Metodo che importa il documento in base all'indice della scelta effettuata
     *
     * @param index indice della causale scelta
     */
    private void importDocument(int index){
        // Does nothing unless both the "idcodcon" and "idtipcli" preferences are set and a
        // client/supplier row matches them after trimming.
        Cursor c=null;

        String idcodcon = UtilityClass.getPreferenceSel(mContext, "idcodcon");
        String idtipcli = UtilityClass.getPreferenceSel(mContext, "idtipcli");
        // A missing preference ends the import without any message to the user.
        if(idcodcon!=null&&idtipcli!=null){
            idcodcon = idcodcon.trim();
            idtipcli = idtipcli.trim();
            try {
                c = mDbase.execQuery(mDbase.getCliforTable(), CliForTable.COLUMNS,
                        "antipcon = ? and ancodice = ?",
                        new String[]{idtipcli.trim(), idcodcon.trim()}, "ancodice", null, null,
                        UtilityClass.getIDProfilo(mContext));
                // Only the first matching row is used; with no match, nothing is opened and no
                // message is shown.
                if (c.moveToFirst()) {
                    String noserial="";
                    Cursor cnoserial=null;
                    try {
                        // Looks up noserial for the row whose code is mAdNomDev. It stays "" if no
                        // row matches or the query fails, and the import still goes on.
                        cnoserial = mDbase.execQuery(mDbase.getCliforTable(), new String[]{"noserial"},
                                "ancodice = ? ",new String[]{mAdNomDev}, null, null, null,
                                UtilityClass.getIDProfilo(mContext));
                        if (cnoserial.moveToFirst()) {
                            noserial = cnoserial.getString(cnoserial.getColumnIndex("noserial"));
                        }
                    } catch (SQLException e1) {
                        e1.printStackTrace();
                    }finally {
                        if(cnoserial!=null)cnoserial.close();
                    }
                    Bundle b = new Bundle();
                    // The purpose is read by menu index, so index must be within
                    // dealersPurposeList; ids from 1 to the list size ensure this.
                    b.putString("adcodcau", dealersPurposeList.get(index).get("idcodcau"));
                    b.putString("adcatdoc", dealersPurposeList.get(index).get("idcladoc"));
                    b.putString("caalfdoc", dealersPurposeList.get(index).get("caalfdoc"));
                    b.putString("adtipcon", idtipcli);
                    b.putString("adcodcon", idcodcon);

                    b.putString("andescri", c.getString(c.getColumnIndex("andescri")));
                    b.putString("padescri", c.getString(c.getColumnIndex("padescri")));
                    b.putString("adcodpag", c.getString(c.getColumnIndex("ancodpag")));
                    b.putString("adscocl1", c.getString(c.getColumnIndex("an1scont")));
                    b.putString("adscocl2", c.getString(c.getColumnIndex("an2scont")));
                    b.putString("adscopag", c.getString(c.getColumnIndex("pasconto")));
                    b.putString("adcodban", c.getString(c.getColumnIndex("ancodban")));
                    b.putString("addesban", c.getString(c.getColumnIndex("badesban")));
                    b.putString("adnomdev",mAdNomDev);

                    // A null list code is stored as "" so the new document never gets a null
                    // tdcodlis.
                    String tdcodlis=dealersPurposeList.get(index).get("tdcodlis");
                    if(tdcodlis!=null){
                        b.putString("tdcodlis", tdcodlis);
                    }else{
                        b.putString("tdcodlis", "");
                    }
                    String appGen= UtilityClass.getPreferenceSel(mContext, "idappgen");
                    // Only when the "idappgen" preference is "R": the customer's own list annumlis
                    // wins, else the purpose's list. For example, annumlis "" and tdcodlis "L2"
                    // give "L2", and annumlis "L9" gives "L9". For any other preference value,
                    // adtcolis is "".
                    if(appGen!=null&&appGen.equalsIgnoreCase("R")){
                        //Test if Alter list and retrieve it
                        String adtcolis ="";
                        String altcolis=c.getString(c.getColumnIndex("annumlis"));
                        if(altcolis!=null&&!altcolis.isEmpty()){
                            adtcolis  = altcolis;
                        }else{
                            if(tdcodlis!=null){
                                adtcolis = tdcodlis;
                            }
                        }
                        b.putString("adtcolis", adtcolis);
                    }else{
                        b.putString("adtcolis", "");
                    }
                    b.putString("adcodiva", c.getString(c.getColumnIndex("ancodiva")));
                    b.putString("ivperiva", c.getString(c.getColumnIndex("ivperiva")));
                    b.putString("adcodval", c.getString(c.getColumnIndex("ancodval")));

                    // The current document's type, category and number go along, so the new
                    // document can refer back to the one it is imported from.
                    b.putString("oldTipDoc",mTipdoc);
                    b.putString("oldCatDoc",mCatdoc);
                    b.putString("oldDocDev",mNumdoc);
                    //Set isSedeSec to true by default
                    b.putString("adflgsed","S");
                    b.putString("noserial", noserial);
                    b.putString("nocoddes", c.getString(c.getColumnIndex("nocoddes")));
                    String aliivainc=c.getString(c.getColumnIndex("ancodiva"));
                    // With a customer VAT code, both adivainc and adaliinc are set from the
                    // customer row; without one, only adaliinc is set, to "0", and adivainc is
                    // left out.
                    if(aliivainc!=null&&!aliivainc.isEmpty()){
                        b.putString("adivainc", aliivainc);
                        b.putString("adaliinc", c.getString(c.getColumnIndex("ivperiva")));
                    }else{
                        b.putString("adaliinc","0");
                    }
                    // Opens the document form in mode "IMP" with the preference client codes as
                    // the counterpart; the current document's type, category and number are passed
                    // as well.
                    UtilityClass.callNewDocFragment(mContext, mFlveac, idtipcli,idcodcon, mTipcon, mCodnot, mCatdoc, mTipdoc,
                            "IMP", mNumdoc, mCodese, mModInc, mTitle,
                            mBckText, b, mDbase, false);

                }
            } catch (SQLException e) {
                e.printStackTrace();
            }finally {
                if(c!=null) c.close();
            }
        }
    }
  }
