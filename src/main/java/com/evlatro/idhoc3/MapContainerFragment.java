/*
 * Shows a non-cancelable dialog with a Google map that marks the user's position and the rows from
 * getAnagCoordinates and getDesdiveCoordinates that lie within a radius chosen on a seek bar. The
 * map arrives through getMapAsync and onMapReady. These centre on the last known position or, when
 * there is none, request a single fresh fix. A fresh fix or a release of the seek bar calls
 * UtilityClass.processNewAddress with GeolocateHandler, whose STATUSOK branch clears the map,
 * redraws the markers in range and zooms to fit them. Marker ids map to Records in mMarkers, so
 * tapping an info window opens a popup to call, mail or navigate to that entry.
 */
package com.evlatro.idhoc3;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;

public class MapContainerFragment extends DialogFragment implements ActivityCompat.OnRequestPermissionsResultCallback, OnMapReadyCallback {

	static DatabaseHelper mDbase;
	static String mTipcon;
	static String mTitle;
	static String mBckText;
	GoogleMap mMap;	
	/**
	 * Maps a marker id to a Record holding ancodice, antipcon, ddcoddes and the coordinates; the
	 * info-window popup reads it back to act on the tapped entry.
	 */
	private HashMap<String, Record> mMarkers = new HashMap<String, Record>();
	private View mContentView;
	private SupportMapFragment mapFragment;
	/**
	 * Rebuilt on each STATUSOK redraw, and extended by addMarkerAround with each drawn marker.
	 */
	LatLngBounds.Builder bounds;
	Context mContext;
	Resources mRes;
	Record mRec;
	Button btnUndo,btnCall,btnMail,btnNavigate;
	Button btnClose;
	Criteria mCriteria;
	/**
	 * Own position, set by centerView or by a fresh fix; the redraw and seek-bar paths need it
	 * non-null.
	 */
	LatLng myPosition;
	/**
	 * Kept so that an info-window click can tell the own-position marker apart by its id.
	 */
	Marker mMyMarker;
	Location myLocation;
	LinearLayout mTopBar;
    PopupWindow popup;
	View mPopup;
	SeekBar mSeekBarDistance;
	TextView txDistance;
	/**
	 * Search radius in kilometres, taken from the seek bar progress; haveToDraw compares metres
	 * against mDistance*1000, so at 0 only points at the very same spot pass.
	 */
	int mDistance = 0;
    LocationManager mLocationManager;
    LocationListener mLocationListener;
	AsyncTask mDrawTask;

    /**
     * Passed to UtilityClass.processNewAddress and built in setHandlers.
     */
    private ExecuteParseHandler GeolocateHandler;
	
	public MapContainerFragment() {
	}

