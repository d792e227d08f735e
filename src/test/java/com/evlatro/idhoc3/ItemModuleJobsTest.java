package com.evlatro.idhoc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlatro.idhoc3.item.filter.ui.ItemFilterChooserFragment;
import com.evlatro.idhoc3.sync2.SyncManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.EnumSet;
import java.util.List;

/** Jobs 27-28: the Compose item module and the image catalogue, on data synced from the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class ItemModuleJobsTest extends AppTestBase {

    private main_activity main;
    private DatabaseHelper db;

    /** Main menu with profile 1 enabled and items, price lists and device documents downloaded by the app's own sync. */
    private void synced() throws Exception {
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
    }

    private static void pause() throws Exception {
        for (int i = 0; i < 3; i++) DocumentJobsTest.settle();
    }

    /**
     * Nothing in the code opens ItemFilterChooserFragment (the menu's Items button opens ArtGroupFragment), so the chain
     * starts from the chooser's own opener.
     */
    @Test
    public void filterChooserListsFamiliesWithTheirItemCountsAndOpensTheFamily() throws Exception {
        synced();
        ItemFilterChooserFragment.Companion.openItemFilterChooserFragment(main, db);
        pause();
        assertTrue(AppScreens.texts(main).containsAll(List.of("Filtri", "Tutti", "Marchi", "Famiglie", "Gruppi merceologici")));
        AppScreens.tap(main, "Famiglie");
        pause();
        List<String> families = AppScreens.texts(main);
        int pasta = families.indexOf("Pasta");
        assertEquals(List.of("Bevande", "1", "Conserve", "1", "Oli e condimenti", "1", "Pasta", "1"),
                families.subList(families.indexOf("Bevande"), pasta + 2));
        AppScreens.tap(main, "Pasta");
        pause();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("ItemMasterFragment").isVisible());
        assertTrue(AppScreens.texts(main).contains("Pasta"));
    }

    /** New ORDCL for CLI001, "Da catalogo": InsMultipleLineFragment in catalogue mode lists the items of the chosen category. */
    @Test
    public void catalogueOfTheNewDocumentShowsTheCategoryItems() throws Exception {
        main = DocumentJobsTest.synced(this);
        db = main_activity.mDbase;
        DocumentJobsTest.tapRow(main, "Ordine cliente");
        main.findViewById(R.id.BtnDoclocaliAdd).performClick();
        DocumentJobsTest.settle();
        androidx.fragment.app.DialogFragment doc = (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("NewDocFragment");
        DocumentJobsTest.view(doc, R.id.edNewDocCliente).performClick();
        AppScreens.idle();
        DocumentJobsTest.tapRow(DocumentJobsTest.window(main, "FragmentVisualizer"), "Alimentari Rossi S.r.l.");
        DocumentJobsTest.settle();
        DocumentJobsTest.view(doc, R.id.BtnInsCatalogo).performClick();
        DocumentJobsTest.settle();
        android.view.View ins = main.getSupportFragmentManager().findFragmentByTag("InsMultipleLineFragment").getView();
        assertTrue(DocumentJobsTest.texts(ins).containsAll(List.of("Alimentari", "Bevande")));   // catalogue categories
        assertTrue(!DocumentJobsTest.texts(ins).contains("ART004"));
        DocumentJobsTest.tapRow(ins, "Bevande");
        DocumentJobsTest.settle();
        assertTrue(DocumentJobsTest.texts(ins).contains("ART004"));                              // the category's item
    }
}
