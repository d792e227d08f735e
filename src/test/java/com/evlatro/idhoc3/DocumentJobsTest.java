package com.evlatro.idhoc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.evlatro.idhoc3.document.detail.DocumentLocalDetailContentFragment;
import com.evlatro.idhoc3.enums.DocumentSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Jobs 29-40 (documents), from the main menu's causale list against the stub server's synced data. */
@RunWith(RobolectricTestRunner.class)
public class DocumentJobsTest extends AppTestBase {

    DatabaseHelper db;
    main_activity main;

    void startSynced() throws Exception {
        main = synced(this);
        db = main_activity.mDbase;
    }

    /** Main menu, profile enabled, master data and device documents synced (the sync ends by rebuilding the menu). */
    static main_activity synced(AppTestBase t) throws Exception {
        main_activity main = t.startMain();
        t.enableProfile(main_activity.mDbase, "1", USER, PASSWORD);
        // the server's module flags (cloud version) come in after the profile is enabled; the sync steps depend on them
        waitUntil(() -> UtilityClass.getPreferenceSel(main, UtilityClass.KEYMODVERSIONE) != null, 10000);
        Object menu = main.getSupportFragmentManager().findFragmentByTag("NaviFragment");
        UtilityClass.launchSincroDati(true, new int[]{1, 1, 1, 1, 1, 0, 0, 0, 0}, 0, main, main_activity.mDbase);
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("NaviFragment") != menu, 60000);
        return main;
    }

    static String row(String sql) {
        try (Cursor c = main_activity.mDbase.getReadableDatabase().rawQuery(sql, null)) {
            StringBuilder b = new StringBuilder();
            while (c.moveToNext())
                for (int i = 0; i < c.getColumnCount(); i++) b.append(i == 0 && b.length() > 0 ? "\n" : i > 0 ? " " : "").append(c.getString(i));
            return b.toString();
        }
    }

    @Test
    public void causaleOpensTheDeviceDocumentsWithStateFilters() throws Exception {
        startSynced();
        tapRow(main, "Ordine cliente");
        List<String> all = AppScreens.texts(main);
        assertTrue(all.toString(), all.contains("Alimentari Rossi S.r.l.") && all.contains("Inviato"));

        AppScreens.tap(main, "Bozze");
        assertFalse(AppScreens.texts(main).contains("Inviato"));
        AppScreens.tap(main, "Inv.");
        assertTrue(AppScreens.texts(main).contains("Inviato"));
    }

    /** The other causali of a causale's device documents: another causale's list or a re-created process leaves the first as it was. */
    @Test
    public void otherLocalCausaliKeepTheirOwnCausaleAfterAnotherOpensOrTheProcessIsRecreated() throws Exception {
        startSynced();
        AltriDocLocaliFragment first = AltriDocLocaliFragment.newInstance("V", "C", "", "", "OR", "ORDCL", "Altri documenti", "Documenti", db);
        AltriDocLocaliFragment.newInstance("V", "C", "", "", "OR", "OFFCL", "Altri", "Documenti", db);
        AltriDocLocaliFragment.mDbase = null;   // as in a re-created process
        show(main, first);
        List<String> shown = texts(first.getView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Altri documenti", "OFFCL", "DDTVE")) && !shown.contains("ORDCL"));
    }

    @Test
    public void newDocumentWithOneLineIsClosedToSend() throws Exception {
        startSynced();
        tapRow(main, "Ordine cliente");
        DialogFragment doc = newDocumentWithOneLine();
        view(doc, R.id.BtnActSaveClose).performClick();
        AppScreens.idle();
        window(main, "GenericChooseDialogFragment").findViewById(R.id.BtnDialog1).performClick();
        settle();

        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment"));   // the question closed
        assertEquals("D CLI001 ART001 120 8.5 1020 224.4 -5 RB60", row("select ad_stato, adcodcon, adcodart, adqtamov, adprezzo, "
                + "netriga, adimpiva, adscocl1, adcodpag from doc_local where addocdev = '17' and adcodcau = 'ORDCL'"));
        List<String> list = AppScreens.texts(main);
        assertTrue(list.toString(), list.contains("Da Inviare") && list.contains("1182.18"));
    }

    @Test
    public void newDocumentOpensForACausaleWithoutCashOnDeliveryFlag() throws Exception {
        startSynced();
        // the causale's cash-on-delivery flag not set at all (null rather than blank)
        db.getWritableDatabase().execSQL("update cloudcau set idflcasc = null where idcodcau = 'ORDCL'");
        tapRow(main, "Ordine cliente");
        DialogFragment doc = newDocument(main, "Alimentari Rossi S.r.l.");
        assertEquals(View.GONE, view(doc, R.id.downpayment_container).getVisibility());
    }

    @Test
    public void draftIsSavedThenDeletedButSentDocumentsStay() throws Exception {
        startSynced();
        tapRow(main, "Ordine cliente");
        DialogFragment doc = newDocumentWithOneLine();
        view(doc, R.id.BtnActEditSave).performClick();
        view(doc, R.id.BtnActUndo).performClick();
        settle();
        assertEquals("B", row("select distinct ad_stato from doc_local where addocdev = '17'"));

        AppScreens.tap(main, "Bozze");
        longPressRow(main, "17");
        settle();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("", row("select ad_stato from doc_local where addocdev = '17'"));

        AppScreens.tap(main, "Inv.");
        longPressRow(main, "16");
        settle();
        assertTrue(texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(main.getString(R.string.txMessageDialogDocNotDel)));
        assertEquals("P", row("select distinct ad_stato from doc_local where addocdev = '16'"));
    }

    @Test
    public void documentDetailPreviewWritesThePdfTheUserChose() throws Exception {
        startSynced();
        tapRow(main, "Ordine cliente");
        tapRow(main, "Inviato");
        settle();
        List<String> detail = AppScreens.texts(main);
        assertTrue(detail.toString(), detail.containsAll(List.of("ORDCL N° 16", "CLI001 - Alimentari Rossi S.r.l.", "Consegna entro Natale")));

        main.getSupportFragmentManager().findFragmentByTag("DocumentDetailFragment").getView().findViewById(R.id.btn_option).performClick();
        AppScreens.idle();
        tapRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Apri");
        settle();
        // the system's file picker: the user picks where the PDF goes
        android.content.Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_CREATE_DOCUMENT, pick.getAction());
        java.io.File pdf = new java.io.File(main.getCacheDir(), "doc16.pdf");
        shadowOf(main).receiveResult(pick, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(pdf)));
        waitUntil(() -> pdf.length() > 0 && shadowOf(main).peekNextStartedActivity() != null, 10000);

        String text = com.itextpdf.text.pdf.parser.PdfTextExtractor.getTextFromPage(new com.itextpdf.text.pdf.PdfReader(pdf.getPath()), 1);
        assertTrue(text, text.contains("ORDINE CLIENTE") && text.contains("Alimentari Rossi S.r.l.")
                && text.contains("ART004 CF 20.00 3.800 -5.00") && text.contains("72.20"));
    }

    /** A device document's rows: another document's rows or a re-created process leaves the first showing its own. */
    @Test
    public void deviceDocumentRowsStayTheirOwnAfterAnotherOpensOrTheProcessIsRecreated() throws Exception {
        startSynced();
        RowLocFragment first = RowLocFragment.newInstance("V", "C", "CLI001", "", "OR", "ORDCL", "16", "2026", null, null, db);
        RowLocFragment.newInstance("V", "C", "CLI001", "", "OR", "ORDCL", "15", "2026", null, null, db);
        RowLocFragment.mDbase = null;   // as in a re-created process
        show(main, first);
        List<String> rows = texts(first.getView());
        assertTrue(rows.toString(), rows.contains("ART004 - Caffè macinato miscela bar 250 g"));
    }

    /** A device document's detail opens its own head and foot after another document's detail or a re-created process. */
    @Test
    public void deviceDocumentDetailStaysOnItsOwnDocumentAfterAnotherOpensOrTheProcessIsRecreated() throws Exception {
        startSynced();
        DocLocaliDetFragment first = DocLocaliDetFragment.newInstance("V", "C", "CLI001", "", "OR", "ORDCL", "16", "2026", null, null, null, null, "P", null, null, null, null, db, null, null);
        DocLocaliDetFragment.newInstance("V", "C", "CLI001", "", "OR", "ORDCL", "15", "2026", null, null, null, null, "C", null, null, null, null, db, null, null);
        DocLocaliDetFragment.mDbase = null;   // as in a re-created process
        show(main, first);
        first.getView().findViewById(R.id.BtnHeadDoc).performClick();
        AppScreens.idle();
        assertTrue(texts(first.getView()).contains("Testata ORDCL n° 16"));
        first.getView().findViewById(R.id.BtnFootDoc).performClick();
        AppScreens.idle();
        List<String> foot = texts(first.getView());
        assertTrue(foot.toString(), foot.contains("Piede ORDCL n° 16") && foot.contains("72.20"));
    }

    /** A device document's head and foot show their own document after another's head or a re-created process. */
    @Test
    public void deviceDocumentHeadAndFootStayTheirOwnAfterAnotherOpensOrTheProcessIsRecreated() throws Exception {
        startSynced();
        HeadLocFragment head = HeadLocFragment.newInstance("V", "C", "CLI001", "", "OR", "ORDCL", "16", "2026", null, null, null, null, db);
        HeadLocFragment.newInstance("V", "C", "CLI001", "", "OR", "ORDCL", "15", "2026", null, null, null, null, db);
        FootLocFragment foot = FootLocFragment.newInstance("V", "C", "CLI001", "", "OR", "ORDCL", "16", "2026", USER, null, null, db);
        HeadLocFragment.mDbase = null;   // as in a re-created process
        FootLocFragment.mDbase = null;
        show(main, head);
        assertTrue(texts(head.getView()).contains("Testata ORDCL n° 16"));
        show(main, foot);
        assertTrue(texts(foot.getView()).contains("72.20"));
    }

    /** The foot of a device document's detail, re-created from its arguments in a new process, still shows the signature. */
    @Test
    public void deviceDocumentDetailFootRecreatedStillShowsTheSignature() throws Exception {
        startSynced();
        tapRow(main, "Ordine cliente");
        tapRow(main, "15");
        settle();
        DocumentLocalDetailContentFragment foot = new DocumentLocalDetailContentFragment();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().findFragmentByTag("DocumentDetailFragment").getChildFragmentManager().getFragments())
            if (f.getArguments().getInt("section") == DocumentSection.FOOT.getCode()) foot.setArguments(f.getArguments());
        org.robolectric.util.ReflectionHelpers.setStaticField(DocumentLocalDetailContentFragment.class, "dBase", null);   // as in a re-created process
        show(main, foot);
        settle();
        assertTrue(((android.widget.ImageView) foot.getView().findViewById(R.id.iv_sign)).getDrawable() != null);
    }

    /** Job 32, send one: the detail's "Invio documento" sends that document alone; it comes back with its server number. */
    @Test
    public void detailSendsItsDocumentAloneAndItComesBackSent() throws Exception {
        startSynced();
        SQLiteDatabase w = db.getWritableDatabase();
        for (String num : new String[]{"20", "21"}) {   // two documents to send: copies of the synced document 16
            w.execSQL("create temp table copy as select * from doc_local where addocdev = '16'");
            w.execSQL("update copy set addocdev = ?, ad_stato = 'D', adserial = '', mvnumdoc = ''", new Object[]{num});
            w.execSQL("insert into doc_local select * from copy");
            w.execSQL("drop table copy");
        }
        tapRow(main, "Ordine cliente");
        tapRow(main, "20");
        settle();
        main.getSupportFragmentManager().findFragmentByTag("DocumentDetailFragment").getView().findViewById(R.id.btn_option).performClick();
        AppScreens.idle();
        tapRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), main.getString(R.string.tx_title_sincro_doc));
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "P".equals(row("select group_concat(distinct ad_stato) from doc_local where addocdev = '20'"))
                && !row("select max(adserial) from doc_local where addocdev = '20'").isEmpty(), 30000);   // the serial comes with the re-download

        java.util.Map<String, String> sent = server.store().table("doc_local").find("addocdev", "20", "adcodcau", "ORDCL", "_ute", USER);
        assertEquals(sent.get("adserial"), row("select distinct adserial from doc_local where addocdev = '20'"));
        assertEquals(null, server.store().table("doc_local").find("addocdev", "21", "_ute", USER));
        assertEquals("D", row("select distinct ad_stato from doc_local where addocdev = '21'"));
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("DocumentDetailFragment"));   // back to the list
    }

    /** Job 32, import as new (dealer agents): a sent document's options offer the dealer causali; one copies it into a new draft. */
    @Test
    public void sentDocumentIsImportedAsANewDraftOfADealerCausale() throws Exception {
        synchronized (server.store()) {
            server.store().table("settings").find("_azi", COMPANY, "_ute", USER).putAll(java.util.Map.of("customkey", "emsib", "idflgdis", "D", "idcodcon", "CLI002"));
            server.store().table("cloudcau").find("_azi", COMPANY, "idcodcau", "ORDCL").put("caflgdis", "A");
            server.store().table("cloudcau").find("_azi", COMPANY, "idcodcau", "OFFCL").put("caflgdis", "D");
        }
        startSynced();
        tapRow(main, "Ordine cliente");   // a dealer's causale: the agents first, then their documents (sent = "to work")
        settle();
        tapRow(main, "I miei ordini");
        settle();
        tapRow(main, "Da lavorare");
        settle();
        main.getSupportFragmentManager().findFragmentByTag("DocumentDetailFragment").getView().findViewById(R.id.btn_option).performClick();
        AppScreens.idle();
        tapRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Offerta cliente");
        settle();
        DialogFragment doc = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("NewDocFragment");
        view(doc, R.id.BtnActEditSave).performClick();
        settle();
        assertEquals("B CLI002 ART004 20 S", row("select ad_stato, adcodcon, adcodart, adqtamov, adflgsed from doc_local where adcodcau = 'OFFCL'"));
    }

    @Test
    public void salesMenuBrowsesServerDocumentsByClassAndCausale() throws Exception {
        startSynced();
        main.findViewById(R.id.BtnFMenuVendite).performClick();
        settle();
        assertTrue(AppScreens.texts(main).containsAll(List.of("Ordini", "Fatture", "Doc. di trasporto")));
        assertFalse(AppScreens.texts(main).contains(main.getString(R.string.btn_provvisori)));   // no status filter for classes
        AppScreens.tap(main, "Ordini");
        settle();
        AppScreens.tap(main, "ORDCL Ordine cliente");
        settle();
        List<String> docs = AppScreens.texts(main);
        assertTrue(docs.toString(), docs.containsAll(List.of("1201", "Alimentari Rossi S.r.l.", "1541.71", "1244", "Bar Centrale di Neri Luca",
                main.getString(R.string.btn_provvisori))));
        AppScreens.tap(main, "1201");
        settle();
        List<String> rows = AppScreens.texts(main);
        assertTrue(rows.toString(), rows.containsAll(List.of("Righe ORDCL n° 1201", "ART001", "8.500", "EVASO")));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = {standin.StarPrinterStandIn.Device.class, standin.StarPrinterStandIn.Socket.class})
    public void thermalPreviewPrintsOnTheStarPrinter() throws Exception {
        startSynced();
        standin.StarPrinterStandIn.pair(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
        UtilityClass.setPreference(main, "tipprint" + UtilityClass.getIDProfilo(main), "T");
        // footer notes and 3-inch paper chosen on the settings screen; the company logo is wider than either paper
        UtilityClass.callDetSettingFragment(main);
        AppScreens.idle();
        View settings = main.getSupportFragmentManager().findFragmentByTag("DetSettingFragment").getView();
        settings.findViewById(R.id.foot_note).performClick();
        settings.findViewById(R.id.medium_inch).performClick();
        main.onBackPressed();
        AppScreens.idle();
        java.io.File logo = new java.io.File(main.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "idhoc/file/aziendali/logoBT.png");
        logo.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(1000, 24, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", logo);
        tapRow(main, "Ordine cliente");
        tapRow(main, "Inviato");
        settle();
        main.getSupportFragmentManager().findFragmentByTag("DocumentDetailFragment").getView().findViewById(R.id.btn_option).performClick();
        AppScreens.idle();
        tapRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Apri");
        // the receipt ends with the company's footer (settings idfoot_bt)
        waitUntil(() -> printed().contains("Grazie per la preferenza"), 20000);
        String receipt = printed();
        assertTrue(receipt, receipt.contains("Distribuzione Alimentare Lombarda S.r.l.") && receipt.contains("Alimentari Rossi S.r.l.")
                && receipt.contains("ART004") && receipt.contains("72.20"));
        assertTrue(receipt, receipt.contains("Consegna entro Natale"));        // the document's footer note
        assertTrue(receipt, receipt.contains("\u001bW\0\0\0\0?\u0003"));      // the logo's page is 831 dots wide
    }

    static String printed() {
        return new String(standin.StarPrinterStandIn.printed(), java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** From the device documents of a causale: + , customer CLI001 from the search list, one line of 120 LT of ART001. */
    DialogFragment newDocumentWithOneLine() throws Exception {
        DialogFragment doc = newDocument(main, "Alimentari Rossi S.r.l.");
        // the customer's payment, bank, list and header discount fill the header
        List<String> head = texts(view(doc, android.R.id.content));
        assertTrue(head.toString(), head.containsAll(List.of("RB60", "BPM01", "LIS01")));
        // one line: 120 LT of ART001 takes the list's band from 120 up
        addLine(main, "ART001", "120", null);
        return doc;
    }

    /** + on the device documents, then the customer picked from the search list. */
    static DialogFragment newDocument(main_activity main, String customer) throws Exception {
        main.findViewById(R.id.BtnDoclocaliAdd).performClick();
        settle();
        DialogFragment doc = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("NewDocFragment");
        view(doc, R.id.edNewDocCliente).performClick();
        AppScreens.idle();
        tapRow(window(main, "FragmentVisualizer"), customer);
        settle();
        return doc;
    }

    /** One line through the single-line dialog: item, quantity and, when given, the price the user types. */
    static void addLine(main_activity main, String item, String qty, String price) throws Exception {
        DialogFragment doc = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("NewDocFragment");
        view(doc, R.id.BtnInsSingolo).performClick();
        AppScreens.idle();
        View single = window(main, "single_item_selection_visualizer");
        choose(single.findViewById(R.id.view_1), item);
        settle();
        ((android.widget.TextView) single.findViewById(R.id.view_4)).setText(qty);
        settle();
        if (price != null) {
            ((android.widget.TextView) single.findViewById(R.id.view_6)).setText(price);
            settle();
        }
        click(single, "OK");
        settle();
    }

    /** Taps the row of a list that shows {@code text}, as a finger on a ListView row. */
    static void tapRow(android.app.Activity a, String text) {
        tapRow(a.getWindow().getDecorView(), text);
    }

    static void tapRow(android.view.View root, String text) {
        if (!tapRowIn(root, text, false)) throw new AssertionError("no row shows " + text);
        AppScreens.idle();
    }

    static void longPressRow(android.app.Activity a, String text) {
        if (!tapRowIn(a.getWindow().getDecorView(), text, true)) throw new AssertionError("no row shows " + text);
        AppScreens.idle();
    }

    private static boolean tapRowIn(android.view.View v, String text, boolean longPress) {
        if (v instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) v).getAdapter() != null) {
            // every row the adapter holds, laid out or not (the windows are small under Robolectric)
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v;
            for (int pos = 0; pos < list.getAdapter().getCount(); pos++) {
                android.view.View row = list.getAdapter().getView(pos, null, (android.view.ViewGroup) list);
                if (shows(row, text)) return longPress
                        ? list.getOnItemLongClickListener().onItemLongClick(list, row, pos, list.getItemIdAtPosition(pos))
                        : list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
            }
        }
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (tapRowIn(((android.view.ViewGroup) v).getChildAt(i), text, longPress)) return true;
        return false;
    }

    static boolean shows(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return true;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static <T extends android.view.View> T view(androidx.fragment.app.Fragment f, int id) {
        android.view.View root = f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null
                ? ((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView() : f.getView();
        return root.findViewById(id);
    }

    static java.util.List<String> texts(android.view.View root) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(android.view.View v, java.util.List<String> out) {
        if (v.getVisibility() != android.view.View.VISIBLE) return;
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }



    /** Picks the suggestion of an autocomplete field that shows {@code text}, as a tap on the drop-down. */
    static void choose(android.widget.AutoCompleteTextView field, String text) {
        waitUntil(() -> field.getAdapter() != null && field.getAdapter().getCount() > 0, 5000);
        android.widget.ListView dropDown = new android.widget.ListView(field.getContext());
        dropDown.setAdapter(field.getAdapter());
        for (int pos = 0; pos < dropDown.getAdapter().getCount(); pos++) {
            android.view.View row = dropDown.getAdapter().getView(pos, null, dropDown);
            if (String.join(" ", texts(row)).contains(text)) {
                field.getOnItemClickListener().onItemClick(dropDown, row, pos, dropDown.getAdapter().getItemId(pos));
                AppScreens.idle();
                return;
            }
        }
        throw new AssertionError("no suggestion shows " + text);
    }

    /** Clicks the view under root that shows text. */
    static void click(android.view.View root, String text) {
        android.view.View v = find(root, text);
        if (v == null) throw new AssertionError("nothing shows " + text);
        v.performClick();
        AppScreens.idle();
    }

    static android.view.View find(android.view.View v, String text) {
        if (v.getVisibility() != android.view.View.VISIBLE) return null;
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    static android.view.View window(androidx.fragment.app.FragmentActivity a, String tag) {
        return ((androidx.fragment.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** Shows {@code f} in the navigation pane, as the app opens a screen. */
    static void show(main_activity main, androidx.fragment.app.Fragment f) {
        main.getSupportFragmentManager().beginTransaction().replace(R.id.navi_frag, f).addToBackStack(null).commit();
        AppScreens.idle();
    }

    /** Lets background work and the screens' delayed updates (a few hundred ms) finish. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
    }

}
