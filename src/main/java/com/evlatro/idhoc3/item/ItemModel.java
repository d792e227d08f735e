/*
 * Holds one item, or one document row for an item, as a set of mostly String fields and moves it
 * between three forms: a Record keyed by column names, an Android Parcel, and a spinner label.
 * fromRecordToItem reads a Record into a new instance and toRecord writes one back. Some keys
 * differ from the field names, such as adqtamov for qtamov and adcodlot for rowBatchCode.
 * writeToParcel and the private Parcel constructor must list the same fields in the same order,
 * and CREATOR ties them together for Android. integrateItemInfo merges a second instance into this
 * one, and equals, hashCode and getSpinnerItem all rest on cacodice.
 */
package com.evlatro.idhoc3.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.adapter.MobiSpinnerAdapter;
import com.evlatro.idhoc3.enums.GiftType;
import com.evlatro.idhoc3.interfaces.ArticoliTable;

import java.util.Objects;

/**
 * Identity is the item code alone, so two instances with the same cacodice are equal whatever
 * their quantities, prices or notes, and a Set or a map keyed by ItemModel keeps one entry per
 * code. Quantities, prices, discounts and amounts are stored as text and only become doubles when
 * toRecord hands them to UtilityClass.
 */
public class ItemModel implements ArticoliTable, Parcelable, MobiSpinnerAdapter.MobiSpinnerable {
    /**
     * The item code: the only field that equals, hashCode and getSpinnerItem depend on, and the
     * only one the one-argument constructor sets.
     */
    private String cacodice;
    private String arunmis1;
    private String saldo;
    private String datasaldo;
    private String ahimgart;
    private String ahpdfart;
    private String semaforo;
    private String ardesart;
    /**
     * Moved quantity as text. fromRecordToItem fills it from the adqtamov key, and toRecord runs
     * it through UtilityClass.fromStringToDouble before passing it to createRecordSearch.
     */
    private String qtamov;
    /**
     * Filled from the qta_gifted key, and converted to a double in toRecord like qtamov.
     */
    private String qtagifted;
    private String arcodart;
    private String ardessup;
    private String arperiva;
    /**
     * Kept only through its accessors and the parcel; Record conversion and integrateItemInfo
     * never touch it, and the same holds for custom1, custom2 and the customl and customf values
     * below.
     */
    private String key_list;
    private String arunmis2;
    private String caunimis;
    private String aroperat;
    private String caoperat;
    private String armoltip;
    private String camoltip;
    private String arprezum;
    private String arcodiva;
    private String mvprezzo;
    private String mvscont1;
    private String mvscont2;
    private String mvscont3;
    private String mvscont4;
    private String mvscont5;
    private String adnetrig;
    private String adimpiva;
    private String adcodlis;
    private String adscolis;
    private String adcontra;
    private String addeslis;
    private String adcodiva;
    private String adflomag;
    /**
     * Travels in a Record under the key adfllott, not arfllott, both when read and when written,
     * so a rename has to change both sides.
     */
    private String arfllott;
    private String adnumcol;
    private String adcodart;
    private String custom1;
    private String custom2;
    private String customl0;
    private String customl1;
    private String customl2;
    private String customl3;
    private String customl4;
    private String customl5;
    private String customl6;
    private String customl7;
    private String customl8;
    private String customl9;
    private String customf0;
    private String customf1;
    private String customf2;
    private String customf3;
    private String customf4;
    private String customf5;
    private String customf6;
    private String customf7;
    private String customf8;
    private String customf9;
    /**
     * arcodfam, arcodmar, argrumer and arcatomo round-trip through a Record and are copied by
     * integrateItemInfo, but writeToParcel skips them, so an item rebuilt from a Parcel has them
     * null.
     */
    private String arcodfam;
    private String arcodmar;
    private String argrumer;
    private String arcatomo;
    /**
     * madescri through omdescri are set only through their setters; no conversion or merge in this
     * class fills or keeps them, and a parceled copy loses them.
     */
    private String madescri;
    private String fadescri;
    private String gmdescri;
    private String omdescri;
    /**
     * From artipart through itprofilo, and slqtaper after it, values live only through their
     * accessors; Record conversion, integrateItemInfo and the parcel all ignore them.
     */
    private String artipart;
    private String cacodvar;
    private String cadesvar;
    /**
     * fromRecordToItem puts the Record's cadesart value into ardesart, not into this field, which
     * stays null on that path.
     */
    private String cadesart;
    private String catipcon;
    private String cacodcon;
    private String ardesiva;
    private String ar__note;
    private String arumdime;
    private String caprezum;
    private String arpesnet;
    private String arpeslor;
    private String arpesne2;
    private String arpeslo2;
    private String capesne3;
    private String capeslo3;
    private String capezcon;
    private String arpezco1;
    private String arpezco2;
    private String itprofilo;
    private String slqtaper;
    /**
     * Starts at -1 rather than 0 on every construction path, the Parcel one included, because
     * field initializers run before any constructor body. It is never parceled, converted or
     * merged, so only setOldQtaMov changes it.
     */
    private double oldQtaMov = -1;
    /**
     * Same rules as oldQtaMov: -1 until set, and absent from Record, Parcel and merge.
     */
    private double oldQtaGifted = -1;
    private String ddnomdes;
    /**
     * toRecord passes rowUnMis and rowNotes to createRecordSearch and both are parceled, but
     * fromRecordToItem and integrateItemInfo never set them.
     */
    private String rowUnMis;
    private String rowNotes;
    /**
     * Read from and written to the adcodlot key, and copied by integrateItemInfo.
     */
    private String rowBatchCode;
    /**
     * The job order, task and task type codes use the keys adcodcom, adcodatt and adtipatt in both
     * Record directions.
     */
    private String jobOrderCode;
    private String taskCode;
    private String taskTypeCode;
    private String arunmism;
    private String armoltim;
    private String arflgmul;
    private String arminven;
    private String artipope;
    private String arcatope;
    /**
     * Leaves the object only as its code under adtipoma in toRecord; it is not parceled, not read
     * from a Record and not merged.
     */
    private GiftType giftType;
    private String ardtinva;
    private String ardtobso;
    private String argrupro;
    private String gpdescri;
    private String slqtoper;

