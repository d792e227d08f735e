/*
 * Pairs each part of a document (head, rows, foot, or all of them) with a lowercase text value and
 * an integer code.
 */
package com.evlatro.idhoc3.enums;

public enum DocumentSection {
    HEAD("head", 0),
    ROWS("rows", 1),
    FOOT("foot", 2),
    /**
     * ALL's code is 4 while its ordinal() is 3, so code and ordinal differ here and one cannot
     * stand in for the other.
     */
    ALL("all", 4);

    private String value;
    private int code;

    DocumentSection(String value, int code) {

        this.value = value;
        this.code = code;
    }

    public String getValue() {
        return this.value;
    }

    public int getCode() {
        return this.code;
    }


}
