/*
 * Robolectric tests drive the profile screens of main_activity and check what they leave in the
 * database and in the default SharedPreferences. Each test first seeds state through
 * DatabaseHelper and the inherited enableProfile, then starts the app with startMain. The helpers
 * below open Profili from the navigation menu, open the new-profile form, type its first six
 * fields and tap Save. Sign-in, list reloads and card loading run asynchronously, so results are
 * polled with waitUntil for up to 20000 ms. After that come the assertions on setted, count and
 * the preferences.
 */
package com.evlatro.idhoc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evlatro.idhoc3.profile.ProfileFragmentDetail;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Jobs 6-10: profile list and add, enabling, deleting, settings, read-only view; sign-in refusals. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends AppTestBase {

    /**
     * Resource ids of the form's first six input layouts, in the order fillAndSave types its
     * values. The array length sets how many values that method reads.
     */
    private static final int[] FIELDS = {R.id.view_1, R.id.view_2, R.id.view_3, R.id.view_4, R.id.view_5, R.id.view_6};

    /**
     * Profile state kept outside the database is read back from the test context's default
     * preferences: the active _id, profilename, per-profile module flags and blocked flags.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }


    /** Main menu -> Profili. */
    private static ProfiliFragment openProfiles(main_activity main) {
        // Clicks the Profili button inside the fragment tagged NaviFragment. idle() then runs the
        // fragment transaction, so the lookup by tag finds ProfiliFragment. If the menu fragment
        // or its view is missing, this throws NullPointerException.
        main.getSupportFragmentManager().findFragmentByTag("NaviFragment").getView().findViewById(R.id.BtnSMenuProfili).performClick();
        AppScreens.idle();
        return (ProfiliFragment) main.getSupportFragmentManager().findFragmentByTag("ProfiliFragment");
    }

    private static ListView list(ProfiliFragment profili) {
        return profili.getView().findViewById(R.id.ProfiliList);
    }

    private static void tapRow(ListView list, int position) {
        // The row's view is built from the adapter and passed with its position, so the list's
        // item-click listener fires as it would on a real tap. The id argument is always 0.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        AppScreens.idle();
    }

    /** Profili's add button: the "new" profile form in its dialog. */
    private static View openAddDialog(main_activity main, ProfiliFragment profili) {
        profili.getView().findViewById(R.id.BtnProfiliAdd).performClick();
        AppScreens.idle();
        // The form is hosted in a fragment tagged FragmentVisualizer. Its root view is returned so
        // tests can reach the fields and the header buttons.
        return ((Fragment) main.getSupportFragmentManager().findFragmentByTag("FragmentVisualizer")).getView();
    }

    /** Types the first six fields (name, server, user, password, company, year) and taps Save. */
    private static void fillAndSave(View dialog, String... values) {
        // values[i] goes into FIELDS[i]. Fewer than six values throws
        // ArrayIndexOutOfBoundsException, and any values past six are ignored.
        for (int i = 0; i < FIELDS.length; i++)
            ((TextInputLayout) dialog.findViewById(FIELDS[i])).getEditText().setText(values[i]);
        // btn_header_1 is the header button that saves the form.
        dialog.findViewById(R.id.btn_header_1).performClick();
        AppScreens.idle();
    }

    /** Job 6 and the required-field rule: a form without a password is refused, a full one is stored and listed. */
    @Test
    public void addProfileNeedsTheFirstSixFieldsAndIsListed() throws Exception {
        DatabaseHelper db = new DatabaseHelper(context);
        enableProfile(db, "1", USER, PASSWORD);
        main_activity main = startMain();
        ProfiliFragment profili = openProfiles(main);
        // Profile 1 is enabled before start, so the list begins with one row.
        assertEquals(1, list(profili).getAdapter().getCount());

        View dialog = openAddDialog(main, profili);
        assertEquals(main.getString(R.string.alias_label), ((TextInputLayout) dialog.findViewById(R.id.view_1)).getHint().toString());
        assertFalse(dialog.findViewById(R.id.btn_edit).isShown());      // the card's buttons stay in its hidden header
        // The fourth value, the password, is empty. This must raise the mandatory-fields alert
        // naming "i primi 6" and leave no row with id 2.
        fillAndSave(dialog, "Piemonte", serverUrl(), "lbianchi", "", COMPANY, YEAR);
        assertEquals(main.getString(R.string.mandatory_fields_message, "i primi 6"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(setted(db, "2"));

        // The same values with a password are stored as profile 2 but not enabled ("N"). Profile 1
        // stays "S" and remains the active profile.
        fillAndSave(dialog, "Piemonte", serverUrl(), "lbianchi", "bianchi2026", COMPANY, YEAR);
        waitUntil(() -> list(profili).getAdapter().getCount() == 2, 20000);    // Salva reloads the list
        assertEquals("N", setted(db, "2"));
        assertEquals(1, count(db, "select count(*) from confprofili where _id = '2' and profilename = 'Piemonte' and utente = 'lbianchi'"));
        assertEquals("S", setted(db, "1"));
        assertEquals("1", UtilityClass.getIDProfilo(main));

        // Closes the form and goes back to the menu. Reopening Profili builds a fresh list, which
        // must still show both rows.
        dialog.findViewById(R.id.btn_close).performClick();
        main.onBackPressed();
        AppScreens.idle();
        assertEquals(2, list(openProfiles(main)).getAdapter().getCount());
    }

    /** Job 7: enabling from the form signs in, saves, makes it the active profile, disables the others, loads modules. */
    @Test
    public void enableProfileSignsInAndDisablesTheOthers() throws Exception {
        DatabaseHelper db = new DatabaseHelper(context);
        enableProfile(db, "1", USER, PASSWORD);
        main_activity main = startMain();
        View dialog = openAddDialog(main, openProfiles(main));
        ((android.widget.Switch) dialog.findViewById(R.id.sw_active_profile)).setChecked(true);
        fillAndSave(dialog, "Piemonte", serverUrl(), "lbianchi", "bianchi2026", COMPANY, YEAR);

        FragmentManager fm = main.getSupportFragmentManager();
        // Waits for both conditions: profile 2 is marked enabled and the form fragment has been
        // removed.
        waitUntil(() -> "S".equals(setted(db, "2")) && fm.findFragmentByTag("FragmentVisualizer") == null, 20000);
        assertEquals("N", setted(db, "1"));
        assertEquals("2", prefs().getString("_id", null));
        assertEquals("Piemonte", prefs().getString("profilename", null));
        assertFalse(prefs().getBoolean("is_user_blocked-2", true));
        // Module flags are keyed by module name plus profile id, so modvendite2 belongs to profile
        // 2.
        assertEquals("S", prefs().getString("modvendite2", null));
        assertEquals("N", prefs().getString("modacquisti2", null));
        // cloudcau rows for profile 2 show that its module data was loaded during enabling.
        assertTrue(count(db, "select count(*) from cloudcau where itprofilo = '2'") > 0);
        assertEquals("Piemonte", ((TextView) main.findViewById(R.id.titleByProfile)).getText().toString());
    }

    /** Rules: a wrong password (server 401) and a blocked user (gverdi) are refused; nothing is stored. */
    @Test
    public void signInRefusesWrongPasswordAndBlockedUser() throws Exception {
        DatabaseHelper db = new DatabaseHelper(context);
        main_activity main = startMain();
        // With no profile stored, starting the app leaves an alert open; its negative button
        // declines the demo profile.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // no demo
        View dialog = openAddDialog(main, openProfiles(main));
        ((android.widget.Switch) dialog.findViewById(R.id.sw_active_profile)).setChecked(true);
        // waiting_bar shows while a sign-in runs. GONE marks the attempt as finished, whether it
        // succeeded or was refused.
        View waiting = dialog.findViewById(R.id.waiting_bar);

        fillAndSave(dialog, "Rossi", serverUrl(), USER, "wrong", COMPANY, YEAR);
        waitUntil(() -> waiting.getVisibility() == View.GONE, 20000);
        // The request log proves the regiddevice call reached the server, even though nothing was
        // stored afterwards.
        assertTrue(server.store().requestLog.contains("regiddevice"));
        assertNull(setted(db, "1"));
        assertFalse(prefs().contains("is_user_blocked-1"));

        // For gverdi the blocked flag is written under id 1, the id the new profile would have
        // taken. Yet no confprofili row is stored and no active _id is set.
        fillAndSave(dialog, "Verdi", serverUrl(), "gverdi", "verdi2026", COMPANY, YEAR);
        waitUntil(() -> waiting.getVisibility() == View.GONE, 20000);
        assertTrue(prefs().getBoolean("is_user_blocked-1", false));
        assertNull(setted(db, "1"));
        assertNull(prefs().getString("_id", null));
        assertEquals(0, count(db, "select count(*) from confprofili"));
    }

    /** Rule of job 7: no other profile is enabled while the active one has a document waiting to be sent. */
    @Test
    public void enablingWaitsForTheActiveProfileDocumentsToBeSent() throws Exception {
        DatabaseHelper db = new DatabaseHelper(context);
        enableProfile(db, "1", USER, PASSWORD);
        // Gives profile 1 a doc_local row with ad_stato 'D'. This test treats that row as a
        // document waiting to be sent.
        db.getWritableDatabase().execSQL("insert into doc_local (cprownum, itprofilo, ad_stato) values (1, '1', 'D')");
        main_activity main = startMain();
        View dialog = openAddDialog(main, openProfiles(main));
        ((android.widget.Switch) dialog.findViewById(R.id.sw_active_profile)).setChecked(true);
        View waiting = dialog.findViewById(R.id.waiting_bar);

        fillAndSave(dialog, "Piemonte", serverUrl(), "lbianchi", "bianchi2026", COMPANY, YEAR);
        waitUntil(() -> waiting.getVisibility() == View.GONE, 20000);
        // The refusal is shown as text on screen. Profile 2 is never stored, and profile 1 stays
        // enabled and active.
        assertTrue(AppScreens.texts(main).contains(main.getString(R.string.messageCanNotSetProfilo)));
        assertNull(setted(db, "2"));
        assertEquals("S", setted(db, "1"));
        assertEquals("1", prefs().getString("_id", null));
    }

    /** Job 8: Profili's delete asks for a selection, then removes the profile, its data and its preferences. */
    @Test
    public void deleteProfileRemovesItsDataAndPreferences() throws Exception {
        DatabaseHelper db = new DatabaseHelper(context);
        enableProfile(db, "1", USER, PASSWORD);
        assertTrue(count(db, "select count(*) from cloudcau where itprofilo = '1'") > 0);
        main_activity main = startMain();
        ProfiliFragment profili = openProfiles(main);

        // Delete with no row selected must only open the "select first" prompt and change nothing.
        profili.getView().findViewById(R.id.BtnProfiliDelete).performClick();
        AppScreens.idle();
        // The prompt is an androidx AlertDialog, so it is fetched as the latest dialog and its
        // message is read from the framework message id.
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Selezionare prima il profilo da eliminare.", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.dismiss();
        assertEquals("S", setted(db, "1"));

        // Tapping a row selects it and opens its card. Going back returns to the list with the
        // selection kept, which the second Delete needs.
        tapRow(list(profili), 0);               // selects it and shows its card
        main.onBackPressed();
        AppScreens.idle();
        profili.getView().findViewById(R.id.BtnProfiliDelete).performClick();
        AppScreens.idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();

        assertEquals(0, count(db, "select count(*) from confprofili"));
        assertEquals(0, count(db, "select count(*) from cloudcau where itprofilo = '1'"));
        assertNull(prefs().getString("modvendite1", null));
        assertNull(prefs().getString("_id", null));
        // profilename is reset to an empty string rather than removed, unlike _id, which reads
        // back as null.
        assertEquals("", prefs().getString("profilename", null));
        assertEquals("", ((TextView) main.findViewById(R.id.titleByProfile)).getText().toString());
        assertEquals(0, list(profili).getAdapter().getCount());
    }

    /** Job 9: print type and report options are stored per profile; a new theme type restarts with its MobiTheme. */
    @Test
    public void settingsStoreOptionsAndRestartWithTheChosenTheme() throws Exception {
        enableProfile(new DatabaseHelper(context), "1", USER, PASSWORD);
        // Stores a colour before start, so the theme-type change below can be checked against it.
        UtilityClass.setPreference(context, "temadefault", "Verde");     // colour chosen earlier
        main_activity main = startMain();
        UtilityClass.callDetSettingFragment(main);
        AppScreens.idle();
        View settings = main.getSupportFragmentManager().findFragmentByTag("DetSettingFragment").getView();

        assertEquals(main.getString(R.string.settings_row_note_label), ((TextView) settings.findViewById(R.id.row_note)).getText().toString());
        // The copy-number container stays hidden until radio2 is chosen.
        assertEquals(View.GONE, settings.findViewById(R.id.copy_number_container).getVisibility());
        settings.findViewById(R.id.radio2).performClick();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.copy_number_container).getVisibility());
        settings.findViewById(R.id.radio5).performClick();
        settings.findViewById(R.id.row_note).performClick();
        // After the radio2, radio5 and row_note clicks, the profile record holds tipprint "T",
        // genreport "N" and noteriga "S".
        Record profile = UtilityClass.getProfilePreferences(main);
        assertEquals("T", profile.get("tipprint"));
        assertEquals("N", profile.get("genreport"));
        assertEquals("S", profile.get("noteriga"));

        // Choosing the gradient type stores tipotema "1", keeps temadefault unchanged and finishes
        // the activity.
        settings.findViewById(R.id.radioGradient).performClick();
        assertEquals("1", prefs().getString("tipotema", null));
        assertEquals("Verde", prefs().getString("temadefault", null));
        assertTrue(main.isFinishing());
        // followStarted returns the activity that main started. Its theme must resolve the green
        // gradient background and the green icon colour, which is the pair expected for "Verde"
        // with type 1.
        Activity again = AppScreens.followStarted(main);
        assertTrue(again instanceof main_activity);
        TypedValue v = new TypedValue();
        again.getTheme().resolveAttribute(android.R.attr.windowBackground, v, true);
        assertEquals(R.drawable.skin_gradient_green, v.resourceId);
        again.getTheme().resolveAttribute(R.attr.icon_color, v, true);
        assertEquals(R.color.skingreen, v.resourceId);
    }

    /** Job 10: a row of the list opens the profile card read-only (password masked, status) with its settings button. */
    @Test
    public void profileCardShowsTheProfileReadOnly() throws Exception {
        enableProfile(new DatabaseHelper(context), "1", USER, PASSWORD);
        main_activity main = startMain();
        tapRow(list(openProfiles(main)), 0);
        Fragment card = main.getSupportFragmentManager().findFragmentByTag("ProfileFragmentDetail");
        assertTrue(card instanceof ProfileFragmentDetail);

        // The card loads asynchronously, so the test polls for the sixteen-asterisk mask that
        // stands in for the password.
        waitUntil(() -> AppScreens.texts(main).contains("****************"), 20000);
        List<String> shown = AppScreens.texts(main);
        // Each expected value must appear among the visible texts; the enabled-status label is
        // compared uppercased.
        for (String s : new String[]{"Test 1", serverUrl(), USER, COMPANY, YEAR, main.getString(R.string.profile_status_enabled).toUpperCase()})
            assertTrue(s + " in " + shown, shown.contains(s));
        assertFalse(shown.contains(PASSWORD));

        // The card's settings button must bring DetSettingFragment to the resumed state.
        card.getView().findViewById(R.id.btn_settings).performClick();
        AppScreens.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("DetSettingFragment").isResumed());
    }

    /** The profile card opened in a re-created process (its static helper not set) still loads the profile. */
    @Test
    public void profileCardLoadsWithoutTheStaticHelper() throws Exception {
        enableProfile(new DatabaseHelper(context), "1", USER, PASSWORD);
        main_activity main = startMain();
        // Opens the card for profile 1, then uses reflection to clear the static dBase field. The
        // card must still load, and the test passes once the server URL is shown.
        UtilityClass.callDetailProfiloFragment(main, main_activity.mDbase, "1", null);
        java.lang.reflect.Field helper = ProfileFragmentDetail.class.getDeclaredField("dBase");
        helper.setAccessible(true);
        helper.set(null, null);
        waitUntil(() -> AppScreens.texts(main).contains(serverUrl()), 20000);
    }
}
