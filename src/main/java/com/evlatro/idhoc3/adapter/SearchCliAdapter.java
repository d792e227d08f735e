/*
 * Supplies customer or supplier suggestions from the clifor table, showing each row as "ancodice -
 * andescri", with the same filtering flow as the article search. mFlnominativi picks the set of
 * records. E takes rows with antipcon equal to mTipcon plus rows with antipcon 'N' whose notipnom
 * equals mTipcon. N takes only the latter and C only the former. Typed text gives a raw SQL query,
 * filtered by profile and by a match on description or code. With no text, a parameterised table
 * query sorted by andescri is used.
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

public class SearchCliAdapter extends CursorAdapter {
    DatabaseHelper mDbase;
    String mProfilo, mTipcon, mFlnominativi;
    
    /**
     * tipcon comes before profilo in this argument list.
     */
    public SearchCliAdapter(Context context, Cursor c, String tipcon, String profilo, String flnominativi, DatabaseHelper dbase)
    {
       super(context, c, false);
       mDbase = dbase;
       mProfilo = profilo;
       mTipcon = tipcon;
       mFlnominativi = flnominativi;
    }
    

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        String item = createItem(cursor);
        ((TextView) view).setText(item);
    }



    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final TextView view;
        view = (TextView) inflater.inflate(
                com.evlatro.idhoc3.R.layout.list_search, parent, false);
        view.setText(createItem(cursor));
        return view;
    }



    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
     
        if (getFilterQueryProvider() != null) {
           return getFilterQueryProvider().runQuery(constraint);
        }
        // A null constraint becomes "", which with LIKE '%%' matches every non-null description or
        // code.
        return getAccSearch((constraint != null ? constraint.toString() : ""));
    }
    
    private String createItem(Cursor c)
    { 
        return (c.getString(c.getColumnIndex("ancodice")) +  " - " + c.getString(c.getColumnIndex("andescri")));
    }
 
    
    private Cursor getAccSearch(String psearch)
    {
       Cursor resultCursor = null;
       
       // ancodice is aliased to _id because CursorAdapter needs a column named _id.
       String[] vcolumns = new String[] {"ancodice as _id", "ancodice","antipcon","andescri","notipnom","fido","anchkfid","anflblve","key_list","ass_list","no_stato"};
       
       
       if (psearch != null)
       {
          String query = "";
          // Quotes in the search text are doubled once here, before any clause uses it, so d'a is
          // written as d''a.
          psearch = psearch.replace("'", "''");
          
          // Clienti e Nominativi
          if (mFlnominativi.equalsIgnoreCase("E"))
            query = "Select ancodice as _id, ancodice,antipcon,andescri,notipnom,fido,anchkfid,anflblve,key_list,ass_list,no_stato from clifor Where (antipcon ='"+ mTipcon + "' OR (antipcon = 'N' AND notipnom ='"+ mTipcon + "'))" ;
          else
            query = "Select ancodice as _id, ancodice,antipcon,andescri,notipnom,fido,anchkfid,anflblve,key_list,ass_list,no_stato" ;
          
          //Solo Nominativi
          if (mFlnominativi.equalsIgnoreCase("N"))
            query = query + " from clifor Where (antipcon = 'N' AND notipnom ='"+ mTipcon +"')" ;
          
          // Solo Clienti o fornitori
          if (mFlnominativi.equalsIgnoreCase("C"))
            query = query + " from clifor Where antipcon ='"+ mTipcon +"'" ;
          // For example, mode C with mTipcon X and text "ro" ends as "... Where antipcon ='X' AND
          // itprofilo='P' AND (andescri LIKE '%ro%' OR ancodice LIKE '%ro%')".
          query += " AND itprofilo='"+ mProfilo +"' AND (andescri LIKE '%"+ psearch +"%' OR ancodice  LIKE '%"+ psearch +"%')";
        
          resultCursor = mDbase.execQuery(query);
       } else
       {
          // Here each ? is bound in order from selectionArgs; for mode E, {mTipcon, "N", mTipcon}
          // fills the three placeholders. If mFlnominativi is none of E, N or C, no branch runs
          // and null is returned.
          String[] selectionArgs;
          String mSelection = null;
          
          if (mFlnominativi.equalsIgnoreCase("E"))
          {
            selectionArgs = new String[] {mTipcon,"N",mTipcon};
            mSelection = "(antipcon =? OR (antipcon =? AND notipnom =? ))";
            resultCursor = mDbase.execQuery(mDbase.getCliforTable(), vcolumns, mSelection, selectionArgs, null, null, "andescri", mProfilo);
          }
          if (mFlnominativi.equalsIgnoreCase("N"))
          {
            selectionArgs = new String[] {"N",mTipcon};
            mSelection = "antipcon =? AND notipnom =?";
            resultCursor = mDbase.execQuery(mDbase.getCliforTable(), vcolumns, mSelection, selectionArgs, null, null, "andescri", mProfilo);
          }
          if (mFlnominativi.equalsIgnoreCase("C"))
          {
            selectionArgs = new String[] {mTipcon};
            mSelection = "antipcon =? ";
            resultCursor = mDbase.execQuery(mDbase.getCliforTable(), vcolumns, mSelection, selectionArgs, null, null, "andescri", mProfilo);
          }
       }
       
       return resultCursor;
    }
}
