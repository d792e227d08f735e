/*
 * Holds one account record as a flat set of String fields that can be passed between Android
 * components as a Parcelable and duplicated with cloneModel. The private Parcel constructor reads
 * the fields back in the same sequence that writeToParcel writes them, because a Parcel stores the
 * values by position and not by name. getCompleteAddress joins five address fields into one
 * display line, and getGenericLabel supplies a label with a fixed fallback. Nothing here validates
 * or converts values, so any number, date or coordinate a field carries stays as text and may be
 * null.
 */
package com.evlatro.idhoc3.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter;
import com.evlatro.idhoc3.interfaces.CliForTable;

/**
 * Instances are mutable and are shared by reference, so a caller that needs an independent object
 * must use cloneModel or a parcel round trip. Each of those builds a new instance that holds the
 * same String references.
 */
public class AccountModel implements CliForTable, GenericRecyclerAdapter.Genericable, Parcelable {

    /**
     * Every field starts as null under Java defaults. A field added here must also be added in
     * three places: the Parcel constructor, writeToParcel and cloneModel. In the Parcel
     * constructor and writeToParcel it must sit at the same position, or all later values shift.
     */
    private String ancodice,
            antipcon,
            andescri,
            andescr2,
            anindiri,
            anindir2,
            an___cap,
            anlocali,
            anprovin,
            annazion,
            antelefo,
            ancodval,
            antelfax,
            annumcel,
            an_email,
            anindweb,
            anpariva,
            ancodfis,
            itprofilo,
            an1scont,
            an2scont,
            ancodpag,
            ancodzon,
            andeszon,
            ancodag1,
            andesag1,
            ancodag2,
            andesag2,
            pasconto,
            key_list,
            scaduto,
            ascadere,
            ascadere30,
            ascadere60,
            ascadere90,
            ascadere00,
            saldo,
            datsaldo,
            fido,
            padescri, //descrizione pagamento
            ass_list,
            annumlis,
            latitude,
            longitude,
            elabcoord,
            no__note, // Note
            no_stato, //Stato
            notipnom, //Nominativo
            nocodcon, //Codice contatto
            customl0,
            customl1,
            customl2,
            customl3,
            customl4,
            customl5,
            customl6,
            customl7,
            customl8,
            customl9,
            customf0,
            customf1,
            customf2,
            customf3,
            customf4,
            customf5,
            customf6,
            customf7,
            customf8,
            customf9,
            anflblve,
            anchkfid,
            anspeinc,
            anflinca,
            anprebol,
            fidatela,
            anvalfid,
            fiimppap,
            fiimppas,
            fiimpesc,
            fiimpeso,
            fiimpass,
            fiimpdin,
            fiimpord,
            fiimpddt,
            fiimpfat,
            noflgsed, // Sped.Elettr.
            adpecfat, // PEC
            adcodest, //Cod. Distinta
            no__iban,
            totalduedates,
            ancodpec,
            ancodest,
            no___pec,
            nocodest,
            badesban,
            ancodban,
            ctscomax,
            discount_surcharge_category_code,
            discount_surcharge_category_description;

    /**
     * Leaves every field null. cloneModel starts from this constructor, and other code can fill
     * the fields through the setters.
     */
    public AccountModel() {
    }

