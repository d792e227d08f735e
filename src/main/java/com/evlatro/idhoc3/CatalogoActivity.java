/*
 * Opens a catalog screen: it reads the account type, account code and causale from the launching
 * intent, opens a database helper, and places a CatalogoListGroupFragment built from those values
 * and the helper into the catalognavi_frag container.
 */
package com.evlatro.idhoc3;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

@SuppressWarnings("ALL")
public class CatalogoActivity extends AppCompatActivity {



    DatabaseHelper mDbase;

    String mCodcon;
    String mTipcon;
    String mTipdoc;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Enabled before super.onCreate so StrictMode also covers work done while the activity is
        // created.
        StrictMode.enableDefaults();

        super.onCreate(savedInstanceState);

        // Set the user interface layout for this screen.
        setContentView(R.layout.catalogo_fragment);

        Intent intent = getIntent();
        // getStringExtra returns null for any missing extra, and that null is passed on to the
        // fragment.
        mTipcon   = intent.getStringExtra("antipcon");
        mCodcon = intent.getStringExtra("ancodice");
        mTipdoc = intent.getStringExtra("idcodcau");

        mDbase = new DatabaseHelper(this);
        mDbase.getWritableDatabase();

        addCatalogNaviFragment();


    }



private void addCatalogNaviFragment() {

    CatalogoListGroupFragment newFragment = CatalogoListGroupFragment.newInstance(mTipcon, mCodcon, mTipdoc, mDbase);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.add(R.id.catalognavi_frag, newFragment);

    transaction.commit();

}


}
