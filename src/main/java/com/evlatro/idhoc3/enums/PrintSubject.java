package com.evlatro.idhoc3.enums;

/**
 * What a thermal print is about. Only DOCUMENT produces content.
 */
public enum PrintSubject {
    DOCUMENT
}
