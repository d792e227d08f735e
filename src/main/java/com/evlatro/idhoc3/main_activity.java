/*
 * Hosts the app's single-activity UI and acts as the hub that fragments and dialogs report back
 * to. onCreate applies a theme stored in preferences, opens the database into the static mDbase,
 * and runs a registration, login or demo-profile flow chosen by the app-name resource and the
 * "needreg" preference. It then fixes the orientation, background, font scale and navigation
 * fragment. Callbacks from fragments, the date picker, activity results and permission results are
 * routed to fragments found by tag, often inside a FragmentVisualizer's child manager. Shared
 * state links the methods: setDate stores the TextView that onDateSet fills, setCloseDetail sets
 * the flag read by the back and home handling, and UserBlockTask's completion sets userBlocked.
 */
package com.evlatro.idhoc3;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evlatro.idhoc3.base.BaseAsyncTask;
import com.evlatro.idhoc3.cloud_files.CloudFilesView;
import com.evlatro.idhoc3.document.compiling.single.SingleInsFragment;
import com.evlatro.idhoc3.main.MainViewModel;
import com.evlatro.idhoc3.miscellanea.PDFReportManager;
import com.evlatro.idhoc3.office.office_zoom.OfficeZoomFragment;

import dagger.hilt.android.AndroidEntryPoint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

