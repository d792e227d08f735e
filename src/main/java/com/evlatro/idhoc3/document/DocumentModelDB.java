/*
 * Reads local document rows through DatabaseHelper, builds DocumentLocalModel objects from them,
 * and turns parsed XML records into the management, class and reason models. The query methods
 * return cursors or lists: getDocumentsFromCursor walks a cursor and hands each row to
 * compileDocumentFields. compileDocumentFields maps the columns, looks up the decimal digits of
 * the row's currency through CurrencyDB, and attaches office, account and signature data.
 * getDocumentFoot aggregates one document's totals, while the cloudcau methods list document
 * classes and causals. getDocumentsToSend selects documents in status 'D' with their signature,
 * and updateDocumentStatus sets a document's rows to 'P'. Most failures are printed and turn into
 * a null result.
 */
package com.evlatro.idhoc3.document;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.GenericXMLParser;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.account.AccountModel;
import com.evlatro.idhoc3.currency.CurrencyDB;
import com.evlatro.idhoc3.currency.CurrencyModel;
import com.evlatro.idhoc3.document.master.device.DocumentLocalModel;
import com.evlatro.idhoc3.document.master.management.DocumentManagementClassesModel;
import com.evlatro.idhoc3.document.master.management.DocumentManagementModel;
import com.evlatro.idhoc3.document.master.management.DocumentManagementReasonsModel;
import com.evlatro.idhoc3.enums.DocumentSection;
import com.evlatro.idhoc3.enums.GiftType;
import com.evlatro.idhoc3.interfaces.DocLocaliTable;
import com.evlatro.idhoc3.office.OfficeModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds only static methods and no state; implementing DocLocaliTable is what makes the
 * unqualified COLUMNS constant used by getAllColumns available here.
 */
public class DocumentModelDB implements DocLocaliTable {

