/*
 * Groups the View and Presenter interfaces, both empty, under one contract class.
 */
package com.evlatro.idhoc3.collection.detail

class CollectionDetailContract {

    interface View

    interface Presenter

}
