/*
 * Shows the rows of a locally stored document, read from the local documents table into a
 * cursor-backed list. newInstance puts the document values into arguments and the database helper
 * into a static field. onCreate restores both, obtaining the helper through UtilityClass.helper.
 * onCreateView inflates the same row layout that RowFragment uses, sets the title, hides the title
 * container, and then calls retrieveData. retrieveData queries the table for the rows of the given
 * number, type and year code in row order and binds the resulting cursor.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.adapter.RowLocCursorAdapter;

public class RowLocFragment extends Fragment {

    private View mContentView;
    Record mRec;
    Resources mRes;
    TextView txRowTitle;
    ListView mListRow;
    Context mContext;
    boolean mCloseDetail = true;
    String mTitle;
    String mBckText;
    String mCatdoc;
    String mTipdoc;
    String mCodcon;
    String mTipcon;
    String mFlveac;
    String mNumdoc;
    String mCodese;
    /**
     * Static and shared by every instance; it is set by newInstance and replaced in onCreate.
     */
    static DatabaseHelper mDbase;
    Cursor mDocLocali;

    TextView txSede;
    TextView txDatDoc;
    TextView txDatEva;
    TextView txCliente;
    TextView txPagamen;
    TextView txStatoDoc;
    TextView txScoPag;
    TextView txScocl1;
    TextView txScocl2;
    TextView txTitle;
    Button btnHead;
    Button btnFoot;
    Button btnRow;
    private LinearLayout titleContainer;

    public RowLocFragment() {
        // Required empty public constructor
    }

    public static RowLocFragment newInstance(String flveac, String tipcon, String codcon, String codnot,
                                          String cat, String catDoc, String numDoc, String codese,
                                          String title, String backText, DatabaseHelper database) {
        RowLocFragment fragment = new RowLocFragment();

        //Parametri necessari per attivare la maschera di dettaglio testata documento (type = AT)
        //
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("back_text", backText);
        args.putString("catdoc", cat);
        args.putString("tipdoc", catDoc);
        args.putString("codcon", codcon);
        args.putString("tipcon", tipcon);
        args.putString("flveac", flveac);
        args.putString("numdoc", numDoc);
        args.putString("codese", codese);
        fragment.setArguments(args);
        // The helper is not placed in the Bundle, so it reaches the instance only through this
        // static field.
        mDbase  = database;
        return fragment;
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
            mNumdoc = args.getString("numdoc");
            mCodese = args.getString("codese");
        }
        // The current static helper is passed to UtilityClass.helper, and its result becomes the
        // helper used by retrieveData.
        mDbase = UtilityClass.helper(getActivity(), mDbase);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if(container==null) return null;
        mContext=getActivity();
        mContentView = inflater.inflate(R.layout.row_fragment, null);

        mRec=UtilityClass.getProfilePreferences(mContext);
        mRes=(mContext).getResources();

        txRowTitle = (TextView) mContentView.findViewById(R.id.txRowTitle);
        // Unlike RowFragment, the title shows only the type and number, with no suffix.
        txRowTitle.setText(getString(R.string.txRowtitle, mTipdoc, mNumdoc));
        mListRow = (ListView) mContentView.findViewById(R.id.ListRowDoc);

        titleContainer = (LinearLayout) mContentView.findViewById(R.id.row_title_container);
        // The title container is hidden only if the layout contains it.
        if (titleContainer != null) titleContainer.setVisibility(View.GONE);

        // Rows are loaded synchronously while the view is being created.
        retrieveData();

        return mContentView;
    }

    public void retrieveData(){

        // Aliases addocdev as _id alongside all columns, because Android CursorAdapter needs a
        // column named _id.
        String[] columns = new String[]{"addocdev as _id,*"};
        Cursor cursor;

        try {
            // The selection arguments follow the placeholder order: mNumdoc for addocdev, mTipdoc
            // for adcodcau, mCodese for adcodese. Results are ordered by cprownum, and the profile
            // record's _id is passed as the last argument.
            cursor=mDbase.execQuery(mDbase.getDocLocaliTable(), columns,
                    "addocdev=? AND adcodcau=? AND adcodese=?",
                    new String[]{mNumdoc,mTipdoc, mCodese},
                    null,null,"cprownum",mRec.get("_id"));
        } catch (SQLException e) {
            // On a database error or a NullPointerException, the trace is printed and the list
            // stays without an adapter.
            e.printStackTrace();
            return;
        } catch(NullPointerException e){
            e.printStackTrace();
            return;
        }
        // An adapter is bound only when both the cursor and the list view exist.
        if (cursor !=null && mListRow !=null){
            RowLocCursorAdapter docLocaliAdapter = new RowLocCursorAdapter(mContext, cursor);
            mListRow.setAdapter(docLocaliAdapter);
        }
    }
}
