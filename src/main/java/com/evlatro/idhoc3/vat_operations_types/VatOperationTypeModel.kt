package com.evlatro.idhoc3.vat_operations_types

data class VatOperationTypeModel(var serial: Int) {
//      __serial  actipclf  accatclf  actipart  accatart  actipope  accatope  acvociva  ivdesiva  ivperiva
    var actipart: String? = null
    var accatart: String? = null

    var actipclf: String? = null
    var accatclf: String? = null

    var actipope: String? = null
    var accatope: String? = null


    var acvociva: String? = null
    var ivdesiva: String? = null

    /**
     * -1.0 stays here whenever the percentage is never assigned.
     */
    var ivperiva: Double = -1.0
}
