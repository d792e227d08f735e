/*
 * Downloads an XML document over HTTP on a background task and parses it with SAX, using this
 * object as the handler. Each ITEM element becomes a Record whose keys are the lowercased child
 * tag names. In "DB" mode each record is inserted into a table inside one database transaction,
 * which can first delete old rows or run extra SQL. In "AR" mode the records are kept in
 * parsedData. When the task ends, on the UI thread, the progress dialog is closed and then handler
 * and listener are notified, so callers read results from those callbacks.
 */
package com.evlatro.idhoc3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.hc.client5.http.ClientProtocolException;
import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.config.RequestConfig;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.io.HttpClientResponseHandler;
import org.apache.hc.core5.util.Timeout;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GenericXMLParser extends DefaultHandler{

    /**
     * Starts empty and becomes the text of any exception thrown while downloading or parsing;
     * onPostExecute passes it to handler.exec as the status argument.
     */
    private String status = "";

    /**
     * Settings for a single run, read only by the DB branch of the next parse; the finally block
     * resets them, so they must be set again before each parse.
     */
    private String sqlQuery = "";
    private String whereClause = "";
    private String[] whereArgs = null;

    private Activity activity;

    private Tabella mTable;
    private String mTipoparser;
    private ProgressDialog dialog;
    private boolean mIsProgress;
    /**
     * Passed unchanged to inserisciRecord for every item in DB mode.
     */
    private int mTipupdate;
    private boolean mDeleteFirst;

    private String mDialogTitle;
    private String mDialogMessage;
    /**
     * Parallel arrays: when an ITEM ends, mAddTag[i] is stored with mAddValues[i], so mAddValues
     * needs at least as many entries as mAddTag.
     */
    private String[] mAddTag;
    private String[] mAddValues;

    private String mIdprofilo;

    /**
     * Filled only in AR mode and never cleared, so records from repeated parse calls on one
     * instance are appended after the earlier ones.
     */
    private ArrayList<Record> parsedData = new ArrayList<Record>();

    private String xmlUrl;
    /**
     * Static, so all instances share it and each parse call replaces it.
     */
    private static DatabaseHelper mDbAdapter;
    private GenericXMLParserListener listener;

    private ExecuteParseHandler handler;
    private SQLiteDatabase myDb;

    /**
     * Connect timeout in milliseconds; customTimeOut is used only as the connection-request
     * timeout.
     */
    private static final int TIME_OUT_CONN = 10000;

    private static final int TIME_OUT_DATA = 0;
    private int customTimeOut;

    public Record getParsedData(int row) {
        return parsedData.get(row);
    }
    public ArrayList<Record> getTotalParsed() {
        return parsedData;
    }

    /**
     * Gathers the text of the current element across characters callbacks and is emptied at every
     * end tag.
     */
    private StringBuffer strBuffer;

    public GenericXMLParser(Activity theActivity, String theParser, int theTipupdate, boolean theDeleteFirst, boolean theIsProgress,
                            ExecuteParseHandler theHandler, String theDialMessage, String theDialTitle, String[] aTag, String[] aValues) {

        activity = theActivity;
        strBuffer = new StringBuffer();
        tempRecord = new Record();
        mTipoparser = theParser;
        mTipupdate = theTipupdate;
        mIsProgress = theIsProgress;
        mDeleteFirst = theDeleteFirst;
        handler = theHandler;
        mDialogMessage = theDialMessage;
        mDialogTitle = theDialTitle;
        mAddTag = aTag;
        mAddValues = aValues;
        customTimeOut = TIME_OUT_DATA;

    }

    public interface GenericXMLParserListener {

        public void OnParseFinish();
    }

    public void setOnGenericXMLParserListener(GenericXMLParserListener listener) {

        this.listener= listener;
    }

    public void setTimeOutData(int msTimeOut) {

        customTimeOut = msTimeOut;
    }

    //AsyncTask il parser per restituire il risultato a fine import
    public void parse(final String url, String theIdprofilo,Context theContext, Tabella theTable, DatabaseHelper theDatabase, SQLiteDatabase theMyDB) {

        // Stored in fields because the SAX callbacks and the task read them later, not as
        // parameters.
        xmlUrl = url;
        mDbAdapter = theDatabase;
        mTable = theTable;
        myDb = theMyDB;
        mIdprofilo = theIdprofilo;

        class ParseTask extends AsyncTask<Void, Void, Long> {

            @Override
            protected void onPreExecute() {
                // The dialog appears only when it was requested and an activity exists; it cannot
                // be cancelled, so it stays up until onPostExecute dismisses it.
                if (mIsProgress && activity != null) {

                    dialog = new ProgressDialog(activity);
                    dialog.setIndeterminate(true);
                    if (mDialogTitle != null) {

                        dialog.setTitle(mDialogTitle);

                    } else {

                        dialog.setTitle(R.string.txAttenderePrego);

                    }

                    if (mDialogMessage != null) {
                        dialog.setMessage(mDialogMessage);
                    } else {

                        dialog.setMessage(activity.getString(R.string.txDownloading));
                    }

                    dialog.setCancelable(false);
                    dialog.show();
                }
            }

            @Override
            protected Long doInBackground(Void... params) {

                // try-with-resources closes the client after the request. Any exception, including
                // the RuntimeExceptions thrown from the response handler, ends up in the catch
                // below and is recorded in status instead of propagating.
                try (CloseableHttpClient httpClient = HttpClients.createDefault()) {

                    final HttpGet httpGet = new HttpGet(xmlUrl);
                    RequestConfig requestConfig = RequestConfig.custom()
                            .setConnectionRequestTimeout(Timeout.ofMilliseconds(customTimeOut))
                            .setConnectTimeout(Timeout.ofMilliseconds(TIME_OUT_CONN))
                            .build();
                    httpGet.setConfig(requestConfig);

                    HttpClientResponseHandler<String> responseHandler = response -> {
                        final int status = response.getCode();
                        if (status >= 200 && status < 300) {
                            final HttpEntity entity = response.getEntity();
                            SAXParser parser = null;

                            try {
                                SAXParserFactory factory = SAXParserFactory.newInstance();
                                try {
                                    // Turning off external entities stops the parser from loading
                                    // outside resources named in the XML; platforms that reject
                                    // these features still parse.
                                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                                } catch (ParserConfigurationException | SAXException ignored) {
                                    // the platform parser may not support these features
                                }
                                parser = factory.newSAXParser();
                            } catch (ParserConfigurationException | SAXException e) {
                                throw new RuntimeException(e);
                            }

                            if (mTipoparser.equalsIgnoreCase("DB")) {
                                try {
                                    // Deletes, the optional SQL and every insert from the parse
                                    // share one transaction. setTransactionSuccessful is reached
                                    // only if nothing threw, so endTransaction in finally commits
                                    // on success and rolls back otherwise.
                                    myDb.beginTransaction();
                                    // deleteFirst takes precedence; the where-based delete runs
                                    // only when deleteFirst is false and a non-empty clause and
                                    // non-null args were set.
                                    if (mDeleteFirst && mDbAdapter != null) {
                                        mDbAdapter.deleteAll(mTable, mIdprofilo);
                                    } else if (whereClause != null && !whereClause.isEmpty() && whereArgs != null && mDbAdapter != null) {
                                        mDbAdapter.delete(mTable, whereClause, whereArgs, mIdprofilo);
                                    }

                                    if (sqlQuery != null && !sqlQuery.isEmpty()) {
                                        myDb.execSQL(sqlQuery);
                                    }
                                    // getThis hands this GenericXMLParser to SAX as handler,
                                    // because inside ParseTask a plain this would denote the task.
                                    parser.parse(entity.getContent(), getThis());
                                    myDb.setTransactionSuccessful();
                                } catch (SQLException | SAXException e) {
                                    System.out.println("" + e.getMessage());
                                    throw new RuntimeException(e);
                                } finally {
                                    myDb.endTransaction();
                                    sqlQuery = "";
                                    whereClause = "";
                                    whereArgs = null;
                                }
                            }

                            // Only fills parsedData and touches no database object. The two mode
                            // checks are independent, so a parser type other than DB or AR
                            // downloads the document but stores nothing.
                            if (mTipoparser.equalsIgnoreCase("AR")) {
                                try {
                                    parser.parse(entity.getContent(), getThis());
                                } catch (SAXException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        } else {

                            // Escapes execute and is caught in doInBackground, so a non-2xx reply
                            // appears as status text rather than a crash.
                            throw new ClientProtocolException("Unexpected response status: " + status);
                        }

                        return null;
                    };


                    httpClient.execute(httpGet, responseHandler);
                } catch (Exception e){
                    e.printStackTrace();
                    status = e.toString();
                }

                // The value is unused; success or failure is reported only through status.
                return (long) 0;
            }

            @Override
            protected void onPostExecute(Long unused) {
                // Runs on the UI thread in this order: close the dialog, call handler with status,
                // then call listener.
                if (mIsProgress && dialog != null) {

                    dialog.dismiss();
                }
                if (handler != null) {
                    handler.exec(status, "");
                }
                if (listener != null) {

                    listener.OnParseFinish();
                }
            }
        }

        new ParseTask().execute();
    }

    private Record tempRecord;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

        // Line breaks are kept only in idhead_bt and idfoot_bt text. The flag is reset at every
        // start tag, so it covers the text read until the next element starts.
        if ((localName!=null) && (localName.equalsIgnoreCase("idhead_bt") || localName.equalsIgnoreCase("idfoot_bt"))) {

            keepLineBreaker = true;
        } else {

            keepLineBreaker = false;
        }

        // DB mode reuses one Record and clears it for each item because every item is inserted at
        // once. AR mode needs a new Record per item because parsedData keeps references.
        if (qName.equalsIgnoreCase("ITEM") && mTipoparser.equalsIgnoreCase("DB")) {
            tempRecord.clear();
        }

        if (qName.equalsIgnoreCase("ITEM") && mTipoparser.equalsIgnoreCase("AR")) {
            tempRecord = new Record();
        }
    }

    private boolean keepLineBreaker;

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {

        // SAX may deliver one element's text in several chunks, so each chunk is appended and the
        // full value is read from strBuffer at the end tag.
        tempVal = new String(ch, start, length);
        if(!keepLineBreaker) {

            tempVal = tempVal.replace("\n","");
        }

        if(strBuffer != null) {
            strBuffer.append(tempVal);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {

        try {

            // At an ITEM end tag the finished record gets the extra pairs and is then inserted or
            // listed. Any other end tag adds one field, the lowercased tag name mapped to the
            // URL-decoded text: for example <CODE>a%20b+c</CODE> stores "code" as "a b c".
            if (qName.equalsIgnoreCase("ITEM")) {

                //Se ho dei valori aggiuntivi li inserisco prima di inserire la riga nel database
                if (mAddTag != null && mAddTag.length > 0) {

                    for(int i = 0;i < mAddTag.length;i++) {

                        tempRecord.put(mAddTag[i], mAddValues[i]);
                    }
                }

                if (mTipoparser.equalsIgnoreCase("DB")) {

                    mDbAdapter.inserisciRecord(tempRecord, mTable, mTipupdate,mIdprofilo);
                }

                if (mTipoparser.equalsIgnoreCase("AR")) {

                    parsedData.add(tempRecord);
                }

            } else {

                tempRecord.put(qName.toLowerCase(), URLDecoder.decode(strBuffer.toString(),"UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Emptying after every end tag keeps one field's text from being added to the next.
        strBuffer.delete(0, strBuffer.length());
        strBuffer.setLength(0);
    }

    @Override
    public void startDocument() {

    }

    private String tempVal;

    /**
     * Must be called before parse; in DB mode it runs after the deletes and before the items are
     * inserted.
     */
    public void setSqlQueryToImport(String theQuery) {

        sqlQuery = theQuery;
    }

    /**
     * Used only when deleteFirst is false, and both values must be set for the delete to run.
     */
    public void setWhereClause(String theWhere,String[] theArgs) {

        whereClause = theWhere;
        whereArgs = theArgs;
    }

    public void setPreferences(String name, String value, Context theContext) {

        UtilityClass.setPreference(theContext, name, value);
    }

    public Record getTempRecord() {

        return tempRecord;
    }

    public DefaultHandler getThis() {

        return this;
    }
}
