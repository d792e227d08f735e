/*
 * Holds one cart row as twenty String properties. Each getter returns its field unchanged and each
 * setter stores its value unchanged. Nothing here converts, validates or defaults anything, so
 * every value stays text and unset fields stay null until a caller fills or parses them. Several
 * fields share their names with the columns that CartModelDB reads (accodcon, accodcau, acqtamov,
 * acqtagift, acflomag, acunmis1). This keeps the object and those queries aligned by name.
 */
package com.evlatro.idhoc3.cart;

public class CartModel {

    private String accodice;
    private String acdesart;
    private String actipcon;
    /**
     * Together with accodcau, this matches the two values CartModelDB filters on through the
     * accodcon and accodcau columns.
     */
    private String accodcon;
    private String acdescri;
    private String accodcau;
    private String acdescau;
    private String acprezzo;
    /**
     * The four acscont fields are independent; setting one has no effect on the others.
     */
    private String acscont1;
    private String acscont2;
    private String acscont3;
    private String acscont4;
    /**
     * A column of this name is summed per unit in CartModelDB, where the acflomag value can leave
     * a row out.
     */
    private String acqtamov;
    /**
     * A column of this name is summed per unit in CartModelDB with no acflomag condition.
     */
    private String acqtagift;
    /**
     * In CartModelDB, only rows whose column of this name holds 'N' add to the acqtamov total when
     * isNFL is false.
     */
    private String acflomag;
    private String ac_lotto;
    /**
     * A column of this name is the grouping key of CartModelDB's totals map.
     */
    private String acunmis1;
    private String acactive;

    private String acactgen;
    private String acflulpr;

    public String getAccodice() {
        return accodice;
    }

    public void setAccodice(String accodice) {
        this.accodice = accodice;
    }

    public String getAcdesart() {
        return acdesart;
    }

    public void setAcdesart(String acdesart) {
        this.acdesart = acdesart;
    }

    public String getActipcon() {
        return actipcon;
    }

    public void setActipcon(String actipcon) {
        this.actipcon = actipcon;
    }

    public String getAccodcon() {
        return accodcon;
    }

    public void setAccodcon(String accodcon) {
        this.accodcon = accodcon;
    }

    public String getAcdescri() {
        return acdescri;
    }

    public void setAcdescri(String acdescri) {
        this.acdescri = acdescri;
    }

    public String getAccodcau() {
        return accodcau;
    }

    public void setAccodcau(String accodcau) {
        this.accodcau = accodcau;
    }

    public String getAcdescau() {
        return acdescau;
    }

    public void setAcdescau(String acdescau) {
        this.acdescau = acdescau;
    }

    public String getAcprezzo() {
        return acprezzo;
    }

    public void setAcprezzo(String acprezzo) {
        this.acprezzo = acprezzo;
    }

    public String getAcscont1() {
        return acscont1;
    }

    public void setAcscont1(String acscont1) {
        this.acscont1 = acscont1;
    }

    public String getAcscont2() {
        return acscont2;
    }

    public void setAcscont2(String acscont2) {
        this.acscont2 = acscont2;
    }

    public String getAcscont3() {
        return acscont3;
    }

    public void setAcscont3(String acscont3) {
        this.acscont3 = acscont3;
    }

    public String getAcscont4() {
        return acscont4;
    }

    public void setAcscont4(String acscont4) {
        this.acscont4 = acscont4;
    }

    public String getAcqtamov() {
        return acqtamov;
    }

    public void setAcqtamov(String acqtamov) {
        this.acqtamov = acqtamov;
    }

    public String getAc_lotto() {
        return ac_lotto;
    }

    public void setAc_lotto(String ac_lotto) {
        this.ac_lotto = ac_lotto;
    }

    public String getAcflomag() {
        return acflomag;
    }

    public void setAcflomag(String acflomag) {
        this.acflomag = acflomag;
    }

    public String getAcunmis1() {
        return acunmis1;
    }

    public void setAcunmis1(String acunmis1) {
        this.acunmis1 = acunmis1;
    }

    public String getAcactive() {
        return acactive;
    }

    public void setAcactive(String acactive) {
        this.acactive = acactive;
    }

    public String getAcactgen() {
        return acactgen;
    }

    public void setAcactgen(String acactgen) {
        this.acactgen = acactgen;
    }

    public String getAcflulpr() {
        return acflulpr;
    }

    public void setAcflulpr(String acflulpr) {
        this.acflulpr = acflulpr;
    }

    public String getAcqtagift() {
        return acqtagift;
    }

    public void setAcqtagift(String acqtagift) {
        this.acqtagift = acqtagift;
    }

}
