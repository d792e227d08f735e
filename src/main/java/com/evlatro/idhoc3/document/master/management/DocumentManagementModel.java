/*
 * Carries a wide set of document values, every one stored as a String, as a mutable record that
 * can be sent between Android components in a Parcel. Identity rests on mvserial alone: equals and
 * hashCode ignore every other field. The private Parcel constructor restores the fields in the
 * same fixed order writeToParcel emits them, so the two methods form one serialization format that
 * must change together. Six public string constants hold the names of the six fields declared
 * last.
 */
package com.evlatro.idhoc3.document.master.management;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class DocumentManagementModel implements Parcelable {

    /**
     * Field declaration order matches the order used by both parcel methods, which makes it easier
     * to keep them aligned; the class itself never reads this order. No field is converted, parsed
     * or validated here, so any numeric or date handling of these strings happens in the code that
     * sets or reads them.
     */
    private String mvcodese;
    private String mvserial;
    private String mvtipdoc;
    private String mvnumdoc;
    private String mvalfdoc;
    private String mvdatdoc;
    private String andescri;
    private String mvflprov;
    private String totimpon;
    private String totimpos;
    private String totfattu;
    private String mvcoddes;
    private String ddnomdes;
    private String mvcodcon;
    private String mvtipcon;
    private String mvcodval;
    private String mvtcolis;
    private String mvtcomag;
    private String mvtcomat;
    private String padescri;
    private String agdesage;
    private String vadesval;
    private String anindiri;
    private String anindir2;
    private String an___cap;
    private String anlocali;
    private String anprovin;
    private String annazion;
    private String ddindiri;
    private String dd___cap;
    private String ddlocali;
    private String ddprovin;
    private String ddcodnaz;
    private String tddesdoc;
    private String ofnumver;
    private String ofrifdes;
    private String mvscocl1;
    private String mvscocl2;
    private String totmerce;
    private String mvsconti;
    private String mvspeinc;
    private String mvspeimb;
    private String mvspetra;
    private String mvspebol;
    private String mvimparr;
    private String mvimpfin;
    private String mvaccont;
    private String mvaccpre;
    private String cprownum;
    private String cproword;
    private String mvtiprig;
    private String mvcodice;
    private String mvcodart;
    private String mvdesart;
    private String mvdessup;
    private String mvunimis;
    private String mvqtamov;
    private String mvprezzo;
    private String mvtotrig;
    private String mvqtaeva;
    private String mvflevas;
    private String mvscont1;
    private String mvscont2;
    private String mvscont3;
    private String mvscont4;
    private String mvflomag;
    private String mvdateva;
    private String mveffeva;
    private String mvserrif;
    private String edpermar;
    private String edperric;
    private String edricavo;
    private String empermar;
    private String emperric;
    private String emricavo;

    /**
     * Assigns nothing, so every one of the 75 fields starts as null and stays null until its
     * setter runs; callers must expect null from any getter.
     */
    public DocumentManagementModel(){
    }

    /**
     * Getters return the stored reference as is and setters store whatever they are given,
     * including null or empty strings. Unlike the label getter of DocumentManagementClassesModel,
     * nothing here replaces null with an empty string.
     */
    public String getMvcodese() {
        return mvcodese;
    }

    public void setMvcodese(String mvcodese) {
        this.mvcodese = mvcodese;
    }

    /**
     * mvserial is the only value that equals and hashCode look at.
     */
    public String getMvserial() {
        return mvserial;
    }

    /**
     * Changing mvserial changes equality and the hash code. An instance already stored in a
     * HashSet or used as a HashMap key can no longer be found by lookup after this call.
     */
    public void setMvserial(String mvserial) {
        this.mvserial = mvserial;
    }

    public String getMvtipdoc() {
        return mvtipdoc;
    }

    public void setMvtipdoc(String mvtipdoc) {
        this.mvtipdoc = mvtipdoc;
    }

    public String getMvnumdoc() {
        return mvnumdoc;
    }

    public void setMvnumdoc(String mvnumdoc) {
        this.mvnumdoc = mvnumdoc;
    }

    public String getMvalfdoc() {
        return mvalfdoc;
    }

    public void setMvalfdoc(String mvalfdoc) {
        this.mvalfdoc = mvalfdoc;
    }

    public String getMvdatdoc() {
        return mvdatdoc;
    }

    public void setMvdatdoc(String mvdatdoc) {
        this.mvdatdoc = mvdatdoc;
    }

    public String getAndescri() {
        return andescri;
    }

    public void setAndescri(String andescri) {
        this.andescri = andescri;
    }

    public String getMvflprov() {
        return mvflprov;
    }

    public void setMvflprov(String mvflprov) {
        this.mvflprov = mvflprov;
    }

    public String getTotimpon() {
        return totimpon;
    }

    public void setTotimpon(String totimpon) {
        this.totimpon = totimpon;
    }

    public String getTotimpos() {
        return totimpos;
    }

    public void setTotimpos(String totimpos) {
        this.totimpos = totimpos;
    }

    public String getTotfattu() {
        return totfattu;
    }

    public void setTotfattu(String totfattu) {
        this.totfattu = totfattu;
    }

    public String getMvcoddes() {
        return mvcoddes;
    }

    public void setMvcoddes(String mvcoddes) {
        this.mvcoddes = mvcoddes;
    }

    public String getDdnomdes() {
        return ddnomdes;
    }

    public void setDdnomdes(String ddnomdes) {
        this.ddnomdes = ddnomdes;
    }

    public String getMvcodcon() {
        return mvcodcon;
    }

    public void setMvcodcon(String mvcodcon) {
        this.mvcodcon = mvcodcon;
    }

    public String getMvtipcon() {
        return mvtipcon;
    }

    public void setMvtipcon(String mvtipcon) {
        this.mvtipcon = mvtipcon;
    }

    public String getMvcodval() {
        return mvcodval;
    }

    public void setMvcodval(String mvcodval) {
        this.mvcodval = mvcodval;
    }

    public String getMvtcolis() {
        return mvtcolis;
    }

    public void setMvtcolis(String mvtcolis) {
        this.mvtcolis = mvtcolis;
    }

    public String getMvtcomag() {
        return mvtcomag;
    }

    public void setMvtcomag(String mvtcomag) {
        this.mvtcomag = mvtcomag;
    }

    public String getMvtcomat() {
        return mvtcomat;
    }

    public void setMvtcomat(String mvtcomat) {
        this.mvtcomat = mvtcomat;
    }

    public String getPadescri() {
        return padescri;
    }

    public void setPadescri(String padescri) {
        this.padescri = padescri;
    }

    public String getAgdesage() {
        return agdesage;
    }

    public void setAgdesage(String agdesage) {
        this.agdesage = agdesage;
    }

    public String getVadesval() {
        return vadesval;
    }

    public void setVadesval(String vadesval) {
        this.vadesval = vadesval;
    }

    public String getAnindiri() {
        return anindiri;
    }

    public void setAnindiri(String anindiri) {
        this.anindiri = anindiri;
    }

    public String getAnindir2() {
        return anindir2;
    }

    public void setAnindir2(String anindir2) {
        this.anindir2 = anindir2;
    }

    public String getAn___cap() {
        return an___cap;
    }

    public void setAn___cap(String an___cap) {
        this.an___cap = an___cap;
    }

    public String getAnlocali() {
        return anlocali;
    }

    public void setAnlocali(String anlocali) {
        this.anlocali = anlocali;
    }

    public String getAnprovin() {
        return anprovin;
    }

    public void setAnprovin(String anprovin) {
        this.anprovin = anprovin;
    }

    public String getAnnazion() {
        return annazion;
    }

    public void setAnnazion(String annazion) {
        this.annazion = annazion;
    }

    public String getDdindiri() {
        return ddindiri;
    }

    public void setDdindiri(String ddindiri) {
        this.ddindiri = ddindiri;
    }

    public String getDd___cap() {
        return dd___cap;
    }

    public void setDd___cap(String dd___cap) {
        this.dd___cap = dd___cap;
    }

    public String getDdlocali() {
        return ddlocali;
    }

    public void setDdlocali(String ddlocali) {
        this.ddlocali = ddlocali;
    }

    public String getDdprovin() {
        return ddprovin;
    }

    public void setDdprovin(String ddprovin) {
        this.ddprovin = ddprovin;
    }

    public String getDdcodnaz() {
        return ddcodnaz;
    }

    public void setDdcodnaz(String ddcodnaz) {
        this.ddcodnaz = ddcodnaz;
    }

    public String getTddesdoc() {
        return tddesdoc;
    }

    public void setTddesdoc(String tddesdoc) {
        this.tddesdoc = tddesdoc;
    }

    public String getOfnumver() {
        return ofnumver;
    }

    public void setOfnumver(String ofnumver) {
        this.ofnumver = ofnumver;
    }

    public String getOfrifdes() {
        return ofrifdes;
    }

    public void setOfrifdes(String ofrifdes) {
        this.ofrifdes = ofrifdes;
    }

    public String getMvscocl1() {
        return mvscocl1;
    }

    public void setMvscocl1(String mvscocl1) {
        this.mvscocl1 = mvscocl1;
    }

    public String getMvscocl2() {
        return mvscocl2;
    }

    public void setMvscocl2(String mvscocl2) {
        this.mvscocl2 = mvscocl2;
    }

    public String getTotmerce() {
        return totmerce;
    }

    public void setTotmerce(String totmerce) {
        this.totmerce = totmerce;
    }

    public String getMvsconti() {
        return mvsconti;
    }

    public void setMvsconti(String mvsconti) {
        this.mvsconti = mvsconti;
    }

    public String getMvspeinc() {
        return mvspeinc;
    }

    public void setMvspeinc(String mvspeinc) {
        this.mvspeinc = mvspeinc;
    }

    public String getMvspeimb() {
        return mvspeimb;
    }

    public void setMvspeimb(String mvspeimb) {
        this.mvspeimb = mvspeimb;
    }

    public String getMvspetra() {
        return mvspetra;
    }

    public void setMvspetra(String mvspetra) {
        this.mvspetra = mvspetra;
    }

    public String getMvspebol() {
        return mvspebol;
    }

    public void setMvspebol(String mvspebol) {
        this.mvspebol = mvspebol;
    }

    public String getMvimparr() {
        return mvimparr;
    }

    public void setMvimparr(String mvimparr) {
        this.mvimparr = mvimparr;
    }

    public String getMvimpfin() {
        return mvimpfin;
    }

    public void setMvimpfin(String mvimpfin) {
        this.mvimpfin = mvimpfin;
    }

    public String getMvaccont() {
        return mvaccont;
    }

    public void setMvaccont(String mvaccont) {
        this.mvaccont = mvaccont;
    }

    public String getMvaccpre() {
        return mvaccpre;
    }

    public void setMvaccpre(String mvaccpre) {
        this.mvaccpre = mvaccpre;
    }

    public String getCprownum() {
        return cprownum;
    }

    public void setCprownum(String cprownum) {
        this.cprownum = cprownum;
    }

    public String getCproword() {
        return cproword;
    }

    public void setCproword(String cproword) {
        this.cproword = cproword;
    }

    public String getMvtiprig() {
        return mvtiprig;
    }

    public void setMvtiprig(String mvtiprig) {
        this.mvtiprig = mvtiprig;
    }

    public String getMvcodice() {
        return mvcodice;
    }

    public void setMvcodice(String mvcodice) {
        this.mvcodice = mvcodice;
    }

    public String getMvcodart() {
        return mvcodart;
    }

    public void setMvcodart(String mvcodart) {
        this.mvcodart = mvcodart;
    }

    public String getMvdesart() {
        return mvdesart;
    }

    public void setMvdesart(String mvdesart) {
        this.mvdesart = mvdesart;
    }

    public String getMvdessup() {
        return mvdessup;
    }

    public void setMvdessup(String mvdessup) {
        this.mvdessup = mvdessup;
    }

    public String getMvunimis() {
        return mvunimis;
    }

    public void setMvunimis(String mvunimis) {
        this.mvunimis = mvunimis;
    }

    public String getMvqtamov() {
        return mvqtamov;
    }

    public void setMvqtamov(String mvqtamov) {
        this.mvqtamov = mvqtamov;
    }

    public String getMvprezzo() {
        return mvprezzo;
    }

    public void setMvprezzo(String mvprezzo) {
        this.mvprezzo = mvprezzo;
    }

    public String getMvtotrig() {
        return mvtotrig;
    }

    public void setMvtotrig(String mvtotrig) {
        this.mvtotrig = mvtotrig;
    }

    public String getMvqtaeva() {
        return mvqtaeva;
    }

    public void setMvqtaeva(String mvqtaeva) {
        this.mvqtaeva = mvqtaeva;
    }

    public String getMvflevas() {
        return mvflevas;
    }

    public void setMvflevas(String mvflevas) {
        this.mvflevas = mvflevas;
    }

    public String getMvscont1() {
        return mvscont1;
    }

    public void setMvscont1(String mvscont1) {
        this.mvscont1 = mvscont1;
    }

    public String getMvscont2() {
        return mvscont2;
    }

    public void setMvscont2(String mvscont2) {
        this.mvscont2 = mvscont2;
    }

    public String getMvscont3() {
        return mvscont3;
    }

    public void setMvscont3(String mvscont3) {
        this.mvscont3 = mvscont3;
    }

    public String getMvscont4() {
        return mvscont4;
    }

    public void setMvscont4(String mvscont4) {
        this.mvscont4 = mvscont4;
    }

    public String getMvflomag() {
        return mvflomag;
    }

    public void setMvflomag(String mvflomag) {
        this.mvflomag = mvflomag;
    }

    public String getMvdateva() {
        return mvdateva;
    }

    public void setMvdateva(String mvdateva) {
        this.mvdateva = mvdateva;
    }

    public String getMveffeva() {
        return mveffeva;
    }

    public void setMveffeva(String mveffeva) {
        this.mveffeva = mveffeva;
    }

    public String getMvserrif() {
        return mvserrif;
    }

    public void setMvserrif(String mvserrif) {
        this.mvserrif = mvserrif;
    }

    public String getEmpermar() {
        return empermar;
    }

    public void setEmpermar(String empermar) {
        this.empermar = empermar;
    }

    public String getEmperric() {
        return emperric;
    }

    public void setEmperric(String emperric) {
        this.emperric = emperric;
    }

    public String getEmricavo() {
        return emricavo;
    }

    public void setEmricavo(String emricavo) {
        this.emricavo = emricavo;
    }

    /**
     * These accessors are listed after the em ones, while the fields and the parcel methods place
     * the ed fields first. Accessor order has no effect on serialization; only the sequence inside
     * the two parcel methods matters.
     */
    public String getEdpermar() {
        return edpermar;
    }

    public void setEdpermar(String edpermar) {
        this.edpermar = edpermar;
    }

    public String getEdperric() {
        return edperric;
    }

    public void setEdperric(String edperric) {
        this.edperric = edperric;
    }

    public String getEdricavo() {
        return edricavo;
    }

    public void setEdricavo(String edricavo) {
        this.edricavo = edricavo;
    }

    /**
     * Each value equals the name of the matching field. The class does not use these constants
     * itself.
     */
    public static final String EDPERMAR = "edpermar";
    public static final String EDPERRIC = "edperric";
    public static final String EDRICAVO = "edricavo";
    public static final String EMPERMAR = "empermar";
    public static final String EMPERRIC = "emperric";
    public static final String EMRICAVO = "emricavo";

    /**
     * Two instances are equal whenever their mvserial values match, whatever the other 74 fields
     * hold. Example: a with mvserial "A1" and mvnumdoc "5", and b with mvserial "A1" and mvnumdoc
     * "6", compare equal. Two instances with null mvserial are also equal, since Objects.equals
     * treats two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DocumentManagementModel that = (DocumentManagementModel) o;
        return Objects.equals(mvserial, that.mvserial);
    }

    /**
     * Hashes mvserial only, keeping the contract with equals: instances that compare equal always
     * produce the same hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mvserial);
    }

    /**
     * Android finds this field by its name CREATOR when unparcelling. createFromParcel delegates
     * to the private constructor, and newArray only allocates an array of nulls for the platform
     * to fill.
     */
    public static Creator<DocumentManagementModel> CREATOR = new Creator<DocumentManagementModel>() {
        @Override
        public DocumentManagementModel createFromParcel(Parcel in) {
            return new DocumentManagementModel(in);
        }

        @Override
        public DocumentManagementModel[] newArray(int size) {
            return new DocumentManagementModel[size];
        }
    };

    /**
     * Reads 75 strings in exactly the order writeToParcel writes them; Parcel keeps no names, only
     * position. If writeToParcel wrote mvtipdoc before mvserial while this method still read
     * mvserial first, the two values would arrive swapped, and equality would then compare the
     * wrong value. A null written by writeString comes back as null from readString.
     */
    private DocumentManagementModel(Parcel parcel) {
        mvcodese = parcel.readString();
        mvserial = parcel.readString();
        mvtipdoc = parcel.readString();
        mvnumdoc = parcel.readString();
        mvalfdoc = parcel.readString();
        mvdatdoc = parcel.readString();
        andescri = parcel.readString();
        mvflprov = parcel.readString();
        totimpon = parcel.readString();
        totimpos = parcel.readString();
        totfattu = parcel.readString();
        mvcoddes = parcel.readString();
        ddnomdes = parcel.readString();
        mvcodcon = parcel.readString();
        mvtipcon = parcel.readString();
        mvcodval = parcel.readString();
        mvtcolis = parcel.readString();
        mvtcomag = parcel.readString();
        mvtcomat = parcel.readString();
        padescri = parcel.readString();
        agdesage = parcel.readString();
        vadesval = parcel.readString();
        anindiri = parcel.readString();
        anindir2 = parcel.readString();
        an___cap = parcel.readString();
        anlocali = parcel.readString();
        anprovin = parcel.readString();
        annazion = parcel.readString();
        ddindiri = parcel.readString();
        dd___cap = parcel.readString();
        ddlocali = parcel.readString();
        ddprovin = parcel.readString();
        ddcodnaz = parcel.readString();
        tddesdoc = parcel.readString();
        ofnumver = parcel.readString();
        ofrifdes = parcel.readString();
        mvscocl1 = parcel.readString();
        mvscocl2 = parcel.readString();
        totmerce = parcel.readString();
        mvsconti = parcel.readString();
        mvspeinc = parcel.readString();
        mvspeimb = parcel.readString();
        mvspetra = parcel.readString();
        mvspebol = parcel.readString();
        mvimparr = parcel.readString();
        mvimpfin = parcel.readString();
        mvaccont = parcel.readString();
        mvaccpre = parcel.readString();
        cprownum = parcel.readString();
        cproword = parcel.readString();
        mvtiprig = parcel.readString();
        mvcodice = parcel.readString();
        mvcodart = parcel.readString();
        mvdesart = parcel.readString();
        mvdessup = parcel.readString();
        mvunimis = parcel.readString();
        mvqtamov = parcel.readString();
        mvprezzo = parcel.readString();
        mvtotrig = parcel.readString();
        mvqtaeva = parcel.readString();
        mvflevas = parcel.readString();
        mvscont1 = parcel.readString();
        mvscont2 = parcel.readString();
        mvscont3 = parcel.readString();
        mvscont4 = parcel.readString();
        mvflomag = parcel.readString();
        mvdateva = parcel.readString();
        mveffeva = parcel.readString();
        mvserrif = parcel.readString();
        // These six come last in both parcel methods. To add a field, insert its read here and its
        // write in writeToParcel at the same position; a mismatch shifts every value that follows
        // it.
        edpermar = parcel.readString();
        edperric = parcel.readString();
        edricavo = parcel.readString();
        empermar = parcel.readString();
        emperric = parcel.readString();
        emricavo = parcel.readString();
    }

    /**
     * Returns 0 because only strings are written and no file descriptors are involved.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in declaration order, nulls included, and ignores flags. The private
     * Parcel constructor depends on this exact sequence, so any change here needs the same change
     * there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mvcodese);
        dest.writeString(mvserial);
        dest.writeString(mvtipdoc);
        dest.writeString(mvnumdoc);
        dest.writeString(mvalfdoc);
        dest.writeString(mvdatdoc);
        dest.writeString(andescri);
        dest.writeString(mvflprov);
        dest.writeString(totimpon);
        dest.writeString(totimpos);
        dest.writeString(totfattu);
        dest.writeString(mvcoddes);
        dest.writeString(ddnomdes);
        dest.writeString(mvcodcon);
        dest.writeString(mvtipcon);
        dest.writeString(mvcodval);
        dest.writeString(mvtcolis);
        dest.writeString(mvtcomag);
        dest.writeString(mvtcomat);
        dest.writeString(padescri);
        dest.writeString(agdesage);
        dest.writeString(vadesval);
        dest.writeString(anindiri);
        dest.writeString(anindir2);
        dest.writeString(an___cap);
        dest.writeString(anlocali);
        dest.writeString(anprovin);
        dest.writeString(annazion);
        dest.writeString(ddindiri);
        dest.writeString(dd___cap);
        dest.writeString(ddlocali);
        dest.writeString(ddprovin);
        dest.writeString(ddcodnaz);
        dest.writeString(tddesdoc);
        dest.writeString(ofnumver);
        dest.writeString(ofrifdes);
        dest.writeString(mvscocl1);
        dest.writeString(mvscocl2);
        dest.writeString(totmerce);
        dest.writeString(mvsconti);
        dest.writeString(mvspeinc);
        dest.writeString(mvspeimb);
        dest.writeString(mvspetra);
        dest.writeString(mvspebol);
        dest.writeString(mvimparr);
        dest.writeString(mvimpfin);
        dest.writeString(mvaccont);
        dest.writeString(mvaccpre);
        dest.writeString(cprownum);
        dest.writeString(cproword);
        dest.writeString(mvtiprig);
        dest.writeString(mvcodice);
        dest.writeString(mvcodart);
        dest.writeString(mvdesart);
        dest.writeString(mvdessup);
        dest.writeString(mvunimis);
        dest.writeString(mvqtamov);
        dest.writeString(mvprezzo);
        dest.writeString(mvtotrig);
        dest.writeString(mvqtaeva);
        dest.writeString(mvflevas);
        dest.writeString(mvscont1);
        dest.writeString(mvscont2);
        dest.writeString(mvscont3);
        dest.writeString(mvscont4);
        dest.writeString(mvflomag);
        dest.writeString(mvdateva);
        dest.writeString(mveffeva);
        dest.writeString(mvserrif);
        // Written after mvserrif, mirroring the read order in the Parcel constructor.
        dest.writeString(edpermar);
        dest.writeString(edperric);
        dest.writeString(edricavo);
        dest.writeString(empermar);
        dest.writeString(emperric);
        dest.writeString(emricavo);
    }
}
