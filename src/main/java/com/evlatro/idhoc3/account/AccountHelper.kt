/*
 * Validates account fiscal codes and VAT codes, returning MobiResult.NO_ERROR or a MobiResult
 * built with true and a localized message from the Context. Each public check tests length, then
 * allowed characters, then a checksum from a private helper, and the first failing rule picks the
 * message.
 */
package com.evlatro.idhoc3.account

import android.content.Context
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.miscellanea.MobiResult
import java.util.regex.Pattern

object AccountHelper {
	
	fun checksFiscalCodeValidity(fiscalCode: String, context: Context): MobiResult {
		// Length comes first so that index 15 and last() exist, and the character test keeps
		// non-alphanumerics out of the checksum.
		return when {
			fiscalCode.length != 16 -> {
				MobiResult(true, context.getString(R.string.fiscal_code_length_error_message))
			}
			// Without flags, \W matches any non-ASCII letter, so accented letters fail here along
			// with underscore, while lowercase letters pass.
			regexMatched(Pattern.compile("[\\W_]"), fiscalCode) -> {
				MobiResult(true, context.getString(R.string.fiscal_code_valid_character_error_message))
			}
			!fiscalCodeCheckCharacterIsValid(fiscalCode) -> {
				MobiResult(true, context.getString(R.string.fiscal_code_wrong_check_character_error_message))
			} else -> {
				MobiResult.NO_ERROR
			}
		}
	}

	private fun regexMatched(pattern: Pattern, subject: String): Boolean {
		val matcher = pattern.matcher(subject)
		return matcher.find()
	}
	
	// Even positions (1-based) count the digit or letter index, odd positions use oddValueMap;
	// the 16th character is the check character and is compared with the sum modulo 26.
	private fun fiscalCodeCheckCharacterIsValid(fiscalCode: String): Boolean {
		var sum = 0
		
		fiscalCode.forEachIndexed { index, character ->
			
			val value: Int = if ((index + 1) % 2 == 0 && index != 15) {
				// Digits give 0-9 and letters give 0-25, so 'C' at position 2 adds 2.
				character.uppercaseChar().code - if (character.isDigit()) 48 else 65
			}
			else if (index != 15) {
				(oddValueMap.get(character.uppercaseChar()) ?: 0)
			}
			else {
				0
			}
			
			sum += value
		}
		
		
		// A digit as the last character gives a negative target, which the non-negative remainder
		// never equals.
		if (sum % 26 == (fiscalCode.last().uppercaseChar().code - 65)) {
			return true
		}
		
		return false
	}
	
	fun checksVatCodeValidity(vatCode: String, context: Context): MobiResult {
		return when {
			vatCode.length != 11 -> {
				MobiResult(true, context.getString(R.string.vat_code_length_error_message))
			}
			// Only ASCII 0-9 pass, so every subtraction below yields 0 to 9.
			regexMatched(Pattern.compile("[\\D]"), vatCode) -> {
				MobiResult(true, context.getString(R.string.vat_code_valid_character_error_message))
			}
			!vatCodeCheckCharacterIsValid(vatCode) -> {
				MobiResult(true, context.getString(R.string.vat_code_wrong_check_character_error_message))
			} else -> {
				MobiResult.NO_ERROR
			}
		}
	}
	
	// Luhn-like check: digits at even positions (1-based) are doubled, the 11th digit is the check digit.
	private fun vatCodeCheckCharacterIsValid(vatCode: String): Boolean {
		var sum = 0
		
		vatCode.forEachIndexed { index, character ->
			
			val digit = character.code
			val value: Int = if ((index + 1) % 2 == 0 && index != 10) {
				var value = digit - '0'.code
				value *= 2
				
				// 7 doubles to 14 and contributes 5, the sum of its digits.
				if (value > 9) {
					value -= 9
				}
				
				value
			}
			else if (index != 10) {
				digit - '0'.code
			}
			else {
				0
			}
			
			sum += value
		}
		
		// A sum of 23 gives 207, so the check digit must be 7.
		return (((9 * sum) % 10) == (vatCode.last().code - '0'.code))
	}
	
	/**
	 * Value for each uppercase digit or letter at an odd 1-based position.
	 */
	private val oddValueMap = mapOf<Char, Int>(
		'0' to 1,
		'1' to 0,
		'2' to 5,
		'3' to 7,
		'4' to 9,
		'5' to 13,
		'6' to 15,
		'7' to 17,
		'8' to 19,
		'9' to 21,
		'A' to 1,
		'B' to 0,
		'C' to 5,
		'D' to 7,
		'E' to 9,
		'F' to 13,
		'G' to 15,
		'H' to 17,
		'I' to 19,
		'J' to 21,
		'K' to 2,
		'L' to 4,
		'M' to 18,
		'N' to 20,
		'O' to 11,
		'P' to 3,
		'Q' to 6,
		'R' to 8,
		'S' to 12,
		'T' to 14,
		'U' to 16,
		'V' to 10,
		'W' to 22,
		'X' to 25,
		'Y' to 24,
		'Z' to 23
	)
}
