/*
 * Shows a paged list of documents downloaded from a web service, narrowed by a state code chosen
 * with five toggle buttons and by a search text that is typed or dictated. newInstance packs the
 * filters into the fragment arguments, and onCreate reads them back into fields. onCreateView
 * finds the views, and onViewCreated wires the listeners and starts the first load. Each load goes
 * through popolaDocFortype, which starts a download whose handler calls refreshDataSource. That
 * method rebuilds the adapter from the shared parser and shows or hides the load-more footer.
 */
package com.evlatro.idhoc3;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.adapter.DocForTypeAdapter;
import com.evlatro.idhoc3.document.DocumentModelWS;
import com.evlatro.idhoc3.enums.Levels;

import java.util.ArrayList;
import java.util.Locale;

public class DocForTypeFragment extends Fragment {

	/**
	 * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
	 */
	private static final String BACK_TEXT_KEY 	= "back_text";
	private static final String TITLE_KEY 		= "title";
	private static final String CATDOC_KEY 		= "catdoc";
	private static final String TIPDOC_KEY 		= "tipdoc";
	private static final String CODCON_KEY 		= "codcon";
	private static final String CODART_KEY 		= "codart";
	private static final String TIPCON_KEY 		= "tipcon";
	private static final String FLVEAC_KEY 		= "flveac";
	private static final String CODNOT_KEY 		= "codnot";

	private static final String MVSERIAL_KEY 	= "mvserial";
	private static final String LEVEL_0_KEY 	= "level_0";
	private String mBckText, mTitle;
	private String  mCatdoc, mTipdoc,
			mCodcon, mCodart, mTipcon, mFlveac, mCodnot;
	
	private Button btnBack;

	private View mContentView;
	
	Resources mRes;
	Record mRec;
	ListView mListDoc;
	
	Button btnSelectAll,btnSelectConf,btnSelectProv,btnSelectEvas,btnSelectParz;
	ImageButton btnRefresh;
	EditText edSearch;
	Button mButtonLoadMore,mButtonLoadFromVoice;
	
	/**
	 * State code sent with each download; the empty string is what the "all" button sets.
	 */
	String mStato = "";
	String mStringSearch;
	
	boolean mCloseDetail = true,isFirstLevel = true;

	private ExecuteParseHandler DocForTypeHandler;
	GenericXMLParser parser; 
	
	private DocForTypeAdapter adp;
	/**
	 * True means the next onViewCreated downloads again; false means it rebuilds the list from the
	 * parser already held.
	 */
	private boolean wsToCall;
	
    Context mContext;
    /**
     * Static, so every instance shares the helper last passed to newInstance; it is not stored in
     * the arguments bundle.
     */
    static DatabaseHelper mDbase;
    
    /**
     * load is the row limit sent with each download and grows by increment on each load-more
     * click. dimList is the list count before the last load-more, used to scroll to the first new
     * row.
     */
    int load = 50, increment = 50, dimList = 0;
    private final int REQ_CODE_SPEECH_INPUT = 100;
	private String oldTitle = "";
	
	
	
	/**
	 * Only plain strings and flags go into the Bundle so the framework can restore them; the
	 * database helper is kept in the static field instead.
	 */
	public static DocForTypeFragment newInstance(String flveac, String tipcon, String codcon,
	 						String codart, String codnot, String catdoc, String	tipdoc, String title, String backText, DatabaseHelper dbase, boolean levelRoot,String mvserial) {
	        
		Bundle args = new Bundle();
		DocForTypeFragment fragment = new DocForTypeFragment();

		args.putString(TITLE_KEY, title);
		args.putString(BACK_TEXT_KEY, backText);
		args.putString(CATDOC_KEY, catdoc);
		args.putString(TIPDOC_KEY, tipdoc);
		args.putString(CODCON_KEY, codcon);
		args.putString(CODART_KEY, codart);
		args.putString(TIPCON_KEY, tipcon);
		args.putString(FLVEAC_KEY, flveac);
		args.putString(CODNOT_KEY, codnot);
		args.putBoolean(LEVEL_0_KEY, levelRoot);
		args.putString(MVSERIAL_KEY, mvserial);
		
		fragment.setArguments(args);
		mDbase = dbase;
        return fragment;
	   }
	
