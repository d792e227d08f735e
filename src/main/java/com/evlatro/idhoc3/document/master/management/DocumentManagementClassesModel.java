/*
 * Holds two strings as a mutable value object that can cross Android component boundaries in a
 * Parcel and supply one text label to SingleLabelRecyclerAdapter. Equality and hashing use both
 * fields. The private Parcel constructor reads them back in the order writeToParcel writes them.
 */
package com.evlatro.idhoc3.document.master.management;

import android.os.Parcel;
import android.os.Parcelable;

import com.evlatro.idhoc3.adapter.SingleLabelRecyclerAdapter;

import java.util.Objects;

public class DocumentManagementClassesModel implements Parcelable, SingleLabelRecyclerAdapter.SingleLabelRecyclerAdaptable{
    //TDCATDOC, TDDESCRI
    private String tdcatdoc;
    private String tddescri;

    public DocumentManagementClassesModel(){
    }

    public String getTdcatdoc() {
        return tdcatdoc;
    }

    public void setTdcatdoc(String tdcatdoc) {
        this.tdcatdoc = tdcatdoc;
    }

    public String getTddescri() {
        return tddescri;
    }

    public void setTddescri(String tddescri) {
        this.tddescri = tddescri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DocumentManagementClassesModel that = (DocumentManagementClassesModel) o;
        // Null-safe comparison of both fields, so two fresh instances with both fields null are
        // equal.
        return (Objects.equals(tdcatdoc, that.tdcatdoc) && Objects.equals(tddescri, that.tddescri));
    }


    @Override
    public int hashCode() {
        return Objects.hash(tdcatdoc, tddescri);
    }

    public static final Creator<DocumentManagementClassesModel> CREATOR = new Creator<DocumentManagementClassesModel>() {
        @Override
        public DocumentManagementClassesModel createFromParcel(Parcel in) {
            return new DocumentManagementClassesModel(in);
        }

        @Override
        public DocumentManagementClassesModel[] newArray(int size) {
            return new DocumentManagementClassesModel[size];
        }
    };

    /**
     * Must read in exactly the order writeToParcel writes, or the two values come back swapped.
     */
    private DocumentManagementClassesModel(Parcel parcel) {
        tdcatdoc = parcel.readString();
        tddescri = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tdcatdoc);
        dest.writeString(tddescri);
    }

    @Override
    public String getSingleLabelItem() {
        // Gives the adapter an empty label instead of null when tddescri was never set.
        return tddescri == null ? "" : tddescri;
    }
}
