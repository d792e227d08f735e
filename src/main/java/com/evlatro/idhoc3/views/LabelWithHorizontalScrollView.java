package com.evlatro.idhoc3.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;

public class LabelWithHorizontalScrollView extends ConstraintLayout {
  private HorizontalScrollView scroll;
  private TextView txLabel, txValue;
  private ImageView icon;
  private ConstraintLayout container;
  private Context mContext;
  private Resources mRes;

  public LabelWithHorizontalScrollView(Context context) {
    super(context);
    init(context);
  }

  public LabelWithHorizontalScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public LabelWithHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public void init(Context context) {
    // Inflates into this view before the lookups below, which would otherwise find nothing. Every
    // constructor calls this.
    LayoutInflater.from(context).inflate(R.layout.label_with_horizontal_scrollview, this);
    mContext = context;
    mRes = context.getResources();
    container = findViewById(R.id.lb_hz_sv_container);
    txLabel = findViewById(R.id.lb_hz_sv_label);
    txValue = findViewById(R.id.lb_hz_sv_value);
    icon = findViewById(R.id.lb_hz_sv_btnIcon);
    scroll = findViewById(R.id.lb_hz_sv_scroll);
    // Clicks that arrive before a listener is set are ignored. The listener receives the icon
    // view.
    icon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null) listener.onIconClick(icon);
      }
    });
    // Passes the label text trimmed, not the value.
    container.setOnClickListener(view -> {
      if (listener2 != null) listener2.onViewClick(txLabel.getText().toString().trim());
    });
  }

  //inizio configurazione listener per il bottone interno
  private LabelWithHorizontalScrollViewListener listener;
  private LabelWithHorizontalScrollViewListener2 listener2;

  /**
   * Iconica per interazione da parte dell'utente sull'icona del bottone
   */
  public interface LabelWithHorizontalScrollViewListener {
    void onIconClick(View view);
  }

  public void setOnLabelWithHorizontalScrollViewListener(LabelWithHorizontalScrollViewListener listener) {
    this.listener = listener;
  }
  //fine configurazione listener icona

  //inizio configurazione listener per click sulla View
  public interface LabelWithHorizontalScrollViewListener2 {
    void onViewClick(String label);
  }

  public void setOnLabelWithHorizontalScrollViewListener2(LabelWithHorizontalScrollViewListener2 listener) {
    listener2 = listener;
  }
  //fine configurazione listener click View

  /**
   * Imposta la label della view
   */
  public void setLabel(String labelText) {
    txLabel.setText(labelText);
  }

  /**
   * Imposta il valore del TextView
   */
  public void setValue(String labelValue) {
    txValue.setText(labelValue);
  }

  public void setValue(String labelValue, boolean addColor, boolean format) {
    // The colour is chosen from the raw labelValue before any formatting is applied.
    if (addColor)
      UtilityClass.setColorPositiveNegative(labelValue, txValue, mRes, R.color.mnt_green, R.color.it_red);
    if (format) txValue.setText(UtilityClass.format(labelValue, 2));
    else txValue.setText(labelValue);
  }

  public void setValue(String labelValue, int labelValueColor) {
    txValue.setText(labelValue);
    // 0 means "keep the current colour", so fully transparent cannot be set this way.
    if (labelValueColor != 0) txValue.setTextColor(labelValueColor);
  }

  /**
   * Restituisce il valore contenuto nel TextView
   */
  public String getValue() {
    return txValue.getText().toString();
  }

  /**
   * Setta l'icona da visualizzare sulla View
   *
   * @param istantaneousShow impostando la variabile <i>istantaneousShow</i> a TRUE si rende visibile l'icona
   */
  public void setIcon(Drawable iconImage, boolean istantaneousShow) {
    // A null drawable keeps the previous image, but visibility is still updated.
    if (iconImage != null) icon.setImageDrawable(iconImage);
    // istantaneousShow true makes the icon VISIBLE, false makes it GONE.
    hideIcon(!istantaneousShow);
  }

  /**
   * Rende visibile o invisibile l'icona della View
   *
   * @param hide do utilizzare per settare istantaneamente la visibilità dell'icona
   */
  public void hideIcon(boolean hide) {
    icon.setVisibility(hide ? GONE : VISIBLE);
  }

  public View getValueView() {
    return txValue;
  }

  /**
   * Imposta tutti i valori principali della View: label, label del valore, icona inoltre specifica se nascondere l'icona
   */
  public void setValues(String label, String value, boolean hideIcon, Drawable iconImage) {
    setLabel(label);
    setValue(value);
    // setIcon below sets visibility again from !hideIcon, so the final state still follows
    // hideIcon.
    hideIcon(hideIcon);
    setIcon(iconImage, !hideIcon);
  }

  public void setFontSize(float labelFontSize, float valueFontSize) {
    // Values of 0 or less leave that size unchanged. TextView.setTextSize(float) interprets the
    // value as sp.
    if (labelFontSize > 0) txLabel.setTextSize(labelFontSize);
    if (valueFontSize > 0) txValue.setTextSize(valueFontSize);
  }

  public View getIconView() {
    return icon;
  }
}