    //Extra info
    private boolean itemWithBatch;
    /**
     * The one extra-info flag that reaches a Record, under both acflulpr and least_price. All four
     * flags travel in the parcel, as single bytes.
     */
    private boolean leastPriceApplied;
    /**
     * Like itemWithBatch and customLeastPriceSet, survives only in the parcel and through its
     * setter; Record conversion and integrateItemInfo leave it alone.
     */
    private boolean customPriceOrDiscounts;
    private boolean customLeastPriceSet;
    /**
     * priceListID and discountsListID use the keys ad_price_list_id and ad_discounts_list_id, are
     * copied by integrateItemInfo and are the last two values in the parcel.
     */
    private String priceListID;
    private String discountsListID;

    /**
     * Leaves all Strings and giftType null, the flags false and both old quantities at -1;
     * fromRecordToItem starts from this state.
     */
    public ItemModel() {
    }

    /**
     * Sets only the code, which is all equals and hashCode look at, so an instance built this way
     * compares equal to any full item with the same code.
     */
    public ItemModel(String cacodice) {
        this.cacodice = cacodice;
    }

    public String getArunmis1() {
        return arunmis1;
    }

    public void setArunmis1(String arunmis1) {
        this.arunmis1 = arunmis1;
    }

    public String getCacodice() {
        return cacodice;
    }

    public void setCacodice(String cacodice) {
        this.cacodice = cacodice;
    }

    public String getSaldo() {
        return saldo;
    }

    public void setSaldo(String saldo) {
        this.saldo = saldo;
    }

    public String getDatasaldo() {
        return datasaldo;
    }

    public void setDatasaldo(String datasaldo) {
        this.datasaldo = datasaldo;
    }

    public String getAhimgart() {
        return ahimgart;
    }

    public void setAhimgart(String ahimgart) {
        this.ahimgart = ahimgart;
    }

    public String getAhpdfart() {
        return ahpdfart;
    }

    public void setAhpdfart(String ahpdfart) {
        this.ahpdfart = ahpdfart;
    }

    public String getSemaforo() {
        return semaforo;
    }

    public void setSemaforo(String semaforo) {
        this.semaforo = semaforo;
    }

    public String getArdesart() {
        return ardesart;
    }

    public void setArdesart(String ardesart) {
        this.ardesart = ardesart;
    }

    public String getQtamov() {
        return qtamov;
    }

    public void setQtamov(String qtamov) {
        this.qtamov = qtamov;
    }

    public String getArcodart() {
        return arcodart;
    }

    public void setArcodart(String arcodart) {
        this.arcodart = arcodart;
    }

    public String getArdessup() {
        return ardessup;
    }

    public void setArdessup(String ardessup) {
        this.ardessup = ardessup;
    }

    public String getArperiva() {
        return arperiva;
    }

    public void setArperiva(String arperiva) {
        this.arperiva = arperiva;
    }

    public String getKey_list() {
        return key_list;
    }

    public void setKey_list(String key_list) {
        this.key_list = key_list;
    }

    public String getArunmis2() {
        return arunmis2;
    }

    public void setArunmis2(String arunmis2) {
        this.arunmis2 = arunmis2;
    }

    public String getCaunimis() {
        return caunimis;
    }

    public void setCaunimis(String caunimis) {
        this.caunimis = caunimis;
    }

    public String getAroperat() {
        return aroperat;
    }

    public void setAroperat(String aroperat) {
        this.aroperat = aroperat;
    }

    public String getCaoperat() {
        return caoperat;
    }

    public void setCaoperat(String caoperat) {
        this.caoperat = caoperat;
    }

    public String getArmoltip() {
        return armoltip;
    }

    public void setArmoltip(String armoltip) {
        this.armoltip = armoltip;
    }

    public String getCamoltip() {
        return camoltip;
    }

    public void setCamoltip(String camoltip) {
        this.camoltip = camoltip;
    }

    public String getArprezum() {
        return arprezum;
    }

    public void setArprezum(String arprezum) {
        this.arprezum = arprezum;
    }

