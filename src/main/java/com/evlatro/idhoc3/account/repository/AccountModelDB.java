/*
 * Runs read-only account queries on the clifor and partite tables through DatabaseHelper and turns
 * each cursor into AccountModel, Record or code/description objects. Each public method builds a
 * where clause and a matching argument array and hands both to execQuery. The account-list queries
 * pass their cursor to getAccountsFromCursor, which reads every known column by name and closes
 * it; the others read their own columns and close the cursor in a finally block. Both deadline
 * queries meet in one private overload that adds an optional extra condition and a date filter,
 * converting the caller's dd-MM-yyyy date through formatDateForDBUsage. No state is kept between
 * calls, and each public method returns null, false or an empty list when the DatabaseHelper is
 * null.
 */
package com.evlatro.idhoc3.account.repository;

import android.database.Cursor;
import android.database.SQLException;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.account.AccountModel;
import com.evlatro.idhoc3.enums.DueDatesRange;
import com.evlatro.idhoc3.enums.DueDatesType;
import com.evlatro.idhoc3.interfaces.CliForTable;
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static account (clifor) queries for the Java presenters, tasks and reports. The same queries as
 * AccountDB, with every value bound as a query argument. Each method closes its own cursor.
 */
public class AccountModelDB implements CliForTable {

    /**
     * Accounts of the profile matching whereClause; whereArgs must fill its placeholders. An empty
     * result or a null database gives null.
     */
    public static List<AccountModel> getAccountsList(String whereClause, String[] whereArgs, String profileID, DatabaseHelper dBase) {
        if (dBase == null)
            return null;
        // The cursor goes straight to getAccountsFromCursor, which owns and closes it; exceptions
        // from the query are not caught here and reach the caller.
        Cursor cursor = dBase.execQuery(dBase.getCliforTable(), CliForTable.COLUMNS, whereClause, whereArgs, null, null, null, profileID);
        return getAccountsFromCursor(cursor);
    }

    /**
     * Address columns of the profile's accounts, ordered by code. Without massive only the rows not
     * geocoded yet (elabcoord empty) are returned. A blank accountType takes every type.
     */
    public static List<AccountModel> getAccountAddresses(DatabaseHelper dBase, String profileID, String accountType, boolean massive) {
        String whereClause;
        String[] whereArgs;
        // A type made only of spaces counts as blank, so it falls to the branch that reads every
        // type.
        if (accountType != null && !accountType.trim().isEmpty()) {
            // Each branch keeps whereArgs the same length as the placeholders in whereClause: with
            // type T and massive false the clause is "antipcon = ? and elabcoord = ?" bound to {T,
            // ""}, with massive true it is bound to {T} only.
            whereClause = massive ? "antipcon = ?" : "antipcon = ? and elabcoord = ?";
            whereArgs = massive ? new String[]{accountType} : new String[]{accountType, ""};
        } else {
            // With no type and massive true both stay null, so no row filter is added here beyond
            // what execQuery applies for profileID.
            whereClause = massive ? null : "elabcoord = ?";
            whereArgs = massive ? null : new String[]{""};
        }
        // The null check comes after the clause is built; nothing above touches the database, so
        // this order changes nothing.
        if (dBase == null)
            return null;
        // Only six columns are selected, so the returned models carry code, type and address, and
        // every other field holds the missing-column value of getAccountsFromCursor.
        Cursor cursor = dBase.execQuery(dBase.getCliforTable(),
                new String[]{"ancodice", "antipcon", "anindiri", "anlocali", "anprovin", "an___cap"},
                whereClause, whereArgs, null, null, "ancodice", profileID);
        return getAccountsFromCursor(cursor);
    }

