package com.evlatro.idhoc3;

import static com.evlatro.idhoc3.CartCollectionJobsTest.tapInWindows;
import static com.evlatro.idhoc3.CartCollectionJobsTest.windowTexts;
import static com.evlatro.idhoc3.SyncJobsTest.today;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Job 12: the screens' own sync buttons whose SyncManager2 path differs from the customers screen's (SyncJobsTest):
 * items cycle, device documents cycle, bill books (customers then suppliers), the item card's image,
 * PDF sheet and row. Each test changes the stub server's data first, then checks the changed rows arrive.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenSyncJobsTest extends AppTestBase {

    main_activity main;
    DatabaseHelper db;

    void signIn() throws Exception {
        main = startMain();
        db = main_activity.mDbase;
        enableProfile(db, "1", USER, PASSWORD);
    }

    long count(String sql) {
        return count(db, sql);
    }

    Fragment shown(String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A copy of the server row matching the column/value pairs, with the changes given, added to the table. */
    Map<String, String> addCopy(String table, String[] match, String... changes) {
        synchronized (server.store()) {
            Map<String, String> row = new LinkedHashMap<>(server.store().table(table).find(match));
            for (int i = 0; i < changes.length; i += 2) row.put(changes[i], changes[i + 1]);
            return server.store().table(table).add(row);
        }
    }

    void change(String table, String[] match, String column, String value) {
        synchronized (server.store()) {
            server.store().table(table).find(match).put(column, value);
        }
    }

    static void tapRow(ListView list, int pos) {
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getItemIdAtPosition(pos));
        AppScreens.idle();
    }

    /** Items -> All items -> sync all: the items cycle (items, batches, catalogue); then the item card's buttons. */
    @Test
    public void itemsScreenSyncButtonRunsTheItemsCycleAndTheCardRefreshesItsFiles() throws Exception {
        signIn();
        addCopy("art_icol", new String[]{"cacodice", "ART004"}, "cacodice", "ART005", "arcodart", "ART005", "ardesart", "Tè verde 20 filtri");
        change("art_icol", new String[]{"cacodice", "ART002"}, "ardesart", "Spaghetti n.5 500 g");
        main.findViewById(R.id.BtnFMenuArticoli).performClick();
        AppScreens.idle();
        tapRow(main.findViewById(R.id.ArtGroupList), 0);
        ArticoliFragment items = (ArticoliFragment) shown("ArticoliFragment");
        items.btnSincro.performClick();
        AppScreens.idle();
        tapInWindows(main.getString(R.string.txDialoSincBtnall));
        waitUntil(() -> ((ListView) main.findViewById(R.id.ArticoliList)).getAdapter() != null
                && ((ListView) main.findViewById(R.id.ArticoliList)).getAdapter().getCount() == 5, 30000);

        assertEquals(5, count("select count(*) from art_icol where itprofilo = '1'"));
        assertEquals(1, count("select count(*) from art_icol where cacodice = 'ART002' and ardesart = 'Spaghetti n.5 500 g'"));
        assertEquals(2, count("select count(*) from lottiart where itprofilo = '1'"));
        assertEquals(4, count("select count(*) from categorie_catalogo where itprofilo = '1'"));
        assertEquals(4, count("select count(*) from associazioni_catalogo where itprofilo = '1'"));
        assertEquals(today(), UtilityClass.getProfilePreferences(context).get("dataggart"));

        // the item card's sync popup: this item's image (images cycle), its PDF sheet, its row
        byte[] image = {1, 2, 3, 4, 5}, sheet = {9, 8, 7};
        synchronized (server.store()) {
            server.store().files.put("img/ART001.png", image);
            server.store().files.put("pdf/ART001.pdf", sheet);
        }
        change("art_icol", new String[]{"cacodice", "ART001"}, "ardessup", "Bottiglia PET");
        ListView list = main.findViewById(R.id.ArticoliList);
        android.database.Cursor rows = ((android.widget.CursorAdapter) list.getAdapter()).getCursor();
        for (rows.moveToFirst(); !"ART001".equals(rows.getString(rows.getColumnIndex("cacodice"))); ) rows.moveToNext();
        tapRow(list, rows.getPosition());
        File image1 = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "idhoc/immagini/ART001.png");
        File sheet1 = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "idhoc/schede_articolo/ART001.pdf");
        cardSync(R.id.BtnDialog2);
        waitUntil(() -> image1.length() == image.length, 20000);
        cardSync(R.id.BtnDialog3);
        waitUntil(() -> sheet1.length() == sheet.length, 20000);
        cardSync(R.id.BtnDialog4);
        waitUntil(() -> AppScreens.texts(main).contains("Bottiglia PET"), 20000);          // the card reloads
        assertEquals(1, count("select count(*) from art_icol where cacodice = 'ART001' and ardessup = 'Bottiglia PET'"));
        assertArrayEquals(image, Files.readAllBytes(image1.toPath()));
        assertArrayEquals(sheet, Files.readAllBytes(sheet1.toPath()));
        assertEquals(5, count("select count(*) from art_icol where itprofilo = '1'"));
    }

    /** The item card's image sync: the card left before the image arrives, the image is still saved and the items stay shown. */
    @Test
    public void itemCardImageSyncEndingAfterTheCardIsLeft() throws Exception {
        signIn();
        byte[] image = {1, 2, 3};
        synchronized (server.store()) {
            server.store().files.put("img/ART001.png", image);
        }
        main.findViewById(R.id.BtnFMenuArticoli).performClick();
        AppScreens.idle();
        tapRow(main.findViewById(R.id.ArtGroupList), 0);
        ((ArticoliFragment) shown("ArticoliFragment")).btnSincro.performClick();
        AppScreens.idle();
        tapInWindows(main.getString(R.string.txDialoSincBtnall));
        ListView list = main.findViewById(R.id.ArticoliList);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4, 30000);
        android.database.Cursor rows = ((android.widget.CursorAdapter) list.getAdapter()).getCursor();
        for (rows.moveToFirst(); !"ART001".equals(rows.getString(rows.getColumnIndex("cacodice"))); ) rows.moveToNext();
        tapRow(list, rows.getPosition());
        com.evlatro.idhoc3.item.ItemFragmentDetail card = (com.evlatro.idhoc3.item.ItemFragmentDetail) shown("ArticoliDetFragment");
        card.btnOption.performClick();
        AppScreens.idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<Throwable> crashes = new ArrayList<>();      // the sync's end runs in a coroutine: a crash there reaches this handler
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            popup.findViewById(R.id.BtnDialog2).performClick();   // the image sync, then back to the items at once
            card.btnLeft.performClick();
            AppScreens.idle();
            File image1 = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "idhoc/immagini/ART001.png");
            waitUntil(() -> image1.length() == image.length, 20000);
            DocumentJobsTest.settle();                     // the sync's end reaches the card's callback
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        assertEquals("[]", crashes.toString());
        assertTrue(shown("ArticoliFragment").isVisible());
    }

    void cardSync(int button) {
        ((com.evlatro.idhoc3.item.ItemFragmentDetail) shown("ArticoliDetFragment")).btnOption.performClick();
        AppScreens.idle();
        CartCollectionJobsTest.tapInWindowsById(button);
    }

    /** A causale's device documents -> sync all: the documents cycle (nations ... currencies, documents, signatures, banks ...). */
    @Test
    public void deviceDocumentsScreenSyncButtonRunsTheDocumentsCycle() throws Exception {
        enableProfile(new DatabaseHelper(context), "1", USER, PASSWORD);   // first, so the menu lists its causali
        main = startMain();
        db = main_activity.mDbase;
        addCopy("doc_local", new String[]{"addocdev", "16"}, "addocdev", "17", "adserial", "0000000004");
        ListView causali = main.findViewById(R.id.listViewCauDocCloud);
        tapRow(causali, 0);
        DocLocaliFragment docs = (DocLocaliFragment) shown("DocLocaliFragment");
        docs.btnOption.performClick();
        AppScreens.idle();
        tapInWindows(main.getString(R.string.txDialoSincBtnall));
        // the list reloads when the cycle ends: the causale's three documents, the new one too
        ListView list = main.findViewById(R.id.DoclocaliList);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 30000);

        assertEquals(4, count("select count(*) from doc_local where itprofilo = '1'"));
        assertEquals(1, count("select count(*) from doc_local where addocdev = 17 and adcodute = 'mrossi'"));
        String[][] expected = {{"nazioni", "4"}, {"pagamenti", "4"}, {"mod_incasso", "4"}, {"valute", "2"}, {"doc_sign", "1"},
                {"banche", "3"}, {"porti", "3"}, {"tipi_operazioni_iva", "3"}};
        for (String[] t : expected)
            assertEquals(t[0], Long.parseLong(t[1]), count("select count(*) from " + t[0] + " where itprofilo = '1'"));
        assertEquals(today(), UtilityClass.getProfilePreferences(context).get("datadocdev"));
    }

    /** Due dates (agents level) -> sync all: bill books of customers then of suppliers; the agents list reloads. */
    @Test
    public void dueDatesScreenSyncButtonFetchesCustomerAndSupplierBillBooks() throws Exception {
        signIn();
        addCopy("partite", new String[]{"ptnumpar", "2026/000412"}, "ptnumpar", "2026/000450", "ptcodage", "GVERDI", "agdesage", "Giulia Verdi");
        change("partite", new String[]{"ptnumpar", "2026/F0077"}, "ptimpdoc", "1900.00");
        main.findViewById(R.id.BtnFMenuScadenziario).performClick();
        AppScreens.idle();
        assertTrue(windowTexts().contains(main.getString(R.string.no_data_found_label)));     // nothing synced yet
        CartCollectionJobsTest.tapInWindowsById(R.id.btn_1);
        tapInWindows(main.getString(R.string.txDialoSincBtnall));
        CartCollectionJobsTest.await(() -> windowTexts().contains("Giulia Verdi"), "agents reloaded");

        assertEquals(4, count("select count(*) from partite where pttipcon = 'C' and itprofilo = '1'"));
        assertEquals(1, count("select count(*) from partite where pttipcon = 'F' and cast(ptimpdoc as real) = 1900 and itprofilo = '1'"));
        assertEquals(today(), UtilityClass.getProfilePreferences(context).get("dataggpar"));
    }

    /** Due dates (agents level) -> sync all again once agents are shown: the agents list shows the new server data. */
    @Test
    public void dueDatesSecondSyncShowsNewAgents() throws Exception {
        signIn();
        main.findViewById(R.id.BtnFMenuScadenziario).performClick();
        AppScreens.idle();
        CartCollectionJobsTest.tapInWindowsById(R.id.btn_1);
        tapInWindows(main.getString(R.string.txDialoSincBtnall));
        CartCollectionJobsTest.await(() -> windowTexts().contains("Mario Rossi"), "agents loaded");
        addCopy("partite", new String[]{"ptnumpar", "2026/000412"}, "ptnumpar", "2026/000450", "ptcodage", "GVERDI", "agdesage", "Giulia Verdi");
        CartCollectionJobsTest.tapInWindowsById(R.id.btn_1);
        tapInWindows(main.getString(R.string.txDialoSincBtnall));
        CartCollectionJobsTest.await(() -> windowTexts().contains("Giulia Verdi"), "agents reloaded");
    }
}
