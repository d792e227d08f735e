/*
 * Robolectric tests that drive the Compose item screens and the new-document catalogue on data the
 * app itself downloads from the stub server. synced() starts the main menu, enables profile 1,
 * waits for the module-version preference, then runs SyncManager2 over the items, lists and
 * documents cycles and blocks until its callback fires. The Compose helpers read screens through
 * semantics: flatten() lays out every Compose root found in the windows and collects its unmerged
 * nodes depth-first, and tapAfter() and topTexts() search that flat list. Each test runs a setup
 * (synced() or DocumentJobsTest.synced) first, since that is what assigns main and db.
 */
package com.evlatro.idhoc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.evlatro.idhoc3.item.filter.ui.ItemFilterChooserFragment;
import com.evlatro.idhoc3.sync2.SyncManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import kotlin.jvm.functions.Function0;

/** Jobs 27-28: the Compose item module and the image catalogue, on data synced from the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class ItemModuleJobsTest extends AppTestBase {

    /**
     * Null until a setup method assigns it; every test reads it after that.
     */
    private main_activity main;
    private DatabaseHelper db;

    /** Main menu with profile 1 enabled and items, price lists and device documents downloaded by the app's own sync. */
    private void synced() throws Exception {
        main = startMain();
        CartCollectionJobsTest.declineDemo();
        db = main_activity.mDbase;
        enableProfile(db, "1", USER, PASSWORD);
        // The sync is built only once this preference is non-null, polled for up to 10 seconds.
        waitUntil(() -> UtilityClass.getPreferenceSel(main, UtilityClass.KEYMODVERSIONE) != null, 10000);
        // A one-element array, because the callback lambda can only capture an effectively final
        // local yet must record completion.
        boolean[] done = {false};
        // The static helper is set before the SyncManager2 is constructed.
        SyncManager2.Companion.setDBase(db);
        SyncManager2 sync = new SyncManager2(main, true, EnumSet.of(SyncManager2.CycleSync.ITEMS_CYCLE,
                SyncManager2.CycleSync.LISTS_CYCLE, SyncManager2.CycleSync.DOCUMENTS_CYCLE));
        sync.setCallBack(() -> done[0] = true);
        // Starts the first of the chosen cycles; the callback flips the flag, which is polled for
        // up to 30 seconds.
        sync.setNextCycleToSync();
        waitUntil(() -> done[0], 30000);
    }

    private static void pause() throws Exception {
        // Three consecutive DocumentJobsTest.settle rounds, used after every tap or open in this
        // class.
        for (int i = 0; i < 3; i++) DocumentJobsTest.settle();
    }

    /** Taps the first clickable Compose element after the one showing {@code text} (an icon button beside its label). */
    @SuppressWarnings("unchecked")
    private void tapAfter(String text) {
        List<SemanticsNode> nodes = new ArrayList<>();
        // Nodes are gathered from every window, in the order CartCollectionJobsTest.windows
        // returns them.
        for (View v : CartCollectionJobsTest.windows()) flatten(v, nodes);
        boolean seen = false;
        for (SemanticsNode n : nodes) {
            SemanticsConfiguration c = n.getConfig();
            // The click check runs before seen is updated, so the node carrying the text is never
            // tapped itself, only the first clickable node after it in depth-first order.
            if (seen && c.contains(SemanticsActions.INSTANCE.getOnClick())) {
                ((AccessibilityAction<Function0<Boolean>>) c.get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
                AppScreens.idle();
                return;
            }
            // The text list's string form is matched as a substring, and |= keeps seen true once
            // any node has matched.
            if (c.contains(SemanticsProperties.INSTANCE.getText())) seen |= c.get(SemanticsProperties.INSTANCE.getText()).toString().contains(text);
        }
        // Reached when no node matched the text or no clickable node follows the match.
        throw new AssertionError("nothing to tap after " + text);
    }

    /** The Compose texts of the top-most window (a dialog the screen opened). */
    private static List<String> topTexts() {
        List<SemanticsNode> nodes = new ArrayList<>();
        // Only the first window is read, taken as the top-most one, such as the dialog just
        // opened.
        flatten(CartCollectionJobsTest.windows().get(0), nodes);
        List<String> out = new ArrayList<>();
        for (SemanticsNode n : nodes)
            if (n.getConfig().contains(SemanticsProperties.INSTANCE.getText()))
                for (AnnotatedString t : n.getConfig().get(SemanticsProperties.INSTANCE.getText())) out.add(t.getText());
        return out;
    }

    private static void flatten(View v, List<SemanticsNode> out) {
        if (v instanceof ViewRootForTest) {
            ((ViewRootForTest) v).measureAndLayoutForTest();
            // The unmerged tree keeps child texts as separate nodes instead of folding them into
            // their parent.
            flatten(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        }
        // Runs for Compose roots too, so Compose views nested inside ordinary ViewGroups are still
        // reached.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) flatten(((ViewGroup) v).getChildAt(i), out);
    }

    private static void flatten(SemanticsNode n, List<SemanticsNode> out) {
        // Pre-order: a parent always precedes its children, which is the order tapAfter relies on.
        out.add(n);
        for (SemanticsNode c : n.getChildren()) flatten(c, out);
    }

    /**
     * Job 27. Nothing in the code opens ItemFilterChooserFragment (the menu's Items button opens ArtGroupFragment), so the
     * chain starts from the chooser's own opener: product groups -> the group's items -> an item's detail (price, stock),
     * its warehouse balance and its other data.
     */
    @Test
    public void itemModuleGoesFromProductGroupsToAnItemsBalanceAndOtherData() throws Exception {
        synced();
        // Opened straight through the companion opener, because the Items button leads elsewhere.
        ItemFilterChooserFragment.Companion.openItemFilterChooserFragment(main, db);
        pause();
        assertTrue(AppScreens.texts(main).containsAll(List.of("Filtri", "Tutti", "Marchi", "Famiglie", "Gruppi merceologici")));
        AppScreens.tap(main, "Gruppi merceologici");
        pause();
        List<String> groups = AppScreens.texts(main);
        // Compared from the heading to the end: each group label is followed by its item count,
        // here 4.
        assertEquals(List.of("Gruppi merceologici", "Tutti", "4", "Alimentari", "4"), groups.subList(groups.indexOf("Gruppi merceologici"), groups.size()));
        AppScreens.tap(main, "Alimentari");
        pause();
        List<String> items = AppScreens.texts(main);
        assertEquals(List.of("ART001", "Olio extravergine di oliva 1 L", "ART002", "Pasta di semola Spaghetti 500 g", "ART003",
                "Passata di pomodoro 700 g", "ART004", "Caffè macinato miscela bar 250 g"), items.subList(items.indexOf("ART001"), items.indexOf("ART004") + 2));
        AppScreens.tap(main, "ART001");
        pause();
        List<String> detail = AppScreens.texts(main);
        // the list price from CalPrzLis and the synced balance
        assertTrue(detail.toString(), detail.containsAll(List.of("Olio extravergine di oliva 1 L", "8.900", "340.00")));
        // The label is formatted with an empty argument and upper-cased; tapAfter then taps the
        // icon button that follows it.
        tapAfter(main.getString(R.string.existence_full_label, "").toUpperCase());
        pause();
        List<String> balance = topTexts();
        assertEquals(List.of("SALDI DI MAGAZZINO", "OLIO EXTRAVERGINE DI OLIVA 1 L", "ULTIMA SINCRONIZZAZIONE 15-01-2026"), balance.subList(0, 3));
        // Compared from "SALDO ATTUALE" to the end of the dialog's texts.
        assertEquals(List.of("SALDO ATTUALE", "ESISTENZA", "0.00", "DISPONIBILITÀ", "340.00"), balance.subList(balance.indexOf("SALDO ATTUALE"), balance.size()));
        tapAfter(main.getString(R.string.other_data_label).toUpperCase());
        pause();
        assertTrue(topTexts().toString(), topTexts().containsAll(List.of("ORIGINE OLIVE", "Toscana")));
    }

    /** Job 27: an item's other screens re-created in a new process (the shared helper not set) still open its statistics. */
    @Test
    public void itemOtherScreensOpenTheStatisticsWithoutTheSharedHelper() throws Exception {
        synced();
        com.evlatro.idhoc3.item.ItemModel2 item = new com.evlatro.idhoc3.item.ItemModel2();
        item.setCacodice("ART001");
        com.evlatro.idhoc3.item.master.additional.ui.ItemMasterAdditionalFragment.Companion.openItemMasterAdditionalFragment(main, db, item);
        // The helper is cleared after opening but before the screen settles, so the screen has to
        // work with the static helper null.
        com.evlatro.idhoc3.item.master.additional.ui.ItemMasterAdditionalFragment.Companion.setDBase(null);   // as in a re-created process
        pause();
        AppScreens.tap(main, main.getString(R.string.statistics_label).toUpperCase());
        pause();
        assertTrue(AppScreens.texts(main).toString(), AppScreens.texts(main).contains("Clienti dell'articolo"));
    }

    /** New ORDCL for CLI001, "Da catalogo": InsMultipleLineFragment in catalogue mode lists the items of the chosen category. */
    @Test
    public void catalogueOfTheNewDocumentShowsTheCategoryItems() throws Exception {
        // This test uses the document module's own setup, then reads db from main_activity.
        main = DocumentJobsTest.synced(this);
        db = main_activity.mDbase;
        DocumentJobsTest.tapRow(main, "Ordine cliente");
        main.findViewById(R.id.BtnDoclocaliAdd).performClick();
        DocumentJobsTest.settle();
        androidx.fragment.app.DialogFragment doc = (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("NewDocFragment");
        DocumentJobsTest.view(doc, R.id.edNewDocCliente).performClick();
        AppScreens.idle();
        // The customer is picked in the FragmentVisualizer window that tapping the customer field
        // opened.
        DocumentJobsTest.tapRow(DocumentJobsTest.window(main, "FragmentVisualizer"), "Alimentari Rossi S.r.l.");
        DocumentJobsTest.settle();
        DocumentJobsTest.view(doc, R.id.BtnInsCatalogo).performClick();
        DocumentJobsTest.settle();
        android.view.View ins = main.getSupportFragmentManager().findFragmentByTag("InsMultipleLineFragment").getView();
        assertTrue(DocumentJobsTest.texts(ins).containsAll(List.of("Alimentari", "Bevande")));   // catalogue categories
        // Before a category is chosen, ART004 is not among the catalogue's texts.
        assertTrue(!DocumentJobsTest.texts(ins).contains("ART004 - Caffè macinato miscela bar 250 g"));
        DocumentJobsTest.tapRow(ins, "Bevande");
        DocumentJobsTest.settle();
        assertTrue(DocumentJobsTest.texts(ins).contains("ART004 - Caffè macinato miscela bar 250 g"));                              // the category's item
    }

    /** Job 27: an item priced by unit (arprezum P) from a VAT-inclusive list shows the list price net of its 22% VAT. */
    @Test
    public void itemDetailShowsTheNetPriceOfAVatInclusiveList() throws Exception {
        synchronized (server.store()) {
            // Locked because the stub server reads the same store; these changes land before
            // synced() downloads it.
            server.store().table("art_icol").find("cacodice", "ART001").put("arprezum", "P");
            for (java.util.Map<String, String> m : server.store().table("listini").rows) m.put("lsivalis", "L");
        }
        synced();
        ItemFilterChooserFragment.Companion.openItemFilterChooserFragment(main, db);
        pause();
        AppScreens.tap(main, "Gruppi merceologici");
        pause();
        AppScreens.tap(main, "Alimentari");
        pause();
        AppScreens.tap(main, "ART001");
        pause();
        // 8.90 * 100 / 122 = 7.29508..., shown with three decimals as 7.295.
        assertTrue(AppScreens.texts(main).toString(), AppScreens.texts(main).contains("7.295"));    // 8.90 * 100 / 122
    }
}