    /**
     * The reads must follow writeToParcel exactly, one readString per writeString. All fields are
     * Strings, so a misplaced or missing read raises no type error. It silently gives each later
     * field its neighbour's value. For example, swapping the antelefo and ancodval reads would put
     * the second value into antelefo and the first into ancodval. The constructor is private, so
     * CREATOR is the only way in.
     */
    private AccountModel(Parcel in) {
        // This first read matches the first writeString in writeToParcel, and the two sequences
        // run in step from here to the end.
        ancodice = in.readString();
        antipcon = in.readString();
        andescri = in.readString();
        andescr2 = in.readString();
        anindiri = in.readString();
        anindir2 = in.readString();
        an___cap = in.readString();
        anlocali = in.readString();
        anprovin = in.readString();
        annazion = in.readString();
        antelefo = in.readString();
        ancodval = in.readString();
        antelfax = in.readString();
        annumcel = in.readString();
        an_email = in.readString();
        anindweb = in.readString();
        anpariva = in.readString();
        ancodfis = in.readString();
        itprofilo = in.readString();
        an1scont = in.readString();
        an2scont = in.readString();
        ancodpag = in.readString();
        ancodzon = in.readString();
        andeszon = in.readString();
        ancodag1 = in.readString();
        andesag1 = in.readString();
        ancodag2 = in.readString();
        andesag2 = in.readString();
        pasconto = in.readString();
        key_list = in.readString();
        scaduto = in.readString();
        ascadere = in.readString();
        ascadere30 = in.readString();
        ascadere60 = in.readString();
        ascadere90 = in.readString();
        ascadere00 = in.readString();
        saldo = in.readString();
        datsaldo = in.readString();
        fido = in.readString();
        padescri = in.readString();
        ass_list = in.readString();
        annumlis = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        elabcoord = in.readString();
        no__note = in.readString();
        no_stato = in.readString();
        notipnom = in.readString();
        nocodcon = in.readString();
        // The customl block is read in order 0 to 9, followed by the customf block in the same
        // order. writeToParcel uses the identical sequence.
        customl0 = in.readString();
        customl1 = in.readString();
        customl2 = in.readString();
        customl3 = in.readString();
        customl4 = in.readString();
        customl5 = in.readString();
        customl6 = in.readString();
        customl7 = in.readString();
        customl8 = in.readString();
        customl9 = in.readString();
        customf0 = in.readString();
        customf1 = in.readString();
        customf2 = in.readString();
        customf3 = in.readString();
        customf4 = in.readString();
        customf5 = in.readString();
        customf6 = in.readString();
        customf7 = in.readString();
        customf8 = in.readString();
        customf9 = in.readString();
        anflblve = in.readString();
        anchkfid = in.readString();
        anspeinc = in.readString();
        anflinca = in.readString();
        anprebol = in.readString();
        fidatela = in.readString();
        anvalfid = in.readString();
        fiimppap = in.readString();
        fiimppas = in.readString();
        fiimpesc = in.readString();
        fiimpeso = in.readString();
        fiimpass = in.readString();
        fiimpdin = in.readString();
        fiimpord = in.readString();
        fiimpddt = in.readString();
        fiimpfat = in.readString();
        noflgsed = in.readString();
        adpecfat = in.readString();
        adcodest = in.readString();
        no__iban = in.readString();
        totalduedates = in.readString();
        ancodpec = in.readString();
        ancodest = in.readString();
        no___pec = in.readString();
        nocodest = in.readString();
        badesban = in.readString();
        ancodban = in.readString();
        ctscomax = in.readString();
        // These last two reads match the last two writes. A new field appended to the stream must
        // go after them in both methods.
        discount_surcharge_category_code = in.readString();
        discount_surcharge_category_description = in.readString();
    }

    /**
     * Android looks up a public static field named CREATOR when it rebuilds a Parcelable. Renaming
     * this field or making it non-static would stop AccountModel from being read back.
     */
    public static final Creator<AccountModel> CREATOR = new Creator<AccountModel>() {
        @Override
        public AccountModel createFromParcel(Parcel in) {
            // Delegates to the private constructor, which consumes this object's values from the
            // parcel's current read position.
            return new AccountModel(in);
        }

        @Override
        public AccountModel[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null. The framework fills
            // the slots when it unmarshals typed arrays.
            return new AccountModel[size];
        }
    };

    /**
     * The getters and setters below store and return the reference unchanged, with no trimming,
     * defaulting or null check. A getter returns null for any field that was never set or that was
     * parcelled as null.
     */
    public String getAncodice() {
        return ancodice;
    }

    /**
     * Setters accept null and empty strings. getCompleteAddress and getGenericLabel treat both as
     * absent, but they treat a whitespace-only value as present.
     */
    public void setAncodice(String ancodice) {
        this.ancodice = ancodice;
    }

    public String getAntipcon() {
        return antipcon;
    }

    public void setAntipcon(String antipcon) {
        this.antipcon = antipcon;
    }

    /**
     * andescri is the value getGenericLabel returns when it is neither null nor empty.
     */
    public String getAndescri() {
        return andescri;
    }

    public void setAndescri(String andescri) {
        this.andescri = andescri;
    }

    public String getAndescr2() {
        return andescr2;
    }

