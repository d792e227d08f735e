/*
 * Contact record for an account, where only the constructor fields join the generated equals,
 * hashCode, toString and copy.
 */
package com.evlatro.idhoc3.account.contacts

data class ContactModel(
	val accountCode: String? = null,
	val accountType: String? = null,
	val cprownum: Int = 0,
){
	var type: String? = null
	var referencePerson: String? = null
	var phoneNumber: String? = null
	var mobilePhoneNumber: String? = null
	var mailAddress: String? = null
}
