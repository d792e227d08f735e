/*
 * Base class for jobs that call a servlet on the profile's server with HTTP GET and hand the
 * response text to subclasses. The constructor loads the profile record, which supplies the server
 * address and credentials, and today's date. A subclass sets wsPage and adds query parameters,
 * then calls connectionResponse, which builds the address through getUrl. startSync first checks
 * the device in the background and then runs the subclass's syncExecution, unless the user is
 * blocked. Parameters build up in a per-instance map until clearParameters is called, while the
 * database helper is static and shared.
 */
package com.evlatro.idhoc3.base;

import android.content.Context;
import android.text.format.DateFormat;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.main_activity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.hc.client5.http.ClientProtocolException;
import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.config.RequestConfig;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.ParseException;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.hc.core5.util.Timeout;

public abstract class BaseWS{

    /**
     * Connect timeout in milliseconds: 10 * 1000 = 10 seconds.
     */
    private static final int TIME_OUT_CONN = 10 * 1000;
    /**
     * Used as the connection-request timeout, which is the wait for a connection from the client's
     * pool; connectionResponse sets no read timeout.
     */
    private static final int TIME_OUT_DATA = 0;
    public static final String KEY_ACCOUNT_CODE = "key_account_code";
    public static final String KEY_ACCOUNT_TYPE = "key_account_type";
    public static final String KEY_FISCAL_YEAR = "key_fiscal_year";
    public static final String KEY_ITEM_CODE = "key_item_code";

    /*
    * CAMPI COMUNI ALLE ELABORAZIONI
    * */
    protected Record mRec;
    /**
     * Static, so every instance shares one helper, and each constructor call replaces it for the
     * instances that already exist.
     */
    protected static DatabaseHelper dBase;
    protected Context context;
    protected BaseWSListener listener = null;
    protected String wsPage;
    protected String itprofilo;
    protected String todayDate;
    protected EnumSet position;
    protected String[] whereArgs;
    protected String whereClause;
    protected boolean scadoppio;
    protected String dialogMessage;
    protected boolean deleteFirst;

    /**
     * mRec supplies serverurl, utente, password and azienda to getUrl, and the map created here is
     * the one that addParameter and clearParameters work on.
     */
    public BaseWS(Context context, DatabaseHelper dBase, String profilo) {
        this.mRec = UtilityClass.getProfilePreferences(context);
        this.todayDate = DateFormat.format("dd-MM-yyyy", new Date()).toString();
        this.httpParameters = new HashMap<>();
        this.context = context;
        this.itprofilo = profilo;
        BaseWS.dBase = dBase;
    }

    public void setBaseWSListener(BaseWSListener listener){
        this.listener = listener;
    }

    /*
    * Verifica il dispositivo in background, poi avvia la sincronizzazione se l'utente non e' bloccato
    * */
    public void startSync(final Context context){
        BaseTaskExecutor.getInstance().doAsync( () -> UtilityClass.checkDevice(context), b-> {
            ((main_activity) context).updateUserBlocking();
            if (((main_activity) context).userBlocked) {
                UtilityClass.callAlertDialog(context.getString(android.R.string.dialog_alert_title),
                        context.getString(R.string.user_blocked_message_format_label),
                        context);
            } else {
                syncExecution();
            }
        });
    }


    public abstract void preSync();

    public abstract boolean syncExecution();


    /*
     * RAPPRESENTAZIONE DELL'INDIRIZZO DA INVOCARE, PER GLI ALTRI PARAMETRI USARE ADDPARAMETER.
     * ALLA FINE SARA' CHIAMATO DA CONNECTIONRESPONSE.
     * */
    protected String getUrl(){
        final StringBuilder iVal;
        iVal = new StringBuilder();
        try {
            // User, password and company code are URL-encoded, but serverurl and wsPage go in as
            // they are and must already be valid URL text.
            iVal.append(mRec.get("serverurl")).append("/servlet/")
                    .append(wsPage).append("?Ute=")
                    .append(URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP))
                    .append("&Pwd=")
                    .append(URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP))
                    .append("&CodAzi=")
                    .append(URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP));
            if (httpParameters != null && !httpParameters.isEmpty())
                for (Map.Entry<String, String> entry : httpParameters.entrySet()) {
                    String value = entry.getValue();
                    // Each key goes in raw before its encoded value, so it must carry its own
                    // separator and equals sign: addParameter("&Art=", "A B") adds "&Art=A+B", and
                    // a null value adds "&Art=". HashMap order is unspecified, so the order of the
                    // parameters can vary.
                    iVal.append(entry.getKey())
                            .append(URLEncoder.encode((value == null ? "" : value), UtilityClass.ENCODING_UP));
                }
        } catch (UnsupportedEncodingException e) {
            // On failure, the URL built up to the failing append is returned.
            e.printStackTrace();
        }
        return iVal.toString();
    }

    private HashMap<String, String> httpParameters;

    /**
     * Putting the same name again replaces the earlier value, and entries stay in the map across
     * calls until clearParameters.
     */
    protected void addParameter(String name, String value){
        if(httpParameters != null)
            httpParameters.put(name, value);
    }

    protected String connectionResponse() {
        // A new client is created for each call and closed by try-with-resources; a 2xx reply
        // without an entity returns null.
        try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
            HttpGet httpGet = new HttpGet(getUrl());
            RequestConfig requestConfig = RequestConfig.custom()
                    .setConnectionRequestTimeout(Timeout.ofSeconds(TIME_OUT_DATA))
                    .setConnectTimeout(Timeout.ofMilliseconds(TIME_OUT_CONN))
                    .build();
            httpGet.setConfig(requestConfig);
            return  httpClient.execute(httpGet, response -> {
                final int status = response.getCode();
                if (status >= 200 && status < 300) {
                    final HttpEntity entity = response.getEntity();
                    try {
                        return entity != null ? EntityUtils.toString(entity) : null;
                    } catch (final ParseException ex) {
                        throw new ClientProtocolException(ex);
                    }
                } else {
                    // A bad status and a parse failure both end as ClientProtocolException, which
                    // is an IOException, so the catch below turns them into RESPONSESINCROKO. A
                    // 404, for example, returns that value rather than the error body.
                    throw new ClientProtocolException("Unexpected response status: " + status);
                }
            });

        } catch (IOException ioe) {
            ioe.printStackTrace();
            return UtilityClass.RESPONSESINCROKO;
        }
    }

    protected void clearParameters(){
        if(httpParameters != null)
            httpParameters.clear();
    }

    /**
     * Callback set through setBaseWSListener; the listener field stays null until then.
     */
    public interface BaseWSListener{
        void onWebServiceOperationFinish();
    }

}