    public void setAndescr2(String andescr2) {
        this.andescr2 = andescr2;
    }

    /**
     * anindiri is the first segment of getCompleteAddress and is followed by a comma and a space.
     * anindir2, just below, is not used by getCompleteAddress.
     */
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

    /**
     * an___cap is the second segment of getCompleteAddress and, like anindiri, gets a trailing
     * comma and space when present.
     */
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

    /**
     * In getCompleteAddress, anprovin is wrapped in parentheses and followed by a single space,
     * not by a comma.
     */
    public String getAnprovin() {
        return anprovin;
    }

    public void setAnprovin(String anprovin) {
        this.anprovin = anprovin;
    }

    /**
     * annazion is the last segment of getCompleteAddress and is the only one appended without a
     * trailing separator.
     */
    public String getAnnazion() {
        return annazion;
    }

    public void setAnnazion(String annazion) {
        this.annazion = annazion;
    }

    public String getAntelefo() {
        return antelefo;
    }

    public void setAntelefo(String antelefo) {
        this.antelefo = antelefo;
    }

    public String getAncodval() {
        return ancodval;
    }

    public void setAncodval(String ancodval) {
        this.ancodval = ancodval;
    }

    public String getAntelfax() {
        return antelfax;
    }

    public void setAntelfax(String antelfax) {
        this.antelfax = antelfax;
    }

    public String getAnnumcel() {
        return annumcel;
    }

    public void setAnnumcel(String annumcel) {
        this.annumcel = annumcel;
    }

    public String getAn_email() {
        return an_email;
    }

    public void setAn_email(String an_email) {
        this.an_email = an_email;
    }

    public String getAnindweb() {
        return anindweb;
    }

    public void setAnindweb(String anindweb) {
        this.anindweb = anindweb;
    }

    public String getAnpariva() {
        return anpariva;
    }

    public void setAnpariva(String anpariva) {
        this.anpariva = anpariva;
    }

    public String getAncodfis() {
        return ancodfis;
    }

    public void setAncodfis(String ancodfis) {
        this.ancodfis = ancodfis;
    }

    public String getItprofilo() {
        return itprofilo;
    }

    public void setItprofilo(String itprofilo) {
        this.itprofilo = itprofilo;
    }

    public String getAn1scont() {
        return an1scont;
    }

    public void setAn1scont(String an1scont) {
        this.an1scont = an1scont;
    }

    public String getAn2scont() {
        return an2scont;
    }

    public void setAn2scont(String an2scont) {
        this.an2scont = an2scont;
    }

    public String getAncodpag() {
        return ancodpag;
    }

    public void setAncodpag(String ancodpag) {
        this.ancodpag = ancodpag;
    }

    public String getAncodzon() {
        return ancodzon;
    }

    public void setAncodzon(String ancodzon) {
        this.ancodzon = ancodzon;
    }

    public String getAndeszon() {
        return andeszon;
    }

    public void setAndeszon(String andeszon) {
        this.andeszon = andeszon;
    }

    public String getAncodag1() {
        return ancodag1;
    }

    public void setAncodag1(String ancodag1) {
        this.ancodag1 = ancodag1;
    }

    public String getAndesag1() {
        return andesag1;
    }

    public void setAndesag1(String andesag1) {
        this.andesag1 = andesag1;
    }

    public String getAncodag2() {
        return ancodag2;
    }

    public void setAncodag2(String ancodag2) {
        this.ancodag2 = ancodag2;
    }

    public String getAndesag2() {
        return andesag2;
    }

    public void setAndesag2(String andesag2) {
        this.andesag2 = andesag2;
    }

    public String getPasconto() {
        return pasconto;
    }

    public void setPasconto(String pasconto) {
        this.pasconto = pasconto;
    }

    public String getKey_list() {
        return key_list;
    }

    public void setKey_list(String key_list) {
        this.key_list = key_list;
    }

    public String getScaduto() {
        return scaduto;
    }

    public void setScaduto(String scaduto) {
        this.scaduto = scaduto;
    }

    public String getAscadere() {
        return ascadere;
    }

    public void setAscadere(String ascadere) {
        this.ascadere = ascadere;
    }

    public String getAscadere30() {
        return ascadere30;
    }

    public void setAscadere30(String ascadere30) {
        this.ascadere30 = ascadere30;
    }

