package com.evlatro.idhoc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.evlatro.idhoc3.sync2.SyncManager2;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.EnumSet;
import java.util.List;

/** Jobs 24-28: items, from the main menu's Items button, on data synced from the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class ItemJobsTest extends AppTestBase {

    private main_activity main;
    private DatabaseHelper db;

    /** Main menu with profile 1 enabled, items, price lists and device documents downloaded by the app's own sync, then Items tapped. */
    private void openItems() throws Exception {
        main = startMain();
        db = main_activity.mDbase;
        enableProfile(db, "1", USER, PASSWORD);
        waitUntil(() -> UtilityClass.getPreferenceSel(main, UtilityClass.KEYMODVERSIONE) != null, 10000);
        boolean[] done = {false};
        SyncManager2.Companion.setDBase(db);
        SyncManager2 sync = new SyncManager2(main, true, EnumSet.of(SyncManager2.CycleSync.ITEMS_CYCLE,
                SyncManager2.CycleSync.LISTS_CYCLE, SyncManager2.CycleSync.DOCUMENTS_CYCLE));
        sync.setCallBack(() -> done[0] = true);
        sync.setNextCycleToSync();
        waitUntil(() -> done[0], 30000);
        main.findViewById(R.id.BtnFMenuArticoli).performClick();
        AppScreens.idle();
    }

    private void tapRow(int listId, int position) {
        ListView list = main.findViewById(listId);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        AppScreens.idle();
    }

    /** Codes of the items the list shows, in order. */
    private List<String> listed() {
        Cursor c = ((android.widget.CursorAdapter) ((ListView) main.findViewById(R.id.ArticoliList)).getAdapter()).getCursor();
        List<String> out = new java.util.ArrayList<>();
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) out.add(c.getString(c.getColumnIndex("cacodice")));
        return out;
    }

    @Test
    public void browseByFamilyThenOpenTheItemCard() throws Exception {
        openItems();
        tapRow(R.id.ArtGroupList, 2);                                       // Famiglie
        assertTrue(AppScreens.texts(main).containsAll(List.of("Bevande", "Conserve", "Oli e condimenti", "Pasta")));
        tapRow(R.id.ArtGroupList, 3);                                       // Pasta
        assertEquals(List.of("ART002"), listed());
        tapRow(R.id.ArticoliList, 0);
        String card = String.join("|", AppScreens.texts(main));
        assertTrue(card, card.contains("Trafilata al bronzo") && card.contains("4 - Iva 4%") && card.contains("GRAN - Pastificio Granoro")
                && card.contains("PAS - Pasta") && card.contains("/ - 24.00"));
        waitUntil(() -> AppScreens.texts(main).contains("1.350"), 5000);  // price of list LIS01 (CalPrzLis)
    }

    /** A grouping list re-created in a new process, after another grouping was made, lists its own groups. */
    @Test
    public void recreatedGroupListShowsItsOwnGroups() throws Exception {
        openItems();
        ArticoliGroupselFragment first = ArticoliGroupselFragment.newInstance("", "", "", "", "", "", 2, "Famiglie", "Articoli", 0, null, db);
        ArticoliGroupselFragment.newInstance("", "", "", "", "", "", 1, "Marchi", "Articoli", 0, null, db);
        ArticoliGroupselFragment.mDbase = null;                             // as in a re-created process
        DocumentJobsTest.show(main, first);
        assertTrue(DocumentJobsTest.texts(first.getView()).containsAll(List.of("Famiglie", "Bevande", "Conserve", "Oli e condimenti", "Pasta")));
    }

    /** ArticoliAnagFragment {@code f} in the item registry's section (ArticoliDetFragment's detdoc), as the registry's download handler shows it. */
    private void showInRegistry(ArticoliAnagFragment f) {
        UtilityClass.callArticoliDetFragment360(main, null, null, null, null, null, null, "ART001", null, null, db);
        AppScreens.idle();
        main.getSupportFragmentManager().findFragmentByTag("ArticoliDetFragment360").getChildFragmentManager().beginTransaction()
                .replace(R.id.detdoc, f, "ArticoliAnagFragment").commit();
        AppScreens.idle();
    }

    /** An item registry re-created after its process died shows its own item, not the one opened last. */
    @Test
    public void recreatedItemRegistryShowsItsOwnItem() throws Exception {
        openItems();
        ArticoliAnagFragment first = ArticoliAnagFragment.newInstance(null, null, null, null, null, null, "ART001", null, null, db);
        ArticoliAnagFragment.newInstance(null, null, null, null, null, null, "ART002", null, null, db);
        ArticoliAnagFragment.mDbase = null;                                 // as a re-created process has it
        showInRegistry(first);
        assertEquals("ART001", ((TextView) first.getView().findViewById(R.id.txArticoliAnagCodice)).getText().toString());
    }

    /** Tapping the sheet name of an item whose PDF is present opens it through a content Uri another app may read. */
    @Test
    public void itemRegistrySheetOpensThroughAContentUri() throws Exception {
        openItems();
        File sheet = new File(main.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "idhoc/schede_articolo/ART001.pdf");
        sheet.getParentFile().mkdirs();
        java.nio.file.Files.write(sheet.toPath(), "%PDF-1.4".getBytes());
        ArticoliAnagFragment f = ArticoliAnagFragment.newInstance(null, null, null, null, null, null, "ART001", null, null, db);
        showInRegistry(f);
        f.getView().findViewById(R.id.txArticoliAnagScheda).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(view.getAction())) view = shadowOf(main).getNextStartedActivity();
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** Job 50, item files: the item's file list (FilelistFragment) -> a file downloaded into the place picked. */
    @Test
    public void itemFileIsDownloadedIntoThePlacePicked() throws Exception {
        openItems();
        tapRow(R.id.ArtGroupList, 0);                                       // all items
        ((ListView) main.findViewById(R.id.ArticoliList)).getChildAt(0).findViewById(R.id.btnDetailDisc).performClick();   // ART001
        AppScreens.idle();
        main.findViewById(R.id.BtnDetnaviCloudfiles).performClick();
        CartCollectionJobsTest.tapInWindows("scheda_tecnica.txt");
        File got = CartCollectionJobsTest.answerCreateDocument(main, new File(main.getCacheDir(), "scheda.txt"));
        CartCollectionJobsTest.await(() -> got.length() > 0, "download");
        assertEquals(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/dms/articoli/AZ01/ART001/scheda_tecnica.txt")), "UTF-8"),
                new String(java.nio.file.Files.readAllBytes(got.toPath()), "UTF-8"));
    }

    @Test
    public void inventoryPdfListsTheStockMovedByDeviceDocuments() throws Exception {
        synchronized (server.store()) {                                     // a delivery note (DDTVE moves stock out) of 10 ART002
            java.util.Map<String, String> ddt = new java.util.HashMap<>(server.store().table("doc_local").rows.get(0));
            ddt.putAll(java.util.Map.of("adcodcau", "DDTVE", "adserial", "0000000099", "addocdev", "99", "ad_stato", "P",
                    "adcodice", "ART002", "adunmis1", "CF", "adqtamov", "10"));
            server.store().table("doc_local").add(ddt);
            java.util.Map<String, String> validated = new java.util.HashMap<>(ddt);   // and a validated one of 5 ART003
            validated.putAll(java.util.Map.of("adserial", "0000000098", "addocdev", "98", "ad_stato", "C", "adcodice", "ART003", "adqtamov", "5"));
            server.store().table("doc_local").add(validated);
        }
        openItems();
        tapRow(R.id.ArtGroupList, 0);                                       // all items
        assertEquals(4, listed().size());
        main.findViewById(R.id.BtnStampa).performClick();
        AppScreens.idle();
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.BtnDialog2).performClick();
        AppScreens.idle();
        Intent create = shadowOf(main).getNextStartedActivity();
        while (!Intent.ACTION_CREATE_DOCUMENT.equals(create.getAction())) create = shadowOf(main).getNextStartedActivity();
        File pdf = new File(main.getCacheDir(), "inv.pdf");
        shadowOf(main).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        AppScreens.idle();
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1);
        assertTrue(text, text.contains("ART002") && text.contains("Pasta di semola Spaghetti 500 g") && text.contains("-10"));
        assertTrue(text, text.contains("ART003") && text.contains("-5"));
    }

    /** The sync popup's "last sync" option closes the popup and reloads the list when the sync ends. */
    @Test
    public void lastSyncOptionClosesThePopupAndReloadsTheList() throws Exception {
        openItems();
        tapRow(R.id.ArtGroupList, 0);                                       // all items
        ListView list = main.findViewById(R.id.ArticoliList);
        android.widget.ListAdapter before = list.getAdapter();
        main.findViewById(R.id.BtnArticolSync).performClick();
        AppScreens.idle();
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.BtnDialog3).performClick();
        AppScreens.idle();
        assertTrue(!popup.isShowing());
        waitUntil(() -> list.getAdapter() != before, 30000);               // the sync's callback reloaded the list
        assertEquals(4, listed().size());
    }

    @Test
    public void allBrandsRowListsItemsWithAndWithoutABrand() throws Exception {
        openItems();
        tapRow(R.id.ArtGroupList, 1);                                       // Marchi
        tapRow(R.id.ArtGroupList, 0);                                       // TUTTI
        assertEquals(List.of("ART001", "ART002", "ART003", "ART004"), listed());
    }

    /** With the "emsib" key, a brand whose items have no homogeneous category opens an empty category list. */
    @Test
    public void emsibBrandWithoutCategoriesOpensAnEmptyCategoryList() throws Exception {
        synchronized (server.store()) {
            for (java.util.Map<String, String> m : server.store().table("settings").rows) m.put("customkey", "emsib");
        }
        openItems();
        tapRow(R.id.ArtGroupList, 1);                                       // Marchi
        tapRow(R.id.ArtGroupList, 1);                                       // Frantoio Toscano
        assertTrue(AppScreens.texts(main).contains(main.getString(R.string.homogeneous_category_label)));
    }
}
