/*
 * Mutable holder for two strings, micodice and midescri, each with a plain getter and setter;
 * CollectionModalityModelDB fills one of these for every cursor row it reads.
 */
package com.evlatro.idhoc3.collection.modality;

import com.evlatro.idhoc3.interfaces.ModIncassoTable;

public class CollectionModalityModel implements ModIncassoTable {

    private String micodice;
    private String midescri;

    public String getMicodice() {
        return micodice;
    }

    public void setMicodice(String micodice) {
        this.micodice = micodice;
    }

    public String getMidescri() {
        return midescri;
    }

    public void setMidescri(String midescri) {
        this.midescri = midescri;
    }
}