    public String getArcodiva() {
        return arcodiva;
    }

    public void setArcodiva(String arcodiva) {
        this.arcodiva = arcodiva;
    }

    public String getMvprezzo() {
        return mvprezzo;
    }

    public void setMvprezzo(String mvprezzo) {
        this.mvprezzo = mvprezzo;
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

    public String getMvscont5() {
        return mvscont5;
    }

    public void setMvscont5(String mvscont5) {
        this.mvscont5 = mvscont5;
    }

    public String getAdnetrig() {
        return adnetrig;
    }

    public void setAdnetrig(String adnetrig) {
        this.adnetrig = adnetrig;
    }

    public String getAdimpiva() {
        return adimpiva;
    }

    public void setAdimpiva(String adimpiva) {
        this.adimpiva = adimpiva;
    }

    public String getAdcodlis() {
        return adcodlis;
    }

    public void setAdcodlis(String adcodlis) {
        this.adcodlis = adcodlis;
    }

    public String getAdscolis() {
        return adscolis;
    }

    public void setAdscolis(String adscolis) {
        this.adscolis = adscolis;
    }

    public String getAdcontra() {
        return adcontra;
    }

    public void setAdcontra(String adcontra) {
        this.adcontra = adcontra;
    }

    public String getAddeslis() {
        return addeslis;
    }

    public void setAddeslis(String addeslis) {
        this.addeslis = addeslis;
    }

    public String getAdcodiva() {
        return adcodiva;
    }

    public void setAdcodiva(String adcodiva) {
        this.adcodiva = adcodiva;
    }

    public String getAdflomag() {
        return adflomag;
    }

    public void setAdflomag(String adflomag) {
        this.adflomag = adflomag;
    }

    public String getArfllott() {
        return arfllott;
    }

    public void setArfllott(String arfllott) {
        this.arfllott = arfllott;
    }

    public String getAdnumcol() {
        return adnumcol;
    }

    public void setAdnumcol(String adnumcol) {
        this.adnumcol = adnumcol;
    }

    public String getAdcodart() {
        return adcodart;
    }

    public void setAdcodart(String adcodart) {
        this.adcodart = adcodart;
    }

    public String getCustom1() {
        return custom1;
    }

    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    public String getCustom2() {
        return custom2;
    }

    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }

    public String getQtagifted() {
        return qtagifted;
    }

    public void setQtagifted(String qtagifted) {
        this.qtagifted = qtagifted;
    }

    public String getArcodfam() {
        return arcodfam;
    }

    public String getArgrumer() {
        return argrumer;
    }

    public void setArgrumer(String argrumer) {
        this.argrumer = argrumer;
    }

    public String getArcatomo() {
        return arcatomo;
    }

    public void setArcatomo(String arcatomo) {
        this.arcatomo = arcatomo;
    }

    public String getArtipart() {
        return artipart;
    }

    public void setArtipart(String artipart) {
        this.artipart = artipart;
    }

    public String getSlqtaper() {
        return slqtaper;
    }

    public void setSlqtaper(String slqtaper) {
        this.slqtaper = slqtaper;
    }

    public String getDdnomdes() {
        return ddnomdes;
    }

    public void setDdnomdes(String ddnomdes) {
        this.ddnomdes = ddnomdes;
    }

    public String getRowUnMis() {
        return rowUnMis;
    }

    public void setRowUnMis(String rowUnMis) {
        this.rowUnMis = rowUnMis;
    }

    public String getRowNotes() {
        return rowNotes;
    }

    public void setRowNotes(String rowNotes) {
        this.rowNotes = rowNotes;
    }

    public String getRowBatchCode() {
        return rowBatchCode;
    }

    public void setRowBatchCode(String rowBatchCode) {
        this.rowBatchCode = rowBatchCode;
    }

    public boolean isItemWithBatch() {
        return itemWithBatch;
    }

    public void setItemWithBatch(boolean itemWithBatch) {
        this.itemWithBatch = itemWithBatch;
    }

    public boolean isLeastPriceApplied() {
        return leastPriceApplied;
    }

    public void setLeastPriceApplied(boolean leastPriceApplied) {
        this.leastPriceApplied = leastPriceApplied;
    }

    public boolean isCustomPriceOrDiscounts() {
        return customPriceOrDiscounts;
    }

    public void setCustomPriceOrDiscounts(boolean customPriceOrDiscounts) {
        this.customPriceOrDiscounts = customPriceOrDiscounts;
    }

    public boolean isCustomLeastPriceSet() {
        return customLeastPriceSet;
    }

    public void setCustomLeastPriceSet(boolean customLeastPriceSet) {
        this.customLeastPriceSet = customLeastPriceSet;
    }

    public String getJobOrderCode() {
        return jobOrderCode;
    }

