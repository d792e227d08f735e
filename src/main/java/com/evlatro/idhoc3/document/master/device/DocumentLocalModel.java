/*
 * A Parcelable data holder for one locally stored document row. It has dozens of string columns,
 * two int digit settings, and optional office, account and signature models. The parcel
 * constructor reads values back in exactly the order writeToParcel writes them, so both must
 * change together. Equality and hashing use only five key columns. Static helpers parse string
 * inputs to compute a row total from price, quantity and five percentage adjustments, normalise a
 * discount into a Result, and derive a package count from the item's units of measure.
 */
package com.evlatro.idhoc3.document.master.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.account.AccountModel;
import com.evlatro.idhoc3.base.Result;
import com.evlatro.idhoc3.interfaces.DocLocaliTable;
import com.evlatro.idhoc3.item.ItemModel;
import com.evlatro.idhoc3.office.OfficeModel;
import com.evlatro.idhoc3.signature.SignatureModel;

import java.util.Objects;

/**
 * Implements Parcelable so a row can travel through Android Bundles and Intents, and
 * DocLocaliTable for the rest of the app. Most columns are plain String getter and setter pairs
 * with no validation or conversion.
 */
public class DocumentLocalModel implements DocLocaliTable, Parcelable {


    /**
     * Android looks up this static CREATOR field by name when unparcelling, so it must stay
     * public, static and named exactly CREATOR.
     */
    public static final Creator<DocumentLocalModel> CREATOR = new Creator<DocumentLocalModel>() {
        // Delegates to the private Parcel constructor, which consumes the values in the order
        // writeToParcel produced them.
        @Override
        public DocumentLocalModel createFromParcel(Parcel in) {
            return new DocumentLocalModel(in);
        }

        // Builds an empty typed array of the requested size. The platform fills it when
        // unparcelling arrays of rows.
        @Override
        public DocumentLocalModel[] newArray(int size) {
            return new DocumentLocalModel[size];
        }
    };

    /**
     * Every column is held as a String, including numeric ones such as quantity, price and
     * discounts. The static helpers below convert them with UtilityClass.fromStringToDouble only
     * when a calculation needs a number.
     */
    private String adcodice;
    private String itprofilo;
    private String adtipcon;
    private String adcodcon;
    private String andescri;
    private String adscocl1;
    private String adscocl2;
    private String adscopag;

    private String adunmis1; //Unità di Misura Articolo Interna
    private String adqtamov; //quantità

    /**
     * The price as text. calcTotalRowValue takes it as its price argument and treats null as zero.
     */
    private String adprezzo; //prezzo
    /**
     * The five discount columns (adscont1 to adscont4 here, adscont5 further down) match the five
     * percentage arguments of calcTotalRowValue. Each one multiplies the price by (1 + value/100),
     * so a reduction must be stored as a negative number.
     */
    private String adscont1; //sconto1
    private String adscont2; //sconto2
    private String adscont3; //sconto3
    private String adscont4; //sconto4
    private String adflomag; //flag omaggio

    private String addocdev;
    private String addatins; //data inserimento riga
    private String mvnumdoc;
    private String addateva; //data Validità da cui è stato letto il prezzo
    private String adflsinc; //Flag sincronizzazione querygest riga -2 x riga creata -1 x riga modificata
    private String adnote_1;//1riga di note
    private String adcodlis;//Codice lista di dove è stato preso il prezzo
    private String adcoddes;//Destinazione Dati
    private String ddnomdes;//Dati Nominativo

    private String addesart;  //descrizione articolo
    private String adnote_2;//2riga di note

    private String totriga;// totale riga
    private String adcodpag;
    private String padescri;
    private String adscolis;
    private String adtcolis;
    private String ad_stato;

    private String mvalfdoc;
    private String mvdatdoc;
    private String adcodese; //Codice esercizio
    private String adcodcau; //Codice Causale

    private String adspetra;
    private String adalitra;
    private String adimpiva;
    private String adcontra;
    private String adcodiva; //codice iva
    private String adperiva; //% iva

    /**
     * Row number. It is one of the five fields that identify a row in equals and hashCode, and
     * equals requires it to be non-null.
     */
    private String cprownum; //numero di riga
    private String adcodart; //codice articolo

    private String adflveac;
    private String adcatdoc;
    private String adserdge;
    private String adrowdge;
    private String netriga;
    private String adcodvar; //Campi Product Configurator

    private String adserial; //seriale del record
    private String adaccont;
    private String adcodlot; //Lotto di default
    private String adnomdev;
    private String adsednom;
    private String adnumcol;
    private String adtnucol;
    private String adscont5;
    private String admodinc;
    private String adivainc;
    private String adaliinc;
    private String adspeinc;
    private String adcodval; //Codice Valuta
    private String adcodute;

