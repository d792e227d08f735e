/*
 * Reads rows from the table named by db.getArticoliTable() through db.execQuery, passing itprofilo
 * along on every query, and maps each cursor row into ItemModel objects or into
 * GenericCodeDescriptionObject code and description pairs. The getItems overloads build a WHERE
 * text and its bound-argument list in step, then copy a fixed set of columns from each row;
 * getItemsFromCursor is the shared mapper for the image, PDF and full-table queries, and it copes
 * with columns missing from the projection. The filter methods return distinct code and
 * description pairs, optionally headed by a caller-supplied "all" entry, while getItemPrice hands
 * item fields and preferences to UtilityClass.calcolaPrezziSconti. All members are static and keep
 * no shared state; every method that opens a cursor closes it before returning, and the query
 * methods print caught exceptions and return a partial list, null or -1.0 instead of rethrowing
 * them.
 */
package com.evlatro.idhoc3.item;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.UtilityClass2;
import com.evlatro.idhoc3.interfaces.ArticoliTable;
import com.evlatro.idhoc3.list.PriceResult;
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject;
import com.evlatro.idhoc3.reason_profile.ReasonProfileModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements ArticoliTable, which supplies the unqualified COLUMNS projection used by getItem and
 * the image and PDF queries; every member is static, so the class is used without an instance.
 */
@SuppressWarnings("CharsetObjectCanBeUsed")
public class ItemModelDB implements ArticoliTable {

