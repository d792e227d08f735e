/*
 * Kinds of related item data: images or PDFs, numbered 0 and 1.
 */
package com.evlatro.idhoc3.enums

enum class ItemRelatedDataType(code: Int) {
    ITEM_IMAGES(0),
    ITEM_PDFS(1);
}
