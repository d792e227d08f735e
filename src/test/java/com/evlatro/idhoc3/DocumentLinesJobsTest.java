/*
 * Robolectric tests that drive the document-entry screens of main_activity by tapping views and
 * typing into fields, then read back what saving wrote to the local database. Each test may first
 * change the fake server's store under its lock, then syncs through startSynced, opens a new
 * document with newDocument or groupedInsertion, inserts lines one way, and ends with saveAndClose
 * and a query compared as text. The fields main, db and doc are filled in that order by
 * startSynced and newDocument, and every helper reads them, so that order is required. The static
 * helpers at the end find list rows by their shown text in ListView and RecyclerView windows,
 * laying recyclers out by hand so their rows exist.
 */
package com.evlatro.idhoc3;

import static com.evlatro.idhoc3.DocumentJobsTest.settle;
import static com.evlatro.idhoc3.DocumentJobsTest.tapRow;
import static com.evlatro.idhoc3.DocumentJobsTest.view;
import static com.evlatro.idhoc3.DocumentJobsTest.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

/** Jobs 35-38: lines by barcode, many lines at once, lines from the cart / catalogue, and the signature of a new document. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class DocumentLinesJobsTest extends AppTestBase {

    /**
     * The barcode added to ART002's codes in the server store before sync; it must come back as
     * the second column of the first saved line.
     */
    static final String EAN = "8001234567897";

    /**
     * Filled by startSynced; null until then, so every test calls startSynced before anything
     * else.
     */
    main_activity main;
    /**
     * The app's static database, read only once synced has returned.
     */
    DatabaseHelper db;
    /**
     * Filled by newDocument (or DocumentJobsTest.newDocument); view(doc, ...) lookups need it set.
     */
    DialogFragment doc;

    /**
     * The expected strings show the result format: rows joined by newlines, columns by single
     * spaces, and "" when the query returns no row.
     */
    String rows(String sql) {
        return DocumentJobsTest.row(sql);
    }

    /** The native-graphics start for every test here (the signature test draws natively). */
    @Override
    protected main_activity startMain() throws Exception {
        // Every test here starts through startMainNative, not only the signature test.
        return startMainNative();
    }

    void startSynced() throws Exception {
        // Passes this test so the shared sync helper can drive the fake server and the start.
        main = DocumentJobsTest.synced(this);
        db = main_activity.mDbase;
    }

    /** Causale "Ordine cliente", + , customer Alimentari Rossi from the search list. */
    void newDocument() throws Exception {
        // The causale row is selected first so that the + button opens a document of that type.
        tapRow(main, "Ordine cliente");
        main.findViewById(R.id.BtnDoclocaliAdd).performClick();
        settle();
        // The new-document dialog is found by its fragment tag; later steps reach its views
        // through doc.
        doc = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("NewDocFragment");
        // Tapping the customer field opens a search list in a FragmentVisualizer window; idle lets
        // it show before window() looks for it.
        view(doc, R.id.edNewDocCliente).performClick();
        AppScreens.idle();
        tapRow(window(main, "FragmentVisualizer"), "Alimentari Rossi S.r.l.");
        settle();
    }

    /** Save and close, confirmed: the document is written to doc_local as D (to send). */
    void saveAndClose() throws Exception {
        view(doc, R.id.BtnActSaveClose).performClick();
        AppScreens.idle();
        // The save asks for confirmation; the final query of each test depends on this first
        // button being pressed.
        window(main, "GenericChooseDialogFragment").findViewById(R.id.BtnDialog1).performClick();
        settle();
    }

    /** Types text then Enter into the focused field, key by key, as a keyboard-wedge scanner does. */
    static void scan(EditText field, String code) {
        // Focus first, so the key events land in this field.
        field.requestFocus();
        // The virtual keyboard map turns each character into its down and up key events, as a real
        // key press would send them.
        for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(code.toCharArray())) field.dispatchKeyEvent(e);
        // Enter is sent as a separate down then up, the end-of-code key a wedge scanner emits.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Runs the queued work of the lookup before the next scan starts.
        AppScreens.idle();
    }

    /** Job 35: each scan (code + Enter) queues the item of that barcode; "add N barcode" adds them, one each. */
    @Test
    public void scannedBarcodesAddOneLineEach() throws Exception {
        // The store is locked while a row is added, so the fake server never reads it
        // half-changed.
        synchronized (server.store()) {                     // ART002 also carries its EAN-13 among its codes
            // Row 1 is copied into a new map, so ART002's own row keeps its code and the copy
            // becomes a second code row.
            Map<String, String> ean = new java.util.HashMap<>(server.store().table("art_icol").rows.get(1));
            ean.put("cacodice", EAN);
            server.store().table("art_icol").add(ean);
        }
        // The sync comes after the store edit, so the app receives the extra code.
        startSynced();
        newDocument();
        view(doc, R.id.BtnInsBarcode).performClick();
        settle();
        View ins = window(main, "InsSingleLineFragment");
        EditText code = ins.findViewById(R.id.edInssingCodart);
        // Three scans in order: the EAN (found as ART002), an item code, and a code no item has.
        scan(code, EAN);
        scan(code, "ART001");
        scan(code, "0000000000000");                        // unknown: not queued, the title says so
        assertTrue(DocumentJobsTest.texts(ins).toString(), DocumentJobsTest.texts(ins).contains(
                main.getString(R.string.txInssingleTitleBarcodeNotFound) + " 0000000000000" + main.getString(R.string.txInssingleTitleBarcodeNofoundMsg)));
        ((EditText) ins.findViewById(R.id.edInssingQta)).setText("2");   // a quantity typed: the header's price flags are read
        // Although 2 was typed, the expected rows give each queued item quantity 1.
        ins.findViewById(R.id.BtnInsBarCodeN).performClick();
        settle();
        // Undo closes the insertion window, back to the document before saving.
        ins.findViewById(R.id.BtnActUndo).performClick();
        settle();
        saveAndClose();
        // Rows come back in scan order by cprownum; 1.35 and 8.9 are the list prices of one unit.
        assertEquals("ART002 8001234567897 1 1.35\nART001 ART001 1 8.9", rows("select adcodart, adcodice, adqtamov, adprezzo from doc_local where addocdev = '17' order by cprownum"));
    }

    /** Job 36: group filters -> a group's items; quantities typed on two rows become two document lines in one pass. */
    @Test
    public void manyLinesFromTheItemsOfAGroup() throws Exception {
        startSynced();
        // The preference key is "group_items" followed by the profile id, so it holds for this
        // profile only.
        UtilityClass.setPreference(main, "group_items" + UtilityClass.getIDProfilo(main), "S");   // settings: items by group
        newDocument();
        view(doc, R.id.BtnInsMultiplo).performClick();
        settle();
        // With grouping on, the multiple insertion opens as a FragmentVisualizer window, not
        // InsMultipleLineFragment.
        View dialog = window(main, "FragmentVisualizer");
        // Two taps go down the filters: first the group filter, then the group.
        tapRecyclerRow(dialog, "Gruppi merceologici");
        tapRecyclerRow(dialog, "Alimentari");
        // The item list is laid out by hand, else it has no child rows for setQuantity to find.
        RecyclerView items = laidOut(dialog.findViewById(R.id.rv_generic));
        setQuantity(items, "ART002", "24");
        setQuantity(items, "ART003", "12");
        // One confirm adds every row with a typed quantity; rows left empty add nothing.
        dialog.findViewById(R.id.btn_header_1).performClick();
        settle();
        saveAndClose();
        assertEquals("ART002 24 1.35\nART003 12 1.1", rows("select adcodart, adqtamov, adprezzo from doc_local where addocdev = '17' order by cprownum"));
    }

    /** Job 36 with the "emsib" key: the grouped multiple insertion (MultipleInsFragment) adds what the + buttons picked. */
    @Test
    public void groupedMultipleInsertionOfTheEmsibKey() throws Exception {
        synchronized (server.store()) {
            // Every settings row gets the key before sync, so the app sees it whichever row it
            // reads.
            for (Map<String, String> m : server.store().table("settings").rows) m.put("customkey", "emsib");
        }
        startSynced();
        View dialog = groupedInsertion();
        tapRecyclerRow(dialog, "Tutti gli articoli");
        // ART003 is tapped twice, so it is expected once with quantity 2 while ART002 has 1.
        for (String code : new String[]{"ART002", "ART003", "ART003"}) {
            // The row is looked up afresh on each pass, waiting until it is listed, rather than
            // kept from an earlier pass.
            CartCollectionJobsTest.await(() -> recyclerRow(dialog, code) != null, code);
            recyclerRow(dialog, code).findViewById(R.id.btn_plus).performClick();
            AppScreens.idle();
        }
        dialog.findViewById(R.id.btn_header_1).performClick();
        settle();
        saveAndClose();
        assertEquals("ART002 1 1.35\nART003 2 1.1", rows("select adcodart, adqtamov, adprezzo from doc_local where addocdev = '17' order by cprownum"));
    }

    /** Job 36 below module version 300.008: the item search list, a row's detail (DetArtiMultinsFragment) and a row's +. */
    @Test
    public void olderModulesAddManyLinesFromTheSearchList() throws Exception {
        synchronized (server.store()) {
            // Every module row is lowered before sync, so the older insertion path is taken.
            for (Map<String, String> m : server.store().table("modules").rows) m.put("modversione", "300.007");
        }
        startSynced();
        newDocument();
        view(doc, R.id.BtnInsMultiplo).performClick();
        settle();
        // On this path the insertion is InsMultipleLineFragment, reached by its tag.
        View ins = main.getSupportFragmentManager().findFragmentByTag("InsMultipleLineFragment").getView();
        ins.findViewById(R.id.BtnFiltMarchio).performClick();                  // the brands filter lists code - description
        // The filter list opens in a popup window, reached through Robolectric's latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.widget.ListView brands = popup.findViewById(R.id.ListPopupFilter);
        // getView(0) builds the first brand row; its texts must be exactly code and description.
        assertEquals("[TOSC - Frantoio Toscano]", DocumentJobsTest.texts(brands.getAdapter().getView(0, null, brands)).toString());
        popup.findViewById(R.id.BtnSetfilter).performClick();
        EditText search = ins.findViewById(R.id.EdTopSearch);
        // "ART00" matches both ART001 and ART002, so both rows below are listed.
        search.setText("ART00");
        // The search runs on the keyboard's search action, as the IME key would trigger it.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle();
        searchRow(ins, "ART001").findViewById(R.id.btnDetailDisc).performClick();
        settle();
        View detail = window(main, "DetArtiMultinsFragment");
        // The first OK with no quantity leaves the detail open, so the same detail window is used
        // again.
        detail.findViewById(R.id.BtnActOk).performClick();                 // no quantity: refused; 120 typed next is priced
        settle();
        ((EditText) detail.findViewById(R.id.edInssingQta)).setText("120");
        detail.findViewById(R.id.BtnActOk).performClick();
        settle();
        searchRow(ins, "ART002").findViewById(R.id.btn_plus).performClick();
        AppScreens.idle();
        ins.findViewById(R.id.BtnActAdd).performClick();
        settle();
        saveAndClose();
        // ART001 at 120 takes 8.5, the list's band price for that quantity, against 8.9 for one
        // unit; ART002 from its + has quantity 1.
        assertEquals("ART001 120 8.5\nART002 1 1.35", rows("select adcodart, adqtamov, adprezzo from doc_local where addocdev = '17' order by cprownum"));
    }

    /** Job 36 below 300.008, a prospect's document with lists applied as "E": the row's detail prices the quantity typed. */
    @Test
    public void olderModulesPriceAProspectsLineInTheRowDetail() throws Exception {
        synchronized (server.store()) {
            for (Map<String, String> m : server.store().table("modules").rows) m.put("modversione", "300.007");
            // Every cloudcau row gets "E" in idappgen before sync.
            for (Map<String, String> m : server.store().table("cloudcau").rows) m.put("idappgen", "E");
        }
        startSynced();
        // The prospect is written straight into the local clifor table after sync, so only the app
        // holds it.
        db.getWritableDatabase().execSQL("insert into clifor (itprofilo, ancodice, antipcon, andescri, notipnom, no_stato, noflgsed, anflblve) "
                + "values ('1', '2', 'N', 'Gelateria Nuova', 'C', 'D', 'N', 'N')");
        tapRow(main, "Ordine cliente");
        // The shared helper takes a customer name; the local newDocument always picks Alimentari
        // Rossi.
        doc = DocumentJobsTest.newDocument(main, "Gelateria Nuova");
        view(doc, R.id.BtnInsMultiplo).performClick();
        settle();
        View ins = main.getSupportFragmentManager().findFragmentByTag("InsMultipleLineFragment").getView();
        EditText search = ins.findViewById(R.id.EdTopSearch);
        search.setText("ART001");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle();
        searchRow(ins, "ART001").findViewById(R.id.btnDetailDisc).performClick();
        settle();
        View detail = window(main, "DetArtiMultinsFragment");
        ((EditText) detail.findViewById(R.id.edInssingQta)).setText("120");
        detail.findViewById(R.id.BtnActOk).performClick();
        settle();
        ins.findViewById(R.id.BtnActAdd).performClick();
        settle();
        saveAndClose();
        // One line only, so no ordering is needed.
        assertEquals("ART001 120 8.5", rows("select adcodart, adqtamov, adprezzo from doc_local where addocdev = '17'"));
    }

    /** Job 37: the account's cart rows go into the document (the cart is then emptied), and a catalogue item joins them. */
    @Test
    public void cartAndCatalogueLinesGoIntoTheDocument() throws Exception {
        // Sync first: the cart row below goes into the local database, not the server store.
        startSynced();                                      // the account's cart for ORDCL, as a new cart (job 41) writes it
        // One cart row for CLI001 and ORDCL: ART003, 6 units at 1.10, no discounts.
        db.getWritableDatabase().execSQL("insert into art_carr (itprofilo, accodcon, actipcon, accodcau, accodice, acdesart, acunmis1, acqtamov, "
                + "acprezzo, acscont1, acscont2, acscont3, acscont4, acflomag) values ('1', 'CLI001', 'C', 'ORDCL', 'ART003', "
                + "'Passata di pomodoro 700 g', 'CF', '6', '1.10', '0', '0', '0', '0', 'N')");
        newDocument();
        view(doc, R.id.BtnInsCarrello).performClick();
        settle();
        // The add button is looked up by id across all open windows, since the cart opens in its
        // own window.
        CartCollectionJobsTest.tapInWindowsById(R.id.BtnActAdd);
        // Lines from the cart are priced in a task; this waits for it before the empty-cart
        // question is answered.
        CartJobsTest.awaitPriceTask();
        CartCollectionJobsTest.tapInWindows(main.getString(R.string.txTextYesProfilo));   // empty the cart
        settle();
        view(doc, R.id.BtnInsCatalogo).performClick();
        settle();
        View ins = main.getSupportFragmentManager().findFragmentByTag("InsMultipleLineFragment").getView();
        // The catalogue opens on categories; "Bevande" lists ART004.
        tapRow(ins, "Bevande");
        settle();
        searchRow(ins, "ART004").findViewById(R.id.btn_plus).performClick();
        AppScreens.idle();
        ins.findViewById(R.id.BtnActAdd).performClick();
        settle();
        saveAndClose();
        // The cart line keeps its 6 at 1.1, and ART004 from one + has 1 at 3.8.
        assertEquals("ART003 6 1.1\nART004 1 3.8", rows("select adcodart, adqtamov, adprezzo from doc_local where addocdev = '17' order by cprownum"));
        // No cart rows remain once the question is answered yes.
        assertEquals("", rows("select * from art_carr"));
    }

    /** Job 38: a stroke drawn on the signature pad is saved with the document as a PNG in doc_sign. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)                 // the pad draws the stroke into its bitmap
    public void signatureDrawnOnThePadIsSavedWithTheDocument() throws Exception {
        startSynced();
        newDocument();
        // One line is added first, by the barcode path as in job 35, before the signature is
        // drawn.
        view(doc, R.id.BtnInsBarcode).performClick();
        settle();
        View ins = window(main, "InsSingleLineFragment");
        scan(ins.findViewById(R.id.edInssingCodart), "ART001");
        ins.findViewById(R.id.BtnInsBarCodeN).performClick();
        settle();
        ins.findViewById(R.id.BtnActUndo).performClick();
        settle();

        view(doc, R.id.sign_container).performClick();
        settle();
        View sign = window(main, "FragmentVisualizer");
        View pad = sign.findViewById(R.id.pad_sign);
        // All events share t as their down time; each move is 20 ms after the last.
        long t = android.os.SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Ten moves from (25, 15) to (160, 60), 15 right and 5 down each, ending where the up
        // event lifts.
        for (int i = 1; i <= 10; i++)
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, 10 + 15 * i, 10 + 5 * i, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 220, android.view.MotionEvent.ACTION_UP, 160, 60, 0));
        // The header button accepts the drawing and closes the pad.
        sign.findViewById(R.id.btn_header_1).performClick();
        settle();
        saveAndClose();

        // The signature is looked up by document number, causale code and user code together.
        String hex = rows("select ad_firma from doc_sign where addocdev = '17' and adcodcau = 'ORDCL' and adcodute = 'mrossi'");
        assertTrue(hex, hex.startsWith("89504e47"));                                       // a PNG
        // The stored hex text is turned back into the PNG's bytes so it can be decoded.
        byte[] png = com.google.android.gms.common.util.Hex.stringToBytes(hex);
        android.graphics.Bitmap b = android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length);
        int inked = 0;
        // Every pixel with alpha above zero counts as ink, so the assert needs the stroke to have
        // left non-transparent pixels.
        for (int x = 0; x < b.getWidth(); x++) for (int y = 0; y < b.getHeight(); y++) if (android.graphics.Color.alpha(b.getPixel(x, y)) > 0) inked++;
        assertTrue("inked pixels " + inked, inked > 0);
    }

    /** The row of InsMultipleLineFragment's item list that shows code. */
    static View searchRow(View ins, String code) {
        android.widget.ListView found = ins.findViewById(R.id.MultipleInsList);
        // Waits until the list has an adapter with at least one row, since the search fills it
        // later.
        CartCollectionJobsTest.await(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0, code);
        for (int i = 0; i < found.getAdapter().getCount(); i++) {
            // Each row is built fresh by the adapter, so rows off screen are checked too.
            View row = found.getAdapter().getView(i, null, found);
            // The match is a substring of the row's joined texts; the first matching row is
            // returned.
            if (String.join(" ", DocumentJobsTest.texts(row)).contains(code)) return row;
        }
        throw new AssertionError("no row shows " + code);
    }

    /** A recycler view in a dialog window gets no layout here: it is measured and laid out as on a screen. */
    static RecyclerView laidOut(RecyclerView rv) {
        // Pending work runs first, so the adapter's data is in place before layout.
        AppScreens.idle();
        // Exact 800 by 4000 px sizes make the recycler bind enough rows to cover a long list.
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 800, 4000);
        return rv;
    }

    static void tapRecyclerRow(View root, String text) throws Exception {
        // Waits for the row, then looks it up again to click it.
        CartCollectionJobsTest.await(() -> recyclerRow(root, text) != null, text);
        recyclerRow(root, text).performClick();
        settle();
    }

    static View recyclerRow(View root, String text) {
        // Only shown recyclers are searched, each laid out before its children are read.
        for (RecyclerView rv : recyclers(root)) {
            laidOut(rv);
            for (int i = 0; i < rv.getChildCount(); i++)
                if (String.join(" ", DocumentJobsTest.texts(rv.getChildAt(i))).contains(text)) return rv.getChildAt(i);
        }
        // Null rather than an error, so await can keep asking until the row appears.
        return null;
    }

    static java.util.List<RecyclerView> recyclers(View v) {
        java.util.List<RecyclerView> out = new java.util.ArrayList<>();
        // A recycler is both added and descended into, so recyclers nested in its rows are found
        // too.
        if (v instanceof RecyclerView && v.isShown()) out.add((RecyclerView) v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(recyclers(((android.view.ViewGroup) v).getChildAt(i)));
        return out;
    }

    static void setQuantity(RecyclerView items, String code, String qty) {
        // Waits until the row is bound, then types into its quantity field.
        CartCollectionJobsTest.await(() -> recyclerRow(items, code) != null, code);
        ((EditText) recyclerRow(items, code).findViewById(R.id.edInsmultQta)).setText(qty);
        AppScreens.idle();
    }

    /** Job 36: an item without an obsolescence date (NULL) is listed with its group's items. */
    @Test
    public void itemWithoutObsolescenceDateIsListed() throws Exception {
        startSynced();
        // The date is set to NULL in the local table after sync, not in the server store.
        db.getWritableDatabase().execSQL("update art_icol set ardtobso = null where cacodice = 'ART002'");
        View dialog = groupedInsertion();
        tapRecyclerRow(dialog, "Gruppi merceologici");
        tapRecyclerRow(dialog, "Alimentari");
        // The test has no other check: it passes only if ART002 shows up in the group's list.
        CartCollectionJobsTest.await(() -> recyclerRow(dialog, "ART002") != null, "ART002");
    }

    /** Job 36 with the "emsib" key: all brands, then a category, lists that category's items. */
    @Test
    public void emsibAllBrandsThenACategoryListsItsItems() throws Exception {
        synchronized (server.store()) {
            for (Map<String, String> m : server.store().table("settings").rows) m.put("customkey", "emsib");
            // ART003 gets a category in the store, so "Sughi" appears under the brands path.
            server.store().table("art_icol").find("cacodice", "ART003").putAll(Map.of("arcatomo", "SUG", "omdescri", "Sughi"));
        }
        startSynced();
        View dialog = groupedInsertion();
        // Three levels: brands, all of them, then the category.
        tapRecyclerRow(dialog, "Marchi");
        tapRecyclerRow(dialog, "TUTTI");
        tapRecyclerRow(dialog, "Sughi");
        CartCollectionJobsTest.await(() -> recyclerRow(dialog, "ART003") != null, "ART003");
    }

    /** Job 36 with the "emsib" key: the word search of a category's items takes a bracket as typed. */
    @Test
    public void emsibCategoryItemsSearchTakesABracketAsTyped() throws Exception {
        synchronized (server.store()) {
            for (Map<String, String> m : server.store().table("settings").rows) m.put("customkey", "emsib");
            server.store().table("art_icol").find("cacodice", "ART003").putAll(Map.of("arcatomo", "SUG", "omdescri", "Sughi"));
            // ART002 joins the same category with a description holding brackets, so the search
            // can tell it from ART003.
            server.store().table("art_icol").find("cacodice", "ART002").putAll(Map.of("arcatomo", "SUG", "omdescri", "Sughi",
                    "ardesart", "Spaghetti (500 g)", "cadesart", "Spaghetti (500 g)"));
        }
        startSynced();
        View dialog = groupedInsertion();
        tapRecyclerRow(dialog, "Marchi");
        tapRecyclerRow(dialog, "TUTTI");
        tapRecyclerRow(dialog, "Sughi");
        CartCollectionJobsTest.await(() -> recyclerRow(dialog, "ART003") != null, "ART003");
        ((EditText) dialog.findViewById(R.id.search_bar)).setText("spaghetti (500");
        // Both conditions must hold together: ART002 listed and ART003 filtered out.
        CartCollectionJobsTest.await(() -> recyclerRow(dialog, "ART002") != null && recyclerRow(dialog, "ART003") == null, "ART002 alone");
    }

    /** A new document's multiple insertion with the items grouped ("group_items" S): its dialog. */
    private View groupedInsertion() throws Exception {
        // Grouping is switched on before the document is opened, so the insertion button opens the
        // grouped dialog.
        UtilityClass.setPreference(main, "group_items" + UtilityClass.getIDProfilo(main), "S");
        newDocument();
        view(doc, R.id.BtnInsMultiplo).performClick();
        settle();
        return window(main, "FragmentVisualizer");
    }
}
