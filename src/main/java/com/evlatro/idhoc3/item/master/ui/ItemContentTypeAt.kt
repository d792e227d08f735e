/*
 * Turns a per-item content-type function into an index-based lookup by applying it to
 * items[index].
 */
package com.evlatro.idhoc3.item.master.ui

internal class ItemContentTypeAt(
    private val contentType: (@JvmSuppressWildcards Any) -> @JvmSuppressWildcards Any,
    private val items: List<@JvmSuppressWildcards Any>
) : (Int) -> Any? {
    /**
     * An index outside the items list throws IndexOutOfBoundsException instead of returning null.
     */
    override fun invoke(index: Int): Any = contentType(items[index])
}
