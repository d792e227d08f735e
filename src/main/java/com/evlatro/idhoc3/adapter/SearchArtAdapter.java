/*
 * Supplies article suggestions for a text filter: each row of the art_icol results shows as
 * "cacodice - cadesart" in a list_search TextView. As text is typed, runQueryOnBackgroundThread
 * hands it to getArtSearch, unless a FilterQueryProvider has been set. getArtSearch builds a raw
 * SQL query whose search clause depends on mTipsearch and is restricted to itprofilo = mProfilo.
 * With no text at all, it asks mDbase for the whole articles table sorted by cadesart.
 */
package com.evlatro.idhoc3.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.R;

public class SearchArtAdapter extends CursorAdapter {
    DatabaseHelper mDbase;
    /**
     * mProfilo limits results to one itprofilo value; mTipsearch picks the search mode: E for code
     * or description, C for code only, D for description only.
     */
    String mProfilo, mTipsearch;
    
    public SearchArtAdapter(Context context, Cursor c, String profilo, String tipsearch, DatabaseHelper dbase)
    {
       super(context, c, false);
       mDbase = dbase;
       mProfilo = profilo;
       mTipsearch = tipsearch;
    }
    

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // bindView and newView build the label the same way, through createItem.
        String item = createItem(cursor);
        ((TextView) view).setText(item);
    }



    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final TextView view;
        view = (TextView) inflater.inflate(
                com.evlatro.idhoc3.R.layout.list_search, parent, false);
        // The text is set as soon as the view is created, so a new view shows its row before
        // bindView sets the same text again.
        view.setText(createItem(cursor));
        return view;
    }



    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
     
        // A FilterQueryProvider, when set, fully replaces the built-in article query.
        if (getFilterQueryProvider() != null) {
           return getFilterQueryProvider().runQuery(constraint);
        }
        // A null constraint becomes "", so this path always reaches the SQL branch of
        // getArtSearch. With "" the pattern becomes LIKE '%%', which matches every non-null value.
        return getArtSearch((constraint != null ? constraint.toString() : ""));
    }
    
    private String createItem(Cursor c)
    { 
        // String concatenation turns a null column into the text "null", so code "X" with no
        // description shows "X - null".
        return (c.getString(c.getColumnIndex("cacodice")) +  " - " + c.getString(c.getColumnIndex("cadesart")));
    }
 
    
    private Cursor getArtSearch(String psearch)
    {
       Cursor resultCursor = null;
       
       // cacodice is aliased to _id because CursorAdapter needs a column named _id.
       String[] vcolumns = new String[] {"cacodice as _id", "cacodice","cadesart","arunmis1","ardessup","key_list","arperiva","arcodiva","arcodart","arfllott","saldo","datasaldo","arunmis2","caunimis","aroperat","armoltip","caoperat","camoltip","arprezum","slqtaper", "semaforo", "argrupro", "gpdescri"};
       
       
       // Non-null text gives a raw SQL string; null text gives a table query through vcolumns,
       // with no selection, ordered by cadesart and passing mProfilo.
       if (psearch != null)
       {
          String query = "";
          
          // Filtro su descrizione o codice
          if (mTipsearch.equalsIgnoreCase("E"))
            query = "Select cacodice as _id, cacodice,cadesart,arunmis1,ardessup,key_list,arperiva,arcodiva,arcodart,arfllott,saldo,datasaldo,arunmis2,caunimis,aroperat,armoltip,caoperat,camoltip,arprezum,slqtaper, semaforo, argrupro, gpdescri from art_icol Where (cadesart LIKE '%"+ psearch.replace("'","''") +"%' OR cacodice  LIKE '%"+ psearch.replace("'","''") +"%') AND " ;
          else
            query = "Select cacodice as _id, cacodice,cadesart,arunmis1,ardessup,key_list,arperiva,arcodiva,arcodart,arfllott,saldo,datasaldo,arunmis2,caunimis,aroperat,armoltip,caoperat,camoltip,arprezum,slqtaper, semaforo, argrupro, gpdescri from art_icol Where " ;
          
          //Filtro se cerco per codice
          if (mTipsearch.equalsIgnoreCase("C"))
            query = query + "(cacodice LIKE '%"+ psearch.replace("'","''") +"%') AND " ;
          
          // Filtro se cerco per descrizione
          if (mTipsearch.equalsIgnoreCase("D"))
            query = query + "(cadesart LIKE '%"+ psearch.replace("'","''") +"%') AND ";
          // With any mode other than E, C or D, only the profile condition remains, so every
          // article of the profile matches.
          query += "itprofilo='"+ mProfilo +"' ";
        
          resultCursor = mDbase.execQuery(query);
       } else
       resultCursor = mDbase.execQuery(mDbase.getArticoliTable(),
                                                vcolumns, 
                                                null, 
                                                null, 
                                                null, 
                                                null, 
                                                "cadesart", 
                                                mProfilo);

       
       return resultCursor;
    }

}
