/*
 * Holds one row of the listini data as plain string fields, each with a getter and setter and no
 * validation or conversion. Identity rests on dl__guid alone, so equals and hashCode ignore every
 * other field. The same object feeds spinner and recycler adapters through the label methods,
 * which build text from lscodlis and lsdeslis. ListModelDB fills instances from cursors, and
 * emptyList gives a variant whose fields are empty strings instead of null.
 */
package com.evlatro.idhoc3.list;

import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter;
import com.evlatro.idhoc3.adapter.MobiSpinnerAdapter;
import com.evlatro.idhoc3.interfaces.ListiniTable;

import java.util.Objects;

public class ListModel implements ListiniTable, MobiSpinnerAdapter.MobiSpinnerable, GenericRecyclerAdapter.Genericable {

    /**
     * Row key and the only field compared by equals and hashCode; a model built with new
     * ListModel() keeps it null until a setter runs.
     */
    private String dl__guid;
    private String lscodlis;
    private String lsdeslis;
    private String dlunimis;
    private String dlscaini;
    private String dlscafin;
    private String dlprezzo;
    private String dlscont1;
    private String dlscont2;
    private String dlscont3;
    private String dlscont4;
    private String dlpriori;
    private String lstiplis;
    private String lsflgpro;
    private String key_list;
    /**
     * None of the ListModelDB readers set this field, so loaded models keep it null; only
     * emptyList gives it a value.
     */
    private String itprofilo;
    private String key_value;
    private String lspriori;
    private String dldatini;
    private String dldatfin;
    private String dlflciclo;
    private String licodart;
    private String lsvallis;
    private String lsnovalu;
    private String lsivalis;
    /**
     * Of the ListModelDB readers only getListsFromCursor fills this field; getLists and getList
     * leave it null.
     */
    private String dlpremin;

    public String getDl__guid() {
        return dl__guid;
    }

    public void setDl__guid(String dl__guid) {
        this.dl__guid = dl__guid;
    }

    public String getLscodlis() {
        return lscodlis;
    }

    public void setLscodlis(String lscodlis) {
        this.lscodlis = lscodlis;
    }

    public String getLsdeslis() {
        return lsdeslis;
    }

    public void setLsdeslis(String lsdeslis) {
        this.lsdeslis = lsdeslis;
    }

    public String getDlunimis() {
        return dlunimis;
    }

    public void setDlunimis(String dlunimis) {
        this.dlunimis = dlunimis;
    }

    public String getDlscaini() {
        return dlscaini;
    }

    public void setDlscaini(String dlscaini) {
        this.dlscaini = dlscaini;
    }

    public String getDlscafin() {
        return dlscafin;
    }

    public void setDlscafin(String dlscafin) {
        this.dlscafin = dlscafin;
    }

    public String getDlprezzo() {
        return dlprezzo;
    }

    public void setDlprezzo(String dlprezzo) {
        this.dlprezzo = dlprezzo;
    }

    public String getDlscont1() {
        return dlscont1;
    }

    public void setDlscont1(String dlscont1) {
        this.dlscont1 = dlscont1;
    }

    public String getDlscont2() {
        return dlscont2;
    }

    public void setDlscont2(String dlscont2) {
        this.dlscont2 = dlscont2;
    }

    public String getDlscont3() {
        return dlscont3;
    }

    public void setDlscont3(String dlscont3) {
        this.dlscont3 = dlscont3;
    }

    public String getDlscont4() {
        return dlscont4;
    }

    public void setDlscont4(String dlscont4) {
        this.dlscont4 = dlscont4;
    }

    public String getDlpriori() {
        return dlpriori;
    }

    public void setDlpriori(String dlpriori) {
        this.dlpriori = dlpriori;
    }

    public String getLstiplis() {
        return lstiplis;
    }

    public void setLstiplis(String lstiplis) {
        this.lstiplis = lstiplis;
    }

    public String getLsflgpro() {
        return lsflgpro;
    }

    public void setLsflgpro(String lsflgpro) {
        this.lsflgpro = lsflgpro;
    }

    public String getKey_list() {
        return key_list;
    }

    public void setKey_list(String key_list) {
        this.key_list = key_list;
    }

    public String getItprofilo() {
        return itprofilo;
    }

