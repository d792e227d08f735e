/*
 * Drives the customer and supplier screens end to end under Robolectric: each test syncs account
 * data from the base class's stub server into the app's database through the app's own sync, then
 * taps the real views and checks what the list, cards, dialogs and started intents show and which
 * rows were written. The helpers share the activity and database held in the two fields, so every
 * test first calls openWithData, directly or through openCustomers. Server data edited before that
 * call arrives with the sync. The fragment tests build cards with newInstance and then clear their
 * static database helper, to check that each card still loads its own account.
 */
package com.evlatro.idhoc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evlatro.idhoc3.sync2.SyncManager2;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/** Jobs 16-23: accounts, from the main menu's Customers / Suppliers buttons, on data synced from the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class AccountJobsTest extends AppTestBase {

    /**
     * Set by openWithData; every helper finds views through it, so none works before a test has
     * opened the data.
     */
    private main_activity main;
    /**
     * The activity's static database helper, captured once the activity is up; it is passed to
     * fragment factories and to the count queries that check stored rows.
     */
    private DatabaseHelper db;

    /** Main menu with profile 1 enabled and the given cycles downloaded by the app's own sync. */
    private void openWithData(SyncManager2.CycleSync first, SyncManager2.CycleSync... rest) throws Exception {
        main = startMain();
        db = main_activity.mDbase;
        // Enables profile 1 with the base class's credentials; the sync below downloads for this
        // profile.
        enableProfile(db, "1", USER, PASSWORD);
        // Waits up to 10 s until the module flags are stored, with the customers module on ("S")
        // and a module version preference present, so the sync starts with the profile fully set
        // up.
        waitUntil(() -> "S".equals(UtilityClass.getActiveModules(main, "1").get("nominativi"))          // module flags stored
                && UtilityClass.getPreferenceSel(main, UtilityClass.KEYMODVERSIONE) != null, 10000);
        // A one-element array, because the callback lambda can only capture effectively final
        // locals but must still flag completion.
        boolean[] done = {false};
        // SyncManager2 takes its database from a companion-level setting, so it is set before the
        // manager is built.
        SyncManager2.Companion.setDBase(db);
        // EnumSet.of(first, rest) needs at least one element, which is why the method takes the
        // first cycle as a separate parameter.
        SyncManager2 sync = new SyncManager2(main, true, EnumSet.of(first, rest));
        sync.setCallBack(() -> done[0] = true);
        // Starts syncing; the test then waits up to 30 s for the callback to set the flag.
        sync.setNextCycleToSync();
        waitUntil(() -> done[0], 30000);
    }

    private void openCustomers() throws Exception {
        // The customer tests sync the customers and bill-book cycles; the menu button then opens
        // the account list on that data.
        openWithData(SyncManager2.CycleSync.CUSTOMERS_CYCLE, SyncManager2.CycleSync.BILL_BOOK_CYCLE);
        main.findViewById(R.id.BtnFMenuClienti).performClick();
        AppScreens.idle();
    }

    /** Codes of the accounts the list shows, in order. */
    private List<String> listed() {
        // Reads the adapter's cursor rather than the child views, so every row the query returned
        // counts, laid out or not.
        Cursor c = ((android.widget.CursorAdapter) ((ListView) main.findViewById(R.id.CliforList)).getAdapter()).getCursor();
        List<String> out = new ArrayList<>();
        // On an empty cursor moveToFirst leaves it after the last row, so the loop adds nothing
        // and the list comes back empty.
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) out.add(c.getString(c.getColumnIndex("ancodice")));
        return out;
    }

    private void tapRow(int listId, int position) {
        ListView list = main.findViewById(listId);
        // getChildAt indexes laid-out children, so the position only matches the adapter position
        // while the list is scrolled to the top and the row is on screen.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        AppScreens.idle();
    }

    /** Taps the entry of the open options menu (PopupMenuView) showing the text. */
    private void option(int text) {
        // Resolves the string resource and matches by its text.
        option(main.getString(text));
    }

    private void option(String text) {
        ListView menu = main.findViewById(R.id.list_fab);
        // Each menu item is a Map, and an item matches when any of its values equals the text,
        // whatever key holds the label.
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            if (((java.util.Map<?, ?>) menu.getAdapter().getItem(i)).containsValue(text)) {
                // Passes no view and uses the position as the id; the first match wins.
                menu.performItemClick(null, i, i);
                AppScreens.idle();
                return;
            }
        // Reached only when no entry shows the text, so a missing option fails the test here with
        // its name.
        throw new AssertionError("no option " + text);
    }

    private void search(String text) {
        EditText ed = main.findViewById(R.id.EdTopSearch);
        // Setting the text alone does not filter; the search editor action below runs it, as the
        // keyboard's search key would. An empty text clears the filter.
        ed.setText(text);
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppScreens.idle();
    }

    /** Taps the popup button showing {@code text} of the popup the screen opened last. */
    private void tapPopup(String text) {
        // Robolectric records the last popup shown, and tapIn walks its content view.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails when no view with that exact text was clicked.
        assertTrue(tapIn(p.getContentView(), text));
        AppScreens.idle();
    }

    private static boolean tapIn(android.view.View v, String text) {
        // performClick returns false when the view has no click listener, so such a match does not
        // end the search and later matches are still tried.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v.performClick();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (tapIn(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void customersListSearchModesAndSort() throws Exception {
        openCustomers();
        assertEquals(List.of("CLI001", "CLI002"), listed());
        // In contains mode "Bar" matches only CLI002, whose name is "Bar Centrale di Neri Luca".
        search("Bar");                                       // default: contains
        assertEquals(List.of("CLI002"), listed());
        main.findViewById(R.id.BtnTipoSearch).performClick();
        // In the mode chosen here "Bar" finds nothing and "Luca" finds CLI002, so a match must end
        // the name.
        tapPopup(UtilityClass.LBLTIPSEARCHTERMINA);
        search("Bar");
        assertEquals(List.of(), listed());
        search("Luca");
        assertEquals(List.of("CLI002"), listed());
        main.findViewById(R.id.BtnTipoSearch).performClick();
        // In the mode chosen here the code must match whole: "CLI001" returns just that account.
        tapPopup(UtilityClass.LBLTIPSEARCHUGUALE);
        search("CLI001");
        assertEquals(List.of("CLI001"), listed());
        // Clears the filter so both accounts come back before the sort is checked.
        search("");
        main.findViewById(R.id.BtnCliforOrder).performClick();
        tapPopup(UtilityClass.LBLTIPORDCODICEDESC);
        // Code-descending order puts CLI002 first.
        assertEquals(List.of("CLI002", "CLI001"), listed());
    }

    @Test
    public void accountCardCallsAndPrintsTheStatement() throws Exception {
        openCustomers();
        // Row 0 is CLI001 in the default order.
        tapRow(R.id.CliforList, 0);
        // The message lists every visible text, so a failure shows what the card held.
        assertTrue(AppScreens.texts(main).toString(), AppScreens.texts(main).contains("Via Roma 25"));
        main.findViewById(R.id.BtnClientiOption).performClick();
        AppScreens.idle();
        option(R.string.txDialogBtnCall);
        // Skips any started intents of other schemes, such as earlier screens, until the dial
        // intent.
        Intent dial = started("tel");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02 8765432", dial.getDataString());

        main.findViewById(R.id.BtnClientiOption).performClick();
        AppScreens.idle();
        option(R.string.txDialogBtnEstrattoconto);
        // The statement option asks for a place to write through ACTION_CREATE_DOCUMENT; the test
        // answers with a file in the cache directory so the PDF lands where it can be read.
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        File pdf = new File(main.getCacheDir(), "ec.pdf");
        shadowOf(main).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        AppScreens.idle();
        // Extracts page 1 with iText; the checks below need the address block and a statement row
        // with its totals on that page, line breaks included.
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1);
        assertTrue(text, text.contains("Alimentari Rossi S.r.l.\nVia Roma 25\n20121 Milano MI\n"));
        assertTrue(text, text.contains("2026/000412 17/01/2027 412 18/11/2026 RB 1250.40 3250.40\n3250.40 0.00 3250.40"));
    }

    @Test
    public void accountCardShowsRegistryExposureAndAddresses() throws Exception {
        // Set on the server before the sync, so the custom label and its value arrive with the
        // account.
        server.store().table("clifor").find("ancodice", "CLI001").putAll(java.util.Map.of("customl0", "Zona consegna", "customf0", "Nord"));
        openCustomers();
        tapRow(R.id.CliforList, 0);
        // Joined with "|" into one string, so each expected value is a substring test and the
        // failure message shows the whole card.
        String card = String.join("|", AppScreens.texts(main));
        assertTrue(card, containsAll(card, List.of("Anagrafica cliente CLI001 - Alimentari Rossi S.r.l.", "04512340961",
                "RB60 Ri.Ba. 60 gg d.f.", "3250.40", "15000.00", "2000.00", "1250.40")));
        main.findViewById(R.id.BtnCliForSedi).performClick();
        AppScreens.idle();
        String offices = String.join("|", AppScreens.texts(main));
        assertTrue(offices, containsAll(offices, List.of("1 - Magazzino Rossi - Sesto", "Viale Gramsci 301",
                "2 - Sede amministrativa", "Sedi di Alimentari Rossi S.r.l.")));
        main.findViewById(R.id.BtnCliForAltr).performClick();
        // The other-data tab loads asynchronously, hence the wait; the custom label shows
        // upper-cased.
        waitUntil(() -> AppScreens.texts(main).containsAll(List.of("ZONA CONSEGNA", "Nord")), 5000);
    }

    /** An account card keeps its own account, and its registry, after another's card or in a re-created process. */
    @Test
    public void accountCardKeepsItsOwnAccountAfterAnotherOpensOrTheProcessIsRecreated() throws Exception {
        openCustomers();
        // The card for CLI001 is built first, then one for CLI002, so anything the second kept in
        // static state would overwrite the first's.
        CliForDetFragment first = CliForDetFragment.newInstance("", "C", "CLI001", "Alimentari Rossi S.r.l.", "", "", "", "", null, null, db, "0", null, null);
        CliForDetFragment.newInstance("", "C", "CLI002", "Bar Centrale di Neri Luca", "", "", "", "", null, null, db, "0", null, null);
        // With the static helper cleared, the first card must load from what it was given in
        // newInstance.
        CliForDetFragment.mDbase = null;   // as in a re-created process
        DocumentJobsTest.show(main, first);
        List<String> texts = DocumentJobsTest.texts(first.getView());
        // Both the name and the phone number must be CLI001's.
        assertTrue(texts.toString(), texts.containsAll(List.of("Anagrafica cliente CLI001 - Alimentari Rossi S.r.l.", "02 8765432")));
    }

    /** An account's offices stay its own after another account's or in a re-created process. */
    @Test
    public void accountOfficesStayTheirOwnAfterAnotherOpensOrTheProcessIsRecreated() throws Exception {
        openCustomers();
        DesDiveFragment first = DesDiveFragment.newInstance("", "C", "CLI001", "Alimentari Rossi S.r.l.", "", "", "", "", null, null, db, "", "");
        DesDiveFragment.newInstance("", "C", "CLI002", "Bar Centrale di Neri Luca", "", "", "", "", null, null, db, "", "");
        DesDiveFragment.mDbase = null;   // as in a re-created process
        DocumentJobsTest.show(main, first);
        List<String> texts = DocumentJobsTest.texts(first.getView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Sedi di Alimentari Rossi S.r.l.", "1 - Magazzino Rossi - Sesto")));
    }

    /** An account's contacts stay its own after another account's or in a re-created process. */
    @Test
    public void accountContactsStayTheirOwnAfterAnotherOpensOrTheProcessIsRecreated() throws Exception {
        openCustomers();
        ContattiFragment first = ContattiFragment.newInstance("", "C", "CLI001", "Alimentari Rossi S.r.l.", "", "", "", null, null, db);
        ContattiFragment.newInstance("", "C", "CLI002", "Bar Centrale di Neri Luca", "", "", "", null, null, db);
        ContattiFragment.mDbase = null;   // as in a re-created process
        DocumentJobsTest.show(main, first);
        List<String> texts = DocumentJobsTest.texts(first.getView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Contatti CLI001 - Alimentari Rossi S.r.l.", "Paolo Rossi (titolare)")));
    }

    /** The account registry re-created in a new process (its static helper not set) still loads the account. */
    @Test
    public void accountRegistryLoadsWithoutTheStaticHelper() throws Exception {
        openCustomers();
        com.evlatro.idhoc3.account.AccountRegistryFragment f = com.evlatro.idhoc3.account.AccountRegistryFragment.newInstance("C", "CLI001", "Alimentari Rossi S.r.l.", null, db, "2000.00");
        // The field is private and static, so it is reached by reflection and set with a null
        // target.
        java.lang.reflect.Field helper = f.getClass().getDeclaredField("mDBase");
        helper.setAccessible(true);
        helper.set(null, null);                                             // as in a re-created process
        DocumentJobsTest.show(main, f);
        // Waits up to 5 s for CLI001's VAT number, as the registry loads in the background.
        waitUntil(() -> DocumentJobsTest.texts(f.getView()).contains("04512340961"), 5000);
    }

    @Test
    public void accountSubMenuOpensStatisticsAndCarts() throws Exception {
        openCustomers();
        ((ListView) main.findViewById(R.id.CliforList)).getChildAt(1).findViewById(R.id.btnDetailDisc).performClick();
        AppScreens.idle();
        assertTrue(fragment("CliForDetnaviFragment") != null);
        main.findViewById(R.id.BtnDetnaviStatistiche).performClick();
        AppScreens.idle();
        assertTrue(fragment("StatisticheFragment") != null);
        // Pops the statistics screen so the sub-menu's buttons are back on screen for the cart
        // button.
        main.getSupportFragmentManager().popBackStackImmediate();
        main.findViewById(R.id.BtnDetnaviCarrello).performClick();
        AppScreens.idle();
        assertTrue(fragment("CarrelloCauFragment") != null);
    }

    @Test
    public void accountCardNavigatesAndMailsToTheAccount() throws Exception {
        openCustomers();
        tapRow(R.id.CliforList, 0);
        main.findViewById(R.id.BtnClientiOption).performClick();
        AppScreens.idle();
        option(R.string.txDialogBtnMail);
        // The mail option starts a mailto intent with the account's address.
        assertEquals("mailto:ordini@alimentarirossi.it", started("mailto").getDataString());

        // Registers an activity that takes VIEW intents on the navigation scheme, so the package
        // manager has a handler to resolve for the navigation intent started below.
        android.content.ComponentName maps = new android.content.ComponentName("com.google.android.apps.maps", "Maps");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(maps);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("google.navigation");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(maps, filter);
        androidx.recyclerview.widget.RecyclerView offices = navigateOffices();
        // The sheet is captured before an office is tapped, and its start button then navigates to
        // the chosen office.
        android.view.View sheet = fragment("FragmentVisualizer").getView();
        offices.getChildAt(0).performClick();
        AppScreens.idle();
        sheet.findViewById(R.id.btn_start_navigation).performClick();
        AppScreens.idle();
        // The office's address, postcode, town, province and country, URL-encoded into the query.
        assertEquals("google.navigation:q=Viale%20Gramsci%20301%2C%2020099%2C%20Sesto%20San%20Giovanni%2C%20(MI)%20IT", started("google.navigation").getDataString());
    }

    /** Options, Naviga, "Cambia sede": the offices the picker offers, once loaded. */
    private androidx.recyclerview.widget.RecyclerView navigateOffices() {
        main.findViewById(R.id.BtnClientiOption).performClick();
        AppScreens.idle();
        // Opens the navigation sheet, then its change-destination picker, and waits for the
        // picker's list.
        option(R.string.txDialogBtnNavigate);
        waitUntil(() -> fragment("FragmentVisualizer") != null, 5000);
        fragment("FragmentVisualizer").getView().findViewById(R.id.btn_change_destination).performClick();
        AppScreens.idle();
        waitUntil(() -> {                                                   // offices load in the background, then lay out
            // Each poll runs the main looper 100 ms ahead, so the background load can post its
            // results and the list lay them out.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            androidx.recyclerview.widget.RecyclerView r = findRecycler(fragment("FragmentVisualizer").getView());
            // Done once the recycler exists and has at least one laid-out row.
            return r != null && r.getChildCount() > 0;
        }, 10000);
        return findRecycler(fragment("FragmentVisualizer").getView());
    }

    @Test
    public void officeAddedToASupplierIsOfferedWhenNavigating() throws Exception {
        openWithData(SyncManager2.CycleSync.SUPPLIERS_CYCLE);
        main.findViewById(R.id.BtnFMenuFornitori).performClick();
        AppScreens.idle();
        // Row 0 of the supplier list is FOR001.
        tapRow(R.id.CliforList, 0);                                         // FOR001
        main.findViewById(R.id.BtnCliForSedi).performClick();
        AppScreens.idle();
        main.findViewById(R.id.fab_add).performClick();
        AppScreens.idle();
        android.view.View form = fragment("FragmentVisualizer").getView();
        // The serial shows once the form has loaded, and only then are the fields filled.
        waitUntil(() -> ((android.widget.TextView) form.findViewById(R.id.tv_serial)).getText().length() > 0, 5000);
        ((EditText) form.findViewById(R.id.ed_text_1)).setText("Deposito Prato");
        // The header button saves; the form closing marks the save as done.
        form.findViewById(R.id.btn_header_1).performClick();
        waitUntil(() -> fragment("FragmentVisualizer") == null, 5000);
        // The new office must appear among the destinations the navigation picker offers.
        assertTrue(DocumentJobsTest.texts(navigateOffices()).contains("Deposito Prato"));
        ((androidx.fragment.app.DialogFragment) fragment("FragmentVisualizer")).dismissNow();  // edited from Sedi, it keeps the supplier's type
        AppScreens.idle();
        ListView sedi = main.findViewById(R.id.ListDesdive);
        for (int i = 0; i < sedi.getChildCount(); i++)
            if (DocumentJobsTest.texts(sedi.getChildAt(i)).toString().contains("Deposito Prato")) sedi.getChildAt(i).findViewById(R.id.fake_view).performClick();
        AppScreens.idle();
        android.view.View edit = fragment("FragmentVisualizer").getView();
        // Waits until the form shows the stored name, so the address is typed into a loaded form.
        waitUntil(() -> ((EditText) edit.findViewById(R.id.ed_text_1)).getText().toString().equals("Deposito Prato"), 5000);
        ((EditText) edit.findViewById(R.id.ed_text_3)).setText("Via Pistoiese 152");
        edit.findViewById(R.id.btn_header_1).performClick();
        waitUntil(() -> fragment("FragmentVisualizer") == null, 5000);
        // The edited address must reach the picker too.
        assertTrue(DocumentJobsTest.texts(navigateOffices()).toString().contains("Via Pistoiese 152"));
    }

    /** The office form opened in a re-created process (its static helper not set) still loads: the new office's serial shows. */
    @Test
    public void officeFormLoadsWithoutTheStaticHelper() throws Exception {
        openWithData(SyncManager2.CycleSync.SUPPLIERS_CYCLE);
        main.findViewById(R.id.BtnFMenuFornitori).performClick();
        AppScreens.idle();
        tapRow(R.id.CliforList, 0);
        main.findViewById(R.id.BtnCliForSedi).performClick();
        AppScreens.idle();
        main.findViewById(R.id.fab_add).performClick();                    // made by newInstance, shown on the next idle
        // The helper is cleared after the form is created but before it is shown, so it must load
        // without the static.
        java.lang.reflect.Field helper = com.evlatro.idhoc3.office.CompilingOfficeFragment.class.getDeclaredField("mDBase");
        helper.setAccessible(true);
        helper.set(null, null);
        AppScreens.idle();
        android.view.View form = fragment("FragmentVisualizer").getView();
        // A serial showing means the form loaded its new office number.
        waitUntil(() -> ((android.widget.TextView) form.findViewById(R.id.tv_serial)).getText().length() > 0, 5000);
    }

    @Test
    public void newProspectNeedsNameAndTaxIdThenIsStoredToSendWithItsAddresses() throws Exception {
        openCustomers();
        main.findViewById(R.id.BtnCliAddNom).performClick();
        AppScreens.idle();
        android.app.Dialog form = ((androidx.fragment.app.DialogFragment) fragment("AddNominativoFragment")).getDialog();
        android.view.View save = form.findViewById(R.id.BtnActEditSave);
        ((EditText) form.findViewById(R.id.edNominativoIndiri)).setText("Via Po 3");     // an address does not stand for the rest
        ((EditText) form.findViewById(R.id.edNominativoProvincia)).setText("TO");
        // The save checks run in this order: name, VAT number, a VAT number already in use, then
        // nation, each with its own alert.
        save.performClick();
        assertEquals(main.getString(R.string.txMsgAvvisoDescri), alert());
        ((EditText) form.findViewById(R.id.edNominativoDescri)).setText("Gelateria Polo Nord");
        save.performClick();
        assertEquals(main.getString(R.string.txMsgAvvisoIva), alert());
        ((EditText) form.findViewById(R.id.edNominativoPiva)).setText("04512340961");   // CLI001's VAT number
        save.performClick();
        assertEquals(main.getString(R.string.vat_number_already_used_msg), alert());
        ((EditText) form.findViewById(R.id.edNominativoPiva)).setText("01234567897");
        ((EditText) form.findViewById(R.id.edNominativoLocali)).setText("Torino");
        save.performClick();
        assertEquals(main.getString(R.string.txMsgAvvisoNaz), alert());
        android.widget.Spinner nation = form.findViewById(R.id.edNominativoNazione);
        // Position 1 of the spinner is Italia.
        nation.setSelection(1);                                             // Italia
        // Calls the listener as well, as a user's pick would, so the form sees the nation.
        nation.getOnItemSelectedListener().onItemSelected(nation, null, 1, 1);
        save.performClick();
        assertEquals(main.getString(R.string.msg_insert_completed), alert());
        answer(android.content.DialogInterface.BUTTON_POSITIVE);            // ready to send: status D
        assertEquals(main.getString(R.string.txMsgIndiriConsegna), alert());
        answer(android.content.DialogInterface.BUTTON_POSITIVE);            // another delivery address
        android.app.Dialog dest = ((androidx.fragment.app.DialogFragment) fragment("AddDestNominativoFragment")).getDialog();
        ((EditText) dest.findViewById(R.id.edNominativoDestDescri)).setText("Magazzino Polo Nord");
        ((EditText) dest.findViewById(R.id.edNominativoDestIndiri)).setText("Via Dora 9");
        dest.findViewById(R.id.BtnActEditSave).performClick();
        AppScreens.idle();
        // After the delivery address comes the question of where invoices go.
        assertEquals(main.getString(R.string.txMsgIndiriFattura), alert());
        answer(android.content.DialogInterface.BUTTON_NEGATIVE);            // invoices to the main address
        // The prospect is stored under a temporary code, with status D so it waits to be sent.
        assertEquals(1, count(db, "select count(*) from clifor where antipcon = 'N' and notipnom = 'C' and no_stato = 'D'"
                + " and andescri = 'Gelateria Polo Nord' and anpariva = '01234567897' and ancodice = 'T00000000000001'"));
        // One CO row holds the extra delivery address; a FA row holds the main address, which the
        // negative answer chose for invoices.
        assertEquals(1, count(db, "select count(*) from des_dive where ddcodice = 'T00000000000001' and ddtiprif = 'CO' and ddindiri = 'Via Dora 9'"));
        assertEquals(1, count(db, "select count(*) from des_dive where ddcodice = 'T00000000000001' and ddtiprif = 'FA' and ddindiri = 'Via Po 3'"));

        // indexOf gives the row in list order, and tapRow needs that row laid out.
        tapRow(R.id.CliforList, listed().indexOf("T00000000000001"));     // edited: "Aggiungi sede" stores one more address
        main.findViewById(R.id.clifor_btn_edit).performClick();
        AppScreens.idle();
        ((androidx.fragment.app.DialogFragment) fragment("AddNominativoFragment")).getDialog().findViewById(R.id.BtnAddDesdive).performClick();
        AppScreens.idle();
        dest = ((androidx.fragment.app.DialogFragment) fragment("AddDestNominativoFragment")).getDialog();
        ((EditText) dest.findViewById(R.id.edNominativoDestDescri)).setText("Deposito Polo Nord");
        ((EditText) dest.findViewById(R.id.edNominativoDestIndiri)).setText("Via Susa 5");
        dest.findViewById(R.id.BtnActEditSave).performClick();
        AppScreens.idle();
        // The address added from the edit form is stored under the same temporary code.
        assertEquals(1, count(db, "select count(*) from des_dive where ddcodice = 'T00000000000001' and ddindiri = 'Via Susa 5'"));
    }

    @Test
    public void accountCardUpdatesTheAccountFromTheServer() throws Exception {
        openCustomers();
        tapRow(R.id.CliforList, 0);
        // Synchronized on the store, since the stub server reads it from its own thread while the
        // app is running.
        synchronized (server.store()) {
            server.store().table("clifor").find("ancodice", "CLI001").put("antelefo", "02 1111111");
        }
        main.findViewById(R.id.BtnClientiOption).performClick();
        AppScreens.idle();
        // Refresh fetches this account from the server again.
        option(R.string.txDialogBtnRefresh);
        // First the stored row must change, then the card must show the new phone number.
        waitUntil(() -> count(db, "select count(*) from clifor where ancodice = 'CLI001' and antelefo = '02 1111111'") == 1, 10000);
        waitUntil(() -> AppScreens.texts(main).contains("02 1111111"), 10000);
    }

    @Test
    public void accountCardStartsADocumentAndACollectionForTheAccount() throws Exception {
        // Turns off the due-dates module for all users of the company, which removes the statement
        // option from the menu.
        server.store().table("modules").find("_azi", COMPANY, "_ute", "*").put("modscadenze", "N");     // due dates off: no statement option
        server.store().table("clifor").find("ancodice", "CLI001").put("anflblve", "S");          // sales blocked where the causale says so
        // The account is flagged for blocked sales, and only the OFFCL causale honours that flag.
        server.store().table("cloudcau").find("idcodcau", "OFFCL").put("idbloveg", "S");
        openCustomers();
        tapRow(R.id.CliforList, 0);
        main.findViewById(R.id.BtnClientiOption).performClick();
        AppScreens.idle();
        // Causali of the profile appear as options by their description.
        option("Ordine cliente");                                           // a causale of the profile
        assertTrue(fragment("NewDocFragment") != null);
        // The new-document form is opened for CLI001.
        assertEquals("CLI001", NewDocFragment.mCodcon);
        ((androidx.fragment.app.DialogFragment) fragment("NewDocFragment")).dismissNow();
        main.findViewById(R.id.BtnClientiOption).performClick();
        AppScreens.idle();
        option("Offerta cliente");
        // The causale that honours the block refuses the document with the blocked-sales error.
        assertEquals(main.getString(R.string.txErrorBloccoVendite), alert());
        main.findViewById(R.id.BtnClientiOption).performClick();
        AppScreens.idle();
        option(main.getString(R.string.payment_receiver_list_label));      // new collection
        assertTrue(fragment("collection_visualizer") != null);
    }

    /** Message of the dialog shown last, once background checks have shown one; a plain notice is closed. */
    private String alert() {
        // Waits up to 5 s, because some checks run in the background before their dialog appears.
        waitUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000);
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(d).getMessage().toString();
        android.widget.Button no = d.getButton(android.content.DialogInterface.BUTTON_NEGATIVE);
        // A dialog without a visible negative button is a plain notice and is closed here;
        // questions stay open for answer.
        if (no == null || no.getVisibility() != android.view.View.VISIBLE) d.dismiss();
        return message;
    }

    private void answer(int button) {
        // Taps the given button on the dialog shown last and lets its handler run.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        AppScreens.idle();
    }


    private Intent started(String scheme) {
        // Each call takes intents off the started queue, so skipped intents are gone for later
        // calls.
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity())
            if (i.getData() != null && scheme.equals(i.getData().getScheme())) return i;
        throw new AssertionError("nothing started for " + scheme);
    }

    private static boolean containsAll(String text, List<String> parts) {
        // Every part must be a substring; an empty list passes.
        for (String p : parts) if (!text.contains(p)) return false;
        return true;
    }

    private static androidx.recyclerview.widget.RecyclerView findRecycler(android.view.View v) {
        // Depth-first; the first RecyclerView found wins, or null if there is none.
        if (v instanceof androidx.recyclerview.widget.RecyclerView) return (androidx.recyclerview.widget.RecyclerView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView r = findRecycler(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        return null;
    }

    private androidx.fragment.app.Fragment fragment(String tag) {
        // Null when no fragment with that tag is attached, which the tests use as "not shown".
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
