/*
 * Holds the settings of one document header and can be written to and rebuilt from an Android
 * Parcel. Values are filled through plain setters and read through getters. The Parcel constructor
 * and writeToParcel must stay in step, because the stream is positional and both sides walk the
 * fields in one fixed sequence that differs from the declaration order. Booleans are encoded as
 * the ints 1 and 0, the gift type enum as its code string, and the ReasonProfileModel as a nested
 * Parcelable.
 */
package com.evlatro.idhoc3.document.master.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.evlatro.idhoc3.enums.GiftType;
import com.evlatro.idhoc3.reason_profile.ReasonProfileModel;

@SuppressWarnings("unused")
public class DocumentHeaderModel implements Parcelable {

    /**
     * Booleans travel through the Parcel as ints: true is written as TRUE (1) and false as FALSE
     * (0). On reading, only 1 yields true, so any other int becomes false.
     */
    private static final int TRUE = 1;
    private static final int FALSE = 0;

    /**
     * String settings stay null until set. A null survives the Parcel round trip, because
     * writeString accepts null and readString returns it as null.
     */
    private String account_type;
    private String account_code;
    private String account_key_list;
    private String edit_price_discount;
    private String adhoc_type;
    private String list_ass;
    private String edit_least_price;
    private String edit_unit_of_measurement;
    private String document_data;
    private String head_list;
    private String flag_increase_existence;
    private String gift_type;
    private String flag_discount_5;
    private String gift_management;
    private String base_list;
    private String idflcasc;
    private String document_reason;
    private String document_reason_description;
    private String account_description;
    private String account_vat_code;
    private String account_vat_percentage;
    private String job_order_code;
    private String task_code;
    private String task_type_code;
    private String currency_code;
    private String secondaryAccountType;
    private String antipope;
    private String ancatope;
    private String customerMaxDiscount;
    private String placeID;

    /**
     * These ints default to 0 with the no-argument constructor. The two digit counts are parceled
     * right after currency_code, and numberOfDiscounts right after ancatope.
     */
    private int decimal_price_digits;
    private int decimal_total_row_digits;
    private int numberOfDiscounts;

    /**
     * Flags default to false. They are parceled as 1/0 ints in the order writeToParcel uses, not
     * in this declaration order.
     */
    private boolean isLeastPriceOn;
    private boolean flag_no_increase;
    private boolean job_order_active;
    private boolean hide_amounts_active;
    private boolean itemDescriptionEditable;
    private boolean isGiftChangeActive;
    private boolean documentRowNoteLocked;
    private boolean rowListEditable;
    /**
     * Parceled as its code string and rebuilt from that code on read. It is held apart from the
     * raw gift_type string, and nothing in this class keeps the two in agreement.
     */
    private GiftType giftType2;
    /**
     * Nested as its own Parcelable and read back with the ReasonProfileModel class loader.
     */
    private ReasonProfileModel cloudProperties;

    /**
     * Leaves every reference field null, ints at 0 and booleans false; fields are then set one by
     * one through the setters.
     */
    public DocumentHeaderModel() {
    }

