/*
 * A code and description pair, with an optional icon resource id and detail text, that two
 * recycler adapter types can display. It can be passed between Android components through Parcel.
 * Equality and hashing use only the code.
 */
package com.evlatro.idhoc3.miscellanea;

import android.os.Parcel;
import android.os.Parcelable;

import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter;
import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter2;

import java.util.Objects;

public class GenericCodeDescriptionObject implements GenericRecyclerAdapter.Genericable, Parcelable, GenericRecyclerAdapter2.Genericable2
{
    private String code;
    private String description;
    private int iconResourceId;
    private String detailInfo;

    /**
     * Leaves every field at its Java default, so iconResourceId is 0 here, while the two-argument
     * constructor sets -1.
     */
    public GenericCodeDescriptionObject()
    {

    }

    public GenericCodeDescriptionObject(String code, String description)
    {
        this.code = code;
        this.description = description;
        // Uses -1 rather than the 0 that the no-argument constructor leaves.
        this.iconResourceId = -1;
    }

    public GenericCodeDescriptionObject(String code, String description, int iconResourceId)
    {
        this.code = code;
        this.description = description;
        this.iconResourceId = iconResourceId;
    }

    public GenericCodeDescriptionObject(String code, String description, int iconResourceId,
                                        String detailInfo)
    {
        this.code = code;
        this.description = description;
        this.iconResourceId = iconResourceId;
        this.detailInfo = detailInfo;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIconResourceId()
    {
        return iconResourceId;
    }

    public void setIconResourceId(int iconResourceId)
    {
        this.iconResourceId = iconResourceId;
    }

    public String getDetailInfo()
    {
        return detailInfo;
    }

    public void setDetailInfo(String detailInfo)
    {
        this.detailInfo = detailInfo;
    }

    @Override
    public String getGenericLabel()
    {
        // A null or empty description shows the fixed text "Non specificato". The code is never
        // used as a fallback.
        return (description != null && !description.isEmpty()) ? description: "Non specificato";
    }

    public static final Parcelable.Creator<GenericCodeDescriptionObject> CREATOR =
            new Parcelable.Creator<GenericCodeDescriptionObject>() {
                public GenericCodeDescriptionObject createFromParcel(Parcel in) {
                    return new GenericCodeDescriptionObject(in);
                }

                public GenericCodeDescriptionObject[] newArray(int size) {
                    return new GenericCodeDescriptionObject[size];
                }
            };

    /**
     * Reads the fields in the same order that writeToParcel writes them: code, description, icon
     * id, then detail. If the two orders differ, values go into the wrong fields.
     */
    private GenericCodeDescriptionObject(Parcel parcel)
    {
        code = parcel.readString();
        description = parcel.readString();
        iconResourceId = parcel.readInt();
        detailInfo = parcel.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(code);
        parcel.writeString(description);
        parcel.writeInt(iconResourceId);
        parcel.writeString(detailInfo);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GenericCodeDescriptionObject that = (GenericCodeDescriptionObject) o;
        // Two objects with the same code but different descriptions or icons are equal. For
        // example, ("A", "x") equals ("A", "y"), so a set keeps only one of them.
        return Objects.equals(code, that.code);
    }

    @Override
    public int hashCode()
    {
        // Hashes only the code, which keeps it consistent with equals.
        return Objects.hash(code);
    }

    /**
     * Interface spelling of getIconResourceId. Both names read and write the same field.
     */
    @Override
    public int getIconResourceID()
    {
        return iconResourceId;
    }

    @Override
    public void setIconResourceID(int iconResourceId)
    {
        this.iconResourceId = iconResourceId;
    }
}
