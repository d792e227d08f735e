/*
 * Holds three strings that Android can copy through a Parcel and that compare equal by all three
 * values. The Parcel constructor and writeToParcel must handle the fields in the same order. The
 * label shown in a single-label list joins only the first two fields.
 */
package com.evlatro.idhoc3.document.master.management;

import android.os.Parcel;
import android.os.Parcelable;

import com.evlatro.idhoc3.adapter.SingleLabelRecyclerAdapter;

import java.util.Objects;

public class DocumentManagementReasonsModel implements Parcelable, SingleLabelRecyclerAdapter.SingleLabelRecyclerAdaptable {

    //CREATOR PROPERTY
    public static final Parcelable.Creator<DocumentManagementReasonsModel> CREATOR = new Parcelable.Creator<DocumentManagementReasonsModel>() {
        @Override
        public DocumentManagementReasonsModel createFromParcel(Parcel source) {
            // Rebuilds an instance through the private Parcel constructor, which reads back what
            // writeToParcel wrote.
            return new DocumentManagementReasonsModel(source);
        }

        @Override
        public DocumentManagementReasonsModel[] newArray(int size) {
            return new DocumentManagementReasonsModel[size];
        }
    };
    private String tdtipdoc;
    private String tddesdoc;
    private String tdtipcon;

    //CONTRUCTOR IMPLEMENTATION

    public DocumentManagementReasonsModel() {

    }

    public DocumentManagementReasonsModel(String tdtipdoc, String tddesdoc, String tdtipcon) {
        this.tdtipdoc = tdtipdoc;
        this.tddesdoc = tddesdoc;
        this.tdtipcon = tdtipcon;
    }

    public String getTdtipdoc() {
        return tdtipdoc;
    }

    public void setTdtipdoc(String tdtipdoc) {
        this.tdtipdoc = tdtipdoc;
    }

    public String getTddesdoc() {
        return tddesdoc;
    }

    public void setTddesdoc(String tddesdoc) {
        this.tddesdoc = tddesdoc;
    }

    public String getTdtipcon() {
        return tdtipcon;
    }

    public void setTdtipcon(String tdtipcon) {
        this.tdtipcon = tdtipcon;
    }

    private DocumentManagementReasonsModel(Parcel in) {

        // Reads must follow the write order in writeToParcel; swapping two lines would put each
        // value into the wrong field without any error.
        this.tdtipdoc = in.readString();
        this.tddesdoc = in.readString();
        this.tdtipcon = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tdtipdoc);
        dest.writeString(tddesdoc);
        dest.writeString(tdtipcon);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to an instance of this class.
        if (o == null || getClass() != o.getClass()) return false;
        DocumentManagementReasonsModel that = (DocumentManagementReasonsModel) o;
        // Objects.equals counts two null fields as equal, so two instances built by the
        // no-argument constructor are equal.
        return Objects.equals(tdtipdoc, that.tdtipdoc) &&
                Objects.equals(tddesdoc, that.tddesdoc) &&
                Objects.equals(tdtipcon, that.tdtipcon);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal instances get equal hash
        // codes.
        return Objects.hash(tdtipdoc, tddesdoc, tdtipcon);
    }

    //INTERFACE METHODS IMPLEMENTATION
    @Override
    public String getSingleLabelItem() {
        // With tdtipdoc "A1" and tddesdoc "X" the label is "A1 X". A null field shows as the text
        // null, and tdtipcon is not part of the label.
        return tdtipdoc + " " + tddesdoc;
    }
}