    /**
     * Rebuilds a header by reading values in exactly the sequence writeToParcel writes them. A
     * Parcel carries no field names, so adding, removing or swapping one read without the matching
     * write shifts every later value into the wrong field or the wrong type.
     */
    private DocumentHeaderModel(Parcel in) {
        account_type = in.readString();
        account_code = in.readString();
        account_key_list = in.readString();
        edit_price_discount = in.readString();
        adhoc_type = in.readString();
        list_ass = in.readString();
        edit_least_price = in.readString();
        edit_unit_of_measurement = in.readString();
        document_data = in.readString();
        head_list = in.readString();
        flag_increase_existence = in.readString();
        gift_type = in.readString();
        flag_discount_5 = in.readString();
        gift_management = in.readString();
        base_list = in.readString();
        idflcasc = in.readString();
        document_reason = in.readString();
        document_reason_description = in.readString();
        account_description = in.readString();
        account_vat_code = in.readString();
        account_vat_percentage = in.readString();
        job_order_code = in.readString();
        task_code = in.readString();
        task_type_code = in.readString();
        currency_code = in.readString();
        // The digit counts are the first ints in the stream and come right after the 25 leading
        // strings. Reading them earlier would consume string data as ints.
        decimal_price_digits = in.readInt();
        decimal_total_row_digits = in.readInt();
        secondaryAccountType = in.readString();
        antipope = in.readString();
        ancatope = in.readString();
        numberOfDiscounts = in.readInt();
        // The gift type arrives as the code written by getCode() and is turned back into a
        // GiftType through the companion lookup. It is independent of the raw gift_type string
        // read earlier.
        giftType2 = GiftType.Companion.getTypeFromCode(in.readString());
        // Each flag is compared with TRUE, so 1 reads as true and 0 or any other int reads as
        // false.
        isLeastPriceOn = in.readInt() == TRUE;
        flag_no_increase = in.readInt() == TRUE;
        job_order_active = in.readInt() == TRUE;
        hide_amounts_active = in.readInt() == TRUE;
        itemDescriptionEditable = in.readInt() == TRUE;
        isGiftChangeActive = in.readInt() == TRUE;
        // customerMaxDiscount sits between the flag ints, so it must keep this position on both
        // the read side and the write side.
        customerMaxDiscount = in.readString();
        documentRowNoteLocked = in.readInt() == TRUE;
        rowListEditable = in.readInt() == TRUE;
        // The ReasonProfileModel class loader lets the nested object's creator be found while
        // unparceling. A null written by writeParcelable comes back as null here.
        cloudProperties = in.readParcelable(ReasonProfileModel.class.getClassLoader());
        placeID = in.readString();
    }

    /**
     * The framework calls this creator when a header is read from a Parcel. newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<DocumentHeaderModel> CREATOR = new Creator<DocumentHeaderModel>() {
        @Override
        public DocumentHeaderModel createFromParcel(Parcel in) {
            return new DocumentHeaderModel(in);
        }

        @Override
        public DocumentHeaderModel[] newArray(int size) {
            return new DocumentHeaderModel[size];
        }
    };

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String getAccount_code() {
        return account_code;
    }

    public void setAccount_code(String account_code) {
        this.account_code = account_code;
    }

    public String getAccount_key_list() {
        return account_key_list;
    }

    public void setAccount_key_list(String account_key_list) {
        this.account_key_list = account_key_list;
    }

    public String getEdit_price_discount() {
        return edit_price_discount;
    }

    public void setEdit_price_discount(String edit_price_discount) {
        this.edit_price_discount = edit_price_discount;
    }

    public String getAdhoc_type() {
        return adhoc_type;
    }

    public void setAdhoc_type(String adhoc_type) {
        this.adhoc_type = adhoc_type;
    }

    public String getList_ass() {
        return list_ass;
    }

    public void setList_ass(String list_ass) {
        this.list_ass = list_ass;
    }

    public String getEdit_least_price() {
        return edit_least_price;
    }

    public void setEdit_least_price(String edit_least_price) {
        this.edit_least_price = edit_least_price;
    }

    public String getEdit_unit_of_measurement() {
        return edit_unit_of_measurement;
    }

    public void setEdit_unit_of_measurement(String edit_unit_of_measurement) {
        this.edit_unit_of_measurement = edit_unit_of_measurement;
    }

    public String getDocument_data() {
        return document_data;
    }

    public void setDocument_data(String document_data) {
        this.document_data = document_data;
    }

    public String getHead_list() {
        return head_list;
    }

    public void setHead_list(String head_list) {
        this.head_list = head_list;
    }

    public String getFlag_increase_existence() {
        return flag_increase_existence;
    }

    public void setFlag_increase_existence(String flag_increase_existence) {
        this.flag_increase_existence = flag_increase_existence;
    }

    /**
     * Returns the raw gift type string; the enum form lives separately in giftType2.
     */
    public String getGift_type() {
        return gift_type;
    }