    /**
     * Runs a structured query on the table named by getDocLocaliTable, passing the profile through
     * to execQuery. Any exception is printed and yields null, so callers must check for null. The
     * caller owns the returned cursor and must close it, as getDocument and getDocumentFoot do in
     * their finally blocks.
     */
    public static Cursor getDocuments(String[] columns, String selection, String[] selectionArgs, String groupBy,
                                      String having, String orderBy, String itprofilo, DatabaseHelper databaseHelper) {

        Cursor documentCursor = null;

        try {

            documentCursor = databaseHelper.execQuery(databaseHelper.getDocLocaliTable(), columns, selection,
                    selectionArgs, groupBy, having, orderBy, itprofilo);

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return documentCursor;
    }

    /**
     * Runs query as a complete SQL statement. Returns null on failure, and the caller closes the
     * cursor.
     */
    public static Cursor getDocuments(String query, String cursorSearch, DatabaseHelper databaseHelper) {

        // Starts as null so that a failing execQuery leaves null as the documented failure result.
        Cursor documentCursor = null;

        try {

            documentCursor = databaseHelper.execQuery(query);

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return documentCursor;
    }

    /**
     * Returns, sorted, each distinct adcodute other than codute that has documents with causal
     * codcau. itprofilo selects the profile. The list is empty, never null, when
     * there are no rows or an SQLException occurs.
     */
    public static List<String> getDocumentAgents(String codute, String codcau, String itprofilo,
                                                 DatabaseHelper databaseHelper) {

        Cursor documentAgentCursor = null;
        List<String> documentAgents = new ArrayList<>();

        // Only SQLException is caught here; other exceptions propagate to the caller after the
        // finally block closes the cursor.
        try {

            String[] columns = {"adcodute"};
            // Both values are bound as arguments, so codute is excluded and codcau matched without
            // building SQL text by hand.
            String selection = "adcodute <> ? and adcodcau = ?";
            String[] selectionArgs = {codute, codcau};
            // Grouping on the single selected column collapses duplicates, so each agent code
            // appears once even when it owns many document rows.
            String groupBy = "adcodute";
            String orderBy = "adcodute";

            documentAgentCursor = databaseHelper.execQuery(databaseHelper.getDocLocaliTable(), columns, selection,
                    selectionArgs, groupBy, null, orderBy, itprofilo);

            // On an empty result moveToFirst is false and the list created above is returned
            // empty.
            if (documentAgentCursor.moveToFirst()) {

                while (!documentAgentCursor.isAfterLast()) {

                    // The index lookup cannot miss, since adcodute is the only projected column.
                    documentAgents.add(documentAgentCursor.getString(documentAgentCursor.getColumnIndex("adcodute")));
                    documentAgentCursor.moveToNext();
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {

            // The cursor is closed here in every case, so nothing returned by this method keeps a
            // reference to it.
            if (documentAgentCursor != null) {
                documentAgentCursor.close();
            }
        }

        return documentAgents;
    }

    /**
     * Runs a full SQL statement and maps every row. The try-with-resources closes the cursor once
     * mapping finishes, which works because the models hold the strings read from it. A null
     * cursor is accepted by try-with-resources and leads to a null list; no rows also gives null,
     * not an empty list.
     */
    public static List<DocumentLocalModel> getDocuments(String query, DatabaseHelper databaseHelper, String profili) {

        List<DocumentLocalModel> documents = null;

        // profili is used by compileDocumentFields for the per-row currency lookup, not to filter
        // this query; any profile filter must already be inside query.
        try (Cursor tmp = databaseHelper.execQuery(query)) {

            documents = getDocumentsFromCursor(tmp, databaseHelper, profili);

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return documents;
    }

    /**
     * Maps only the first row of the query result (position 0). Because compileDocumentFields
     * reads many columns without a -1 check, the projection in columns should contain all of them,
     * for example the list from getAllColumns.
     */
    public static DocumentLocalModel getDocument(String[] columns, String selection, String[] selectionArgs,
                                                 String groupBy, String having, String orderBy, String itprofilo,
                                                 DatabaseHelper databaseHelper) {

        Cursor documentCursor = null;
        DocumentLocalModel document = null;

        try {

            documentCursor = getDocuments(columns, selection, selectionArgs, groupBy, having, orderBy, itprofilo,
                    databaseHelper);

            // If getDocuments returned null, moveToPosition raises a NullPointerException that is
            // caught below, and the method returns null.
            document = compileDocumentFields(documentCursor, 0, databaseHelper, itprofilo);

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } finally {

            if (documentCursor != null) {
                documentCursor.close();
            }
        }

        return document;
    }

    /**
     * Returns null, not an empty list, when the cursor is null or has no rows. The cursor is left
     * open and past its last row; closing it is the caller's job.
     */
    public static ArrayList<DocumentLocalModel> getDocumentsFromCursor(Cursor tmp, DatabaseHelper databaseHelper,
                                                                       String profili) {

        ArrayList<DocumentLocalModel> documents = null;

        if (tmp != null && tmp.moveToFirst()) {

            documents = new ArrayList<>();

            // Each pass maps the current row and then advances; the loop stops once moveToNext
            // steps past the last row.
            while (!tmp.isAfterLast()) {

                // Passing the cursor's own position makes compileDocumentFields' moveToPosition a
                // no-op, so the loop's place in the cursor is kept.
                DocumentLocalModel document = compileDocumentFields(tmp, tmp.getPosition(), databaseHelper,
                        profili);
                documents.add(document);
                tmp.moveToNext();
            }
        }

        return documents;
    }

    /**
     * Moves the cursor to position and builds one model from that row, or returns null when the
     * position is out of range. Columns come in three groups: a fixed set read directly, optional
     * columns that default to an empty string when absent from the projection, and columns read
     * through DatabaseHelper.getFieldValue. The result also gets price and total decimal digits
     * and office, account and signature sub-models.
     */
    public static DocumentLocalModel compileDocumentFields(Cursor tmp, int position, DatabaseHelper helper,
                                                           String profili) {

        DocumentLocalModel document = null;

        try {
            if (tmp.moveToPosition(position)) {

                document = new DocumentLocalModel();

                // From here to adflgevd each column is read by getColumnIndex with no -1 check, so
                // the query feeding this method has to project every one of them.
                document.setCprownum(tmp.getString(tmp.getColumnIndex("cprownum")));
                document.setAddocdev(tmp.getString(tmp.getColumnIndex("addocdev")));
                document.setAdcodcau(tmp.getString(tmp.getColumnIndex("adcodcau")));
                document.setAdcodcon(tmp.getString(tmp.getColumnIndex("adcodcon")));


                // A query that joins the account table may expose the description as
                // account_description; that alias wins, then andescri, and if neither is projected
                // the description is an empty string.
                int indexAndescri = tmp.getColumnIndex("account_description");
                if (indexAndescri == -1)
                    indexAndescri = tmp.getColumnIndex("andescri");
                document.setAndescri(indexAndescri != -1 ? tmp.getString(indexAndescri) : "");


                document.setAdtipcon(tmp.getString(tmp.getColumnIndex("adtipcon")));
                document.setAddatins(tmp.getString(tmp.getColumnIndex("addatins")));
                document.setAddateva(tmp.getString(tmp.getColumnIndex("addateva")));
                document.setAdcoddes(tmp.getString(tmp.getColumnIndex("adcoddes")));
                document.setDdnomdes(tmp.getString(tmp.getColumnIndex("ddnomdes")));
                document.setAdscocl1(tmp.getString(tmp.getColumnIndex("adscocl1")));
                document.setAdscocl2(tmp.getString(tmp.getColumnIndex("adscocl2")));
                document.setAdscopag(tmp.getString(tmp.getColumnIndex("adscopag")));
                document.setAd_stato(tmp.getString(tmp.getColumnIndex("ad_stato")));
                document.setAdcatdoc(tmp.getString(tmp.getColumnIndex("adcatdoc")));
                document.setAdflveac(tmp.getString(tmp.getColumnIndex("adflveac")));
                document.setAdflsinc(tmp.getString(tmp.getColumnIndex("adflsinc")));
                document.setAdtcolis(tmp.getString(tmp.getColumnIndex("adtcolis")));
                document.setAdcodese(tmp.getString(tmp.getColumnIndex("adcodese")));
                document.setAdcodpag(tmp.getString(tmp.getColumnIndex("adcodpag")));
                document.setPadescri(tmp.getString(tmp.getColumnIndex("padescri")));
                document.setAdspetra(tmp.getString(tmp.getColumnIndex("adspetra")));
                document.setAdalitra(tmp.getString(tmp.getColumnIndex("adalitra")));
                document.setAdcodice(tmp.getString(tmp.getColumnIndex("adcodice")));
                document.setAdunmis1(tmp.getString(tmp.getColumnIndex("adunmis1")));
                document.setAdqtamov(tmp.getString(tmp.getColumnIndex("adqtamov")));
                document.setAdprezzo(tmp.getString(tmp.getColumnIndex("adprezzo")));
                document.setAdscont1(tmp.getString(tmp.getColumnIndex("adscont1")));
                document.setAdscont2(tmp.getString(tmp.getColumnIndex("adscont2")));
                document.setAdscont3(tmp.getString(tmp.getColumnIndex("adscont3")));
                document.setAdscont4(tmp.getString(tmp.getColumnIndex("adscont4")));
                document.setAdscont5(tmp.getString(tmp.getColumnIndex("adscont5")));
                document.setAdflomag(tmp.getString(tmp.getColumnIndex("adflomag")));
                document.setAdnote_2(tmp.getString(tmp.getColumnIndex("adnote_2")));
                document.setAdcodlis(tmp.getString(tmp.getColumnIndex("adcodlis")));
                document.setAdscolis(tmp.getString(tmp.getColumnIndex("adscolis")));
                document.setAddesart(tmp.getString(tmp.getColumnIndex("addesart")));
                document.setAdimpiva(tmp.getString(tmp.getColumnIndex("adimpiva")));
                document.setAdperiva(tmp.getString(tmp.getColumnIndex("adperiva")));
                document.setAdcodiva(tmp.getString(tmp.getColumnIndex("adcodiva")));
                document.setAdcontra(tmp.getString(tmp.getColumnIndex("adcontra")));
                document.setNetriga(tmp.getString(tmp.getColumnIndex("netriga")));
                document.setAdnumcol(tmp.getString(tmp.getColumnIndex("adnumcol")));
                document.setAdcodart(tmp.getString(tmp.getColumnIndex("adcodart")));
                document.setAdivainc(tmp.getString(tmp.getColumnIndex("adivainc")));
                document.setAdaliinc(tmp.getString(tmp.getColumnIndex("adaliinc")));
                document.setAdspeinc(tmp.getString(tmp.getColumnIndex("adspeinc")));
                document.setAdaccont(tmp.getString(tmp.getColumnIndex("adaccont")));
                document.setAdcodlot(tmp.getString(tmp.getColumnIndex("adcodlot")));
                document.setAdmodinc(tmp.getString(tmp.getColumnIndex("admodinc")));
                document.setTotriga(tmp.getString(tmp.getColumnIndex("totriga")));
                document.setAdtnucol(tmp.getString(tmp.getColumnIndex("adtnucol")));
                document.setAdtipint(tmp.getString(tmp.getColumnIndex("adtipint")));
                document.setAdcodban(tmp.getString(tmp.getColumnIndex("adcodban")));
                document.setAddesban(tmp.getString(tmp.getColumnIndex("addesban")));
                document.setAdflgsed(tmp.getString(tmp.getColumnIndex("adflgsed")));
                document.setAdpecfat(tmp.getString(tmp.getColumnIndex("adpecfat")));
                document.setAdcodest(tmp.getString(tmp.getColumnIndex("adcodest")));
                document.setAdcodest(tmp.getString(tmp.getColumnIndex("adcodest")));
                document.setMvalfdoc(tmp.getString(tmp.getColumnIndex("mvalfdoc")));
                document.setMvnumdoc(tmp.getString(tmp.getColumnIndex("mvnumdoc")));
                document.setAdserdge(tmp.getString(tmp.getColumnIndex("adserdge")));
                document.setAdnomdev(tmp.getString(tmp.getColumnIndex("adnomdev")));
                document.setAdcodute(tmp.getString(tmp.getColumnIndex("adcodute")));
                document.setAdcodval(tmp.getString(tmp.getColumnIndex("adcodval")));
                document.setAdcodvar(tmp.getString(tmp.getColumnIndex("adcodvar")));
                document.setAdnote_1(tmp.getString(tmp.getColumnIndex("adnote_1")));
                document.setAdrowdge(tmp.getString(tmp.getColumnIndex("adrowdge")));
                document.setAdsednom(tmp.getString(tmp.getColumnIndex("adsednom")));
                document.setAdserial(tmp.getString(tmp.getColumnIndex("adserial")));
                document.setAdserrid(tmp.getString(tmp.getColumnIndex("adserrid")));
                document.setAdtnucol(tmp.getString(tmp.getColumnIndex("adtnucol")));
                document.setMvdatdoc(tmp.getString(tmp.getColumnIndex("mvdatdoc")));
                document.setAdflgevd(tmp.getString(tmp.getColumnIndex("adflgevd")));

                // These optional columns default to an empty string when missing, so the same
                // mapper serves queries whose projections differ, such as ones that leave out the
                // intervention and timing fields.
                int indexAdtcodco = tmp.getColumnIndex("adtcodco");
                document.setAdtcodco(indexAdtcodco != -1 ? tmp.getString(indexAdtcodco) : "");
                int indexAdTypeDoc = tmp.getColumnIndex("adtcodat");
                document.setAdtcodat(indexAdTypeDoc != -1 ? tmp.getString(indexAdTypeDoc) : "");
                int indexAdTipAtt = tmp.getColumnIndex("adttipat");
                document.setAdttipat(indexAdTipAtt != -1 ? tmp.getString(indexAdTipAtt) : "");
                int indexAdCodCom = tmp.getColumnIndex("adcodcom");
                document.setAdcodcom(indexAdCodCom != -1 ? tmp.getString(indexAdCodCom) : "");
                int indexAdCodAtt = tmp.getColumnIndex("adcodatt");
                document.setAdcodatt(indexAdCodAtt != -1 ? tmp.getString(indexAdCodAtt) : "");
                int indexAdTipattS = tmp.getColumnIndex("adtipatt");
                document.setAdtipatt(indexAdTipattS != -1 ? tmp.getString(indexAdTipattS) : "");
                int indexAdMotInt = tmp.getColumnIndex("admotint");
                document.setAdmotint(indexAdMotInt != -1 ? tmp.getString(indexAdMotInt) : "");
                int indexAdrismot = tmp.getColumnIndex("adrismot");
                document.setAdrismot(indexAdrismot != -1 ? tmp.getString(indexAdrismot) : "");
                int indexAdLaveSe = tmp.getColumnIndex("adlavese");
                document.setAdlavese(indexAdLaveSe != -1 ? tmp.getString(indexAdLaveSe) : "");
                int idIntris = tmp.getColumnIndex("adintris");
                document.setAdintris(idIntris != -1 ? tmp.getString(idIntris) : "");
                int idIntIni = tmp.getColumnIndex("adintini");
                document.setAdintini(idIntIni != -1 ? tmp.getString(idIntIni) : "");
                int idIntFin = tmp.getColumnIndex("adintfin");
                document.setAdintfin(idIntFin != -1 ? tmp.getString(idIntFin) : "");
                int idPausIni = tmp.getColumnIndex("adpauini");
                document.setAdpauini(idPausIni != -1 ? tmp.getString(idPausIni) : "");
                int idPausFin = tmp.getColumnIndex("adpaufin");
                document.setAdpaufin(idPausFin != -1 ? tmp.getString(idPausFin) : "");
                int idTotOre = tmp.getColumnIndex("adtotore");
                document.setAdtotore(idTotOre != -1 ? tmp.getString(idTotOre) : "");
                int idSerNom = tmp.getColumnIndex("adsernom");
                document.setAdsernom(idSerNom != -1 ? tmp.getString(idSerNom) : "");
                int idIduVaese = tmp.getColumnIndex("adivaese");
                document.setAdivaese(idIduVaese != -1 ? tmp.getString(idIduVaese) : "");
                int idPerVaese = tmp.getColumnIndex("adperese");
                document.setAdperese(idPerVaese != -1 ? tmp.getString(idPerVaese) : "");

                // Both digit counts default to 3 and keep that value when the row has no currency
                // code, the currency is not found, or a value fails to parse.
                int priceDigits = 3;
                int amountDigits = 3;

                // A null or empty adcodval skips the lookup entirely, so such rows always carry
                // the default of 3 and 3.
                if (document.getAdcodval() != null && !document.getAdcodval().isEmpty()) {

                    CurrencyModel currency;

                    try {
                        // The lookup runs once for every mapped row, so a cursor of many rows
                        // triggers that many currency reads.
                        currency = CurrencyDB.INSTANCE.getCurrency(helper, profili, document.getAdcodval());

                        if (currency != null) {

                            // Example: a currency with vadecuni "2" and vadectot "2" gives 2 price
                            // digits and 2 total digits. Price is assigned first, so if only
                            // vadectot fails to parse, price takes the parsed value and total
                            // stays at 3.
                            String adVadecuni = currency.getVadecuni();
                            String adVadectot = currency.getVadectot();

                            // Numero di cifre decimali per il PREZZO
                            priceDigits = Integer.parseInt(adVadecuni);
                            // Numero di cifre decimali per il TOTALE riga
                            amountDigits = Integer.parseInt(adVadectot);
                        }

                    } catch (java.sql.SQLException e) {
                        e.printStackTrace();
                    }
                    catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                // The digit counts are stored on every document, whether or not a currency lookup
                // happened.
                document.setPriceDigits(priceDigits);
                document.setTotalRowDigits(amountDigits);

                document.setAdnumest(DatabaseHelper.getFieldValue(tmp.getColumnIndex("adnumest"), tmp));
                document.setAdcodpor(DatabaseHelper.getFieldValue(tmp.getColumnIndex("adcodpor"), tmp));

                // Destination address data (the dd columns) goes into a fresh OfficeModel attached
                // to each document, not into the document's own fields.
                OfficeModel officeModel = new OfficeModel();
                officeModel.setDdindiri(DatabaseHelper.getFieldValue(tmp.getColumnIndex("ddindiri"), tmp));
                officeModel.setDd___cap(DatabaseHelper.getFieldValue(tmp.getColumnIndex("dd___cap"), tmp));
                officeModel.setDdlocali(DatabaseHelper.getFieldValue(tmp.getColumnIndex("ddlocali"), tmp));
                officeModel.setDdprovin(DatabaseHelper.getFieldValue(tmp.getColumnIndex("ddprovin"), tmp));
                officeModel.setDdcodnaz(DatabaseHelper.getFieldValue(tmp.getColumnIndex("ddcodnaz"), tmp));
                officeModel.setDd_email(DatabaseHelper.getFieldValue(tmp.getColumnIndex("dd_email"), tmp));

                document.setOfficeModel(officeModel);

                // The account e-mail and its discount/surcharge category code and description are
                // grouped into a separate AccountModel on the document.
                AccountModel accountModel = new AccountModel();
                accountModel.setAn_email(DatabaseHelper.getFieldValue(tmp.getColumnIndex("an_email"), tmp));
                accountModel.setDiscount_surcharge_category_code(DatabaseHelper.getFieldValue(tmp.getColumnIndex("ancatscm"), tmp));
                accountModel.setDiscount_surcharge_category_description(DatabaseHelper.getFieldValue(tmp.getColumnIndex("csdescri"), tmp));

                document.setAccountModel(accountModel);

                // The signature joined by getDocumentsToSend, sent with the closing step.
                String firma = DatabaseHelper.getFieldValue(tmp.getColumnIndex("ad_firma"), tmp);
                // A signature model is attached only when the row carries a non-empty ad_firma. It
                // is keyed by the document number, causal and financial year, and its first
                // constructor argument is left null.
                if (firma != null && !firma.isEmpty())
                    document.setAd_firma(new com.evlatro.idhoc3.signature.SignatureModel(null, document.getAddocdev(),
                            document.getAdcodcau(), document.getAdcodese(), firma));
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }


        return document;
    }


    /**
     * Builds the projection used for document listings: an optional _id alias, the COLUMNS
     * inherited from DocLocaliTable, and two aggregate totals. Because these totals are SUMs, the
     * query needs a GROUP BY to get one row per document; without one, the sums span all matched
     * rows.
     */
    public static List<String> getAllColumns(boolean includeIdField) {

        List<String> allColumnsList = new ArrayList<>();

        // Android's CursorAdapter requires a column named _id, so addocdev is exposed under that
        // alias when a caller asks for it.
        if (includeIdField) {
            // Aggiungo "addocdev as _id" alla lista di colonne
            allColumnsList.add("addocdev as _id");
        }
        allColumnsList.addAll(Arrays.asList(COLUMNS));
        // netriga here is the sum of net row values over rows whose adflomag is 'N', scaled by the
        // two header percentages. For example, a sum of 200 with adscocl1 of -10.0 and adscocl2 of
        // 0 gives 200 × 0.9 × 1 = 180.
        allColumnsList.add("SUM(CASE adflomag WHEN 'N' THEN netriga ELSE 0 END)*(1+ adscocl1/100)*(1+ adscocl2/100)" +
                "as netriga");
        // total_impiva sums adimpiva over all rows except those flagged 'S' or 'E', then applies
        // both header percentages and the payment percentage adscopag.
        allColumnsList.add("SUM(CASE adflomag WHEN 'S' THEN 0.00 ELSE CASE adflomag WHEN 'E' THEN 0.00 ELSE " +
                "adimpiva END END)*(1+ adscocl1/100)*(1+ adscocl2/100) *(1+ adscopag/100) as total_impiva");

        return allColumnsList;
    }

    /*
        Recupera i dati del Piede doc.
    */
    public static DocumentLocalModel getDocumentFoot(String[] selectFieldsListFoot, String condFoot, String[] argsFoot,
                                                     String groupByFoot, String havingFoot, String sortFoot,
                                                     String itprofilo, DatabaseHelper databaseHelper, GiftType giftType) {


        Cursor cursor = null;
        DocumentLocalModel documentLocalModel = null;
        // The default projection is built only when the caller passes null. A caller-supplied
        // projection must still expose every column read below, including impomag and totriga.
        if (selectFieldsListFoot == null) {
            selectFieldsListFoot = new String[]{
                    "addocdev",
                    "adcodcau",
                    "adcodese",
                    "adcodute",
                    "SUM(CASE adflomag WHEN 'N' THEN netriga ELSE 0.00 END)*(1+ adscocl1/100)*(1+ adscocl2/100)as " +
                            "netriga",
                    "SUM(CASE adflomag WHEN 'N' THEN 0.00 ELSE netriga END)*(1+ adscocl1/100)*(1+ adscocl2/100)as " +
                            "impomag",
                    giftType == GiftType.TAXABLE_ONLY ? "SUM(adimpiva)*(1+ adscocl1/100)*(1+ adscocl2/100) " +
                            "*(1+ adscopag/100) as adimpiva"
                            : "SUM(CASE adflomag WHEN 'S' THEN 0.00 ELSE CASE adflomag " +
                            "WHEN 'E' THEN 0.00 ELSE adimpiva END END)*(1+ adscocl1/100)*(1+ adscocl2/100) " +
                            "*(1+ adscopag/100) as adimpiva",
                    "MAX(adspetra) as adspetra",
                    "MAX(adalitra) as adalitra",
                    "MAX(adaccont) as adaccont",
                    "admodinc",
                    "SUM(CASE adflomag WHEN 'N' THEN netriga ELSE 0 END)*(1+ adscocl1/100)*(1+ adscocl2/100) + SUM" +
                            "(CASE adflomag WHEN 'S' " +
                            "THEN 0 ELSE CASE adflomag WHEN 'E' THEN 0.00 ELSE adimpiva END END)*(1+ adscocl1/100)*(1+ " +
                            "adscocl2/100)*(1+ adscopag/100)  as totriga",
                    "adnote_1",
                    "adspeinc",
                    "adivainc",
                    "adnumest",
                    "adcodpor"
            };
        }

        try {

            cursor = getDocuments(selectFieldsListFoot, condFoot, argsFoot, groupByFoot, havingFoot, sortFoot, itprofilo,
                    databaseHelper);

            // Only the first row is read, so the caller's selection and grouping are expected to
            // reduce the result to one document.
            if (cursor != null && cursor.moveToFirst()) {

                documentLocalModel = new DocumentLocalModel();

                documentLocalModel.setAddocdev(cursor.getString(cursor.getColumnIndex("addocdev")));
                documentLocalModel.setAdcodcau(cursor.getString(cursor.getColumnIndex("adcodcau")));
                documentLocalModel.setAdcodese(cursor.getString(cursor.getColumnIndex("adcodese")));
                documentLocalModel.setNetriga(cursor.getString(cursor.getColumnIndex("netriga")));
                documentLocalModel.setImpomag(cursor.getString(cursor.getColumnIndex("impomag")));
                documentLocalModel.setAdimpiva(cursor.getString(cursor.getColumnIndex("adimpiva")));
                documentLocalModel.setAdspetra(cursor.getString(cursor.getColumnIndex("adspetra")));
                documentLocalModel.setAdalitra(cursor.getString(cursor.getColumnIndex("adalitra")));
                documentLocalModel.setAdaccont(cursor.getString(cursor.getColumnIndex("adaccont")));
                documentLocalModel.setAdmodinc(cursor.getString(cursor.getColumnIndex("admodinc")));
                documentLocalModel.setTotriga(cursor.getString(cursor.getColumnIndex("totriga")));
                documentLocalModel.setAdnote_1(cursor.getString(cursor.getColumnIndex("adnote_1")));
                documentLocalModel.setAdspeinc(cursor.getString(cursor.getColumnIndex("adspeinc")));
                documentLocalModel.setAdivainc(cursor.getString(cursor.getColumnIndex("adivainc")));
                documentLocalModel.setAdcodute(cursor.getString(cursor.getColumnIndex("adcodute")));
                documentLocalModel.setAdnumest(cursor.getString(cursor.getColumnIndex("adnumest")));
                documentLocalModel.setAdcodpor(cursor.getString(cursor.getColumnIndex("adcodpor")));
            }

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }

        return documentLocalModel;
    }

    /*
        Restituisce i dati di riferimento (collegati al COLLO) del documento di origine (cioè con quel COLLO)
    */
    public static List<String> getImportDocumentReference(String serialeCollo, String itprofilo,
                                                          DatabaseHelper databaseHelper) {

        Cursor importDocumentReferenceCursor = null;
        List<String> importDocumentReference = null;

        try {

            String[] columns = {"addocdev", "adcodute", "addatins"};
            String selection = "adserial =? ";
            String[] selectionArgs = {serialeCollo};
            // Grouping by causal, year and document gives one row per source document. The
            // ordering decides which one comes first, and only that one is returned.
            String groupBy = "adcodcau, adcodese, addocdev";
            String orderBy = "adcodese, addocdev";

            // An empty serial skips the query entirely and leaves the result null.
            if (!serialeCollo.isEmpty()) {

                importDocumentReferenceCursor = databaseHelper.execQuery(databaseHelper.getDocLocaliTable(), columns,
                        selection, selectionArgs, groupBy, null, orderBy, itprofilo);

                if (importDocumentReferenceCursor != null && importDocumentReferenceCursor.moveToFirst()) {

                    importDocumentReference = new ArrayList<>();
                    importDocumentReference.add(importDocumentReferenceCursor.getString(importDocumentReferenceCursor.getColumnIndex("addocdev")));
                    importDocumentReference.add(importDocumentReferenceCursor.getString(importDocumentReferenceCursor.getColumnIndex("adcodute")));
                    importDocumentReference.add(importDocumentReferenceCursor.getString(importDocumentReferenceCursor.getColumnIndex("addatins")));
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } finally {

            if (importDocumentReferenceCursor != null) {
                importDocumentReferenceCursor.close();
            }
        }

        return importDocumentReference;
    }

    /*
        Trasforma il GenericXMLParser contenente un documento ricevuto in una lista di DocumentManagementModel,
        in base alla sezione richiesta
    */
    public static ArrayList<DocumentManagementModel> getManagementDocument(GenericXMLParser xpg,
      DocumentSection section) {

        ArrayList<DocumentManagementModel> parsedHead;

        if (xpg == null || xpg.getTotalParsed().isEmpty()) {
            parsedHead = null;

        } else {
            parsedHead = new ArrayList<>();

            for (Record record : xpg.getTotalParsed()) {
                DocumentManagementModel newRecord = new DocumentManagementModel();

                // A null section adds nothing for any record, so the result is then an empty list
                // rather than null.
                if (section != null) {

                    switch (section) {
                        // ALL is the only section that fills mvcodese, and it also takes the
                        // summary totals used for list display.
                        case ALL:
                            newRecord.setMvcodese(record.get("mvcodese"));
                            newRecord.setMvserial(record.get("mvserial"));
                            newRecord.setMvtipdoc(record.get("mvtipdoc"));
                            newRecord.setMvnumdoc(record.get("mvnumdoc"));
                            newRecord.setMvalfdoc(record.get("mvalfdoc"));
                            newRecord.setMvdatdoc(record.get("mvdatdoc"));
                            newRecord.setAndescri(record.get("andescri"));
                            newRecord.setMvflprov(record.get("mvflprov"));
                            newRecord.setTotimpon(record.get("totimpon"));
                            newRecord.setTotimpos(record.get("totimpos"));
                            newRecord.setTotfattu(record.get("totfattu"));
                            newRecord.setMvcoddes(record.get("mvcoddes"));
                            newRecord.setDdnomdes(record.get("ddnomdes"));
                            newRecord.setMvcodcon(record.get("mvcodcon"));
                            break;

                        case HEAD:
                            newRecord.setMvserial(record.get("mvserial"));
                            newRecord.setMvtipdoc(record.get("mvtipdoc"));
                            newRecord.setMvnumdoc(record.get("mvnumdoc"));
                            newRecord.setMvalfdoc(record.get("mvalfdoc"));
                            newRecord.setMvdatdoc(record.get("mvdatdoc"));
                            newRecord.setAndescri(record.get("andescri"));
                            newRecord.setMvflprov(record.get("mvflprov"));
                            newRecord.setMvtipcon(record.get("mvtipcon"));
                            newRecord.setMvcodcon(record.get("mvcodcon"));
                            newRecord.setDdnomdes(record.get("ddnomdes"));
                            newRecord.setMvcodval(record.get("mvcodval"));
                            newRecord.setMvtcolis(record.get("mvtcolis"));
                            newRecord.setMvtcomag(record.get("mvtcomag"));
                            newRecord.setMvtcomat(record.get("mvtcomat"));
                            newRecord.setPadescri(record.get("padescri"));
                            newRecord.setAgdesage(record.get("agdesage"));
                            newRecord.setVadesval(record.get("vadesval"));
                            newRecord.setAnindiri(record.get("anindiri"));
                            newRecord.setAnindir2(record.get("anindir2"));
                            newRecord.setAn___cap(record.get("an___cap"));
                            newRecord.setAnlocali(record.get("anlocali"));
                            newRecord.setAnprovin(record.get("anprovin"));
                            newRecord.setAnnazion(record.get("annazion"));
                            newRecord.setDdindiri(record.get("ddindiri"));
                            newRecord.setDd___cap(record.get("dd___cap"));
                            newRecord.setDdlocali(record.get("ddlocali"));
                            newRecord.setDdprovin(record.get("ddprovin"));
                            newRecord.setDdcodnaz(record.get("ddcodnaz"));
                            newRecord.setTddesdoc(record.get("tddesdoc"));
                            newRecord.setOfnumver(record.get("ofnumver"));
                            newRecord.setOfrifdes(record.get("ofrifdes"));
                            break;

                        // ROWS keeps cprownum and cproword together with mvserial, so each row can
                        // be matched to its head through the serial.
                        case ROWS:
                            newRecord.setMvserial(record.get("mvserial"));
                            newRecord.setCprownum(record.get("cprownum"));
                            newRecord.setCproword(record.get("cproword"));
                            newRecord.setMvtiprig(record.get("mvtiprig"));
                            newRecord.setMvcodice(record.get("mvcodice"));
                            newRecord.setMvcodart(record.get("mvcodart"));
                            newRecord.setMvdesart(record.get("mvdesart"));
                            newRecord.setMvdessup(record.get("mvdessup"));
                            newRecord.setMvunimis(record.get("mvunimis"));
                            newRecord.setMvqtamov(record.get("mvqtamov"));
                            newRecord.setMvprezzo(record.get("mvprezzo"));
                            newRecord.setMvsconti(record.get("mvsconti"));
                            newRecord.setMvtotrig(record.get("mvtotrig"));
                            newRecord.setMvqtaeva(record.get("mvqtaeva"));
                            newRecord.setMvflevas(record.get("mvflevas"));
                            newRecord.setMvscont1(record.get("mvscont1"));
                            newRecord.setMvscont2(record.get("mvscont2"));
                            newRecord.setMvscont3(record.get("mvscont3"));
                            newRecord.setMvscont4(record.get("mvscont4"));
                            newRecord.setMvflomag(record.get("mvflomag"));
                            newRecord.setMvdateva(record.get("mvdateva"));
                            newRecord.setMveffeva(record.get("mveffeva"));
                            newRecord.setMvserrif(record.get("mvserrif"));
                            newRecord.setEdpermar(record.get("edpermar"));
                            newRecord.setEdperric(record.get("edperric"));
                            newRecord.setEdricavo(record.get("edricavo"));
                            break;

                        case FOOT:
                            newRecord.setMvserial(record.get("mvserial"));
                            newRecord.setMvscocl1(record.get("mvscocl1"));
                            newRecord.setMvscocl2(record.get("mvscocl2"));
                            newRecord.setTotmerce(record.get("totmerce"));
                            newRecord.setMvsconti(record.get("mvsconti"));
                            newRecord.setMvspeinc(record.get("mvspeinc"));
                            newRecord.setMvspeimb(record.get("mvspeimb"));
                            newRecord.setMvspetra(record.get("mvspetra"));
                            newRecord.setMvspebol(record.get("mvspebol"));
                            newRecord.setMvimparr(record.get("mvimparr"));
                            newRecord.setMvimpfin(record.get("mvimpfin"));
                            newRecord.setMvaccont(record.get("mvaccont"));
                            newRecord.setMvaccpre(record.get("mvaccpre"));
                            newRecord.setTotimpon(record.get("totimpon"));
                            newRecord.setTotimpos(record.get("totimpos"));
                            newRecord.setTotfattu(record.get("totfattu"));
                            newRecord.setEmpermar(record.get("empermar"));
                            newRecord.setEmperric(record.get("emperric"));
                            newRecord.setEmricavo(record.get("emricavo"));
                            break;

                        // Any other enum value still adds a model, which stays empty because no
                        // field is set.
                        default:
                            break;
                    }

                    parsedHead.add(newRecord);
                }
            }
        }

        return parsedHead;
    }

    /**
     * Restituisce una lista di 'tipologie di documento', ricevuta dal Cloud, contenute nella tabella locale
     * delle causali
     */
    public static ArrayList<DocumentManagementClassesModel> getDocumentClassesFromCloud(String flveac, String itprofilo, DatabaseHelper databaseHelper) {

        Cursor tmp = null;
        ArrayList<DocumentManagementClassesModel> classi = null;

        try {
            String[] columns = new String[]{"idcladoc", "idcodcau", "iddescri"};
            String clause = "idflveac = ?";
            List<String> args = new ArrayList<>();

            // Filtro per acquisti/vendite
            args.add(flveac);

            String[] selectionArgs = args.toArray(new String[args.size()]);

            // Grouping and ordering on idcladoc gives one entry per class, in code order.
            tmp = databaseHelper.execQuery(databaseHelper.getCloudCauTable(), columns, clause, selectionArgs,
                    "idcladoc", null, "idcladoc", itprofilo);

            if (tmp.moveToFirst()) {
                classi = new ArrayList<>();

                while (!tmp.isAfterLast()) {
                    String tipo = tmp.getString(tmp.getColumnIndex("idcladoc"));

                    // Rows with a null or empty class code are skipped, so the list can be shorter
                    // than the cursor.
                    if (tipo != null && !tipo.isEmpty()) {
                        DocumentManagementClassesModel item = new DocumentManagementClassesModel();

                        String desc = "";

                        // A code outside the six known ones is still added, with an empty
                        // description.
                        switch (tipo) {
                            case "OR":
                                desc = "Ordini";
                                break;
                            case "DI":
                                desc = "Doc. Interni";
                                break;
                            case "DT":
                                desc = "Doc. di trasporto";
                                break;
                            case "FA":
                                desc = "Fatture";
                                break;
                            case "OP":
                                desc = "Ordini previsionali";
                                break;
                            case "NC":
                                desc = "Note di credito";
                                break;
                        }

                        item.setTdcatdoc(tipo);
                        item.setTddescri(desc);
                        classi.add(item);
                    }

                    tmp.moveToNext();
                }
            }

        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } finally {

            if (tmp != null) {
                tmp.close();
            }
        }

        return classi;
    }

    /**
     * Trasforma il GenericXMLParser contenente la lista di 'tipologie di documento' ricevuto in una lista di
     * DocumentManagementClassesModel
     */
    public static ArrayList<DocumentManagementClassesModel> getManagementDocumentClasses(GenericXMLParser xpg) {

        ArrayList<DocumentManagementClassesModel> parsedClassDoc;

        // A null parser or an empty parse gives null, not an empty list, so callers must handle
        // both.
        if (xpg == null || xpg.getTotalParsed().isEmpty()) {

            parsedClassDoc = null;

        } else {

            parsedClassDoc = new ArrayList<>();

            for (Record record : xpg.getTotalParsed()) {

                DocumentManagementClassesModel newRecord = new DocumentManagementClassesModel();
                newRecord.setTdcatdoc(record.get("tdcatdoc"));
                newRecord.setTddescri(record.get("tddescri"));
                parsedClassDoc.add(newRecord);
            }
        }

        return parsedClassDoc;
    }

    /**
     * Trasforma il GenericXMLParser contenente la lista di 'causali documento' ricevuto in una lista di DocumentManagementReasonsModel
     */
    public static ArrayList<DocumentManagementReasonsModel> getManagementDocumentReasons(GenericXMLParser xpg) {

        ArrayList<DocumentManagementReasonsModel> parsedReasonDoc;

        if (xpg == null || xpg.getTotalParsed().isEmpty()) {

            parsedReasonDoc = null;

        } else {

            parsedReasonDoc = new ArrayList<>();

            for (Record record : xpg.getTotalParsed()) {

                DocumentManagementReasonsModel newRecord = new DocumentManagementReasonsModel();
                newRecord.setTdtipdoc(record.get("tdtipdoc"));
                newRecord.setTddesdoc(record.get("tddesdoc"));
                parsedReasonDoc.add(newRecord);
            }

            // The extra "TUTTI" choice is added at index 0 only when there are at least two
            // causals. For example, two parsed causals give a list of three, while a single causal
            // stays alone.
            if (parsedReasonDoc.size() > 1) {
                parsedReasonDoc.add(0, new DocumentManagementReasonsModel("Tutti".toUpperCase(), "", ""));
            }
        }

        return parsedReasonDoc;
    }

    /**
     * Returns the causals of a document class and purchase/sales flag, ordered by idpreute and
     * idpregen descending. The query has three shapes: with an account code, only causals already
     * used in local documents for that account, and for codice when given. With codice alone, only
     * causals used with that code. Otherwise, every cloudcau causal of the class.
     */
    public static ArrayList<DocumentManagementReasonsModel> getDocumentReasonsFromCloud(String flveac, String cladoc, String codcon,
                                                                                        String tipcon, String codice, String profilo,
                                                                                        DatabaseHelper databaseHelper) {
        Cursor tmp = null;
        ArrayList<DocumentManagementReasonsModel> causali = null;

        // The literal SQL names the tables cloudcau and doc_local directly, unlike the structured
        // branch, which takes the table name from getCloudCauTable.
        StringBuilder query = new StringBuilder("Select idcodcau as _id, idcodcau, iddescri, idtipcon\n" +
                "From cloudcau inner join doc_local" +
                " on idcodcau = adcodcau\n" +
                "Where idcladoc = ");

        try {

            if (codcon != null && !codcon.isEmpty()) {

                // Every value is quoted with sqlEscapeString. String.valueOf turns a null argument
                // into the text null, so a null cladoc, flveac, tipcon or profilo is compared as
                // that literal string.
                query.append(DatabaseUtils.sqlEscapeString(String.valueOf(cladoc)))
                        .append(" and idflveac = ").append(DatabaseUtils.sqlEscapeString(String.valueOf(flveac)))
                        .append(" and adcodcon = ").append(DatabaseUtils.sqlEscapeString(codcon))
                        .append(" and adtipcon = ").append(DatabaseUtils.sqlEscapeString(String.valueOf(tipcon)))
                        .append(" and ");

                // Filtro per codice, se indicato
                if (codice != null && !codice.isEmpty()) {
                    query.append("adcodice = ").append(DatabaseUtils.sqlEscapeString(codice)).append(" and ");
                }

                query.append("doc_local.itprofilo = ").append(DatabaseUtils.sqlEscapeString(String.valueOf(profilo)))
                        .append("\n" +
                        "Group by idcodcau,iddescri\n" +
                        "Order by idpreute desc, idpregen desc, idcodcau");

                tmp = databaseHelper.execQuery(query.toString());

            } else if (codice != null && !codice.isEmpty()) {

                // Filtro per codice, se indicato
                query.append(DatabaseUtils.sqlEscapeString(String.valueOf(cladoc)))
                        .append(" and idflveac = ").append(DatabaseUtils.sqlEscapeString(String.valueOf(flveac)))
                        .append(" and adcodice = ").append(DatabaseUtils.sqlEscapeString(codice))
                        .append(" and doc_local.itprofilo = ")
                        .append(DatabaseUtils.sqlEscapeString(String.valueOf(profilo)))
                        .append("\nGroup by idcodcau, iddescri\n" +
                                "Order by idpreute desc, idpregen desc, idcodcau");

                tmp = databaseHelper.execQuery(query.toString());

            } else {

                // The single projection entry expands to _id plus every cloudcau column, which
                // supplies the idcodcau, iddescri and idtipcon columns read below.
                String[] columns = {"idcodcau as _id, *"};
                String clause = "idcladoc = ? and idflveac = ? ";
                List<String> args = new ArrayList<>();

                args.add(cladoc);
                args.add(flveac);

                String order = "idpreute desc, idpregen desc";

                String[] selectionArgs = args.toArray(new String[args.size()]);

                // Only this branch passes profilo to execQuery; the two SQL-text branches filter
                // on doc_local.itprofilo inside the statement.
                tmp = databaseHelper.execQuery(databaseHelper.getCloudCauTable(), columns, clause, selectionArgs, null, null, order, profilo);
            }


            // All three query shapes project idcodcau, iddescri and idtipcon, so the reads below
            // find their columns. A null cursor ends up in the NullPointerException catch and
            // gives null.
            if (tmp.moveToFirst()) {
                causali = new ArrayList<>();

                while (!tmp.isAfterLast()) {
                    DocumentManagementReasonsModel item = new DocumentManagementReasonsModel();
                    item.setTdtipdoc(tmp.getString(tmp.getColumnIndex("idcodcau")));
                    item.setTddesdoc(tmp.getString(tmp.getColumnIndex("iddescri")));
                    item.setTdtipcon(tmp.getString(tmp.getColumnIndex("idtipcon")));

                    causali.add(item);

                    tmp.moveToNext();
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } finally {

            if (tmp != null) {
                tmp.close();
            }
        }


        return causali;
    }

    /**
     * Returns the net quantity of an item moved by local documents in states B, D or P, as a
     * string. Rows whose causal has idflcasc '+' add their quantity and any other non-empty flag
     * subtracts it. For example, 5 under '+' and 2 under '-' give 3.
     */
    public static String getOfflineMovedQuantity(String adcodice, String profili, DatabaseHelper databaseHelper) {

        String adqtamov = null;
        Cursor tmp = null;

        StringBuilder query = new StringBuilder(
                "SELECT SUM(CASE idflcasc WHEN '+' THEN adqtamov ELSE -1 * adqtamov END) AS adqtamov\n" +
                        "FROM doc_local LEFT OUTER JOIN cloudcau ON adcodcau = idcodcau AND " +
                        "doc_local.itprofilo = cloudcau.itprofilo" +
                        "\nWHERE adcodice = ").append(DatabaseUtils.sqlEscapeString(adcodice))
                .append(" AND (ad_stato = ")
                .append(DatabaseUtils.sqlEscapeString("B")).append(" OR ad_stato = ").append(DatabaseUtils.sqlEscapeString("D"))
                .append(" OR ad_stato = ").append(DatabaseUtils.sqlEscapeString("P")).append(")")
                .append(" AND doc_local.itprofilo = ").append(DatabaseUtils.sqlEscapeString(String.valueOf(profili)))
                .append(" AND idflcasc <> ''");

        try {

            tmp = databaseHelper.execQuery(query.toString());

            // The aggregate always returns one row. When no rows match, SUM is NULL, so getString
            // returns null, the same result as a failure.
            if (tmp.moveToFirst()) {
                adqtamov = tmp.getString(tmp.getColumnIndex("adqtamov"));
            }

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } finally {

            if (tmp != null && !tmp.isClosed()) {
                tmp.close();
            }
        }

        return adqtamov;
    }

    /*
        Recupera i documenti da inviare (stato 'D') dal database locale
    */
    public static List<DocumentLocalModel> getDocumentsToSend(DatabaseHelper databaseHelper, String profili,
                  String causale, String codDoc, String coddese) {

        List<DocumentLocalModel> documents = null;
        // The signature subquery groups doc_sign by the document key, so the left join adds at
        // most one ad_firma per document row instead of duplicating rows. Documents without a
        // signature get NULL, and compileDocumentFields then attaches none.
        StringBuilder query = new StringBuilder("Select doc_local.*, b.ad_firma\n" +
                "From doc_local left outer join " +
                "(Select * from doc_sign group by adcodese, adcodcau, addocdev, adcodute, itprofilo) as b " +
                "on doc_local.adcodute = b.adcodute and doc_local.addocdev = b.addocdev and " +
                "doc_local.adcodese = b.adcodese and doc_local.adcodcau = b.adcodcau and " +
                "doc_local.itprofilo = b.itprofilo\nWhere ad_stato = 'D'");

        if (causale != null && !causale.isEmpty())
            query.append(" and doc_local.adcodcau = ").append(DatabaseUtils.sqlEscapeString(causale));

        // Document number and year filter only together; if just one of them is given, neither is
        // applied.
        if (codDoc != null && !codDoc.isEmpty() && coddese != null && !coddese.isEmpty())
            query.append(" and doc_local.addocdev = ").append(DatabaseUtils.sqlEscapeString(codDoc))
                    .append(" and doc_local.adcodese = ").append(DatabaseUtils.sqlEscapeString(coddese));

        query.append(" and doc_local.itprofilo = ").append(DatabaseUtils.sqlEscapeString(String.valueOf(profili)))
             .append("\nOrder by doc_local.addocdev, cprownum");

        // The cursor is closed as soon as the rows are mapped; the signature strings have already
        // been copied into the models.
        try (Cursor tmp = databaseHelper.execQuery(query.toString())) {

            documents = getDocumentsFromCursor(tmp, databaseHelper, profili);

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return documents;
    }

    /**
     * Sets ad_stato to 'P' on every row of the document identified by number, causal, year and
     * profile, whatever their current status. Returns the number of rows changed: for example 4
     * for a four-row document, 0 when nothing matches, and -1 when databaseHelper is null. Errors
     * from update are not caught here.
     */
    public static int updateDocumentStatus(DatabaseHelper databaseHelper, String itprofilo, String docProgr, String causale, String codesercizio) {

        int statusChanged = -1;

        if (databaseHelper != null) {

            SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
            ContentValues newValues = new ContentValues();
            newValues.put("ad_stato", "P");
            statusChanged = sqLiteDatabase.update("doc_local", newValues,
                    "addocdev =? and adcodcau =? and adcodese =? and itprofilo =?",
                    new String[]{docProgr, causale, codesercizio, itprofilo});

        }

        return statusChanged;
    }
}
