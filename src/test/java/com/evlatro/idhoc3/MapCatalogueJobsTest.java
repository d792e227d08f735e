package com.evlatro.idhoc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import pl.polidea.view.ZoomView;

/** Job 23 (Around Me map) and job 28 (catalogue image preview), on data synced from the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class MapCatalogueJobsTest extends AppTestBase {

    private main_activity main;

    /** The started main menu with profile 1 enabled and the sync screen's blocks (launchSincroDati order) downloaded. */
    private void synced(main_activity started, int... blocks) throws Exception {
        main = started;
        enableProfile(main_activity.mDbase, "1", USER, PASSWORD);
        waitUntil(() -> UtilityClass.getPreferenceSel(main, UtilityClass.KEYMODVERSIONE) != null, 10000);
        Object menu = main.getSupportFragmentManager().findFragmentByTag("NaviFragment");
        UtilityClass.launchSincroDati(true, blocks, 0, main, main_activity.mDbase);
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("NaviFragment") != menu, 60000);
    }

    /**
     * Customers synced with their coordinates (Milano, Torino); the device is in Novara, ~45 km from Milano and ~85 km
     * from Torino. Around Me -> Cliente opens the map on the fix; each release of the distance bar draws the customers
     * within the radius (sites without coordinates stay off the map). Geolocation (UtilityClass.processNewAddress)
     * runs on Robolectric's Geocoder, which finds nothing at once, so the rows keep the synced coordinates.
     */
    @Test
    public void aroundMeMarksTheCustomersWithinTheChosenDistance() throws Exception {
        synced(startMain(), 0, 1);
        Location here = new Location(LocationManager.PASSIVE_PROVIDER);
        here.setLatitude(45.4469);
        here.setLongitude(8.6219);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, here);
        main.findViewById(R.id.BtnSMenuAroundMe).performClick();
        AppScreens.idle();
        DocumentJobsTest.tapRow(main, "CLIENTE");
        DocumentJobsTest.settle();
        MapContainerFragment around = (MapContainerFragment) main.getSupportFragmentManager().findFragmentByTag("MapContainerFragment");
        assertEquals(List.of("Tu sei qui"), titles(around));
        assertEquals(45.4469, around.mMap.getCameraPosition().target.latitude, 1e-9);

        release(around, 50);
        assertEquals(List.of("Tu sei qui", "Cliente: Alimentari Rossi S.r.l."), titles(around));
        assertEquals("Distanza: 50 km", ((android.widget.TextView) DocumentJobsTest.view(around, R.id.txAroundDistance)).getText().toString());
        release(around, 100);
        assertEquals(List.of("Tu sei qui", "Cliente: Alimentari Rossi S.r.l.", "Cliente: Bar Centrale di Neri Luca"), titles(around));
    }

    /** The distance bar moved to km and released: the addresses are geolocated and the map redrawn. */
    private static void release(MapContainerFragment around, int km) {
        SeekBar bar = DocumentJobsTest.view(around, R.id.seekBarAroundDistance);
        bar.setProgress(km);
        String me = around.mMyMarker.getId();
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        waitUntil(() -> !around.mMyMarker.getId().equals(me), 10000);
    }

    private static List<String> titles(MapContainerFragment around) {
        List<String> out = new ArrayList<>();
        for (Marker m : around.mMap.getMarkers()) out.add(m.getTitle());
        return out;
    }

    /**
     * With item details on (the settings switch "detarti"), the catalogue of a new ORDCL shows the synced image of a
     * category's item; tapping it opens PreviewFragment with the image file in the zoom view, which double taps zoom.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)                 // the preview decodes the image file
    public void catalogueItemImageOpensInTheZoomPreview() throws Exception {
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);  // Robolectric installs no manifest provider
        synced(startMainNative(), 1, 1, 1, 1, 1, 0, 0, 1);
        UtilityClass.setPreference(main, "detarti1", "S");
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
        View ins = main.getSupportFragmentManager().findFragmentByTag("InsMultipleLineFragment").getView();
        DocumentJobsTest.tapRow(ins, "Bevande");
        DocumentJobsTest.settle();

        View row = rowShowing(ins, "ART004 - Caffè macinato miscela bar 250 g");
        View thumb = row.findViewById(R.id.imgMultinsImgart);
        waitUntil(() -> thumb.getVisibility() == View.VISIBLE, 5000);              // Picasso loaded the synced file
        thumb.performClick();
        DocumentJobsTest.settle();
        View preview = DocumentJobsTest.window(main, "PreviewFragment");
        ImageView image = preview.findViewById(R.id.imgPreview);
        assertEquals(64, image.getDrawable().getIntrinsicWidth());                  // the 64x64 PNG the server sent
        ZoomView zoom = (ZoomView) image.getParent().getParent();
        assertEquals(1f, zoom.getZoom(), 0f);
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            zoom.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
            zoom.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
            t += 100;
        }
        assertEquals(3f, zoom.getZoom(), 0f);                                       // setMaxZoom(3f)
    }

    /** The preview's email and open options hand its image to other apps as content Uris; with no viewer the preview stays. */
    @Test
    public void previewImageGoesToOtherAppsThroughAContentUri() throws Exception {
        main = startMain();
        UtilityClass.callPreviewFragment(main, "ART004.png", imageFolder(), "C", "CLI001", "", main_activity.mDbase);
        AppScreens.idle();
        Intent email = previewOption(R.id.BtnDialog2).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) email.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        Intent view = previewOption(R.id.BtnDialog3);
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        shadowOf(main.getApplication()).checkActivities(true);                     // no viewer installed: the failure shows
        previewOption(R.id.BtnDialog3);
        AppScreens.idle();
        assertTrue(DocumentJobsTest.texts(DocumentJobsTest.window(main, "PreviewFragment")).contains(Intent.ACTION_VIEW));
    }

    /** A preview keeps its own image and customer after another preview opens or the process is re-created. */
    @Test
    public void previewKeepsItsOwnImageAndCustomerAfterAnotherOpensOrTheProcessIsRecreated() throws Exception {
        main = startMain();
        main_activity.mDbase.getWritableDatabase().execSQL("insert into clifor (ancodice, antipcon, andescri, itprofilo, an_email) values ('CLI001', 'C', 'Rossi', '1', 'ordini@rossi.it')");
        PreviewFragment first = PreviewFragment.newInstance("ART004.png", imageFolder(), "C", "CLI001", "", main_activity.mDbase);
        PreviewFragment.newInstance("ART005.png", imageFolder(), "C", "CLI002", "", main_activity.mDbase);
        PreviewFragment.mDbase = null;   // as in a re-created process
        first.show(main.getSupportFragmentManager(), "PreviewFragment");
        AppScreens.idle();
        Intent email = previewOption(R.id.BtnDialog2).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("ordini@rossi.it", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(((Uri) email.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/ART004.png"));
    }

    /** The catalogue's image folder (profile image path empty), as MultipleInsAdapter passes it. */
    private String imageFolder() {
        return main.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/idhoc/immagini/";
    }

    /** With an email app installed, taps option {@code id} of the preview's popup; the activity it started. */
    private Intent previewOption(int id) throws Exception {
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Send");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND, "text/html");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(mail, send);
        DocumentJobsTest.window(main, "PreviewFragment").findViewById(R.id.BtnOption).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The row the catalogue list's adapter draws for the item, laid out or not. */
    private static View rowShowing(View root, String text) {
        if (root instanceof AdapterView && ((AdapterView<?>) root).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) root;
            for (int pos = 0; pos < list.getCount(); pos++) {
                View row = list.getAdapter().getView(pos, null, list);
                if (DocumentJobsTest.texts(row).contains(text)) return row;
            }
        }
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View row = rowShowing(((android.view.ViewGroup) root).getChildAt(i), text);
                if (row != null) return row;
            }
        return null;
    }
}