    private String adserrid;
    private String adtipint;
    /**
     * This column has a getter and setter, but writeToParcel neither writes nor reads it, so its
     * value is lost when a row crosses a parcel.
     */
    private String impomag;//Percentuale Margné da tabella articoli
    private String adcodban;//Banco dove è stato effettutao loarticolo
    private String addesban;//Descrizione Banco dove è stato effettutao loarticolo
    private String adflgsed;
    private String adpecfat;
    private String adcodest;

    private String adflgevd;
    private String adtcodco;//Codice agente
    private String adtcodat;//Attività
    private String adttipat;
    private String adcodcom;
    private String adcodatt;
    private String adtipatt;
    private String admotint;


    private String adrismot;
    private String adlavese;
    private String adintris;
    private String adintini;
    private String adintfin;
    private String adpauini;
    private String adpaufin;
    private String adtotore;


    private String adnumest;
    private String adalfest;
    private String addatest;
    private String adcodpor; //Codice di trasporto
    private String adivaese;
    private String adperese;
    private String adsernom;

    /**
     * These three strings start out holding their own field names as literal text rather than
     * null. They keep that value until a setter or the parcel constructor replaces it.
     */
    private String noserial = "noserial";
    private String adtipart = "adtipart";
    private String adtipoma = "adtipoma";

    //fields da migliorare

    private int priceDigits = -1; // la non è il massimo utilizzare questi campi DA MIGLIORARE
    private int totalRowDigits = -1; // corrispondo alle colonne TMV3PREZZO TMV3TOTALE

    /**
     * Kept only in memory. The parcel constructor and writeToParcel leave it out, so a row rebuilt
     * from a parcel has a null signature.
     */
    private SignatureModel docSignature;

    /**
     * The office and account models are optional nested Parcelables. They are written last and
     * restored with their own class loaders.
     */
    private OfficeModel officeModel; //Model Ufficio Utilizzatore
    private AccountModel accountModel; //Model conto dettaglio

    /**
     * No-argument constructor for callers that fill the row through setters. Every String column
     * starts null except the three with literal defaults, and both digit fields start at -1.
     */
    public DocumentLocalModel() {

    }

    /**
     * Rebuilds a row from a parcel by reading each value in the same sequence writeToParcel wrote
     * it. Inserting, removing or reordering one read without mirroring writeToParcel shifts every
     * later value into the wrong field.
     */
    private DocumentLocalModel(Parcel in) {
        adcodice = in.readString();
        itprofilo = in.readString();
        adtipcon = in.readString();
        adcodcon = in.readString();
        andescri = in.readString();
        adscocl1 = in.readString();
        adscocl2 = in.readString();
        adscopag = in.readString();
        adunmis1 = in.readString();
        adqtamov = in.readString();
        adprezzo = in.readString();
        adscont1 = in.readString();
        adscont2 = in.readString();
        adscont3 = in.readString();
        adscont4 = in.readString();
        adflomag = in.readString();
        addocdev = in.readString();
        addatins = in.readString();
        mvnumdoc = in.readString();
        addateva = in.readString();
        adflsinc = in.readString();
        adnote_1 = in.readString();
        adcodlis = in.readString();
        adcoddes = in.readString();
        ddnomdes = in.readString();
        addesart = in.readString();
        adnote_2 = in.readString();
        totriga = in.readString();
        adcodpag = in.readString();
        padescri = in.readString();
        adscolis = in.readString();
        adtcolis = in.readString();
        ad_stato = in.readString();
        mvalfdoc = in.readString();
        mvdatdoc = in.readString();
        adcodese = in.readString();
        adcodcau = in.readString();
        adspetra = in.readString();
        adalitra = in.readString();
        adimpiva = in.readString();
        adcontra = in.readString();
        adcodiva = in.readString();
        adperiva = in.readString();
        cprownum = in.readString();
        adcodart = in.readString();
        adflveac = in.readString();
        adcatdoc = in.readString();
        adserdge = in.readString();
        adrowdge = in.readString();
        netriga = in.readString();
        adcodvar = in.readString();
        adserial = in.readString();
        adaccont = in.readString();
        adcodlot = in.readString();
        adnomdev = in.readString();
        adsednom = in.readString();
        adnumcol = in.readString();
        adtnucol = in.readString();
        adscont5 = in.readString();
        admodinc = in.readString();
        adivainc = in.readString();
        adaliinc = in.readString();
        adspeinc = in.readString();
        adcodval = in.readString();
        adcodute = in.readString();
        adserrid = in.readString();
        adtipint = in.readString();
        adcodban = in.readString();
        addesban = in.readString();
        adflgsed = in.readString();
        adpecfat = in.readString();
        adcodest = in.readString();
        adflgevd = in.readString();
        adtcodco = in.readString();
        adtcodat = in.readString();
        adttipat = in.readString();
        adcodcom = in.readString();
        adcodatt = in.readString();
        adtipatt = in.readString();
        admotint = in.readString();
        adrismot = in.readString();
        adlavese = in.readString();
        adintris = in.readString();
        adintini = in.readString();
        adintfin = in.readString();
        adpauini = in.readString();
        adpaufin = in.readString();
        adtotore = in.readString();
        adnumest = in.readString();
        adalfest = in.readString();
        addatest = in.readString();
        adcodpor = in.readString();
        adivaese = in.readString();
        adperese = in.readString();
        // The three defaulted strings are read after the last regular column, mirroring their
        // position in writeToParcel. A null written there comes back as null, not as the literal
        // default.
        adsernom = in.readString();
        noserial = in.readString();
        adtipart = in.readString();
        adtipoma = in.readString();
        // The two ints follow the strings, in the same order writeToParcel used: price digits
        // first, then total row digits.
        priceDigits = in.readInt();
        totalRowDigits = in.readInt();
        // readParcelable needs each nested type's class loader to find its CREATOR. A null written
        // by writeParcelable is read back as null.
        officeModel = in.readParcelable(OfficeModel.class.getClassLoader());
        accountModel = in.readParcelable(AccountModel.class.getClassLoader());
    }

