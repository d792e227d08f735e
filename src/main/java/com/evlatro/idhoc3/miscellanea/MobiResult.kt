package com.evlatro.idhoc3.miscellanea

import android.content.Context
import com.evlatro.idhoc3.R
import kotlin.random.Random

/**
 * With no arguments an instance reports an error, so a success result must be built explicitly or
 * taken from NO_ERROR.
 */
class MobiResult(var errorFound: Boolean = true, var result: Any? = null)
{
    companion object
    {
        const val INT: Int = 0
        const val DOUBLE: Int = 1
        const val STRING: Int = 2

        // This builds a new instance on every access, so changing the fields of one never affects
        // another caller.
        val NO_ERROR: MobiResult
            get() = MobiResult(false)
    }

    enum class MobiErrorsCategory(val code: Int)
    {
        SQL_ERROR(0),
        NULL_POINTER_ERROR(1),
        SQL_DELETE_FAILED(2),
        SQL_INSERT_FAILED(3),
        ITEM_PACKAGES_ERROR(4),
        DATA_INPUT_MISSING(5)
    }

    /**
     * Ritorna una coppia composta da due parametri
     *
     * Il primo indica se c'è stato un errore, il secondo è il valore effettivo oppure, nel caso di errore,
     * indica il codice dell'errore.
     *
     * @param resultType 0 per un intero, 1 per un double, 2 per una stringa, qualsiasi altro valore per il risultato così com'è
     * @return Pair<Boolean, Any?> first indica se c'è stato un errore, second il valore convertito nel tipo richiesto oppure null se il tipo non corrisponde
     */
    fun getResult(resultType: Int): Pair<Boolean, Any?>
    {
        return when (resultType)
        {
            INT -> Pair(errorFound, result as? Int)
            DOUBLE -> Pair(errorFound, result as? Double)
            STRING -> Pair(errorFound, result as? String)
            else -> Pair(errorFound, result)
        }
    }

    /**
     * Restituisce la corrispondente stringa di errore
     *
     * Da considerare quest'oggetto solamente nel caso in cui dopo una chiamata a [getResult]
     * oppure [errorFound] sia valorizzato correttamente
     *
     * @param context [Context] necessario per recuperare le risorse di stringa di errore.
     * @return String? Può esser null se il codice di errore non è riconosciuto.
     */
    fun errorDescription(context: Context): String?
    {
        // Only valid when result holds a MobiErrorsCategory; any other value, or null, makes this
        // cast throw.
        return when (result as MobiErrorsCategory)
        {
            MobiErrorsCategory.SQL_ERROR -> context.getString(R.string.db_error_message)
            // The suffix is "0x" plus a random decimal from 111111111 to 999999998, so it changes
            // on every call.
            MobiErrorsCategory.NULL_POINTER_ERROR -> context.getString(R.string.generic_error_message, "0x" + Random.nextLong(111111111, 999999999))
            MobiErrorsCategory.SQL_DELETE_FAILED -> context.getString(R.string.delete_operation_fail_error_message)
            MobiErrorsCategory.SQL_INSERT_FAILED -> context.getString(R.string.insert_operation_fail_error_message)
            MobiErrorsCategory.ITEM_PACKAGES_ERROR -> context.getString(R.string.item_packages_error_message)
            MobiErrorsCategory.DATA_INPUT_MISSING -> context.getString(R.string.data_input_missing_error_message)
            else -> null
        }
    }
}