    public void setItprofilo(String itprofilo) {
        this.itprofilo = itprofilo;
    }

    public String getKey_value() {
        return key_value;
    }

    public void setKey_value(String key_value) {
        this.key_value = key_value;
    }

    public String getLspriori() {
        return lspriori;
    }

    public void setLspriori(String lspriori) {
        this.lspriori = lspriori;
    }

    public String getDldatini() {
        return dldatini;
    }

    public void setDldatini(String dldatini) {
        this.dldatini = dldatini;
    }

    public String getDldatfin() {
        return dldatfin;
    }

    public void setDldatfin(String dldatfin) {
        this.dldatfin = dldatfin;
    }

    public String getDlflciclo() {
        return dlflciclo;
    }

    public void setDlflciclo(String dlflciclo) {
        this.dlflciclo = dlflciclo;
    }

    public String getLicodart() {
        return licodart;
    }

    public void setLicodart(String licodart) {
        this.licodart = licodart;
    }

    public String getLsvallis() {
        return lsvallis;
    }

    public void setLsvallis(String lsvallis) {
        this.lsvallis = lsvallis;
    }

    public String getLsnovalu() {
        return lsnovalu;
    }

    public void setLsnovalu(String lsnovalu) {
        this.lsnovalu = lsnovalu;
    }

    public String getLsivalis() {
        return lsivalis;
    }

    public void setLsivalis(String lsivalis) {
        this.lsivalis = lsivalis;
    }

    public String getDlpremin() {
        return dlpremin;
    }

    public void setDlpremin(String dlpremin) {
        this.dlpremin = dlpremin;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means an instance of a subclass never equals a ListModel, even
        // with the same dl__guid.
        if (o == null || getClass() != o.getClass()) return false;
        ListModel listModel = (ListModel) o;
        // Objects.equals treats two null guids as equal, so any two models never given a guid,
        // such as blank placeholders from new ListModel(), compare equal; emptyList instances
        // (guid "") equal each other but not those null-guid ones.
        return Objects.equals(dl__guid, listModel.dl__guid);
    }

    @Override
    public int hashCode() {
        // Hashes the guid alone to stay consistent with equals; for a null guid Objects.hash
        // yields 31, the same value for every guid-less model.
        return Objects.hash(dl__guid);
    }

    @Override
    public String getSpinnerItem() {
        // Shows only the code, and an empty string rather than null when the code is missing.
        return this.lscodlis == null ? "" : this.lscodlis;
    }

    @Override
    public String getSpinnerItemMenu() {
        // Appends the description after " - " only when both are present: code "A1" with
        // description "Base" gives "A1 - Base", a null description gives "A1", and a null code
        // gives "" even if a description exists.
        return this.lscodlis == null ? "" : this.lscodlis + (this.lsdeslis == null ? "" : " - " + this.lsdeslis);
    }

    @Override
    public String getGenericLabel() {
        // Repeats the getSpinnerItemMenu expression, so the two labels stay identical only while
        // both are edited together.
        return this.lscodlis == null ? "" : this.lscodlis + (this.lsdeslis == null ? "" : " - " + this.lsdeslis);
    }

    public static ListModel emptyList() {
        // Unlike new ListModel(), every field, dlpremin and itprofilo included, is set to "", so
        // no getter returns null until a setter changes it; because lsdeslis is "" rather than
        // null, getSpinnerItemMenu and getGenericLabel return " - " for this instance.
        ListModel nList = new ListModel();
        nList.setDl__guid("");
        nList.setLscodlis("");
        nList.setLsdeslis("");
        nList.setDlunimis("");
        nList.setDlscaini("");
        nList.setDlscafin("");
        nList.setDlprezzo("");
        nList.setDlscont1("");
        nList.setDlscont2("");
        nList.setDlscont3("");
        nList.setDlscont4("");
        nList.setDlpriori("");
        nList.setLstiplis("");
        nList.setLsflgpro("");
        nList.setKey_list("");
        nList.setItprofilo("");
        nList.setKey_value("");
        nList.setLspriori("");
        nList.setDldatini("");
        nList.setDldatfin("");
        nList.setDlflciclo("");
        nList.setLicodart("");
        nList.setLsvallis("");
        nList.setLsnovalu("");
        nList.setLsivalis("");
        nList.setDlpremin("");

        return nList;
    }
}