	@Override
	 public void onCreate(Bundle args) {
	      super.onCreate(args);
	      // The incoming Bundle is replaced by getArguments, so values always come from
	      // newInstance and never from saved state.
	      args = getArguments();
	      if (args != null) {
	    	  mTitle = args.getString(TITLE_KEY);
	    	  mBckText = args.getString(BACK_TEXT_KEY);
	    	  mCatdoc = args.getString(CATDOC_KEY);
	    	  mTipdoc = args.getString(TIPDOC_KEY);
	    	  mCodcon = args.getString(CODCON_KEY);
	    	  mCodart = args.getString(CODART_KEY);
	    	  mTipcon = args.getString(TIPCON_KEY);
	    	  mFlveac = args.getString(FLVEAC_KEY);
	    	  mCodnot = args.getString(CODNOT_KEY);
	    	  isFirstLevel  = args.getBoolean(LEVEL_0_KEY);
	    	  mSerial = args.getString(MVSERIAL_KEY);
	        }
	      mContext = getActivity();
	      mStringSearch = "";
	      wsToCall = true;
	    }

   @Override
   public View onCreateView
	        (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	      // With no parent container the fragment gets no view, and onViewCreated is not reached.
	      if (container == null)
	         return null;
	      
	      mRes = getActivity().getResources();
	      mRec = UtilityClass.getProfilePreferences(mContext);
	      mContentView = inflater.inflate (R.layout.docfortype_fragment, container, false);
	      mListDoc = (ListView) mContentView.findViewById(R.id.DocForTypeList);

	      btnSelectAll = (Button) mContentView.findViewById(R.id.BtnStatoAll);
	      btnSelectConf= (Button) mContentView.findViewById(R.id.BtnStatoConf);	
	      btnSelectProv= (Button) mContentView.findViewById(R.id.BtnStatoProv);	
	      btnSelectEvas= (Button) mContentView.findViewById(R.id.BtnStatoEvas);	
	      btnSelectParz= (Button) mContentView.findViewById(R.id.BtnStatoParz);	
	      btnRefresh = (ImageButton) mContentView.findViewById(R.id.BtnDocForTypeRefresh);
	      
	      // Both buttons are built in code rather than found in the layout. mButtonLoadMore is
	      // later added as a list footer, while mButtonLoadFromVoice is only a click target used
	      // by onActivityResult.
	      mButtonLoadMore = new Button (mContext);   
	      mButtonLoadFromVoice = new Button (mContext);  
	      
	      edSearch = (EditText) mContentView.findViewById(R.id.EdTopSearch);      

	      btnBack = (Button) mContentView.findViewById(R.id.BackBtn);

	      //fullscreen
	      ViewCompat.setOnApplyWindowInsetsListener(mContentView, (v, insets) -> {
	          // Pushes the content below the status bar and above the navigation bar by copying
	          // the system-bar insets into the view's margins. Returning CONSUMED stops the insets
	          // from reaching child views.
	          Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
	          ViewGroup.MarginLayoutParams mlp =
	                  (ViewGroup.MarginLayoutParams) v.getLayoutParams();
	          mlp.topMargin    = systemBars.top;
	          mlp.bottomMargin = systemBars.bottom;
	          v.setLayoutParams(mlp);
	          return WindowInsetsCompat.CONSUMED;
	      });

	      return mContentView;
	   }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
			 super.onViewCreated(view, savedInstanceState); 
			 
			 // Runs a search with whatever text edSearch holds; onActivityResult fills that text
			 // from speech and then clicks this button.
			 if (mButtonLoadFromVoice != null) 
			 	{	mButtonLoadFromVoice.setOnClickListener(new View.OnClickListener() {
				 		
	            		@Override
	            		public void onClick(View v) {
	            			
	            			if (edSearch != null) 
	            				mStringSearch = edSearch.getText().toString();
	            			popolaDocFortype(mStato, mStringSearch,load );
	            		}	            	
				 	});	}
			 
			 if (edSearch != null)
	           {	               
				 edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() 
                    {		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
	                    			{   if (actionId == EditorInfo.IME_ACTION_SEARCH) 
	                    				{   mStringSearch = edSearch.getText().toString();
	                    					popolaDocFortype(mStato,mStringSearch, load );	                    	

	                    					}	            						
	                    				// Returning false leaves the search action unconsumed, so
	                    				// the keyboard's default handling still runs.
	                    				return false;       
                    	}
                        }
		           );	
				 
