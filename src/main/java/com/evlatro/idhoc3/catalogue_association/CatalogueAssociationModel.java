/*
 * Plain data holder for one row that pairs an article code (accodart) with a category code
 * (accatego); it implements ArticoliCategorieTable and adds only these two string fields with
 * their getters and setters.
 */
package com.evlatro.idhoc3.catalogue_association;

import com.evlatro.idhoc3.interfaces.ArticoliCategorieTable;

public class CatalogueAssociationModel implements ArticoliCategorieTable {
    private String accodart;
    private String accatego;

    public String getAccodart() {
        return accodart;
    }

    public void setAccodart(String accodart) {
        this.accodart = accodart;
    }

    public String getAccatego() {
        return accatego;
    }

    public void setAccatego(String accatego) {
        this.accatego = accatego;
    }
}
