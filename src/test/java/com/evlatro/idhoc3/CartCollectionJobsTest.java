package com.evlatro.idhoc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.SimpleTextExtractionStrategy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs 44-47: due-date book, payments against open items, collections list, entering a collection and its PDF. */
@RunWith(RobolectricTestRunner.class)
public class CartCollectionJobsTest extends AppTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private main_activity main;
    private DatabaseHelper db;

    /** Main menu, profile enabled, customers + due dates (and collections) downloaded by the app's sync. */
    private void startSynced() throws Exception {
        main = startMain();
        db = main_activity.mDbase;
        enableProfile(db, "1", USER, PASSWORD);
        declineDemo();
        syncCustomersAndDueDates(main, db);
    }

    /** The sync screen's customers + due dates blocks (collections first); it ends by rebuilding the main menu. */
    static void syncCustomersAndDueDates(main_activity main, DatabaseHelper db) {
        Fragment menu = main.getSupportFragmentManager().findFragmentByTag("NaviFragment");
        UtilityClass.launchSincroDati(true, new int[]{0, 1, 0, 0, 0, 1}, 0, main, db);
        await(() -> main.getSupportFragmentManager().findFragmentByTag("NaviFragment") != menu, "end of sync");
    }

    /** The root views of every window shown (activity, dialogs, popups), top-most first. */
    static List<View> windows() {
        WindowManagerGlobal g = WindowManagerGlobal.getInstance();
        List<View> out = new ArrayList<>();
        for (String name : g.getViewRootNames()) out.add(0, g.getRootView(name));
        return out;
    }

    static List<String> windowTexts() {
        List<String> out = new ArrayList<>();
        for (View w : windows()) collect(w, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (unlaidList(v))
            for (int i = 0; i < ((AdapterView<?>) v).getCount(); i++) collect(row((AdapterView<?>) v, i), out);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** A list in a dialog window gets no layout here, so its rows are drawn from its adapter. */
    private static boolean unlaidList(View v) {
        return v instanceof AdapterView && ((AdapterView<?>) v).getChildCount() == 0 && ((AdapterView<?>) v).getAdapter() != null;
    }

    private static View row(AdapterView<?> list, int pos) {
        return list.getAdapter().getView(pos, null, list);
    }

    /** Waits while the app works, letting the main looper's clock run on (delayed posts too). */
    static void await(java.util.function.BooleanSupplier cond, String what) {
        try {
            waitUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return cond.getAsBoolean();
            }, 40000);
        } catch (AssertionError e) {
            throw new AssertionError("no " + what + " in " + windowTexts());
        }
    }

    /** Taps the view showing text in the top-most window that has one (a list row: as an item click). */
    static void tapInWindows(String text) {
        await(() -> windowTexts().contains(text), text);
        for (View w : windows()) {
            View t = find(w, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
            if (t == null && clickRow(w, text)) break;
            if (t == null) continue;
            while (t != null && !t.isClickable() && !(t.getParent() instanceof AdapterView))
                t = t.getParent() instanceof View ? (View) t.getParent() : null;
            if (t != null && t.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) t.getParent();
                int pos = list.getPositionForView(t);
                list.performItemClick(t, pos, list.getItemIdAtPosition(pos));
            } else if (t != null) t.performClick();
            break;
        }
        AppScreens.idle();
    }

    private static boolean clickRow(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (unlaidList(v)) {
            AdapterView<?> list = (AdapterView<?>) v;
            for (int i = 0; i < list.getCount(); i++) {
                List<String> t = new ArrayList<>();
                View r = row(list, i);
                collect(r, t);
                if (t.contains(text)) return list.performItemClick(r, i, list.getItemIdAtPosition(i)) || true;
            }
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickRow(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static void tapInWindowsById(int id) {
        for (View w : windows()) {
            View t = w.findViewById(id);
            if (t != null && t.isShown()) { t.performClick(); break; }
        }
        AppScreens.idle();
    }

    private static View find(View v, java.util.function.Predicate<View> p) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (p.test(v)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), p);
                if (f != null) return f;
            }
        return null;
    }

    /** The first-run offer of a demo profile is answered No (a profile of ours is used). */
    static void declineDemo() {
        if (windowTexts().contains("No")) tapInWindows("No");
    }

    private int count(String sql, String... args) {
        return count(db, sql, args);
    }

    private void tapMenu(int id) {
        main.findViewById(id).performClick();
        AppScreens.idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void tapAll(String... texts) {
        for (String t : texts) tapInWindows(t);
    }

    /** Job 44: agents -> account type -> due-date type -> accounts -> the account's open items, with totals and bands. */
    @Test
    public void dueDateBookShowsOpenItemsByBand() throws Exception {
        startSynced();
        // the upcoming item falls due a month from the run's day
        db.getWritableDatabase().execSQL("update partite set ptdatsca = ? where ptnumpar = '2026/000412'",
                new Object[]{java.time.LocalDate.now().plusDays(30).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"))});
        tapMenu(R.id.BtnFMenuScadenziario);
        tapAll("Mario Rossi", "CLIENTE", "Totale scadenze", "Alimentari Rossi S.r.l.");
        waitUntil(() -> main.findViewById(R.id.ListFirstPartite) != null, 10000);
        ListView overdue = main.findViewById(R.id.ListFirstPartite), upcoming = main.findViewById(R.id.ListSecondPartite);
        int overdueRows = overdue.getAdapter().getCount(), all = overdueRows + upcoming.getAdapter().getCount();
        assertEquals(2, all);
        assertEquals("Totale: 3250.40", text(R.id.txPartiteDoubleFooter));
        // the upcoming item is a dare amount: shown under Dare, nothing under Avere
        assertEquals("1250.40", text(R.id.txPartiteTotscadereDare));
        assertEquals("0.00", text(R.id.txPartiteTotscadereAvere));

        // every overdue item is in exactly one of the day bands
        int inBands = 0;
        for (int b : new int[]{R.id.BtnPartite30, R.id.BtnPartite60, R.id.BtnPartite90, R.id.BtnPartite00}) {
            tapMenu(b);
            inBands += ((ListView) main.findViewById(R.id.ListFirstPartite)).getAdapter().getCount();
        }
        assertEquals(overdueRows, inBands);
    }

    /** Job 44: an account's open items stay its own after another account's are made, or in a re-created process. */
    @Test
    public void dueDateRowsStayTheirOwnAfterAnotherOpensOrTheProcessIsRecreated() throws Exception {
        startSynced();
        PartiteDetRowFragment first = PartiteDetRowFragment.newInstance("CLI001", "C", "Alimentari Rossi S.r.l.", "ALL", 0, -1, true, db, R.layout.partitedouble_fragment, null);
        PartiteDetRowFragment.newInstance("CLI002", "C", "Bar Centrale di Neri Luca", "SCA", 0, -1, true, db, R.layout.partitesingle_fragment, null);
        PartiteDetRowFragment.mDbase = null;   // as in a re-created process
        DocumentJobsTest.show(main, first);
        assertEquals("Totale: 3250.40", text(R.id.txPartiteDoubleFooter));
    }

    /** Job 45: an overdue item tapped in the due-date book opens the payment dialog with what is left; saving records it. */
    @Test
    public void paymentOnOpenItemRecordsResidualWithSign() throws Exception {
        startSynced();
        tapMenu(R.id.BtnFMenuScadenziario);
        tapAll("Mario Rossi", "CLIENTE", "Scadute", "Alimentari Rossi S.r.l.");
        waitUntil(() -> main.findViewById(R.id.ListPartite) != null, 10000);
        ListView list = main.findViewById(R.id.ListPartite);
        shadowOf(list).performItemClick(0);
        AppScreens.idle();
        Dialog d = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("IncassiDialogFragment")).getDialog();
        // 2000.00 open, 500.00 already collected (server), so 1500 is proposed, sign "Avere"
        assertEquals(1500.0, Double.parseDouble(((EditText) d.findViewById(R.id.edIncassiImporto)).getText().toString()), 0.001);
        assertEquals(1, ((android.widget.Spinner) d.findViewById(R.id.spnIncassiSegno)).getSelectedItemPosition());
        d.findViewById(R.id.BtnActEditSave).performClick();
        AppScreens.idle();
        assertEquals(1, count("select count(*) from ahc_incassi where ptnumpar = '2026/000356' and cprownum = 2 and pt_segno = 'A'"
                + " and cast(pttotimp as real) = 1500 and pt_stato = 'D' and ptnumdev = 4"));

        // a second payment on the item, entered as "Dare", is saved with that sign
        shadowOf(list).performItemClick(0);
        AppScreens.idle();
        d = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("IncassiDialogFragment")).getDialog();
        ((android.widget.Spinner) d.findViewById(R.id.spnIncassiSegno)).setSelection(0);
        ((EditText) d.findViewById(R.id.edIncassiImporto)).setText("100");
        // with a collection date picked in the calendar, ten days from today
        d.findViewById(R.id.edIncassiDatinc).performClick();
        AppScreens.idle();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, 10);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog)
                ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("CalendarTag")).getDialog();
        picker.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppScreens.idle();
        d.findViewById(R.id.BtnActEditSave).performClick();
        AppScreens.idle();
        assertEquals(1, count("select count(*) from ahc_incassi where ptnumpar = '2026/000356' and cprownum = 3 and pt_segno = 'D'"
                + " and cast(pttotimp as real) = 100 and ptdatinc = ?",
                new java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.ROOT).format(day.getTime())));
    }

    /** Job 45: a payment dialog keeps its own open item after another opens, or in a re-created process. */
    @Test
    public void paymentDialogKeepsItsOwnItemAfterAnotherOpensOrTheProcessIsRecreated() throws Exception {
        startSynced();
        IncassiDialogFragment first = IncassiDialogFragment.newInstance("C", "CLI001", "Alimentari Rossi S.r.l.", "2026/000901", "2026-01-31",
                "L", 0, -300.0, "", "", "", "Rimessa diretta", "", "12", "RD", db);
        IncassiDialogFragment.newInstance("C", "CLI002", "Bar Centrale di Neri Luca", "2026/000902", "2026-02-28",
                "L", 0, 50.0, "", "", "", "Bonifico", "", "13", "BB", db);
        IncassiDialogFragment.mDbase = null;   // as in a re-created process
        first.show(main.getSupportFragmentManager(), "IncassiDialogFragment");
        AppScreens.idle();
        Dialog d = first.getDialog();
        assertEquals("CLI001", ((EditText) d.findViewById(R.id.edIncassiCodcon)).getText().toString());
        assertEquals("2026/000901", ((EditText) d.findViewById(R.id.edIncassiNumpar)).getText().toString());
        assertEquals(300.0, Double.parseDouble(((EditText) d.findViewById(R.id.edIncassiImporto)).getText().toString()), 0.001);
        assertEquals(0, ((android.widget.Spinner) d.findViewById(R.id.spnIncassiSegno)).getSelectedItemPosition());
    }

    /** Job 46: the collections list refuses adding before a collections sync; sync fills it; amounts carry their sign. */
    @Test
    public void collectionsListNeedsSyncThenShowsSignedTotals() throws Exception {
        main = startMain();
        db = main_activity.mDbase;
        enableProfile(db, "1", USER, PASSWORD);
        declineDemo();
        tapMenu(R.id.BtnFMenuIncassi);
        await(() -> windowTexts().contains(main.getString(R.string.no_data_found_label)), "empty-list label");
        tapInWindowsById(R.id.generic_footer_right_button_1);
        assertTrue(windowTexts().contains(main.getString(R.string.msg_to_alert_collection_sync)));
        tapInWindows("OK");

        tapInWindowsById(R.id.generic_footer_left_button_2);
        tapInWindows(main.getString(R.string.txDialoSincBtnall));
        // the server's collection is a 500.00 "D" (dare) amount: shown negative
        await(() -> windowTexts().contains(UtilityClass.format("-500", 2)), "collection of -500");
        tapInWindowsById(R.id.generic_footer_right_button_1);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("collection_visualizer"));
    }

    /** Job 47: a new collection for a customer (whole first open item, a modality), saved complete, then its PDF. */
    @Test
    public void newCollectionIsSavedAndPrinted() throws Exception {
        startSynced();
        tapMenu(R.id.BtnFMenuIncassi);
        tapInWindows(UtilityClass.format("-500", 2));      // the server's collection: its detail, then Back to the list
        main.onBackPressed();
        settleList();
        tapInWindowsById(R.id.generic_footer_right_button_1);
        tapInWindowsById(R.id.ed_header_customer_code);
        // the customer chooser, on top of the list that shows the same name
        await(() -> { List<String> top = new ArrayList<>(); collect(windows().get(0), top); return top.contains("Alimentari Rossi S.r.l."); }, "chooser");
        tapInWindows("Alimentari Rossi S.r.l.");
        tapInWindowsById(R.id.sw_all_in);
        // the new collection's modality: the first one offered
        await(() -> modality() != null, "modalities");
        modality().setSelection(1);
        AppScreens.idle();
        tapInWindows(main.getString(R.string.txSave));
        tapInWindows(main.getString(R.string.txTextYesProfilo));
        // the whole residual of the oldest open item (2000.00 less the server's -500.00), under the next number, to send
        await(() -> count("select count(*) from ahc_incassi where ptnumdev = 4 and pt_stato = 'D' and ptcodcon = 'CLI001'"
                + " and ptnumpar = '2026/000356' and cast(pttotimp as real) = 2500 and ptmodinc <> ''") == 1, "saved");
        tapInWindows(main.getString(R.string.txTextYesProfilo));
        File pdf = answerCreateDocument(main, tmp.newFile("incasso.pdf"));
        await(() -> pdf.length() > 0, "pdf");
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1, new SimpleTextExtractionStrategy());
        assertTrue(text, text.startsWith("Distinta n° 4 del " + UtilityClass.initDatDoc(main)));
        assertTrue(text, text.contains("Alimentari Rossi S.r.l.") && text.contains("2026/000356") && text.contains("2500.00"));
        // the save reopens the detail last opened; Back from it returns to the list, which then stays
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.navi_frag) instanceof IncassiDetFragment, "detail reopened");
        main.onBackPressed();
        settleList();
    }

    /** The collections list is on top and shown once its reload has answered. */
    private void settleList() {
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.navi_frag) instanceof com.evlatro.idhoc3.collection.CollectionFragmentMaster
                && main.findViewById(R.id.recycler_view) != null && main.findViewById(R.id.recycler_view).isShown(), "collections list");
    }

    private static android.widget.Spinner modality() {
        for (View w : windows()) {
            android.widget.Spinner m = w.findViewById(R.id.spinner_taking_header);
            if (m != null && m.isEnabled() && m.getAdapter() != null && m.getAdapter().getCount() > 1) return m;
        }
        return null;
    }

    /** Answers the app's last ACTION_CREATE_DOCUMENT with file f, as the system picker would. */
    static File answerCreateDocument(main_activity main, File f) {
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, asked.getAction());
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        AppScreens.idle();
        return f;
    }

    /** Job 47: a collection of more than 25 rows prints on a second page (it used to recurse until the stack overflowed). */
    @Test
    public void longCollectionPrintsOnTwoPages() throws Exception {
        startSynced();
        // 25 more rows in the server's collection n. 3, copies of its row on other open items
        String cols = "itprofilo, ptdatsca, pttipcon, ptcodcon, ptmodpag, cprownum, pt_segno, pttotimp, ptdatinc, pt__note, pt_stato,"
                + " ptcodval, ptmodinc, ptnumdev, ptcodese, ptimpdoc, ptalfdoc, ptdespag, ccflinso, ptdescri, ptnumdoc, ptdatdoc";
        for (int i = 1; i <= 25; i++)
            db.getWritableDatabase().execSQL("insert into ahc_incassi (ptnumpar, " + cols + ") select ptnumpar || '-' || ?, " + cols
                    + " from ahc_incassi where ptnumdev = 3 and ptnumpar = '2026/000356'", new Object[]{i});
        tapMenu(R.id.BtnFMenuIncassi);
        tapInWindows(UtilityClass.format("-13000", 2));
        tapInWindowsById(R.id.btn_options);
        tapInWindows(main.getString(R.string.txDialogButtonPrintInc));
        File pdf = answerCreateDocument(main, tmp.newFile("lungo.pdf"));
        await(() -> shadowOf(main).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(main).peekNextStartedActivity().getAction()), "pdf shown");
        assertEquals(2, new PdfReader(pdf.getPath()).getNumberOfPages());
    }
}
