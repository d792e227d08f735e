package com.evlatro.idhoc3;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.enums.GiftType;
import com.evlatro.idhoc3.item.ItemModel;
import com.evlatro.idhoc3.list.CalPrzLis;
import com.evlatro.idhoc3.list.PriceResult;
import com.evlatro.idhoc3.views.LabelWithHorizontalScrollView;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.SAXParserFactory;

import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.config.RequestConfig;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.hc.core5.util.Timeout;
import org.xml.sax.InputSource;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.snackbar.Snackbar;
import com.evlatro.idhoc3.account.AccountModel;
import com.evlatro.idhoc3.account.repository.AccountModelDB;
import com.evlatro.idhoc3.base.BaseAsyncTask;
import com.evlatro.idhoc3.base.BaseWS2;
import com.evlatro.idhoc3.bill_book.BillBookFragmentMaster;
import com.evlatro.idhoc3.collection.CollectionFragmentMaster;
import com.evlatro.idhoc3.collection.modality.DownloadCollectionModalitiesWS;
import com.evlatro.idhoc3.document.DocumentModelDB;
import com.evlatro.idhoc3.document.DocumentReport;
import com.evlatro.idhoc3.document.compiling.single.SingleInsFragment;
import com.evlatro.idhoc3.document.detail.DocumentDetailFragment;
import com.evlatro.idhoc3.document.master.device.DocumentLocalModel;
import com.evlatro.idhoc3.document.master.management.DocumentMasterFragment;
import com.evlatro.idhoc3.enums.ItemRelatedDataType;
import com.evlatro.idhoc3.enums.Levels;
import com.evlatro.idhoc3.enums.OpenType;
import com.evlatro.idhoc3.interfaces.DocLocaliTable;
import com.evlatro.idhoc3.item.ItemFragmentDetail;
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject;
import com.evlatro.idhoc3.office.OfficeModel;
import com.evlatro.idhoc3.office.OfficeModelDB;
import com.evlatro.idhoc3.profile.ProfileFragmentDetail;
import com.evlatro.idhoc3.reason_profile.ReasonProfileModel;
import com.evlatro.idhoc3.summary.SummaryFragmentDetail;
import com.evlatro.idhoc3.summary.SummaryFragmentMaster;
import com.evlatro.idhoc3.sync2.SyncManager2;
import com.evlatro.idhoc3.sync2.web_services.DownloadBillBooksWS;
import com.evlatro.idhoc3.sync2.web_services.DownloadCurrenciesWS;
import com.evlatro.idhoc3.sync2.web_services.SyncNominativesWS;
import com.evlatro.idhoc3.sync2.web_services.SynchCollectionsWS;
import com.evlatro.idhoc3.sync2.web_services.SynchDocumentWS;
import java.io.IOException;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Shared helpers: constants, number and date formatting, preferences and profile, prices and
 * document lines, device sign-in with the company server and module flags.
 */
public class UtilityClass {

    private static final String TAG = "UtilityClass";

    /*
     * COSTANTI
     */
    // Charset of the URL-encoded server parameters
    public static final String ENCODING_UP = "UTF-8";
    // Upload steps answer a text starting with "OK"; BaseWS returns KO on a failed call
    public static final String RESPONSESINCROOK = "OK";
    public static final String RESPONSESINCROKO = "KO";
    // Result handed to ExecuteParseHandler.exec when a step went well
    public static final String STATUSOK = "OK";

    // Module flags of a profile (getmodules page), and the cloud version
    public static final String KEYMODVENDITE = "modvendite";
    public static final String KEYMODACQUISTI = "modacquisti";
    public static final String KEYMODCLIENTI = "modclienti";
    public static final String KEYMODFORNI = "modforni";
    public static final String KEYMODARTICOLI = "modarticoli";
    public static final String KEYMODCLOUD = "modcloud";
    public static final String KEYMODINCASSI = "modincassi";
    public static final String KEYMODINSDOC = "modinsdoc";
    public static final String KEYMODSCADENZE = "modscadenze";
    public static final String KEYMODSTATS = "modstats";
    public static final String KEYMODTENTVEND = "modtentvend";
    public static final String KEYMODAROUNDME = "modaroundme";
    public static final String KEYMODVERSIONE = "modversione";
    public static final String MODULEACTIVEYES = "S";
    public static final String MODULEACTIVENO = "N";
    // Prospects module, read as activeModules.get("nominativi")
    private static final String KEYMODNOMINATIVI = "nominativi";

    // Search modes (stored per profile in searchart, searchcli, searchfor, searchinc)
    public static final String SEARCHCONTIENE = "C";
    public static final String SEARCHINIZIA = "I";
    public static final String SEARCHTERMINA = "T";
    public static final String SEARCHUGUALE = "U";
    // Item search fields (searcharttipo), apart from the SEARCH* values: setSearchButtonLabel reads both
    public static final String TIPSEARCHCODICE = "CO";
    public static final String TIPSEARCHDESCRI = "D";
    public static final String TIPSEARCHCODDES = "CD";
    // Sort orders (ordart, ordcli, ordfor, ordinc)
    public static final String TIPORDCODICEASC = "CODA";
    public static final String TIPORDCODICEDESC = "CODD";
    public static final String TIPORDDESCRIASC = "DESA";
    public static final String TIPORDDESCRIDESC = "DESD";
    public static final String TIPORDRAGSOCASC = "RAGA";
    public static final String TIPORDRAGSOCDESC = "RAGD";
    public static final String TIPORDLOCALIASC = "LOCA";
    public static final String TIPORDLOCALIDESC = "LOCD";
    public static final String TIPORDDATSCAASC = "DSCA";
    public static final String TIPORDDATSCADESC = "DSCD";
    public static final String TIPORDNUMPARASC = "NPAA";
    public static final String TIPORDNUMPARDESC = "NPAD";
    // Menu labels of the sort orders and search modes
    public static final String LBLTIPORDCODICEASC = "Codice \u25B2";
    public static final String LBLTIPORDCODICEDESC = "Codice \u25BC";
    public static final String LBLTIPORDDESCRIASC = "Descrizione \u25B2";
    public static final String LBLTIPORDDESCRIDESC = "Descrizione \u25BC";
    public static final String LBLTIPORDRAGSOCASC = "Ragione sociale \u25B2";
    public static final String LBLTIPORDRAGSOCDESC = "Ragione sociale \u25BC";
    public static final String LBLTIPORDLOCALIASC = "Localit\u00E0 \u25B2";
    public static final String LBLTIPORDLOCALIDESC = "Localit\u00E0 \u25BC";
    public static final String LBLTIPORDDATSCAASC = "Data scadenza \u25B2";
    public static final String LBLTIPORDDATSCADESC = "Data scadenza \u25BC";
    public static final String LBLTIPORDNUMPARASC = "Numero partita \u25B2";
    public static final String LBLTIPORDNUMPARDESC = "Numero partita \u25BC";
    public static final String LBLTIPSEARCHCONTIENE = "Contiene";
    public static final String LBLTIPSEARCHINIZIA = "Inizia per";
    public static final String LBLTIPSEARCHTERMINA = "Termina per";
    public static final String LBLTIPSEARCHUGUALE = "Uguale a";
    public static final String LBLTIPSEARCHCODICE = "Codice";
    public static final String LBLTIPSEARCHDESCRI = "Descrizione";
    public static final String LBLTIPSEARCHCODDES = "Codice e descrizione";

    // Tipo of the getdmsfiles page; CloudFilesView maps the code "P" to the personal files
    public static final String TIPFILEAZIENDA = "A";
    public static final String TIPFILEPERSO = "P";
    public static final String TIPFILECLIFOR = "C";
    public static final String TIPFILEARTICOLO = "R";
    public static final String TITLEFILEARTICOLO = "FILE ARTICOLO";
    public static final String TITLEFILEFORNI = "FILE FORNITORE";

    // Statistic types, the sd__tipo codes of ahc_stodoc (see enums.StatsType); generic ones start
    // with TIPSTATSLEFTGEN
    public static final String TIPSTATSLEFTGEN = "G";
    public static final String TIPSTATSGENCLI = "GC";
    public static final String TIPSTATSGENFOR = "GF";
    public static final String TIPSTATSGENART = "GA";
    public static final String TIPSTATSGENGEN = "GG";
    public static final String TIPSTATSSINGCLI = "SC";
    public static final String TIPSTATSSINGFOR = "SF";
    public static final String TIPSTATSSINGART = "SA";
    public static final String TIPSTATSTOTYES = "S";

    public static final String TIPINPUTNORMAL = "N";
    public static final String TIPINPUTBARCODE = "B";
    // Filter lists of the multiple insertion, as passed to PopupFilterAdapter
    public static final String TIPFILTROMARCHIO = "M";
    public static final String TIPFILTROFAMIGLIA = "F";
    public static final String TIPFILTROGRUMER = "GM";
    public static final String TIPFILTROCATOMO = "CO";
    public static final String TIPODOWNIMAGE = "I";
    public static final String TIPODOWNPDF = "P";
    public static final String TIPOPERAZIOCALL = "C";
    public static final String TIPOPERAZIOEMAIL = "E";
    public static final String TIPOPERAZIONAVIGATE = "N";
    // Print totals of a causale (idsttgen / idsttute) and of a customer (anprebol)
    public static final String STAMPATOTYES = "S";
    public static final String STAMPATOTNO = "N";
    public static final String STAMPATOTCLI = "C";

    // Sync date before any sync (dd-MM-yyyy, the DatAgg form): every row is newer
    public static final String DEFAULTDATE = "01-01-1900";
    public static final String CATALOGUE_ACTIVE = "catalogue_active";
    // Sections of the sync screen (SincroDetFragment: 1 customers, 2 suppliers, 5 due dates)
    public static final int CLIENTIPOSITION = 1;
    public static final int FORNIPOSITION = 2;
    public static final int SCADENZEPOSITION = 5;
    public static final String ELABCOORDYES = "S";
    public static final String FLSYNCNO = "N";
    public static final int POPUPFILTERWIDTH = 350;
    public static final int POPUPFILTERHEIGHT = 450;
    // Provenance of the filter lists: the tag of the multiple insertion fragment
    public static final String PROVEINSMULT = "InsMultipleLineFragment";

    /**
     * The server request running for the device sign-in, so that it can be aborted.
     */
    public static HttpGet method;

    private static final int TIME_OUT_CONN = 10;
    private static final int TIME_OUT_DATA = 60;
    private static final String PREF_BLOCKED = "is_user_blocked-";
    private static final String PREF_IDDEVICE = "iddevice";

    // Columns of confprofili kept also as plain preferences of the active profile
    private static final String[] PROFILE_FIELDS = {"_id", "profilename", "serverurl", "utente", "password",
            "azienda", "esercizio", "imagepath", "attachpath"};

    // Preferences merged into the profile record: stored as key + profile id (or plain key), with
    // their default
    private static final String[][] PROFILE_PREFS = {
            {"dataggart", DEFAULTDATE}, {"dataggc", DEFAULTDATE}, {"dataggf", DEFAULTDATE},
            {"datagglis", DEFAULTDATE}, {"datadocdev", DEFAULTDATE}, {"dataggpar", DEFAULTDATE},
            {"images_date_agg", DEFAULTDATE}, {"pdfs_date_agg", DEFAULTDATE}, {"resource_date_agg", DEFAULTDATE},
            {"images_already_download", ""}, {"pdfs_already_download", ""}, {"resource_already_download", ""},
            {"ordart", TIPORDCODICEASC}, {"ordcli", TIPORDCODICEASC}, {"ordfor", TIPORDCODICEASC},
            {"ordinc", TIPORDCODICEASC}, {"searchart", SEARCHCONTIENE}, {"searchcli", SEARCHCONTIENE},
            {"searchfor", SEARCHCONTIENE}, {"searchinc", SEARCHCONTIENE}, {"searcharttipo", TIPSEARCHCODDES},
            {"tipprint", ""}, {"numreport", ""}, {"genreport", ""}, {"noteriga", ""}, {"notepiede", ""},
            {"detarti", ""}, {"group_items", ""}, {"search_fullscren", ""}, {"group_account_by_agent", ""},
            {"key_paper_inch", ""}, {"key_receipt_layout", ""}, {"alfadoc", ""}};

    private static final String[] MODULE_KEYS = {KEYMODVENDITE, KEYMODACQUISTI, KEYMODCLIENTI, KEYMODFORNI,
            KEYMODARTICOLI, KEYMODCLOUD, KEYMODINCASSI, KEYMODINSDOC, KEYMODSCADENZE, KEYMODSTATS, KEYMODTENTVEND,
            KEYMODAROUNDME, KEYMODNOMINATIVI};

    /*
     * NUMERI E TESTO
     */

    /**
     * Reads a number written by the database ("12.5"), by String.valueOf, by format in any
     * locale ("1.234,50", "1,234.50") or typed by the user ("5,5"). Null, empty or unreadable
     * text gives 0.
     */
    public static double fromStringToDouble(String value) {
        if (value == null) return 0;
        String s = value.trim().replace("\u00A0", "").replace("\u202F", "").replace(" ", "").replace("'", "");
        if (s.endsWith("%")) s = s.substring(0, s.length() - 1);
        if (s.isEmpty()) return 0;
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException ignored) {
            // grouped or comma form, handled below
        }
        int lastDot = s.lastIndexOf('.');
        int lastComma = s.lastIndexOf(',');
        String norm;
        if (lastDot >= 0 && lastComma >= 0) {
            // the separator that comes last is the decimal one
            norm = lastComma > lastDot ? s.replace(".", "").replace(',', '.') : s.replace(",", "");
        } else if (lastComma >= 0) {
            if (s.indexOf(',') != lastComma) {
                norm = s.replace(",", "");
            } else {
                char decimal = DecimalFormatSymbols.getInstance().getDecimalSeparator();
                // "1,234" is a grouped thousand where the comma is not the decimal separator
                boolean grouping = decimal != ',' && s.length() - lastComma - 1 == 3;
                norm = grouping ? s.replace(",", "") : s.replace(',', '.');
            }
        } else if (lastDot >= 0) {
            // several dots can only be grouping separators
            norm = s.replace(".", "");
        } else {
            norm = s;
        }
        try {
            return Double.parseDouble(norm);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double getDoubleFromString(String value) {
        return fromStringToDouble(value);
    }

    /**
     * The integer part of the number in value, 0 when there is none.
     */
    public static int getIntFromString(String value) {
        return (int) fromStringToDouble(value);
    }

    /**
     * Decimal digits for prices (P), quantities (Q), discounts (S), values and totals (V),
     * statistic totals (T) and VAT rates (C).
     */
    public static int getDigits(String tipo) {
        if (tipo == null) return 2;
        switch (tipo.toUpperCase(Locale.ROOT)) {
            case "P":
                return 3;
            case "Q":
            case "S":
            case "V":
            case "T":
            case "C":
            default:
                return 2;
        }
    }

    /**
     * Rounds half up to the given decimals.
     */
    public static double round(double value, int digits) {
        if (Double.isNaN(value) || Double.isInfinite(value)) return value;
        return new BigDecimal(Double.toString(value)).setScale(Math.max(digits, 0), RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The number in value with exactly digits decimals, in the device locale and without
     * grouping, so that fromStringToDouble reads it back.
     */
    public static String format(String value, int digits) {
        return format(value, digits, false);
    }

    /**
     * As format(value, digits), with the locale's grouping separator when grouping is true.
     */
    public static String format(String value, int digits, boolean grouping) {
        double d = fromStringToDouble(value);
        if (Double.isNaN(d) || Double.isInfinite(d)) d = 0;
        int dec = Math.max(digits, 0);
        BigDecimal bd = new BigDecimal(Double.toString(d)).setScale(dec, RoundingMode.HALF_UP);
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.getDefault());
        nf.setGroupingUsed(grouping);
        nf.setMinimumFractionDigits(dec);
        nf.setMaximumFractionDigits(dec);
        nf.setRoundingMode(RoundingMode.HALF_UP);
        return nf.format(bd);
    }

    /**
     * Shows value in a plain label, formatted with digits decimals unless digits is -1.
     */
    public static void fillLabel(TextView label, String value, int digits) {
        if (label == null) return;
        label.setText(digits == -1 ? (value != null ? value : "") : format(value, digits).trim());
    }

    /**
     * As fillLabel above, then sets the text colour; a color of 0 leaves the colour unchanged.
     */
    public static void fillLabel(TextView label, String value, int digits, int color) {
        fillLabel(label, value, digits);
        if (label != null && color != 0) label.setTextColor(color);
    }

    /**
     * Sets caption and value of a label view; the value is formatted unless digits is -1.
     */
    public static void fillLabel(LabelWithHorizontalScrollView label, String caption, String value, int digits) {
        if (label == null) return;
        label.setLabel(caption != null ? caption : "");
        label.setValue(digits == -1 ? (value != null ? value : "") : format(value, digits).trim());
    }

    /**
     * Writes text into the view id of parent: a Button for tipo "B", a TextView otherwise.
     */
    public static void setTextGeneric(View parent, int id, String tipo, String text) {
        if (parent == null) return;
        View v = parent.findViewById(id);
        String t = text != null ? text : "";
        if ("B".equalsIgnoreCase(tipo) && v instanceof Button) {
            ((Button) v).setText(t);
        } else if (v instanceof TextView) {
            ((TextView) v).setText(t);
        }
    }

    /**
     * The server parameter name followed by the URL-encoded value, e.g. "&CodArt=A%2B1".
     */
    public static String getHttpParameterFormatted(String key, String value) throws UnsupportedEncodingException {
        return key + URLEncoder.encode(value != null ? value : "", ENCODING_UP);
    }

    /**
     * Today's document date, dd-MM-yyyy as the date picker writes it.
     */
    public static String initDatDoc(Context context) {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(new Date());
    }

    /**
     * A dd-MM-yyyy or dd/MM/yyyy date as yyyy-MM-dd, the form SQLite's date() compares. A null or
     * empty date gives today; any other text is returned unchanged.
     */
    public static String getDataForQuery(String data) {
        if (data == null || data.trim().isEmpty()) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        }
        String d = data.trim();
        if (d.length() >= 10 && (d.charAt(2) == '-' || d.charAt(2) == '/') && (d.charAt(5) == '-' || d.charAt(5) == '/')) {
            return d.substring(6, 10) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2);
        }
        return d;
    }

    /**
     * A time "HH:mm" on the document date as the timestamp "dd-MM-yyyy HH:mm:ss"; an empty time
     * gives "".
     */
    public static String setTimeFormatForHttp(String datdoc, String time) {
        if (time == null || time.trim().isEmpty() || datdoc == null || datdoc.trim().isEmpty()) return "";
        String t = time.trim();
        if (t.length() == 5) t = t + ":00";
        return datdoc.trim().replace('/', '-') + " " + t;
    }

