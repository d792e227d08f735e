package com.evlatro.idhoc3;

import android.app.Activity;
import android.content.Context;

import com.evlatro.idhoc3.profile.ProfileModel;
import com.evlatro.stubserver.CompanyServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * What most job tests share: the replacement company server (stubs/server) on a free loopback port, the app started
 * from its launcher activity, and a profile enabled against that server through the app's own profile task.
 */
public abstract class AppTestBase {
    /** Sample sign-in of stubs/server/data/users.tsv. */
    public static final String USER = "mrossi", PASSWORD = "rossi2026", COMPANY = "AZ01", YEAR = "2026";

    protected CompanyServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = CompanyServer.start(0);
        context = RuntimeEnvironment.getApplication();
        // FileProvider keeps the roots it read first (an earlier test's temporary folders) for the JVM.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected String serverUrl() {
        return "http://127.0.0.1:" + server.port();
    }

    /** Splash -> (policy already accepted) -> main_activity, as the launcher starts it. */
    protected main_activity startMain() throws Exception {
        UtilityClass.setPreference(context, "policy_condition", "policy_condition_accepted");
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AppScreens.idle();
        return (main_activity) AppScreens.followStarted(splash);
    }

    /**
     * As startMain, for tests under native graphics: the splash cancels every draw until it has routed, so its first
     * pre-draw pass is dispatched the way the first frame would (as RunApp does); idling would redraw it forever.
     */
    protected main_activity startMainNative() throws Exception {
        UtilityClass.setPreference(context, "policy_condition", "policy_condition_accepted");
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).create().start().resume().get();
        splash.findViewById(android.R.id.content).getViewTreeObserver().dispatchOnPreDraw();
        AppScreens.idle();
        return (main_activity) AppScreens.followStarted(splash);
    }

    /** The first column of the query's first row as a number (a count), -1 with no row. */
    protected static int count(DatabaseHelper db, String sql, String... args) {
        try (android.database.Cursor c = db.getReadableDatabase().rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    /** Adds profile {@code id} and enables it (sign-in, modules, settings) through ProfilePresenter's task, to its end. */
    protected void enableProfile(DatabaseHelper db, String id, String user, String password) {
        ProfileModel p = new ProfileModel();
        p.set_id(id);
        p.setProfilename("Test " + id);
        p.setServerurl(serverUrl());
        p.setUtente(user);
        p.setPassword(password);
        p.setAzienda(COMPANY);
        p.setEsercizio(YEAR);
        p.setImagepath("");
        p.setAttachpath("");
        db.getWritableDatabase();
        com.evlatro.idhoc3.profile.ProfilePresenterAccess task = new com.evlatro.idhoc3.profile.ProfilePresenterAccess(db);
        task.save(p, context, true, "new");
        waitUntil(() -> task.finished && "S".equals(setted(db, id)), 20000);
    }

    protected static String setted(DatabaseHelper db, String id) {
        try (android.database.Cursor c = db.getReadableDatabase().rawQuery("select setted from confprofili where _id = ?", new String[]{id})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Runs the main looper, letting background work (AsyncTask, coroutines, HTTP) go on, until cond holds. */
    public static void waitUntil(BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            AppScreens.idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        AppScreens.idle();
    }
}