    public String getAscadere60() {
        return ascadere60;
    }

    public void setAscadere60(String ascadere60) {
        this.ascadere60 = ascadere60;
    }

    public String getAscadere90() {
        return ascadere90;
    }

    public void setAscadere90(String ascadere90) {
        this.ascadere90 = ascadere90;
    }

    public String getAscadere00() {
        return ascadere00;
    }

    public void setAscadere00(String ascadere00) {
        this.ascadere00 = ascadere00;
    }

    public String getSaldo() {
        return saldo;
    }

    public void setSaldo(String saldo) {
        this.saldo = saldo;
    }

    public String getDatsaldo() {
        return datsaldo;
    }

    public void setDatsaldo(String datsaldo) {
        this.datsaldo = datsaldo;
    }

    public String getFido() {
        return fido;
    }

    public void setFido(String fido) {
        this.fido = fido;
    }

    public String getPadescri() {
        return padescri;
    }

    public void setPadescri(String padescri) {
        this.padescri = padescri;
    }

    public String getAss_list() {
        return ass_list;
    }

    public void setAss_list(String ass_list) {
        this.ass_list = ass_list;
    }

    public String getAnnumlis() {
        return annumlis;
    }

    public void setAnnumlis(String annumlis) {
        this.annumlis = annumlis;
    }

