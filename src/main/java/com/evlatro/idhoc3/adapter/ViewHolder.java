/*
 * Package-private holder for the views and values of a list row: quantity and gift quantity fields
 * with their plus and minus buttons, code, unit, balance and package labels, article and sheet
 * images, and image and PDF names.
 */
package com.evlatro.idhoc3.adapter;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

class ViewHolder {
    int ref;
    EditText Quantita;
    EditText qtaGifted;
    TextView Codice;
    TextView Scheda;
    TextView Unimis;
    TextView Unimis1;
    TextView Datasaldo;
    TextView tvNoImage;
    TextView Saldo;
    ImageView mBtnDetart;
    ImageView imgArt;
    ImageView imgScheda;
    Button btnMinus;
    Button btnPlus;
    Button btnMinusGift;
    Button btnPlusGift;
    String pdfname;
    String Imagename; // NOME DELL'IMMAGINE PER IMAGELOAD
    TextView tvPackageTitle, tvPackageValue, txDispLabel, giftLabel;
    Group editGroup, packageGroup;
}
