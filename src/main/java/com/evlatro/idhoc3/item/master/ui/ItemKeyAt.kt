/*
 * Turns a per-item key function into an index-based lookup by applying key to items[index]; an
 * out-of-range index throws.
 */
package com.evlatro.idhoc3.item.master.ui

internal class ItemKeyAt(
    private val key: (@JvmSuppressWildcards Any) -> @JvmSuppressWildcards Any,
    private val items: List<@JvmSuppressWildcards Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any = key(items[index])
}