    /**
     * Latitude and longitude are kept as text like every other field. Nothing in this class checks
     * that they are numeric, so any parsing and its failures happen wherever the values are read.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getElabcoord() {
        return elabcoord;
    }

    public void setElabcoord(String elabcoord) {
        this.elabcoord = elabcoord;
    }

    public String getNo__note() {
        return no__note;
    }

    public void setNo__note(String no__note) {
        this.no__note = no__note;
    }

    public String getNo_stato() {
        return no_stato;
    }

    public void setNo_stato(String no_stato) {
        this.no_stato = no_stato;
    }

    public String getNotipnom() {
        return notipnom;
    }

    public void setNotipnom(String notipnom) {
        this.notipnom = notipnom;
    }

    public String getNocodcon() {
        return nocodcon;
    }

    public void setNocodcon(String nocodcon) {
        this.nocodcon = nocodcon;
    }

    public String getCustoml0() {
        return customl0;
    }

    public void setCustoml0(String customl0) {
        this.customl0 = customl0;
    }

    public String getCustoml1() {
        return customl1;
    }

    public void setCustoml1(String customl1) {
        this.customl1 = customl1;
    }

    public String getCustoml2() {
        return customl2;
    }

    public void setCustoml2(String customl2) {
        this.customl2 = customl2;
    }

    public String getCustoml3() {
        return customl3;
    }

    public void setCustoml3(String customl3) {
        this.customl3 = customl3;
    }

    public String getCustoml4() {
        return customl4;
    }

    public void setCustoml4(String customl4) {
        this.customl4 = customl4;
    }

    public String getCustoml5() {
        return customl5;
    }

    public void setCustoml5(String customl5) {
        this.customl5 = customl5;
    }

    public String getCustoml6() {
        return customl6;
    }

    public void setCustoml6(String customl6) {
        this.customl6 = customl6;
    }

    public String getCustoml7() {
        return customl7;
    }

    public void setCustoml7(String customl7) {
        this.customl7 = customl7;
    }

    public String getCustoml8() {
        return customl8;
    }

    public void setCustoml8(String customl8) {
        this.customl8 = customl8;
    }

    public String getCustoml9() {
        return customl9;
    }

    public void setCustoml9(String customl9) {
        this.customl9 = customl9;
    }

    public String getCustomf0() {
        return customf0;
    }

    public void setCustomf0(String customf0) {
        this.customf0 = customf0;
    }

    public String getCustomf1() {
        return customf1;
    }

    public void setCustomf1(String customf1) {
        this.customf1 = customf1;
    }

    public String getCustomf2() {
        return customf2;
    }

    public void setCustomf2(String customf2) {
        this.customf2 = customf2;
    }

    public String getCustomf3() {
        return customf3;
    }

    public void setCustomf3(String customf3) {
        this.customf3 = customf3;
    }

    public String getCustomf4() {
        return customf4;
    }

    public void setCustomf4(String customf4) {
        this.customf4 = customf4;
    }

    public String getCustomf5() {
        return customf5;
    }

    public void setCustomf5(String customf5) {
        this.customf5 = customf5;
    }

    public String getCustomf6() {
        return customf6;
    }

    public void setCustomf6(String customf6) {
        this.customf6 = customf6;
    }

    public String getCustomf7() {
        return customf7;
    }

    public void setCustomf7(String customf7) {
        this.customf7 = customf7;
    }

    public String getCustomf8() {
        return customf8;
    }

    public void setCustomf8(String customf8) {
        this.customf8 = customf8;
    }

    public String getCustomf9() {
        return customf9;
    }

    public void setCustomf9(String customf9) {
        this.customf9 = customf9;
    }

    public String getAnflblve() {
        return anflblve;
    }

    public void setAnflblve(String anflblve) {
        this.anflblve = anflblve;
    }

    public String getAnchkfid() {
        return anchkfid;
    }

    public void setAnchkfid(String anchkfid) {
        this.anchkfid = anchkfid;
    }

    public String getAnspeinc() {
        return anspeinc;
    }

    public void setAnspeinc(String anspeinc) {
        this.anspeinc = anspeinc;
    }

    public String getAnflinca() {
        return anflinca;
    }

    public void setAnflinca(String anflinca) {
        this.anflinca = anflinca;
    }

    public String getAnprebol() {
        return anprebol;
    }

    public void setAnprebol(String anprebol) {
        this.anprebol = anprebol;
    }

    public String getFidatela() {
        return fidatela;
    }

    public void setFidatela(String fidatela) {
        this.fidatela = fidatela;
    }

    public String getAnvalfid() {
        return anvalfid;
    }

    public void setAnvalfid(String anvalfid) {
        this.anvalfid = anvalfid;
    }

    public String getFiimppap() {
        return fiimppap;
    }

    public void setFiimppap(String fiimppap) {
        this.fiimppap = fiimppap;
    }

    public String getFiimppas() {
        return fiimppas;
    }

    public void setFiimppas(String fiimppas) {
        this.fiimppas = fiimppas;
    }

    public String getFiimpesc() {
        return fiimpesc;
    }

    public void setFiimpesc(String fiimpesc) {
        this.fiimpesc = fiimpesc;
    }

    public String getFiimpeso() {
        return fiimpeso;
    }

    public void setFiimpeso(String fiimpeso) {
        this.fiimpeso = fiimpeso;
    }

    public String getFiimpass() {
        return fiimpass;
    }

    public void setFiimpass(String fiimpass) {
        this.fiimpass = fiimpass;
    }

    public String getFiimpdin() {
        return fiimpdin;
    }

    public void setFiimpdin(String fiimpdin) {
        this.fiimpdin = fiimpdin;
    }

    public String getFiimpord() {
        return fiimpord;
    }

    public void setFiimpord(String fiimpord) {
        this.fiimpord = fiimpord;
    }

    public String getFiimpddt() {
        return fiimpddt;
    }

    public void setFiimpddt(String fiimpddt) {
        this.fiimpddt = fiimpddt;
    }

    public String getFiimpfat() {
        return fiimpfat;
    }

    public void setFiimpfat(String fiimpfat) {
        this.fiimpfat = fiimpfat;
    }

    public String getNoflgsed() {
        return noflgsed;
    }

    public void setNoflgsed(String noflgsed) {
        this.noflgsed = noflgsed;
    }

    public String getAdpecfat() {
        return adpecfat;
    }

    public void setAdpecfat(String adpecfat) {
        this.adpecfat = adpecfat;
    }

    public String getAdcodest() {
        return adcodest;
    }

    public void setAdcodest(String adcodest) {
        this.adcodest = adcodest;
    }

    /**
     * The accessor order from here on differs from the parcel order. In the stream, no__iban comes
     * just before totalduedates, and ancodpec, ancodest, no___pec and nocodest come before
     * badesban. Use the read and write methods, not these getters, as the reference for field
     * positions.
     */
    public String getTotalduedates() {
        return totalduedates;
    }

    public void setTotalduedates(String totalduedates) {
        this.totalduedates = totalduedates;
    }

    public String getBadesban() {
        return badesban;
    }

    public void setBadesban(String badesban) {
        this.badesban = badesban;
    }