/**
 * Hilt entry point extending the generated Hilt_main_activity base. The three implemented listener
 * interfaces let the date picker, InsMultipleLineFragment and FragmentVisualizer deliver their
 * events to this activity.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class main_activity extends Hilt_main_activity implements DatePickerDialog.OnDateSetListener,
        InsMultipleLineFragment.OnItemValueChangeListener, FragmentVisualizer.OnEventFromInsideInterceptor {

    /**
     * Inflated in onCreate from the same layout as the content view but never attached to a
     * parent. It is a separate view tree, so findViewById on the activity does not reach its
     * views.
     */
    public View mainView;

    // Common Layout variables
    Context mContext;

    // Database
    static DatabaseHelper mDbase;

    Resources mRes;

    /**
     * Bound after setContentView. setTopBarTitle writes the profile name here, and checkifdemo
     * clears it when no profile is active.
     */
    private TextView txTitle;

    private int activeProfilesNumber;

    /**
     * Set to true only in the second app-name branch of onCreate. It must be set before
     * checkBackground runs, because checkBackground uses it to choose between the bundled asset
     * image and the downloaded background file.
     */
    private boolean isEmsib;


    /**
     * Toggled through setCloseDetail. When true, the header back and home actions run both
     * close-detail calls. onBackPressed runs only the support variant.
     */
    boolean mCloseDetail = false;

    /**
     * Becomes true on the first back press with an empty back stack and is reset after 2000 ms. A
     * second press inside that window exits the activity.
     */
    boolean doubleBack = false;

    private MainViewModel viewModel;

    private boolean esito;
    /**
     * Built at the end of onCreate from the device locale, so it is null until onCreate completes.
     */
    public NumberFormat formatNumber;


    /**
     * The channel id that createNotificationChannel registers. Notifications meant for this
     * channel must be posted with the same string.
     */
    public final String CHANNEL_ID = "channel_01";
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Enables the default StrictMode thread and VM policies. Violations such as the database
        // opening on the main thread a few lines below are then reported in the log.
        StrictMode.enableDefaults();

        // Get the theme to display
        String type = "";
        // Picks a style from the stored theme name and type. Type "0" selects the Flat variant and
        // any other value the Gradient one. For example, "Verde" with type "1" gives
        // MobiTheme_GreenGradient. The names are compared case-sensitively, so a name that matches
        // no branch, or a null theme, leaves the manifest theme in place.
        String theme = UtilityClass.getPreferenceSel(this, "temadefault");
        type = UtilityClass.getPreferenceSel(this,"tipotema");
        // A missing type preference falls back to "0", so the Flat variant is used.
        if (type == null)
            type = "0";
        if (theme != null){

            Log.e("Type",type);

            if (theme.equals("Blu")){
                if (type.equals("0"))
                    setTheme(R.style.MobiTheme_BlueFlat);
                else
                    setTheme(R.style.MobiTheme_BlueGradient);
            }
            else if (theme.equals("Giallo")){
                if (type.equals("0"))
                    setTheme(R.style.MobiTheme_YellowFlat);
                else
                    setTheme(R.style.MobiTheme_YellowGradient);
            }
            else if (theme.equals("Arancio")){
                if (type.equals("0"))
                    setTheme(R.style.MobiTheme_OrangeFlat);
                else
                    setTheme(R.style.MobiTheme_OrangeGradient);
            }
            else if (theme.equals("Rosso")){
                if (type.equals("0"))
                    setTheme(R.style.MobiTheme_RedFlat);
                else
                    setTheme(R.style.MobiTheme_RedGradient);
            }
            else if (theme.equals("Verde")){
                if (type.equals("0"))
                    setTheme(R.style.MobiTheme_GreenFlat);
                else
                    setTheme(R.style.MobiTheme_GreenGradient);
            }
            else if (theme.equals("Viola")){
                if (type.equals("0"))
                    setTheme(R.style.MobiTheme_VioletFlat);
                else
                    setTheme(R.style.MobiTheme_VioletGradient);
            }
            else if (theme.equals("Marrone")){
                if (type.equals("0"))
                    setTheme(R.style.MobiTheme_BrownFlat);
                else
                    setTheme(R.style.MobiTheme_BrownGradient);
            }
            else if (theme.equals("Grigio")){
                if (type.equals("0"))
                    setTheme(R.style.MobiTheme_GrayFlat);
                else
                    setTheme(R.style.MobiTheme_GrayGradient);
            }
            else if (theme.equals("Nero")){
                if (type.equals("0"))
                    setTheme(R.style.MobiTheme_BlackFlat);
                else
                    setTheme(R.style.MobiTheme_BlackGradient);
            }
        }


        // setTheme has to run before this call, otherwise the chosen style would not apply to the
        // views inflated afterwards.
        super.onCreate(savedInstanceState);

        mContext= this;

        mRes = getResources();

        // A new helper is created on each onCreate and stored in the static field. This lets the
        // static UserBlockTask reach it without holding the activity. getWritableDatabase forces
        // the database to be created or upgraded now, on the main thread.
        mDbase = new DatabaseHelper(mContext);
        mDbase.getWritableDatabase();

        // Only when "needreg" is "N" (compared case-insensitively) does the background block check
        // start. Its callback later refreshes userBlocked and, if the user is blocked, shows the
        // alert.
        if (UtilityClass.getPreferenceSel(mContext, "needreg")!= null && UtilityClass.getPreferenceSel(mContext,"needreg").equalsIgnoreCase("N"))
            checkIfUserBlocked();

        // Create the main activity layout
        mainView = LayoutInflater.from(mContext).inflate(R.layout.main_activity_layout,
                (ViewGroup) findViewById(R.id.frags), false);

        // Must come before any findViewById below, since those lookups search the content view set
        // here.
        setContentView(R.layout.main_activity_layout);

        txTitle = findViewById(R.id.titleByProfile);

        // ViewModelProvider(this) scopes the MainViewModel to this activity, so the same instance
        // survives configuration changes.
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        // Reacts only to true values. It pops one back-stack entry, runs both close-detail calls
        // when mCloseDetail is set, and then calls toggleHeaderBackButtonClicked.
        viewModel.getBackButtonRequestAction().observe(this, isBackClicked -> {
            if(isBackClicked) {
                getSupportFragmentManager().popBackStack();

                if(mCloseDetail){
                    UtilityClass.callCloseDetail(mContext);
                    UtilityClass.callCloseDetailSupport(mContext);
                }

                viewModel.toggleHeaderBackButtonClicked();
            }
        });

        // Same pattern as the back observer, but it reopens the navigation fragment through
        // callNaviFragment instead of popping the back stack.
        viewModel.getHomeButtonRequestAction().observe(this, isHomeClicked -> {
            if(isHomeClicked){
                UtilityClass.callNaviFragment(mContext, mDbase);

                if(mCloseDetail){
                    UtilityClass.callCloseDetail(mContext);
                    UtilityClass.callCloseDetailSupport(mContext);
                }

                viewModel.toggleHeaderHomeButtonClicked();
            }
        });

        // call start login dialog
        if (this.getString(R.string.app_name).equalsIgnoreCase("MoBI Doc") ||
            this.getString(R.string.app_name).equalsIgnoreCase("Mobi Doc Beta") ||
            this.getString(R.string.app_name).equalsIgnoreCase("With-U")) {

            // In the first app-name group, a blocked user gets only the alert. Otherwise a pending
            // registration ("needreg" equal to "S") is attempted, and in every other case
            // checkifdemo decides whether to offer a demo profile.
            if(userBlocked){
                UtilityClass.callAlertDialog(this.getString(android.R.string.dialog_alert_title), this.getString(R.string.user_blocked_message_format_label), mContext);
            }else{
                if (UtilityClass.getPreferenceSel(mContext, "needreg")!= null && UtilityClass.getPreferenceSel(mContext,"needreg").equalsIgnoreCase("S")){
                    Map<String, String> profPrefs = UtilityClass.getProfilePreferences(mContext);
                    // regIdDevice receives the profile id and the full profile preferences. Its
                    // boolean result picks between a full data sync and the blocked-user alert.
                    if (UtilityClass.regIdDevice(mContext, profPrefs.get("_id"), mDbase, UtilityClass.getProfilePreferences(mContext))){
                        // Download default data
                        int da[] = new int[9];
                        // All nine slots of the flag array are set to 1 before the array is passed
                        // to launchSincroDati together with true and 0.
                        da[0] = 1;
                        da[1] = 1;
                        da[2] = 1;
                        da[3] = 1;
                        da[4] = 1;
                        da[5] = 1;
                        da[6] = 1;
                        da[7] = 1;
                        da[8] = 1;
                        UtilityClass.launchSincroDati(true, da, 0, mContext, mDbase);
                        // "needreg" is switched to "N" only after the sync has been launched, so a
                        // failed registration leaves it at "S" for the next start.
                        UtilityClass.setPreference(mContext, "needreg", "N");
                    }
                    else {
                        // A failed registration shows the same message as a blocked user.
                        UtilityClass.callAlertDialog(this.getString(android.R.string.dialog_alert_title), this.getString(R.string.user_blocked_message_format_label), mContext);
                    }
                }
                else
                    checkifdemo();
            }
        }
        else if (this.getString(R.string.app_name).equalsIgnoreCase("Sum Agents")) {

            // The second app-name branch. Here the "needreg" flag is forced to "S" on certain
            // conditions, and the login dialog opens whenever the flag ends up as "S" or is unset.
            if(userBlocked){
                UtilityClass.callAlertDialog(this.getString(android.R.string.dialog_alert_title), this.getString(R.string.user_blocked_message_format_label), mContext);
            }else {

                activeProfilesNumber = 0;

                // Marks this branch for checkBackground, which then shows the bundled asset
                // background instead of the downloaded file.
                isEmsib = true;
                Cursor curPreCheckProfiliEmsib = null;

                boolean updateRegistration = true;

                try {

                    // Looks for profiles with setted = 'S'. A null cursor, an empty result, a
                    // blocked user or an SQLException each leave updateRegistration true. This
                    // branch never sets "needreg" back to "N".
                    curPreCheckProfiliEmsib = mDbase.execQuery("Select * \n" +
                            "from confprofili \n" +
                            "where setted = 'S'");

                    if (curPreCheckProfiliEmsib == null || !curPreCheckProfiliEmsib.moveToFirst() || userBlocked) {
                        updateRegistration = true;
                    } else {
                        updateRegistration = false;
                    }

                } catch (SQLException e) {
                    e.printStackTrace();
                    updateRegistration = true;
                }finally {
                    // The cursor is closed in finally, so it is released on the success path and
                    // on the SQLException path alike.
                    if (curPreCheckProfiliEmsib != null)
                        curPreCheckProfiliEmsib.close();
                }

                //set not registered for startup
                if(updateRegistration)
                    UtilityClass.setPreference(mContext,"needreg", "S");

                // get current esercizio
                String esercizio = "";
                esercizio =  UtilityClass.getPreferenceSel(mContext, "esercizio");
                // An empty or missing value skips the check. A stored number lower than the
                // current calendar year forces "needreg" to "S". A non-numeric value makes
                // Integer.parseInt throw NumberFormatException, which nothing here catches.
                if( esercizio != null && !esercizio.isEmpty()){

                    if(Integer.parseInt(esercizio) <  Calendar.getInstance().get(Calendar.YEAR) ){
                        //set not registered for new esercizio
                        UtilityClass.setPreference(mContext,"needreg", "S");
                    }

                }
                // call start login dialog if not yet registered or if esercizio has changed
                if(UtilityClass.getPreferenceSel(mContext, "needreg")== null  || UtilityClass.getPreferenceSel(mContext,"needreg").equalsIgnoreCase("S")){
                    // StartUp Form - Lauch a dialog for user/password insertion
                    startLogin(mContext);
                }

            }
        }


        // The portrait_only boolean resource fixes the orientation. checkBackground runs only in
        // the landscape branch, so portrait layouts never get the background image.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            checkBackground();
        }

        
         // Set the height of the bottom navigation bar
        getNavBarHeight();

        // Adds a fresh navigation fragment under the "NaviFragment" tag on every onCreate.
        addNaviFragment();

        // Applies the fixed font scale before the title and the rest of the UI are set up.
        adjustFontScale(getResources().getConfiguration());

        // The profile name may be null when no profile preferences are stored, and that null is
        // passed to setText as is.
        setTopBarTitle(UtilityClass.getProfilePreferences(mContext).get("profilename"));

        formatNumber = NumberFormat.getNumberInstance(Locale.getDefault());

        createNotificationChannel();
    }


    /**
     * Registers the channel under CHANNEL_ID with default importance and badges enabled. Creating
     * a channel that already exists with the same id does not create a duplicate, so calling this
     * on every onCreate is fine.
     */
    private void createNotificationChannel() {
        CharSequence name = mContext.getString(R.string.notification_sync_end_name);
        String description = "channel_description";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;

        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
        channel.setDescription(description);
        channel.setShowBadge(true);
        // Register the channel with the system. You can't change the importance
        // or other notification behaviors after this.
        NotificationManager notificationManager = getSystemService(NotificationManager.class);

        if(notificationManager != null)
            notificationManager.createNotificationChannel(channel);
    }

    /**
     * Used as the landscape fallback when no background file is available. It returns early when
     * either TextView is missing from the inflated layout, and otherwise styles both views with
     * the asset font.
     */
    private void displayAppInfo(){

        TextView textAppName;
        TextView textAppProfile;

        textAppName = findViewById(R.id.textAppName);
        textAppProfile = findViewById(R.id.textAppProfileConfiguration);

        if(textAppName == null || textAppProfile == null)
            return;

        // Create Typeface objects based on the font files you have in
        // the assets/fonts directory of your project.
        Typeface tfHelveticaNeueUltraLight = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueUltraLight.ttf");

        // Assign font to textAppName
        if(tfHelveticaNeueUltraLight != null)
            textAppName.setTypeface(tfHelveticaNeueUltraLight);
        textAppName.setText(getString(R.string.app_name));
        // setTextSize(float) uses sp units. adjustFontScale pins the font scale to 1.0, so 88 sp
        // renders the same as 88 dp here.
        textAppName.setTextSize(88);
        textAppName.setTextColor(Color.rgb(0, 77, 160));

        // Assign font to textAppProfile
        if(tfHelveticaNeueUltraLight != null)
            textAppProfile.setTypeface(tfHelveticaNeueUltraLight);
        textAppProfile.setTextSize(32);
        textAppProfile.setTextColor(Color.rgb(104, 104, 104));


        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The format string receives four arguments in this order: versionName, versionCode as
            // a string, the profile name and the KEYMODVERSIONE preference.
            textAppProfile.setText(getString(R.string.txAppProfileConfiguration,
                                             packageInfo.versionName,
                                             String.valueOf(packageInfo.versionCode),
                                             UtilityClass.getProfilePreferences(mContext).get("profilename"),
                                             UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the profile TextView keeps its styling but gets no
            // text.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // Results are dispatched by request code and handled only with RESULT_OK and non-null
        // data. Cancelled or empty results fall through silently.
        if(requestCode == PDFReportManager.REQUEST_FILE_CREATION && resultCode == Activity.RESULT_OK && resultData != null){

            PDFReportManager.Companion.getInstance().documentCreationResponse(resultData.getData());

        }else if (requestCode == 1002 && resultCode == Activity.RESULT_OK && resultData != null){

            // Request code 1002 passes the returned Uri to DatabaseHelper.copyDatabase.
            DatabaseHelper.copyDatabase(mContext, resultData.getData());

        }else if (requestCode == FilelistFragment.REQUEST_CLOUD_FILES_CREATION && resultCode == Activity.RESULT_OK && resultData != null){

            // The file list on screen (item files) takes it; otherwise CloudFilesView, and if that
            // is no longer attached under its tag, the response is dropped.
            Fragment shown = getSupportFragmentManager().findFragmentById(R.id.navi_frag);
            CloudFilesView tipCloudView = (CloudFilesView) getSupportFragmentManager().findFragmentByTag("TipCloudFilesFragment");
            if(shown instanceof FilelistFragment)
                ((FilelistFragment) shown).createdFileResponse(resultData.getData(), resultData.getType());
            else if(tipCloudView != null)
                tipCloudView.createdFileResponse(resultData.getData(), resultData.getType());

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-pins the font scale whenever this activity receives a configuration change, so a
        // system font-size change does not take effect.
        adjustFontScale(newConfig);
    }

    /**
     * Reuses the launching Intent. The new instance runs onCreate again, so theme and registration
     * preferences are read afresh.
     */
    public void restartActivity() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }


    /**
     * The dialog cannot be dismissed by back or outside touches. The context argument is used only
     * to inflate the layout, while the builder uses mContext.
     */
    public void startLogin(Context context){
        final AlertDialog dialog;
        //set custom context

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.login_layout, null, false);

        TextInputEditText user = view.findViewById(R.id.user_value);
        TextInputEditText pwd = view.findViewById(R.id.pwd_value);

        // create ok button for alert dialog
        builder.setPositiveButton(mContext.getString(android.R.string.ok), new DialogInterface.OnClickListener() {

            // Left empty because the real handler replaces the button's View listener after
            // show(). That replacement also removes the builder's automatic dismiss on click.
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        // set custom view layout
        builder.setView(view);

        //create dialog
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // getButton returns the button only after show(), so this must stay after dialog.show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View vi) {

                // The dialog itself is passed to createSimplifiedProfile. Only a true result marks
                // registration done by setting "needreg" to "N". Both outcomes then dismiss the
                // dialog.
                if(UtilityClass.createSimplifiedProfile(user.getText().toString(), pwd.getText().toString(), mContext, mDbase, dialog)){
                    UtilityClass.setPreference(mContext, "needreg", "N");

                    dialog.dismiss();

                }else{
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * When no profile has setted = 'S', it clears the title and asks whether to create a demo
     * profile. "Yes" calls creaProfiloDemo and "No" only dismisses the dialog.
     */
    public void checkifdemo() {
        // check if there isn't an active profile
        Cursor curProfiliEmsib = mDbase.execQuery("Select * from confprofili WHERE setted = 'S'");
        // A null cursor is treated the same as zero rows.
        if (curProfiliEmsib == null || curProfiliEmsib.getCount()<= 0) {
            txTitle.setText("");
            // create demo profile
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            //Yes button clicked
                            dialog.dismiss();
                            UtilityClass.creaProfiloDemo(mContext, mDbase);
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.txMsgCreateDemoProfile))
                    .setPositiveButton(getString(R.string.txEnddocYes), dialogClickListener)
                    .setNegativeButton(getString(R.string.txEnddocNo), dialogClickListener).show();

        }
        // show() does not block, so the cursor is closed right away, before the user answers the
        // dialog.
        if (curProfiliEmsib != null)
            curProfiliEmsib.close();
    }


    private void addNaviFragment(){

        // Add the NaviFragment
        NaviFragment naviFragment =  NaviFragment.newInstance(mDbase);
        // The "NaviFragment" tag is how other code can find this fragment. commit() schedules the
        // transaction rather than running it immediately.
        getSupportFragmentManager().beginTransaction().add(R.id.navi_frag, naviFragment, "NaviFragment").commit();

    }


    public void setCloseDetail(boolean closeDetail){
       mCloseDetail = closeDetail;
    }


    /**
     * With back-stack entries, it pops one entry and, if mCloseDetail is set, runs only
     * callCloseDetailSupport. With an empty back stack, the first press shows a toast and only a
     * second press within 2000 ms exits.
     */
    @Override
    public void onBackPressed() {


        int backStacks = getSupportFragmentManager().getBackStackEntryCount();

        if(backStacks > 0){

            getSupportFragmentManager().popBackStack();

            if(mCloseDetail)
                UtilityClass.callCloseDetailSupport(mContext);

        }else{
            if(doubleBack) {
                super.onBackPressed();
                return;
            }
            this.doubleBack = true;

            final Toast toast = Toast.makeText(mContext, getString(R.string.msg_uscita_app), Toast.LENGTH_SHORT);
            toast.show();

            // The no-argument Handler binds to the looper of the current thread, here the main
            // thread, so the reset runs on the UI thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBack=false;

                }
            }, 2000);
        }

    }

    /**
     * The target for the next date picked. It is written by setDate and read by onDateSet.
     */
    TextView mEditDate;

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

        // Zero-pads the day and month to two digits by taking the last two characters. For
        // example, day 7 gives "007" and then "07". DatePicker months start at 0, hence month+1:
        // month 0 becomes "01". The result has the form dd-MM-year, and the year is not padded.
        String sdd = "00"+String.valueOf(day);
        sdd = sdd.substring(sdd.length()-2,sdd.length());
        String smm = "00"+String.valueOf(month+1);
        smm = smm.substring(smm.length()-2,smm.length());

        mEditDate.setText(sdd+"-"+smm+"-"+year);

    }

    /**
     * The field is stored before the picker is shown. The date lands in whichever TextView the
     * most recent setDate call stored, so a second call before a pick redirects the result.
     */
    public void setDate(TextView editTextDate, long minDateMillis){

        DialogFragment datepickerfragment = DatePickerFragment.newInstance(minDateMillis);
        mEditDate = editTextDate;
        datepickerfragment.show(getSupportFragmentManager(), "CalendarTag");

    }


    /**
     * One path decodes the bundled asset image. The other moves a downloaded background into the
     * idhoc/sfondo folder and shows it from there, falling back to displayAppInfo when no image
     * exists.
     */
    public void checkBackground(){

        if (isEmsib) {

            AssetManager assetManager = mContext.getAssets();

            InputStream istr = null;
            Bitmap bitmapfondo = null;
            try {
                // A failed open or decode leaves bitmapfondo null, so no background is shown.
                istr = assetManager.open("sfondo.png");
                bitmapfondo = BitmapFactory.decodeStream(istr);

            } catch (IOException e) {

                e.printStackTrace();

            }

            if (bitmapfondo != null) {

                ImageView ivbg = findViewById(R.id.bgrDetfragment);

                if (ivbg != null) {
                    ivbg.setVisibility(View.VISIBLE);
                    ivbg.setImageBitmap(bitmapfondo);
                }

            }

        } else {

            //controllo se esiste la directory e se non la creo
            File f = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/sfondo");
            // Creates the target folder, including any missing parents, when it does not exist
            // yet.
            if (f.isDirectory()==false){

                f.mkdirs();

            }

            f = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/sfondo/" + "sfondo_a.png");

            File sorgente = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/file/aziendali/" + "sfondo_a.png");

            // The source file name sfondo_a.png is preferred, and sfondo.png is used when
            // sfondo_a.png is missing.
            if (sorgente.isFile()==false)
                sorgente = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/file/aziendali/" + "sfondo.png");


            boolean esiste  = false;

            // The image exists if the source is present or an earlier copy is already in place.
            // For example, with only sfondo.png downloaded, it is copied to sfondo/sfondo_a.png
            // and then deleted. On the next start the source is gone but the copy remains, so
            // esiste is true, the copy attempt throws FileNotFoundException (caught below) and the
            // stored copy is shown.
            if (!sorgente.isFile()) {

                if (f.isFile()) {

                    esiste = true;

                } else {
                    f = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/file/aziendali/" + "sfondo_a.png");
                    if (f.isFile()) {
                        esiste = true;
                    } else {
                        esiste = false;
                    }
                }
            } else {
                esiste = true;
            }


            if ( esiste ) {

                try {
                    // Copies in 1 KiB chunks until read returns -1. The source is then deleted, so
                    // each downloaded file is moved into the folder only once.
                    final InputStream inputStream = new FileInputStream(sorgente);
                    final OutputStream outputStream = new FileOutputStream(f);

                    // fill the buffer
                    final byte[] buffer = new byte[1024];
                    int length;

                    while ( (length = inputStream.read(buffer)) > 0){
                        outputStream.write(buffer, 0, length);
                    }

                    // close the streams
                    inputStream.close();
                    outputStream.close();

                    sorgente.delete();

                } catch (Exception e) {

                    e.printStackTrace();

                }

                // f is reset to the stored copy because the branch at 644 may have pointed it at
                // the source folder.
                f = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/sfondo/" + "sfondo_a.png");

                if(f.isFile()) {

                    ImageView ivbg = findViewById(R.id.bgrDetfragment);

                    if (ivbg != null) {
                        ivbg.setVisibility(View.VISIBLE);
                        ivbg.setImageURI(Uri.fromFile(f));
                    }

                }
            } else {

                // Runs only when neither a source nor a stored copy exists.
                displayAppInfo();

            }
        }
    }


    // ---------------------------------------------------------------------------------------------
    // Handle results.
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onItemValueChange(String type, Record record) {

        // Relays the change to the fragment tagged "InsMultipleLineFragment" through
        // updateItemValue.
        InsMultipleLineFragment fragmentLine = (InsMultipleLineFragment) getSupportFragmentManager().findFragmentByTag("InsMultipleLineFragment");
        fragmentLine.updateItemValue(type,record);

    }


    /**
     * Forces the font scale to 1.0 and sets scaledDensity equal to density, so the user's system
     * font size is ignored. For example, with density 2.0, 16 sp is always 32 px. It is called
     * from onCreate, onResume and onConfigurationChanged so the override is applied again at each
     * of those points.
     */
    public void adjustFontScale(Configuration configuration) {
        configuration.fontScale = (float) 1.0;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Crashlytics collection is switched on at every resume.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        adjustFontScale(getResources().getConfiguration());
    }

    /**
     * Sets the text of the title TextView bound in onCreate, so it must be called after
     * setContentView.
     */
    public void setTopBarTitle(String title){

        txTitle.setText(title);

    }

    /**
     * Stores a bar height in UtilityClass.altezzaNavBar only when the real display is wider or
     * taller than the usable area. The height comes from the system "navigation_bar_height"
     * dimension rather than the pixel difference, and it is 0 when that resource is absent or when
     * the sizes match.
     */
    private void getNavBarHeight() {


        
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        DisplayMetrics realOutMetrics = new DisplayMetrics();
        display.getRealMetrics(realOutMetrics);
        // Holds the real screen height until it is overwritten below with the bar height.
        int realNavigationBarHeight = realOutMetrics.heightPixels;
        int realDisplayBarWidth = realOutMetrics.widthPixels;

        display.getMetrics(outMetrics);
        int displayHeight = outMetrics.heightPixels;
        int displayWidth = outMetrics.widthPixels;
        
        boolean canMove = (realDisplayBarWidth - displayWidth) > 0 || (realNavigationBarHeight - displayHeight) > 0;

        if(canMove){
            int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                realNavigationBarHeight =  getResources().getDimensionPixelSize(resourceId);
            }
            else{
                realNavigationBarHeight = 0;
            }
        }else{
            realNavigationBarHeight = 0;
        }

        UtilityClass.altezzaNavBar = realNavigationBarHeight;
    }


    @Override
    public void closeDialog(String fromWhere, boolean refresh) {

        // With refresh set, it first updates the list that started the dialog. It then dismisses
        // the visualizer tagged "FragmentVisualizer", or "collection_visualizer" if the first tag
        // is not found.
        FragmentVisualizer fragmentVisualizer = (FragmentVisualizer) getSupportFragmentManager().findFragmentByTag("FragmentVisualizer");

        if(refresh) {
            // "AddDestNominativoFragment" repopulates DesDiveFragment's list. "office_zoom"
            // refreshes the OfficeZoomFragment nested inside the "office_visualizer" child
            // manager.
            if (fromWhere.equalsIgnoreCase("AddDestNominativoFragment")) {

                DesDiveFragment desDiveFragment = (DesDiveFragment) getSupportFragmentManager().findFragmentByTag("DesDiveFragment");
                if(desDiveFragment != null)
                    desDiveFragment.popolaDesdive();

            } else if (fromWhere.equalsIgnoreCase("office_zoom")) {

                FragmentVisualizer officeVisualizer = (FragmentVisualizer) getSupportFragmentManager().findFragmentByTag("office_visualizer");

                if(officeVisualizer != null){
                    OfficeZoomFragment officeZoomFragment = (OfficeZoomFragment) officeVisualizer.getChildFragmentManager().findFragmentByTag("office_selection");

                    if(officeZoomFragment != null)
                        officeZoomFragment.refreshList();
                }

            }
        }

        if(fragmentVisualizer == null){
            fragmentVisualizer = (FragmentVisualizer) getSupportFragmentManager().findFragmentByTag("collection_visualizer");
        }

        if (fragmentVisualizer != null)
            fragmentVisualizer.dismiss();
    }

    @Override
    public void updateTitles(String secondaryTitle, String primaryTitle) {

        // Looks only at the "FragmentVisualizer" tag. A visualizer shown under another tag keeps
        // its titles.
        FragmentVisualizer fragmentVisualizer = (FragmentVisualizer) getSupportFragmentManager().findFragmentByTag("FragmentVisualizer");

        if (fragmentVisualizer != null)
            fragmentVisualizer.setTitle(secondaryTitle,primaryTitle);
    }

    @Override
    public void callAnotherView(Fragment fragment, String reason) {

        // The only reason handled is "item_group", which shows a short toast. Any other reason
        // does nothing.
        switch (reason){

            case "item_group":

                Toast.makeText(mContext, "APRI SOTTO-CATEGORIA", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    @Override
    public void forwardData(Record record, String tag){

        FragmentVisualizer fragmentVisualizer = null;

        // The switch matches the tag case-sensitively, unlike the Object overload below, which
        // uses equalsIgnoreCase.
        switch (tag){

            case "NewDocFragment":
                NewDocFragment newDocFragment = (NewDocFragment) getSupportFragmentManager().findFragmentByTag("NewDocFragment");
                if(newDocFragment != null)
                    newDocFragment.estraiDatiCliFor(record);
                break;

            case "IncassiDetFragment":

                // The IncassiDetFragment is looked up inside the "collection_visualizer" child
                // manager, not the activity's own manager.
                fragmentVisualizer = (FragmentVisualizer) getSupportFragmentManager().findFragmentByTag("collection_visualizer");

                IncassiDetFragment incassiDetFragment = (IncassiDetFragment) fragmentVisualizer.getChildFragmentManager().findFragmentByTag("IncassiDetFragment");

                if(incassiDetFragment != null)
                    incassiDetFragment.setChoosenCustomer(record);
                break;
        }
    }

    /**
     * The caller must pair each tag with the matching data type: an ArrayList for "item_group" and
     * a String for "batch_fragment". Any other type causes a ClassCastException at the cast.
     * "office_zoom" ignores data. The unchecked warning is suppressed for the raw ArrayList cast.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void forwardData(Object data, String tag){

        if(tag != null && tag.equalsIgnoreCase("item_group")){

            NewDocFragment newDocFragment = (NewDocFragment) getSupportFragmentManager().findFragmentByTag("NewDocFragment");
            if(newDocFragment != null)
                newDocFragment.addItemToList((ArrayList) data);

        }else if(tag != null && tag.equalsIgnoreCase("batch_fragment")){
            /**
             When the fragment is called from single_item_selection_visualizer */
            FragmentVisualizer fragmentVisualizer = (FragmentVisualizer) getSupportFragmentManager().findFragmentByTag("single_item_selection_visualizer");

            if(fragmentVisualizer != null){

                // The single-item fragment lives in the child manager of the
                // "single_item_selection_visualizer" dialog, so both lookups must succeed before
                // the refresh runs.
                SingleInsFragment singleInsFragment = (SingleInsFragment) fragmentVisualizer.getChildFragmentManager().findFragmentByTag("single_item_insert");

                if(singleInsFragment != null)
                    singleInsFragment.refreshBatchView((String) data);
            }

        }else if(tag != null && tag.equalsIgnoreCase("office_zoom")){
            /**
             * When OFFICE branch is returning from OfficeZoomFragment */

            FragmentVisualizer officeVisualizer = (FragmentVisualizer) getSupportFragmentManager().findFragmentByTag("office_visualizer");
            // Both the visualizer and its "office_selection" child may be absent, and in that case
            // the refresh is skipped.
            OfficeZoomFragment officeZoomFragment = officeVisualizer == null ? null : (OfficeZoomFragment) officeVisualizer.getChildFragmentManager().findFragmentByTag("office_selection");

            if(officeZoomFragment != null)
                officeZoomFragment.refreshList();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Request 101 sets up the map only when the first two results are both granted. Every
        // other code goes to the superclass so fragment requests still get their results.
        switch (requestCode){
            case 101:

                if ( (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) &&
                     grantResults[1] ==  PackageManager.PERMISSION_GRANTED) {
                    // success! we have location permission now!
                    MapContainerFragment mapContainerFragment = (MapContainerFragment) getSupportFragmentManager().findFragmentByTag("MapContainerFragment");

                    if(mapContainerFragment != null)
                        mapContainerFragment.setUpMapIfNeeded();

                }

                break;

            default:super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }

    }

    /**
     * Unifies the click behaviour of all header buttons:
     * the left button goes back, the right one opens the navigation fragment.
     */
    public void headButtonsBehavior(Button buttonCallback, Context context, DatabaseHelper dBase, boolean closeDetail){


        // Besides going back or opening navigation, the close-detail step runs for any click when
        // closeDetail is set.
        if(buttonCallback != null)
            buttonCallback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The clicked view's id decides the action: the two left-button ids pop one
                    // back-stack entry, and the two right-button ids open the navigation fragment.
                    if(v.getId() == R.id.header_left_button || v.getId() == R.id.generic_header_left_button){
                        getSupportFragmentManager().popBackStack();
                    }else if(v.getId() == R.id.header_right_button || v.getId() == R.id.generic_header_right_button){
                        UtilityClass.callNaviFragment(context, dBase);
                    }

                    if(closeDetail){
                        UtilityClass.callCloseDetail(context);
                        UtilityClass.callCloseDetailSupport(context);
                    }

                }
            });
    }

    /**
     * Whether the current user is blocked.
     */
    public boolean userBlocked = false;

    /**
     * Reads the user blocking status from shared preferences.
     */
    public void updateUserBlocking() {

        // The key is built from a fixed prefix and the profile id. For profile id "12" it is
        // "is_user_blocked-12". A missing key reads as not blocked.
        userBlocked = PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("is_user_blocked-" + UtilityClass.getIDProfilo(mContext), false);
    }


    /**
     * Runs the registration call in the background. On completion it ignores the success flag and
     * rereads the stored block status, so whatever ends up under the preference key decides. When
     * the user is blocked, it refreshes navigation, closes both detail panes and shows the alert.
     */
    public void checkIfUserBlocked() {

        UserBlockTask tuc = new UserBlockTask(mContext);
        tuc.setOnBaseAsyncTaskCallback(new BaseAsyncTask.OnBaseAsyncTaskCallback() {
            @Override
            public void onTaskFinished(boolean success) {

                updateUserBlocking();

                if(userBlocked){
                    // Update fragments to modify the UI
                    UtilityClass.callNaviFragment(mContext, mDbase);
                    UtilityClass.callCloseDetail(mContext);
                    UtilityClass.callCloseDetailSupport(mContext);

                    // Callback to display an alert dialog
                    UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.user_blocked_message_format_label), mContext);

                }
            }
        });
        tuc.execute();
    }


    /**
     * A static nested class, so it holds no implicit reference to the activity. The context is
     * held weakly, and the database comes from the static mDbase.
     */
    static class UserBlockTask extends BaseAsyncTask {

        WeakReference<Context> mContext = null;

        UserBlockTask (Context context) {
            mContext= new WeakReference<>(context);
        }

        @Override
        protected Void doInBackground(Void... params) {

            // mContext.get() returns null once the context has been collected, and that value is
            // passed on unchanged.
            Map<String, String> profPrefs = UtilityClass.getProfilePreferences(mContext.get());

            // The return value is ignored. Any effect of this task reaches the activity only
            // through what regIdDevice stores.
            UtilityClass.regIdDevice(mContext.get(), profPrefs.get("_id"), main_activity.mDbase, UtilityClass.getProfilePreferences(mContext.get()));

            return null;
        }

    }



    /**
     * Returns the height difference between the real and usable display. For example, 2340 real
     * minus 2214 usable gives 126 pixels. It returns 0 when the heights are equal, which includes
     * a bar placed on the side.
     */
    public int getNavigationBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight)
            return realHeight - usableHeight;
        else
            return 0;
    }


}