	/**
	 * The arguments go into static fields, not onto the returned fragment, so every instance
	 * shares them and a later call changes what an earlier fragment reads.
	 */
	public static MapContainerFragment newInstance(String tipcon, String passedTitle, String backText, DatabaseHelper localDbase) {
		MapContainerFragment fragment = new MapContainerFragment();
		mTitle = passedTitle;
		mBckText = backText;
		mDbase = localDbase;
		mTipcon = tipcon;
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Shown as a dialog, the fragment gets no container, so its UI comes from onCreateDialog
        // instead.
        if (container == null) {
            // Without a container there is no view hierarchy to create
            return null;
        }
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public void onDestroyView() {
		super.onDestroyView();
		// Removes the map fragment from the activity's manager when this view goes; the isRemoving
		// check skips a fragment already on its way out, such as after the close button.
		FragmentTransaction ft = ((main_activity) mContext).getSupportFragmentManager().beginTransaction();
		Fragment frag = ((main_activity) mContext).getSupportFragmentManager().findFragmentById(R.id.map);
		if (frag != null && !frag.isRemoving()) {
			ft.remove(frag);
			ft.commit();
		}
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = new Dialog(getActivity(), R.style.NewDocTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back and outside touches don't close the dialog; the close button does, and it also
		// removes the map fragment.
		dialog.setCancelable(false);
        // Keeps the screen on while the dialog is showing.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mContext = getActivity();
		mRes = getActivity().getResources();
		// Profile record; its _id goes to every query, to processNewAddress and to the shortcut
		// actions.
		mRec = UtilityClass.getProfilePreferences(mContext);
		// Creiamo la vista associata al container del layout
		LinearLayout container = (LinearLayout) ((main_activity) mContext).findViewById(R.id.mapcontainer_layout);
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a non-null root, inflate attaches the layout to the container and returns that
		// root, so the lookups below search the container.
		mContentView = inflater.inflate(R.layout.mapcontainer_fragment, container);
		mTopBar = (LinearLayout) mContentView.findViewById(R.id.MapDiaTopBar);
		txDistance = mContentView.findViewById(R.id.txAroundDistance);
		txDistance.setText(mContext.getString(R.string.txAroundDistance,mDistance));
		mSeekBarDistance = mContentView.findViewById(R.id.seekBarAroundDistance);
		mSeekBarDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// While dragging, only the label and mDistance change; the redraw waits for the
				// release.
				txDistance.setText(mContext.getString(R.string.txAroundDistance, progress));
				mDistance = progress;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Without a position yet, the pending fix triggers the redraw when it arrives.
				if (myPosition != null && myLocation != null)
                    UtilityClass.processNewAddress(mContext,mTipcon,mDbase,mRec.get("_id"), GeolocateHandler,false);
			}
		});

