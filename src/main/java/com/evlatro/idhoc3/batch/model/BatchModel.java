/*
 * Holds one batch record as fourteen string fields with getters and setters, and implements
 * Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor handle the fields in the same fixed order, and CREATOR rebuilds instances from a
 * Parcel. Any field may be null, because writeString and readString carry null through.
 */
package com.evlatro.idhoc3.batch.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evlatro.idhoc3.interfaces.LottiArtTable;

public class BatchModel implements LottiArtTable, Parcelable {

    /**
     * String constants for the names adqtamov and arunmis1; the field that matches the second is
     * named arunimis.
     */
    public static final String ADQTAMOV = "adqtamov";
    public static final String ARUNMIS1 = "arunmis1";

    /**
     * Each field is a String, dates and the quantity included, so no parsing or type check happens
     * here.
     */
    private String locodice;
    private String locodart;
    private String lotipcon;
    private String locodcon;
    private String lodescon;
    private String lolotfor;
    private String lodatcre;
    private String lodatsca;
    private String lo__note;
    private String loflstat;
    private String lo_saldo;
    private String lottoart;
    private String adqtamov;
    private String arunimis;

    public String getLocodice() {
        return locodice;
    }

    public void setLocodice(String locodice){
        this.locodice = locodice;
    }

    public String getLocodart(){
        return locodart;
    }

    public void setLocodart(String locodart){
        this.locodart = locodart;
    }

    public String getLotipcon(){
        return lotipcon;
    }

    public void setLotipcon(String lotipcon){
        this.lotipcon = lotipcon;
    }

    public String getLocodcon(){
        return locodcon;
    }

    public void setLocodcon(String locodcon){
        this.locodcon = locodcon;
    }

    public String getLodescon(){
        return lodescon;
    }

    public void setLodescon(String lodescon){
        this.lodescon = lodescon;
    }

    public String getLolotfor() {
        return lolotfor;
    }

    public void setLolotfor(String lolotfor){
        this.lolotfor = lolotfor;
    }

    public String getLodatcre(){
        return lodatcre;
    }

    public void setLodatcre(String lodatcre) {
        this.lodatcre = lodatcre;
    }

    public String getLodatsca(){
        return lodatsca;
    }

    public void setLodatsca(String lodatsca) {
        this.lodatsca = lodatsca;
    }

    public String getLo__note(){
        return lo__note;
    }

    public void setLo__note(String lo__note) {
        this.lo__note = lo__note;
    }

    public String getLoflstat(){
        return loflstat;
    }

    public void setLoflstat(String loflstat){
        this.loflstat = loflstat;
    }

    public String getLo_saldo() {
        return lo_saldo;
    }

    public void setLo_saldo(String lo_saldo) {
        this.lo_saldo = lo_saldo;
    }

    public String getLottoart() {
        return lottoart;
    }

    public void setLottoart(String lottoart) {
        this.lottoart = lottoart;
    }

    public String getAdqtamov() {
        return adqtamov;
    }

    public void setAdqtamov(String adqtamov) {
        this.adqtamov = adqtamov;
    }

    public String getArunimis() {
        return arunimis;
    }

    public void setArunimis(String arunimis) {
        this.arunimis = arunimis;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object writes only strings and holds no file descriptors.
        return 0;
    }

    /**
     * Public no-argument constructor: all fields start as null and are filled through the setters.
     */
    public BatchModel(){}

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one method without the other shifts every later value into the wrong
     * field.
     */
    private BatchModel(Parcel in) {
        this.locodice = in.readString();
        this.locodart = in.readString();
        this.lotipcon = in.readString();
        this.locodcon = in.readString();
        this.lodescon = in.readString();
        this.lolotfor = in.readString();
        this.lodatcre = in.readString();
        this.lodatsca = in.readString();
        this.lo__note = in.readString();
        this.loflstat = in.readString();
        this.lo_saldo = in.readString();
        this.lottoart = in.readString();
        this.adqtamov = in.readString();
        this.arunimis = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this sequence must be matched in the private Parcel constructor.
        dest.writeString(locodice);
        dest.writeString(locodart);
        dest.writeString(lotipcon);
        dest.writeString(locodcon);
        dest.writeString(lodescon);
        dest.writeString(lolotfor);
        dest.writeString(lodatcre);
        dest.writeString(lodatsca);
        dest.writeString(lo__note);
        dest.writeString(loflstat);
        dest.writeString(lo_saldo);
        dest.writeString(lottoart);
        dest.writeString(adqtamov);
        dest.writeString(arunimis);
    }

    /**
     * Android looks for this static CREATOR field to rebuild the object on the receiving side.
     */
    public static final Parcelable.Creator<BatchModel> CREATOR = new Parcelable.Creator<BatchModel>() {

        @Override
        public BatchModel createFromParcel(Parcel in) {
            return new BatchModel(in);
        }

        @Override
        public BatchModel[] newArray(int size) {
            // Returns an array whose slots are all null.
            return new BatchModel[size];
        }
    };
}
