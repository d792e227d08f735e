/*
 * Carries one record as 27 String fields with plain getters and setters, and implements
 * IncassiTable and Android's Parcelable. Equality and hashing use only six fields (ptnumpar,
 * ptdatsca, pttipcon, ptcodcon, ptmodpag, cprownum), so records that differ elsewhere compare
 * equal. The Parcel constructor and writeToParcel read and write all 27 fields in one fixed
 * positional order, which differs from declaration order. CREATOR routes unmarshalling through
 * that constructor.
 */
package com.evlatro.idhoc3.collection;

import android.os.Parcel;
import android.os.Parcelable;

import com.evlatro.idhoc3.interfaces.IncassiTable;

import java.util.Objects;

/**
 * Instances are mutable; changing any of the six equality fields after an instance is put in a
 * HashSet or used as a HashMap key changes its hash code, so later lookups can miss it.
 */
public class CollectionModel implements IncassiTable, Parcelable {
    private String andescri;
    private String ccflinso;
    private String cprownum;
    private String itprofilo;
    private String midescri;
    private String pt__note;
    private String ptalfdoc;
    private String ptcodcon;
    private String ptcodese;
    private String ptcodval;
    private String ptdatdoc;
    private String ptdatinc;
    private String ptdatsca;
    private String ptdescri;
    private String ptdespag;
    private String ptimpdoc;
    private String ptmodinc;
    private String ptmodpag;
    private String ptnumdev;
    private String ptnumdoc;
    private String ptnumpar;
    private String ptserabb;
    private String pt_segno;
    private String pt_stato;
    private String pttipcon;
    private String pttotimp;
    private String pttotinc;

    /**
     * Accessors hold plain references with no conversion or validation; null is accepted and
     * returned as is, and every value stays a String.
     */
    public String getPtnumpar() {
        return ptnumpar;
    }

    public void setPtnumpar(String ptnumpar) {
        this.ptnumpar = ptnumpar;
    }

    public String getPtdatsca() {
        return ptdatsca;
    }

    public void setPtdatsca(String ptdatsca) {
        this.ptdatsca = ptdatsca;
    }

    public String getPttipcon() {
        return pttipcon;
    }

    public void setPttipcon(String pttipcon) {
        this.pttipcon = pttipcon;
    }

    public String getPtcodcon() {
        return ptcodcon;
    }

    public void setPtcodcon(String ptcodcon) {
        this.ptcodcon = ptcodcon;
    }

    public String getPtmodpag() {
        return ptmodpag;
    }

    public void setPtmodpag(String ptmodpag) {
        this.ptmodpag = ptmodpag;
    }

    public String getPt_segno() {
        return pt_segno;
    }

    public void setPt_segno(String pt_segno) {
        this.pt_segno = pt_segno;
    }

    public String getPttotimp() {
        return pttotimp;
    }

    public void setPttotimp(String pttotimp) {
        this.pttotimp = pttotimp;
    }

    public String getPtdatinc() {
        return ptdatinc;
    }

    public void setPtdatinc(String ptdatinc) {
        this.ptdatinc = ptdatinc;
    }

    public String getPt__note() {
        return pt__note;
    }

    public void setPt__note(String pt__note) {
        this.pt__note = pt__note;
    }

    public String getCprownum() {
        return cprownum;
    }

    public void setCprownum(String cprownum) {
        this.cprownum = cprownum;
    }

    public String getPt_stato() {
        return pt_stato;
    }

    public void setPt_stato(String pt_stato) {
        this.pt_stato = pt_stato;
    }

    public String getPtcodval() {
        return ptcodval;
    }

    public void setPtcodval(String ptcodval) {
        this.ptcodval = ptcodval;
    }

    public String getPtmodinc() {
        return ptmodinc;
    }

    public void setPtmodinc(String ptmodinc) {
        this.ptmodinc = ptmodinc;
    }

    public String getPtnumdev() {
        return ptnumdev;
    }

    public void setPtnumdev(String ptnumdev) {
        this.ptnumdev = ptnumdev;
    }

    public String getPtcodese() {
        return ptcodese;
    }

    public void setPtcodese(String ptcodese) {
        this.ptcodese = ptcodese;
    }

    public String getPtserabb() {
        return ptserabb;
    }

    public void setPtserabb(String ptserabb) {
        this.ptserabb = ptserabb;
    }

    public String getPtimpdoc() {
        return ptimpdoc;
    }

    public void setPtimpdoc(String ptimpdoc) {
        this.ptimpdoc = ptimpdoc;
    }

    public String getPtalfdoc() {
        return ptalfdoc;
    }

    public void setPtalfdoc(String ptalfdoc) {
        this.ptalfdoc = ptalfdoc;
    }

    public String getPtdespag() {
        return ptdespag;
    }

    public void setPtdespag(String ptdespag) {
        this.ptdespag = ptdespag;
    }

    public String getCcflinso() {
        return ccflinso;
    }

    public void setCcflinso(String ccflinso) {
        this.ccflinso = ccflinso;
    }

    public String getPtdescri() {
        return ptdescri;
    }

    public void setPtdescri(String ptdescri) {
        this.ptdescri = ptdescri;
    }

    public String getPtnumdoc() {
        return ptnumdoc;
    }

