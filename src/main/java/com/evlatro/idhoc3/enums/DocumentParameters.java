package com.evlatro.idhoc3.enums;

/**
 * Which document parameters the document master loads: the document classes or the reasons
 * (causali) of a class.
 */
public enum DocumentParameters {
    CLASSES,
    REASONS
}
