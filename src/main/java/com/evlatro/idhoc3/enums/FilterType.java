package com.evlatro.idhoc3.enums;

/**
 * Item fields an item list filter matches against.
 */
public enum FilterType {
    CODE,
    DESCRIPTION
}