    public void setPtnumdoc(String ptnumdoc) {
        this.ptnumdoc = ptnumdoc;
    }

    public String getPtdatdoc() {
        return ptdatdoc;
    }

    public void setPtdatdoc(String ptdatdoc) {
        this.ptdatdoc = ptdatdoc;
    }

    public String getItprofilo() {
        return itprofilo;
    }

    public void setItprofilo(String itprofilo) {
        this.itprofilo = itprofilo;
    }

    public String getPttotinc() {
        return pttotinc;
    }

    public void setPttotinc(String pttotinc) {
        this.pttotinc = pttotinc;
    }

    public String getAndescri() {
        return andescri;
    }

    public void setAndescri(String andescri) {
        this.andescri = andescri;
    }

    public String getMidescri() {
        return midescri;
    }

    public void setMidescri(String midescri) {
        this.midescri = midescri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match rather than instanceof: a subclass instance is never equal to a plain
        // CollectionModel, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        CollectionModel collectionModel = (CollectionModel) o;
        // Compares the six key fields with Objects.equals, so two nulls count as equal. Example: a
        // and b share those six values but a.pttotimp is "10" and b.pttotimp is "25"; equals
        // returns true, and a list's indexOf or remove called with b finds a.
        return  Objects.equals(ptnumpar, collectionModel.ptnumpar) &&
                Objects.equals(ptdatsca, collectionModel.ptdatsca) &&
                Objects.equals(pttipcon, collectionModel.pttipcon) &&
                Objects.equals(ptcodcon, collectionModel.ptcodcon) &&
                Objects.equals(ptmodpag, collectionModel.ptmodpag) &&
                Objects.equals(cprownum, collectionModel.cprownum);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the six fields equals compares, so equal objects always get equal hash
        // codes; any field added to or removed from equals must change here too. Objects.hash
        // accepts null fields.
        return Objects.hash(ptnumpar, ptdatsca, pttipcon, ptcodcon, ptmodpag, cprownum);
    }

    /**.
     * Costruttori
     */
    public CollectionModel() {
    }

    /**.
     * Parcer
     */
    private CollectionModel(Parcel in) {
        // Reads are positional: each readString takes the next value written by writeToParcel, so
        // a missing or swapped read shifts every later field, for example putting ptdatsca's value
        // into pttipcon. A null that was written is read back as null.
        ptnumpar = in.readString();
        ptdatsca = in.readString();
        pttipcon = in.readString();
        ptcodcon = in.readString();
        ptmodpag = in.readString();
        pt_segno = in.readString();
        pttotimp = in.readString();
        ptdatinc = in.readString();
        pt__note = in.readString();
        cprownum = in.readString();
        pt_stato = in.readString();
        ptcodval = in.readString();
        ptmodinc = in.readString();
        ptnumdev = in.readString();
        ptcodese = in.readString();
        ptserabb = in.readString();
        ptimpdoc = in.readString();
        ptalfdoc = in.readString();
        ptdespag = in.readString();
        ccflinso = in.readString();
        ptdescri = in.readString();
        ptnumdoc = in.readString();
        ptdatdoc = in.readString();
        pttotinc = in.readString();
        // The tail order andescri, itprofilo, midescri differs from the declaration order of those
        // fields, and writeToParcel's last three writes follow this same tail order.
        andescri = in.readString();
        itprofilo = in.readString();
        midescri = in.readString();
    }

    /**.
     * Parcer
     */
    public static final Creator<CollectionModel> CREATOR = new Creator<CollectionModel>() {
        @Override
        public CollectionModel createFromParcel(Parcel in) {
            // The only route from a Parcel to an instance, since the reading constructor is
            // private.
            return new CollectionModel(in);
        }

        @Override
        public CollectionModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null; Parcel uses it when
            // reading arrays of this type.
            return new CollectionModel[size];
        }
    };

    /**.
     * Parcer
     */
    @Override
    public int describeContents() {
        // Zero flags: the content is only strings, with no file descriptors.
        return 0;
    }

    /**.
     * Parcer
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order mirrors the Parcel constructor field for field: ptnumpar first, midescri
        // last, 27 strings in all. Keep both lists in lockstep.
        parcel.writeString(ptnumpar);
        parcel.writeString(ptdatsca);
        parcel.writeString(pttipcon);
        parcel.writeString(ptcodcon);
        parcel.writeString(ptmodpag);
        parcel.writeString(pt_segno);
        parcel.writeString(pttotimp);
        parcel.writeString(ptdatinc);
        parcel.writeString(pt__note);
        parcel.writeString(cprownum);
        parcel.writeString(pt_stato);
        parcel.writeString(ptcodval);
        parcel.writeString(ptmodinc);
        parcel.writeString(ptnumdev);
        parcel.writeString(ptcodese);
        parcel.writeString(ptserabb);
        parcel.writeString(ptimpdoc);
        parcel.writeString(ptalfdoc);
        parcel.writeString(ptdespag);
        parcel.writeString(ccflinso);
        parcel.writeString(ptdescri);
        parcel.writeString(ptnumdoc);
        parcel.writeString(ptdatdoc);
        parcel.writeString(pttotinc);
        parcel.writeString(andescri);
        parcel.writeString(itprofilo);
        parcel.writeString(midescri);
    }
}
