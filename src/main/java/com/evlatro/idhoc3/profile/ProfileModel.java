/*
 * Holds one profile's settings as plain strings, one getter and setter per field, with no checks
 * on any value. ProfileModelDB fills it from a confprofili row, and ProfilePresenter's task reads
 * it to save and enable a profile.
 */
package com.evlatro.idhoc3.profile;

import com.evlatro.idhoc3.interfaces.ProfiliTable;

public class ProfileModel implements ProfiliTable {

    /**
     * Not a table column: ProfileModelDB fills it from the preference keyed "alfadoc" plus the
     * profile id.
     */
    private String alpha;
    private String serverurl;
    private String utente;
    private String password;
    private String azienda;
    private String esercizio;
    private String profilename;
    /**
     * The save task writes "S" for the enabled profile and "N" otherwise; after a successful
     * enable, every other row is updated to "N".
     */
    private String setted;
    /**
     * Key of the confprofili row, also used to build the "alfadoc" preference key and the device
     * registration call.
     */
    private String _id;
    private String attachpath;
    private String imagepath;

    public String getAlpha() {
        return alpha;
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }

    public String getServerurl() {
        return serverurl;
    }

    public void setServerurl(String serverurl) {
        this.serverurl = serverurl;
    }

    public String getUtente() {
        return utente;
    }

    public void setUtente(String utente) {
        this.utente = utente;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAzienda() {
        return azienda;
    }

    public void setAzienda(String azienda) {
        this.azienda = azienda;
    }

    public String getEsercizio() {
        return esercizio;
    }

    public void setEsercizio(String esercizio) {
        this.esercizio = esercizio;
    }

    public String getProfilename() {
        return profilename;
    }

    public void setProfilename(String profilename) {
        this.profilename = profilename;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getAttachpath() {
        return attachpath;
    }

    public void setAttachpath(String attachpath) {
        this.attachpath = attachpath;
    }

    public String getSetted() {
        return setted;
    }

    public void setSetted(String setted) {
        this.setted = setted;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

}