    public void setJobOrderCode(String jobOrderCode) {
        this.jobOrderCode = jobOrderCode;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskTypeCode() {
        return taskTypeCode;
    }

    public void setTaskTypeCode(String taskTypeCode) {
        this.taskTypeCode = taskTypeCode;
    }

    public String getArunmism() {
        return arunmism;
    }

    public void setArunmism(String arunmism) {
        this.arunmism = arunmism;
    }

    public String getArmoltim() {
        return armoltim;
    }

    public void setArmoltim(String armoltim) {
        this.armoltim = armoltim;
    }

    public String getArflgmul() {
        return arflgmul;
    }

    public void setArflgmul(String arflgmul) {
        this.arflgmul = arflgmul;
    }

    public String getArminven() {
        return arminven;
    }

    public void setArminven(String arminven) {
        this.arminven = arminven;
    }

    public String getArtipope() {
        return artipope;
    }

    public void setArtipope(String artipope) {
        this.artipope = artipope;
    }

    public String getArcatope() {
        return arcatope;
    }

    public void setArcatope(String arcatope) {
        this.arcatope = arcatope;
    }

    public GiftType getGiftType() {
        return giftType;
    }

    public void setGiftType(GiftType giftType) {
        this.giftType = giftType;
    }

    public String getArdtinva() {
        return ardtinva;
    }

    public void setArdtinva(String ardtinva) {
        this.ardtinva = ardtinva;
    }

    public String getArdtobso() {
        return ardtobso;
    }

    public void setArdtobso(String ardtobso) {
        this.ardtobso = ardtobso;
    }

    public String getArgrupro() {
        return argrupro;
    }

    public void setArgrupro(String argrupro) {
        this.argrupro = argrupro;
    }

    public String getGpdescri() {
        return gpdescri;
    }

    public void setGpdescri(String gpdescri) {
        this.gpdescri = gpdescri;
    }

    public String getSlqtoper() {
        return slqtoper;
    }

    public void setSlqtoper(String slqtoper) {
        this.slqtoper = slqtoper;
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

    public void setArcodfam(String arcodfam) {
        this.arcodfam = arcodfam;
    }

    public String getArcodmar() {
        return arcodmar;
    }

    public void setArcodmar(String arcodmar) {
        this.arcodmar = arcodmar;
    }

    public String getCacodvar() {
        return cacodvar;
    }

    public void setCacodvar(String cacodvar) {
        this.cacodvar = cacodvar;
    }

    public String getCadesvar() {
        return cadesvar;
    }

    public void setCadesvar(String cadesvar) {
        this.cadesvar = cadesvar;
    }

    public String getCadesart() {
        return cadesart;
    }

    public void setCadesart(String cadesart) {
        this.cadesart = cadesart;
    }

    public String getCatipcon() {
        return catipcon;
    }

    public void setCatipcon(String catipcon) {
        this.catipcon = catipcon;
    }

    public String getCacodcon() {
        return cacodcon;
    }

    public void setCacodcon(String cacodcon) {
        this.cacodcon = cacodcon;
    }

    public String getArdesiva() {
        return ardesiva;
    }

    public void setArdesiva(String ardesiva) {
        this.ardesiva = ardesiva;
    }

    public String getAr__note() {
        return ar__note;
    }

    public void setAr__note(String ar__note) {
        this.ar__note = ar__note;
    }

    public String getArumdime() {
        return arumdime;
    }

    public void setArumdime(String arumdime) {
        this.arumdime = arumdime;
    }

    public String getCaprezum() {
        return caprezum;
    }

    public void setCaprezum(String caprezum) {
        this.caprezum = caprezum;
    }

    public String getArpesnet() {
        return arpesnet;
    }

    public void setArpesnet(String arpesnet) {
        this.arpesnet = arpesnet;
    }

    public String getArpeslor() {
        return arpeslor;
    }

    public void setArpeslor(String arpeslor) {
        this.arpeslor = arpeslor;
    }

    public String getArpesne2() {
        return arpesne2;
    }

    public void setArpesne2(String arpesne2) {
        this.arpesne2 = arpesne2;
    }

    public String getArpeslo2() {
        return arpeslo2;
    }

    public void setArpeslo2(String arpeslo2) {
        this.arpeslo2 = arpeslo2;
    }

    public String getCapesne3() {
        return capesne3;
    }

    public void setCapesne3(String capesne3) {
        this.capesne3 = capesne3;
    }

    public String getCapeslo3() {
        return capeslo3;
    }

    public void setCapeslo3(String capeslo3) {
        this.capeslo3 = capeslo3;
    }

    public String getCapezcon() {
        return capezcon;
    }

    public void setCapezcon(String capezcon) {
        this.capezcon = capezcon;
    }

    public String getArpezco1() {
        return arpezco1;
    }

    public void setArpezco1(String arpezco1) {
        this.arpezco1 = arpezco1;
    }

    public String getArpezco2() {
        return arpezco2;
    }

    public void setArpezco2(String arpezco2) {
        this.arpezco2 = arpezco2;
    }

    public String getFadescri() {
        return fadescri;
    }

    public void setFadescri(String fadescri) {
        this.fadescri = fadescri;
    }

    public String getGmdescri() {
        return gmdescri;
    }

    public void setGmdescri(String gmdescri) {
        this.gmdescri = gmdescri;
    }

    public String getOmdescri() {
        return omdescri;
    }

    public void setOmdescri(String omdescri) {
        this.omdescri = omdescri;
    }

    public String getMadescri() {
        return madescri;
    }

    public void setMadescri(String madescri) {
        this.madescri = madescri;
    }

    public String getItprofilo() {
        return itprofilo;
    }

    public void setItprofilo(String itprofilo) {
        this.itprofilo = itprofilo;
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

    /**
     * Returns -1 until setOldQtaMov has been called with another value.
     */
    public double getOldQtaMov() {
        return oldQtaMov;
    }

    public void setOldQtaMov(double oldQtaMov) {
        this.oldQtaMov = oldQtaMov;
    }

    public double getOldQtaGifted() {
        return oldQtaGifted;
    }

    public void setOldQtaGifted(double oldQtaGifted) {
        this.oldQtaGifted = oldQtaGifted;
    }

    /**
     * Builds a fresh array on each call, so a caller may reorder or overwrite entries without
     * affecting other callers. The eight strings match field names of this class, and the last
     * four name fields that are filled only through setters.
     */
    public static String[] getAllFilterFields() {
        return new String[]{
                "arcodmar",
                "arcodfam",
                "argrumer",
                "arcatomo",
                "madescri",
                "fadescri",
                "gmdescri",
                "omdescri"
        };
    }

    /**
     * Overwrites this item's fields with itemTemp's values even when those values are null, so a
     * sparse itemTemp blanks fields here. Fields not listed, such as adimpiva, adcodiva, rowUnMis,
     * rowNotes, giftType, key_list, the custom values, the old quantities and the extra-info
     * flags, keep their current values. A null itemTemp leaves the object unchanged.
     */
    public void integrateItemInfo(ItemModel itemTemp) {
        if (itemTemp != null) {
            // Copying the code can change equals and hashCode, so an item should not be merged
            // while it sits in a HashSet or serves as a HashMap key.
            cacodice = itemTemp.getCacodice();
            ardesart = itemTemp.getArdesart();
            // The unit is the one field filled only when missing: with "U1" here and "U2" in
            // itemTemp the value stays "U1", while an empty string or null here becomes "U2".
            if (arunmis1 == null || arunmis1.isEmpty())
                arunmis1 = itemTemp.getArunmis1();
            ardessup = itemTemp.getArdessup();
            arcodiva = itemTemp.getArcodiva();
            qtamov = itemTemp.getQtamov();
            qtagifted = itemTemp.getQtagifted();
            mvprezzo = itemTemp.getMvprezzo();
            mvscont1 = itemTemp.getMvscont1();
            mvscont2 = itemTemp.getMvscont2();
            mvscont3 = itemTemp.getMvscont3();
            mvscont4 = itemTemp.getMvscont4();
            adnumcol = itemTemp.getAdnumcol();
            adnetrig = itemTemp.getAdnetrig();
            adcodlis = itemTemp.getAdcodlis();
            adscolis = itemTemp.getAdscolis();
            adcontra = itemTemp.getAdcontra();
            addeslis = itemTemp.getAddeslis();
            adflomag = itemTemp.getAdflomag();
            ahimgart = itemTemp.getAhimgart();
            ahpdfart = itemTemp.getAhpdfart();
            saldo = itemTemp.getSaldo();
            datasaldo = itemTemp.getDatasaldo();
            arfllott = itemTemp.getArfllott();
            rowBatchCode = itemTemp.getRowBatchCode();
            arperiva = itemTemp.getArperiva();
            arcodart = itemTemp.getArcodart();
            mvscont5 = itemTemp.getMvscont5();
            argrumer = itemTemp.getArgrumer();
            arcodmar = itemTemp.getArcodmar();
            arcodfam = itemTemp.getArcodfam();
            arcatomo = itemTemp.getArcatomo();
            semaforo = itemTemp.getSemaforo();
            jobOrderCode = itemTemp.getJobOrderCode();
            taskCode = itemTemp.getTaskCode();
            taskTypeCode = itemTemp.getTaskTypeCode();
            arunmism = itemTemp.getArunmism();
            armoltim = itemTemp.getArmoltim();
            arflgmul = itemTemp.getArflgmul();
            arminven = itemTemp.getArminven();
            artipope = itemTemp.getArtipope();
            arcatope = itemTemp.getArcatope();
            ardtinva = itemTemp.getArdtinva();
            ardtobso = itemTemp.getArdtobso();
            argrupro = itemTemp.getArgrupro();
            gpdescri = itemTemp.getGpdescri();
            slqtoper = itemTemp.getSlqtoper();
            priceListID = itemTemp.getPriceListID();
            discountsListID = itemTemp.getDiscountsListID();

        }
    }

    /**
     * Returns null for a null or empty Record rather than an empty item, so callers must check the
     * result. Most keys match the field names, but ardesart reads cadesart, qtamov reads adqtamov,
     * qtagifted reads qta_gifted, arfllott reads adfllott, rowBatchCode reads adcodlot, and the
     * job, task and task type codes read adcodcom, adcodatt and adtipatt. Values are stored as the
     * Record returns them, with no conversion.
     */
    public static ItemModel fromRecordToItem(Record record) {
        ItemModel itemModel = null;
        if (record != null && !record.isEmpty()) {
            itemModel = new ItemModel();
            itemModel.cacodice = record.get("cacodice");
            itemModel.ardesart = record.get("cadesart");
            itemModel.arunmis1 = record.get("arunmis1");
            itemModel.ardessup = record.get("ardessup");
            itemModel.arcodiva = record.get("arcodiva");
            itemModel.qtamov = record.get("adqtamov");
            itemModel.qtagifted = record.get("qta_gifted");
            itemModel.mvprezzo = record.get("mvprezzo");
            itemModel.mvscont1 = record.get("mvscont1");
            itemModel.mvscont2 = record.get("mvscont2");
            itemModel.mvscont3 = record.get("mvscont3");
            itemModel.mvscont4 = record.get("mvscont4");
            itemModel.adnumcol = record.get("adnumcol");
            itemModel.adnetrig = record.get("adnetrig");
            itemModel.adcodlis = record.get("adcodlis");
            itemModel.adscolis = record.get("adscolis");
            itemModel.adcontra = record.get("adcontra");
            itemModel.addeslis = record.get("addeslis");
            itemModel.adflomag = record.get("adflomag");
            itemModel.ahimgart = record.get("ahimgart");
            itemModel.ahpdfart = record.get("ahpdfart");
            itemModel.saldo = record.get("saldo");
            itemModel.datasaldo = record.get("datasaldo");
            itemModel.arfllott = record.get("adfllott");
            itemModel.rowBatchCode = record.get("adcodlot");
            itemModel.arperiva = record.get("arperiva");
            itemModel.arcodart = record.get("arcodart");
            itemModel.mvscont5 = record.get("mvscont5");
            itemModel.argrumer = record.get("argrumer");
            itemModel.arcodmar = record.get("arcodmar");
            itemModel.arcodfam = record.get("arcodfam");
            itemModel.arcatomo = record.get("arcatomo");
            itemModel.semaforo = record.get("semaforo");
            itemModel.jobOrderCode = record.get("adcodcom");
            itemModel.taskCode = record.get("adcodatt");
            itemModel.taskTypeCode = record.get("adtipatt");
            // The flag is true for "Y" or "y" and false for any other string such as "N" or "S";
            // toRecord writes it back as "Y" or "N" under the same key, so the value survives a
            // round trip.
            itemModel.leastPriceApplied = record.get("acflulpr").equalsIgnoreCase("Y");
            itemModel.arunmism = record.get("arunmism");
            itemModel.armoltim = record.get("armoltim");
            itemModel.arflgmul = record.get("arflgmul");
            itemModel.arminven = record.get("arminven");
            itemModel.artipope = record.get("artipope");
            itemModel.arcatope = record.get("arcatope");
            itemModel.ardtinva = record.get("ardtinva");
            itemModel.ardtobso = record.get("ardtobso");
            itemModel.argrupro = record.get("argrupro");
            itemModel.gpdescri = record.get("gpdescri");
            itemModel.slqtoper = record.get("slqtoper");
            // These underscore keys are the same ones toRecord writes, so both list IDs
            // round-trip.
            itemModel.priceListID = record.get("ad_price_list_id");
            itemModel.discountsListID =  record.get("ad_discounts_list_id");
        }
        return itemModel;
    }

    /**
     * Builds the core Record with UtilityClass.createRecordSearch, converting prices, discounts,
     * quantities, amounts and the VAT rate from text to double with
     * UtilityClass.fromStringToDouble, then adds the remaining fields by key. Among the flags only
     * leastPriceApplied reaches the Record; the custom values, key_list and the old quantities do
     * not.
     */
    public Record toRecord() {
        Record record = UtilityClass.createRecordSearch(UtilityClass.fromStringToDouble(mvprezzo),
                UtilityClass.fromStringToDouble(mvscont1),
                UtilityClass.fromStringToDouble(mvscont2),
                UtilityClass.fromStringToDouble(mvscont3),
                UtilityClass.fromStringToDouble(mvscont4),
                UtilityClass.fromStringToDouble(qtamov),
                UtilityClass.fromStringToDouble(adnetrig),
                UtilityClass.fromStringToDouble(adimpiva),
                UtilityClass.fromStringToDouble(arperiva),
                cacodice, ardesart, rowUnMis, adcodlis, adcontra,
                adscolis, addeslis, rowNotes, adflomag,
                saldo, datasaldo, adcodiva, arcodart,
                UtilityClass.fromStringToDouble(mvscont5),
                UtilityClass.fromStringToDouble(adnumcol),
                "",
                UtilityClass.fromStringToDouble(qtagifted),
                ahimgart, null, null);
        // adnumcol was already passed to the helper as a double; here its original text is put
        // under the adnumcol key.
        record.put("adnumcol", adnumcol);
        record.put("ahpdfart", ahpdfart);
        // The key is adfllott while the field is arfllott; fromRecordToItem reads this same key,
        // so the two must change together.
        record.put("adfllott", arfllott);
        record.put("argrumer", argrumer);
        record.put("arcodmar", arcodmar);
        record.put("arcodfam", arcodfam);
        record.put("arcatomo", arcatomo);
        record.put("semaforo", semaforo);
        record.put("adcodcom", jobOrderCode);
        record.put("adcodatt", taskCode);
        record.put("adtipatt", taskTypeCode);
        // Both keys come from the same flag in different spellings, S/N for least_price and Y/N
        // for acflulpr; only acflulpr is read back by fromRecordToItem.
        record.put("least_price", isLeastPriceApplied() ? "S" : "N");
        record.put("acflulpr", isLeastPriceApplied() ? "Y" : "N");
        record.put("arunmism", arunmism);
        record.put("armoltim", armoltim);
        record.put("arflgmul", arflgmul);
        record.put("arminven", arminven);
        // A missing giftType, or one whose code is null, becomes an empty string rather than null
        // under adtipoma.
        String giftTypeCode = giftType != null ? giftType.getCode() : null;
        record.put("adtipoma", giftTypeCode != null ? giftTypeCode : "");
        record.put("ardtinva", ardtinva);
        record.put("ardtobso", ardtobso);
        record.put("adcodlot", rowBatchCode);
        record.put("argrupro", argrupro);
        record.put("gpdescri", gpdescri);
        record.put("slqtoper", slqtoper);
        record.put("ad_price_list_id", priceListID);
        record.put("ad_discounts_list_id", discountsListID);
        return record;
    }

    /**
     * Zero tells the Parcel framework that the written data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the private Parcel constructor reads back one for one.
     * Parcel stores no names, so adding, removing or reordering a write without the matching read
     * shifts every later value into the wrong field. Fields outside this list, such as giftType,
     * the old quantities and the filter codes, are not carried and come back with their defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cacodice);
        dest.writeString(this.arunmis1);
        dest.writeString(this.saldo);
        dest.writeString(this.datasaldo);
        dest.writeString(this.ahimgart);
        dest.writeString(this.ahpdfart);
        dest.writeString(this.semaforo);
        dest.writeString(this.ardesart);
        dest.writeString(this.qtamov);
        dest.writeString(this.arcodart);
        dest.writeString(this.ardessup);
        dest.writeString(this.arperiva);
        dest.writeString(this.key_list);
        dest.writeString(this.arunmis2);
        dest.writeString(this.caunimis);
        dest.writeString(this.aroperat);
        dest.writeString(this.caoperat);
        dest.writeString(this.armoltip);
        dest.writeString(this.camoltip);
        dest.writeString(this.arprezum);
        // arcodart takes a second slot here, matched by a second read in the constructor; dropping
        // it from only one side misaligns every later field.
        dest.writeString(this.arcodart);
        dest.writeString(this.mvprezzo);
        dest.writeString(this.mvscont1);
        dest.writeString(this.mvscont2);
        dest.writeString(this.mvscont3);
        dest.writeString(this.mvscont4);
        dest.writeString(this.mvscont5);
        dest.writeString(this.adnetrig);
        dest.writeString(this.adimpiva);
        dest.writeString(this.adcodlis);
        dest.writeString(this.adscolis);
        dest.writeString(this.adcontra);
        dest.writeString(this.addeslis);
        dest.writeString(this.adcodiva);
        dest.writeString(this.adflomag);
        dest.writeString(this.arfllott);
        dest.writeString(this.adnumcol);
        dest.writeString(this.adcodart);
        dest.writeString(this.custom1);
        dest.writeString(this.custom2);
        dest.writeString(this.qtagifted);
        dest.writeString(this.customl0);
        dest.writeString(this.customl1);
        dest.writeString(this.customl2);
        dest.writeString(this.customl3);
        dest.writeString(this.customl4);
        dest.writeString(this.customl5);
        dest.writeString(this.customl6);
        dest.writeString(this.customl7);
        dest.writeString(this.customl8);
        dest.writeString(this.customl9);
        dest.writeString(this.customf0);
        dest.writeString(this.customf1);
        dest.writeString(this.customf2);
        dest.writeString(this.customf3);
        dest.writeString(this.customf4);
        dest.writeString(this.customf5);
        dest.writeString(this.customf6);
        dest.writeString(this.customf7);
        dest.writeString(this.customf8);
        dest.writeString(this.customf9);
        dest.writeString(this.ddnomdes);
        dest.writeString(this.rowUnMis);
        dest.writeString(this.rowNotes);
        dest.writeString(this.rowBatchCode);
        dest.writeString(this.jobOrderCode);
        dest.writeString(this.taskCode);
        dest.writeString(this.taskTypeCode);
        dest.writeString(this.arunmism);
        dest.writeString(this.armoltim);
        dest.writeString(this.arflgmul);
        dest.writeString(this.arminven);
        dest.writeString(this.artipope);
        dest.writeString(this.arcatope);
        dest.writeString(this.ardtinva);
        dest.writeString(this.ardtobso);
        dest.writeString(this.argrupro);
        dest.writeString(this.gpdescri);
        dest.writeString(this.slqtoper);
        // Each flag is written as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte((byte) (itemWithBatch ? 1 : 0));
        dest.writeByte((byte) (leastPriceApplied ? 1 : 0));
        dest.writeByte((byte) (customPriceOrDiscounts ? 1 : 0));
        dest.writeByte((byte) (customLeastPriceSet ? 1 : 0));
        dest.writeString(this.priceListID);
        dest.writeString(this.discountsListID);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Field initializers still run first, so the
     * old quantities come back as -1 and every String not read stays null.
     */
    private ItemModel(Parcel in) {
        this.cacodice = in.readString();
        this.arunmis1 = in.readString();
        this.saldo = in.readString();
        this.datasaldo = in.readString();
        this.ahimgart = in.readString();
        this.ahpdfart = in.readString();
        this.semaforo = in.readString();
        this.ardesart = in.readString();
        this.qtamov = in.readString();
        this.arcodart = in.readString();
        this.ardessup = in.readString();
        this.arperiva = in.readString();
        this.key_list = in.readString();
        this.arunmis2 = in.readString();
        this.caunimis = in.readString();
        this.aroperat = in.readString();
        this.caoperat = in.readString();
        this.armoltip = in.readString();
        this.camoltip = in.readString();
        this.arprezum = in.readString();
        // This second read overwrites the first with the value of the second write; both writes
        // came from the same field, so the result is unchanged.
        this.arcodart = in.readString();
        this.mvprezzo = in.readString();
        this.mvscont1 = in.readString();
        this.mvscont2 = in.readString();
        this.mvscont3 = in.readString();
        this.mvscont4 = in.readString();
        this.mvscont5 = in.readString();
        this.adnetrig = in.readString();
        this.adimpiva = in.readString();
        this.adcodlis = in.readString();
        this.adscolis = in.readString();
        this.adcontra = in.readString();
        this.addeslis = in.readString();
        this.adcodiva = in.readString();
        this.adflomag = in.readString();
        this.arfllott = in.readString();
        this.adnumcol = in.readString();
        this.adcodart = in.readString();
        this.custom1 = in.readString();
        this.custom2 = in.readString();
        this.qtagifted = in.readString();
        this.customl0 = in.readString();
        this.customl1 = in.readString();
        this.customl2 = in.readString();
        this.customl3 = in.readString();
        this.customl4 = in.readString();
        this.customl5 = in.readString();
        this.customl6 = in.readString();
        this.customl7 = in.readString();
        this.customl8 = in.readString();
        this.customl9 = in.readString();
        this.customf0 = in.readString();
        this.customf1 = in.readString();
        this.customf2 = in.readString();
        this.customf3 = in.readString();
        this.customf4 = in.readString();
        this.customf5 = in.readString();
        this.customf6 = in.readString();
        this.customf7 = in.readString();
        this.customf8 = in.readString();
        this.customf9 = in.readString();
        this.ddnomdes = in.readString();
        this.rowUnMis = in.readString();
        this.rowNotes = in.readString();
        this.rowBatchCode = in.readString();
        this.jobOrderCode = in.readString();
        this.taskCode = in.readString();
        this.taskTypeCode = in.readString();
        this.arunmism = in.readString();
        this.armoltim = in.readString();
        this.arflgmul = in.readString();
        this.arminven = in.readString();
        this.artipope = in.readString();
        this.arcatope = in.readString();
        this.ardtinva = in.readString();
        this.ardtobso = in.readString();
        this.argrupro = in.readString();
        this.gpdescri = in.readString();
        this.slqtoper = in.readString();
        this.itemWithBatch = in.readByte() != 0;
        this.leastPriceApplied = in.readByte() != 0;
        this.customPriceOrDiscounts = in.readByte() != 0;
        this.customLeastPriceSet = in.readByte() != 0;
        this.priceListID = in.readString();
        this.discountsListID = in.readString();
    }

    /**
     * Android finds this public static field by name when unparceling; createFromParcel delegates
     * to the private constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<ItemModel> CREATOR = new Parcelable.Creator<ItemModel>() {
        @Override
        public ItemModel createFromParcel(Parcel source) {
            return new ItemModel(source);
        }

        @Override
        public ItemModel[] newArray(int size) {
            return new ItemModel[size];
        }
    };

    /**
     * Compares only cacodice and requires the exact same runtime class, so an instance of a
     * subclass never equals an ItemModel even with the same code.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ItemModel itemModel = (ItemModel) o;
        // A null cacodice on either item is allowed. Two null codes compare as equal, and a null
        // code never equals a non-null one.
        return Objects.equals(cacodice, itemModel.cacodice);
    }

    /**
     * Hashes the same single field that equals compares, so equal items land in the same bucket;
     * changing cacodice through setCacodice or integrateItemInfo changes the hash too.
     */
    @Override
    public int hashCode() {
        return Objects.hash(cacodice);
    }

    /**
     * Builds the label from the code, then " - " and the description when one exists. For cacodice
     * "A01" and ardesart "Bolt" it gives "A01 - Bolt"; with ardesart null it gives "A01"; with
     * cacodice null it returns "" even when ardesart is set.
     */
    @Override
    public String getSpinnerItem() {
        String item = "";
        if (cacodice != null)
            item = cacodice + (ardesart != null ? " - " + ardesart : "");
        return item;
    }

    /**
     * Returns an empty string for every item, whatever its state.
     */
    @Override
    public String getSpinnerItemMenu() {
        return "";
    }
}