    public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
    }

    public String getFlag_discount_5() {
        return flag_discount_5;
    }

    public void setFlag_discount_5(String flag_discount_5) {
        this.flag_discount_5 = flag_discount_5;
    }

    public String getGift_management() {
        return gift_management;
    }

    public void setGift_management(String gift_management) {
        this.gift_management = gift_management;
    }

    /**
     * The field name already carries the "is" prefix, so the matching setter is setLeastPriceOn
     * rather than setIsLeastPriceOn.
     */
    public boolean isLeastPriceOn() {
        return isLeastPriceOn;
    }

    public void setLeastPriceOn(boolean leastPriceOn) {
        isLeastPriceOn = leastPriceOn;
    }

    public boolean isFlag_no_increase() {
        return flag_no_increase;
    }

    public void setFlag_no_increase(boolean flag_no_increase) {
        this.flag_no_increase = flag_no_increase;
    }

    public String getBase_list() {
        return base_list;
    }

    public void setBase_list(String base_list) {
        this.base_list = base_list;
    }

    public String getIdflcasc() {
        return idflcasc;
    }

    public void setIdflcasc(String idflcasc) {
        this.idflcasc = idflcasc;
    }

    public String getDocument_reason_description() {
        return document_reason_description;
    }

    public void setDocument_reason_description(String document_reason_description) {
        this.document_reason_description = document_reason_description;
    }

    public String getDocument_reason() {
        return document_reason;
    }

    public void setDocument_reason(String document_reason) {
        this.document_reason = document_reason;
    }

    public String getAccount_description() {
        return account_description;
    }

    public void setAccount_description(String account_description) {
        this.account_description = account_description;
    }

    public String getAccount_vat_code() {
        return account_vat_code;
    }

    public void setAccount_vat_code(String account_vat_code) {
        this.account_vat_code = account_vat_code;
    }

    public String getAccount_vat_percentage() {
        return account_vat_percentage;
    }

    public void setAccount_vat_percentage(String account_vat_percentage) {
        this.account_vat_percentage = account_vat_percentage;
    }

    public boolean isJob_order_active() {
        return job_order_active;
    }

    public void setJob_order_active(boolean job_order_active) {
        this.job_order_active = job_order_active;
    }

    public String getJob_order_code() {
        return job_order_code;
    }

    public void setJob_order_code(String job_order_code) {
        this.job_order_code = job_order_code;
    }

    public String getTask_code() {
        return task_code;
    }

    public void setTask_code(String task_code) {
        this.task_code = task_code;
    }

    public String getTask_type_code() {
        return task_type_code;
    }

    public void setTask_type_code(String task_type_code) {
        this.task_type_code = task_type_code;
    }

    public boolean isHide_amounts_active() {
        return hide_amounts_active;
    }

    public void setHide_amounts_active(boolean hide_amounts_active) {
        this.hide_amounts_active = hide_amounts_active;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    /**
     * Stored exactly as given, with no range check; the value is 0 until it is set.
     */
    public int getDecimal_price_digits() {
        return decimal_price_digits;
    }

    public void setDecimal_price_digits(int decimal_price_digits) {
        this.decimal_price_digits = decimal_price_digits;
    }

    public int getDecimal_total_row_digits() {
        return decimal_total_row_digits;
    }

    public void setDecimal_total_row_digits(int decimal_total_row_digits) {
        this.decimal_total_row_digits = decimal_total_row_digits;
    }

    public String getSecondaryAccountType() {
        return secondaryAccountType;
    }

    public void setSecondaryAccountType(String secondaryAccountType) {
        this.secondaryAccountType = secondaryAccountType;
    }

    public int getNumberOfDiscounts() {
        return numberOfDiscounts;
    }

    public void setNumberOfDiscounts(int numberOfDiscounts) {
        this.numberOfDiscounts = numberOfDiscounts;
    }

    public GiftType getGiftType2() {
        return giftType2;
    }

    public void setGiftType2(GiftType giftType2) {
        this.giftType2 = giftType2;
    }

    public boolean isItemDescriptionEditable() {
        return itemDescriptionEditable;
    }

    public void setItemDescriptionEditable(boolean itemDescriptionEditable) {
        this.itemDescriptionEditable = itemDescriptionEditable;
    }

    public String getAntipope() {
        return antipope;
    }

    public void setAntipope(String antipope) {
        this.antipope = antipope;
    }

    public String getAncatope() {
        return ancatope;
    }

    public void setAncatope(String ancatope) {
        this.ancatope = ancatope;
    }

    public boolean isGiftChangeActive() {
        return isGiftChangeActive;
    }

    public void setGiftChangeActive(boolean giftChangeActive) {
        isGiftChangeActive = giftChangeActive;
    }

    public String getCustomerMaxDiscount() {
        return customerMaxDiscount;
    }

    public void setCustomerMaxDiscount(String customerMaxDiscount) {
        this.customerMaxDiscount = customerMaxDiscount;
    }

    public boolean isDocumentRowNoteLocked() {
        return documentRowNoteLocked;
    }

    public void setDocumentRowNoteLocked(boolean documentRowNoteLocked) {
        this.documentRowNoteLocked = documentRowNoteLocked;
    }

    public boolean isRowListEditable() {
        return rowListEditable;
    }

    public void setRowListEditable(boolean rowListEditable) {
        this.rowListEditable = rowListEditable;
    }

    /**
     * Hands back the field's own ReasonProfileModel reference; this class makes no copy, so
     * changes made through it affect this header.
     */
    public ReasonProfileModel getCloudProperties() {
        return cloudProperties;
    }

    public void setCloudProperties(ReasonProfileModel cloudProperties) {
        this.cloudProperties = cloudProperties;
    }

    public String getPlaceID() {
        return placeID;
    }

    public void setPlaceID(String placeID) {
        this.placeID = placeID;
    }

    /**
     * Returns 0, declaring that this object's parceled contents need no special handling such as
     * file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the fixed sequence the Parcel constructor reads: 25 strings, two ints, three
     * strings, one int, the gift type code, six flag ints, customerMaxDiscount, two more flag
     * ints, the nested cloudProperties and finally placeID.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(account_type);
        parcel.writeString(account_code);
        parcel.writeString(account_key_list);
        parcel.writeString(edit_price_discount);
        parcel.writeString(adhoc_type);
        parcel.writeString(list_ass);
        parcel.writeString(edit_least_price);
        parcel.writeString(edit_unit_of_measurement);
        parcel.writeString(document_data);
        parcel.writeString(head_list);
        parcel.writeString(flag_increase_existence);
        parcel.writeString(gift_type);
        parcel.writeString(flag_discount_5);
        parcel.writeString(gift_management);
        parcel.writeString(base_list);
        parcel.writeString(idflcasc);
        parcel.writeString(document_reason);
        parcel.writeString(document_reason_description);
        parcel.writeString(account_description);
        parcel.writeString(account_vat_code);
        parcel.writeString(account_vat_percentage);
        parcel.writeString(job_order_code);
        parcel.writeString(task_code);
        parcel.writeString(task_type_code);
        parcel.writeString(currency_code);
        parcel.writeInt(decimal_price_digits);
        parcel.writeInt(decimal_total_row_digits);
        parcel.writeString(secondaryAccountType);
        parcel.writeString(antipope);
        parcel.writeString(ancatope);
        parcel.writeInt(numberOfDiscounts);
        // Only the enum's code string is written; the reader maps it back through
        // GiftType.Companion.getTypeFromCode.
        parcel.writeString(giftType2.getCode());
        // Each flag goes out as 1 or 0, so the reader's comparison with TRUE restores the original
        // value.
        parcel.writeInt(isLeastPriceOn ? TRUE : FALSE);
        parcel.writeInt(flag_no_increase ? TRUE : FALSE);
        parcel.writeInt(job_order_active ? TRUE : FALSE);
        parcel.writeInt(hide_amounts_active ? TRUE : FALSE);
        parcel.writeInt(itemDescriptionEditable ? TRUE : FALSE);
        parcel.writeInt(isGiftChangeActive ? TRUE : FALSE);
        parcel.writeString(customerMaxDiscount);
        parcel.writeInt(documentRowNoteLocked ? TRUE : FALSE);
        parcel.writeInt(rowListEditable ? TRUE : FALSE);
        // The 0 is the write-flags argument for the nested object. writeParcelable also records
        // the object's class name so that readParcelable can find its creator.
        parcel.writeParcelable(cloudProperties, 0);
        parcel.writeString(placeID);
    }
}
