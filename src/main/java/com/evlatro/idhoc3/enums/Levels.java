package com.evlatro.idhoc3.enums;

/**
 * Depth of the document navigation: 0 document classes, 1 reasons, 2 documents. The code is what
 * DocumentMasterFragment stores in its arguments.
 */
public enum Levels {
    ZERO(0),
    ONE(1),
    TWO(2);

    private final int code;

    Levels(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