    public String getAdcodice() {
        return adcodice;
    }

    public void setAdcodice(String adcodice) {
        this.adcodice = adcodice;
    }

    public String getItprofilo() {
        return itprofilo;
    }

    public void setItprofilo(String itprofilo) {
        this.itprofilo = itprofilo;
    }

    public String getAdtipcon() {
        return adtipcon;
    }

    public void setAdtipcon(String adtipcon) {
        this.adtipcon = adtipcon;
    }

    public String getAdcodcon() {
        return adcodcon;
    }

    public void setAdcodcon(String adcodcon) {
        this.adcodcon = adcodcon;
    }

    public String getAndescri() {
        return andescri;
    }

    public void setAndescri(String andescri) {
        this.andescri = andescri;
    }

    public String getAdscocl1() {
        return adscocl1;
    }

    public void setAdscocl1(String adscocl1) {
        this.adscocl1 = adscocl1;
    }

    public String getAdscocl2() {
        return adscocl2;
    }

    public void setAdscocl2(String adscocl2) {
        this.adscocl2 = adscocl2;
    }

    public String getAdscopag() {
        return adscopag;
    }

    public void setAdscopag(String adscopag) {
        this.adscopag = adscopag;
    }

    public String getAdunmis1() {
        return adunmis1;
    }

    public void setAdunmis1(String adunmis1) {
        this.adunmis1 = adunmis1;
    }

    public String getAdqtamov() {
        return adqtamov;
    }

    public void setAdqtamov(String adqtamov) {
        this.adqtamov = adqtamov;
    }

    public String getAdprezzo() {
        return adprezzo;
    }

    public void setAdprezzo(String adprezzo) {
        this.adprezzo = adprezzo;
    }

    public String getAdscont1() {
        return adscont1;
    }

    public void setAdscont1(String adscont1) {
        this.adscont1 = adscont1;
    }

    public String getAdscont2() {
        return adscont2;
    }

    public void setAdscont2(String adscont2) {
        this.adscont2 = adscont2;
    }

    public String getAdscont3() {
        return adscont3;
    }

    public void setAdscont3(String adscont3) {
        this.adscont3 = adscont3;
    }

    public String getAdscont4() {
        return adscont4;
    }

    public void setAdscont4(String adscont4) {
        this.adscont4 = adscont4;
    }

    public String getAdflomag() {
        return adflomag;
    }

    public void setAdflomag(String adflomag) {
        this.adflomag = adflomag;
    }

    public String getAddocdev() {
        return addocdev;
    }

    public void setAddocdev(String addocdev) {
        this.addocdev = addocdev;
    }

    public String getAddatins() {
        return addatins;
    }

    public void setAddatins(String addatins) {
        this.addatins = addatins;
    }

    public String getMvnumdoc() {
        return mvnumdoc;
    }

    public void setMvnumdoc(String mvnumdoc) {
        this.mvnumdoc = mvnumdoc;
    }

    public String getAddateva() {
        return addateva;
    }

    public void setAddateva(String addateva) {
        this.addateva = addateva;
    }

    public String getAdflsinc() {
        return adflsinc;
    }

    public void setAdflsinc(String adflsinc) {
        this.adflsinc = adflsinc;
    }

    public String getAdnote_1() {
        return adnote_1;
    }

    public void setAdnote_1(String adnote_1) {
        this.adnote_1 = adnote_1;
    }

    public String getAdcodlis() {
        return adcodlis;
    }

    public void setAdcodlis(String adcodlis) {
        this.adcodlis = adcodlis;
    }

    public String getAdcoddes() {
        return adcoddes;
    }

    public void setAdcoddes(String adcoddes) {
        this.adcoddes = adcoddes;
    }

