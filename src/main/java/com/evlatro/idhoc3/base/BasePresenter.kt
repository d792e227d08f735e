/*
 * Declares the onDestroy callback that every presenter must implement.
 */
package com.evlatro.idhoc3.base

interface BasePresenter {
    fun onDestroy()
}