				 // A long press opens speech input; returning false does not consume the event.
				 edSearch.setOnLongClickListener(new View.OnLongClickListener() {
		                @Override
		                public boolean onLongClick(View v) {
		                	promptSpeechInput();
		                	
		                	return false;
		                }
		            });

			 }	 
			 
	    UtilityClass.setTextGeneric(mContentView,R.id.BackBtn,"B",mBckText);
 	    UtilityClass.setTextGeneric(mContentView,R.id.txTitleTopBar,"T", mTitle);
 	    
 	    UtilityClass.setParentCloseDetail(mContext, mCloseDetail);
 	    
 	    gesTitleButton();

 	    // gesSelectionButton has to run before the performClick below, because that click only
 	    // loads data once the "all" listener has been set.
 	    gesSelectionButton();  
		if (mButtonLoadMore != null) {        					    
			 mButtonLoadMore.setText(mRes.getString(R.string.load_more_label,"..."));
			 mButtonLoadMore.setBackgroundColor(mRes.getColor(R.color.white));
			 mButtonLoadMore.setTextColor(mRes.getColor(R.color.blueb));
			 mButtonLoadMore.setOnClickListener(new View.OnClickListener() {
						 public void onClick(View v) {
					// Example: with 50 rows shown, a click asks for 100. dimList then holds the
					// ListView count, which includes the footer (51), so setSelection(50) lands on
					// the first new row.
					load = load + increment;
					dimList = mListDoc.getCount();
					popolaDocFortype(mStato, mStringSearch,load);
				
						            }
						        });
			  }
 	  // On a fresh fragment the "all" click sets mStato to empty and downloads. After onIconClick
 	  // has cleared wsToCall, the list is rebuilt from the existing parser without a new request.
 	  if (wsToCall) {if (btnSelectAll != null) btnSelectAll.performClick();} else refreshDataSource();
    
	}

	/**
	 * Starts the system speech recognizer in free-form mode with the default locale. If no
	 * activity can handle the intent, a short toast appears instead.
	 */
	private void promptSpeechInput() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
				"Parla");

		try {
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
			Toast.makeText(mContext,"Non supportato",Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQ_CODE_SPEECH_INPUT: {
			// Only a successful speech result with data is used; the first candidate in the list
			// becomes the search text.
			if (resultCode == Activity.RESULT_OK && null != data) {
				ArrayList<String> result = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				edSearch.setText(result.get(0));
				mButtonLoadFromVoice.performClick();
			}
			break;
		}

		}
	}
   /**
    * Home and back behaviour are delegated to UtilityClass; the back button gets the mCloseDetail
    * flag.
    */
   public void gesTitleButton() {
		
		UtilityClass.gesHomeButton(mContentView,getActivity(), mDbase);
		UtilityClass.gesBackButton(mContentView,getActivity(),mCloseDetail);
		
	}

	/**
	 * Replaces the handler and the parser on every call, so the item click listener always reads
	 * rows from the most recent download. stringSearch is null when a state or refresh button
	 * calls it, and set when a search is run.
	 */
	public void popolaDocFortype (String stato, String stringSearch, int limit) { 
	    DocForTypeHandler = new ExecuteParseHandler() {
	      @Override 
	    	public  void exec(String filter, String fkey) { 
	        refreshDataSource(); 
	        }
	      };
	    
	    // older module versions also filter the current list locally
	    if (Double.parseDouble(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)) < 200.002)
	    	{ if (adp != null)  adp.getFilter().filter(stringSearch);
	 		}
	    // The request is built from the mSerial, mStato, filter and load fields plus the search
	    // text. The handler's exec calls refreshDataSource when the download finishes.
	    parser = DocumentModelWS.downloadManagementDocument(mContext,DocForTypeHandler,mSerial, mStato,mFlveac,mCatdoc,mTipdoc,mTipcon,mCodcon,mCodart,stringSearch,load);
	    mListDoc.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
	    mListDoc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        	@Override
	    		public void onItemClick(AdapterView<?>  parent, View view, int position, long id) {
					// The clicked position indexes the parser's rows directly, so list positions
					// must match the parsed data order.
					UtilityClass.callDocForTypeDetFragment(mContext, mFlveac, mTipcon, mCodcon, mCodnot,mCatdoc, mTipdoc, parser.getParsedData(position).get("mvnumdoc"),parser.getParsedData(position).get("mvalfdoc"),parser.getParsedData(position).get("mvserial"),parser.getParsedData(position).get("mvnumdoc"), mTitle,mDbase, false);
	    		}
	    });
	}
	private String mSerial = "";

	/**
	 * Called by the download handler, and by onViewCreated when no new download is wanted. It
	 * builds a new adapter over every parsed row and replaces the old one.
	 */
	private void refreshDataSource()
	{
		if (!(parser == null) && !parser.getTotalParsed().isEmpty())
		{ final String numdoc = parser.getParsedData(0).get("mvnumdoc");
		  final String alfdoc = parser.getParsedData(0).get("mvalfdoc");
		  
		  // At the first level the title stays mTitle. Deeper levels show the first row's document
		  // number plus its alpha code, e.g. "125" and "A" give "125 / A", and an empty code gives
		  // "125".
		  oldTitle = (isFirstLevel)?mTitle:numdoc +((!alfdoc.isEmpty())?" / "+alfdoc:"");
		  UtilityClass.setTextGeneric(mContentView,R.id.BackBtn,"B", mTitle);
		  UtilityClass.setTextGeneric(mContentView,R.id.txTitleTopBar,"T", (oldTitle != null)?oldTitle:"");
		}		

		// The last flag is true only when mTitle equals "Tutti", ignoring case.
		adp = new DocForTypeAdapter(getActivity(), R.layout.docfortype_listitem,
									parser.getTotalParsed(),mTitle.equalsIgnoreCase("Tutti")); 
		adp.setOnDocForTypeAdapterListener(new DocForTypeAdapter.OnDocForTypeAdapterListener() {
	        @Override
	        public void onIconClick(String fk, String mvserial) {
	        	// Clearing the flag before opening the next level means that coming back to this
	        	// fragment reuses the loaded rows instead of downloading again.
	        	wsToCall=false;
	        	UtilityClass.callDocForTypeFragment(mContext, mFlveac, mTipcon, mCodcon, mCodart,mCodnot, mCatdoc, mTipdoc, mTitle, mTipdoc, mDbase,  fk,Levels.TWO);
	        }
	 	});
		 // A full page (count equal to load) may have more rows, so the footer is shown. It is
		 // removed first so it is never added twice. Fewer rows than load means the end was
		 // reached, e.g. load 100 and 73 rows, so the footer is removed.
		 if (adp.getCount()==load) {
			   mListDoc.removeFooterView(mButtonLoadMore);
			   mListDoc.addFooterView(mButtonLoadMore);
			   } else if (load > adp.getCount()) { mListDoc.removeFooterView(mButtonLoadMore);}
		 mListDoc.setAdapter(adp);
		 mListDoc.setSelection(dimList-1); 
		 
		adp .notifyDataSetChanged();
	}
	/**
	 * Returns true for null or an empty string, and false for anything else, including whitespace.
	 */
	public boolean isResearchNull(String mRicerca) {
		if (mRicerca == null || mRicerca.equalsIgnoreCase("")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Each state button sets mStato, sets wsToCall, downloads with no search text and marks only
	 * itself as selected. Refresh keeps the current mStato. All of them reuse the current load, so
	 * a state change after load-more clicks asks for the larger row count.
	 */
	public void gesSelectionButton() {

		if (btnRefresh != null) btnRefresh.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {	wsToCall=true;
					popolaDocFortype(mStato, null, load);

				}
			});
		if (btnSelectAll != null)	btnSelectAll.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					mStato = "";
					wsToCall=true;
					popolaDocFortype(mStato, null,load);
					btnSelectAll.setSelected(true);
					btnSelectConf.setSelected(false);
					btnSelectProv.setSelected(false);
					btnSelectEvas.setSelected(false);
					btnSelectParz.setSelected(false);

				}
			});
		if (btnSelectConf !=  null) btnSelectConf.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {wsToCall=true;
					mStato = "C";
					popolaDocFortype(mStato, null,load);
					btnSelectAll.setSelected(false);
					btnSelectConf.setSelected(true);
					btnSelectProv.setSelected(false);
					btnSelectEvas.setSelected(false);
					btnSelectParz.setSelected(false);
				}
			});
		if (btnSelectProv != null)	btnSelectProv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					wsToCall=true;
					btnSelectAll.setSelected(false);
					btnSelectConf.setSelected(false);
					btnSelectProv.setSelected(true);
					btnSelectEvas.setSelected(false);
					btnSelectParz.setSelected(false);
					mStato = "P";
					popolaDocFortype(mStato, null,load);

				}
			});
		if (btnSelectEvas != null)btnSelectEvas.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					wsToCall=true;btnSelectAll.setSelected(false);
					btnSelectConf.setSelected(false);
					btnSelectProv.setSelected(false);
					btnSelectEvas.setSelected(true);
					btnSelectParz.setSelected(false);
					mStato = "E";
					popolaDocFortype(mStato, null,load);

				}
			});
		if ( btnSelectParz!= null)btnSelectParz.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					wsToCall=true;
					btnSelectAll.setSelected(false);
					btnSelectConf.setSelected(false);
					btnSelectProv.setSelected(false);
					btnSelectEvas.setSelected(false);
					btnSelectParz.setSelected(true);
					mStato = "Z";
					popolaDocFortype(mStato, null,load);

				}
			});
		}
}
