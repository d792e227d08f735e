/*
 * Holds the result of one price lookup as plain mutable fields: a price, four discount values, a
 * line total, list codes and identifiers, a unit string and flags. Callers fill it through put/set
 * methods and read it back through getters. It makes no checks and computes no values, so every
 * number it returns is one a caller stored. The fields are package-private, so classes in the same
 * package can also read or write them directly.
 */
package com.evlatro.idhoc3.list;

public class PriceResult {

    /**
     * Starts at 0, and so does listPrice, until a caller sets them.
     */
    double gerfrioPriceLowerLimit = 0;
    double prezzo;
    double sconto1;
    double sconto2;
    double sconto3;
    double sconto4;
    /**
     * Its accessors are named putTotriga and getTotriga, not after the field.
     */
    double totaleriga;
    double impiva;
    String codlis;
    String lissco;
    String contra;
    String deslis;
    String unmis;
    /**
     * Has no initializer, so it reads false until setLeastPrice(true) is called.
     */
    boolean leastPrice;
    double listPrice = 0;
    /**
     * Starts true, so a new result counts as found unless a caller sets it to false.
     */
    boolean latestPriceFound = true;
    String priceListID;
    String discountsListID;

    public void putPrezzo(double prezzo) {
        this.prezzo = prezzo;
    }

    public double getPrezzo() {
        return this.prezzo;
    }

    public void putSconto1(double sconto1) {
        this.sconto1 = sconto1;
    }

    public double getSconto1() {
        return this.sconto1;
    }

    public void putSconto2(double sconto2) {
        this.sconto2 = sconto2;
    }

    public double getSconto2() {
        return this.sconto2;
    }

    public void putSconto3(double sconto3) {
        this.sconto3 = sconto3;
    }

    public double getSconto3() {
        return this.sconto3;
    }

    public void putSconto4(double sconto4) {
        this.sconto4 = sconto4;
    }

    public double getSconto4() {
        return this.sconto4;
    }

    /**
     * Stores the value as is, with no link to prezzo or the discounts; the total is whatever the
     * caller computed.
     */
    public void putTotriga( double totriga){
        this.totaleriga = totriga;
    }
    public double getTotriga(){
        return this.totaleriga;
    }

    public void putImpiva( double impiva){
        this.impiva = impiva;
    }
    public double getImpiva(){
        return this.impiva;
    }

    public void putCodlis( String codlis){
        this.codlis = codlis;
    }
    public String getCodlis(){
        return this.codlis;
    }

    public void putLissco( String lissco){
        this.lissco = lissco;
    }
    public String getLissco(){
        return this.lissco;
    }

    public void putContra( String contra){
        this.contra = contra;
    }
    public String getContra(){
        return this.contra;
    }

    public void putDeslis( String deslis){
        this.deslis = deslis;
    }
    public String getDeslis(){
        return this.deslis;
    }

    public boolean isLeastPrice() {
        return leastPrice;
    }

    public void setLeastPrice(boolean leastPrice) {
        this.leastPrice = leastPrice;
    }

    public String getUnmis() {
        return unmis;
    }

    public void setUnmis(String unmis) {
        this.unmis = unmis;
    }

    public double getGerfrioPriceLowerLimit() {
        return gerfrioPriceLowerLimit;
    }

    public void setGerfrioPriceLowerLimit(double gerfrioPriceLowerLimit) {
        this.gerfrioPriceLowerLimit = gerfrioPriceLowerLimit;
    }

    public double getListPrice() {
        return listPrice;
    }

    public void setListPrice(double listPrice) {
        this.listPrice = listPrice;
    }

    public boolean isLatestPriceFound() {
        return latestPriceFound;
    }

    public void setLatestPriceFound(boolean latestPriceFound) {
        this.latestPriceFound = latestPriceFound;
    }

    public String getPriceListID() {
        return priceListID;
    }

    public void setPriceListID(String priceListID) {
        this.priceListID = priceListID;
    }

    public String getDiscountsListID() {
        return discountsListID;
    }

    public void setDiscountsListID(String discountsListID) {
        this.discountsListID = discountsListID;
    }
}