    /**
     * One row with the amounts falling due within 30, 30-60, 60-90 and over 90 days
     * (ascadere00 / 30 / 60 / 90) for one account, or for every account of the type when
     * accountCode is blank. The profile comes from the "_id" of the profile record. Empty ranges
     * give 0.
     */
    public static List<AccountModel> getTotalDueDate(String accountType, String accountCode, Record profile, DatabaseHelper dBase) {
        if (dBase == null || profile == null)
            return null;
        // This raw query filters itprofilo itself, so the profile id is read from the record and
        // bound as the first argument instead of being passed to execQuery.
        String profileID = profile.get("_id");
        // A whitespace-only code counts as blank, which drops the ptcodcon condition and its
        // argument together.
        boolean oneAccount = accountCode != null && !accountCode.trim().isEmpty();
        // Days from now to the due date: ptdatsca is read as dd-MM-yyyy and rebuilt as yyyy-MM-dd
        // for julianday, and julianday() is the current moment, so the result is fractional before
        // the +1. At noon, an item due in 10 days gives 9.5 + 1 = 10.5, range 0-30. One due today
        // gives 0.5, also 0-30. One due yesterday gives -0.5 and falls in no range, so past-due
        // items are left out of every column. A ptdatsca that does not fit this layout makes
        // julianday null, so that item adds to no range.
        String days = "cast(julianday('' || substr(ptdatsca, 7, 4) || '-' || substr(ptdatsca, 4, 2) || '-' || substr(ptdatsca, 1, 2) || '') - julianday() as float) + 1";
        String where = "itprofilo = ? and pttipcon = ?" + (oneAccount ? " and ptcodcon = ?" : "");
        // Each range is a conditional sum: the case yields null outside its range, sum skips
        // nulls, and coalesce turns an all-null sum into 0. The DueDatesRange values serve as
        // column aliases here and as lookup names below, so both places must use the same
        // constants.
        String query = "Select"
                + " coalesce(sum(case when " + days + " between 0 and 30 then ptimpdoc end), 0) as " + DueDatesRange.LESS30.getValue() + ","
                + " coalesce(sum(case when " + days + " between 30 and 60 then ptimpdoc end), 0) as " + DueDatesRange.FROM30TO60.getValue() + ","
                + " coalesce(sum(case when " + days + " between 60 and 90 then ptimpdoc end), 0) as " + DueDatesRange.FROM60TO90.getValue() + ","
                + " coalesce(sum(case when " + days + " >= 90 then ptimpdoc end), 0) as " + DueDatesRange.OVER90.getValue()
                + " From partite Where " + where;
        // Arguments follow placeholder order: profile, then type, then the code only when the code
        // condition was appended.
        String[] args = oneAccount ? new String[]{profileID, accountType, accountCode} : new String[]{profileID, accountType};

        List<AccountModel> result = null;
        Cursor cursor = null;
        try {
            cursor = dBase.execQuery(query, args);
            // An aggregate with no Group by returns one row even when no item matches, so a
            // successful query always yields a one-element list of zeros or sums; the list stays
            // null only for a null cursor or a failed query.
            if (cursor != null && cursor.moveToFirst()) {
                result = new ArrayList<>();
                AccountModel model = new AccountModel();
                model.setAscadere00(DatabaseHelper.getFieldValue(cursor.getColumnIndex(DueDatesRange.LESS30.getValue()), cursor));
                model.setAscadere30(DatabaseHelper.getFieldValue(cursor.getColumnIndex(DueDatesRange.FROM30TO60.getValue()), cursor));
                model.setAscadere60(DatabaseHelper.getFieldValue(cursor.getColumnIndex(DueDatesRange.FROM60TO90.getValue()), cursor));
                model.setAscadere90(DatabaseHelper.getFieldValue(cursor.getColumnIndex(DueDatesRange.OVER90.getValue()), cursor));
                result.add(model);
            }
        } catch (SQLException e) {
            // SQL errors are logged and swallowed, so the caller sees null just as for a null
            // database.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on both the success path and the exception
            // path.
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * Accounts of the type with open items, each with the sum of its items (totalduedates).
     * dueDatesType is a DueDatesType code: EXPIRED keeps the items due before date, ON_EXPIRE the
     * ones due after it, TOTAL_DUE_DATES all of them. date is dd-MM-yyyy. additionalWhere is
     * appended as it is (partite and clifor columns).
     */
    public static List<AccountModel> getAccountListWithDeadlines(String accountType, String profileID, int dueDatesType,
                                                                 String date, String additionalWhere, DatabaseHelper dBase) {
        // No argument is bound for additionalWhere here, so a clause given through this overload
        // must carry its values inline and contain no placeholder, or the bound arguments won't
        // match.
        return getAccountListWithDeadlines(accountType, profileID, dueDatesType, date, additionalWhere, null, dBase);
    }

    /**
     * Same as getAccountListWithDeadlines, limited to the items of one agent. A blank agent code or
     * "MOBI ALL" takes every agent.
     */
    public static List<AccountModel> getAccountsListWithDeadlinesByAgent(String accountType, int dueDatesType, String date,
                                                                        String agentCode, String profileID, DatabaseHelper dBase) {
        // A blank or whitespace-only code, or "MOBI ALL" in any letter case, turns the agent
        // filter off; otherwise the condition and its single argument are passed together so their
        // counts match.
        boolean byAgent = agentCode != null && !agentCode.trim().isEmpty() && !agentCode.equalsIgnoreCase("MOBI ALL");
        return getAccountListWithDeadlines(accountType, profileID, dueDatesType, date,
                byAgent ? "partite.ptcodage = ?" : null, byAgent ? agentCode : null, dBase);
    }

    /**
     * Shared by both public overloads. It builds the where clause and its argument list in step:
     * type and profile first, then the optional extra clause with its one argument, then the date
     * bound. The list order therefore always equals the placeholder order.
     */
    private static List<AccountModel> getAccountListWithDeadlines(String accountType, String profileID, int dueDatesType,
                                                                  String date, String additionalWhere, String additionalArg,
                                                                  DatabaseHelper dBase) {
        if (dBase == null)
            return null;
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder("clifor.antipcon = ? and clifor.itprofilo = ?");
        args.add(accountType);
        args.add(profileID);
        // additionalArg is bound only when additionalWhere is non-blank; an argument given without
        // a clause is dropped.
        if (additionalWhere != null && !additionalWhere.trim().isEmpty()) {
            where.append(" and ").append(additionalWhere);
            if (additionalArg != null)
                args.add(additionalArg);
        }
        DueDatesType type = DueDatesType.Companion.getDueDatesFromCode(dueDatesType);
        // TOTAL_DUE_DATES, or a blank date for any type, adds no date condition, so all items of
        // each account are summed.
        if (type != DueDatesType.TOTAL_DUE_DATES && date != null && !date.trim().isEmpty()) {
            // ptdatsca (dd-MM-yyyy) is rebuilt as yyyyMMdd, so text order is date order.
            where.append(" and substr(partite.ptdatsca, 7) || substr(partite.ptdatsca, 4, 2) || substr(partite.ptdatsca, 1, 2)")
                    .append(type == DueDatesType.EXPIRED ? " < ?" : " > ?");
            // EXPIRED compares with < and every other type with >. Both are strict, so an item due
            // exactly on the given date matches neither. The bound value is the yyyyMMdd text,
            // compared as text against the rebuilt column.
            args.add(formatDateForDBUsage(date));
        }
        // The inner join keeps only accounts with at least one item left after the filters. Group
        // by clifor.ancodice gives one row per account, with TOTALE summing its items and null
        // amounts counted as 0. getAccountsFromCursor reads TOTALE back into totalduedates.
        String query = "Select distinct(ancodice), andescri, anlocali, sum(coalesce(partite.ptimpdoc, 0)) as TOTALE\n" +
                "From clifor inner join partite on clifor.ancodice = partite.ptcodcon and clifor.antipcon = partite.pttipcon and clifor.itprofilo = partite.itprofilo\n" +
                "Where " + where + "\n" +
                "Group by clifor.ancodice\n" +
                "Order by clifor.andescri";
        // The argument list becomes an array in insertion order, and getAccountsFromCursor closes
        // the cursor.
        return getAccountsFromCursor(dBase.execQuery(query, args.toArray(new String[0])));
    }

    /**
     * Agents of the profile's open items, one per agent code, ordered by description. A blank
     * description reads "Senza agente".
     */
    public static List<GenericCodeDescriptionObject> getAllAgents(String profileID, DatabaseHelper dBase) {
        // getAgents returns an empty list rather than null, so the loop needs no null check and a
        // null database gives an empty result here.
        List<GenericCodeDescriptionObject> agents = new ArrayList<>();
        for (AccountModel agent : getAgents(profileID, dBase)) {
            String description = agent.getAndescri();
            // The code is kept as read; only a null or blank description is replaced by the
            // fallback label.
            agents.add(new GenericCodeDescriptionObject(agent.getAncodice(),
                    description == null || description.trim().isEmpty() ? "Senza agente" : description));
        }
        return agents;
    }

    /**
     * Agents of the profile's open items as accounts: ancodice is the agent code (ptcodage) and
     * andescri its description (agdesage). Never null.
     */
    public static List<AccountModel> getAgents(String profileID, DatabaseHelper dBase) {
        // Created before the null check so every exit returns this list, which stays empty when
        // the database is null, no row exists or the query fails.
        List<AccountModel> agents = new ArrayList<>();
        if (dBase == null)
            return agents;
        Cursor cursor = null;
        try {
            // Arguments are positional: no where clause and no arguments, group by ptcodage for
            // one row per agent code, no having, order by agdesage, with profileID passed to
            // execQuery as in the other calls.
            cursor = dBase.execQuery(dBase.getPartiteTable(), new String[]{"ptcodage", "agdesage"},
                    null, null, "ptcodage", null, "agdesage", profileID);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AccountModel agent = new AccountModel();
                    // The agent code and description go into the account's code and description
                    // fields, so the result shares the AccountModel type with the other queries.
                    agent.setAncodice(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ptcodage"), cursor));
                    agent.setAndescri(DatabaseHelper.getFieldValue(cursor.getColumnIndex("agdesage"), cursor));
                    agents.add(agent);
                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            // Rows read before a failure stay in the returned list.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return agents;
    }

    /**
     * Agents of the accounts of a type (code ancodag1, description andesag1), together with the
     * users (nocodute) of the prospects of that type. Records with "code", "description" and
     * "nocodute"; null when there are none.
     */
    public static List<Record> getAccountAgents(String accountType, String profileID, DatabaseHelper dBase) {
        if (dBase == null)
            return null;
        // Two selects are joined by Union: the agents of accounts whose antipcon matches, and the
        // users of rows whose notipnom matches, where nocodute is both code and description. Union
        // drops rows repeated across the two parts, and the Order by sorts the merged result by
        // description.
        String query = "Select distinct(clifor.ancodag1) as code, clifor.andesag1 as description, nocodute\n" +
                "From clifor\n" +
                "Where clifor.antipcon = ? and clifor.itprofilo = ?\n\n" +
                "Union\n\n" +
                "Select distinct(clifor.nocodute) as code, clifor.nocodute as description, nocodute\n" +
                "From clifor\n" +
                "Where clifor.notipnom = ? and clifor.itprofilo = ?\n" +
                "Order by description";
        List<Record> agents = null;
        Cursor cursor = null;
        try {
            // Type and profile are bound twice because each half of the Union has its own two
            // placeholders, in the same order.
            cursor = dBase.execQuery(query, new String[]{accountType, profileID, accountType, profileID});
            // The list is created only after a first row is read, so no rows gives null here,
            // unlike getAgents, which returns an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                agents = new ArrayList<>();
                do {
                    Record agent = new Record();
                    agent.put("code", DatabaseHelper.getFieldValue(cursor.getColumnIndex("code"), cursor));
                    agent.put("description", DatabaseHelper.getFieldValue(cursor.getColumnIndex("description"), cursor));
                    agent.put("nocodute", DatabaseHelper.getFieldValue(cursor.getColumnIndex("nocodute"), cursor));
                    agents.add(agent);
                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            // A failure after some rows leaves the partial list, and a failure before the first
            // row leaves null.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return agents;
    }

    /**
     * True when another account of the profile has this VAT number (ignoring case), or this VAT
     * number together with this tax code. Empty stored values never match.
     */
    public static boolean vatNumberAlreadyUsed(String vatNumber, String taxCode, String profileID, DatabaseHelper dBase) {
        if (dBase == null)
            return false;
        boolean used = false;
        Cursor cursor = null;
        try {
            // The three placeholders are bound in order: VAT number, VAT number again, tax code.
            // The first branch matches any non-empty stored VAT equal to the input. The second
            // adds rows whose stored VAT equals the input and whose tax code is non-empty and
            // equal. With an empty input VAT and tax code X, the first branch fails on anpariva <>
            // '', so only a row with an empty VAT and tax code X matches.
            cursor = dBase.execQuery(dBase.getCliforTable(), new String[]{"Count(*) as counter"},
                    "(anpariva = ? collate nocase and anpariva <> '') or (anpariva = ? collate nocase and ancodfis = ? collate nocase and ancodfis <> '')",
                    new String[]{vatNumber, vatNumber, taxCode}, null, null, null, profileID);
            // Count(*) returns one row, so the value is read without a loop, and any count above
            // zero means the number is used.
            if (cursor != null && cursor.moveToFirst())
                used = cursor.getInt(cursor.getColumnIndex("counter")) > 0;
        } catch (SQLException e) {
            // A failing query is logged, and the method reports the number as not used.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return used;
    }

    /**
     * dd-MM-yyyy to yyyyMMdd; text that does not parse gives today.
     */
    private static String formatDateForDBUsage(String date) {
        // A new formatter is made on each call, since SimpleDateFormat is not thread-safe and
        // these methods are static.
        SimpleDateFormat dbFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        try {
            // The default lenient parser rolls out-of-range fields over, so day 32 moves into the
            // next month instead of failing, and text after the year is ignored.
            Date parsed = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).parse(date);
            return dbFormat.format(parsed != null ? parsed : new Date());
        } catch (ParseException e) {
            // Unparseable input falls back to today, so the date filter then compares against the
            // current day instead of failing.
            return dbFormat.format(new Date());
        }
    }

    /**
     * Reads every known column by name; a column the query lacks reads "". A null cursor or no rows
     * gives null. The cursor is closed here.
     */
    private static List<AccountModel> getAccountsFromCursor(Cursor cursor) {
        List<AccountModel> list = null;
        // A null cursor returns before the try, because the finally would otherwise call close on
        // null.
        if (cursor == null)
            return null;
        try {
            // The list exists only once a first row is read, so an empty result gives null.
            if (cursor.moveToFirst()) {
                list = new ArrayList<>();
                do {
                    AccountModel model = new AccountModel();
                    // Every lookup is by name, so the same reader serves queries that select any
                    // subset of these columns.
                    model.setAncodice(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ancodice"), cursor));
                    model.setAntipcon(DatabaseHelper.getFieldValue(cursor.getColumnIndex("antipcon"), cursor));
                    model.setAndescri(DatabaseHelper.getFieldValue(cursor.getColumnIndex("andescri"), cursor));
                    model.setAndescr2(DatabaseHelper.getFieldValue(cursor.getColumnIndex("andescr2"), cursor));
                    model.setAnindiri(DatabaseHelper.getFieldValue(cursor.getColumnIndex("anindiri"), cursor));
                    model.setAnindir2(DatabaseHelper.getFieldValue(cursor.getColumnIndex("anindir2"), cursor));
                    model.setAn___cap(DatabaseHelper.getFieldValue(cursor.getColumnIndex("an___cap"), cursor));
                    model.setAnlocali(DatabaseHelper.getFieldValue(cursor.getColumnIndex("anlocali"), cursor));
                    model.setAnprovin(DatabaseHelper.getFieldValue(cursor.getColumnIndex("anprovin"), cursor));
                    model.setAnnazion(DatabaseHelper.getFieldValue(cursor.getColumnIndex("annazion"), cursor));
                    model.setAntelefo(DatabaseHelper.getFieldValue(cursor.getColumnIndex("antelefo"), cursor));
                    model.setAncodval(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ancodval"), cursor));
                    model.setAntelfax(DatabaseHelper.getFieldValue(cursor.getColumnIndex("antelfax"), cursor));
                    model.setAnnumcel(DatabaseHelper.getFieldValue(cursor.getColumnIndex("annumcel"), cursor));
                    model.setAn_email(DatabaseHelper.getFieldValue(cursor.getColumnIndex("an_email"), cursor));
                    model.setAnindweb(DatabaseHelper.getFieldValue(cursor.getColumnIndex("anindweb"), cursor));
                    model.setAnpariva(DatabaseHelper.getFieldValue(cursor.getColumnIndex("anpariva"), cursor));
                    model.setAncodfis(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ancodfis"), cursor));
                    model.setAn1scont(DatabaseHelper.getFieldValue(cursor.getColumnIndex("an1scont"), cursor));
                    model.setAn2scont(DatabaseHelper.getFieldValue(cursor.getColumnIndex("an2scont"), cursor));
                    model.setAncodpag(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ancodpag"), cursor));
                    model.setAncodzon(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ancodzon"), cursor));
                    model.setAndeszon(DatabaseHelper.getFieldValue(cursor.getColumnIndex("andeszon"), cursor));
                    model.setAncodag1(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ancodag1"), cursor));
                    model.setAndesag1(DatabaseHelper.getFieldValue(cursor.getColumnIndex("andesag1"), cursor));
                    model.setAncodag2(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ancodag2"), cursor));
                    model.setAndesag2(DatabaseHelper.getFieldValue(cursor.getColumnIndex("andesag2"), cursor));
                    model.setPasconto(DatabaseHelper.getFieldValue(cursor.getColumnIndex("pasconto"), cursor));
                    model.setKey_list(DatabaseHelper.getFieldValue(cursor.getColumnIndex("key_list"), cursor));
                    model.setScaduto(DatabaseHelper.getFieldValue(cursor.getColumnIndex("scaduto"), cursor));
                    model.setAscadere(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ascadere"), cursor));
                    model.setAscadere30(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ascadere30"), cursor));
                    model.setAscadere60(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ascadere60"), cursor));
                    model.setAscadere90(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ascadere90"), cursor));
                    model.setAscadere00(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ascadere00"), cursor));
                    model.setSaldo(DatabaseHelper.getFieldValue(cursor.getColumnIndex("saldo"), cursor));
                    model.setDatsaldo(DatabaseHelper.getFieldValue(cursor.getColumnIndex("datsaldo"), cursor));
                    model.setFido(DatabaseHelper.getFieldValue(cursor.getColumnIndex("fido"), cursor));
                    model.setPadescri(DatabaseHelper.getFieldValue(cursor.getColumnIndex("padescri"), cursor));
                    model.setAss_list(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ass_list"), cursor));
                    model.setAnnumlis(DatabaseHelper.getFieldValue(cursor.getColumnIndex("annumlis"), cursor));
                    model.setLatitude(DatabaseHelper.getFieldValue(cursor.getColumnIndex("latitude"), cursor));
                    model.setLongitude(DatabaseHelper.getFieldValue(cursor.getColumnIndex("longitude"), cursor));
                    model.setElabcoord(DatabaseHelper.getFieldValue(cursor.getColumnIndex("elabcoord"), cursor));
                    model.setNo__note(DatabaseHelper.getFieldValue(cursor.getColumnIndex("no__note"), cursor));
                    model.setNo_stato(DatabaseHelper.getFieldValue(cursor.getColumnIndex("no_stato"), cursor));
                    model.setNotipnom(DatabaseHelper.getFieldValue(cursor.getColumnIndex("notipnom"), cursor));
                    model.setNocodcon(DatabaseHelper.getFieldValue(cursor.getColumnIndex("nocodcon"), cursor));
                    model.setCustoml0(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl0"), cursor));
                    model.setCustoml1(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl1"), cursor));
                    model.setCustoml2(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl2"), cursor));
                    model.setCustoml3(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl3"), cursor));
                    model.setCustoml4(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl4"), cursor));
                    model.setCustoml5(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl5"), cursor));
                    model.setCustoml6(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl6"), cursor));
                    model.setCustoml7(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl7"), cursor));
                    model.setCustoml8(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl8"), cursor));
                    model.setCustoml9(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl9"), cursor));
                    model.setCustomf0(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf0"), cursor));
                    model.setCustomf1(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf1"), cursor));
                    model.setCustomf2(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf2"), cursor));
                    model.setCustomf3(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf3"), cursor));
                    model.setCustomf4(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf4"), cursor));
                    model.setCustomf5(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf5"), cursor));
                    model.setCustomf6(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf6"), cursor));
                    model.setCustomf7(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf7"), cursor));
                    model.setCustomf8(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf8"), cursor));
                    model.setCustomf9(DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf9"), cursor));
                    model.setAnflblve(DatabaseHelper.getFieldValue(cursor.getColumnIndex("anflblve"), cursor));
                    model.setAnchkfid(DatabaseHelper.getFieldValue(cursor.getColumnIndex("anchkfid"), cursor));
                    model.setAnspeinc(DatabaseHelper.getFieldValue(cursor.getColumnIndex("anspeinc"), cursor));
                    model.setAnflinca(DatabaseHelper.getFieldValue(cursor.getColumnIndex("anflinca"), cursor));
                    model.setAnprebol(DatabaseHelper.getFieldValue(cursor.getColumnIndex("anprebol"), cursor));
                    model.setFidatela(DatabaseHelper.getFieldValue(cursor.getColumnIndex("fidatela"), cursor));
                    model.setAnvalfid(DatabaseHelper.getFieldValue(cursor.getColumnIndex("anvalfid"), cursor));
                    model.setFiimppap(DatabaseHelper.getFieldValue(cursor.getColumnIndex("fiimppap"), cursor));
                    model.setFiimppas(DatabaseHelper.getFieldValue(cursor.getColumnIndex("fiimppas"), cursor));
                    model.setFiimpesc(DatabaseHelper.getFieldValue(cursor.getColumnIndex("fiimpesc"), cursor));
                    model.setFiimpeso(DatabaseHelper.getFieldValue(cursor.getColumnIndex("fiimpeso"), cursor));
                    model.setFiimpass(DatabaseHelper.getFieldValue(cursor.getColumnIndex("fiimpass"), cursor));
                    model.setFiimpdin(DatabaseHelper.getFieldValue(cursor.getColumnIndex("fiimpdin"), cursor));
                    model.setFiimpord(DatabaseHelper.getFieldValue(cursor.getColumnIndex("fiimpord"), cursor));
                    model.setFiimpddt(DatabaseHelper.getFieldValue(cursor.getColumnIndex("fiimpddt"), cursor));
                    model.setFiimpfat(DatabaseHelper.getFieldValue(cursor.getColumnIndex("fiimpfat"), cursor));
                    model.setNoflgsed(DatabaseHelper.getFieldValue(cursor.getColumnIndex("noflgsed"), cursor));
                    model.setAdpecfat(DatabaseHelper.getFieldValue(cursor.getColumnIndex("adpecfat"), cursor));
                    model.setAdcodest(DatabaseHelper.getFieldValue(cursor.getColumnIndex("adcodest"), cursor));
                    model.setNo__iban(DatabaseHelper.getFieldValue(cursor.getColumnIndex("no__iban"), cursor));
                    // TOTALE is the alias produced by the deadline query, and it fills
                    // totalduedates.
                    model.setTotalduedates(DatabaseHelper.getFieldValue(cursor.getColumnIndex("TOTALE"), cursor));
                    model.setAncodpec(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ancodpec"), cursor));
                    model.setAncodest(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ancodest"), cursor));
                    model.setNo___pec(DatabaseHelper.getFieldValue(cursor.getColumnIndex("no___pec"), cursor));
                    model.setNocodest(DatabaseHelper.getFieldValue(cursor.getColumnIndex("nocodest"), cursor));
                    model.setBadesban(DatabaseHelper.getFieldValue(cursor.getColumnIndex("badesban"), cursor));
                    model.setAncodban(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ancodban"), cursor));
                    model.setCtscomax(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ctscomax"), cursor));
                    // ancatscm and csdescri are stored in the discount and surcharge category
                    // fields, whose names differ from the column names.
                    model.setDiscount_surcharge_category_code(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ancatscm"), cursor));
                    model.setDiscount_surcharge_category_description(DatabaseHelper.getFieldValue(cursor.getColumnIndex("csdescri"), cursor));
                    list.add(model);
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even when a read fails; such exceptions are
            // not caught here and pass to the caller.
            cursor.close();
        }
        return list;
    }
}
