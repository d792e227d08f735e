/*
 * Callback interface whose single exec method takes two string arguments.
 */
package com.evlatro.idhoc3;

public interface ExecuteParseHandler {
    public void exec (String crea_oggetto, String attributo);
}
