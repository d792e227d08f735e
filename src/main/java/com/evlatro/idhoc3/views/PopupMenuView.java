/*
 * Provides a show/hide option menu: a title, and a list inside a container whose visibility is the
 * open or closed state. One of the three setDati overloads installs the list's adapter; the two
 * built-in adapters colour the row whose text matches the cancel label red and all other rows
 * gray. A tap on a row passes only its position to the registered OnCallOptionItem listener.
 * setNrItemShown gives the list a fixed height for a number of rows, but only while one of the
 * built-in adapters is in use.
 */
package com.evlatro.idhoc3.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;

import java.util.List;
import java.util.Map;

public class PopupMenuView extends RelativeLayout {

  // ---------------------------------------------------------------------------------------------  LISTENERS
  private OnCallOptionItem listener;

  // ---------------------------------------------------------------------------------------------  ATTR
  private boolean defaultLayout = true;
  /**
   * Open or closed is stored only as this container's visibility; no separate flag exists.
   */
  private LinearLayout container;
  private ListView elementsList;
  private TextView txTitle;
  private String title = "";
  private View parentView = null;
  private Context mContext;
  /**
   * SimpleAdapter binds each header key to the id at the same index, so with this single id only
   * the first key in the header array is shown.
   */
  private int[] to = new int[]{R.id.option_list_single_item};


  public PopupMenuView(Context context) {
    super(context);
    init(context);

  }

  public PopupMenuView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public PopupMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.popumenu_view, this);
    txTitle = findViewById(R.id.tx_clifordet_list_option_title);
    container = findViewById(R.id.menu_container);
    elementsList = findViewById(R.id.list_fab);
    // Must be assigned before setNrItemShown, which reads mContext to look up the window service.
    mContext = context;
    int minNrItemDefaultSize = getResources().getInteger(R.integer.popup_menu_view_min_nr_item_shown);
    setNrItemShown(minNrItemDefaultSize);
    elementsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) listener.callOptionItem(position);
      }
    });
  }

  /**
   * metodo per aprire e chiudere il menu.
   * <br>
   * Utilizza <i>isMenuOpen()</i> per determinare lo stato corrente del menu.
   */
  public void toggleOpenClose() {
    if (isMenuOpen()) chiudiMenu();
    else apriMenu();
  }

  public interface OnCallOptionItem {
    public void callOptionItem(int position);
  }

  public void setOnOpenOption(OnCallOptionItem listenerPar) {
    this.listener = listenerPar;
  }

  public void setMenuTitle(String menuTitle) {
    this.title = menuTitle;
    txTitle.setText(menuTitle);
  }

  /**
   * @param hide <b>true</b> hide the title.
   * <b>false</b> show the title.
   */
  public void hideTitle(boolean hide) {
    if (hide) txTitle.setVisibility(GONE);
    else txTitle.setVisibility(VISIBLE);
  }

  public void setNrItemShown(int nrItemVisible) {
    // A custom adapter from setDati(SimpleAdapter) clears this flag, so calls made after it leave
    // the list height unchanged.
    if (defaultLayout) {
      WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
      DisplayMetrics displaymetrics = new DisplayMetrics();
      wm.getDefaultDisplay().getMetrics(displaymetrics);
      // Height = (minimum row height + divider) × the requested count capped at the configured
      // maximum. For example, 48-pixel rows, a 1-pixel divider, a maximum of 5 and a request for 8
      // give 49 × 5 = 245. A request of 0 gives 0.
      int actualHeight = ((int) getResources().getDimension(R.dimen.popup_menu_view_min_list_item_height) + elementsList.getDividerHeight()) * ((nrItemVisible > getResources().getInteger(R.integer.popup_menu_view_max_nr_item_shown)) ? getResources().getInteger(R.integer.popup_menu_view_max_nr_item_shown) : nrItemVisible);
      ViewGroup.LayoutParams params = elementsList.getLayoutParams();
      params.height = actualHeight;
      elementsList.setLayoutParams(params);
    }
  }

  public String getmenuTitle() {
    return title;
  }

  private void apriMenu() {
    container.setVisibility(VISIBLE);
  }

  private void chiudiMenu() {
    container.setVisibility(GONE);
  }

  /**
   * A Handler built with no arguments posts to the calling thread's Looper, so this must be called
   * from a thread that has one, such as the main thread. The menu closes after the delay whatever
   * its state is at that time.
   */
  public void chiudiMenuDelayed(int millisecondDelay) {
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        chiudiMenu();
      }
    }, millisecondDelay);
  }

  public void setDati(List<? extends Map<String, ?>> summarizedList, String[] summarizedListFileHeader) {
    SimpleAdapter summarizedListAdapter = new SimpleAdapter(mContext, summarizedList, R.layout.clifordet_fragment_option_list_item, summarizedListFileHeader, to) {
      @Override
      public View getView(int i, View view, ViewGroup viewGroup) {
        View v = super.getView(i, view, viewGroup);
        TextView txtextElement = v.findViewById(to[0]);
        // Each item must be a Record with a "descrizione" entry, or the cast fails. The match
        // against the cancel label ignores case.
        if (((Record) getItem(i)).get("descrizione").equalsIgnoreCase(getResources().getString(R.string.cancel_label)))
          txtextElement.setTextColor(getResources().getColor(R.color.it_red));
        else txtextElement.setTextColor(getResources().getColor(android.R.color.darker_gray));
        return v;
      }
    };
    if (elementsList != null) elementsList.setAdapter(summarizedListAdapter);
    // Turns fixed-height sizing back on if a custom adapter had turned it off.
    defaultLayout = true;
  }

  public void setDati(final List<String> lista) {
    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.clifordet_fragment_option_list_item, lista) {
      @Override
      public View getView(int i, View view, ViewGroup viewGroup) {
        View v = super.getView(i, view, viewGroup);
        TextView txtextElement = v.findViewById(R.id.option_list_single_item);
        // Reads the caller's list directly by position, so that list should not change while the
        // adapter is attached.
        if (lista.get(i).equalsIgnoreCase(getResources().getString(R.string.cancel_label)))
          txtextElement.setTextColor(getResources().getColor(R.color.it_red));
        else txtextElement.setTextColor(getResources().getColor(android.R.color.darker_gray));
        return v;
      }
    };
    elementsList.setAdapter(adapter);
    defaultLayout = true;
  }

  /**
   * Colours only the menu container, not this whole layout.
   */
  public void setBackground(int color) {
    container.setBackgroundColor(color);
  }

  public void setDati(SimpleAdapter customSimpleAdapter) {
    elementsList.setAdapter(customSimpleAdapter);
    defaultLayout = false;
  }

  public boolean isMenuOpen() {
    // INVISIBLE counts as closed, just like GONE.
    return container.getVisibility() == VISIBLE;
  }

  public void setParentView(View parent) {
    parentView = parent;
  }
}