    public String getAncodpec() {
        return ancodpec;
    }

    public void setAncodpec(String ancodpec) {
        this.ancodpec = ancodpec;
    }

    public String getAncodest() {
        return ancodest;
    }

    public void setAncodest(String ancodest) {
        this.ancodest = ancodest;
    }

    public String getNo___pec() {
        return no___pec;
    }

    public void setNo___pec(String no___pec) {
        this.no___pec = no___pec;
    }

    public String getNocodest() {
        return nocodest;
    }

    public void setNocodest(String nocodest) {
        this.nocodest = nocodest;
    }

    public String getNo__iban() {
        return no__iban;
    }

    public void setNo__iban(String no__iban) {
        this.no__iban = no__iban;
    }

    public String getAncodban() {
        return ancodban;
    }

    public void setAncodban(String ancodban) {
        this.ancodban = ancodban;
    }

    public String getCtscomax() {
        return ctscomax;
    }

    public void setCtscomax(String ctscomax) {
        this.ctscomax = ctscomax;
    }

    /**
     * The two discount/surcharge fields are the last values read and written in the parcel stream,
     * and the last ones copied by cloneModel.
     */
    public String getDiscount_surcharge_category_code() {
        return discount_surcharge_category_code;
    }

    public void setDiscount_surcharge_category_code(String discount_surcharge_category_code) {
        this.discount_surcharge_category_code = discount_surcharge_category_code;
    }

    public String getDiscount_surcharge_category_description() {
        return discount_surcharge_category_description;
    }

    public void setDiscount_surcharge_category_description(String discount_surcharge_category_description) {
        this.discount_surcharge_category_description = discount_surcharge_category_description;
    }

    /**
     * Builds a single line from anindiri, an___cap, anlocali, anprovin and annazion, in that
     * order, and skips any field that is null or empty. With all five set, for example "Main St
     * 5", "12345", "Springfield", "XY" and "ZZ", the result is "Main St 5, 12345, Springfield,
     * (XY) ZZ". With only anindiri and anlocali set, the result is "Main St 5, Springfield, ",
     * trailing separator included. With all five missing, the result is the empty string, never
     * null.
     */
    public String getCompleteAddress() {
        // Each part checks null before isEmpty, so a missing field adds nothing and throws no
        // NullPointerException. isEmpty does not trim, so a value of only spaces is still appended
        // with its separator.
        return (anindiri != null && !anindiri.isEmpty() ? (anindiri + ", ") : "")
                + (an___cap != null && !an___cap.isEmpty() ? (an___cap + ", ") : "")
                + (anlocali != null && !anlocali.isEmpty() ? (anlocali + ", ") : "")
                + (anprovin != null && !anprovin.isEmpty() ? ("(" + anprovin + ") ") : "")
                + (annazion != null && !annazion.isEmpty() ? (annazion) : "");
    }

    @Override
    public String getGenericLabel() {
        // Returns andescri when it has at least one character, otherwise the fixed fallback text.
        // A whitespace-only andescri is returned as it is, because only null and the empty string
        // trigger the fallback.
        return andescri != null && !andescri.isEmpty() ? andescri : "Senza agente";
    }


