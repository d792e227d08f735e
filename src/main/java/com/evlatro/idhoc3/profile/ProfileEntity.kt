/*
 * Holds one profile's server, login, company and path settings as nullable mutable strings.
 */
package com.evlatro.idhoc3.profile

/**
 * The generated equals, hashCode and copy use only id and ignore every field declared in the body.
 */
data class ProfileEntity(val id: String = "") {
    var serverurl: String? = null
    var utente: String? = null
    var password: String? = null
    var azienda: String? = null
    var esercizio: String? = null
    var profilename: String? = null
    var imagepath: String? = null
    var attachpath: String? = null
    var setted: String? = null

    var alpha: String? = null

    companion object {
        /**
         * Zero is one shared instance, so changing its fields changes it for everyone.
         */
        val Zero = ProfileEntity("")
    }
}