    /**
     * Items matching column = keyword and valid on today's date. When the reason profile has a
     * catarget, artarget must also contain it. Results are ordered by cacodice and limited to
     * profile itprofilo.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static List<ItemModel> getItems(String column, String keyword, String itprofilo, DatabaseHelper db, ReasonProfileModel rpmSelected) {

        // values holds the bound arguments in the same order as the ? marks appended to where; any
        // step that writes a ? must add exactly one entry here, or later arguments shift onto the
        // wrong placeholders.
        List<String> values = new ArrayList<>();

        StringBuilder where = new StringBuilder();
        // cursor starts as null so the finally block can tell whether execQuery ever handed one
        // back.
        Cursor cursor = null;

        // items is returned even after a failure, so the caller gets every row mapped before the
        // exception and never a null list.
        List<ItemModel> items = new ArrayList<>();
        // The projection keeps every table column through * and adds two aliases, _id from
        // cacodice and description from cadesart; the mapping loop below reads columns by their
        // own names, so the aliases are not read in this method.
        String[] rowsToReturn = {
                "cacodice as _id",
                "cadesart as description", "*"};

        // column is spliced into the SQL text as given, while keyword travels as a bound argument.
        // When either is null no key condition is written and only the date and target conditions
        // narrow the rows.
        if (column != null && keyword != null) {
            where.append(column).append(" = ?");
            values.add(keyword);
        }

        //Restituisco solo gli articoli validi, quelli i cui attributi ardtinva e ardtobso le cui validità
        //sono comprese nella data corrente
        String currentDate = UtilityClass2.INSTANCE.getStringFromDate(new Date(),"yyyyMMdd");
        // The and separator is needed only when the key condition was written; otherwise the date
        // condition opens the WHERE text.
        if (where.length() != 0) {
            where.append(" and ");
        }
        // le date sono salvate come gg/mm/aaaa: le riordino in aaaammgg per il confronto
        String FIELD_ARDTINVA_AS_STRING_CCYYMMDD = "substr(coalesce(ardtinva, ''), 7) || substr(coalesce(ardtinva, ''), 4, 2) || substr(coalesce(ardtinva, ''), 1, 2)";
        // substr(x, 7) takes from the seventh character to the end, substr(x, 4, 2) the fourth and
        // fifth, substr(x, 1, 2) the first two, so a value shaped AB/CD/EFGH becomes EFGHCDAB, the
        // same digit order as currentDate. Because both sides are then fixed-width digit strings,
        // SQLite's text comparison orders them chronologically.
        String FIELD_ARDTOBSO_AS_STRING_CCYYMMDD = "substr(coalesce(ardtobso, ''), 7) || substr(coalesce(ardtobso, ''), 4, 2) || substr(coalesce(ardtobso, ''), 1, 2)";
        where.append("(ardtinva = '' or ardtinva = '//' or "+ FIELD_ARDTINVA_AS_STRING_CCYYMMDD+" <= ?" + ") and (" +
                "ardtobso = '' or ardtobso = '//' or "+ FIELD_ARDTOBSO_AS_STRING_CCYYMMDD+" > ?)");
        // Two copies of currentDate are bound, the first for the <= test on ardtinva and the
        // second for the > test on ardtobso, matching the order of the ? marks. A null ardtinva
        // still passes, since coalesce turns it into an empty string, which sorts before any
        // eight-digit date.
        values.add(currentDate);
        // The window is inclusive at the start and exclusive at the end: a row whose reordered
        // ardtinva equals today is kept, a row whose reordered ardtobso equals today is dropped.
        values.add(currentDate);

        // The target condition is added only for a profile whose catarget is non-null and
        // non-empty. LIKE with % on both sides matches catarget anywhere inside artarget, so X1
        // matches an artarget of AX1B; SQLite's LIKE ignores ASCII letter case by default, and any
        // % or _ inside catarget also acts as a wildcard.
        if (rpmSelected != null && rpmSelected.getCatarget() != null && !rpmSelected.getCatarget().isEmpty()) {
            where.append(" and ").append("artarget").append(" like ?");
            values.add("%" + rpmSelected.getCatarget() + "%");
        }
        try {
            // Rows come back ordered by cacodice, and itprofilo is passed to the query unchanged.
            cursor = db.execQuery(db.getArticoliTable(), rowsToReturn, where.toString(), values.toArray(new String[]{}), null, null, "cacodice", itprofilo);

            // moveToFirst returns false for an empty result, leaving items empty; a null cursor
            // throws here and the catch below turns that into an empty result as well.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {

                    // One ItemModel is built per row; the first block reads each column with
                    // cursor.getString at the index getColumnIndex resolves by name, so each named
                    // column must be present in the table the * expands to.
                    ItemModel item = new ItemModel();

                    item.setCacodice(cursor.getString(cursor.getColumnIndex("cacodice")));
                    item.setArcodart(cursor.getString(cursor.getColumnIndex("arcodart")));
                    item.setArdesart(cursor.getString(cursor.getColumnIndex("ardesart")));
                    item.setArunmis1(cursor.getString(cursor.getColumnIndex("arunmis1")));
                    item.setArdessup(cursor.getString(cursor.getColumnIndex("ardessup")));
                    item.setSemaforo(cursor.getString(cursor.getColumnIndex("semaforo")));
                    item.setAhpdfart(cursor.getString(cursor.getColumnIndex("ahpdfart")));
                    item.setSaldo(cursor.getString(cursor.getColumnIndex("saldo")));
                    item.setDatasaldo(cursor.getString(cursor.getColumnIndex("datasaldo")));
                    item.setAhimgart(cursor.getString(cursor.getColumnIndex("ahimgart")));
                    item.setArperiva(cursor.getString(cursor.getColumnIndex("arperiva")));
                    item.setCaunimis(cursor.getString(cursor.getColumnIndex("caunimis")));
                    item.setArunmis2(cursor.getString(cursor.getColumnIndex("arunmis2")));
                    item.setKey_list(cursor.getString(cursor.getColumnIndex("key_list")));
                    item.setAroperat(cursor.getString(cursor.getColumnIndex("aroperat")));
                    item.setCaoperat(cursor.getString(cursor.getColumnIndex("caoperat")));
                    item.setArmoltip(cursor.getString(cursor.getColumnIndex("armoltip")));
                    item.setCamoltip(cursor.getString(cursor.getColumnIndex("camoltip")));
                    item.setArprezum(cursor.getString(cursor.getColumnIndex("arprezum")));
                    item.setArfllott(cursor.getString(cursor.getColumnIndex("arfllott")));
                    item.setArcodiva(cursor.getString(cursor.getColumnIndex("arcodiva")));
                    item.setArpezco1(cursor.getString(cursor.getColumnIndex("arpezco1")));
                    item.setArpezco2(cursor.getString(cursor.getColumnIndex("arpezco2")));
                    item.setCapezcon(cursor.getString(cursor.getColumnIndex("capezcon")));
                    // qtamov is not read from the row; every item starts with the string "0.0".
                    item.setQtamov("0.0");

                    // From here the resolved index and the cursor are handed to
                    // DatabaseHelper.getFieldValue rather than read directly, so any defaulting
                    // for these columns is whatever that helper applies.
                    item.setArunmism(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arunmism"), cursor));
                    item.setArmoltim(DatabaseHelper.getFieldValue(cursor.getColumnIndex("armoltim"), cursor));
                    item.setArflgmul(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arflgmul"), cursor));
                    item.setArminven(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arminven"), cursor));
                    item.setArtipart(DatabaseHelper.getFieldValue(cursor.getColumnIndex("artipart"), cursor));
                    item.setCustoml0(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl0"), cursor));
                    item.setCustoml1(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl1"), cursor));
                    item.setCustoml2(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl2"), cursor));
                    item.setCustoml3(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl3"), cursor));
                    item.setCustoml4(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl4"), cursor));
                    item.setCustoml5(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl5"), cursor));
                    item.setCustoml6(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl6"), cursor));
                    item.setCustoml7(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl7"), cursor));
                    item.setCustoml8(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl8"), cursor));
                    item.setCustoml9(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl9"), cursor));
                    item.setCustomf0(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf0"), cursor));
                    item.setCustomf1(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf1"), cursor));
                    item.setCustomf2(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf2"), cursor));
                    item.setCustomf3(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf3"), cursor));
                    item.setCustomf4(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf4"), cursor));
                    item.setCustomf5(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf5"), cursor));
                    item.setCustomf6(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf6"), cursor));
                    item.setCustomf7(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf7"), cursor));
                    item.setCustomf8(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf8"), cursor));
                    item.setCustomf9(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf9"), cursor));

                    // ardtinva and ardtobso are copied unchanged, not in the reordered form that
                    // the WHERE clause compares against currentDate.
                    item.setArdtinva(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ardtinva"), cursor));
                    item.setArdtobso(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ardtobso"), cursor));
                    // argrupro and gpdescri are read only by this overload and by getItem; the two
                    // job-order overloads below leave them unset.
                    item.setArgrupro(DatabaseHelper.getFieldValue(cursor.getColumnIndex("argrupro"), cursor));
                    item.setGpdescri(DatabaseHelper.getFieldValue(cursor.getColumnIndex("gpdescri"), cursor));
                    item.setSlqtoper(DatabaseHelper.getFieldValue(cursor.getColumnIndex("slqtoper"), cursor));

                    items.add(item);
                    // moveToNext advances one row; once it passes the last row isAfterLast ends
                    // the loop.
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            // Any exception, including a SQL error or a null cursor, is printed and swallowed; the
            // method still returns items, holding whatever rows were mapped before the failure.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on both the normal and the failing path; the
            // null check covers an execQuery that threw before assigning it.
            if (cursor != null) cursor.close();
        }

        return items;
    }

    /**
     * Exact-match search over several columns at once, stamping the caller's job order, task and
     * task type codes onto every returned item. Unlike the keyword overload it applies no
     * date-validity window and no target condition, and it always orders by cacodice.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static List<ItemModel> getItems(String[] columns, String[] values, String itprofilo, DatabaseHelper db, String jobOrderCode, String taskCode, String taskTypeCode) {

        // al stays null when either array is null, and execQuery then receives null as its
        // argument array rather than an empty one.
        List<String> al = null;
        StringBuilder where = new StringBuilder();
        Cursor cursor = null;
        List<ItemModel> items = new ArrayList<>();
        String[] rowsToReturn = {
                "cacodice as _id",
                "cadesart as description", "*"};

        // columns and values are read in parallel, so values needs at least as many entries as
        // columns. If either array is null there is no condition and all rows of profile
        // itprofilo are returned.
        if ((columns != null) && (values != null)) {
            al = new ArrayList<>();
            for (int i = 0; i < columns.length; i++) {
                // A value of ALL, in any letter case, skips its column and so acts as a wildcard.
                // For columns {arcatomo, arcodfam} and values {all, F1} the loop writes arcodfam =
                // ? with the single argument F1.
                if (!values[i].equalsIgnoreCase("ALL")) {
                    // The and separator goes in only after an earlier condition; when every value
                    // is ALL, where stays empty and al is an empty, non-null list.
                    if (where.length() != 0) {
                        where.append(" and ");
                    }
                    where.append(columns[i]).append(" = ?");
                    al.add(values[i]);
                }
            }
        }
        try {
            // where is passed even when empty, with the same cacodice ordering and itprofilo
            // argument as the keyword overload.
            cursor = db.execQuery(db.getArticoliTable(), rowsToReturn, where.toString(), (al != null) ? al.toArray(new String[]{}) : null, null, null, "cacodice", itprofilo);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {

                    ItemModel item = new ItemModel();

                    item.setCacodice(cursor.getString(cursor.getColumnIndex("cacodice")));
                    item.setArcodart(cursor.getString(cursor.getColumnIndex("arcodart")));
                    item.setArdesart(cursor.getString(cursor.getColumnIndex("ardesart")));
                    item.setArunmis1(cursor.getString(cursor.getColumnIndex("arunmis1")));
                    item.setArdessup(cursor.getString(cursor.getColumnIndex("ardessup")));
                    item.setSemaforo(cursor.getString(cursor.getColumnIndex("semaforo")));
                    item.setAhpdfart(cursor.getString(cursor.getColumnIndex("ahpdfart")));
                    item.setSaldo(cursor.getString(cursor.getColumnIndex("saldo")));
                    item.setDatasaldo(cursor.getString(cursor.getColumnIndex("datasaldo")));
                    item.setAhimgart(cursor.getString(cursor.getColumnIndex("ahimgart")));
                    item.setArperiva(cursor.getString(cursor.getColumnIndex("arperiva")));
                    item.setCaunimis(cursor.getString(cursor.getColumnIndex("caunimis")));
                    item.setArunmis2(cursor.getString(cursor.getColumnIndex("arunmis2")));
                    item.setKey_list(cursor.getString(cursor.getColumnIndex("key_list")));
                    item.setAroperat(cursor.getString(cursor.getColumnIndex("aroperat")));
                    item.setCaoperat(cursor.getString(cursor.getColumnIndex("caoperat")));
                    item.setArmoltip(cursor.getString(cursor.getColumnIndex("armoltip")));
                    item.setCamoltip(cursor.getString(cursor.getColumnIndex("camoltip")));
                    item.setArprezum(cursor.getString(cursor.getColumnIndex("arprezum")));
                    item.setArfllott(cursor.getString(cursor.getColumnIndex("arfllott")));
                    item.setArcodiva(cursor.getString(cursor.getColumnIndex("arcodiva")));
                    item.setArpezco1(cursor.getString(cursor.getColumnIndex("arpezco1")));
                    item.setArpezco2(cursor.getString(cursor.getColumnIndex("arpezco2")));
                    item.setCapezcon(cursor.getString(cursor.getColumnIndex("capezcon")));
                    item.setQtamov("0.0");
                    // These three codes come from the arguments, not from the row, so every item
                    // in the list carries the same values.
                    item.setJobOrderCode(jobOrderCode);
                    item.setTaskCode(taskCode);
                    item.setTaskTypeCode(taskTypeCode);

                    // This overload does not set artipart, argrupro or gpdescri, which the keyword
                    // overload does read.
                    item.setArunmism(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arunmism"), cursor));
                    item.setArmoltim(DatabaseHelper.getFieldValue(cursor.getColumnIndex("armoltim"), cursor));
                    item.setArflgmul(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arflgmul"), cursor));
                    item.setArminven(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arminven"), cursor));
                    item.setCustoml0(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl0"), cursor));
                    item.setCustoml1(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl1"), cursor));
                    item.setCustoml2(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl2"), cursor));
                    item.setCustoml3(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl3"), cursor));
                    item.setCustoml4(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl4"), cursor));
                    item.setCustoml5(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl5"), cursor));
                    item.setCustoml6(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl6"), cursor));
                    item.setCustoml7(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl7"), cursor));
                    item.setCustoml8(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl8"), cursor));
                    item.setCustoml9(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl9"), cursor));
                    item.setCustomf0(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf0"), cursor));
                    item.setCustomf1(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf1"), cursor));
                    item.setCustomf2(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf2"), cursor));
                    item.setCustomf3(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf3"), cursor));
                    item.setCustomf4(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf4"), cursor));
                    item.setCustomf5(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf5"), cursor));
                    item.setCustomf6(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf6"), cursor));
                    item.setCustomf7(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf7"), cursor));
                    item.setCustomf8(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf8"), cursor));
                    item.setCustomf9(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf9"), cursor));

                    item.setArdtinva(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ardtinva"), cursor));
                    item.setArdtobso(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ardtobso"), cursor));
                    item.setSlqtoper(DatabaseHelper.getFieldValue(cursor.getColumnIndex("slqtoper"), cursor));

                    items.add(item);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // Same recovery as the keyword overload: any exception is printed and the items mapped
            // before it are returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return items;


    }

    /**
     * Single-column exact match that stamps job order, task and task type codes on each item; it
     * applies neither the date-validity window nor the target condition of the first overload, and
     * it sets the same fields as the array-based overload.
     */
    public static List<ItemModel> getItems(String column, String keyword, String itprofilo, DatabaseHelper db, String jobOrderCode, String taskCode, String taskTypeCode) {

        // values stays an empty list when no condition is given, so execQuery always receives a
        // non-null, possibly empty, argument array here, unlike the array-based overload.
        List<String> values = new ArrayList<>();

        StringBuilder where = new StringBuilder();
        Cursor cursor = null;

        List<ItemModel> items = new ArrayList<>();
        String[] rowsToReturn = {
                "cacodice as _id",
                "cadesart as description", "*"};

        // As in the other overloads, column is inserted into the SQL text. Without both column and
        // keyword, every row of profile itprofilo is returned.
        if (column != null && keyword != null) {
            where.append(column).append(" = ?");
            values.add(keyword);
        }
        try {
            // A null cursor or a failing read inside the loop lands in the catch below, which
            // keeps the items already added.
            cursor = db.execQuery(db.getArticoliTable(), rowsToReturn, where.toString(), values.toArray(new String[]{}), null, null, "cacodice", itprofilo);

            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {

                    ItemModel item = new ItemModel();

                    item.setCacodice(cursor.getString(cursor.getColumnIndex("cacodice")));
                    item.setArcodart(cursor.getString(cursor.getColumnIndex("arcodart")));
                    item.setArdesart(cursor.getString(cursor.getColumnIndex("ardesart")));
                    item.setArunmis1(cursor.getString(cursor.getColumnIndex("arunmis1")));
                    item.setArdessup(cursor.getString(cursor.getColumnIndex("ardessup")));
                    item.setSemaforo(cursor.getString(cursor.getColumnIndex("semaforo")));
                    item.setAhpdfart(cursor.getString(cursor.getColumnIndex("ahpdfart")));
                    item.setSaldo(cursor.getString(cursor.getColumnIndex("saldo")));
                    item.setDatasaldo(cursor.getString(cursor.getColumnIndex("datasaldo")));
                    item.setAhimgart(cursor.getString(cursor.getColumnIndex("ahimgart")));
                    item.setArperiva(cursor.getString(cursor.getColumnIndex("arperiva")));
                    item.setCaunimis(cursor.getString(cursor.getColumnIndex("caunimis")));
                    item.setArunmis2(cursor.getString(cursor.getColumnIndex("arunmis2")));
                    item.setKey_list(cursor.getString(cursor.getColumnIndex("key_list")));
                    item.setAroperat(cursor.getString(cursor.getColumnIndex("aroperat")));
                    item.setCaoperat(cursor.getString(cursor.getColumnIndex("caoperat")));
                    item.setArmoltip(cursor.getString(cursor.getColumnIndex("armoltip")));
                    item.setCamoltip(cursor.getString(cursor.getColumnIndex("camoltip")));
                    item.setArprezum(cursor.getString(cursor.getColumnIndex("arprezum")));
                    item.setArfllott(cursor.getString(cursor.getColumnIndex("arfllott")));
                    item.setArcodiva(cursor.getString(cursor.getColumnIndex("arcodiva")));
                    item.setArpezco1(cursor.getString(cursor.getColumnIndex("arpezco1")));
                    item.setArpezco2(cursor.getString(cursor.getColumnIndex("arpezco2")));
                    item.setCapezcon(cursor.getString(cursor.getColumnIndex("capezcon")));
                    // Each item starts with qtamov "0.0" and takes the three codes from the
                    // arguments, exactly as in the array-based overload.
                    item.setQtamov("0.0");
                    item.setJobOrderCode(jobOrderCode);
                    item.setTaskCode(taskCode);
                    item.setTaskTypeCode(taskTypeCode);

                    item.setArunmism(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arunmism"), cursor));
                    item.setArmoltim(DatabaseHelper.getFieldValue(cursor.getColumnIndex("armoltim"), cursor));
                    item.setArflgmul(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arflgmul"), cursor));
                    item.setArminven(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arminven"), cursor));
                    item.setCustoml0(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl0"), cursor));
                    item.setCustoml1(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl1"), cursor));
                    item.setCustoml2(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl2"), cursor));
                    item.setCustoml3(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl3"), cursor));
                    item.setCustoml4(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl4"), cursor));
                    item.setCustoml5(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl5"), cursor));
                    item.setCustoml6(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl6"), cursor));
                    item.setCustoml7(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl7"), cursor));
                    item.setCustoml8(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl8"), cursor));
                    item.setCustoml9(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl9"), cursor));
                    item.setCustomf0(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf0"), cursor));
                    item.setCustomf1(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf1"), cursor));
                    item.setCustomf2(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf2"), cursor));
                    item.setCustomf3(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf3"), cursor));
                    item.setCustomf4(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf4"), cursor));
                    item.setCustomf5(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf5"), cursor));
                    item.setCustomf6(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf6"), cursor));
                    item.setCustomf7(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf7"), cursor));
                    item.setCustomf8(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf8"), cursor));
                    item.setCustomf9(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf9"), cursor));

                    item.setArdtinva(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ardtinva"), cursor));
                    item.setArdtobso(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ardtobso"), cursor));
                    item.setSlqtoper(DatabaseHelper.getFieldValue(cursor.getColumnIndex("slqtoper"), cursor));

                    items.add(item);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // Exceptions of any type are printed and swallowed, so callers see at most a shorter
            // list.
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return items;
    }

    /**
     * Runs a query shaped entirely by the caller, passing projection, selection, arguments,
     * grouping, having and ordering straight to execQuery, and builds one ItemModel per row with
     * only custom1 and custom2 set.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static List<ItemModel> getItemsByParameters(String[] columns, String selection, String[] selectionArgs,
                                                       String groupBy, String orderBy, String having,
                                                       String[] customizedColumns, String itprofilo, DatabaseHelper db) {
        Cursor cursor = null;
        List<ItemModel> items = new ArrayList<>();
        try {
            // The signature lists orderBy before having, but execQuery takes having first; this
            // call passes them in execQuery's order, so a change to either list must keep that
            // swap.
            cursor = db.execQuery(db.getArticoliTable(), columns, selection, selectionArgs, groupBy, having, orderBy, itprofilo);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ItemModel item = new ItemModel();
                    // customizedColumns must name at least two columns present in the result,
                    // often aliases defined in columns; the first fills custom1 and the second
                    // custom2. A shorter array throws ArrayIndexOutOfBoundsException, which the
                    // catch absorbs, returning the items built so far.
                    item.setCustom1(cursor.getString(cursor.getColumnIndex(customizedColumns[0])));
                    item.setCustom2(cursor.getString(cursor.getColumnIndex(customizedColumns[1])));
                    items.add(item);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            // Any exception is printed and the list, possibly empty, is still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return items;
    }

    /**
     * Looks up one item by cacodice and maps a wider field set than the list queries, adding
     * ardesiva, arcodmar, madescri, arcodfam, fadescri, argrumer, gmdescri, arcatomo, omdescri and
     * ar__note.
     */
    public static ItemModel getItem(String idcacodart, String itprofilo, DatabaseHelper db) {

        Cursor cursor = null;
        // item stays null unless a row is found, so a null result means either no match or a
        // caught failure.
        ItemModel item = null;

        try {
            // COLUMNS, from ArticoliTable, is the projection, so every column read below must be
            // listed there; ordering by cacodice only matters when several rows share the code.
            cursor = db.execQuery(db.getArticoliTable(), COLUMNS, "cacodice =? ", new String[]{idcacodart}, null, null, "cacodice", itprofilo);

            // Only the first row is mapped; later rows with the same cacodice are ignored.
            if (cursor.moveToFirst()) {
                item = new ItemModel();
                item.setCacodice(cursor.getString(cursor.getColumnIndex("cacodice")));
                item.setCadesart(cursor.getString(cursor.getColumnIndex("cadesart")));

                item.setArunmis1(cursor.getString(cursor.getColumnIndex("arunmis1")));
                item.setSaldo(cursor.getString(cursor.getColumnIndex("saldo")));
                item.setDatasaldo(cursor.getString(cursor.getColumnIndex("datasaldo")));
                item.setAhimgart(cursor.getString(cursor.getColumnIndex("ahimgart")));
                item.setAhpdfart(cursor.getString(cursor.getColumnIndex("ahpdfart")));
                item.setSemaforo(cursor.getString(cursor.getColumnIndex("semaforo")));
                item.setArdesart(cursor.getString(cursor.getColumnIndex("ardesart")));
                item.setArcodart(cursor.getString(cursor.getColumnIndex("arcodart")));
                item.setArdessup(cursor.getString(cursor.getColumnIndex("ardessup")));
                item.setArperiva(cursor.getString(cursor.getColumnIndex("arperiva")));
                item.setKey_list(cursor.getString(cursor.getColumnIndex("key_list")));
                item.setArunmis2(cursor.getString(cursor.getColumnIndex("arunmis2")));
                item.setCaunimis(cursor.getString(cursor.getColumnIndex("caunimis")));
                item.setAroperat(cursor.getString(cursor.getColumnIndex("aroperat")));
                item.setCaoperat(cursor.getString(cursor.getColumnIndex("caoperat")));
                item.setArmoltip(cursor.getString(cursor.getColumnIndex("armoltip")));
                item.setArprezum(cursor.getString(cursor.getColumnIndex("arprezum")));
                item.setCamoltip(cursor.getString(cursor.getColumnIndex("camoltip")));
                item.setArcodiva(cursor.getString(cursor.getColumnIndex("arcodiva")));
                item.setArdesiva(cursor.getString(cursor.getColumnIndex("ardesiva")));
                item.setArcodmar(cursor.getString(cursor.getColumnIndex("arcodmar")));
                item.setMadescri(cursor.getString(cursor.getColumnIndex("madescri")));
                item.setArcodfam(cursor.getString(cursor.getColumnIndex("arcodfam")));
                item.setFadescri(cursor.getString(cursor.getColumnIndex("fadescri")));
                item.setArgrumer(cursor.getString(cursor.getColumnIndex("argrumer")));
                item.setGmdescri(cursor.getString(cursor.getColumnIndex("gmdescri")));
                item.setArcatomo(cursor.getString(cursor.getColumnIndex("arcatomo")));
                item.setOmdescri(cursor.getString(cursor.getColumnIndex("omdescri")));
                item.setArpezco1(cursor.getString(cursor.getColumnIndex("arpezco1")));
                item.setArpezco2(cursor.getString(cursor.getColumnIndex("arpezco2")));
                item.setCapezcon(cursor.getString(cursor.getColumnIndex("capezcon")));
                item.setAr__note(cursor.getString(cursor.getColumnIndex("ar__note")));


                // In this method arfllott goes through DatabaseHelper.getFieldValue, while the
                // list overloads read it with getString.
                item.setArunmism(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arunmism"), cursor));
                item.setArmoltim(DatabaseHelper.getFieldValue(cursor.getColumnIndex("armoltim"), cursor));
                item.setArflgmul(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arflgmul"), cursor));
                item.setArminven(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arminven"), cursor));
                item.setArtipart(DatabaseHelper.getFieldValue(cursor.getColumnIndex("artipart"), cursor));
                item.setArfllott(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arfllott"), cursor));

                // The customl and customf columns are read here with getString directly, whereas
                // the list overloads pass them through DatabaseHelper.getFieldValue.
                item.setCustoml0(cursor.getString(cursor.getColumnIndex("customl0")));
                item.setCustoml1(cursor.getString(cursor.getColumnIndex("customl1")));
                item.setCustoml2(cursor.getString(cursor.getColumnIndex("customl2")));
                item.setCustoml3(cursor.getString(cursor.getColumnIndex("customl3")));
                item.setCustoml4(cursor.getString(cursor.getColumnIndex("customl4")));
                item.setCustoml5(cursor.getString(cursor.getColumnIndex("customl5")));
                item.setCustoml6(cursor.getString(cursor.getColumnIndex("customl6")));
                item.setCustoml7(cursor.getString(cursor.getColumnIndex("customl7")));
                item.setCustoml8(cursor.getString(cursor.getColumnIndex("customl8")));
                item.setCustoml9(cursor.getString(cursor.getColumnIndex("customl9")));

                item.setCustomf0(cursor.getString(cursor.getColumnIndex("customf0")));
                item.setCustomf1(cursor.getString(cursor.getColumnIndex("customf1")));
                item.setCustomf2(cursor.getString(cursor.getColumnIndex("customf2")));
                item.setCustomf3(cursor.getString(cursor.getColumnIndex("customf3")));
                item.setCustomf4(cursor.getString(cursor.getColumnIndex("customf4")));
                item.setCustomf5(cursor.getString(cursor.getColumnIndex("customf5")));
                item.setCustomf6(cursor.getString(cursor.getColumnIndex("customf6")));
                item.setCustomf7(cursor.getString(cursor.getColumnIndex("customf7")));
                item.setCustomf8(cursor.getString(cursor.getColumnIndex("customf8")));
                item.setCustomf9(cursor.getString(cursor.getColumnIndex("customf9")));

                item.setArdtinva(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ardtinva"), cursor));
                item.setArdtobso(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ardtobso"), cursor));

                item.setArgrupro(DatabaseHelper.getFieldValue(cursor.getColumnIndex("argrupro"), cursor));
                item.setGpdescri(DatabaseHelper.getFieldValue(cursor.getColumnIndex("gpdescri"), cursor));

                item.setSlqtoper(DatabaseHelper.getFieldValue(cursor.getColumnIndex("slqtoper"), cursor));
            }

        } catch (SQLException e) {
            // Only SQLException and NullPointerException are caught here; other runtime exceptions
            // from cursor access reach the caller, and the finally block still closes the cursor.
            e.printStackTrace();
        } catch (NullPointerException o) {
            o.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return item;
    }

    /**
     * Computes the price of one unit of the item by passing its fields, the selected list code and
     * the profile preferences to UtilityClass.calcolaPrezziSconti, returning the resulting
     * getPrezzo value.
     */
    public static double getItemPrice(ItemModel item, String itprofilo,
                                      final Context context, DatabaseHelper db) {

        // -1.0 is what callers get when the calculation returns null or one of the caught
        // exceptions occurs, so a caller must check for it before using the value.
        double price = -1.0;

        // key_list is the item's condition text; it is split on ; below into the array that
        // UtilityClass.buildReplace rewrites before the calculation.
        String key_list = item.getKey_list();
        try {

            String idlisbas = UtilityClass.getPreferenceSel(context, "idlisbas");
            String idappgen = UtilityClass.getPreferenceSel(context, "idappgen");
            // When idappgen is R, in any letter case, and idlisbas is non-empty, one more
            // LSCODLIS^idlisbas; condition is appended. For key_list A^1; and idlisbas L1 the text
            // becomes A^1;LSCODLIS^L1;, which split turns into A^1 and LSCODLIS^L1, because
            // String.split drops trailing empty strings. key_list must already end with ; or the
            // new pair fuses with its last entry.
            if ((idappgen != null) && (idappgen.equalsIgnoreCase("R")) &&
                    !idlisbas.isEmpty()) key_list += "LSCODLIS^" + idlisbas + ";";
            String[] arrCondizioni = key_list.split(";");

            // profilePreferences is read once from context and passed through unchanged to the
            // calculation.
            Record profilePreferences = UtilityClass.getProfilePreferences(context);

            // codice valuta
            String codval = UtilityClass.getPreferenceSel(context, "idcodval" + itprofilo);

            // The price is computed for a quantity of "1", in arunmis1, on the document date from
            // initDatDoc. codval is read from the preference key "idcodval" followed by itprofilo,
            // so each profile can carry its own currency code.
            PriceResult risultato = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(arrCondizioni, context),
                    item.getArunmis1(),
                    "1", // qta
                    UtilityClass.getDataForQuery(UtilityClass.initDatDoc(context)),
                    idlisbas,
                    idappgen,
                    "",
                    item.getArperiva(),
                    false,
                    profilePreferences,
                    item.getCacodice(),
                    "",
                    "",
                    db,
                    item.getArprezum(),
                    item.getArunmis1(),
                    item.getArunmis2(),
                    item.getCaunimis(),
                    item.getArmoltip(),
                    item.getAroperat(),
                    item.getCamoltip(),
                    item.getCaoperat(),
                    item.getArcodart(),
                    item.getArperiva(),
                    codval
            );
            // price keeps its -1.0 default when calcolaPrezziSconti returns null.
            if (risultato != null) price = risultato.getPrezzo();

        } catch (SQLException e) {
            // SQLException and NullPointerException, for example from a null preference value or a
            // null key_list that is split, are printed and leave price at -1.0.
            e.printStackTrace();
        } catch (NullPointerException o) {
            o.printStackTrace();
        }

        return price;
    }

    /**
     * Builds a map from arcatomo to omdescri over the rows matching selection, with
     * ItemModel.getAllFilterFields() as the projection, which therefore must include both columns.
     * Duplicate codes keep the description of the last row in orderBy order, and the HashMap then
     * discards that ordering; the result is null when no row matches or a caught exception occurs.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    private static HashMap<String, String> getAllItemFilters(String selection, String[] selectionArgs, String itprofilo, final String orderBy , DatabaseHelper db) {
        Cursor cursor = null;
        HashMap<String, String> categoriesHashMap = null;
        try {
            cursor = db.execQuery(db.getArticoliTable(), ItemModel.getAllFilterFields(), selection, selectionArgs, null, null, orderBy, itprofilo);
            // The null check lets a null cursor fall through to a null result instead of throwing.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // The map is created only after a first row exists, so an empty result gives
                    // null rather than an empty map, which both callers test for.
                    categoriesHashMap = new HashMap<>();
                    while (!cursor.isAfterLast()) {
                        // HashMap accepts one null key, so every row with a null arcatomo
                        // collapses into a single entry carrying the last such description.
                        categoriesHashMap.put(cursor.getString(cursor.getColumnIndex("arcatomo")), cursor.getString(cursor.getColumnIndex("omdescri")));
                        cursor.moveToNext();
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException o) {
            o.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return categoriesHashMap;
    }

    /**
     * Turns the arcatomo-to-omdescri map into a list of code and description pairs, putting the
     * no_category_label string from context in place of the description for a null or empty code.
     * The list follows the map's iteration order, not orderBy, and a null or empty map gives a
     * null list.
     */
    public static List<GenericCodeDescriptionObject> getAllCatOmo(String selection, String[] selectionArgs, final String orderBy,String itprofilo, DatabaseHelper db,
                                                                  final Context context) {
        List<GenericCodeDescriptionObject> itemCategories = null;
        GenericCodeDescriptionObject object;
        Iterator<Map.Entry<String, String>> it;
        String keyCat;
        String valueCat;
        // The map is built fresh for this call and emptied by the loop, so nothing is carried
        // between calls.
        HashMap<String, String> categoriesHashMap = getAllItemFilters(selection, selectionArgs, itprofilo, orderBy, db);
        if (categoriesHashMap != null && !categoriesHashMap.isEmpty()) {
            itemCategories = new ArrayList<>();
            it = categoriesHashMap.entrySet().iterator();
            // loop through categoriesHashMap
            while (it.hasNext()) {
                Map.Entry pair = it.next();
                keyCat = (String) pair.getKey();
                // The cast keeps a null key as null and the check short-circuits before isEmpty,
                // so a row without a category still yields an entry; a non-empty code keeps its
                // stored omdescri, which may itself be null.
                valueCat = keyCat != null && !keyCat.isEmpty() ? (String) pair.getValue() : context.getString(R.string.no_category_label);
                object = new GenericCodeDescriptionObject(keyCat, valueCat);
                itemCategories.add(object);
                it.remove(); // avoids a ConcurrentModificationException
            }
        }
        return itemCategories;
    }

    /**
     * Same steps as getAllCatOmo, but key and value are turned into text with toString instead of
     * a cast, which requires both the code and the description in each map entry to be non-null.
     */
    public static List<GenericCodeDescriptionObject> getAllCategories(String selection, String[] selectionArgs, final String orderBy,String itprofilo, DatabaseHelper db,
                                                                 final Context context) {
        List<GenericCodeDescriptionObject> itemCategories = null;
        GenericCodeDescriptionObject object;
        Iterator<Map.Entry<String, String>> it;
        String keyCat;
        String valueCat;
        HashMap<String, String> categoriesHashMap = getAllItemFilters(selection, selectionArgs, itprofilo, orderBy, db);
        if (categoriesHashMap != null && !categoriesHashMap.isEmpty()) {
            itemCategories = new ArrayList<>();
            it = categoriesHashMap.entrySet().iterator();
            // loop through categoriesHashMap
            while (it.hasNext()) {
                Map.Entry pair = it.next();
                keyCat = pair.getKey().toString();
                // An entry whose code is empty becomes the pair of that empty code and the
                // no_category_label string; any other code keeps its mapped description.
                valueCat = keyCat != null && !keyCat.isEmpty() ? pair.getValue().toString() : context.getString(R.string.no_category_label);
                object = new GenericCodeDescriptionObject(keyCat, valueCat);
                itemCategories.add(object);
                it.remove(); // avoids a ConcurrentModificationException
            }
        }
        return itemCategories;
    }

    /**
     * Lists the values of the column named by filtroCode with their filtroDescri descriptions,
     * narrowed by optional arcatomo, arcodfam, argrumer and arcodmar codes, optionally headed by
     * an all entry, and ordered by filtroDescri.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static List<GenericCodeDescriptionObject> getItemFilterValues(final String categoryCode,
                                                                          final String familyCode,
                                                                          final String groupCode,
                                                                          final String marCode,
                                                                          final String itprofilo,
                                                                          final String filtroCode,
                                                                          final String filtroDescri,
                                                                          DatabaseHelper db,
                                                                          final String noItemLabelId,
                                                                          final Boolean allItemLabel,
                                                                          final String allItemLabelIdKey,
                                                                          final String allItemLabelId,
                                                                          final String customer) {
        List<GenericCodeDescriptionObject> itemFilterValues = null;
        // filtroCode and filtroDescri are column names spliced into the projection. DISTINCT
        // applies to the whole selected row, so a code stored with two different descriptions
        // yields two entries.
        String[] rowsToReturn = {"distinct(" + filtroCode + ")" , filtroDescri};

        Cursor cursor = null;

        // selection and argsArrayList stay null when no code filter applies, and execQuery then
        // receives null for both.
        String selection = null;
        List<String> argsArrayList = null;

        // A code counts only when non-null, non-empty and not ALL in any letter case; each
        // accepted code appends its own ? and its argument in step.
        if (categoryCode != null && !categoryCode.isEmpty() && !categoryCode.equalsIgnoreCase("ALL")) {
            argsArrayList = new ArrayList<>();
            selection = "arcatomo = ? ";
            argsArrayList.add(categoryCode);
        }
        if (familyCode != null && !familyCode.isEmpty() && !familyCode.equalsIgnoreCase("ALL")) {
            // Each later condition adds and only when an earlier one exists. For categoryCode C1,
            // familyCode ALL, groupCode G2 and a null marCode, selection becomes arcatomo = ?  and
            // argrumer = ?  with arguments C1 and G2.
            selection = selection == null ? "" : selection + " and ";
            if (argsArrayList == null)  argsArrayList = new ArrayList<>();
            selection += "arcodfam = ? ";
            argsArrayList.add(familyCode);
        }
        if (groupCode != null && !groupCode.isEmpty() && !groupCode.equalsIgnoreCase("ALL")) {
            selection = selection == null ? "" : selection + " and ";
            if (argsArrayList == null)  argsArrayList = new ArrayList<>();
            selection += "argrumer = ? ";
            argsArrayList.add(groupCode);
        }
        if (marCode != null && !marCode.isEmpty() && !marCode.equalsIgnoreCase("ALL")) {
            selection = selection == null ? "" : selection + " and ";
            if (argsArrayList == null)  argsArrayList = new ArrayList<>();
            selection += "arcodmar = ? ";
            argsArrayList.add(marCode);
        }

        // For customer emsib, in any letter case, rows with an empty arcodmar or arcatomo are
        // dropped when that column is the one being listed; the condition is literal SQL, so no
        // argument is added and argsArrayList stays in step with the ? marks.
        if(customer != null && customer.equalsIgnoreCase("emsib")){
            if(filtroCode.equalsIgnoreCase("arcodmar")){
                selection = selection != null && !selection.isEmpty() ? selection + " AND arcodmar <> ''" : "arcodmar <> ''";
            }else if(filtroCode.equalsIgnoreCase("arcatomo")){
                selection = selection != null && !selection.isEmpty() ? selection + " AND arcatomo <> ''" : "arcatomo <> ''";
            }
        }

        try {
            // Results come back ordered by the description column filtroDescri.
            cursor = db.execQuery(db.getArticoliTable(), rowsToReturn, selection, (argsArrayList != null) ? argsArrayList.toArray(new String[]{}) : null, null, null, filtroDescri, itprofilo);
            // allItemLabel is unboxed here. When true, the list exists and holds the all entry
            // first even if the query finds nothing, so the result is never null in that case.
            if(allItemLabel) {
                itemFilterValues    = new ArrayList<>();
                // add first record, "ALL" for having all items database records together
                itemFilterValues.add(new GenericCodeDescriptionObject(allItemLabelIdKey, allItemLabelId));
            }
            // Without the all entry, a null cursor or an empty result leaves itemFilterValues
            // null.
            if (cursor != null && cursor.moveToFirst()) {
                if(itemFilterValues == null) itemFilterValues = new ArrayList<>();   //valori filtrati - per adesso vuoti
                while (!cursor.isAfterLast()) {
                    String cocodice = cursor.getString(cursor.getColumnIndex(filtroCode));
                    // A null or empty code gets noItemLabelId as its description instead of the
                    // stored one.
                    String codescri = cocodice != null && !cocodice.isEmpty() ? cursor.getString(cursor.getColumnIndex(filtroDescri)) : noItemLabelId;
                    itemFilterValues.add(new GenericCodeDescriptionObject(cocodice, codescri));
                    cursor.moveToNext();
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException o) {
            o.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return itemFilterValues;
    }

    /**
     * Lists arcodmar codes with madescri descriptions and per-code row counts through
     * getItemFilters; the three methods below differ only in the column pair they pass.
     */
    public static List<GenericCodeDescriptionObject> getItemBrands(DatabaseHelper db, final Boolean allItemLabel, final String allItemLabelKey,
                                                                   final String allItemLabelId,final String itprofilo, final String noBrandLabelId, final String customer){
        return getItemFilters("arcodmar", "madescri", db, allItemLabel, allItemLabelKey, allItemLabelId, itprofilo, noBrandLabelId, customer);
    }

    public static List<GenericCodeDescriptionObject> getItemFamilies(DatabaseHelper db, final Boolean allItemLabel, final String allItemLabelKey,
                                                                     final String allItemLabelId, final String itprofilo, final String noFamilyLabelId, final String customer){
        // arcodfam codes with fadescri descriptions.
        return getItemFilters("arcodfam", "fadescri", db, allItemLabel, allItemLabelKey, allItemLabelId, itprofilo, noFamilyLabelId, customer);
    }

    public static List<GenericCodeDescriptionObject> getItemCategories(DatabaseHelper db, final Boolean allItemLabel, final String allItemLabelKey,
                                                                       final String allItemLabelId, final String itprofilo, final String noCategoryLabelId, final String customer){
        // arcatomo codes with omdescri descriptions.
        return getItemFilters("arcatomo", "omdescri", db, allItemLabel, allItemLabelKey, allItemLabelId, itprofilo, noCategoryLabelId, customer);
    }

    public static List<GenericCodeDescriptionObject> getItemGroups(DatabaseHelper db, final Boolean allItemLabel, final String allItemLabelKey,
                                                                   final String allItemLabelId, final String itprofilo, final String noGroupLabelId, final String customer){
        // argrumer codes with gmdescri descriptions.
        return getItemFilters("argrumer", "gmdescri", db, allItemLabel, allItemLabelKey, allItemLabelId, itprofilo, noGroupLabelId, customer);
    }

    /**
     * Groups every row under itprofilo by the code and description columns and returns one entry
     * per pair with its row count, ordered by description and optionally headed by an all entry.
     * There is no WHERE clause, so each count spans all rows the query reaches.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static List<GenericCodeDescriptionObject> getItemFilters(final String filterCodeColValue,
                                                                     final String filterDescrColValue,
                                                                     DatabaseHelper db,
                                                                     final Boolean allItemLabel,
                                                                     final String allItemLabelIdKey,
                                                                     final String allItemLabelId,
                                                                     final String itprofilo,
                                                                     final String noFilterLabelId,
                                                                     final String customer) {

        List<GenericCodeDescriptionObject> itemFilterValues = null;

        // count(*) as N_ITEMS is evaluated per group from the GROUP BY passed below. For three
        // rows sharing code M1 and description D the entry is M1, D, -1 and the text "3", since
        // N_ITEMS is read back through DatabaseHelper.getFieldValue.
        String[] rowsToReturn = {"distinct(" + filterCodeColValue + ")", "count(*) as N_ITEMS", filterDescrColValue};
        Cursor cursor = null;

        try {
            // Arguments to execQuery are no selection, no arguments, GROUP BY code then
            // description, no HAVING, and ORDER BY description.
            cursor = db.execQuery(db.getArticoliTable(), rowsToReturn, null, null, filterCodeColValue + ", " + filterDescrColValue, null, filterDescrColValue, itprofilo);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    itemFilterValues = new ArrayList<>();
                    // The list, and with it the all entry, is created only when at least one group
                    // exists, so an empty result gives null even with allItemLabel true, unlike
                    // getItemFilterValues.
                    if(allItemLabel) itemFilterValues.add(new GenericCodeDescriptionObject(allItemLabelIdKey, allItemLabelId)); //add first record "ALL" for having all items database records together
                    while (!cursor.isAfterLast()) {
                        String cocodice = cursor.getString(cursor.getColumnIndex(filterCodeColValue));
                        // A null or empty code gets noFilterLabelId in place of its stored
                        // description.
                        String codescri = cocodice != null && !cocodice.isEmpty() ? cursor.getString(cursor.getColumnIndex(filterDescrColValue)) : noFilterLabelId;
                        String nItems   = DatabaseHelper.getFieldValue(cursor.getColumnIndex("N_ITEMS"), cursor);
                        itemFilterValues.add(new GenericCodeDescriptionObject(cocodice, codescri, -1, nItems));
                        cursor.moveToNext();
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException o) {
            o.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return itemFilterValues;
    }

    /**
     * Returns the rows with this cacodice whose ahimgart or ahpdfart differs from the bound empty
     * value, mapped by getItemsFromCursor; null when none match or a caught exception occurs.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static List<ItemModel> getItemByIdWithPdfs(DatabaseHelper db, String itprofilo, String cacodice) {

        List<ItemModel> items = null;

        // try-with-resources closes the cursor on every exit. A null cursor is allowed, since Java
        // skips close for a null resource and getItemsFromCursor returns null for it.
        try(
            Cursor cursor = db.execQuery(db.getArticoliTable(), COLUMNS, "cacodice = ? and (ahimgart <> ? or ahpdfart <> ? )", new String[]{cacodice,"",""}, null, null, null, itprofilo);
        ) {
            // In SQL, <> on a NULL column yields NULL rather than true, so rows whose ahimgart and
            // ahpdfart are both NULL are left out.
            items = getItemsFromCursor(cursor);
        }catch (SQLException e) {
            e.printStackTrace();
        }catch (NullPointerException o){
            o.printStackTrace();
        }
        return items;
    }

    /**
     * Same as getItemByIdWithPdfs but only ahimgart is tested, so rows with nothing but a PDF are
     * left out.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static List<ItemModel> getItemByIdWithImage(DatabaseHelper db, String itprofilo, String cacodice) {

        List<ItemModel> items = null;

        try(
            Cursor cursor = db.execQuery(db.getArticoliTable(), COLUMNS, "cacodice = ? and ahimgart <> ?", new String[]{cacodice,""}, null, null, null, itprofilo);
        ) {

            items = getItemsFromCursor(cursor);

        }catch (SQLException e) {
            e.printStackTrace();
        }catch (NullPointerException o){
            o.printStackTrace();
        }
        return items;
    }

    /**
     * Every row of profile itprofilo, through the two-argument execQuery. The result is null when the table
     * is empty.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static List<ItemModel> getAllItems(DatabaseHelper db, String itprofilo) {

        List<ItemModel> items = null;

        try(
            Cursor cursor = db.execQuery(db.getArticoliTable(), itprofilo);
        ) {

            // getItemsFromCursor fills any column the two-argument query does not return with an
            // empty string, so the result holds whatever projection execQuery chooses.
            items = getItemsFromCursor(cursor);

        }catch (SQLException e) {
            e.printStackTrace();
        }catch (NullPointerException o){
            o.printStackTrace();
        }
        return items;
    }

    /**
     * Every row under itprofilo whose ahimgart or ahpdfart differs from the bound empty value; the
     * parentheses keep the or as one condition, and null results follow the same rules as
     * getItemByIdWithPdfs.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static List<ItemModel> getAllItemsWithPdfs(DatabaseHelper db, String itprofilo) {

        List<ItemModel> items = null;

        try(
            Cursor cursor = db.execQuery(db.getArticoliTable(), COLUMNS, "( ahimgart <> ? or ahpdfart <> ? )", new String[]{"",""}, null, null, null, itprofilo);
        ) {

            items = getItemsFromCursor(cursor);

        }catch (SQLException e) {
            e.printStackTrace();
        }catch (NullPointerException o){
            o.printStackTrace();
        }
        return items;
    }

    /**
     * Every row under itprofilo with an ahimgart different from the bound empty value; rows with
     * only a PDF are left out.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static List<ItemModel> getAllItemsWithImage(DatabaseHelper db, String itprofilo) {
        List<ItemModel> items = null;
        try(
            Cursor cursor = db.execQuery(db.getArticoliTable(), COLUMNS, "ahimgart <> ?", new String[]{""}, null, null, null, itprofilo);
        ) {
            items = getItemsFromCursor(cursor);
        }catch (SQLException e) {
            e.printStackTrace();
        }catch (NullPointerException o){
            o.printStackTrace();
        }
        return items;
    }

    /**
     * Shared row mapper for the image, PDF and full-table queries. It reads from the first row
     * until past the last, leaving the cursor after its last row, and never closes it, so the
     * caller owns and closes the cursor. Returns null for a null or empty cursor, otherwise one
     * ItemModel per row.
     */
    public static List<ItemModel> getItemsFromCursor(final Cursor cursor) {
        List<ItemModel> items = null;
        if (cursor != null && cursor.moveToFirst()) {
            items = new ArrayList<>();
            while (!cursor.isAfterLast()) {
                ItemModel item = new ItemModel();
                // Each column is looked up by name; an index of -1 means the projection lacks it,
                // and the field is then set to an empty string, so this mapper accepts any
                // projection without throwing.
                int fieldIndex;

                fieldIndex = cursor.getColumnIndex("arcodart");
                item.setArcodart(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("ardesart");
                item.setArdesart(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("ardessup");
                item.setArdessup(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("arunmis1");
                item.setArunmis1(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("arunmis2");
                item.setArunmis2(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("arcodfam");
                item.setArcodfam(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("argrumer");
                item.setArgrumer(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("arcatomo");
                item.setArcatomo(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("fadescri");
                item.setFadescri(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("gmdescri");
                item.setGmdescri(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("omdescri");
                item.setOmdescri(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("aroperat");
                item.setAroperat(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("armoltip");
                item.setArmoltip(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("artipart");
                item.setArtipart(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("arcodmar");
                item.setArcodmar(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("madescri");
                item.setMadescri(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("cacodvar");
                // cacodvar, cadesvar, catipcon, cacodcon, arumdime, caprezum, the weight columns
                // and slqtaper are set only by this mapper among the methods here.
                item.setCacodvar(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("cadesvar");
                item.setCadesvar(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("cacodice");
                item.setCacodice(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("cadesart");
                item.setCadesart(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("catipcon");
                item.setCatipcon(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("cacodcon");
                item.setCacodcon(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("arcodiva");
                item.setArcodiva(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("ardesiva");
                item.setArdesiva(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("saldo");
                item.setSaldo(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("datasaldo");
                item.setDatasaldo(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("ar__note");
                item.setAr__note(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("key_list");
                item.setKey_list(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("ahimgart");
                item.setAhimgart(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("ahpdfart");
                item.setAhpdfart(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("arperiva");
                item.setArperiva(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("arfllott");
                item.setArfllott(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("customl0");
                item.setCustoml0(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("customl1");
                item.setCustoml1(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("customl2");
                item.setCustoml2(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("customl3");
                item.setCustoml3(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("customl4");
                item.setCustoml4(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("customl5");
                item.setCustoml5(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("customl6");
                item.setCustoml6(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("customl7");
                item.setCustoml7(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("customl8");
                item.setCustoml8(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("customl9");
                item.setCustoml9(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("customf0");
                item.setCustomf0(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("customf1");
                item.setCustomf1(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("customf2");
                item.setCustomf2(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("customf3");
                item.setCustomf3(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("customf4");
                item.setCustomf4(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("customf5");
                item.setCustomf5(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("customf6");
                item.setCustomf6(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("customf7");
                item.setCustomf7(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("customf8");
                item.setCustomf8(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("customf9");
                item.setCustomf9(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("arumdime");
                item.setArumdime(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("caunimis");
                item.setCaunimis(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("caoperat");
                item.setCaoperat(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("camoltip");
                item.setCamoltip(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("arprezum");
                item.setArprezum(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");
                fieldIndex = cursor.getColumnIndex("caprezum");
                item.setCaprezum(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("arpesnet");
                item.setArpesnet(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");
                fieldIndex = cursor.getColumnIndex("arpeslor");
                item.setArpeslor(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");
                fieldIndex = cursor.getColumnIndex("arpesne2");
                item.setArpesne2(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");
                fieldIndex = cursor.getColumnIndex("arpeslo2");
                item.setArpeslo2(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("capesne3");
                item.setCapesne3(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");
                fieldIndex = cursor.getColumnIndex("capeslo3");
                item.setCapeslo3(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("capezcon");
                item.setCapezcon(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("arpezco1");
                item.setArpezco1(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("arpezco2");
                item.setArpezco2(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("slqtaper");
                item.setSlqtaper(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("semaforo");
                item.setSemaforo(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("arunmism");
                item.setArunmism(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                fieldIndex = cursor.getColumnIndex("armoltim");
                item.setArmoltim(fieldIndex != -1 ? cursor.getString(fieldIndex) : "");

                // The last three go through DatabaseHelper.getFieldValue, which receives -1 when
                // the column is absent; all other fields here default to an empty string inline.
                item.setArdtinva(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ardtinva"), cursor));

                item.setArdtobso(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ardtobso"), cursor));

                item.setSlqtoper(DatabaseHelper.getFieldValue(cursor.getColumnIndex("slqtoper"), cursor));

                items.add(item);
                // The loop advances until isAfterLast, so on return the cursor sits past its last
                // row and must be repositioned before any further read.
                cursor.moveToNext();
            }
        }
        return items;
    }
}