		btnClose = (Button) mContentView.findViewById(R.id.BtnActClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				FragmentTransaction ft = ((main_activity) mContext).getSupportFragmentManager().beginTransaction();
				Fragment frag = ((main_activity) mContext).getSupportFragmentManager().findFragmentById(R.id.map);
				ft.remove(frag);
				ft.commit();
			}
		});

		// GeolocateHandler is built before the map setup, so it exists once a fix or a seek-bar
		// release passes it on.
		setHandlers();
		setUpMapIfNeeded();

		dialog.setContentView(mContentView);
		return dialog;
	}

	private void setHandlers() {
        GeolocateHandler = new ExecuteParseHandler() {
            @Override
            public void exec(String result,String customerPk) {
                // Any other result leaves the map as it is.
                if (result.equalsIgnoreCase(UtilityClass.STATUSOK)) {
                    // A fresh builder for each redraw, seeded with the own position so the camera
                    // keeps it in view; it must exist before the draw calls, because they extend
                    // it.
                    bounds = new LatLngBounds.Builder();
                    bounds.include(myPosition);

                    // drawDesdiveMarkersOnMap clears the map, so it has to run before
                    // drawAnagMarkersOnMap adds its markers.
                    drawDesdiveMarkersOnMap();
                    drawAnagMarkersOnMap();

                    // Fits the own position and every drawn marker with 50 px of padding; with no
                    // marker in range, the bounds hold only the own position.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(),50));

                    // Set again on each redraw; the new listener replaces the previous one.
                    mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick(Marker marker) {
                            // Tapping the own-position info window asks for a fresh fix, and that
                            // fix redraws the map.
                            if(marker.getId().equalsIgnoreCase(mMyMarker.getId())) {
                                updatePosition();
                            } else {
                                // addMarkerAround stored these records under the marker ids, so
                                // rec holds the codes passed to the shortcut actions.
                                final Record rec = mMarkers.get(marker.getId());
                                String[] buttons = {
                                        mContext.getString(R.string.txDialoSincBtnundo),
                                        mContext.getString(R.string.txDialogBtnCall),
                                        mContext.getString(R.string.txDialogBtnMail),
                                        mContext.getString(R.string.txDialogBtnNavigate)};
                                // Screen point of the marker, used to place the popup near it.
                                Point converted = mMap.getProjection().toScreenLocation(marker.getPosition());
                                popup = UtilityClass.createPopupDialog(mContext,4,buttons,getActivity().getString(R.string.txDialogAroundTitle), false,converted ,
                                        -131, -390, mTopBar, false);
                                mPopup = popup.getContentView();
                                btnUndo = (Button) mPopup.findViewById(R.id.BtnDialog1);
                                btnCall = (Button) mPopup.findViewById(R.id.BtnDialog2);
                                btnMail = (Button) mPopup.findViewById(R.id.BtnDialog3);
                                btnNavigate = (Button) mPopup.findViewById(R.id.BtnDialog4);

                                btnUndo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        popup.dismiss();
                                    }
                                });
                                // Call, mail and navigate pass the same codes and profile id and
                                // differ only in the operation type; each one then closes the
                                // popup.
                                btnCall.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        UtilityClass.openShortcutContact(rec.get("ancodice"), rec.get("antipcon"), rec.get("ddcoddes"),"", UtilityClass.TIPOPERAZIOCALL, mRec.get("_id"), mDbase, mContext);
                                        popup.dismiss();
                                    }
                                });
                                btnMail.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        UtilityClass.openShortcutContact(rec.get("ancodice"), rec.get("antipcon"), rec.get("ddcoddes"),"", UtilityClass.TIPOPERAZIOEMAIL, mRec.get("_id"), mDbase, mContext);
                                        popup.dismiss();
                                    }
                                });
                                btnNavigate.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        UtilityClass.openShortcutContact(rec.get("ancodice"), rec.get("antipcon"), rec.get("ddcoddes"),"", UtilityClass.TIPOPERAZIONAVIGATE, mRec.get("_id"), mDbase, mContext);
                                        popup.dismiss();
                                    }
                                });
                            }
                        }
                    });
                }
            }
        };
	}

	/**
	 * Asks for one location update. On arrival it stores the fix and hands GeolocateHandler to
	 * processNewAddress, so the redraw uses the new position.
	 */
	public void updatePosition() {
		mLocationManager = (LocationManager) (((main_activity) mContext).getSystemService(Context.LOCATION_SERVICE));
		mLocationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				myLocation = location;
				myPosition = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
                UtilityClass.processNewAddress(mContext,mTipcon,mDbase,mRec.get("_id"), GeolocateHandler,false);
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {

			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		};
		mCriteria = new Criteria();
		mCriteria.setAccuracy(Criteria.ACCURACY_FINE);
		mCriteria.setPowerRequirement(Criteria.POWER_HIGH);
		// With a null looper, the callback runs on the calling thread's looper.
		mLocationManager.requestSingleUpdate(mCriteria, mLocationListener, null);
	}

	/**
	 * Adds a marker for each anag row within the radius; these rows carry an empty coddes, which
	 * selects the anag titles in addMarkerAround. An empty cursor draws nothing, and the cursor is
	 * closed either way.
	 */
	public void drawAnagMarkersOnMap() {
		Cursor tableRows = getAnagCoordinates();
		if (tableRows.moveToFirst()) {
			while (!tableRows.isAfterLast()) {
				if(haveToDraw(tableRows.getDouble(tableRows.getColumnIndex("latitude")),tableRows.getDouble(tableRows.getColumnIndex("longitude")))) {
					addMarkerAround(tableRows.getString(tableRows.getColumnIndex("antipcon")), tableRows.getString(tableRows.getColumnIndex("ancodice")), "",
							tableRows.getString(tableRows.getColumnIndex("andescri")), tableRows.getString(tableRows.getColumnIndex("anindiri")),
							tableRows.getString(tableRows.getColumnIndex("anlocali")), tableRows.getString(tableRows.getColumnIndex("an___cap")),
							tableRows.getString(tableRows.getColumnIndex("anprovin")), tableRows.getDouble(tableRows.getColumnIndex("latitude")),
							tableRows.getDouble(tableRows.getColumnIndex("longitude")), tableRows.getDouble(tableRows.getColumnIndex("scaduto")));
				}
				tableRows.moveToNext();
			}
		}
		tableRows.close();
	}

	/**
	 * Clears every marker, puts the own marker back and then adds the des_dive rows within the
	 * radius; drawMyMarker needs myPosition set.
	 */
	public void drawDesdiveMarkersOnMap() {
		mMap.clear();
		drawMyMarker();
		Cursor tableRows = getDesdiveCoordinates();
		if (tableRows.moveToFirst()) {
			while (!tableRows.isAfterLast()) {
				if(haveToDraw(tableRows.getDouble(tableRows.getColumnIndex("latitude")),tableRows.getDouble(tableRows.getColumnIndex("longitude")))) {
					addMarkerAround(tableRows.getString(tableRows.getColumnIndex("ddtipcon")), tableRows.getString(tableRows.getColumnIndex("ddcodice")), tableRows.getString(tableRows.getColumnIndex("ddcoddes")), tableRows.getString(tableRows.getColumnIndex("ddnomdes")), tableRows.getString(tableRows.getColumnIndex("ddindiri")), tableRows.getString(tableRows.getColumnIndex("ddlocali")), tableRows.getString(tableRows.getColumnIndex("dd___cap")), tableRows.getString(tableRows.getColumnIndex("ddprovin")),
							tableRows.getDouble(tableRows.getColumnIndex("latitude")), tableRows.getDouble(tableRows.getColumnIndex("longitude")), tableRows.getDouble(tableRows.getColumnIndex("scaduto")));
				}
				tableRows.moveToNext();
			}
		}
		tableRows.close();
	}

	/**
	 * Example: tipcon "c", coddes "" and expired 0 give the txTitleClianagPin title and a green
	 * pin, while expired 3 gives a red one. "F" rows always get a violet pin, and any other tipcon
	 * gets a marker with only a position.
	 */
	public void addMarkerAround(String mTipcon, String mCodice, String mCoddes, String mRagdes, String mIndiri, String mLocali, String mCap, String mProvin, double mLat, double mLon, double mExpired) {
        Record rec = new Record();
        rec.put("ancodice",mCodice);
        rec.put("antipcon",mTipcon);
        rec.put("ddcoddes",mCoddes);
        rec.put("latitude",String.valueOf(mLat));
        rec.put("longitude",String.valueOf(mLon));
		LatLng position = new LatLng(mLat,mLon);
		bounds.include(position);

		MarkerOptions markerOptions = new MarkerOptions().position(position);

		// mTipcon here is the parameter, the row's own type, not the static filter; the comparison
		// ignores case.
		if(mTipcon.equalsIgnoreCase("C")) {
            if (mCoddes.equalsIgnoreCase("")) {
                markerOptions.title(mContext.getString(R.string.txTitleClianagPin,mRagdes));
                // The snippet is indiri, a comma, then cap, locali and the upper-cased provin
                // separated by spaces.
                markerOptions.snippet(mIndiri + ", " + mCap + " " + mLocali + " " + mProvin.toUpperCase());
                if (mExpired > 0)
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.red_pin));
                else
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.green_pin));
            } else {
                markerOptions.title(mContext.getString(R.string.txTitleClisedePin,mRagdes));
                markerOptions.snippet(mIndiri + ", " + mCap + " " + mLocali + " " + mProvin.toUpperCase());
                if (mExpired > 0)
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.red_pin));
                else
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.green_pin));
            }
        }
        if(mTipcon.equalsIgnoreCase("F")) {
            if (mCoddes.equalsIgnoreCase("")) {
                markerOptions.title(mContext.getString(R.string.txTitleFornanagPin,mRagdes));
                markerOptions.snippet(mIndiri + ", " + mCap + " " + mLocali + " " + mProvin.toUpperCase());
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.violet_pin));

            } else {
                markerOptions.title(mContext.getString(R.string.txTitleFornsedePin,mRagdes));
                markerOptions.snippet(mIndiri + ", " + mCap + " " + mLocali + " " + mProvin.toUpperCase());
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.violet_pin));
            }
        }
		Marker marker = mMap.addMarker(markerOptions);
		mMarkers.put(marker.getId(),rec);
	}

	/**
	 * Distance in metres from myLocation to the point, kept when it is at most mDistance km.
	 * Example: mDistance 5 allows 5000 m, so a point 4200 m away is drawn and one 5100 m away is
	 * not. myLocation must be set.
	 */
	boolean haveToDraw(double aLatitude,double aLongitude) {
        // The provider string only labels the temporary Location.
        Location tempLocation = new Location("passive");
        tempLocation.setLatitude(aLatitude);
        tempLocation.setLongitude(aLongitude);
        return (myLocation.distanceTo(tempLocation)<=(mDistance*1000)) ? true : false;
    }

	/**
	 * A non-empty mTipcon filters on antipcon, and an empty one returns rows of any type; both
	 * branches require elabcoord to equal ELABCOORDYES.
	 */
	public Cursor getAnagCoordinates() {
		if(!mTipcon.equalsIgnoreCase(""))
			return mDbase.execQuery(mDbase.getCliforTable(), new String[]{"ancodice","antipcon","andescri","latitude","longitude","anindiri","anlocali","an___cap","anprovin","scaduto"}, "antipcon =? AND elabcoord=?",new String[]{mTipcon, UtilityClass.ELABCOORDYES}, null, null, null, mRec.get("_id"));
		else
			return mDbase.execQuery(mDbase.getCliforTable(), new String[]{"ancodice","antipcon","andescri","latitude","longitude","anindiri","anlocali","an___cap","anprovin","scaduto"}, "elabcoord=?",new String[]{UtilityClass.ELABCOORDYES}, null, null, null, mRec.get("_id"));
	}

	public Cursor getDesdiveCoordinates() {
		// latitude, longitude and elabcoord are qualified with des_dive so the destination's own
		// values are used, and the left outer join keeps des_dive rows that have no matching
		// clifor row. Rows are limited to the profile's _id.
		String sql = "Select ddcodice,ddtipcon,ddnomdes,ddcoddes,des_dive.latitude,des_dive.longitude,ddindiri,ddlocali,dd___cap,ddprovin,scaduto from des_dive left outer join clifor ON ddcodice = ancodice AND ddtipcon = antipcon WHERE des_dive.elabcoord = '"+ UtilityClass.ELABCOORDYES +"' AND des_dive.itprofilo = '"+mRec.get("_id") + "'";
		if(!mTipcon.equalsIgnoreCase("")) {
			// The same type filter as in getAnagCoordinates, added only when mTipcon is non-empty.
			sql = sql + " AND ddtipcon = '" + mTipcon + "'";
			return mDbase.execQuery(sql);
		} else
			return mDbase.execQuery(sql);
	}

	/**
	 * getMapAsync delivers the map to onMapReady, which does the centring.
	 */
	public void setUpMapIfNeeded() {
		if (mMap == null) {
			mapFragment = ((SupportMapFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentById(R.id.map));
			mapFragment.getMapAsync(this);
			if (mMap != null) {
				mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				centerView(getLastLocation());
			}
		}
	}

    /**
     * Returns the passive provider's cached fix; when there is none, it requests a fresh one and
     * returns null, leaving the drawing to that fix's callback.
     */
    private Location getLastLocation() {
        LocationManager myLocationManager = (LocationManager)(((main_activity) mContext).getSystemService(Context.LOCATION_SERVICE));
        if(myLocationManager!=null) {
            myLocation = myLocationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if(myLocation==null)
                updatePosition();
        }
        return myLocation;
    }


    private void centerView(Location location) {
		// A null location does nothing here, and the pending fix sets myPosition later.
		if (location != null) {
			myPosition = new LatLng(location.getLatitude(), location.getLongitude());
			// Zoom 10 holds until the first redraw refits the camera to the markers.
			CameraPosition cameraPosition = new CameraPosition.Builder().target(myPosition).zoom(10).build();
			mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            drawMyMarker();
		}
	}

    private void drawMyMarker() {
        mMyMarker = mMap.addMarker(new MarkerOptions().position(myPosition).title(mContext.getString(R.string.txTitlePinMypos)).snippet(mContext.getString(R.string.txMessagePinMypos)).icon(BitmapDescriptorFactory.fromResource(R.drawable.blue_pin)));
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Stores the map for the other methods, then centres on the cached position when there is
        // one.
        mMap = map;
        if (mMap != null) {
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            centerView(getLastLocation());
        }
    }
}