    /**
     * Hours from start to end, both "dd-MM-yyyy HH:mm:ss"; -1 when one is missing or unreadable.
     */
    public static double getHourDifference(String start, String end) {
        if (start == null || start.isEmpty() || end == null || end.isEmpty()) return -1;
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ROOT);
        try {
            Date d1 = f.parse(start);
            Date d2 = f.parse(end);
            return (d2.getTime() - d1.getTime()) / 3600000.0;
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * Every row of the cursor as a Record keyed by column name.
     */
    public static ArrayList<Record> creaArraylist(Cursor cursor) {
        ArrayList<Record> list = new ArrayList<>();
        if (cursor == null) return list;
        if (cursor.moveToFirst()) {
            do {
                Record r = new Record();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    r.put(cursor.getColumnName(i), cursor.getString(i));
                }
                list.add(r);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Description of a local document or prospect state.
     */
    public static String getDescriStatoLocali(String stato) {
        if (stato == null) return "";
        switch (stato.toUpperCase(Locale.ROOT)) {
            case "B":
                return "Bozza";
            case "D":
                return "Da Inviare";
            case "P":
                return "Inviato";
            case "C":
                return "Validato";
            case "R":
                return "Rifiutato";
            default:
                return "";
        }
    }

    /**
     * The user-level flag wins when set, otherwise the general one; true only for "S".
     */
    public static boolean manageFlagWithGeneralValue(String generale, String utente) {
        String flag = utente != null && !utente.trim().isEmpty() ? utente : generale;
        return flag != null && flag.trim().equalsIgnoreCase("S");
    }

    /*
     * PREFERENZE E PROFILO
     */

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A stored preference as text, null when missing.
     */
    public static String getPreferenceSel(Context context, String key) {
        if (context == null || key == null) return null;
        SharedPreferences sp = prefs(context);
        try {
            return sp.getString(key, null);
        } catch (ClassCastException e) {
            // a flag stored with another type
            return String.valueOf(sp.getAll().get(key));
        }
    }

    public static void setPreference(Context context, String key, String value) {
        if (context == null || key == null) return;
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getCustomKey(Context context) {
        return getPreferenceSel(context, "customkey");
    }

    /**
     * Id of the active profile: the stored one, or the confprofili row marked setted; "" with
     * none.
     */
    public static String getIDProfilo(Context context) {
        String id = getPreferenceSel(context, "_id");
        if (id != null && !id.isEmpty()) return id;
        return leggiProfiloAttivo(context).get("_id");
    }

    /**
     * The confprofili row of the active profile (the stored _id, else the one marked setted),
     * empty when there is none.
     */
    private static Record leggiProfiloAttivo(Context context) {
        Record rec = new Record();
        if (context == null) return rec;
        DatabaseHelper helper = null;
        Cursor c = null;
        try {
            helper = new DatabaseHelper(context);
            SQLiteDatabase db = helper.getReadableDatabase();
            String id = getPreferenceSel(context, "_id");
            if (id != null && !id.isEmpty()) {
                c = db.rawQuery("Select * from confprofili where _id = ?", new String[]{id});
            }
            if (c == null || !c.moveToFirst()) {
                if (c != null) c.close();
                c = db.rawQuery("Select * from confprofili where setted = ? order by _id", new String[]{"S"});
            }
            if (c.moveToFirst()) {
                for (int i = 0; i < c.getColumnCount(); i++) {
                    rec.put(c.getColumnName(i), c.getString(i));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "profile read: " + e.getMessage());
        } finally {
            if (c != null) c.close();
            if (helper != null) helper.close();
        }
        return rec;
    }

    /**
     * The active confprofili row merged with its preferences: the sync dates, orders, search
     * modes and report settings of PROFILE_PREFS, each read as key + profile id, then as key,
     * then its default. Without a row the profile fields come from the stored preferences.
     */
    public static Record getProfilePreferences(Context context) {
        Record rec = leggiProfiloAttivo(context);
        if (context == null) return rec;
        if (rec.get("_id").isEmpty()) {
            for (String f : PROFILE_FIELDS) {
                String v = getPreferenceSel(context, f);
                if (v != null) rec.put(f, v);
            }
        }
        String id = rec.get("_id");
        for (String[] p : PROFILE_PREFS) {
            String v = id.isEmpty() ? null : getPreferenceSel(context, p[0] + id);
            if (v == null) v = getPreferenceSel(context, p[0]);
            rec.put(p[0], v != null ? v : p[1]);
        }
        return rec;
    }

    /**
     * Stores the enabled profile as plain preferences (read by getPreferenceSel and
     * getIDProfilo), its document alphabet as alfadoc + id, and brings its cloud version forward.
     */
    public static void setProfilePreferences(Context context, String id, String profilename, String serverurl,
                                             String utente, String password, String azienda, String esercizio,
                                             String alfadoc, String imagepath, String attachpath) {
        if (context == null) return;
        SharedPreferences.Editor ed = prefs(context).edit();
        ed.putString("_id", id);
        ed.putString("profilename", profilename);
        ed.putString("serverurl", serverurl);
        ed.putString("utente", utente);
        ed.putString("password", password);
        ed.putString("azienda", azienda);
        ed.putString("esercizio", esercizio);
        ed.putString("imagepath", imagepath);
        ed.putString("attachpath", attachpath);
        ed.putString("alfadoc" + id, alfadoc != null ? alfadoc : "");
        String versione = getPreferenceSel(context, KEYMODVERSIONE + id);
        if (versione != null) ed.putString(KEYMODVERSIONE, versione);
        else ed.remove(KEYMODVERSIONE);
        ed.apply();
    }

    /**
     * The next free profile id.
     */
    public static String getMaxIdprofilo(Context context, DatabaseHelper db) {
        int max = 0;
        Cursor c = null;
        try {
            c = database(context, db).rawQuery("Select MAX(CAST(_id AS INTEGER)) as maxid from confprofili", null);
            if (c.moveToFirst()) max = c.getInt(0);
        } catch (Exception e) {
            Log.e(TAG, "max profile: " + e.getMessage());
        } finally {
            if (c != null) c.close();
        }
        return String.valueOf(max + 1);
    }

    private static SQLiteDatabase database(Context context, DatabaseHelper db) {
        DatabaseHelper helper = db != null ? db : new DatabaseHelper(context);
        return helper.getWritableDatabase();
    }

    public static DatabaseHelper helper(Context context, DatabaseHelper db) {
        DatabaseHelper helper = db != null ? db : new DatabaseHelper(context);
        helper.getWritableDatabase();
        return helper;
    }

    /**
     * Writes the confprofili row: a new profile is inserted (false when the id is taken), an
     * existing one replaced. With attiva the profile also becomes the active one: its
     * preferences are stored and every other profile is disabled.
     */
    public static boolean saveProfile(Context context, DatabaseHelper db, String id, String profilename,
                                      String serverurl, String utente, String password, String azienda,
                                      String esercizio, String imagepath, String attachpath, String setted,
                                      boolean attiva, boolean nuovo) {
        try {
            DatabaseHelper dbh = helper(context, db);
            Record r = new Record();
            r.put("_id", id);
            r.put("profilename", profilename);
            r.put("serverurl", serverurl);
            r.put("utente", utente);
            r.put("password", password);
            r.put("azienda", azienda);
            r.put("esercizio", esercizio);
            r.put("imagepath", imagepath);
            r.put("attachpath", attachpath);
            r.put("setted", setted);
            long res = dbh.inserisciRecord(r, dbh.getProfiliTable(), nuovo ? 1 : 2, null);
            if (res == -1) return false;
            if (attiva) {
                dbh.getWritableDatabase().execSQL("Update confprofili set setted = 'N' where _id <> ?", new Object[]{id});
                setProfilePreferences(context, id, profilename, serverurl, utente, password, azienda, esercizio,
                        getPreferenceSel(context, "alfadoc" + id), imagepath, attachpath);
            } else if (!"S".equalsIgnoreCase(setted) && id != null && id.equals(getPreferenceSel(context, "_id"))) {
                // the active profile was disabled: no profile is active any more
                prefs(context).edit().remove("_id").remove(KEYMODVERSIONE).apply();
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "save profile: " + e.getMessage());
            return false;
        }
    }

    /**
     * A profile may be enabled only when the active one has nothing waiting to be sent:
     * documents, collections or prospects in state D.
     */
    public static boolean checkIfProfSetted(Context context, DatabaseHelper db) {
        String id = getIDProfilo(context);
        if (id.isEmpty()) return true;
        String[] checks = {
                "Select count(*) from doc_local where itprofilo = ? and ad_stato = 'D'",
                "Select count(*) from ahc_incassi where itprofilo = ? and pt_stato = 'D'",
                "Select count(*) from clifor where itprofilo = ? and antipcon = 'N' and no_stato = 'D'"};
        SQLiteDatabase sdb = database(context, db);
        for (String q : checks) {
            Cursor c = null;
            try {
                c = sdb.rawQuery(q, new String[]{id});
                if (c.moveToFirst() && c.getInt(0) > 0) return false;
            } catch (Exception e) {
                Log.e(TAG, "pending check: " + e.getMessage());
            } finally {
                if (c != null) c.close();
            }
        }
        return true;
    }

    /**
     * Removes every row of profile id from the tables that hold profile data, and its
     * preferences. When it was the active profile, no profile stays active.
     */
    public static void callDeleteProfilo(Context context, DatabaseHelper db, String id) {
        if (id == null || id.isEmpty()) return;
        DatabaseHelper dbh = helper(context, db);
        Tabella[] tabelle = {dbh.getCliforTable(), dbh.getArticoliTable(), dbh.getDesdiveTable(), dbh.getContattiTable(),
                dbh.getListiniTable(), dbh.getDocLocaliTable(), dbh.getCloudCauTable(), dbh.getPartiteTable(),
                dbh.getUltcostiTable(), dbh.getAhcStoDocTable(), dbh.getStatisticheTable(), dbh.getArtCarrTable(),
                dbh.getIncassiTable(), dbh.getLottiArtTable(), dbh.getNazioniTable(), dbh.getPagamentiTable(),
                dbh.getCategoriaCatalogo(), dbh.getAssociazioni(), dbh.getMod_incassoTable(), dbh.getValuteTable(),
                dbh.getBanksTable(), dbh.getDoc_signTable(), dbh.getZoneTable(), dbh.getCommesseAttivitaTable(),
                dbh.getCloudcau_dettTable(), dbh.getTipi_attivitaTable(), dbh.getModelli_rispostaTable(),
                dbh.getLeadTable(), dbh.getCategorieTable(), dbh.getPortiTable(), dbh.getVatOperazioniIvaTable(),
                dbh.getSpedizioni()};
        for (Tabella t : tabelle) {
            try {
                dbh.deleteAll(t, id);
            } catch (Exception e) {
                Log.e(TAG, "delete " + t.getTableName() + ": " + e.getMessage());
            }
        }
        try {
            dbh.delete(dbh.getProfiliTable(), "_id = ?", new String[]{id}, null);
        } catch (Exception e) {
            Log.e(TAG, "delete profile: " + e.getMessage());
        }
        if (context == null) return;
        SharedPreferences.Editor ed = prefs(context).edit();
        for (String[] p : PROFILE_PREFS) ed.remove(p[0] + id);
        for (String k : MODULE_KEYS) ed.remove(k + id);
        ed.remove(KEYMODVERSIONE + id);
        ed.remove(PREF_BLOCKED + id);
        if (id.equals(getPreferenceSel(context, "_id"))) {
            ed.remove("_id");
            ed.remove(KEYMODVERSIONE);
        }
        ed.apply();
    }

    /**
     * Enables a profile from user and password only (login dialog): server and company are the
     * ones last used on this device, the exercise is the current year. The device is signed in
     * first; module flags and settings follow in the background.
     */
    public static boolean createSimplifiedProfile(String user, String pwd, Context context, DatabaseHelper db,
                                                  Dialog dialog) {
        if (context == null || user == null || user.trim().isEmpty() || pwd == null || pwd.isEmpty()) return false;
        String serverurl = getPreferenceSel(context, "serverurl");
        if (serverurl == null || serverurl.isEmpty()) serverurl = BuildConfig.url_demo;
        String azienda = getPreferenceSel(context, "azienda");
        if (azienda == null) azienda = "";
        String esercizio = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        String id = getIDProfilo(context);
        boolean nuovo = id.isEmpty();
        if (nuovo) id = getMaxIdprofilo(context, db);

        Record params = new Record();
        params.put("_id", id);
        params.put("profilename", user.trim());
        params.put("serverurl", serverurl);
        params.put("utente", user.trim());
        params.put("password", pwd);
        params.put("azienda", azienda);
        params.put("esercizio", esercizio);

        if (!checkConnection(context) || !regIdDevice(context, id, db, params)) return false;
        if (!saveProfile(context, db, id, user.trim(), serverurl, user.trim(), pwd, azienda, esercizio, "", "",
                "S", true, nuovo)) return false;
        scaricaInBackground(context, params, db);
        return true;
    }

    /**
     * Creates and enables the demo profile on the demo server.
     */
    public static void creaProfiloDemo(Context context, DatabaseHelper db) {
        if (context == null) return;
        String id = getMaxIdprofilo(context, db);
        String esercizio = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        if (!saveProfile(context, db, id, "DEMO", BuildConfig.url_demo, "demo", "demo", "DEMO", esercizio,
                "", "", "S", true, true)) return;
        final Record params = getProfilePreferences(context);
        aggiornaInterfaccia(context);
        new Thread(() -> {
            if (regIdDevice(context, id, db, params)) firstCheckModules(context, params, db, false, false, true, null, null);
        }).start();
    }

    private static void scaricaInBackground(final Context context, final Record params, final DatabaseHelper db) {
        new Thread(() -> firstCheckModules(context, params, db, false, false, true, null, null)).start();
    }

    /**
     * Refreshes title, blocking state and main menu of the activity for the profile now active.
     */
    private static void aggiornaInterfaccia(final Context context) {
        if (!(context instanceof main_activity)) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                main_activity activity = (main_activity) context;
                if (activity.isFinishing()) return;
                activity.setTopBarTitle(getPreferenceSel(activity, "profilename"));
                activity.updateUserBlocking();
                Fragment f = activity.getSupportFragmentManager().findFragmentByTag("NaviFragment");
                if (f instanceof NaviFragment && f.isAdded() && f.getView() != null) {
                    ((NaviFragment) f).addModules();
                }
            } catch (Exception e) {
                Log.e(TAG, "refresh: " + e.getMessage());
            }
        });
    }

    /*
     * DISPOSITIVO E MODULI
     */

    /**
     * True when the device has a connected network.
     */
    public static boolean checkConnection(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * The id this device signs in with: the Android id, or a random one kept in the preferences.
     */
    private static String getIdDevice(Context context) {
        String id = getPreferenceSel(context, PREF_IDDEVICE);
        if (id != null && !id.isEmpty()) return id;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            id = null;
        }
        if (id == null || id.isEmpty()) id = UUID.randomUUID().toString();
        setPreference(context, PREF_IDDEVICE, id);
        return id;
    }

    private static void setUserBlocked(Context context, String idProfilo, boolean blocked) {
        prefs(context).edit().putBoolean(PREF_BLOCKED + idProfilo, blocked).commit();
    }

    /**
     * Calls {serverurl}/servlet/{page} with the credentials of profilo plus the given name/value
     * pairs ("&Name=", value). Returns the body, or null on a connection error or an answer other
     * than 2xx (a refused login is 401).
     */
    private static String chiamaServer(Record profilo, String pagina, String... parametri) {
        String serverurl = profilo.get("serverurl");
        if (serverurl.isEmpty()) return null;
        HttpGet httpGet = null;
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            StringBuilder url = new StringBuilder(serverurl).append("/servlet/").append(pagina)
                    .append(getHttpParameterFormatted("?Ute=", profilo.get("utente")))
                    .append(getHttpParameterFormatted("&Pwd=", profilo.get("password")))
                    .append(getHttpParameterFormatted("&CodAzi=", profilo.get("azienda")));
            for (int i = 0; i + 1 < parametri.length; i += 2) {
                url.append(getHttpParameterFormatted(parametri[i], parametri[i + 1]));
            }
            httpGet = new HttpGet(url.toString());
            httpGet.setConfig(RequestConfig.custom()
                    .setConnectTimeout(Timeout.ofSeconds(TIME_OUT_CONN))
                    .setResponseTimeout(Timeout.ofSeconds(TIME_OUT_DATA))
                    .build());
            method = httpGet;
            return client.execute(httpGet, response -> {
                int status = response.getCode();
                if (status < 200 || status >= 300) return null;
                HttpEntity entity = response.getEntity();
                return entity != null ? EntityUtils.toString(entity, ENCODING_UP) : "";
            });
        } catch (Exception e) {
            Log.e(TAG, pagina + ": " + e.getMessage());
            return null;
        } finally {
            if (method == httpGet) method = null;
        }
    }

    /**
     * The ITEM records of an XML answer, read by GenericXMLParser in AR mode (tags lower case,
     * values URL-decoded).
     */
    private static ArrayList<Record> leggiXml(String xml) {
        GenericXMLParser handler = new GenericXMLParser(null, "AR", 2, false, false, null, null, null, null, null);
        if (xml == null || xml.trim().isEmpty()) return handler.getTotalParsed();
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
        } catch (Exception e) {
            Log.e(TAG, "xml: " + e.getMessage());
        }
        return handler.getTotalParsed();
    }

    /**
     * Signs the device in with the company server for profile idProfilo, using the connection
     * data in params (serverurl, utente, password, azienda). OK stores the user as not blocked
     * and returns true; BLOCKED stores it as blocked and returns false. Any other outcome (wrong
     * login, no connection) returns false and leaves the stored state as it was.
     */
    public static boolean regIdDevice(Context context, String idProfilo, DatabaseHelper db, Record params) {
        if (context == null || params == null || idProfilo == null || idProfilo.isEmpty()) return false;
        String answer = chiamaServer(params, "regiddevice", "&IdDevice=", getIdDevice(context),
                "&NomDev=", Build.MODEL);
        return esitoDispositivo(context, idProfilo, answer);
    }

    private static boolean esitoDispositivo(Context context, String idProfilo, String answer) {
        if (answer == null) return false;
        String a = answer.trim().toUpperCase(Locale.ROOT);
        if (a.startsWith(RESPONSESINCROOK)) {
            setUserBlocked(context, idProfilo, false);
            return true;
        }
        if (a.startsWith("BLOCKED")) {
            setUserBlocked(context, idProfilo, true);
        }
        return false;
    }

    /**
     * Checks this device with the server for the active profile before web-service work. A
     * device the server does not know yet is signed in.
     */
    public static boolean checkDevice(Context context) {
        if (context == null) return false;
        Record profilo = getProfilePreferences(context);
        String id = profilo.get("_id");
        if (id.isEmpty()) return false;
        String answer = chiamaServer(profilo, "checkdevice", "&IdDevice=", getIdDevice(context));
        if (answer != null && answer.trim().equalsIgnoreCase("NOTREG")) {
            return regIdDevice(context, id, null, profilo);
        }
        return esitoDispositivo(context, id, answer);
    }

    /**
     * Module flags of profile idProfilo, "S" or "N" for every module key; a module never
     * received from the server counts as not active.
     */
    public static Record getActiveModules(Context parent_cntxt, String idProfilo) {
        Record modules = new Record();
        for (String k : MODULE_KEYS) {
            String v = idProfilo != null && !idProfilo.isEmpty() ? getPreferenceSel(parent_cntxt, k + idProfilo) : null;
            modules.put(k, v != null && !v.isEmpty() ? v : MODULEACTIVENO);
        }
        return modules;
    }

    public static boolean isCloudVersionGreaterThanOrEqualsTo(double critical_version, Context parent_cntxt) {
        return getDoubleFromString(getPreferenceSel(parent_cntxt, KEYMODVERSIONE)) >= critical_version;
    }

    public static boolean isCloudVersionLowerThan(double critical_version, Context parent_cntxt) {
        return getDoubleFromString(getPreferenceSel(parent_cntxt, KEYMODVERSIONE)) < critical_version;
    }

