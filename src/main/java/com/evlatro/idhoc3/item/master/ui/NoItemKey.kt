/*
 * Singleton key function that returns null for any item, including a null one.
 */
package com.evlatro.idhoc3.item.master.ui

internal object NoItemKey : (@JvmSuppressWildcards Any?) -> @JvmSuppressWildcards Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
