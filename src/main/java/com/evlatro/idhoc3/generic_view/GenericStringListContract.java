package com.evlatro.idhoc3.generic_view;

/**
 * This class provide the structure to create a generic view used to visualize a List of Strings inside a recycleView
 */

public class GenericStringListContract {
    /**
     * Neither interface declares any methods; they only name the View and Presenter pair.
     */
    public interface View {

    }

    public interface Presenter {

    }
}
