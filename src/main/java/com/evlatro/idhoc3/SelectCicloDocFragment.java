/*
 * Offers a choice between the sales and purchases document cycles for the context it is given:
 * counterpart type and code, article and note. A tap opens the document-type fragment with flag
 * "V" or "A" and level zero. newInstance stores the arguments in the Bundle and onCreate reads
 * them back. onCreateView then inflates the layout, sets the texts, wires the title and choice
 * buttons, and shows or restyles the buttons according to the profile's active modules. The choice
 * buttons must be looked up before gesButton and checkModulesForMenu run, since both use them.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.enums.Levels;

public class SelectCicloDocFragment extends Fragment {

	String mTitle, mBckText;
	String mFlveac, mTipcon, mCodcon, mCatdoc, mCodart, mCodnot, mTipdoc;
	Context mContext;
	/**
	 * Passed to the back-button handler and to the parent activity; it is only ever set to true
	 * here.
	 */
	boolean mCloseDetail = true;
	static DatabaseHelper mDbase;
	Button btnVendite , btnAcquisti;
	private View mContentView;
	Record mRec;
	Resources mRes;

	public SelectCicloDocFragment() {}
	
	/**
	 * Arguments go into the fragment's Bundle, so each instance keeps its own and gets them back
	 * when re-created. The database helper is shared by all instances.
	 */
	public static SelectCicloDocFragment newInstance(String flveac, String tipcon, String codcon, String codart, String codnot, String catdoc, String tipdoc, String title, String bckText, DatabaseHelper dbase) {
		
		SelectCicloDocFragment frag = new SelectCicloDocFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("back_text", bckText);
		args.putString("catdoc", catdoc);
		args.putString("tipdoc", tipdoc);
		args.putString("codcon", codcon);
		args.putString("tipcon", tipcon);
		args.putString("flveac", flveac);
		args.putString("codnot", codnot);
		args.putString("codart", codart);
		frag.setArguments(args);
		SelectCicloDocFragment.mDbase = dbase;
		return frag;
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
			mCodart = args.getString("codart");
		}
		// Replaces the shared helper with whatever UtilityClass.helper returns for the activity
		// and the current value.
		mDbase = UtilityClass.helper(getActivity(), mDbase);
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        // Without a container no view is built, so the buttons are never wired.
        if (container == null) {
            return null;
        }
        
        mContext = getActivity();
		
		mRec = UtilityClass.getProfilePreferences(mContext);
		mRes = getActivity().getResources();
		
		mContentView = inflater.inflate(R.layout.selectciclodoc_fragment, null);
		btnVendite = (Button)mContentView.findViewById(R.id.BtnCliclodocVendite);
        btnAcquisti = (Button)mContentView.findViewById(R.id.BtnCiclodocAcquisti);
		
		UtilityClass.setTextGeneric(mContentView,R.id.BackBtn,"B",mBckText);
		UtilityClass.setTextGeneric(mContentView, R.id.txTitleTopBar, "T", mTitle);
		
		gesTitleButton();
		UtilityClass.setParentCloseDetail(mContext,mCloseDetail);
		gesButton();
		checkModulesForMenu();

        // Top and bottom margins follow the system bar insets. Returning CONSUMED stops the insets
        // from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(mContentView, (v, windowInsets) -> {
            Insets systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            // Apply margins to avoid overlapping system UI
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.topMargin = systemBarsInsets.top;
            mlp.bottomMargin = systemBarsInsets.bottom;
            v.setLayoutParams(mlp);
            return WindowInsetsCompat.CONSUMED;
        });

		return mContentView;
	}

	public void gesButton() {

        // The two buttons differ only in the "V" or "A" flag. Both pass the title text currently
        // shown in the view and level zero.
        btnVendite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	UtilityClass.callTipDocuFragment(mContext, "V", mTipcon, mCodcon, mCodart, mCodnot, "Tipi Documento", UtilityClass.getTitleText(mContentView), mDbase, Levels.ZERO);
            }
        });
        
        btnAcquisti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	UtilityClass.callTipDocuFragment(mContext, "A", mTipcon, mCodcon, mCodart, mCodnot, "Tipi Documento", UtilityClass.getTitleText(mContentView), mDbase, Levels.ZERO);
            }
        });
	}
	
	public void gesTitleButton() {
		UtilityClass.gesHomeButton(mContentView, getActivity(), mDbase);
		UtilityClass.gesBackButton(mContentView, getActivity(), mCloseDetail);
	}
	
	/**
	 * Only the buttons of active modules are made visible here, and zeroModule records whether
	 * sales was shown. With sales on and purchases off, sales takes the single-button background.
	 * With purchases on and sales off, purchases takes it. With both on, each keeps its layout
	 * background.
	 */
	public void checkModulesForMenu() {
		int zeroModule = 0;
		Record module;
		
		module = UtilityClass.getActiveModules(mContext, mRec.get("_id"));
		
		//MOSTRA IL PULSANTE VENDITE SE IL MODULO E' ATTIVO
		if (module.get(UtilityClass.KEYMODVENDITE).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES)) {
			++zeroModule;
			btnVendite.setVisibility(View.VISIBLE);
			if (module.get(UtilityClass.KEYMODACQUISTI).equalsIgnoreCase(UtilityClass.MODULEACTIVENO)) {
				btnVendite.setBackground(mRes.getDrawable(R.drawable.btnsing_selector));
			}
		}
		
		//MOSTRA IL PULSANTE ACQUISTI SE IL MODULO E' ATTIVO
		if (module.get(UtilityClass.KEYMODACQUISTI).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES)) {
			btnAcquisti.setVisibility(View.VISIBLE);
			if (zeroModule == 0)
				btnAcquisti.setBackground(mRes.getDrawable(R.drawable.btnsing_selector));
		}
	}
}
