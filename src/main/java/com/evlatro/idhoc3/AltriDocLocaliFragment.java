package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.fragment.app.Fragment;

/**
 * Lists the local document causals of the profile. Tapping one opens the local documents screen
 * for that causal.
 */
public class AltriDocLocaliFragment extends Fragment   {
	private String[] fromloc = { "idcodcau","iddescri"};
	private int[] to = { R.id.txTipdocuTipItemList,R.id.txTipdocuDesItemList};
	ListView mListDoc;
	boolean mCloseDetail=true;
	Cursor mDocLocali;
	Context mContext;
	private View mContentView;
	Record mRec;
	Resources mRes;
	static DatabaseHelper mDbase;
	String mFlveac,mTipcon,mCatdoc,mTipdoc,mCodcon,mCodnot,mTitle,mBckText;
	public AltriDocLocaliFragment(){}

	/**
	 * Arguments go into the fragment's Bundle, so each instance keeps its own and gets them back
	 * when re-created. The database helper is shared by all instances.
	 */
	public static AltriDocLocaliFragment newInstance(String flveac,String tipcon,String codcon,String codnot,String catdoc,String tipdoc, String title,String bcktext,DatabaseHelper dbase) {

		AltriDocLocaliFragment f = new AltriDocLocaliFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("back_text", bcktext);
		args.putString("catdoc", catdoc);
		args.putString("tipdoc", tipdoc);
		args.putString("codcon", codcon);
		args.putString("tipcon", tipcon);
		args.putString("flveac", flveac);
		args.putString("codnot", codnot);
		f.setArguments(args);
		mDbase=dbase;
		return f;
	}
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
		}
		mDbase = UtilityClass.helper(getActivity(), mDbase);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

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
		mContext= this.getActivity();
		// Inflating with a null root ignores the container's layout params. The fragment manager
		// attaches the returned view.
		mContentView = inflater.inflate(R.layout.tipdoculoc_fragment, null);
		mListDoc=(ListView)mContentView.findViewById(R.id.TipdocuLocList);
		mRec= UtilityClass.getProfilePreferences(mContext);
		mRes=mContext.getResources();
		UtilityClass.setTextGeneric(mContentView, R.id.BackBtn,"B",mBckText);
		UtilityClass.setTextGeneric(mContentView, R.id.txTitleTopBar,"T",mTitle);
		gesTitleButton();
		popolaTipDocuLoc();
		return mContentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mDocLocali != null) {
			mDocLocali.close();
			mDocLocali = null;
		}
	}

	public void gesTitleButton(){
		UtilityClass.gesHomeButton(mContentView, getActivity(),mDbase);
		UtilityClass.gesBackButton(mContentView, getActivity(), mCloseDetail);
	}
	public void popolaTipDocuLoc(){
		String mProfilo=mRec.get("_id");
		String[] mSel={"idcodcau as _id,*"};
		// With mTipdoc null the filter is idcodcau<>'', so only an empty code is excluded.
		// Otherwise the causal mTipdoc is left out. Rows come ordered by idpreute, then idpregen,
		// both descending.
		String[] arg={""};
		if (mTipdoc!=null)
			arg=new String[]{mTipdoc};
		mDocLocali=mDbase.execQuery(mDbase.getCloudCauTable(),mSel,"idcodcau<>? ",arg,null,null,"idpreute desc, idpregen desc",mProfilo);

		// An empty result sets no adapter and no click listener, so the list stays empty.
		if (mDocLocali.moveToFirst()){
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(getActivity(), R.layout.tipdocu_list_item, mDocLocali,fromloc, to,0);
			mListDoc.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			mListDoc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
					// The adapter moves this same cursor while drawing rows, so it must be
					// repositioned on the tapped row before any column is read.
					mDocLocali.moveToPosition(position);
					UtilityClass.callDocLocaliFragment(mContext,
							mDocLocali.getString(mDocLocali.getColumnIndex("idflveac")),
							mDocLocali.getString(mDocLocali.getColumnIndex("idtipcon")),
							mCodcon,"",mCodnot,
							mDocLocali.getString(mDocLocali.getColumnIndex("idcladoc")),
							mDocLocali.getString(mDocLocali.getColumnIndex("idcodcau")),
							mDocLocali.getString(mDocLocali.getColumnIndex("idcodcau")),
							mTitle,mDbase, 0, "");

				}
			});
		}
	}
}