    /**
     * Writes every field as one String, in the order the Parcel constructor reads them back. The
     * flags argument is ignored. writeString accepts null and readString returns it as null, so
     * fields that were never set survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence starts here, and its position-by-position order is the contract with
        // the Parcel constructor above.
        dest.writeString(ancodice);
        dest.writeString(antipcon);
        dest.writeString(andescri);
        dest.writeString(andescr2);
        dest.writeString(anindiri);
        dest.writeString(anindir2);
        dest.writeString(an___cap);
        dest.writeString(anlocali);
        dest.writeString(anprovin);
        dest.writeString(annazion);
        dest.writeString(antelefo);
        dest.writeString(ancodval);
        dest.writeString(antelfax);
        dest.writeString(annumcel);
        dest.writeString(an_email);
        dest.writeString(anindweb);
        dest.writeString(anpariva);
        dest.writeString(ancodfis);
        dest.writeString(itprofilo);
        dest.writeString(an1scont);
        dest.writeString(an2scont);
        dest.writeString(ancodpag);
        dest.writeString(ancodzon);
        dest.writeString(andeszon);
        dest.writeString(ancodag1);
        dest.writeString(andesag1);
        dest.writeString(ancodag2);
        dest.writeString(andesag2);
        dest.writeString(pasconto);
        dest.writeString(key_list);
        dest.writeString(scaduto);
        dest.writeString(ascadere);
        dest.writeString(ascadere30);
        dest.writeString(ascadere60);
        dest.writeString(ascadere90);
        dest.writeString(ascadere00);
        dest.writeString(saldo);
        dest.writeString(datsaldo);
        dest.writeString(fido);
        dest.writeString(padescri);
        dest.writeString(ass_list);
        dest.writeString(annumlis);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(elabcoord);
        // The four note and contact fields are written here, straight after elabcoord and before
        // the custom blocks, matching the read order.
        dest.writeString(no__note);
        dest.writeString(no_stato);
        dest.writeString(notipnom);
        dest.writeString(nocodcon);
        dest.writeString(customl0);
        dest.writeString(customl1);
        dest.writeString(customl2);
        dest.writeString(customl3);
        dest.writeString(customl4);
        dest.writeString(customl5);
        dest.writeString(customl6);
        dest.writeString(customl7);
        dest.writeString(customl8);
        dest.writeString(customl9);
        dest.writeString(customf0);
        dest.writeString(customf1);
        dest.writeString(customf2);
        dest.writeString(customf3);
        dest.writeString(customf4);
        dest.writeString(customf5);
        dest.writeString(customf6);
        dest.writeString(customf7);
        dest.writeString(customf8);
        dest.writeString(customf9);
        dest.writeString(anflblve);
        dest.writeString(anchkfid);
        dest.writeString(anspeinc);
        dest.writeString(anflinca);
        dest.writeString(anprebol);
        dest.writeString(fidatela);
        dest.writeString(anvalfid);
        dest.writeString(fiimppap);
        dest.writeString(fiimppas);
        dest.writeString(fiimpesc);
        dest.writeString(fiimpeso);
        dest.writeString(fiimpass);
        dest.writeString(fiimpdin);
        dest.writeString(fiimpord);
        dest.writeString(fiimpddt);
        dest.writeString(fiimpfat);
        dest.writeString(noflgsed);
        dest.writeString(adpecfat);
        dest.writeString(adcodest);
        // In the stream, no__iban sits after adcodest and before totalduedates. Its getter appears
        // much later, so keep the stream order when editing.
        dest.writeString(no__iban);
        dest.writeString(totalduedates);
        dest.writeString(ancodpec);
        dest.writeString(ancodest);
        dest.writeString(no___pec);
        dest.writeString(nocodest);
        dest.writeString(badesban);
        dest.writeString(ancodban);
        dest.writeString(ctscomax);
        dest.writeString(discount_surcharge_category_code);
        // This is the final write. Anything appended after it must be read after
        // discount_surcharge_category_description in the constructor.
        dest.writeString(discount_surcharge_category_description);
    }

    /**
     * Returning 0 declares that the parcelled contents hold no file descriptors. That is
     * consistent with writeToParcel, which writes only Strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Copies every field into a new instance through the setters. Strings are immutable, so
     * changing a field on either object afterwards does not affect the other. A field left out of
     * this list would come back null in the copy while still travelling through a parcel, so keep
     * this list in step with the field declarations.
     */
    public AccountModel cloneModel() {
        // Starts from the no-arg constructor, so any field not explicitly set below stays null in
        // the copy.
        AccountModel accountModel = new AccountModel();
        accountModel.setAncodice(ancodice);
        accountModel.setAntipcon(antipcon);
        accountModel.setAndescri(andescri);
        accountModel.setAndescr2(andescr2);
        accountModel.setAnindiri(anindiri);
        accountModel.setAnindir2(anindir2);
        accountModel.setAn___cap(an___cap);
        accountModel.setAnlocali(anlocali);
        accountModel.setAnprovin(anprovin);
        accountModel.setAnnazion(annazion);
        accountModel.setAntelefo(antelefo);
        accountModel.setAncodval(ancodval);
        accountModel.setAntelfax(antelfax);
        accountModel.setAnnumcel(annumcel);
        accountModel.setAn_email(an_email);
        accountModel.setAnindweb(anindweb);
        accountModel.setAnpariva(anpariva);
        accountModel.setAncodfis(ancodfis);
        accountModel.setItprofilo(itprofilo);
        accountModel.setAn1scont(an1scont);
        accountModel.setAn2scont(an2scont);
        accountModel.setAncodpag(ancodpag);
        accountModel.setAncodzon(ancodzon);
        accountModel.setAndeszon(andeszon);
        accountModel.setAncodag1(ancodag1);
        accountModel.setAndesag1(andesag1);
        accountModel.setAncodag2(ancodag2);
        accountModel.setAndesag2(andesag2);
        accountModel.setPasconto(pasconto);
        accountModel.setKey_list(key_list);
        accountModel.setScaduto(scaduto);
        accountModel.setAscadere(ascadere);
        accountModel.setAscadere30(ascadere30);
        accountModel.setAscadere60(ascadere60);
        accountModel.setAscadere90(ascadere90);
        accountModel.setAscadere00(ascadere00);
        accountModel.setSaldo(saldo);
        accountModel.setDatsaldo(datsaldo);
        accountModel.setFido(fido);
        accountModel.setPadescri(padescri);
        accountModel.setAss_list(ass_list);
        accountModel.setAnnumlis(annumlis);
        accountModel.setLatitude(latitude);
        accountModel.setLongitude(longitude);
        accountModel.setElabcoord(elabcoord);
        accountModel.setNo__note(no__note);
        accountModel.setNo_stato(no_stato);
        accountModel.setNotipnom(notipnom);
        accountModel.setNocodcon(nocodcon);
        accountModel.setCustoml0(customl0);
        accountModel.setCustoml1(customl1);
        accountModel.setCustoml2(customl2);
        accountModel.setCustoml3(customl3);
        accountModel.setCustoml4(customl4);
        accountModel.setCustoml5(customl5);
        accountModel.setCustoml6(customl6);
        accountModel.setCustoml7(customl7);
        accountModel.setCustoml8(customl8);
        accountModel.setCustoml9(customl9);
        accountModel.setCustomf0(customf0);
        accountModel.setCustomf1(customf1);
        accountModel.setCustomf2(customf2);
        accountModel.setCustomf3(customf3);
        accountModel.setCustomf4(customf4);
        accountModel.setCustomf5(customf5);
        accountModel.setCustomf6(customf6);
        accountModel.setCustomf7(customf7);
        accountModel.setCustomf8(customf8);
        accountModel.setCustomf9(customf9);
        accountModel.setAnflblve(anflblve);
        accountModel.setAnchkfid(anchkfid);
        accountModel.setAnspeinc(anspeinc);
        accountModel.setAnflinca(anflinca);
        accountModel.setAnprebol(anprebol);
        accountModel.setFidatela(fidatela);
        accountModel.setAnvalfid(anvalfid);
        accountModel.setFiimppap(fiimppap);
        accountModel.setFiimppas(fiimppas);
        accountModel.setFiimpesc(fiimpesc);
        accountModel.setFiimpeso(fiimpeso);
        accountModel.setFiimpass(fiimpass);
        accountModel.setFiimpdin(fiimpdin);
        accountModel.setFiimpord(fiimpord);
        accountModel.setFiimpddt(fiimpddt);
        accountModel.setFiimpfat(fiimpfat);
        accountModel.setNoflgsed(noflgsed);
        accountModel.setAdpecfat(adpecfat);
        accountModel.setAdcodest(adcodest);
        accountModel.setNo__iban(no__iban);
        accountModel.setTotalduedates(totalduedates);
        accountModel.setAncodpec(ancodpec);
        accountModel.setAncodest(ancodest);
        accountModel.setNo___pec(no___pec);
        accountModel.setNocodest(nocodest);
        accountModel.setBadesban(badesban);
        accountModel.setAncodban(ancodban);
        accountModel.setCtscomax(ctscomax);
        // The last two setters mirror the last two parcel fields, which keeps the clone and the
        // parcel round trip carrying the same set of values.
        accountModel.setDiscount_surcharge_category_code(discount_surcharge_category_code);
        accountModel.setDiscount_surcharge_category_description(discount_surcharge_category_description);
        // The original object is left unchanged. Only the returned instance is new.
        return accountModel;
    }
}
