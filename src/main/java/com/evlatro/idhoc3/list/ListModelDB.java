/*
 * Loads listini rows into ListModel objects, either by running a query through
 * DatabaseHelper.execQuery on the listini table with the shared COLUMNS list and a profile value,
 * or by walking a cursor the caller supplies. The three query methods each open a cursor, map rows
 * field by field and close the cursor in finally; an SQLException or NullPointerException is
 * printed and swallowed, so callers get whatever was built before the failure. getListsFromCursor
 * catches nothing and leaves the cursor open. Only that cursor variant reads dlpremin and reads
 * lsflgpro through DatabaseHelper.getFieldValue.
 */
package com.evlatro.idhoc3.list;

import android.database.Cursor;
import android.database.SQLException;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.interfaces.ListiniTable;

import java.util.ArrayList;
import java.util.List;

public class ListModelDB implements ListiniTable {

    /**
     * Takes orderBy before having but passes them to execQuery as having then orderBy, so callers
     * follow this method's order, not execQuery's. The result is never null: on failure it holds
     * the rows read so far, plus the blank entry when requested.
     */
    public static List<ListModel> getLists(DatabaseHelper dBase, String itprofilo, String where, String[] args, String groupBy, String orderBy, String having, boolean insertFirstBlank) {
        List<ListModel> lists = new ArrayList<>();
        // The placeholder is a bare new ListModel(), so its fields are null, its labels are "" and
        // it sits at index 0; with no matching rows the list has size 1 instead of 0.
        if (insertFirstBlank) lists.add(new ListModel());

        Cursor c = null;
        try {
            // If execQuery returns null, the moveToFirst call below throws a NullPointerException
            // that the catch turns into an empty or blank-only result.
            c = dBase.execQuery(dBase.getListiniTable(), COLUMNS, where, args, groupBy, having, orderBy, itprofilo);

            if (c.moveToFirst()) {
                while (c.isAfterLast() == false) {
                    ListModel nList = new ListModel();

                    // Only lsivalis is checked for a -1 column index; every other name is read
                    // directly, so the query's columns are expected to include each of them.
                    nList.setDl__guid(c.getString(c.getColumnIndex("dl__guid")));

                    nList.setLscodlis(c.getString(c.getColumnIndex("lscodlis")));
                    nList.setLsdeslis(c.getString(c.getColumnIndex("lsdeslis")));

                    nList.setDlunimis(c.getString(c.getColumnIndex("dlunimis")));
                    nList.setDlscaini(c.getString(c.getColumnIndex("dlscaini")));
                    nList.setDlscafin(c.getString(c.getColumnIndex("dlscafin")));
                    nList.setDlprezzo(c.getString(c.getColumnIndex("dlprezzo")));
                    nList.setDlscont1(c.getString(c.getColumnIndex("dlscont1")));
                    nList.setDlscont2(c.getString(c.getColumnIndex("dlscont2")));
                    nList.setDlscont3(c.getString(c.getColumnIndex("dlscont3")));
                    nList.setDlscont4(c.getString(c.getColumnIndex("dlscont4")));
                    nList.setDlpriori(c.getString(c.getColumnIndex("dlpriori")));
                    nList.setLstiplis(c.getString(c.getColumnIndex("lstiplis")));
                    nList.setLsflgpro(c.getString(c.getColumnIndex("lsflgpro")));

                    nList.setKey_list(c.getString(c.getColumnIndex("key_list")));
                    nList.setKey_value(c.getString(c.getColumnIndex("key_value")));
                    nList.setLspriori(c.getString(c.getColumnIndex("lspriori")));

                    nList.setDldatfin(c.getString(c.getColumnIndex("dldatfin")));
                    nList.setDldatini(c.getString(c.getColumnIndex("dldatini")));
                    nList.setDlflciclo(c.getString(c.getColumnIndex("dlflciclo")));

                    nList.setLicodart(c.getString(c.getColumnIndex("licodart")));
                    nList.setLsvallis(c.getString(c.getColumnIndex("lsvallis")));
                    nList.setLsnovalu(c.getString(c.getColumnIndex("lsnovalu")));
                    // A missing lsivalis column yields "" instead of a read, while a present
                    // column holding NULL still gives null from getString.
                    nList.setLsivalis(c.getColumnIndex("lsivalis")!=-1?c.getString(c.getColumnIndex("lsivalis")):"");
                    lists.add(nList);

                    // Without this advance isAfterLast never becomes true and the loop never ends.
                    c.moveToNext();
                }
            }
        } catch (SQLException e) {
            // Printing and carrying on means a failure mid-loop returns the rows already added
            // instead of propagating.
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return lists;
    }

    /**
     * Returns the first row matching guid, or null when none matches or the query fails; dlpremin
     * and itprofilo are left null.
     */
    public static ListModel getList(DatabaseHelper dBase, String itprofilo, String guid) {
        ListModel nList = null;
        Cursor c = null;
        try {
            // The guid is bound as the single ? argument, and grouping by dl__guid under that
            // filter leaves at most one row, so only the first is mapped.
            c = dBase.execQuery(dBase.getListiniTable(), COLUMNS, "dl__guid = ? ", new String[]{guid}, "dl__guid", null, "lscodlis", itprofilo);

            if (c.moveToFirst()) {
                nList = new ListModel();

                nList.setDl__guid(c.getString(c.getColumnIndex("dl__guid")));

                nList.setLscodlis(c.getString(c.getColumnIndex("lscodlis")));
                nList.setLsdeslis(c.getString(c.getColumnIndex("lsdeslis")));

                nList.setDlunimis(c.getString(c.getColumnIndex("dlunimis")));
                nList.setDlscaini(c.getString(c.getColumnIndex("dlscaini")));
                nList.setDlscafin(c.getString(c.getColumnIndex("dlscafin")));
                nList.setDlprezzo(c.getString(c.getColumnIndex("dlprezzo")));
                nList.setDlscont1(c.getString(c.getColumnIndex("dlscont1")));
                nList.setDlscont2(c.getString(c.getColumnIndex("dlscont2")));
                nList.setDlscont3(c.getString(c.getColumnIndex("dlscont3")));
                nList.setDlscont4(c.getString(c.getColumnIndex("dlscont4")));
                nList.setDlpriori(c.getString(c.getColumnIndex("dlpriori")));
                nList.setLstiplis(c.getString(c.getColumnIndex("lstiplis")));
                nList.setLsflgpro(c.getString(c.getColumnIndex("lsflgpro")));

                nList.setKey_list(c.getString(c.getColumnIndex("key_list")));
                nList.setKey_value(c.getString(c.getColumnIndex("key_value")));
                nList.setLspriori(c.getString(c.getColumnIndex("lspriori")));

                nList.setDldatfin(c.getString(c.getColumnIndex("dldatfin")));
                nList.setDldatini(c.getString(c.getColumnIndex("dldatini")));
                nList.setDlflciclo(c.getString(c.getColumnIndex("dlflciclo")));

                nList.setLicodart(c.getString(c.getColumnIndex("licodart")));
                nList.setLsvallis(c.getString(c.getColumnIndex("lsvallis")));
                nList.setLsnovalu(c.getString(c.getColumnIndex("lsnovalu")));
                nList.setLsivalis(c.getColumnIndex("lsivalis")!=-1?c.getString(c.getColumnIndex("lsivalis")):"");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return nList;
    }

    /**
     * Reads only the dl__guid column and returns it from the first row, or null for no rows or a
     * caught failure; orderBy and having are swapped for execQuery exactly as in getLists, so
     * orderBy decides which guid comes first.
     */
    public static String getKey(DatabaseHelper dBase, String itprofilo, String where, String[] args, String groupBy, String orderBy, String having) {
        String lsKey = null;
        Cursor c = null;
        try {
            c = dBase.execQuery(dBase.getListiniTable(), new String[]{"dl__guid"}, where, args, groupBy, having, orderBy, itprofilo);

            if (c.moveToFirst()) {
                lsKey = c.getString(c.getColumnIndex("dl__guid"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return lsKey;
    }



    /**
     * Maps a cursor the caller owns: it is not closed here and is left positioned after the last
     * row. A null or empty cursor gives null rather than an empty list, and any exception from
     * reading propagates since nothing is caught.
     */
    public static ArrayList<ListModel> getListsFromCursor(Cursor c) {
        ListModel nList;
        ArrayList<ListModel> list = null;
        if (c != null) {
            if (c.moveToFirst()) {
                list = new ArrayList<>();
                while (c.isAfterLast() == false) {

                    nList = new ListModel();

                    nList.setDl__guid(c.getString(c.getColumnIndex("dl__guid")));

                    nList.setLscodlis(c.getString(c.getColumnIndex("lscodlis")));
                    nList.setLsdeslis(c.getString(c.getColumnIndex("lsdeslis")));

                    nList.setDlunimis(c.getString(c.getColumnIndex("dlunimis")));
                    nList.setDlscaini(c.getString(c.getColumnIndex("dlscaini")));
                    nList.setDlscafin(c.getString(c.getColumnIndex("dlscafin")));
                    nList.setDlprezzo(c.getString(c.getColumnIndex("dlprezzo")));
                    nList.setDlscont1(c.getString(c.getColumnIndex("dlscont1")));
                    nList.setDlscont2(c.getString(c.getColumnIndex("dlscont2")));
                    nList.setDlscont3(c.getString(c.getColumnIndex("dlscont3")));
                    nList.setDlscont4(c.getString(c.getColumnIndex("dlscont4")));
                    nList.setDlpriori(c.getString(c.getColumnIndex("dlpriori")));
                    nList.setLstiplis(c.getString(c.getColumnIndex("lstiplis")));
                    // lsflgpro goes through DatabaseHelper.getFieldValue with the column index and
                    // cursor, while getLists and getList read it with getString.
                    nList.setLsflgpro(DatabaseHelper.getFieldValue(c.getColumnIndex("lsflgpro"), c));

                    nList.setKey_list(c.getString(c.getColumnIndex("key_list")));
                    nList.setKey_value(c.getString(c.getColumnIndex("key_value")));
                    nList.setLspriori(c.getString(c.getColumnIndex("lspriori")));

                    nList.setDldatfin(c.getString(c.getColumnIndex("dldatfin")));
                    nList.setDldatini(c.getString(c.getColumnIndex("dldatini")));
                    nList.setDlflciclo(c.getString(c.getColumnIndex("dlflciclo")));

                    nList.setLicodart(c.getString(c.getColumnIndex("licodart")));
                    nList.setLsvallis(c.getString(c.getColumnIndex("lsvallis")));
                    nList.setLsnovalu(c.getString(c.getColumnIndex("lsnovalu")));
                    nList.setLsivalis(c.getColumnIndex("lsivalis")!=-1?c.getString(c.getColumnIndex("lsivalis")):"");

                    nList.setDlpremin(DatabaseHelper.getFieldValue(c.getColumnIndex("dlpremin"), c));

                    list.add(nList);

                    c.moveToNext();
                }
            }
        }
        return list;
    }
}
