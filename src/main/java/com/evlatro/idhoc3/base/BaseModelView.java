package com.evlatro.idhoc3.base;

/**
 * Implemented by views that show a loading bar while a document loads.
 */
public interface BaseModelView {
    /**
     * Metodo opzionale, presente solo quando bisogna gestire una barra di caricamento documento
     * @param onoff true per mostrare la barra, false per nasconderla
     */
    void manageLoadingBar(boolean onoff);
}
