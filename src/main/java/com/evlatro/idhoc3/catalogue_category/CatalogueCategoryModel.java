/*
 * Plain data holder for one catalogue category row: its code, its description and the code of its
 * parent category. CatalogueCategoryModelDB fills these fields from query results, and the parent
 * code links categories into a hierarchy.
 */
package com.evlatro.idhoc3.catalogue_category;

import com.evlatro.idhoc3.interfaces.CategorieCatalogoTable;

public class CatalogueCategoryModel implements CategorieCatalogoTable {
    private String cccodice;
    private String ccdescri;
    private String cccatpad;

    public String getCccodice() {
        return cccodice;
    }

    public void setCccodice(String cccodice) {
        this.cccodice = cccodice;
    }

    public String getCcdescri() {
        return ccdescri;
    }

    public void setCcdescri(String ccdescri) {
        this.ccdescri = ccdescri;
    }

    public String getCccatpad() {
        return cccatpad;
    }

    public void setCccatpad(String cccatpad) {
        this.cccatpad = cccatpad;
    }
}