    /**
     * Refreshes from the server the modules of the active profile and, unless soloModuli, its
     * settings, causali and statistic headers.
     */
    public static void checkModules(Context context, Record rec, DatabaseHelper db, boolean soloModuli) {
        if (context == null || rec == null) return;
        String id = rec.get("_id");
        if (id.isEmpty()) id = getIDProfilo(context);
        scaricaModuli(context, rec, id, db, soloModuli);
    }

    /**
     * First download after a profile is enabled (params holds its connection data): as
     * checkModules, then on the main thread closes dialog (chiudiDialog), refreshes title and
     * menu (aggiornaMenu) and reports to handler.
     */
    public static void firstCheckModules(Context context, Record params, DatabaseHelper db, boolean soloModuli,
                                         boolean chiudiDialog, boolean aggiornaMenu,
                                         final DialogFragment dialog, final ExecuteParseHandler handler) {
        if (context == null || params == null) return;
        String id = params.get("_id");
        if (id.isEmpty()) id = getIDProfilo(context);
        final boolean ok = scaricaModuli(context, params, id, db, soloModuli);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (chiudiDialog && dialog != null) {
                try {
                    dialog.dismissAllowingStateLoss();
                } catch (Exception e) {
                    Log.e(TAG, "dismiss: " + e.getMessage());
                }
            }
            if (handler != null) handler.exec(ok ? STATUSOK : RESPONSESINCROKO, "");
        });
        if (aggiornaMenu) aggiornaInterfaccia(context);
    }

    /**
     * getmodules -> module flags and cloud version of the profile (the version also as the
     * current one); then getsettings -> preferences, getcloudcau / getcloudcaudett -> causali,
     * getstodoc -> statistic headers. Stops at the first page that does not answer. True when
     * the module flags arrived.
     */
    private static boolean scaricaModuli(Context context, Record profilo, String id, DatabaseHelper db,
                                         boolean soloModuli) {
        if (id == null || id.isEmpty()) return false;
        String xml = chiamaServer(profilo, "getmodules", "&IdDevice=", getIdDevice(context));
        if (xml == null) return false;
        ArrayList<Record> items = leggiXml(xml);
        if (items.isEmpty()) return false;
        SharedPreferences.Editor ed = prefs(context).edit();
        for (Map.Entry<String, String> e : items.get(0).entrySet()) {
            if (e.getKey().equalsIgnoreCase("root")) continue;
            ed.putString(e.getKey() + id, e.getValue());
            if (e.getKey().equals(KEYMODVERSIONE)) ed.putString(KEYMODVERSIONE, e.getValue());
        }
        ed.apply();
        if (soloModuli) return true;

        xml = chiamaServer(profilo, "getsettings");
        if (xml == null) return true;
        items = leggiXml(xml);
        if (!items.isEmpty()) {
            SharedPreferences.Editor es = prefs(context).edit();
            for (Map.Entry<String, String> e : items.get(0).entrySet()) {
                if (!e.getKey().equalsIgnoreCase("root")) es.putString(e.getKey(), e.getValue());
            }
            es.apply();
        }
        DatabaseHelper dbh = helper(context, db);
        String codese = profilo.get("esercizio");
        xml = chiamaServer(profilo, "getcloudcau", "&CodEse=", codese);
        if (xml == null) return true;
        scriviTabella(dbh, dbh.getCloudCauTable(), leggiXml(xml), id, true);
        xml = chiamaServer(profilo, "getcloudcaudett", "&CodEse=", codese);
        if (xml == null) return true;
        scriviTabella(dbh, dbh.getCloudcau_dettTable(), leggiXml(xml), id, false);
        xml = chiamaServer(profilo, "getstodoc");
        if (xml == null) return true;
        scriviTabella(dbh, dbh.getAhcStoDocTable(), leggiXml(xml), id, false);
        return true;
    }

    /**
     * Replaces the rows of profile id in tab with records, in one transaction. For cloudcau the
     * local document counter iddocdev never goes back.
     */
    private static void scriviTabella(DatabaseHelper dbh, Tabella tab, ArrayList<Record> records, String id,
                                      boolean contatori) {
        SQLiteDatabase sdb = dbh.getWritableDatabase();
        HashMap<String, Double> iddocdev = new HashMap<>();
        if (contatori) {
            Cursor c = null;
            try {
                c = sdb.rawQuery("Select idcodcau, iddocdev from cloudcau where itprofilo = ?", new String[]{id});
                while (c.moveToNext()) iddocdev.put(c.getString(0), fromStringToDouble(c.getString(1)));
            } finally {
                if (c != null) c.close();
            }
        }
        sdb.beginTransaction();
        try {
            dbh.deleteAll(tab, id);
            for (Record r : records) {
                Double locale = iddocdev.get(r.get("idcodcau"));
                if (locale != null && locale > fromStringToDouble(r.get("iddocdev"))) {
                    r.put("iddocdev", String.valueOf(locale.intValue()));
                }
                dbh.inserisciRecord(r, tab, 2, id);
            }
            sdb.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, tab.getTableName() + ": " + e.getMessage());
        } finally {
            sdb.endTransaction();
        }
    }

    /*
     * PREZZI E RIGHE DOCUMENTO
     */

    /**
     * Quantity of base units (arunmis1) in one unit um. "/" means one base unit is 1/moltip of
     * the other unit, "*" that it is moltip of it: with arunmis2 PZ, "*" and 12 one PZ is 1/12.
     */
    private static double fattoreUm(String um, String arunmis1, String arunmis2, String caunimis, double armoltip,
                                    String aroperat, double camoltip, String caoperat) {
        if (um == null || um.isEmpty() || um.equalsIgnoreCase(arunmis1)) return 1;
        if (um.equalsIgnoreCase(arunmis2) && armoltip != 0) return "/".equals(aroperat) ? armoltip : 1 / armoltip;
        if (um.equalsIgnoreCase(caunimis) && camoltip != 0) return "/".equals(caoperat) ? camoltip : 1 / camoltip;
        return 1;
    }

    /**
     * Prices one line through the price lists (CalPrzLis): the latest price of the account when
     * ultprz, falling back to the lists when there is none.
     *
     * @param chiavi   the key condition from buildReplace
     * @param unmis    the unit the line is entered in
     * @param qta      the quantity in that unit
     * @param data     the document date as getDataForQuery gives it
     * @param codlis   the list of the document (head or base list)
     * @param appgen   the application type of the lists, R or E
     * @param asslis   the lists associated to the account, "#^code^priority;" each
     * @param aliquota the VAT rate of the line, used for the tax and for VAT-inclusive lists
     * @param codval   the document currency; only lists in it (or valid for any) apply
     */
    public static PriceResult calcolaPrezziSconti(String chiavi, String unmis, String qta, String data, String codlis,
                                                  String appgen, String asslis, String aliquota, boolean ultprz,
                                                  Record rec, String cacodice, String tipcon, String codcon,
                                                  DatabaseHelper db, String arprezum, String arunmis1, String arunmis2,
                                                  String caunimis, String armoltip, String aroperat, String camoltip,
                                                  String caoperat, String codart, String periva, String codval) {
        return calcolaPrezzi(chiavi, unmis, qta, data, codlis, appgen, asslis, aliquota, ultprz, rec, tipcon, codcon,
                db, arprezum, arunmis1, arunmis2, caunimis, armoltip, aroperat, camoltip, caoperat, codart, periva,
                codval, null, false, null, null);
    }

    public static PriceResult calcolaPrezziSconti(String chiavi, String unmis, String qta, String data, String codlis,
                                                  String appgen, String asslis, String aliquota, boolean ultprz,
                                                  Record rec, String cacodice, String tipcon, String codcon,
                                                  DatabaseHelper db, String arprezum, String arunmis1, String arunmis2,
                                                  String caunimis, String armoltip, String aroperat, String camoltip,
                                                  String caoperat, String codart, String periva, String codval,
                                                  CustomKey customKey) {
        return calcolaPrezzi(chiavi, unmis, qta, data, codlis, appgen, asslis, aliquota, ultprz, rec, tipcon, codcon,
                db, arprezum, arunmis1, arunmis2, caunimis, armoltip, aroperat, camoltip, caoperat, codart, periva,
                codval, customKey, customKey == CustomKey.GERFRIO_KEY && !ultprz, null, null);
    }

    public static PriceResult calcolaPrezziSconti(String chiavi, String unmis, String qta, String data, String codlis,
                                                  String appgen, String asslis, String aliquota, boolean ultprz,
                                                  Record rec, String cacodice, String tipcon, String codcon,
                                                  DatabaseHelper db, String arprezum, String arunmis1, String arunmis2,
                                                  String caunimis, String armoltip, String aroperat, String camoltip,
                                                  String caoperat, String codart, String periva, String codval,
                                                  CustomKey customKey, DocumentHeaderModel head) {
        return calcolaPrezzi(chiavi, unmis, qta, data, codlis, appgen, asslis, aliquota, ultprz, rec, tipcon, codcon,
                db, arprezum, arunmis1, arunmis2, caunimis, armoltip, aroperat, camoltip, caoperat, codart, periva,
                codval, customKey, customKey == CustomKey.GERFRIO_KEY && !ultprz, head, null);
    }

    public static PriceResult calcolaPrezziSconti(String chiavi, String unmis, String qta, String data, String codlis,
                                                  String appgen, String asslis, String aliquota, boolean ultprz,
                                                  Record rec, String cacodice, String tipcon, String codcon,
                                                  DatabaseHelper db, String arprezum, String arunmis1, String arunmis2,
                                                  String caunimis, String armoltip, String aroperat, String camoltip,
                                                  String caoperat, String codart, String periva, String codval,
                                                  CustomKey customKey, DocumentHeaderModel head, ItemModel item) {
        return calcolaPrezzi(chiavi, unmis, qta, data, codlis, appgen, asslis, aliquota, ultprz, rec, tipcon, codcon,
                db, arprezum, arunmis1, arunmis2, caunimis, armoltip, aroperat, camoltip, caoperat, codart, periva,
                codval, customKey, customKey == CustomKey.GERFRIO_KEY && !ultprz, head, item);
    }

    /**
     * As the other overloads; gerfrio says whether the customer's maximum discount (GERFRIO)
     * applies.
     */
    public static PriceResult calcolaPrezziSconti(String chiavi, String unmis, String qta, String data, String codlis,
                                                  String appgen, String asslis, String aliquota, boolean ultprz,
                                                  Record rec, String cacodice, String tipcon, String codcon,
                                                  DatabaseHelper db, String arprezum, String arunmis1, String arunmis2,
                                                  String caunimis, String armoltip, String aroperat, String camoltip,
                                                  String caoperat, String codart, String periva, String codval,
                                                  boolean gerfrio, DocumentHeaderModel head, ItemModel item) {
        return calcolaPrezzi(chiavi, unmis, qta, data, codlis, appgen, asslis, aliquota, ultprz, rec, tipcon, codcon,
                db, arprezum, arunmis1, arunmis2, caunimis, armoltip, aroperat, camoltip, caoperat, codart, periva,
                codval, gerfrio ? CustomKey.GERFRIO_KEY : null, gerfrio, head, item);
    }

    private static PriceResult calcolaPrezzi(String chiavi, String unmis, String qta, String data, String codlis,
                                             String appgen, String asslis, String aliquota, boolean ultprz, Record rec,
                                             String tipcon, String codcon, DatabaseHelper db, String arprezum,
                                             String arunmis1, String arunmis2, String caunimis, String armoltip,
                                             String aroperat, String camoltip, String caoperat, String codart,
                                             String periva, String codval, CustomKey customKey, boolean gerfrio,
                                             DocumentHeaderModel head, ItemModel item) {
        String itprofilo = rec != null ? rec.get("_id") : "";
        String umSel = unmis != null && !unmis.isEmpty() ? unmis : arunmis1;
        double qtaMov = fromStringToDouble(qta);
        double molt2 = fromStringToDouble(armoltip);
        if (item != null && fromStringToDouble(item.getArmoltim()) > 0) molt2 = fromStringToDouble(item.getArmoltim());
        double moltCa = fromStringToDouble(camoltip);
        double fSel = fattoreUm(umSel, arunmis1, arunmis2, caunimis, molt2, aroperat, moltCa, caoperat);
        double f2 = fattoreUm(arunmis2, arunmis1, arunmis2, caunimis, molt2, aroperat, moltCa, caoperat);
        double fCa = fattoreUm(caunimis, arunmis1, arunmis2, caunimis, molt2, aroperat, moltCa, caoperat);
        String iva = aliquota != null && !aliquota.trim().isEmpty() ? aliquota : periva;

        CalPrzLis calc = prezzoDaListini(chiavi, umSel, qtaMov, data, codlis, appgen, asslis, ultprz, itprofilo,
                tipcon, codcon, db, arprezum, arunmis1, arunmis2, caunimis, fSel, f2, fCa, codart, iva, codval,
                customKey);
        boolean trovatoUltimo = ultprz && calc.isLatestPriceFound();
        if (ultprz && !trovatoUltimo) {
            calc = prezzoDaListini(chiavi, umSel, qtaMov, data, codlis, appgen, asslis, false, itprofilo, tipcon,
                    codcon, db, arprezum, arunmis1, arunmis2, caunimis, fSel, f2, fCa, codart, iva, codval, customKey);
        }

        // price and minimum price are per list unit: brought to the unit of the line
        double prezzo = calc.getPrice();
        double minimo = calc.getMinPrice();
        String umListino = calc.getDlunimis();
        if (umListino != null && !umListino.isEmpty() && !umListino.equalsIgnoreCase(umSel)) {
            double fDl = fattoreUm(umListino, arunmis1, arunmis2, caunimis, molt2, aroperat, moltCa, caoperat);
            if (fDl != 0) {
                prezzo = prezzo * fSel / fDl;
                minimo = minimo * fSel / fDl;
            }
        }
        prezzo = round(prezzo, 5);
        minimo = round(minimo, 5);

        double sc1 = calc.getDiscount1();
        double limite = minimo;
        if (gerfrio && calc.isGerfrio_maxDiscountApplicable() && head != null && prezzo != 0) {
            // the customer's maximum discount, unless it takes the price under the minimum
            double maxSconto = fromStringToDouble(head.getCustomerMaxDiscount());
            if (minimo != 0 && maxSconto != 0) {
                if (prezzo * (1 + maxSconto / 100) >= minimo) {
                    sc1 = maxSconto;
                    limite = prezzo * (1 + maxSconto / 100);
                } else {
                    sc1 = (minimo / prezzo - 1) * 100;
                }
            }
        }
        double[] tot = ricalcolaTotRiga(prezzo, sc1, calc.getDiscount2(), calc.getDiscount3(), calc.getDiscount4(),
                fromStringToDouble(iva), qtaMov, 0);

        PriceResult result = new PriceResult();
        result.putPrezzo(prezzo);
        result.putSconto1(sc1);
        result.putSconto2(calc.getDiscount2());
        result.putSconto3(calc.getDiscount3());
        result.putSconto4(calc.getDiscount4());
        result.putTotriga(tot[0]);
        result.putImpiva(tot[1]);
        result.putCodlis(calc.getCodlis() != null ? calc.getCodlis() : "");
        result.putLissco(calc.getLissco() != null ? calc.getLissco() : "");
        result.putContra(calc.getContra() != null ? calc.getContra() : "");
        result.putDeslis(calc.getDeslis() != null ? calc.getDeslis() : "");
        result.setUnmis(umSel);
        result.setLeastPrice(trovatoUltimo);
        if (ultprz) result.setLatestPriceFound(trovatoUltimo);
        result.setGerfrioPriceLowerLimit(limite);
        result.setListPrice(calc.getListPriceValue());
        result.setPriceListID(calc.getPriceListID());
        result.setDiscountsListID(calc.getDiscountsListID());
        return result;
    }

    private static CalPrzLis prezzoDaListini(String chiavi, String umSel, double qtaMov, String data, String codlis,
                                             String appgen, String asslis, boolean ultprz, String itprofilo,
                                             String tipcon, String codcon, DatabaseHelper db, String arprezum,
                                             String arunmis1, String arunmis2, String caunimis, double fSel,
                                             double f2, double fCa, String codart, String iva, String codval,
                                             CustomKey customKey) {
        CalPrzLis calc = new CalPrzLis();
        calc.setCustomKey(customKey);
        calc.setSearchAlwaysForListPrice(customKey == CustomKey.BRHEMA_KEY);
        // quantity bands are checked on the quantity in each list's unit; no quantity counts as 1
        String qtaListino = String.valueOf(qtaMov > 0 ? qtaMov : 1);
        calc.calculatePrice(tipcon, codcon, codart, appgen != null ? appgen : "", arprezum, itprofilo, umSel,
                arunmis1, arunmis2, caunimis, fSel, f2 != 0 ? fSel / f2 : 1, fCa != 0 ? fSel / fCa : 1, qtaListino,
                codlis, data, chiavi != null && !chiavi.isEmpty() ? chiavi : buildReplace(null, null, null),
                asslis != null ? asslis : "", db,
                ultprz, iva, codval);
        return calc;
    }

    /**
     * The key condition on a price list row: each list names the keys it needs in key_list and
     * their values in key_value ("NAME^value;"). Every key of the item and of the account clears
     * its name when the row has the same value; the expression is '' when nothing is left.
     */
    public static String buildReplace(String[] chiaviArticolo, Context context) {
        return buildReplace(chiaviArticolo, null, context);
    }

    public static String buildReplace(String[] chiaviArticolo, String[] chiaviConto, Context context) {
        StringBuilder expr = new StringBuilder("key_list");
        ArrayList<String> chiavi = new ArrayList<>();
        if (chiaviConto != null) chiavi.addAll(Arrays.asList(chiaviConto));
        if (chiaviArticolo != null) chiavi.addAll(Arrays.asList(chiaviArticolo));
        for (String chiave : chiavi) {
            String k = chiave != null ? chiave.trim() : "";
            if (k.endsWith(";")) k = k.substring(0, k.length() - 1);
            if (!k.contains("^")) continue;
            String nome = k.substring(0, k.indexOf('^')).replace("'", "''");
            String coppia = (k + ";").replace("'", "''");
            expr.insert(0, "replace(").append(",'").append(nome).append("',CASE replace(key_value,'")
                    .append(coppia).append("','') WHEN key_value THEN '").append(nome).append("' ELSE '' END )");
        }
        return "replace(" + expr + ",';','')";
    }

    /**
     * The discount as text, made negative when the causale allows no increases.
     */
    public static String manageSconti(double sconto, boolean noMaggiorazioni) {
        return String.valueOf(noMaggiorazioni && sconto != 0 ? -Math.abs(sconto) : sconto);
    }

    /**
     * Line total and its tax: price with the five chained discounts (signed percentages, -10
     * lowers by 10%) times quantity, and that total times the VAT rate.
     */
    public static double[] ricalcolaTotRiga(double prezzo, double sc1, double sc2, double sc3, double sc4,
                                            double periva, double qta, double sc5) {
        double totale = prezzo * (1 + sc1 / 100) * (1 + sc2 / 100) * (1 + sc3 / 100) * (1 + sc4 / 100)
                * (1 + sc5 / 100) * qta;
        return new double[]{totale, ricalcolaImpiva(totale, periva)};
    }

    public static double ricalcolaImpiva(double totriga, double periva) {
        return totriga * periva / 100;
    }

    /**
     * The line total as text from the values typed in the line dialog.
     */
    public static String calcolaTotaleRiga(String prezzo, String sc1, String sc2, String sc3, String sc4, String qta,
                                           EditText ed1, EditText ed2, EditText ed3, EditText ed4,
                                           TextWatcher watcher) {
        return calcolaTotaleRiga(prezzo, sc1, sc2, sc3, sc4, "0", qta, ed1, ed2, ed3, ed4, null, watcher);
    }

    public static String calcolaTotaleRiga(String prezzo, String sc1, String sc2, String sc3, String sc4, String sc5,
                                           String qta, EditText ed1, EditText ed2, EditText ed3, EditText ed4,
                                           EditText ed5, TextWatcher watcher) {
        double[] tot = ricalcolaTotRiga(fromStringToDouble(prezzo), fromStringToDouble(sc1), fromStringToDouble(sc2),
                fromStringToDouble(sc3), fromStringToDouble(sc4), 0, fromStringToDouble(qta), fromStringToDouble(sc5));
        return String.valueOf(round(tot[0], 5));
    }

    /**
     * Number of packages for qta of item cacodice in unit um: pieces per package of that unit
     * (arpezco1, arpezco2, capezcon), rounded up; "0" when the unit has none.
     */
    public static String calcolaColli(DatabaseHelper db, String cacodice, String um, String qta, String itprofilo) {
        if (db == null || um == null) return "0";
        Cursor c = null;
        try {
            c = db.getWritableDatabase().rawQuery("Select arunmis1, arunmis2, caunimis, arpezco1, arpezco2, capezcon "
                    + "from art_icol where cacodice = ? and itprofilo = ?", new String[]{nn(cacodice), nn(itprofilo)});
            if (!c.moveToFirst()) return "0";
            double pezzi = 0;
            if (c.getString(0) != null && um.endsWith(c.getString(0))) pezzi = fromStringToDouble(c.getString(3));
            if (pezzi == 0 && c.getString(1) != null && um.endsWith(c.getString(1))) pezzi = fromStringToDouble(c.getString(4));
            if (pezzi == 0 && c.getString(2) != null && um.endsWith(c.getString(2))) pezzi = fromStringToDouble(c.getString(5));
            if (pezzi == 0) return "0";
            return String.valueOf((int) Math.ceil(fromStringToDouble(qta) / pezzi));
        } catch (Exception e) {
            Log.e(TAG, "packages: " + e.getMessage());
            return "0";
        } finally {
            if (c != null) c.close();
        }
    }

    private static String nn(String s) {
        return s != null ? s : "";
    }

    /**
     * Total of the documents of an account not yet sent (states B and D), taken off its credit.
     */
    public static double calcToTDocNonInv(String tipcon, String codcon, DatabaseHelper db, String itprofilo) {
        if (db == null) return 0;
        Cursor c = null;
        try {
            c = db.getWritableDatabase().rawQuery("Select SUM(CAST(totriga AS REAL)) from doc_local where adtipcon = ? "
                    + "and adcodcon = ? and itprofilo = ? and ad_stato in ('B','D')",
                    new String[]{nn(tipcon), nn(codcon), nn(itprofilo)});
            return c.moveToFirst() ? c.getDouble(0) : 0;
        } catch (Exception e) {
            Log.e(TAG, "documents total: " + e.getMessage());
            return 0;
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * The quantity (or price) typed, as a number in text; def when empty or zero.
     */
    public static String getQuantityMoved(String qta, String def) {
        double value = fromStringToDouble(qta);
        return value == 0 ? def : String.valueOf(value);
    }

    public static String getQuantityMoved(TextView campo, String def) {
        return getQuantityMoved(campo != null ? campo.getText().toString() : null, def);
    }

    /**
     * True when any value exceeds limit in size.
     */
    public static boolean isOverLimit(List<Double> valori, double limite) {
        if (valori == null) return false;
        for (Double v : valori) {
            if (v != null && Math.abs(v) > limite) return true;
        }
        return false;
    }

    /**
     * Shows a calculated price in the line fields; the list description is deslis when given.
     */
    public static void setPriceResult(EditText prezzo, EditText sc1, EditText sc2, EditText sc3, EditText sc4,
                                      TextView totriga, TextView txDeslis, PriceResult price, String deslis) {
        if (price == null) return;
        if (prezzo != null) prezzo.setText(format(String.valueOf(price.getPrezzo()), getDigits("P")).trim());
        if (sc1 != null) sc1.setText(format(String.valueOf(price.getSconto1()), getDigits("S")).trim());
        if (sc2 != null) sc2.setText(format(String.valueOf(price.getSconto2()), getDigits("S")).trim());
        if (sc3 != null) sc3.setText(format(String.valueOf(price.getSconto3()), getDigits("S")).trim());
        if (sc4 != null) sc4.setText(format(String.valueOf(price.getSconto4()), getDigits("S")).trim());
        if (totriga != null) totriga.setText(format(String.valueOf(price.getTotriga()), getDigits("P")).trim());
        if (txDeslis != null) txDeslis.setText(deslis != null && !deslis.isEmpty() ? deslis : nn(price.getDeslis()));
    }

    /**
     * How a line is added, from what the user left in price and first discount: A asks first
     * (E both missing, P price missing, S discounts missing), N adds at once keeping the
     * calculated values (NE), the calculated price (NP), the calculated discounts (NS) or the
     * typed values (NN).
     */
    public static String checkIfCalcPrez(PriceResult price, String prezzo, String sconto1) {
        boolean noPrezzo = prezzo == null || prezzo.trim().isEmpty();
        boolean noSconto = sconto1 == null || sconto1.trim().isEmpty();
        if (noPrezzo && noSconto) return "AE";
        if (noPrezzo) return "AP";
        if (noSconto) return "AS";
        if (price == null) return "NN";
        boolean stessoPrezzo = round(fromStringToDouble(prezzo), getDigits("P")) == round(price.getPrezzo(), getDigits("P"));
        boolean stessoSconto = round(Math.abs(fromStringToDouble(sconto1)), getDigits("S"))
                == round(Math.abs(price.getSconto1()), getDigits("S"));
        if (stessoPrezzo && stessoSconto) return "NE";
        if (stessoPrezzo) return "NP";
        if (stessoSconto) return "NS";
        return "NN";
    }

    /**
     * The document line record (the keys NewDocFragment saves and DocumentRowModel.converter
     * reads).
     */
    public static Record createRecordAdd(double prezzo, double sc1, double sc2, double sc3, double sc4, double qta,
                                         double totriga, double impiva, double periva, String cacodice, String desart,
                                         String unmis, String codlis, String contra, String lissco, String deslis,
                                         String note, String flomag, String codiva, String codart, String codlot,
                                         String fllotart, double sc5, int colli, boolean ultprz, String accountVat,
                                         String accountVatPer, String codcom, String codatt, String tipatt,
                                         String artipart) {
        Record r = new Record();
        r.put("mvcodice", cacodice);
        r.put("adcodart", codart);
        r.put("mvdesart", desart);
        r.put("mvunimis", unmis);
        r.put("mvqtamov", String.valueOf(qta));
        r.put("mvprezzo", String.valueOf(prezzo));
        r.put("mvscont1", String.valueOf(sc1));
        r.put("mvscont2", String.valueOf(sc2));
        r.put("mvscont3", String.valueOf(sc3));
        r.put("mvscont4", String.valueOf(sc4));
        r.put("mvscont5", String.valueOf(sc5));
        r.put("adnetrig", String.valueOf(totriga));
        r.put("adimpiva", String.valueOf(impiva));
        r.put("adperiva", String.valueOf(periva));
        r.put("adcodlis", codlis);
        r.put("adcontra", contra);
        r.put("adscolis", lissco);
        r.put("addeslis", deslis);
        r.put("adnote_2", note);
        r.put("adflomag", flomag);
        r.put("adtipoma", "");
        r.put("adcodiva", codiva);
        r.put("adcodlot", codlot);
        r.put("adfllott", fllotart);
        r.put("adnumcol", String.valueOf(colli));
        r.put("least_price", ultprz ? "S" : "N");
        r.put("ancodiva", accountVat);
        r.put("ivperiva", accountVatPer);
        r.put("adivaese", accountVat);
        r.put("adperese", accountVatPer);
        r.put("adcodcom", codcom);
        r.put("adcodatt", codatt);
        r.put("adtipatt", tipatt);
        r.put("artipart", artipart);
        return r;
    }

    /**
     * A row of the item list of the multiple insertion, with the values set in its detail.
     */
    public static Record createRecordSearch(double prezzo, double sc1, double sc2, double sc3, double sc4, double qta,
                                            double totriga, double impiva, double periva, String cacodice,
                                            String desart, String unmis, String codlis, String contra, String lissco,
                                            String deslis, String note, String flomag, String saldo, String datasaldo,
                                            String codiva, String codart, double sc5, double colli, String categoria,
                                            double qtaOmaggio, String immagine, String accountVat,
                                            String accountVatPer) {
        Record r = new Record();
        r.put("cacodice", cacodice);
        r.put("arcodart", codart);
        r.put("cadesart", desart);
        r.put("arunmis1", unmis);
        r.put("adqtamov", String.valueOf(qta));
        r.put("qta_gifted", String.valueOf(qtaOmaggio));
        r.put("mvprezzo", String.valueOf(prezzo));
        r.put("mvscont1", String.valueOf(sc1));
        r.put("mvscont2", String.valueOf(sc2));
        r.put("mvscont3", String.valueOf(sc3));
        r.put("mvscont4", String.valueOf(sc4));
        r.put("mvscont5", String.valueOf(sc5));
        r.put("adnetrig", String.valueOf(totriga));
        r.put("adimpiva", String.valueOf(impiva));
        r.put("arperiva", String.valueOf(periva));
        r.put("adcodlis", codlis);
        r.put("adcontra", contra);
        r.put("adscolis", lissco);
        r.put("addeslis", deslis);
        r.put("ardessup", note);
        r.put("adflomag", flomag);
        r.put("saldo", saldo);
        r.put("datasaldo", datasaldo);
        r.put("arcodiva", codiva);
        r.put("adcodiva", codiva);
        r.put("adnumcol", colli == Math.rint(colli) ? String.valueOf((long) colli) : String.valueOf(colli));
        r.put("accatego", categoria);
        r.put("ahimgart", immagine);
        r.put("adivaese", accountVat);
        r.put("adperese", accountVatPer);
        return r;
    }

    /**
     * Appends a line to the list.
     */
    public static void addRecordList(Record rec, ArrayList<Record> list) {
        if (list != null && rec != null) list.add(rec);
    }

    /**
     * Puts rec at position: the keys it sets replace the old row's, the others are kept (the
     * list's own display fields). A position outside the list appends.
     */
    public static void addRecordList(int position, Record rec, ArrayList<Record> list) {
        if (list == null || rec == null) return;
        if (position < 0 || position >= list.size()) {
            list.add(rec);
            return;
        }
        Record old = list.get(position);
        if (old != null) {
            for (Map.Entry<String, String> e : old.entrySet()) {
                if (!rec.containsKey(e.getKey())) rec.put(e.getKey(), e.getValue());
            }
        }
        list.set(position, rec);
    }

    /**
     * Application type of the lists (R or E): the profile's causali, else the settings.
     */
    public static String checkAppGen(Context context, DatabaseHelper db, String itprofilo) {
        String appgen = null;
        Cursor c = null;
        try {
            c = database(context, db).rawQuery("Select idappgen from cloudcau where itprofilo = ? "
                    + "and coalesce(idappgen,'') <> ''", new String[]{nn(itprofilo)});
            if (c.moveToFirst()) appgen = c.getString(0);
        } catch (Exception e) {
            Log.e(TAG, "appgen: " + e.getMessage());
        } finally {
            if (c != null) c.close();
        }
        if (appgen == null) appgen = getPreferenceSel(context, "idappgen");
        return appgen != null ? appgen : "";
    }

    /**
     * Next document number of a causale: one past the stored counter and past every number
     * already on the device for that exercise.
     */
    public static int calcNextProgCau(Context context, DatabaseHelper db, String codcau, String cladoc,
                                      String codese, String itprofilo) {
        int max = 0;
        SQLiteDatabase sdb = database(context, db);
        Cursor c = null;
        try {
            c = sdb.rawQuery("Select MAX(CAST(iddocdev AS INTEGER)) from cloudcau where idcodcau = ? and idcladoc = ? "
                    + "and itprofilo = ?", new String[]{nn(codcau), nn(cladoc), nn(itprofilo)});
            if (c.moveToFirst()) max = c.getInt(0);
            c.close();
            c = sdb.rawQuery("Select MAX(CAST(addocdev AS INTEGER)) from doc_local where adcodcau = ? and adcodese = ? "
                    + "and itprofilo = ?", new String[]{nn(codcau), nn(codese), nn(itprofilo)});
            if (c.moveToFirst()) max = Math.max(max, c.getInt(0));
        } catch (Exception e) {
            Log.e(TAG, "document number: " + e.getMessage());
        } finally {
            if (c != null) c.close();
        }
        return max + 1;
    }

    /**
     * A device document can still be edited or deleted while none of its rows has been sent
     * (state B, D or none).
     */
    public static boolean checkForDelete(String numdoc, String codcau, String codese, String itprofilo,
                                         DatabaseHelper db) {
        if (db == null) return false;
        Cursor c = null;
        try {
            c = db.getWritableDatabase().rawQuery("Select ad_stato from doc_local where addocdev = ? and adcodcau = ? "
                    + "and adcodese = ? and itprofilo = ?", new String[]{nn(numdoc), nn(codcau), nn(codese), nn(itprofilo)});
            if (!c.moveToFirst()) return false;
            do {
                String stato = nn(c.getString(0));
                if (!stato.isEmpty() && !stato.equalsIgnoreCase("B") && !stato.equalsIgnoreCase("D")) return false;
            } while (c.moveToNext());
            return true;
        } catch (Exception e) {
            Log.e(TAG, "document state: " + e.getMessage());
            return false;
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * Footer of a device document, one row per VAT rate (the account's own rate when it has an
     * exemption code): net of the ordinary rows and tax of the taxed ones, both with the header
     * and payment discounts; plus the document-wide charges, deposit and times.
     */
    public static Cursor getDatiPiede(String tipdoc, String numdoc, String codese, String itprofilo, DatabaseHelper db,
                                      GiftType giftType, String accountVatCode) {
        String aliquota = accountVatCode != null && !accountVatCode.isEmpty() ? "adperese" : "adperiva";
        // gift rows are taxed when their type (or, without one, the document's) is taxable only
        String tassato = giftType == GiftType.TAXABLE_ONLY ? "adflomag <> 'N'" : "adflomag = 'I'";
        String sconti = "*(1+MAX(adscocl1)/100)*(1+MAX(adscocl2)/100)*(1+MAX(adscopag)/100)";
        String sql = "Select " + aliquota + " as adperiva, "
                + "SUM(CASE WHEN adflomag = 'N' THEN netriga ELSE 0 END)" + sconti + " as netriga, "
                + "SUM(CASE WHEN adflomag = 'N' OR " + tassato + " THEN adimpiva ELSE 0 END)" + sconti + " as adimpiva, "
                + "MAX(adspetra) as adspetra, MAX(adspeinc) as adspeinc, MAX(adivainc) as adivainc, "
                + "MAX(adaliinc) as adaliinc, MAX(adscocl1) as adscocl1, MAX(adscocl2) as adscocl2, "
                + "MAX(adscopag) as adscopag, MAX(adaccont) as adaccont, MAX(adintini) as adintini, "
                + "MAX(adintfin) as adintfin, MAX(adpauini) as adpauini, MAX(adpaufin) as adpaufin, "
                + "MAX(adintris) as adintris from doc_local "
                + "where addocdev = ? and adcodcau = ? and adcodese = ? and itprofilo = ? "
                + "group by " + aliquota + " order by " + aliquota;
        return db.execQuery(sql, new String[]{nn(numdoc), nn(tipdoc), nn(codese), nn(itprofilo)});
    }

    /**
     * Van stock moved on the device: per item and unit, the quantities of the device documents
     * (not rejected) signed by their causale (idflcasc + loads, - unloads).
     */
    public static Cursor getDatiInventario(DatabaseHelper db, String itprofilo) {
        String sql = "Select doc_local.adcodice as adcodart, MAX(coalesce(art_icol.ardesart, doc_local.addesart)) as ardesart, "
                + "doc_local.adunmis1 as adunmis1, "
                + "SUM(CASE cloudcau.idflcasc WHEN '+' THEN doc_local.adqtamov ELSE -1 * doc_local.adqtamov END) as adqtamov "
                + "from doc_local inner join cloudcau on doc_local.adcodcau = cloudcau.idcodcau "
                + "and doc_local.itprofilo = cloudcau.itprofilo "
                + "left outer join art_icol on doc_local.adcodice = art_icol.cacodice and doc_local.itprofilo = art_icol.itprofilo "
                + "where doc_local.itprofilo = ? and coalesce(cloudcau.idflcasc,'') <> '' "
                + "and doc_local.ad_stato in ('B','D','P','C') "
                + "group by doc_local.adcodice, doc_local.adunmis1 order by doc_local.adcodice";
        return db.execQuery(sql, new String[]{nn(itprofilo)});
    }

    /**
     * Prospects of the profile waiting to be sent (state D) with their addresses.
     */
    public static Cursor getNominativiDainv(Record rec, DatabaseHelper db) {
        String id = rec != null ? rec.get("_id") : "";
        String sql = "Select *, clifor.nocodcon as CLICODCON, clifor.noflgsed as CLINOFLGSED from clifor "
                + "LEFT OUTER JOIN des_dive ON clifor.ancodice = des_dive.ddcodice AND clifor.antipcon = des_dive.ddtipcon "
                + "AND clifor.notipnom = des_dive.notipnom AND des_dive.itprofilo = ? "
                + "WHERE clifor.antipcon = ? AND clifor.itprofilo = ? AND clifor.no_stato = ?";
        return db.execQuery(sql, new String[]{id, "N", id, "D"});
    }

    /*
     * FILTRI DELL'INSERIMENTO MULTIPLO
     * Each filter list holds Records with "codice", "descri" and "selected" ("S" when chosen).
     */

    /**
     * Loads brand, family, product group and category filter lists of the profile's items (in
     * the catalogue only its items), keeping what was chosen, and gives them to the fragment
     * tagged tipprove.
     */
    public static void creaArrayListSearch(ArrayList<Record> marchi, ArrayList<Record> famiglie,
                                           ArrayList<Record> gruppi, ArrayList<Record> categorie, String itprofilo,
                                           DatabaseHelper db, Context context, String tipprove, boolean catalogo) {
        ArrayList<Record> m = caricaFiltro(db, "arcodmar", "madescri", itprofilo, catalogo, marchi);
        ArrayList<Record> f = caricaFiltro(db, "arcodfam", "fadescri", itprofilo, catalogo, famiglie);
        ArrayList<Record> g = caricaFiltro(db, "argrumer", "gmdescri", itprofilo, catalogo, gruppi);
        ArrayList<Record> c = caricaFiltro(db, "arcatomo", "omdescri", itprofilo, catalogo, categorie);
        if (context instanceof FragmentActivity && tipprove != null) {
            Fragment frag = ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag(tipprove);
            if (frag instanceof InsMultipleLineFragment) {
                ((InsMultipleLineFragment) frag).setArrayList(m, f, g, c);
            }
        }
    }

    private static ArrayList<Record> caricaFiltro(DatabaseHelper db, String codice, String descri, String itprofilo,
                                                  boolean catalogo, ArrayList<Record> precedente) {
        ArrayList<String> scelti = new ArrayList<>();
        if (precedente != null) {
            for (Record r : precedente) if (r.get("selected").equalsIgnoreCase("S")) scelti.add(r.get("codice"));
        }
        ArrayList<Record> lista = precedente != null ? precedente : new ArrayList<>();
        lista.clear();
        if (db == null) return lista;
        String sql = "Select art_icol." + codice + " as codice, MAX(art_icol." + descri + ") as descri from art_icol "
                + (catalogo ? "inner join associazioni_catalogo on art_icol.arcodart = associazioni_catalogo.accodart "
                + "and associazioni_catalogo.itprofilo = art_icol.itprofilo " : "")
                + "where art_icol.itprofilo = ? and coalesce(art_icol." + codice + ",'') <> '' "
                + "group by art_icol." + codice + " order by 2";
        Cursor c = null;
        try {
            c = db.execQuery(sql, new String[]{nn(itprofilo)});
            while (c.moveToNext()) {
                Record r = new Record();
                r.put("codice", c.getString(0));
                r.put("descri", c.getString(1));
                r.put("selected", scelti.contains(c.getString(0)) ? "S" : "N");
                lista.add(r);
            }
        } catch (Exception e) {
            Log.e(TAG, "filter " + codice + ": " + e.getMessage());
        } finally {
            if (c != null) c.close();
        }
        return lista;
    }

    /**
     * True when at least one entry of the filter list is chosen.
     */
    public static boolean checkIfFilter(ArrayList<Record> lista) {
        if (lista == null) return false;
        for (Record r : lista) if (r.get("selected").equalsIgnoreCase("S")) return true;
        return false;
    }

    private static Record creaFrase(ArrayList<Record> lista, String campo) {
        StringBuilder valori = new StringBuilder();
        if (lista != null) {
            for (Record r : lista) {
                if (!r.get("selected").equalsIgnoreCase("S")) continue;
                if (valori.length() > 0) valori.append(",");
                valori.append(DatabaseUtils.sqlEscapeString(r.get("codice")));
            }
        }
        Record frase = new Record();
        frase.put("myand", valori.length() > 0 ? "art_icol." + campo + " IN (" + valori + ")" : "");
        return frase;
    }

    /**
     * The item search condition of the chosen brands in "myand" ("" with none chosen).
     */
    public static Record creaFraseMarchio(ArrayList<Record> lista) {
        return creaFrase(lista, "arcodmar");
    }

    public static Record creaFraseFamiglia(ArrayList<Record> lista) {
        return creaFrase(lista, "arcodfam");
    }

    public static Record creaFraseGrumer(ArrayList<Record> lista) {
        return creaFrase(lista, "argrumer");
    }

    public static Record creaFraseCatomo(ArrayList<Record> lista) {
        return creaFrase(lista, "arcatomo");
    }

    // =============================================================================================
    // Navigation
    // In landscape (no portrait_only flag) main_activity shows two panes: navi_frag on the left for
    // the navigation levels and details on the right for the selected item. Portrait layouts have
    // navi_frag only, so a detail takes its place there and goes on the back stack under the name
    // DETAIL_ENTRY, which callCloseDetail looks for.
    // =============================================================================================

    private static final String DETAIL_ENTRY = "detail";

    /**
     * Height of the system navigation bar, stored by main_activity at start-up. Popups anchored to
     * a bottom bar add it to their offset.
     */
    public static int altezzaNavBar = 0;

    private static FragmentManager getNavigationManager(Context context) {
        return context instanceof FragmentActivity ? ((FragmentActivity) context).getSupportFragmentManager() : null;
    }

    private static boolean isTwoPane(Context context) {
        return context instanceof Activity && !context.getResources().getBoolean(R.bool.portrait_only)
                && ((Activity) context).findViewById(R.id.details) != null;
    }

    /**
     * Replaces the navigation pane with the next level; Back returns to the previous one.
     */
    private static void openMaster(Context context, Fragment fragment, String tag) {
        FragmentManager fm = getNavigationManager(context);
        if (fm == null)
            return;
        fm.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                .replace(R.id.navi_frag, fragment, tag)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Shows a detail screen: in the details pane without a back stack entry when there are two
     * panes, otherwise in place of the navigation pane.
     */
    private static void openDetail(Context context, Fragment fragment, String tag) {
        FragmentManager fm = getNavigationManager(context);
        if (fm == null)
            return;
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        removeDetailSections(fm, ft);
        if (isTwoPane(context)) {
            ft.replace(R.id.details, fragment, tag);
        } else {
            ft.replace(R.id.navi_frag, fragment, tag);
            ft.addToBackStack(DETAIL_ENTRY);
        }
        ft.commit();
    }

    /**
     * Shows a section (tab) inside the detail screen that holds the container, e.g. R.id.detdoc.
     */
    private static void openSection(Context context, int containerId, Fragment fragment, String tag, boolean leftToRight) {
        FragmentManager fm = getNavigationManager(context);
        if (fm == null)
            return;
        FragmentTransaction ft = fm.beginTransaction();
        if (leftToRight)
            ft.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        else
            ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        ft.replace(containerId, fragment, tag).commit();
    }

    private static void openDialog(Context context, DialogFragment fragment, String tag) {
        FragmentManager fm = getNavigationManager(context);
        if (fm != null)
            fragment.show(fm, tag);
    }

    /**
     * Sections of a detail screen live in the activity's manager with a container inside the
     * detail's view, so they are removed together with it.
     */
    private static void removeDetailSections(FragmentManager fm, FragmentTransaction ft) {
        for (Fragment f : fm.getFragments()) {
            if (f != null && (f.getId() == R.id.detdoc || f.getId() == R.id.detcarlist))
                ft.remove(f);
        }
    }

    private static void clearDetailPane(Context context) {
        FragmentManager fm = getNavigationManager(context);
        if (fm == null || fm.isStateSaved() || !isTwoPane(context))
            return;
        FragmentTransaction ft = fm.beginTransaction();
        removeDetailSections(fm, ft);
        Fragment detail = fm.findFragmentById(R.id.details);
        if (detail != null)
            ft.remove(detail);
        ft.commit();
    }

    /**
     * Closes the detail screen: the details pane is emptied, or on portrait layouts the detail on
     * top of the back stack is popped. A detail already being popped is not popped twice, since
     * the pop goes by the entry's id.
     */
    public static void callCloseDetail(Context context) {
        if (isTwoPane(context)) {
            clearDetailPane(context);
            return;
        }
        FragmentManager fm = getNavigationManager(context);
        if (fm == null || fm.isStateSaved() || fm.getBackStackEntryCount() == 0)
            return;
        FragmentManager.BackStackEntry top = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
        if (DETAIL_ENTRY.equals(top.getName()))
            fm.popBackStack(top.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Closes the detail as callCloseDetail does: the details pane is emptied, or on portrait
     * layouts the detail standing in place of the list is popped (not twice if already popped).
     */
    public static void callCloseDetailSupport(Context context) {
        callCloseDetail(context);
    }

    /**
     * Tells main_activity whether going back from the current level also closes the detail.
     */
    public static void setParentCloseDetail(Context context, boolean closeDetail) {
        if (context instanceof main_activity)
            ((main_activity) context).setCloseDetail(closeDetail);
    }

    /**
     * Back to the main menu: the back stack is cleared and a fresh NaviFragment replaces the
     * navigation pane.
     */
    public static void callNaviFragment(Context context, DatabaseHelper dbase) {
        FragmentManager fm = getNavigationManager(context);
        if (fm == null || fm.isStateSaved())
            return;
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fm.beginTransaction()
                .replace(R.id.navi_frag, NaviFragment.newInstance(dbase), "NaviFragment")
                .commit();
    }

    public static void callProfiliFragment(Context context, String title, String backText, DatabaseHelper dbase) {
        openMaster(context, ProfiliFragment.newInstance(title, backText, dbase), "ProfiliFragment");
    }

    /**
     * Read-only profile card; the callback, when given, lets the list reload after changes.
     */
    public static void callDetailProfiloFragment(Context context, DatabaseHelper dbase, String idProfilo,
                                                 ProfileFragmentDetail.ProfileFragmentDetailCallback callback) {
        ProfileFragmentDetail fragment = ProfileFragmentDetail.newInstance(idProfilo, "read", dbase);
        fragment.setCallback(callback);
        openDetail(context, fragment, "ProfileFragmentDetail");
    }

    public static void callDetSettingFragment(Context context) {
        openDetail(context, DetSettingFragment.newInstance(), "DetSettingFragment");
    }

    public static void callSincroNaviFragment(Context context, String title, String backText, DatabaseHelper dbase, String sender) {
        openMaster(context, SincroNaviFragment.newInstance(title, backText, dbase, sender), "SincroNaviFragment");
    }

    public static void callSincroDetFragment(Context context, DatabaseHelper dbase) {
        openDetail(context, SincroDetFragment.newInstance(dbase), "SincroDetFragment");
    }

    public static void callAroundMeNaviFragment(Context context, String codnot, String title, String backText, DatabaseHelper dbase) {
        openMaster(context, AroundMeNaviFragment.newInstance(codnot, title, backText, dbase), "AroundMeNaviFragment");
    }

    public static void callMapContainerFragment(Context context, String tipcon, String title, String backText, DatabaseHelper dbase) {
        openDialog(context, MapContainerFragment.newInstance(tipcon, title, backText, dbase), "MapContainerFragment");
    }

    /**
     * The collections list; IncassiDetFragment finds it under the tag "IncassiFragment" to reload
     * it after a save.
     */
    public static void callIncassiFragment(Context context, String title, String backText, DatabaseHelper dbase) {
        openMaster(context, CollectionFragmentMaster.newInstance(dbase), "IncassiFragment");
    }

    public static void callIncassiDetFragment(Context context, String tipcon, String codcon, String numpar, String datsca,
                                              String modpag, String cprownum, String ptnumdev, String ptcodese, String ptdatinc,
                                              String ptStato, String andescri, String midescri, String sender, DatabaseHelper dbase) {
        openDetail(context, IncassiDetFragment.newInstance(tipcon, codcon, numpar, datsca, modpag, cprownum, ptnumdev,
                ptcodese, ptdatinc, ptStato, andescri, midescri, sender, dbase), "IncassiDetFragment");
    }

    public static void callIncassiDialogFragment(Context context, String tipcon, String codcon, String descon, String numpar,
                                                 String datsca, String tipopen, int cprownum, double totimp, String segno,
                                                 String note, String datinc, String despag, String alfadoc, String numdoc,
                                                 String modpag, DatabaseHelper dbase) {
        openDialog(context, IncassiDialogFragment.newInstance(tipcon, codcon, descon, numpar, datsca, tipopen, cprownum, totimp,
                segno, note, datinc, despag, alfadoc, numdoc, modpag, dbase), "IncassiDialogFragment");
    }

    public static void callSummary(Context context, DatabaseHelper dbase, String backText) {
        openMaster(context, SummaryFragmentMaster.newInstance(dbase, backText), "SummaryFragmentMaster");
    }

    public static void callSummaryDetail(Context context, DatabaseHelper dbase) {
        openDetail(context, SummaryFragmentDetail.newInstance(dbase), "SummaryFragmentDetail");
    }

    // ---------------------------------------------------------------------------------------------
    // Accounts
    // ---------------------------------------------------------------------------------------------

    public static void callCliForFragment(Context context, String flveac, String tipcon, String codcon, String codnot,
                                          String catdoc, String tipdoc, String title, String backText, DatabaseHelper dbase,
                                          int subLevel, String codAge, String codUte) {
        openMaster(context, CliForFragment.newInstance(flveac, tipcon, codcon, codnot, catdoc, tipdoc, title, backText, dbase,
                "", "", subLevel, codAge, codUte), "CliForFragment");
    }

    public static void callCliForDetnaviFragment(Context context, String flveac, String tipcon, String codcon, String codnot,
                                                 String catdoc, String tipdoc, String title, String backText, DatabaseHelper dbase) {
        openMaster(context, CliForDetnaviFragment.newInstance(flveac, tipcon, codcon, codnot, catdoc, tipdoc, title, backText, dbase),
                "CliForDetnaviFragment");
    }

    public static void callCliForDetFragment(Context context, String flveac, String tipcon, String codcon, String descon,
                                             String tipnom, String codnot, String catdoc, String tipdoc, String title,
                                             String backText, DatabaseHelper dbase, String scaduto, String customKey,
                                             String dealers, ReasonProfileModel cloudProperties) {
        CliForDetFragment fragment = CliForDetFragment.newInstance(flveac, tipcon, codcon, descon, tipnom, codnot, catdoc, tipdoc,
                title, backText, dbase, scaduto, customKey, dealers);
        fragment.setCloudProperties(cloudProperties);
        openDetail(context, fragment, "CliForDetFragment");
    }

    /**
     * Registry tab of the account card (R.id.detdoc of CliForDetFragment).
     */
    public static void callCliForAnagFragment(Context context, String flveac, String tipcon, String codcon, String descon,
                                              String tipnom, String codnot, String catdoc, String tipdoc, String title,
                                              String backText, DatabaseHelper dbase, String scaduto, String customKey,
                                              String dealers, boolean leftToRight) {
        openSection(context, R.id.detdoc, CliForAnagFragment.newInstance(flveac, tipcon, codcon, descon, tipnom, codnot, catdoc,
                tipdoc, title, backText, dbase, scaduto, customKey, dealers), "CliForAnagFragment", leftToRight);
    }

    /**
     * Delivery addresses tab of the account card; main_activity finds it as "DesDiveFragment".
     */
    public static void callDesDiveFragment(Context context, String flveac, String tipcon, String codcon, String descon,
                                           String tipnom, String codnot, String catdoc, String tipdoc, String title,
                                           String backText, DatabaseHelper dbase, String flgSed, String nomCon, boolean leftToRight) {
        openSection(context, R.id.detdoc, DesDiveFragment.newInstance(flveac, tipcon, codcon, descon, tipnom, codnot, catdoc,
                tipdoc, title, backText, dbase, flgSed, nomCon), "DesDiveFragment", leftToRight);
    }

    public static void callFidoDetFragmentPopup(Context context, String flveac, String tipcon, String codcon, String descon,
                                                String tipnom, String codnot, String catdoc, String tipdoc, String title,
                                                String backText, DatabaseHelper dbase) {
        openDialog(context, CliForFidoFragment.newInstance(flveac, tipcon, codcon, descon, tipnom, codnot, catdoc, tipdoc, title,
                backText, dbase), "CliForFidoFragment");
    }

    public static void callAddNominativoFragment(Context context, String tipnom, String codnom, String tipopen, String customKey,
                                                 String dealers, DatabaseHelper dbase) {
        openDialog(context, AddNominativoFragment.newInstance(tipnom, codnom, tipopen, customKey, dealers, dbase), "AddNominativoFragment");
    }

    public static void callAddDestNominativoFragment(Context context, String tipnom, String codnom, String tipopen, String tipdest,
                                                     int codice, boolean dialogClose, boolean saveToDb, boolean closeOrigin,
                                                     boolean callSecond, DatabaseHelper dbase, String pec) {
        openDialog(context, AddDestNominativoFragment.newInstance(tipnom, codnom, tipopen, tipdest, codice, dialogClose, saveToDb,
                closeOrigin, callSecond, dbase, pec), "AddDestNominativoFragment");
    }

    // ---------------------------------------------------------------------------------------------
    // Due dates
    // ---------------------------------------------------------------------------------------------

    /**
     * One level of the due-date book: agents, customers/suppliers, due-date type or accounts
     * (level), with the due-date type index where the level needs it.
     */
    public static void callTipconScadFragment(Context context, String codnot, String title, String backText, DatabaseHelper dbase,
                                              int dueDateType, int level, String codAge, String tipcon) {
        openMaster(context, BillBookFragmentMaster.newInstance(codnot, title, backText, tipcon, dbase, dueDateType, level, codAge),
                "BillBookFragmentMaster");
    }

    public static void callTipScadFragment(Context context, String codnot, String tipcon, String title, String backText,
                                           DatabaseHelper dbase, boolean isMainCategory, int subCategory, String codAge) {
        openMaster(context, TipScadFragment.newInstance(codnot, tipcon, title, backText, dbase, isMainCategory, subCategory, codAge),
                "TipScadFragment");
    }

    /**
     * Open items of one account (or of all accounts with an empty code): tipsca ALL/SCA/ASC and the
     * day range limitdown-limitup (-1 for no upper limit).
     */
    public static void callPartiteDetFragment360(Context context, String codcon, String tipcon, String descon, String tipsca,
                                                 int limitdown, int limitup, boolean visibleTopButtons, DatabaseHelper dbase,
                                                 String codAge) {
        openDetail(context, PartiteDetFragment.newInstance(codcon, tipcon, descon, tipsca, limitdown, limitup, visibleTopButtons,
                dbase, codAge), "PartiteDetFragment");
    }

    public static void callPartiteDetRowFragment(Context context, String codcon, String tipcon, String descon, String tipsca,
                                                 int limitdown, int limitup, boolean visibleTopButtons, DatabaseHelper dbase,
                                                 int layout, String codAge) {
        openSection(context, R.id.detdoc, PartiteDetRowFragment.newInstance(codcon, tipcon, descon, tipsca, limitdown, limitup,
                visibleTopButtons, dbase, layout, codAge), "PartiteDetRowFragment", false);
    }

    // ---------------------------------------------------------------------------------------------
    // Items and catalogue
    // ---------------------------------------------------------------------------------------------

    public static void callArtGroupFragment(Context context, String flveac, String tipcon, String codcon, String codnot,
                                            String catdoc, String tipdoc, String title, String backText, DatabaseHelper dbase) {
        openMaster(context, ArtGroupFragment.newInstance(flveac, tipcon, codcon, codnot, catdoc, tipdoc, title, backText, dbase),
                "ArtGroupFragment");
    }

    public static void callArticoliGroupselFragment(Context context, String flveac, String tipcon, String codcon, String codnot,
                                                    String catdoc, String tipdoc, int position, String title, String backText,
                                                    int depthLevel, GenericCodeDescriptionObject selected, DatabaseHelper dbase) {
        openMaster(context, ArticoliGroupselFragment.newInstance(flveac, tipcon, codcon, codnot, catdoc, tipdoc, position, title,
                backText, depthLevel, selected, dbase), "ArticoliGroupselFragment");
    }

    public static void callArticoliFragment(Context context, String flveac, String tipcon, String codcon, String codnot,
                                            String catdoc, String tipdoc, String marchio, String famiglia, String catomo,
                                            String grumer, String title, String backText, DatabaseHelper dbase) {
        openMaster(context, ArticoliFragment.newInstance(flveac, tipcon, codcon, codnot, catdoc, tipdoc, marchio, famiglia, catomo,
                grumer, title, backText, dbase), "ArticoliFragment");
    }

    /**
     * Item menu (documents, files, statistics, cart); the item description is its title.
     */
    public static void callArticoliDetnaviFragment(Context context, String flveac, String codart, String codnot, String catdoc,
                                                   String tipdoc, String desart, String backText, DatabaseHelper dbase) {
        openMaster(context, ArticoliDetnaviFragment.newInstance(flveac, codnot, codart, catdoc, tipdoc, desart, backText, dbase),
                "ArticoliDetnaviFragment");
    }

    /**
     * Item card; ArticoliAnagFragmentDetail finds it as "ArticoliDetFragment". Null titles fall
     * back to the card's own labels.
     */
    public static void callArticoliDetFragment(Context context, String flveac, String tipcon, String codcon, String codnot,
                                               String catdoc, String tipdoc, String codart, String title, String backText,
                                               DatabaseHelper dbase) {
        openDetail(context, ItemFragmentDetail.newInstance(title, backText, null, codart, dbase), "ArticoliDetFragment");
    }

    /**
     * Item registry with price, stock, image and sheet, reopened as it was from its sub-screens.
     */
    public static void callArticoliDetFragment360(Context context, String flveac, String tipcon, String codcon, String codnot,
                                                  String catdoc, String tipdoc, String codart, String title, String backText,
                                                  DatabaseHelper dbase) {
        openDetail(context, ArticoliDetFragment.newInstance(flveac, tipcon, codcon, codnot, catdoc, tipdoc, codart, title,
                backText, dbase), "ArticoliDetFragment360");
    }

    public static void callDetartiAltridatiFragment(Context context, String flveac, String tipcon, String codcon, String codnot,
                                                    String catdoc, String tipdoc, String codart, String desart, String title,
                                                    String backText, DatabaseHelper dbase) {
        openDetail(context, DetartiAltridatiFragment.newInstance(flveac, tipcon, codcon, codnot, catdoc, tipdoc, codart, desart,
                title, backText, dbase), "DetartiAltridatiFragment");
    }

    public static void callFilelistFragment(Context context, String codnot, String tipfile, String codcon, String tipcon,
                                            String codart, String title, String backText, DatabaseHelper dbase) {
        openMaster(context, FilelistFragment.newInstance(codnot, tipfile, codcon, tipcon, codart, title, backText, dbase),
                "FilelistFragment");
    }

    public static void callPreviewFragment(Context context, String fileName, String path, String tipo, String codcli, String coddes,
                                           DatabaseHelper dbase) {
        openDialog(context, PreviewFragment.newInstance(fileName, path, tipo, codcli, coddes, dbase), "PreviewFragment");
    }

    /**
     * Catalogue groups of CatalogoActivity (left pane).
     */
    public static void callCatalogoListGroupSelFragment(Context context, String tipcon, String codcon, String tipdoc, int position,
                                                        DatabaseHelper dbase) {
        FragmentManager fm = getNavigationManager(context);
        if (fm == null)
            return;
        fm.beginTransaction()
                .replace(R.id.catalognavi_frag, CatalogoListGroupSelFragment.newInstance(tipcon, codcon, tipdoc, position, dbase),
                        "CatalogoListGroupSelFragment")
                .addToBackStack(null)
                .commit();
    }

    /**
     * Image grid of the selected catalogue group (right pane of CatalogoActivity).
     */
    public static void callCatalogoDetGridFragment(Context context, String tipcon, String codcon, String tipdoc, int position,
                                                   Cursor items, DatabaseHelper dbase) {
        FragmentManager fm = getNavigationManager(context);
        if (fm == null)
            return;
        fm.beginTransaction()
                .replace(R.id.detcatalogo_frag, CatalogoDetGridFragment.newInstance(tipcon, codcon, tipdoc, position, items, dbase),
                        "CatalogoDetGridFragment")
                .commit();
    }

    // ---------------------------------------------------------------------------------------------
    // Statistics
    // ---------------------------------------------------------------------------------------------

    public static void callStatisticheFragment(Context context, String codcon, String tipcon, String codart, String codnot,
                                               String tipstat, String title, String backText, DatabaseHelper dbase) {
        openMaster(context, StatisticheFragment.newInstance(tipcon, codcon, codart, codnot, tipstat, title, backText, dbase),
                "StatisticheFragment");
    }

    public static void callStatisticheDialogFragment(Context context, String codcon, String coddes, String tipcon, String codart,
                                                     String codnot, String tipstat, String tipdoc, String data, String teslis,
                                                     String title, String backText, DatabaseHelper dbase, String attoma,
                                                     DocumentHeaderModel head) {
        StatisticheDialogFragment fragment = StatisticheDialogFragment.newInstance(tipcon, codcon, coddes, codart, codnot, tipstat,
                tipdoc, data, teslis, title, backText, dbase, attoma);
        fragment.setHead(head);
        openDialog(context, fragment, "StatisticheDialogFragment");
    }

    public static void callStatsDetFragment(Context context, String tipcon, String codcon, String codnot, String codart, String coddes,
                                            String tipstat, String tipdoc, String data, String teslis, String codstat, String title,
                                            String backText, DatabaseHelper dbase, String attoma, DocumentHeaderModel head) {
        StatsDetFragment fragment = StatsDetFragment.newInstance(tipcon, codcon, codnot, codart, coddes, tipstat, tipdoc, data,
                teslis, codstat, title, backText, dbase, attoma);
        fragment.setDocumentAccountHolderInfo(head);
        openDialog(context, fragment, "StatsDetFragment");
    }

    public static void callTotStats(Context context, String[] labels, ArrayList<String> values, String title) {
        openDialog(context, TotDetFragment.newInstance(labels, values, title), "TotDetFragment");
    }

    // ---------------------------------------------------------------------------------------------
    // Carts
    // ---------------------------------------------------------------------------------------------

    public static void callCarrelloFragment(Context context, String title, String backText, DatabaseHelper dbase) {
        openMaster(context, CarrelloFragment.newInstance("", "", "", "", title, backText, dbase), "CarrelloFragment");
    }

    public static void callCarrelloCauFragment(Context context, String tipcon, String codcon, String codnot, String tipdoc,
                                               String title, String backText, DatabaseHelper dbase) {
        openMaster(context, CarrelloCauFragment.newInstance(tipcon, codcon, codnot, tipdoc, title, backText, dbase),
                "CarrelloCauFragment");
    }

    public static void callCarrelloDetFragment(Context context, String tipcon, String codcon, String descon, String codnot,
                                               String codcau, String descau, String title, String backText, DatabaseHelper dbase) {
        openDetail(context, CarrelloDetFragment.newInstance(tipcon, codcon, descon, codnot, codcau, descau, title, backText, dbase),
                "CarrelloDetFragment");
    }

    /**
     * Rows of the cart, inside CarrelloDetFragment (R.id.detcarlist).
     */
    public static void callCarrelloDetlistFragment(Context context, String tipcon, String codcon, String descon, String codnot,
                                                   String codcau, String descau, String title, String backText, DatabaseHelper dbase) {
        openSection(context, R.id.detcarlist, CarrelloDetlistFragment.newInstance(tipcon, codcon, descon, codnot, codcau, descau,
                title, backText, dbase), "CarrelloDetlistFragment", false);
    }

    public static void callNewCarrelloFragment(Context context, String tipcon, String codcon, String codcau, String tipopen,
                                               String title, String backText, DatabaseHelper dbase) {
        openDialog(context, NewCarrelloFragment.newInstance(tipcon, codcon, codcau, tipopen, title, backText, dbase),
                "NewCarrelloFragment");
    }

    public static void callAddToCarrelloFragment(Context context, String tipcon, String codcon, String codart, String tipdoc,
                                                 String data, String teslis, DatabaseHelper dbase, String attoma,
                                                 DocumentHeaderModel head) {
        AddToCarrelloFragment fragment = AddToCarrelloFragment.newInstance(tipcon, codcon, codart, tipdoc, data, teslis, dbase, attoma);
        fragment.setHeadInfo(head);
        openDialog(context, fragment, "AddToCarrelloFragment");
    }

    /**
     * Adds an item seen in a statistic to the cart (or, for an automatic cart, to the open
     * document): the single-line insert with the item and the statistic's unit of measure.
     */
    public static void callInsToCart(String codart, Context context, DocumentHeaderModel head, DatabaseHelper dbase,
                                     String automaticCart, String unitMeasure) {
        FragmentManager fm = getNavigationManager(context);
        if (fm == null)
            return;
        FragmentVisualizer visualizer = FragmentVisualizer.newInstance(0, 0,
                context.getString(R.string.single_item_compiling_title_label).toUpperCase(), "single_item_insert",
                new String[]{"OK"}, null);
        SingleInsFragment fragment = SingleInsFragment.newInstance(head, null, OpenType.NEW_CART_ROW, TIPINPUTNORMAL, dbase);
        fragment.setItemSelected(codart);
        fragment.setCartAutomatic(automaticCart != null && automaticCart.equalsIgnoreCase("S"));
        fragment.setUnitMeasurementFromStatistics(unitMeasure);
        visualizer.show(fm.beginTransaction(), "single_item_selection_visualizer");
        visualizer.setChildFragment(fragment);
        String fullScreen = getProfilePreferences(context).get("search_fullscren");
        if (fullScreen != null && fullScreen.equalsIgnoreCase("S"))
            visualizer.setDialogPercentageDimensions(100.0, 100.0);
        else
            visualizer.setDialogPercentageDimensions(90.0, 90.0);
    }

    // ---------------------------------------------------------------------------------------------
    // Documents
    // ---------------------------------------------------------------------------------------------

    /**
     * Document browsing at the given level: classes (ZERO), reasons (ONE) or documents (TWO); a
     * serial restricts the documents to those linked to it.
     */
    public static void callDocumentMasterFragment(Context context, String flveac, String tipcon, String codcon, String codart,
                                                  String codnot, String catdoc, String tipdoc, String title, String backText,
                                                  String mvSerial, DatabaseHelper dbase, Levels level) {
        openMaster(context, DocumentMasterFragment.newInstance(flveac, tipcon, codcon, codart, codnot, catdoc, tipdoc, title,
                backText, dbase, mvSerial, level), "DocumentMasterFragment");
    }

    /**
     * Document types of a cycle, shown by DocumentMasterFragment at the requested level.
     */
    public static void callTipDocuFragment(Context context, String flveac, String tipcon, String codcon, String codart, String codnot,
                                           String title, String backText, DatabaseHelper dbase, Levels level) {
        callDocumentMasterFragment(context, flveac, tipcon, codcon, codart, codnot, "", "", title, backText, "", dbase, level);
    }

    /**
     * Server documents of a type (or those linked to mvSerial), shown by DocumentMasterFragment.
     */
    public static void callDocForTypeFragment(Context context, String flveac, String tipcon, String codcon, String codart,
                                              String codnot, String catdoc, String tipdoc, String title, String backText,
                                              DatabaseHelper dbase, String mvSerial, Levels level) {
        callDocumentMasterFragment(context, flveac, tipcon, codcon, codart, codnot, catdoc, tipdoc, title, backText, mvSerial,
                dbase, level);
    }

    public static void callDocTypeFragment(Context context, String flveac, String tipcon, String codcon, String codart,
                                           String codnot, String catdoc, String title, String backText, DatabaseHelper dbase) {
        openMaster(context, DocTypeFragment.newInstance(flveac, tipcon, codcon, codart, codnot, catdoc, title, backText, dbase),
                "DocTypeFragment");
    }

    public static void callSelectCicloDocFragment(Context context, String flveac, String tipcon, String codcon, String codart,
                                                  String codnot, String catdoc, String tipdoc, String title, String backText,
                                                  DatabaseHelper dbase) {
        openMaster(context, SelectCicloDocFragment.newInstance(flveac, tipcon, codcon, codart, codnot, catdoc, tipdoc, title,
                backText, dbase), "SelectCicloDocFragment");
    }

    public static void callDocLocaliFragment(Context context, String flveac, String tipcon, String codcon, String codart,
                                             String codnot, String catdoc, String tipdoc, String title, String backText,
                                             DatabaseHelper dbase, int subLevel, String codute) {
        openMaster(context, DocLocaliFragment.newInstance(flveac, tipcon, codcon, codart, codnot, catdoc, tipdoc, title, backText,
                dbase, subLevel, codute), "DocLocaliFragment");
    }

    public static void callDocumentDetail(Context context, DocumentLocalModel document, String flveac, String codnot,
                                          String customKey, String dealers, String dealersPurpose, boolean fromLocal,
                                          DatabaseHelper dbase, String accountHolderId, String noCodDes) {
        openDetail(context, DocumentDetailFragment.newInstance(document, flveac, codnot, customKey, dealers, dealersPurpose,
                fromLocal, dbase, accountHolderId, noCodDes), "DocumentDetailFragment");
    }

    public static void callDocForTypeDetFragment(Context context, String flveac, String tipcon, String codcon, String codnot,
                                                 String catdoc, String tipdoc, String numdoc, String alfdoc, String serial,
                                                 String title, String backText, DatabaseHelper dbase, boolean headFlags) {
        openDetail(context, DocForTypeDetFragment.newInstance(flveac, tipcon, codcon, codnot, catdoc, tipdoc, numdoc, alfdoc,
                serial, title, backText, dbase, headFlags), "DocForTypeDetFragment");
    }

    /**
     * Header section of a server document (R.id.detdoc of DocForTypeDetFragment), from the header
     * already downloaded.
     */
    public static void callDocHeadFragment(Context context, String tipdoc, GenericXMLParser headParser, String alfdoc, String numdoc,
                                           DatabaseHelper dbase) {
        openSection(context, R.id.detdoc, HeadFragment.newInstance("", "", "", "", "", tipdoc, "", "", "", dbase, headParser),
                "HeadFragment", false);
    }

    public static void callDocRowFragment(Context context, String tipdoc, String numdoc, String alfdoc, GenericXMLParser rowsParser,
                                          DatabaseHelper dbase) {
        openSection(context, R.id.detdoc, RowFragment.newInstance("", "", "", "", "", tipdoc, numdoc, alfdoc, "", "", "", dbase,
                rowsParser), "RowFragment", false);
    }

    public static void callDocFootFragment(Context context, String tipdoc, String numdoc, String alfdoc, GenericXMLParser footParser,
                                           DatabaseHelper dbase) {
        openSection(context, R.id.detdoc, FootFragment.newInstance("", "", "", "", "", tipdoc, numdoc, alfdoc, "", "", "", dbase,
                footParser), "FootFragment", false);
    }

    /**
     * Header section of a device document (R.id.detdoc of DocLocaliDetFragment).
     */
    public static void callHeadLocFragment(Context context, String flveac, String tipcon, String codcon, String descon, String catdoc,
                                           String tipdoc, String numdoc, String codese, String customKey, String dealersAgent,
                                           String title, String backText, DatabaseHelper dbase) {
        openSection(context, R.id.detdoc, HeadLocFragment.newInstance(flveac, tipcon, codcon, descon, catdoc, tipdoc, numdoc, codese,
                customKey, dealersAgent, title, backText, dbase), "HeadLocFragment", false);
    }

    public static void callRowLocFragment(Context context, String flveac, String tipcon, String codcon, String codnot, String catdoc,
                                          String tipdoc, String numdoc, String codese, String title, String backText,
                                          DatabaseHelper dbase) {
        openSection(context, R.id.detdoc, RowLocFragment.newInstance(flveac, tipcon, codcon, codnot, catdoc, tipdoc, numdoc, codese,
                title, backText, dbase), "RowLocFragment", false);
    }

    public static void callFootLocFragment(Context context, String flveac, String tipcon, String codcon, String ragcon, String catdoc,
                                           String tipdoc, String numdoc, String codese, String codute, String title,
                                           DatabaseHelper dbase) {
        openSection(context, R.id.detdoc, FootLocFragment.newInstance(flveac, tipcon, codcon, ragcon, catdoc, tipdoc, numdoc, codese,
                codute, title, "", dbase), "FootLocFragment", false);
    }

    /**
     * Document compiling dialog; main_activity and the line dialogs find it as "NewDocFragment".
     */
    public static void callNewDocFragment(Context context, String flveac, String tipcon, String codcon, String numcon, String codnot,
                                          String catdoc, String tipdoc, String tipopen, String numPreBoz, String codese,
                                          String modInc, String title, String backText, DatabaseHelper dbase, boolean fromCart) {
        callNewDocFragment(context, flveac, tipcon, codcon, numcon, codnot, catdoc, tipdoc, tipopen, numPreBoz, codese, modInc,
                title, backText, null, dbase, fromCart);
    }

    /**
     * With import parameters (open mode "IMP"), the new document starts as a copy of another.
     */
    public static void callNewDocFragment(Context context, String flveac, String tipcon, String codcon, String numcon, String codnot,
                                          String catdoc, String tipdoc, String tipopen, String numPreBoz, String codese,
                                          String modInc, String title, String backText, Bundle importParameters,
                                          DatabaseHelper dbase, boolean fromCart) {
        NewDocFragment fragment = NewDocFragment.newInstance(flveac, tipcon, codcon, numcon, codnot, catdoc, tipdoc, tipopen,
                numPreBoz, codese, modInc, title, backText, dbase, fromCart);
        fragment.setParametersFromImport(importParameters);
        openDialog(context, fragment, "NewDocFragment");
    }

    public static void callInsSingleLineFragment(Context context, String tipinput, int position, Record row, String flveac,
                                                 String tipcon, String codcon, String tipnom, String coddes, String codnot,
                                                 String catdoc, String tipdoc, String tipopen, String clikeylist, String flediprsc,
                                                 String appgen, String asslis, String flultcos, String editum,
                                                 boolean actcheckUltprz, String data, String teslis, String flcasc,
                                                 ArrayList<Record> orderList, String flomagyes, String flscont5, String title,
                                                 String backText, DatabaseHelper dbase, boolean noMaggiorazioniIsEnabled,
                                                 String attoma, String accountVat, String accountVatPer, DocumentHeaderModel head) {
        InsSingleLineFragment fragment = InsSingleLineFragment.newInstance(tipinput, position, row, flveac, tipcon, codcon, tipnom,
                coddes, codnot, catdoc, tipdoc, tipopen, clikeylist, flediprsc, appgen, asslis, flultcos, editum, actcheckUltprz,
                data, teslis, flcasc, orderList, flomagyes, flscont5, title, backText, dbase, noMaggiorazioniIsEnabled, attoma,
                accountVat, accountVatPer);
        fragment.setHeadInfo(head);
        openDialog(context, fragment, "InsSingleLineFragment");
    }

    public static void callInsMultipleLineFragment(Context context, String flveac, String tipcon, String codcon, String tipnom,
                                                   String codnot, String catdoc, String tipdoc, String tipopen, String clikeylist,
                                                   String flediprsc, String appgen, String asslis, String flultcos, String editum,
                                                   boolean actcheckUltprz, String data, String teslis, ArrayList<Record> orderList,
                                                   String flomagyes, String provenienza, String flscont5, String title,
                                                   String backText, DatabaseHelper dbase, boolean noMaggiorazioniIsEnabled,
                                                   boolean isCatalogo, String caller, String attoma, DocumentHeaderModel head,
                                                   String accountVat, String accountVatPer) {
        InsMultipleLineFragment fragment = InsMultipleLineFragment.newInstance(flveac, tipcon, codcon, tipnom, codnot, catdoc, tipdoc,
                tipopen, clikeylist, flediprsc, appgen, asslis, flultcos, editum, actcheckUltprz, data, teslis, orderList, flomagyes,
                provenienza, flscont5, title, backText, dbase, noMaggiorazioniIsEnabled, isCatalogo, caller, attoma, accountVat,
                accountVatPer);
        fragment.setDocumentHeader(head);
        openDialog(context, fragment, "InsMultipleLineFragment");
    }

    public static void callDetArtiMultinsFragment(Context context, int position, Record row, String flveac, String tipcon,
                                                  String codcon, String tipnom, String codnot, String catdoc, String tipdoc,
                                                  String tipopen, String clikeylist, String flediprsc, String appgen, String asslis,
                                                  String flultcos, String editum, boolean actcheckUltprz, String data, String teslis,
                                                  ArrayList<Record> orderList, String flomagyes, String flscont5, String title,
                                                  String backText, DatabaseHelper dbase, boolean noMaggiorazioniIsEnabled,
                                                  String caller, String attoma, String accountVat, String accountVatPer,
                                                  DocumentHeaderModel head) {
        DetArtiMultinsFragment fragment = DetArtiMultinsFragment.newInstance(position, row, flveac, tipcon, codcon, tipnom, codnot,
                catdoc, tipdoc, tipopen, clikeylist, flediprsc, appgen, asslis, flultcos, editum, actcheckUltprz, data, teslis,
                orderList, flomagyes, flscont5, title, backText, dbase, noMaggiorazioniIsEnabled, caller, attoma, accountVat,
                accountVatPer);
        fragment.setHeadInfo(head);
        openDialog(context, fragment, "DetArtiMultinsFragment");
    }
    // =============================================================================================
    // UI helpers
    // =============================================================================================

    /**
     * Column alignment of the text laid out for the thermal printer.
     */
    public enum Alignment {
        Left, Center, Right
    }

    /**
     * Where createPopupDialog opens the menu: Bottom* sit above a bottom bar, at the anchor height
     * from the window's bottom edge, left- or right-aligned with the anchor; TopLeft opens below
     * the anchor.
     */
    public enum PopupDirection {
        TopLeft, BottomLeft, BottomRight
    }

    private static final int[] POPUP_BUTTON_IDS = {R.id.BtnDialog1, R.id.BtnDialog2, R.id.BtnDialog3, R.id.BtnDialog4,
            R.id.BtnDialog5, R.id.BtnDialog6, R.id.BtnDialog7, R.id.BtnDialog8, R.id.BtnDialog9, R.id.BtnDialog10};

    public static void callAlertDialog(String title, String message, Context context) {
        if (context == null)
            return;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * A plain message at the bottom of the screen; without a view it is shown on the activity's
     * content.
     */
    public static void callAlertSnackbarNoAction(View view, String message, Context context) {
        View target = view;
        if (target == null && context instanceof Activity)
            target = ((Activity) context).findViewById(android.R.id.content);
        if (target != null)
            Snackbar.make(target, message != null ? message : "", Snackbar.LENGTH_LONG).show();
    }

    public static void callShowSnackBar(Snackbar snackbar, Context context) {
        if (snackbar == null)
            return;
        if (context instanceof Activity)
            ((Activity) context).runOnUiThread(snackbar::show);
        else
            snackbar.show();
    }

    /**
     * Shows a GenericChooseDialogFragment with the message and the first numButton buttons of the
     * layout titled as given, and returns its view so the caller can wire BtnDialog1..6. The dialog
     * is found again under the tag "GenericChooseDialogFragment" to dismiss it.
     */
    public static View createGenericDialog(Context context, View content, int layout, String message, int numButton,
                                           String[] buttonTitles, boolean cancelable) {
        return createGenericDialog(context, content, layout, message, numButton, buttonTitles, cancelable, "GenericChooseDialogFragment");
    }

    public static View createGenericDialog(Context context, View content, int layout, String message, int numButton,
                                           String[] buttonTitles, boolean cancelable, String tag) {
        View dialogView = content != null ? content : LayoutInflater.from(context).inflate(layout, null, false);
        GenericChooseDialogFragment dialog = GenericChooseDialogFragment.newInstance(dialogView, layout, message, numButton,
                buttonTitles, cancelable);
        openDialog(context, dialog, tag);
        return dialogView;
    }

    private static PopupWindow buildPopup(Context context, String[] buttonTitles, int numButton, String title, boolean focusable) {
        View content = LayoutInflater.from(context).inflate(R.layout.popup_dialog, null, false);
        for (int i = 0; i < POPUP_BUTTON_IDS.length; i++) {
            Button button = content.findViewById(POPUP_BUTTON_IDS[i]);
            if (button == null)
                continue;
            if (buttonTitles != null && i < numButton && i < buttonTitles.length) {
                button.setText(buttonTitles[i]);
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
        }
        TextView txTitle = content.findViewById(R.id.txDialogTitle);
        if (txTitle != null) {
            if (title != null && !title.isEmpty()) {
                txTitle.setText(title);
                txTitle.setVisibility(View.VISIBLE);
            } else {
                txTitle.setVisibility(View.GONE);
            }
        }
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        return popup;
    }

    /**
     * Option menu with one button per title (BtnDialog1 is the first), anchored to a button whose
     * window position and size (height including any bar below it) are given. With the screen
     * area of the calling view (parentLocation / parentSize, may be null) the menu is kept inside
     * it.
     */
    public static PopupWindow createPopupDialog(Context context, String[] buttonTitles, String title, View parent,
                                                int[] parentLocation, int[] parentSize, int[] anchorLocation, int[] anchorSize,
                                                PopupDirection direction) {
        PopupWindow popup = buildPopup(context, buttonTitles, buttonTitles != null ? buttonTitles.length : 0, title, true);
        View root = parent.getRootView();
        int anchorX = anchorLocation != null ? anchorLocation[0] : 0;
        int anchorY = anchorLocation != null ? anchorLocation[1] : 0;
        int anchorW = anchorSize != null ? anchorSize[0] : 0;
        int anchorH = anchorSize != null ? anchorSize[1] : 0;
        if (parentSize != null && parentSize[0] > 0) {
            popup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            if (popup.getContentView().getMeasuredWidth() > parentSize[0])
                popup.setWidth(parentSize[0]);
        }
        switch (direction) {
            case TopLeft:
                popup.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, anchorX, anchorY + anchorH);
                break;
            case BottomRight:
                int rightEdge = parentLocation != null && parentSize != null ? parentLocation[0] + parentSize[0] : root.getWidth();
                int fromRight = Math.max(0, root.getWidth() - Math.min(rightEdge, anchorX + anchorW));
                popup.showAtLocation(parent, Gravity.BOTTOM | Gravity.RIGHT, fromRight, anchorH);
                break;
            case BottomLeft:
            default:
                popup.showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, anchorX, anchorH);
                break;
        }
        return popup;
    }

    /**
     * Option menu with the first numButton titles, placed at a point of the view below the anchor
     * (e.g. a map marker under the top bar) moved by the offsets.
     */
    public static PopupWindow createPopupDialog(Context context, int numButton, String[] buttonTitles, String title, boolean hideTitle,
                                                Point point, int offsetX, int offsetY, View anchor, boolean focusable) {
        PopupWindow popup = buildPopup(context, buttonTitles, numButton, hideTitle ? null : title, focusable);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0] + (point != null ? point.x : 0) + offsetX;
        int y = location[1] + anchor.getHeight() + (point != null ? point.y : 0) + offsetY;
        popup.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, Math.max(0, x), Math.max(0, y));
        return popup;
    }

    /**
     * Filter list popup (popupfilter_layout: title, ListPopupFilter, BtnSetfilter) below the
     * filter button at point; width and height in dp, or a LayoutParams constant.
     */
    public static PopupWindow createPopupDialogFilter(Context context, String title, boolean focusable, Point point, int gravity,
                                                      int margin, int width, int height, View anchor) {
        View content = LayoutInflater.from(context).inflate(R.layout.popupfilter_layout, null, false);
        TextView txTitle = content.findViewById(R.id.txPopupFilterTitle);
        if (txTitle != null && title != null && !title.isEmpty())
            txTitle.setText(title);
        PopupWindow popup = new PopupWindow(content, width > 0 ? fromDpToPx(width, context) : width,
                height > 0 ? fromDpToPx(height, context) : height, focusable);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.showAtLocation(anchor, gravity, point.x, point.y + anchor.getHeight() + margin);
        return popup;
    }

    public static void hideView(View view) {
        if (view != null)
            view.setVisibility(View.GONE);
    }

    public static void closeKeyboard(Activity activity, View view) {
        if (activity == null)
            return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = view != null ? view : activity.getCurrentFocus();
        if (focused == null)
            focused = activity.getWindow().getDecorView();
        if (imm != null)
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

    /**
     * BackBtn of the screen goes back one level and, when asked, closes the detail too.
     */
    public static void gesBackButton(View contentView, final Context context, final boolean closeDetail) {
        View back = contentView != null ? contentView.findViewById(R.id.BackBtn) : null;
        if (back == null)
            return;
        back.setOnClickListener(v -> {
            FragmentManager fm = getNavigationManager(context);
            if (fm != null && !fm.isStateSaved())
                fm.popBackStack();
            if (closeDetail) {
                callCloseDetail(context);
                callCloseDetailSupport(context);
            }
        });
    }

    /**
     * HomeBtn of the screen returns to the main menu and closes the detail.
     */
    public static void gesHomeButton(View contentView, final Context context, final DatabaseHelper dbase) {
        View home = contentView != null ? contentView.findViewById(R.id.HomeBtn) : null;
        if (home == null)
            return;
        home.setOnClickListener(v -> {
            callNaviFragment(context, dbase);
            callCloseDetail(context);
            callCloseDetailSupport(context);
        });
    }

    /**
     * Label of the sort button for the stored sort key (TIPORD*).
     */
    public static void setOrderButtonLabel(Button button, String order) {
        if (button == null || order == null)
            return;
        String label = null;
        if (order.equalsIgnoreCase(TIPORDCODICEASC)) label = LBLTIPORDCODICEASC;
        else if (order.equalsIgnoreCase(TIPORDCODICEDESC)) label = LBLTIPORDCODICEDESC;
        else if (order.equalsIgnoreCase(TIPORDDESCRIASC)) label = LBLTIPORDDESCRIASC;
        else if (order.equalsIgnoreCase(TIPORDDESCRIDESC)) label = LBLTIPORDDESCRIDESC;
        else if (order.equalsIgnoreCase(TIPORDRAGSOCASC)) label = LBLTIPORDRAGSOCASC;
        else if (order.equalsIgnoreCase(TIPORDRAGSOCDESC)) label = LBLTIPORDRAGSOCDESC;
        else if (order.equalsIgnoreCase(TIPORDLOCALIASC)) label = LBLTIPORDLOCALIASC;
        else if (order.equalsIgnoreCase(TIPORDLOCALIDESC)) label = LBLTIPORDLOCALIDESC;
        else if (order.equalsIgnoreCase(TIPORDDATSCAASC)) label = LBLTIPORDDATSCAASC;
        else if (order.equalsIgnoreCase(TIPORDDATSCADESC)) label = LBLTIPORDDATSCADESC;
        else if (order.equalsIgnoreCase(TIPORDNUMPARASC)) label = LBLTIPORDNUMPARASC;
        else if (order.equalsIgnoreCase(TIPORDNUMPARDESC)) label = LBLTIPORDNUMPARDESC;
        if (label != null)
            button.setText(label);
    }

    /**
     * Label of a search button for the stored search mode (SEARCH*) or search field
     * (TIPSEARCH*).
     */
    public static void setSearchButtonLabel(Button button, String search) {
        if (button == null || search == null)
            return;
        String label = null;
        if (search.equalsIgnoreCase(SEARCHCONTIENE)) label = LBLTIPSEARCHCONTIENE;
        else if (search.equalsIgnoreCase(SEARCHINIZIA)) label = LBLTIPSEARCHINIZIA;
        else if (search.equalsIgnoreCase(SEARCHTERMINA)) label = LBLTIPSEARCHTERMINA;
        else if (search.equalsIgnoreCase(SEARCHUGUALE)) label = LBLTIPSEARCHUGUALE;
        else if (search.equalsIgnoreCase(TIPSEARCHCODICE)) label = LBLTIPSEARCHCODICE;
        else if (search.equalsIgnoreCase(TIPSEARCHDESCRI)) label = LBLTIPSEARCHDESCRI;
        else if (search.equalsIgnoreCase(TIPSEARCHCODDES)) label = LBLTIPSEARCHCODDES;
        if (label != null)
            button.setText(label);
    }

    /**
     * Text of the search-mode button buttonId inside view for the mode SEARCH*.
     */
    public static void setSearchBtnText(Resources res, View view, int buttonId, String search) {
        TextView button = view != null ? view.findViewById(buttonId) : null;
        if (button == null || search == null)
            return;
        if (search.equalsIgnoreCase(SEARCHCONTIENE)) button.setText(res.getString(R.string.txDialogSearchContiene));
        else if (search.equalsIgnoreCase(SEARCHINIZIA)) button.setText(res.getString(R.string.txDialogSearchInizia));
        else if (search.equalsIgnoreCase(SEARCHTERMINA)) button.setText(res.getString(R.string.txDialogSearchTermina));
        else if (search.equalsIgnoreCase(SEARCHUGUALE)) button.setText(res.getString(R.string.txDialogSearchUguale));
    }

    public static int fromDpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Colours the text with positiveColor when the amount is zero or more, negativeColor
     * otherwise.
     */
    public static void setColorPositiveNegative(String value, TextView textView, Resources res, int positiveColor, int negativeColor) {
        if (textView == null || res == null)
            return;
        double amount = value != null && !value.trim().isEmpty() ? fromStringToDouble(value) : 0;
        textView.setTextColor(ResourcesCompat.getColor(res, amount >= 0 ? positiveColor : negativeColor, null));
    }

    public static void setColorPositiveNegative(String value, TextView textView, Context context, int positiveColor, int negativeColor) {
        if (context != null)
            setColorPositiveNegative(value, textView, context.getResources(), positiveColor, negativeColor);
    }

    /**
     * Availability of an item: with the traffic-light setting (idsemaforo = S, cloud 300.001 or
     * later) a coloured dot, red at zero or below, orange up to the item's threshold (semaforo),
     * green above it; otherwise the quantity coloured by its sign. The prefix, when given, goes
     * before it.
     */
    public static void setSemaphore(Context context, double availability, String semaforo, TextView textView, String prefix) {
        if (textView == null || context == null)
            return;
        String head = prefix != null ? prefix : "";
        String useLight = getPreferenceSel(context, "idsemaforo");
        if (isCloudVersionGreaterThanOrEqualsTo(300.001, context) && useLight != null && useLight.equalsIgnoreCase("S")) {
            double threshold = semaforo != null && !semaforo.trim().isEmpty() ? fromStringToDouble(semaforo) : 0;
            int color = availability <= 0 ? R.color.it_red : (availability <= threshold ? R.color.arancione : R.color.mnt_green);
            textView.setText(head + "\u25CF");
            textView.setTextColor(ContextCompat.getColor(context, color));
        } else {
            textView.setText(head + format(String.valueOf(availability), getDigits("Q")).trim());
            textView.setTextColor(ContextCompat.getColor(context, availability >= 0 ? R.color.mnt_green : R.color.it_red));
        }
    }

    /**
     * Title shown in the screen's top bar, passed on as the back text of the next screen.
     */
    public static String getTitleText(View contentView) {
        TextView title = contentView != null ? contentView.findViewById(R.id.txTitleTopBar) : null;
        return title != null && title.getText() != null ? title.getText().toString() : "";
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !list.isEmpty();
    }

    public static CursorLoader getMediaFiles(Context context, String[] projection, String selection, String[] selectionArgs,
                                             String sortOrder, Uri uri) {
        return new CursorLoader(context, uri, projection, selection, selectionArgs,
                sortOrder != null && !sortOrder.isEmpty() ? sortOrder : null);
    }

    /**
     * Calls, writes to or navigates to an account: a contact of type tipContact when given, else
     * the delivery address coddes, else the account's own data.
     */
    public static void openShortcutContact(String codcon, String tipcon, String coddes, String tipContact, String operation,
                                           String idProfilo, DatabaseHelper dbase, Context context) {
        String phone = null, email = null, address = null, latitude = null, longitude = null;

        if (tipContact != null && !tipContact.isEmpty()) {
            try (Cursor contact = dbase.execQuery(dbase.getContattiTable(), new String[]{"coindmai", "conumtel", "conumcel"},
                    "cocodcon = ? and cotipcon = ? and cotipdat = ?", new String[]{codcon, tipcon, tipContact}, null, null, null, idProfilo)) {
                if (contact != null && contact.moveToFirst()) {
                    email = contact.getString(0);
                    phone = contact.getString(1) != null && !contact.getString(1).isEmpty() ? contact.getString(1) : contact.getString(2);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (coddes != null && !coddes.isEmpty()) {
            List<OfficeModel> offices = OfficeModelDB.getOffice("ddcodice = ? and ddtipcon = ? and ddcoddes = ?",
                    new String[]{codcon, tipcon, coddes}, idProfilo, dbase);
            if (offices != null && !offices.isEmpty()) {
                OfficeModel office = offices.get(0);
                if (phone == null || phone.isEmpty()) phone = office.getDdtelefo();
                if (email == null || email.isEmpty()) email = office.getDd_email();
                address = office.getCompleteAddress();
                latitude = office.getLatitude();
                longitude = office.getLongitude();
            }
        }
        List<AccountModel> accounts = AccountModelDB.getAccountsList("ancodice = ? and antipcon = ?", new String[]{codcon, tipcon},
                idProfilo, dbase);
        if (accounts != null && !accounts.isEmpty()) {
            AccountModel account = accounts.get(0);
            if (phone == null || phone.isEmpty())
                phone = account.getAntelefo() != null && !account.getAntelefo().isEmpty() ? account.getAntelefo() : account.getAnnumcel();
            if (email == null || email.isEmpty()) email = account.getAn_email();
            if (address == null || address.trim().isEmpty()) {
                address = account.getCompleteAddress();
                latitude = account.getLatitude();
                longitude = account.getLongitude();
            }
        }

        Intent intent = null;
        if (operation.equalsIgnoreCase(TIPOPERAZIOCALL) && phone != null && !phone.trim().isEmpty()) {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        } else if (operation.equalsIgnoreCase(TIPOPERAZIOEMAIL) && email != null && !email.trim().isEmpty()) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email.trim()));
        } else if (operation.equalsIgnoreCase(TIPOPERAZIONAVIGATE)) {
            if (latitude != null && longitude != null && fromStringToDouble(latitude) != 0 && fromStringToDouble(longitude) != 0)
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + latitude.trim() + "," + longitude.trim()));
            else if (address != null && !address.trim().isEmpty())
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address.trim())));
        }
        if (intent == null) {
            callAlertSnackbarNoAction(null, "Nessun recapito trovato", context);
            return;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            callAlertSnackbarNoAction(null, e.getMessage(), context);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Dialogs and reports
    // ---------------------------------------------------------------------------------------------

    /**
     * Application info: app and cloud versions.
     */
    public static void creaInfoDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.infodialog_layout, null, false);
        TextView appName = view.findViewById(R.id.info_dialog_app_name_and_description);
        if (appName != null)
            appName.setText(context.getString(R.string.app_name));
        TextView appVersion = view.findViewById(R.id.txInfoVersionApp);
        if (appVersion != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                appVersion.setText(info.versionName + " (" + info.versionCode + ")");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        TextView cloudVersion = view.findViewById(R.id.txInfoVersionCloud);
        if (cloudVersion != null) {
            String version = getPreferenceSel(context, KEYMODVERSIONE);
            cloudVersion.setText(version != null ? version : "");
        }
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        View close = view.findViewById(R.id.BtnActClose);
        if (close != null)
            close.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Edit dialog of a connection profile.
     */
    public static void creaAddProfiliDialog(Context context, String idProfilo, DatabaseHelper dbase) {
        FragmentManager fm = getNavigationManager(context);
        if (fm == null)
            return;
        FragmentVisualizer visualizer = FragmentVisualizer.newInstance(0, 0, "MODIFICA PROFILO", "ProfiliFragment",
                new String[]{context.getString(R.string.txSave)}, null);
        ProfileFragmentDetail child = ProfileFragmentDetail.newInstance(idProfilo, "edit", dbase);
        visualizer.show(fm.beginTransaction(), "FragmentVisualizer");
        visualizer.setChildFragment(child);
        if (context.getResources().getBoolean(R.bool.portrait_only))
            visualizer.setDialogPercentageDimensions(100, 95);
        else
            visualizer.setDialogPercentageDimensions(75, 85);
    }

    /**
     * Opens a finished report in the file the user picked (uri); a report written in the app
     * folder instead (thermal print type, no file picked) is only named.
     */
    private static void showReport(Context context, Uri uri, String file) {
        if (uri == null) {
            callAlertSnackbarNoAction(null, file, context);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            callAlertSnackbarNoAction(null, e.getMessage(), context);
        }
    }

    /**
     * Prints the device document (PDF into pdfUri, or the thermal printer with print type T) and
     * then views or sends it according to action.
     */
    public static void creaReportDialog(Context context, String action, String idProfilo, String numdoc, String catdoc,
                                        String tipdoc, String codese, DatabaseHelper dbase, Uri pdfUri) {
        DocumentReport report = new DocumentReport(context, action, dbase);
        report.setDocumentUri(pdfUri);
        String[] keys = new String[]{numdoc, tipdoc, codese};
        report.setDocument(DocumentModelDB.getDocument(DocLocaliTable.COLUMNS, "addocdev = ? and adcodcau = ? and adcodese = ?",
                keys, null, null, null, idProfilo, dbase));
        try (Cursor rows = dbase.execQuery(dbase.getDocLocaliTable(), DocLocaliTable.COLUMNS,
                "addocdev = ? and adcodcau = ? and adcodese = ?", keys, null, null, "cprownum", idProfilo)) {
            report.setRowsDocument(DocumentModelDB.getDocumentsFromCursor(rows, dbase, idProfilo));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        report.createDocumentReport(numdoc, catdoc, tipdoc, codese, idProfilo);
    }

    /**
     * Account statement of the open items as PDF into pdfUri, then shown.
     */
    public static void creaEstcontoDialog(Context context, String tipcon, String codcon, Record rec, DatabaseHelper dbase, Uri pdfUri) {
        EstrattoContoOutput output = new EstrattoContoOutput(context, dbase, codcon, tipcon, rec);
        output.setDocumentUri(pdfUri);
        String file = output.createPdfEstrattoconto();
        if (file != null && !file.isEmpty())
            showReport(context, pdfUri, file);
    }

    /**
     * Stock report of the items as PDF into uri, then shown.
     */
    public static void creaReportInventarioDialog(Context context, DatabaseHelper dbase, Record rec, Uri uri) {
        InventarioReportOutput output = new InventarioReportOutput(context, dbase, rec);
        output.setDocumentUri(uri);
        String file = output.printInventario(context, dbase);
        if (file != null && !file.isEmpty())
            showReport(context, uri, file);
        else
            callAlertSnackbarNoAction(null, "Nessun articolo in inventario", context);
    }
    // =============================================================================================
    // Sync drivers
    // Steps are chained through ExecuteParseHandler: each driver calls its handler once its work
    // is done, so the caller can go on with the next step.
    // =============================================================================================

    /**
     * Set by the profile screen when it aborts the running server call (method), so the abort can
     * be told apart from a connection error.
     */
    public static volatile boolean manualStop = false;

    /** execSincro steps run after an upload. */
    private static final int SINCRO_INCASSI = 26;
    private static final int SINCRO_NOMINATIVI = 27;
    private static final int SINCRO_MODALITA_INCASSO = 35;
    private static final int SINCRO_VALUTE = 36;
    /** execSincro step of the device documents screens. */
    private static final int SINCRO_DOCUMENTI = 10;

    private static void continueWith(ExecuteParseHandler handler, String result) {
        if (handler != null)
            handler.exec(result, "");
    }

    /**
     * Full download of the master data at the first sign-in. Each flag of toDownload (from
     * position start on) selects one block in the order of the sync screen: items, customers,
     * suppliers, price lists, device documents, due dates, geolocation, item images, item sheets,
     * resources. The menu is rebuilt at the end.
     */
    public static void launchSincroDati(boolean massiva, int[] toDownload, int start, Context context, DatabaseHelper dbase) {
        SyncManager2.CycleSync[] blocks = {SyncManager2.CycleSync.ITEMS_CYCLE, SyncManager2.CycleSync.CUSTOMERS_CYCLE,
                SyncManager2.CycleSync.SUPPLIERS_CYCLE, SyncManager2.CycleSync.LISTS_CYCLE, SyncManager2.CycleSync.DOCUMENTS_CYCLE,
                SyncManager2.CycleSync.BILL_BOOK_CYCLE, SyncManager2.CycleSync.ADDRESSES_CYCLE,
                SyncManager2.CycleSync.ITEMS_IMAGE_CYCLE, SyncManager2.CycleSync.ITEMS_PDF_CARD_CYCLE,
                SyncManager2.CycleSync.RESOURCES_CYCLE};
        EnumSet<SyncManager2.CycleSync> cycles = EnumSet.noneOf(SyncManager2.CycleSync.class);
        for (int i = Math.max(0, start); toDownload != null && i < toDownload.length && i < blocks.length; i++) {
            if (toDownload[i] == 1)
                cycles.add(blocks[i]);
        }
        if (cycles.isEmpty())
            return;
        SyncManager2.Companion.setDBase(dbase);
        SyncManager2 syncManager = new SyncManager2(context, massiva, cycles);
        syncManager.setCallBack(() -> callNaviFragment(context, dbase));
        syncManager.setNextCycleToSync();
    }

    /**
     * Download step after an upload: collections (26), prospects (27), collection modalities (35)
     * or currencies (36). The handler runs when the step has finished.
     */
    public static void execSincro(boolean massiva, Context context, DatabaseHelper dbase, Record rec, int position,
                                  ExecuteParseHandler handler) {
        BaseWS2.Companion.setDBase(dbase);
        switch (position) {
            case SINCRO_INCASSI: {
                SynchCollectionsWS ws = new SynchCollectionsWS(context);
                ws.setUploadDone(true);
                ws.setListenerForResult(result -> continueWith(handler, STATUSOK));
                ws.preSync();
                ws.syncExecution();
                break;
            }
            case SINCRO_NOMINATIVI: {
                SyncNominativesWS ws = new SyncNominativesWS(context, null);
                ws.setUploadDone(true);
                ws.setListenerForResult(result -> continueWith(handler, STATUSOK));
                ws.preSync();
                ws.syncExecution();
                break;
            }
            case SINCRO_MODALITA_INCASSO: {
                DownloadCollectionModalitiesWS ws = new DownloadCollectionModalitiesWS(context);
                ws.setListener(() -> continueWith(handler, STATUSOK));
                ws.preSync();
                ws.syncExecution();
                break;
            }
            case SINCRO_VALUTE: {
                DownloadCurrenciesWS ws = new DownloadCurrenciesWS(context);
                ws.setListener(() -> continueWith(handler, STATUSOK));
                ws.preSync();
                ws.syncExecution();
                break;
            }
            default:
                continueWith(handler, STATUSOK);
                break;
        }
    }

    public static void execSincro(Context context, int position, DatabaseHelper dbase, boolean massiva, Record rec, boolean closeDetail) {
        execSincro(context, position, dbase, massiva, rec, closeDetail, null);
    }

    /**
     * Download started from a screen (after the device check): device documents (10) or due
     * dates of customers and suppliers (SCADENZEPOSITION). With massiva the documents no longer
     * in draft or to-send state are replaced. closeDetail closes the detail shown with the old
     * data; the handler runs at the end.
     */
    public static void execSincro(Context context, int position, DatabaseHelper dbase, boolean massiva, Record rec,
                                  boolean closeDetail, ExecuteParseHandler handler) {
        BaseWS2.Companion.setDBase(dbase);
        if (position == SCADENZEPOSITION) {
            DownloadBillBooksWS customers = new DownloadBillBooksWS(context, "C");
            DownloadBillBooksWS suppliers = new DownloadBillBooksWS(context, "F");
            customers.setListener(() -> {
                suppliers.preSync();
                suppliers.syncExecution();
            });
            suppliers.setListener(() -> {
                if (closeDetail)
                    callCloseDetail(context);
                continueWith(handler, STATUSOK);
            });
            customers.preSync();
            customers.startSync();
        } else if (position == SINCRO_DOCUMENTI) {
            SynchDocumentWS ws = new SynchDocumentWS(context, massiva);
            ws.setUploadDone(true);
            ws.setListenerForResult(result -> {
                if (closeDetail)
                    callCloseDetail(context);
                continueWith(handler, STATUSOK);
            });
            ws.preSync();
            ws.startSync();
        } else {
            continueWith(handler, STATUSOK);
        }
    }

    /**
     * Uploads the device documents to send (all of them, or with single only numdoc/codese; of the
     * reason tipdoc when given) and the handler goes on when they were accepted. An upload refused
     * by the server is shown to the user and stops the chain.
     */
    public static void sincroDocLocali(Context context, String tipdoc, Record rec, DatabaseHelper dbase, boolean massiva,
                                       ExecuteParseHandler handler, boolean single, String numdoc, String codese) {
        SynchDocumentWS ws = new SynchDocumentWS(context, massiva, single ? numdoc : "", tipdoc, single ? codese : "");
        ws.setListenerForResult(result -> {
            if (!result.getErrorFound())
                continueWith(handler, STATUSOK);
        });
        ws.startUpload(dbase);
    }

    /**
     * Uploads the prospects to send (the rows of nominativi; one prospect type when they all share
     * it) and the handler goes on when they were accepted. With nothing to send the handler runs at
     * once.
     */
    public static void sincroNominativi(Context context, Cursor nominativi, ExecuteParseHandler handler, Record rec,
                                        DatabaseHelper dbase) {
        Set<String> types = new HashSet<>();
        if (nominativi != null && nominativi.moveToFirst()) {
            int typeIndex = nominativi.getColumnIndex("notipnom");
            do {
                types.add(typeIndex >= 0 && nominativi.getString(typeIndex) != null ? nominativi.getString(typeIndex) : "");
            } while (nominativi.moveToNext());
        }
        if (types.isEmpty()) {
            continueWith(handler, STATUSOK);
            return;
        }
        SyncNominativesWS ws = new SyncNominativesWS(context, types.size() == 1 ? types.iterator().next() : null);
        ws.setListenerForResult(result -> {
            if (!result.getErrorFound())
                continueWith(handler, STATUSOK);
        });
        ws.startUpload(dbase);
    }

    /**
     * Sends, from the background upload of the collections, the consecutive rows of uploadList
     * that have no device number (ptnumdev 0), one begin/row/end each, and marks the accepted ones
     * as sent. The cursor is left on the first row after them.
     */
    public static void sincroIncassi(Context context, Cursor uploadList, ExecuteParseHandler handler, Record profile,
                                     DatabaseHelper dbase) {
        String server = profile.get("serverurl");
        String codese = profile.get("esercizio");
        while (!uploadList.isAfterLast() && "0".equals(uploadList.getString(uploadList.getColumnIndex("ptnumdev")))) {
            String base = "&NumInc=0" + sincroParam("&CodEse=", codese);
            String begin = sincroHttpGet(sincroPageUrl(server, "begin_sendinc", profile) + base);
            String row = null, end = null;
            if (begin.startsWith(RESPONSESINCROOK)) {
                StringBuilder params = new StringBuilder(base);
                String[][] fields = {{"&NumPar=", "ptnumpar"}, {"&DatSca=", "ptdatsca"}, {"&TipCon=", "pttipcon"},
                        {"&CodCon=", "ptcodcon"}, {"&ModPag=", "ptmodpag"}, {"&Cprownum=", "cprownum"}, {"&Segno=", "pt_segno"},
                        {"&Totimp=", "pttotimp"}, {"&DatInc=", "ptdatinc"}, {"&Note=", "pt__note"}, {"&CodVal=", "ptcodval"},
                        {"&ModInc=", "ptmodinc"}, {"&ImpDoc=", "ptimpdoc"}, {"&AlfDoc=", "ptalfdoc"}, {"&DesPag=", "ptdespag"},
                        {"&Flinso=", "ccflinso"}, {"&Descri=", "ptdescri"}, {"&NumDoc=", "ptnumdoc"}, {"&DatDoc=", "ptdatdoc"}};
                for (String[] field : fields) {
                    int index = uploadList.getColumnIndex(field[1]);
                    String value = index >= 0 && uploadList.getString(index) != null ? uploadList.getString(index) : "";
                    if (field[1].startsWith("ptdat"))
                        value = value.replace("/", "-");
                    params.append(sincroParam(field[0], value));
                }
                row = sincroHttpGet(sincroPageUrl(server, "row_sendinc", profile) + params);
            }
            if (row != null && row.startsWith(RESPONSESINCROOK))
                end = sincroHttpGet(sincroPageUrl(server, "end_sendinc", profile) + base);
            if (end != null && end.startsWith(RESPONSESINCROOK)) {
                ContentValues sent = new ContentValues();
                sent.put("pt_stato", "P");
                dbase.getWritableDatabase().update("ahc_incassi", sent,
                        "ptnumdev = ? and ptnumpar = ? and cprownum = ? and itprofilo = ?",
                        new String[]{"0", uploadList.getString(uploadList.getColumnIndex("ptnumpar")),
                                uploadList.getString(uploadList.getColumnIndex("cprownum")), profile.get("_id")});
            }
            uploadList.moveToNext();
        }
    }

    private static String sincroPageUrl(String server, String page, Record profile) {
        return server + "/servlet/" + page + sincroParam("?Ute=", profile.get("utente"))
                + sincroParam("&Pwd=", profile.get("password")) + sincroParam("&CodAzi=", profile.get("azienda"));
    }

    private static String sincroParam(String key, String value) {
        try {
            return getHttpParameterFormatted(key, value != null ? value : "");
        } catch (UnsupportedEncodingException e) {
            return key;
        }
    }

    /**
     * Body of a GET answered with a 2xx status, RESPONSESINCROKO on any other outcome.
     */
    private static String sincroHttpGet(String url) {
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            HttpGet get = new HttpGet(url);
            get.setConfig(RequestConfig.custom().setConnectTimeout(Timeout.ofSeconds(TIME_OUT_CONN)).build());
            String body = client.execute(get, response -> {
                if (response.getCode() < 200 || response.getCode() >= 300)
                    return null;
                HttpEntity entity = response.getEntity();
                try {
                    return entity != null ? EntityUtils.toString(entity) : "";
                } catch (org.apache.hc.core5.http.ParseException e) {
                    return null;
                }
            });
            return body != null ? body : RESPONSESINCROKO;
        } catch (IOException e) {
            e.printStackTrace();
            return RESPONSESINCROKO;
        }
    }

    /**
     * Downloads the image (TIPODOWNIMAGE) or the PDF sheet of one item; the handler runs at the end.
     */
    public static void itDownload(String codart, Record rec, DatabaseHelper dbase, Context context, ExecuteParseHandler handler,
                                  String downloadType) {
        boolean image = downloadType != null && downloadType.equalsIgnoreCase(TIPODOWNIMAGE);
        SyncManager2.SingleSync step = image ? SyncManager2.SingleSync.ITEM_IMAGES : SyncManager2.SingleSync.ITEM_PDFS;
        SyncManager2.Companion.setDBase(dbase);
        SyncManager2 syncManager = new SyncManager2(context, false, step);
        syncManager.setItemRelatedType(image ? ItemRelatedDataType.ITEM_IMAGES : ItemRelatedDataType.ITEM_PDFS);
        syncManager.setItemCode(codart);
        syncManager.setCallBack(() -> continueWith(handler, STATUSOK));
        syncManager.startSingleSync(step);
    }

    /**
     * Geolocates, with the platform Geocoder, the addresses of the accounts and delivery addresses
     * of type tipcon (all types when empty) not located yet, or all of them with massiva, and
     * stores latitude and longitude (elabcoord = S). The handler runs at the end.
     */
    public static void processNewAddress(Context context, String tipcon, DatabaseHelper dbase, String idProfilo,
                                         ExecuteParseHandler handler, boolean massiva) {
        BaseAsyncTask task = new BaseAsyncTask() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (!Geocoder.isPresent())
                    return null;
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                SQLiteDatabase db = dbase.getWritableDatabase();
                db.beginTransaction();
                try {
                    List<AccountModel> accounts = AccountModelDB.getAccountAddresses(dbase, idProfilo, tipcon, massiva);
                    if (accounts != null) {
                        for (AccountModel account : accounts) {
                            db.update("clifor", geolocate(geocoder, account.getCompleteAddress()),
                                    "ancodice = ? and antipcon = ? and itprofilo = ?",
                                    new String[]{account.getAncodice(), account.getAntipcon(), idProfilo});
                        }
                    }
                    List<OfficeModel> offices = OfficeModelDB.getOfficeAddresses(dbase, idProfilo, tipcon, massiva);
                    if (offices != null) {
                        for (OfficeModel office : offices) {
                            db.update("des_dive", geolocate(geocoder, office.getCompleteAddress()),
                                    "ddcodice = ? and ddtipcon = ? and ddcoddes = ? and itprofilo = ?",
                                    new String[]{office.getDdcodice(), office.getDdtipcon(), office.getDdcoddes(), idProfilo});
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return null;
            }
        };
        task.setOnBaseAsyncTaskCallback(success -> continueWith(handler, STATUSOK));
        task.execute();
    }

    /**
     * Coordinates of the first match of the address; an address with no match is marked as
     * processed all the same.
     */
    private static ContentValues geolocate(Geocoder geocoder, String address) {
        ContentValues values = new ContentValues();
        values.put("elabcoord", "S");
        if (address == null || address.trim().isEmpty())
            return values;
        try {
            List<Address> found = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The blocking lookup is deprecated from Android 13: wait for the listener instead.
                java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
                geocoder.getFromLocationName(address, 1, new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> addresses) {
                        found.addAll(addresses);
                        done.countDown();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        done.countDown();
                    }
                });
                done.await(10, java.util.concurrent.TimeUnit.SECONDS);
            } else {
                List<Address> sync = geocoder.getFromLocationName(address, 1);
                if (sync != null)
                    found.addAll(sync);
            }
            if (found != null && !found.isEmpty()) {
                values.put("latitude", String.valueOf(found.get(0).getLatitude()));
                values.put("longitude", String.valueOf(found.get(0).getLongitude()));
            }
        } catch (IOException | IllegalArgumentException | InterruptedException e) {
            e.printStackTrace();
        }
        return values;
    }

    /**
     * Statistics headers of the profile whose type starts with tipstat (a general type such as
     * TIPSTATSLEFTGEN takes all the general statistics), by description, with an _id column for the
     * list adapters.
     */
    public static Cursor getStatsHead(Context context, DatabaseHelper dbase, String tipstat, Record rec) {
        String idProfilo = rec != null ? rec.get("_id") : getIDProfilo(context);
        return dbase.execQuery(dbase.getAhcStoDocTable(), new String[]{"rowid as _id", "*"}, "sd__tipo like ?",
                new String[]{(tipstat != null ? tipstat : "") + "%"}, null, null, "sddescri", idProfilo);
    }
}