    public String getDdnomdes() {
        return ddnomdes;
    }

    public void setDdnomdes(String ddnomdes) {
        this.ddnomdes = ddnomdes;
    }

    public String getAddesart() {
        return addesart;
    }

    public void setAddesart(String addesart) {
        this.addesart = addesart;
    }

    public String getAdnote_2() {
        return adnote_2;
    }

    public void setAdnote_2(String adnote_2) {
        this.adnote_2 = adnote_2;
    }

    public String getTotriga() {
        return totriga;
    }

    public void setTotriga(String totriga) {
        this.totriga = totriga;
    }

    public String getAdcodpag() {
        return adcodpag;
    }

    public void setAdcodpag(String adcodpag) {
        this.adcodpag = adcodpag;
    }

    public String getPadescri() {
        return padescri;
    }

    public void setPadescri(String padescri) {
        this.padescri = padescri;
    }

    public String getAdscolis() {
        return adscolis;
    }

    public void setAdscolis(String adscolis) {
        this.adscolis = adscolis;
    }

    public String getAdtcolis() {
        return adtcolis;
    }

    public void setAdtcolis(String adtcolis) {
        this.adtcolis = adtcolis;
    }

    public String getAd_stato() {
        return ad_stato;
    }

    public void setAd_stato(String ad_stato) {
        this.ad_stato = ad_stato;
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

    public String getAdcodese() {
        return adcodese;
    }

    public void setAdcodese(String adcodese) {
        this.adcodese = adcodese;
    }

    public String getAdcodcau() {
        return adcodcau;
    }

    public void setAdcodcau(String adcodcau) {
        this.adcodcau = adcodcau;
    }

    public String getAdspetra() {
        return adspetra;
    }

    public void setAdspetra(String adspetra) {
        this.adspetra = adspetra;
    }

    public String getAdalitra() {
        return adalitra;
    }

    public void setAdalitra(String adalitra) {
        this.adalitra = adalitra;
    }

    public String getAdimpiva() {
        return adimpiva;
    }

    public void setAdimpiva(String adimpiva) {
        this.adimpiva = adimpiva;
    }

    public String getAdcontra() {
        return adcontra;
    }

    public void setAdcontra(String adcontra) {
        this.adcontra = adcontra;
    }

    public String getAdcodiva() {
        return adcodiva;
    }

    public void setAdcodiva(String adcodiva) {
        this.adcodiva = adcodiva;
    }

    public String getAdperiva() {
        return adperiva;
    }

    public void setAdperiva(String adperiva) {
        this.adperiva = adperiva;
    }

    public String getCprownum() {
        return cprownum;
    }

    public void setCprownum(String cprownum) {
        this.cprownum = cprownum;
    }

    public String getAdcodart() {
        return adcodart;
    }

    public void setAdcodart(String adcodart) {
        this.adcodart = adcodart;
    }

    public String getAdflveac() {
        return adflveac;
    }

    public void setAdflveac(String adflveac) {
        this.adflveac = adflveac;
    }

    public String getAdcatdoc() {
        return adcatdoc;
    }

    public void setAdcatdoc(String adcatdoc) {
        this.adcatdoc = adcatdoc;
    }

    public String getAdserdge() {
        return adserdge;
    }

    public void setAdserdge(String adserdge) {
        this.adserdge = adserdge;
    }

    public String getAdrowdge() {
        return adrowdge;
    }

    public void setAdrowdge(String adrowdge) {
        this.adrowdge = adrowdge;
    }

    public String getNetriga() {
        return netriga;
    }

    public void setNetriga(String netriga) {
        this.netriga = netriga;
    }

    public String getAdcodvar() {
        return adcodvar;
    }

    public void setAdcodvar(String adcodvar) {
        this.adcodvar = adcodvar;
    }

    public String getAdserial() {
        return adserial;
    }

    public void setAdserial(String adserial) {
        this.adserial = adserial;
    }

    public String getAdaccont() {
        return adaccont;
    }

    public void setAdaccont(String adaccont) {
        this.adaccont = adaccont;
    }

    public String getAdcodlot() {
        return adcodlot;
    }

    public void setAdcodlot(String adcodlot) {
        this.adcodlot = adcodlot;
    }

    public String getAdnomdev() {
        return adnomdev;
    }

    public void setAdnomdev(String adnomdev) {
        this.adnomdev = adnomdev;
    }

    public String getAdsednom() {
        return adsednom;
    }

    public void setAdsednom(String adsednom) {
        this.adsednom = adsednom;
    }

    public String getAdnumcol() {
        return adnumcol;
    }

    public void setAdnumcol(String adnumcol) {
        this.adnumcol = adnumcol;
    }

    public String getAdtnucol() {
        return adtnucol;
    }

    public void setAdtnucol(String adtnucol) {
        this.adtnucol = adtnucol;
    }

    public String getAdscont5() {
        return adscont5;
    }

    public void setAdscont5(String adscont5) {
        this.adscont5 = adscont5;
    }

    public String getAdmodinc() {
        return admodinc;
    }

    public void setAdmodinc(String admodinc) {
        this.admodinc = admodinc;
    }

    public String getAdivainc() {
        return adivainc;
    }

    public void setAdivainc(String adivainc) {
        this.adivainc = adivainc;
    }

    public String getAdaliinc() {
        return adaliinc;
    }

    public void setAdaliinc(String adaliinc) {
        this.adaliinc = adaliinc;
    }

    public String getAdspeinc() {
        return adspeinc;
    }

    public void setAdspeinc(String adspeinc) {
        this.adspeinc = adspeinc;
    }

    public String getAdcodval() {
        return adcodval;
    }

    public void setAdcodval(String adcodval) {
        this.adcodval = adcodval;
    }

    public String getAdcodute() {
        return adcodute;
    }

    public void setAdcodute(String adcodute) {
        this.adcodute = adcodute;
    }

    public String getAdserrid() {
        return adserrid;
    }

    public void setAdserrid(String adserrid) {
        this.adserrid = adserrid;
    }

    public String getAdtipint() {
        return adtipint;
    }

    public void setAdtipint(String adtipint) {
        this.adtipint = adtipint;
    }

    public String getImpomag() {
        return impomag;
    }

    public void setImpomag(String impomag) {
        this.impomag = impomag;
    }

    public String getAdcodban() {
        return adcodban;
    }

    public void setAdcodban(String adcodban) {
        this.adcodban = adcodban;
    }

    public String getAddesban() {
        return addesban;
    }

    public void setAddesban(String addesban) {
        this.addesban = addesban;
    }

    public String getAdflgsed() {
        return adflgsed;
    }

    public void setAdflgsed(String adflgsed) {
        this.adflgsed = adflgsed;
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

    public String getAdflgevd() {
        return adflgevd;
    }

    public void setAdflgevd(String adflgevd) {
        this.adflgevd = adflgevd;
    }

    public String getAdtcodco() {
        return adtcodco;
    }

    public void setAdtcodco(String adtcodco) {
        this.adtcodco = adtcodco;
    }

    public String getAdtcodat() {
        return adtcodat;
    }

    public void setAdtcodat(String adtcodat) {
        this.adtcodat = adtcodat;
    }

    public String getAdttipat() {
        return adttipat;
    }

    public void setAdttipat(String adttipat) {
        this.adttipat = adttipat;
    }

    public String getAdcodcom() {
        return adcodcom;
    }

    public void setAdcodcom(String adcodcom) {
        this.adcodcom = adcodcom;
    }

    public String getAdcodatt() {
        return adcodatt;
    }

    public void setAdcodatt(String adcodatt) {
        this.adcodatt = adcodatt;
    }

    public String getAdtipatt() {
        return adtipatt;
    }

    public void setAdtipatt(String adtipatt) {
        this.adtipatt = adtipatt;
    }

    public String getAdmotint() {
        return admotint;
    }

    public void setAdmotint(String admotint) {
        this.admotint = admotint;
    }

    public String getAdrismot() {
        return adrismot;
    }

    public void setAdrismot(String adrismot) {
        this.adrismot = adrismot;
    }

    public String getAdlavese() {
        return adlavese;
    }

    public void setAdlavese(String adlavese) {
        this.adlavese = adlavese;
    }

    public String getAdintris() {
        return adintris;
    }

    public void setAdintris(String adintris) {
        this.adintris = adintris;
    }

    public String getAdintini() {
        return adintini;
    }

    public void setAdintini(String adintini) {
        this.adintini = adintini;
    }

    public String getAdintfin() {
        return adintfin;
    }

    public void setAdintfin(String adintfin) {
        this.adintfin = adintfin;
    }

    public String getAdpauini() {
        return adpauini;
    }

    public void setAdpauini(String adpauini) {
        this.adpauini = adpauini;
    }

    public String getAdpaufin() {
        return adpaufin;
    }

    public void setAdpaufin(String adpaufin) {
        this.adpaufin = adpaufin;
    }

    public String getAdtotore() {
        return adtotore;
    }

    public void setAdtotore(String adtotore) {
        this.adtotore = adtotore;
    }

    /**
     * Returns the stored digit count. It stays -1 if no caller has set it, and it survives
     * parcelling.
     */
    public int getPriceDigits() {
        return priceDigits;
    }

    public void setPriceDigits(int priceDigits) {
        this.priceDigits = priceDigits;
    }

    public int getTotalRowDigits() {
        return totalRowDigits;
    }

    public void setTotalRowDigits(int totalRowDigits) {
        this.totalRowDigits = totalRowDigits;
    }

    public String getAdnumest() {
        return adnumest;
    }

    public void setAdnumest(String adnumest) {
        this.adnumest = adnumest;
    }

    public String getAdalfest() {
        return adalfest;
    }

    public void setAdalfest(String adalfest) {
        this.adalfest = adalfest;
    }

    public String getAddatest() {
        return addatest;
    }

    public void setAddatest(String addatest) {
        this.addatest = addatest;
    }

    public String getAdcodpor() {
        return adcodpor;
    }

    public void setAdcodpor(String adcodpor) {
        this.adcodpor = adcodpor;
    }

    public String getAdivaese() {
        return adivaese;
    }

    public void setAdivaese(String adivaese) {
        this.adivaese = adivaese;
    }

    public String getAdperese() {
        return adperese;
    }

    public void setAdperese(String adperese) {
        this.adperese = adperese;
    }

    public String getAdsernom() {
        return adsernom;
    }

    public void setAdsernom(String adsernom) {
        this.adsernom = adsernom;
    }

    /**
     * The signature is set through setAd_firma and read here. It is not parcelled, so it is null
     * after unparcelling.
     */
    public SignatureModel getDocSignature() {
        return docSignature;
    }

    /**
     * Stores the same field that getDocSignature returns, even though the setter name differs from
     * the getter's.
     */
    public void setAd_firma(SignatureModel docSignature) {
        this.docSignature = docSignature;
    }

    /**
     * Returns the nested office model, which may be null. Both a freshly built row and one
     * unparcelled from a null stay null.
     */
    public OfficeModel getOfficeModel() {
        return officeModel;
    }

    public void setOfficeModel(OfficeModel officeModel) {
        this.officeModel = officeModel;
    }

    public AccountModel getAccountModel() {
        return accountModel;
    }

    public void setAccountModel(AccountModel accountModel) {
        this.accountModel = accountModel;
    }

    /**
     * Returns the literal default "noserial" until it is set or replaced by a parcel value.
     */
    public String getNoserial() {
        return noserial;
    }

    public void setNoserial(String noserial) {
        this.noserial = noserial;
    }

    public String getAdtipart() {
        return adtipart;
    }

    public void setAdtipart(String adtipart) {
        this.adtipart = adtipart;
    }

    public String getAdtipoma() {
        return adtipoma;
    }

    public void setAdtipoma(String adtipoma) {
        this.adtipoma = adtipoma;
    }


    /**
     * Two rows are equal when they have the same profile, document, fiscal-year code, causal code
     * and row number. All other columns, including price and quantity, are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DocumentLocalModel that = (DocumentLocalModel) o;
        // itprofilo, addocdev and cprownum are compared by calling equals on this object's values,
        // so they must be non-null here. adcodese and adcodcau go through Objects.equals and may
        // be null on either side.
        return itprofilo.equals(that.itprofilo) && addocdev.equals(that.addocdev) && Objects.equals(adcodese, that.adcodese) && Objects.equals(adcodcau, that.adcodcau) && cprownum.equals(that.cprownum);
    }

    /**
     * Hashes exactly the five fields that equals compares, so equal rows land in the same hash
     * bucket. Objects.hash accepts nulls in any position.
     */
    @Override
    public int hashCode() {
        return Objects.hash(itprofilo, addocdev, adcodese, adcodcau, cprownum);
    }


    /**
     * Returns 0 because the parcel carries no file descriptors, only strings, ints and nested
     * Parcelables.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every parcelled column in a fixed order that the Parcel constructor reads back one
     * for one. The signature and impomag fields are not included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adcodice);
        dest.writeString(itprofilo);
        dest.writeString(adtipcon);
        dest.writeString(adcodcon);
        dest.writeString(andescri);
        dest.writeString(adscocl1);
        dest.writeString(adscocl2);
        dest.writeString(adscopag);
        dest.writeString(adunmis1);
        dest.writeString(adqtamov);
        dest.writeString(adprezzo);
        dest.writeString(adscont1);
        dest.writeString(adscont2);
        dest.writeString(adscont3);
        dest.writeString(adscont4);
        dest.writeString(adflomag);
        dest.writeString(addocdev);
        dest.writeString(addatins);
        dest.writeString(mvnumdoc);
        dest.writeString(addateva);
        dest.writeString(adflsinc);
        dest.writeString(adnote_1);
        dest.writeString(adcodlis);
        dest.writeString(adcoddes);
        dest.writeString(ddnomdes);
        dest.writeString(addesart);
        dest.writeString(adnote_2);
        dest.writeString(totriga);
        dest.writeString(adcodpag);
        dest.writeString(padescri);
        dest.writeString(adscolis);
        dest.writeString(adtcolis);
        dest.writeString(ad_stato);
        dest.writeString(mvalfdoc);
        dest.writeString(mvdatdoc);
        dest.writeString(adcodese);
        dest.writeString(adcodcau);
        dest.writeString(adspetra);
        dest.writeString(adalitra);
        dest.writeString(adimpiva);
        dest.writeString(adcontra);
        dest.writeString(adcodiva);
        dest.writeString(adperiva);
        dest.writeString(cprownum);
        dest.writeString(adcodart);
        dest.writeString(adflveac);
        dest.writeString(adcatdoc);
        dest.writeString(adserdge);
        dest.writeString(adrowdge);
        dest.writeString(netriga);
        dest.writeString(adcodvar);
        dest.writeString(adserial);
        dest.writeString(adaccont);
        dest.writeString(adcodlot);
        dest.writeString(adnomdev);
        dest.writeString(adsednom);
        dest.writeString(adnumcol);
        dest.writeString(adtnucol);
        dest.writeString(adscont5);
        dest.writeString(admodinc);
        dest.writeString(adivainc);
        dest.writeString(adaliinc);
        dest.writeString(adspeinc);
        dest.writeString(adcodval);
        dest.writeString(adcodute);
        dest.writeString(adserrid);
        dest.writeString(adtipint);
        dest.writeString(adcodban);
        dest.writeString(addesban);
        dest.writeString(adflgsed);
        dest.writeString(adpecfat);
        dest.writeString(adcodest);
        dest.writeString(adflgevd);
        dest.writeString(adtcodco);
        dest.writeString(adtcodat);
        dest.writeString(adttipat);
        dest.writeString(adcodcom);
        dest.writeString(adcodatt);
        dest.writeString(adtipatt);
        dest.writeString(admotint);
        dest.writeString(adrismot);
        dest.writeString(adlavese);
        dest.writeString(adintris);
        dest.writeString(adintini);
        dest.writeString(adintfin);
        dest.writeString(adpauini);
        dest.writeString(adpaufin);
        dest.writeString(adtotore);
        dest.writeString(adnumest);
        dest.writeString(adalfest);
        dest.writeString(addatest);
        dest.writeString(adcodpor);
        dest.writeString(adivaese);
        dest.writeString(adperese);
        dest.writeString(adsernom);
        // The three defaulted strings are written after adsernom, at the same position the
        // constructor reads them.
        dest.writeString(noserial);
        dest.writeString(adtipart);
        dest.writeString(adtipoma);
        // Ints come after all strings. Writing them earlier would misalign every read in the
        // constructor.
        dest.writeInt(priceDigits);
        dest.writeInt(totalRowDigits);
        // The same flags are passed on to the nested models. Null models are written as null
        // markers and read back as null.
        dest.writeParcelable(officeModel, flags);
        dest.writeParcelable(accountModel, flags);
    }

    /**
     * Calcola il valore Totale Riga calcolando il totale di riga con percentuale sconto di 1..5
     */
    public static double calcTotalRowValue(String price, String qtaMov, String perscont1, String perscont2, String perscont3, String perscont4, String perscont5) {

        // Builds the row total as price × quantity × (1 + d1/100) × … × (1 + d5/100). Each
        // argument starts at zero and is replaced only when its string is non-null, so a null
        // price or quantity makes the total 0 and a null discount leaves its factor at 1.
        double d_price = 0;
        double d_qtaMov = 0;
        double d_perscont1 = 0;
        double d_perscont2 = 0;
        double d_perscont3 = 0;
        double d_perscont4 = 0;
        double d_perscont5 = 0;

        // Each input is parsed independently. A parse failure in UtilityClass.fromStringToDouble
        // is not caught here and would propagate to the caller.
        if (price != null)
            d_price = UtilityClass.fromStringToDouble(price);

        if (qtaMov != null)
            d_qtaMov = UtilityClass.fromStringToDouble(qtaMov);

        if (perscont1 != null)
            d_perscont1 = UtilityClass.fromStringToDouble(perscont1);

        if (perscont2 != null)
            d_perscont2 = UtilityClass.fromStringToDouble(perscont2);

        if (perscont3 != null)
            d_perscont3 = UtilityClass.fromStringToDouble(perscont3);

        if (perscont4 != null)
            d_perscont4 = UtilityClass.fromStringToDouble(perscont4);

        // The fifth discount is applied like the other four. The order of the factors does not
        // change the product.
        if (perscont5 != null)
            d_perscont5 = UtilityClass.fromStringToDouble(perscont5);


        // PREZZO * (1+(SCONTO1/100))*(1+(SCONTO2/100))*..*(1+(SCONTO5/100))* QTA
        double total = (d_price * (1 + d_perscont1 / 100) * (1 + d_perscont2 / 100) * (1 + d_perscont3 / 100) * (1 + d_perscont4 / 100) * (1 + d_perscont5 / 100)) * d_qtaMov;

        // Worked example: price "10", quantity "3", discounts "-10" and "-5" with the rest null
        // gives 10 × 0.9 × 0.95 × 1 × 1 × 1 × 3 = 25.65. A positive discount value would raise the
        // total instead.
        return total;
    }

    /**
     * Parses a discount string into a Result. When discountException is true, any non-zero value
     * is forced negative so that calcTotalRowValue treats it as a reduction. In the returned
     * Result, NOT_FOUND marks a successful parse and FOUND marks a failure.
     */
    public static Result manageDiscount(String discount, boolean discountException) {

        // The Result is created empty, and its value is set only on the successful parse path.
        Result result = new Result();
        double d_discount = 0;
        // A null discount skips parsing entirely and goes straight to the FOUND error path.
        if (discount != null) {
            try {

                // Example: "12" with discountException true becomes -12; "-12" also becomes -12
                // because the absolute value is negated. "0" stays 0, since the non-zero check
                // skips the sign change.
                d_discount = UtilityClass.fromStringToDouble(discount);

                // forza lo sconto a negativo
                if (d_discount != 0 && discountException)
                    d_discount = -1 * Math.abs(d_discount);
                // The parsed, possibly negated value is stored, and NOT_FOUND is set to signal
                // that no error occurred.
                result.setResult(d_discount);
                result.setError(Result.ErrorResult.NOT_FOUND);
            } catch (Exception e) {
                // Any exception from parsing is printed and reported as FOUND. In that case no
                // result value is set on the Result.
                e.printStackTrace();
                result.setError(Result.ErrorResult.FOUND);
            }

        } else
            result.setError(Result.ErrorResult.FOUND);
        // Callers must check the error field before reading the value, because both failure paths
        // return a Result with no value set.
        return result;
    }

    /**
     * Computes how many packages a quantity fills, choosing pieces-per-package from the item
     * according to which of its unit codes the row's unit string ends with. On a match with a
     * non-zero package size, the Result holds the rounded-up package count as an Integer with
     * error NOT_FOUND. Otherwise the Result is returned untouched.
     */
    public static Result calculatePackages(ItemModel selectedItemModel, String adqtamov, String adunmis1) {

        // If the item or the quantity is null, neither the value nor the error is set, and the
        // fresh Result is returned as-is.
        Result result = new Result();
        if (selectedItemModel != null && adqtamov != null) {
            // All three package sizes and the quantity are parsed up front, even though only one
            // package size is used in the end.
            double quantity = UtilityClass.fromStringToDouble(adqtamov);
            double package1 = UtilityClass.fromStringToDouble(selectedItemModel.getArpezco1());
            double package2 = UtilityClass.fromStringToDouble(selectedItemModel.getArpezco2());
            double package3 = UtilityClass.fromStringToDouble(selectedItemModel.getCapezcon());
            String arunmis1 = selectedItemModel.getArunmis1();
            String arunmis2 = selectedItemModel.getArunmis2();
            String caunimis = selectedItemModel.getCaunimis();
            // A null row unit skips the whole unit-matching step, so the returned Result stays
            // untouched.
            if (adunmis1 != null) {
                // Units are checked in a fixed priority: first unit, then second unit, then the
                // package unit. A match counts only if the unit string ends with that code and the
                // corresponding size is non-zero. When the first unit matches, package1 already
                // holds the right size, so this branch does nothing.
                if (arunmis1 != null && adunmis1.endsWith(arunmis1) && package1 != 0) {
                    // si usa il pezzi per collo della prima unità di misura
                } else {
                    // Matching is by suffix, so a row unit string that merely ends with the second
                    // unit code also qualifies. Its size replaces package1 for the division below.
                    if (arunmis2 != null && adunmis1.endsWith(arunmis2) && package2 != 0) {
                        package1 = package2;
                    } //se trovo la descrizione del sottopacco allora andrò a sfruttare questo per il calcolo del numero di packaggi
                    else if (caunimis != null && adunmis1.endsWith(caunimis) && package3 != 0) {
                        // The last fallback uses the package-unit size. If none of the three
                        // matches with a non-zero size, package1 is forced to 0, which skips the
                        // count below.
                        package1 = package3;
                    } // se trovo la descrizione del pacco pignone allora andrò a sfruttare questo per il calcolo del numero di packaggi
                    else package1 = 0;
                }
                // The non-zero guard prevents division by zero. It also means that no match, or a
                // matching size of zero, leaves the Result without an error code.
                if (package1 != 0) {
                    result.setError(Result.ErrorResult.NOT_FOUND);
                    // Example: quantity "25" with 12 pieces per package gives 25 / 12 ≈ 2.083.
                    // Math.ceil turns that into 3 packages, so a partly filled package counts as a
                    // whole one.
                    double carturi = quantity / package1;
                    result.setResult(Integer.valueOf((int) Math.ceil(carturi)));
                }

            }
        }

        // The same Result object is returned on every path, whether filled or untouched.
        return result;

    }

}//fine classe
