/*
 * Shows the document types available for one document category and purchase/sale flag in two
 * lists. One list is built from a local SQLite query over cloudcau and doc_local, and the other is
 * fetched from the server's getdoctype servlet. newInstance stores the parameters both in the
 * argument bundle and in static fields, and onCreateView reads them back from the bundle.
 * onCreateView then localizes the title, wires the buttons and fills both lists, hiding the local
 * pane when the portrait_only resource flag is set. The fragment owns the local cursor mCausali:
 * it is closed before each requery and in onDestroyView. Tapping a row in either list opens the
 * matching documents through UtilityClass.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.enums.Levels;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class DocTypeFragment extends Fragment {

    private View                                  mContentView;
	Context                                       mContext;
	ListView                                      mDoclocalList;
	ListView                                      mDocGestilList;
    LinearLayout mLayoutLoc;
    LinearLayout                                  mLayoutGest;
	Button                                        btnBack;
	boolean                                       mCloseDetail = false;
	ImageButton                                   btnRefresh;
	/**
	 * Static, so every instance shares these values: newInstance sets them, onCreateView resets
	 * them from the bundle, and the click handlers read whatever values are current when the click
	 * happens.
	 */
	static  String                    mFlveac;
	static  String                    mTipCon;
	static  String                    mCodNot;
	static  String                    mCatDoc;
    static  String                    mCodCon;
    static  String mCodArt;
    static  String                    mTitle;
    static  String                    mBckText;
    /**
     * The database helper is not put in the bundle; only newInstance sets it, so the queries
     * depend on newInstance having run in this process.
     */
    static  DatabaseHelper mDbase;
	/**
	 * Cursor behind the local list. popolaDocLocali closes and replaces it, onDestroyView closes
	 * it, and the local click handler reads rows from it by position.
	 */
	Cursor                                        mCausali;
	Resources                                      mRes;
	Record                                         mRec;
 	private TextView                               docuTip;
 	private LinearLayout                           docuTipDecorator;
 	GenericXMLParser parser;

	/**
	 * Keys of the server records and the cursor columns for the local list; both lists map them
	 * onto the same two item views listed in to.
	 */
	private String[] from = { "tdtipdoc", "tddesdoc" };
    private String[] fromloc = { "idcodcau", "iddescri" };
    
    private int[] to = {R.id.txTipdocuTipItemList,R.id.txTipdocuDesItemList};
    
    /**
     * Server rows exactly as shown, including the "Tutti" row prepended at index 0 when there is
     * more than one type; the click handler indexes it by list position.
     */
    private ArrayList<Record> listaDocumenti = new ArrayList<>();

	/**
	 * Set to true when the "Tutti" row is prepended to listaDocumenti.
	 */
	private boolean allIn = false;
	private ExecuteParseHandler DoctypeHandler;

	/**
	 * Builds the fragment with its filters: codcon and codart may be null or empty to widen the
	 * local query, and dbase is kept only in the static field.
	 */
	public static DocTypeFragment newInstance(String flveac, String tipcon, String codCon,String codart,
			String codnot,String catDoc,String title, String bckText,
			DatabaseHelper dbase)
	{
		DocTypeFragment frag = new DocTypeFragment();
		Bundle args = new Bundle();
		args.putString("flveac", flveac);
		args.putString("tipcon", tipcon);
		args.putString("codcon", codCon);
		args.putString("codart", codart);
		args.putString("codnot", codnot);
		args.putString("catdoc", catDoc);
		args.putString("title", title);
		args.putString("bcktext", bckText);
		frag.setArguments(args);
		mTipCon = tipcon;
		mCodCon = codCon;
		mCodNot = codnot;
		mCodArt = codart;
		mFlveac = flveac;
		mCatDoc = catDoc;
		mTitle = title;
        mBckText = bckText;
		mDbase = dbase;

		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// With no parent container there is nothing to attach to, so the fragment produces no
		// view.
		if (container == null)
		{
			return null;
		}
		
		Bundle args = getArguments();
		if (args != null)
		{
			mFlveac = args.getString("flveac");
			mTipCon = args.getString("tipcon");
			mCodCon = args.getString("codcon");
			mCodArt = args.getString("codart");
			mCodNot = args.getString("codnot");
			mCatDoc = args.getString("catdoc");
			mTitle = args.getString("title");
			mBckText = args.getString("bcktext");
		}

		mContext = this.getActivity();
		mRes = this.getActivity().getResources();
		mContentView = inflater.inflate(R.layout.doctype_fragment, null);
		mDoclocalList = mContentView.findViewById(R.id.DoctypeLocalList);
		mDocGestilList = mContentView.findViewById(R.id.DoctypeGestList);
		mLayoutLoc = mContentView.findViewById(R.id.LayoutDeviceDocType);
        mLayoutGest = mContentView.findViewById(R.id.LayoutGestDocType);
		docuTip = mContentView.findViewById(R.id.txTipdocuTipItemList);
		docuTipDecorator = mContentView.findViewById(R.id.tipdocu_list_item_decorator);
		// Looks up the first view in this layout with the list item's type id and labels it
		// "Tutti".
		docuTip.setText("Tutti");

        UtilityClass.setTextGeneric(mContentView, R.id.BackBtn, "B",mBckText );
        // titolo localizzato in base alla categoria ricevuta
        if (mTitle != null)
        {
        	// Known Italian category labels map to their localized strings. For example "Ordini"
        	// becomes R.string.docTypeFragment_ordini, while any unknown label, or a null title,
        	// falls back to the generic documents title.
        	switch (mTitle)
        	{
        	case "Doc. di trasporto":
        		mTitle = mRes.getString(R.string.docTypeFragment_doc_trasporto);
        		break;
        	case "Offerte":
        		mTitle = mRes.getString(R.string.docTypeFragment_offerte);
        		break;
        	case "Doc. Interni":
        		mTitle = mRes.getString(R.string.docTypeFragment_doc_interni);
        		break;
        	case "Ordini previsionali":
        		mTitle = mRes.getString(R.string.docTypeFragment_ordini_prev);
        		break;
        	case "Corrispettivi":
        		mTitle = mRes.getString(R.string.docTypeFragment_corrispettivi);
        		break;
        	case "Note di credito":
        		mTitle = mRes.getString(R.string.docTypeFragment_note_credito);
        		break;
        	case "Ordini":
        		mTitle = mRes.getString(R.string.docTypeFragment_ordini);
        		break;
        	case "Fatture":
        		mTitle = mRes.getString(R.string.docTypeFragment_fatture);
				break;
        	case "Tutti":
        		mTitle = mRes.getString(R.string.docTypeFragment_all);
				break;
			default:
				mTitle = mRes.getString(R.string.docTypeFragment_documenti);
				break;
        	}
        }
        else {
        	mTitle = mRes.getString(R.string.docTypeFragment_documenti);
        }
        UtilityClass.setTextGeneric(mContentView, R.id.txTitleTopBar, "T",mTitle );
        // Wires the home and back buttons; the back button is wired again below if it exists.
        gesTitleButton();

		mRec = UtilityClass.getProfilePreferences(getActivity());
		btnRefresh = mContentView.findViewById( R.id.BtnDocTypeRefresh);
		btnRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// Refresh only reruns the local query; the server list is not fetched again.
				if (!mRes.getBoolean(R.bool.portrait_only))
				{
					popolaDocLocali();
				}
                else
                {
                    mLayoutLoc.setVisibility(View.GONE);
                }

			}
		});

        Button btBack = mContentView.findViewById(R.id.BackBtn);
        if ( btBack != null ){
            UtilityClass.setTextGeneric(mContentView, R.id.BackBtn, "B",mBckText );
            UtilityClass.gesBackButton(mContentView, getActivity(),mCloseDetail);
        }
		if (!mRes.getBoolean(R.bool.portrait_only))
		{
			popolaDocLocali();
		}
		else
		{
			mLayoutLoc.setVisibility(View.GONE);
		}
		popolaDocGestionale();

		// Applies the system bar heights as top and bottom margins on the root view and consumes
		// the insets, so child views do not pad for them a second time.
		ViewCompat.setOnApplyWindowInsetsListener(mContentView, (view, insets) -> {
			Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			mlp.topMargin = systemBars.top;
			mlp.bottomMargin = systemBars.bottom;
			view.setLayoutParams(mlp);
			return WindowInsetsCompat.CONSUMED;
		});
		
    	return mContentView;
	}
    public void gesTitleButton()
    {

		UtilityClass.gesHomeButton(mContentView, getActivity(),mDbase);
		UtilityClass.gesBackButton(mContentView, getActivity(),mCloseDetail);
    }

	@Override
	public void onDestroyView()
	{
		if (mCausali != null)
		{
			mCausali.close();
			mCausali = null;
		}
		super.onDestroyView();
	}

	/**
	 * Picks one of three queries by which filters are non-empty. With mCodCon "C01" it joins on
	 * doc_local filtered by customer, type and, if present, article. With only mCodArt "A1" it
	 * joins filtered by article. With neither, it lists every causal of the category and flag
	 * without the join.
	 */
	public void popolaDocLocali()
	{
		// Profile id from the saved preferences; each query keeps only the rows of this profile.
		String itprof = mRec.get("_id");
		// The previous cursor is closed before a new one is assigned, so repeated refreshes do not
		// leave cursors open.
		if (mCausali != null)
		{
			mCausali.close();
			mCausali = null;
		}
		// SimpleCursorAdapter requires an _id column, so the causal code is aliased to _id in
		// every branch.
		String[] columns = { "idcodcau as _id,*" };
		try
		{
			if ( mCodCon != null && !mCodCon.equalsIgnoreCase(""))
			{
				StringBuilder q = new StringBuilder();
				q.append("Select ");
				q.append("idcodcau");
				q.append(" as _id,");
				q.append("idcodcau");
				q.append(",");
				q.append("iddescri");
				q.append(" from ");
				q.append("cloudcau");
				q.append(" INNER JOIN ");
				q.append("doc_local");
				q.append(" ON ");
				q.append("idcodcau");
				q.append(" = ");
				q.append("adcodcau");
				q.append(" WHERE ");
				q.append("idcladoc");
				q.append(" = '");
				q.append(mCatDoc);
				q.append("' AND ");
				q.append("idflveac");
				q.append(" = '");
				q.append(mFlveac);
				q.append("' AND ");
				q.append("adcodcon");
				q.append(" = ");
				// Codes are quoted and escaped with sqlEscapeString, while the category, flag,
				// type and profile are placed between literal quotes.
				q.append(DatabaseUtils.sqlEscapeString(mCodCon));
				q.append(" AND ");
				q.append("adtipcon");
				q.append(" = '");
				q.append(mTipCon);
				q.append("' AND ");
				// The article condition ends with " AND " so the profile condition that follows
				// always completes the WHERE clause.
				if ( mCodArt != null && !mCodArt.equalsIgnoreCase("") )
				{
					q.append("adcodice");
					q.append(" = ");
					q.append(DatabaseUtils.sqlEscapeString(mCodArt));
					q.append(" AND ");
				}
				q.append("doc_local");
				q.append(".");
				q.append("itprofilo");
				q.append(" = '");
				q.append(itprof);
				// Grouping collapses the many doc_local rows of one causal into a single list row.
				// Ordering puts the user preference first, then the general preference, then the
				// code.
				q.append("' group by ");
				q.append("idcodcau");
				q.append(",");
				q.append("iddescri");
				q.append(" order by ");
                q.append("idpreute");
                q.append(" desc, ");
                q.append("idpregen");
                q.append(" desc, ");
                q.append("idcodcau");
				mCausali = mDbase.execQuery(q.toString());
			}
			else
			{
				if ( mCodArt != null && !mCodArt.equalsIgnoreCase("") )
				{
					StringBuilder q = new StringBuilder();
					q.append("Select ");
					q.append("idcodcau");
					q.append(" as _id,");
					q.append("idcodcau");
					q.append(",");
					q.append("iddescri");
					q.append(" from ");
					q.append("cloudcau");
					q.append(" INNER JOIN ");
					q.append("doc_local");
					q.append(" ON ");
					q.append("idcodcau");
					q.append(" = ");
					q.append("adcodcau");
					q.append(" WHERE ");
					q.append("idcladoc");
					q.append(" = '");
					q.append(mCatDoc);
					q.append("' AND ");
					q.append("idflveac");
					q.append(" = '");
					q.append(mFlveac);
					q.append("' AND ");
					q.append("adcodice");
					q.append(" = ");
					q.append(DatabaseUtils.sqlEscapeString(mCodArt));
					q.append(" AND ");
					q.append("doc_local");
					q.append(".");
					q.append("itprofilo");
					q.append(" = '");
					q.append(itprof);
					q.append("' group by ");
					q.append("idcodcau");
					q.append(",");
					q.append("iddescri");
					q.append(" order by ");
                    q.append("idpreute");
                    q.append(" desc, ");
                    q.append("idpregen");
                    q.append(" desc, ");
                    q.append("idcodcau");
					mCausali = mDbase.execQuery(q.toString());
				}
				else
				{
					// Uses the helper's parameterized query with selection arguments and the
					// profile id, with no join, so causals without local documents are listed too.
					mCausali = mDbase.execQuery(mDbase.getCloudCauTable(), columns, "idcladoc"
                            + "=? AND " + "idflveac" + " =?", new String[] { mCatDoc,
                            mFlveac }, null, null,
                            "idpreute" + " desc, " + "idpregen" + " desc",
							itprof);
				}

			}

			if ( mCausali != null )
			{
				// An empty result or a portrait-only layout hides the local pane entirely with
				// GONE.
				if (mCausali.getCount() == 0 || mRes.getBoolean(R.bool.portrait_only))
				{
					mLayoutLoc.setVisibility( View.GONE );
				}
				else
				{
					mLayoutLoc.setVisibility( View.VISIBLE );

					SimpleCursorAdapter docuTypeAdapter = new SimpleCursorAdapter(this.getActivity(),
							R.layout.tipdocu_list_item, mCausali, fromloc, to, 0);
					mDoclocalList.setAdapter(docuTypeAdapter);
					docuTypeAdapter.notifyDataSetChanged();
				}
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		catch (NullPointerException en)
		{
			en.printStackTrace();
		}

		if (mDoclocalList != null && mCausali != null)
		{
			mDoclocalList.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// The clicked position selects the cursor row, and the causal code is passed
					// as both the code and the label argument.
					mCausali.moveToPosition(position);
					UtilityClass.callDocLocaliFragment(mContext, mFlveac, mTipCon, mCodCon, mCodArt, mCodNot, mCatDoc,
							mCausali.getString(mCausali.getColumnIndex( "idcodcau")),
                            mCausali.getString(mCausali.getColumnIndex( "idcodcau")),
							mTitle,mDbase,0,"");
				}
			});
		}

	}

	/**
	 * Builds the getdoctype URL from the profile's server, credentials, company and fiscal year
	 * plus the fragment filters, each URL-encoded. Null mCodCon and mCodArt become empty strings.
	 * An encoding failure leaves the URL empty.
	 */
	public void popolaDocGestionale()
	{

		String service = null;

		try
		{
			service = mRec.get("serverurl") + "/servlet/getdoctype?" + "Ute="
					+ URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP) + "&Pwd="
					+ URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi="
					+ URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP) + "&CodEse="
					+ URLEncoder.encode(mRec.get("esercizio"), UtilityClass.ENCODING_UP) + "&Flveac="
					+ URLEncoder.encode(mFlveac, UtilityClass.ENCODING_UP) + "&Cladoc="
					+ URLEncoder.encode(mCatDoc, UtilityClass.ENCODING_UP) + "&TipCon="
					+ URLEncoder.encode(mTipCon, UtilityClass.ENCODING_UP) + "&CodCon="
					+ URLEncoder.encode(mCodCon == null ? "" : mCodCon, UtilityClass.ENCODING_UP) + "&CodArt="
					+ URLEncoder.encode(mCodArt == null ? "" : mCodArt, UtilityClass.ENCODING_UP)
					+ "&CodNot=" + URLEncoder.encode(mCodNot, UtilityClass.ENCODING_UP);
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			service="";
		}
		DoctypeHandler = new ExecuteParseHandler()
		{
			@Override
			public void exec(String pfunction, String itemdocu)
			{
				
				// The parser may report after the fragment has left its activity; in that case the
				// lists are not touched.
				if (DocTypeFragment.this.getActivity() == null)
				{					
					return;
				}
				
				// With no types returned, the server list is made INVISIBLE, so it keeps its
				// space, unlike the local pane, which uses GONE.
				if (parser.getTotalParsed().size() == 0)
				{
					mLayoutGest.setVisibility(View.INVISIBLE);
				}
				else
				{
					listaDocumenti = new ArrayList<>(
							parser.getTotalParsed());
					
					// con piu' tipi documento si aggiunge in testa la voce "Tutti"
					if (parser.getTotalParsed().size() > 1)
					{
						
						Record rec = new Record();
						rec.put("tdtipdoc", "Tutti");
						rec.put("tddesdoc", "");
						listaDocumenti.add(0, rec);
						allIn = true;
					}
                    mLayoutGest.setVisibility(View.VISIBLE);
					SimpleAdapter docuTypeAdapter = new SimpleAdapter(DocTypeFragment.this.getActivity(),
							listaDocumenti, R.layout.tipdocu_list_item, from, to);
					mDocGestilList.setAdapter(docuTypeAdapter);
					docuTypeAdapter.notifyDataSetChanged();
				}
			}
		};

		// The parser is created with DoctypeHandler as its callback; exec above reads its
		// getTotalParsed results to fill the list.
		parser = new GenericXMLParser(getActivity(), "AR", 2, true,
				false, DoctypeHandler, null, null,null,null);
		parser.parse(service, null, mContext, null, null,null);
		
		mDocGestilList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Position 0 always sends an empty type code as the filter, and every other
				// position sends that row's tdtipdoc. The row's tdtipdoc is also passed as the
				// label.
				UtilityClass.callDocForTypeFragment(mContext, mFlveac, mTipCon, mCodCon, mCodArt, mCodNot, mCatDoc,
						(position == 0) ? "" : listaDocumenti.get(position).get("tdtipdoc") , listaDocumenti.get(position).get("tdtipdoc"), mTitle,mDbase,"", Levels.TWO);				
			}
		});
		
	}

	
}
