/*
 * Holds one document row (item, pricing, discount, VAT, batch and gift data) and lets it be passed
 * between Android components as a Parcelable. Rows are built from a Record by the static
 * converter. It reads named columns, turns numeric text into doubles through UtilityClass, and
 * derives the gifted flag and GiftType. writeToParcel and the Parcel constructor must handle the
 * fields in the same order and with the same types, because the Parcel carries no field names.
 * Several string setters turn null into an empty string, but the Parcel constructor assigns fields
 * directly and skips that step.
 */
package com.evlatro.idhoc3.document.master.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.enums.GiftType;

/**
 * Fields start as null, false or zero until set. A row made with the no-argument constructor and
 * never filled returns null from every string getter except getPriceListID and getDiscountsListID,
 * which return an empty string.
 */
public class DocumentRowModel implements Parcelable {
    /**
     * Android uses this to rebuild rows from a Parcel. createFromParcel delegates to the protected
     * constructor, and newArray gives a null-filled array of the requested size.
     */
    public static final Creator<DocumentRowModel> CREATOR = new Creator<DocumentRowModel>() {
        @Override
        public DocumentRowModel createFromParcel(Parcel in) {
            return new DocumentRowModel(in);
        }

        @Override
        public DocumentRowModel[] newArray(int size) {
            return new DocumentRowModel[size];
        }
    };

    /**
     * The sixteen string fields from here to taskTypeCode are written and read in declaration
     * order by the Parcel code, so adding or reordering one means changing both methods together.
     */
    private String itemCode;
    private String itemSearchCode;
    private String itemDescription;
    private String unitMisu;
    private String listCode;
    private String listDescription;
    private String contractCode;
    private String listDiscount;
    private String notes;
    private String vatCode;
    private String batchCode;
    private String accountVatCode;
    private String accountVatPercentageValue;
    private String jobOrderCode;
    private String taskCode;
    private String taskTypeCode;
    /**
     * Set by converter from the adflomag column: true for any non-empty value other than N.
     */
    private boolean isGifted;
    private boolean itemWithBatch;
    private boolean leastPriceApplied;
    private double unitPrice;
    private double discount1;
    private double discount2;
    private double discount3;
    private double discount4;
    private double discount5;
    /**
     * Net row total taken as-is from the adnetrig column; nothing here recomputes it from price,
     * quantity and discounts.
     */
    private double totaleRow;
    private double vatValue;
    private double vatPercentageValue;
    private double quantityMoved;
    /**
     * Whole-number package count; converter truncates the parsed double toward zero.
     */
    private int packageQuantity;
    private String artipart;
    /**
     * Null when converter finds the row not gifted or finds no gift code at all.
     */
    private GiftType giftType;
    /**
     * These two may stay null internally; their getters report null as an empty string.
     */
    private String priceListID;
    private String discountsListID;


    public DocumentRowModel() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; a mismatch in order or type
     * shifts every later field. Fields are assigned directly, so a string written as null comes
     * back as null rather than the empty string the setters would store.
     */
    protected DocumentRowModel(Parcel in) {
        itemCode = in.readString();
        itemSearchCode = in.readString();
        itemDescription = in.readString();
        unitMisu = in.readString();
        listCode = in.readString();
        listDescription = in.readString();
        contractCode = in.readString();
        listDiscount = in.readString();
        notes = in.readString();
        vatCode = in.readString();
        batchCode = in.readString();
        accountVatCode = in.readString();
        accountVatPercentageValue = in.readString();
        jobOrderCode = in.readString();
        taskCode = in.readString();
        taskTypeCode = in.readString();
        // Each boolean travels as one byte, and any non-zero byte reads back as true.
        isGifted = in.readByte() != 0;
        itemWithBatch = in.readByte() != 0;
        leastPriceApplied = in.readByte() != 0;
        unitPrice = in.readDouble();
        discount1 = in.readDouble();
        discount2 = in.readDouble();
        discount3 = in.readDouble();
        discount4 = in.readDouble();
        discount5 = in.readDouble();
        totaleRow = in.readDouble();
        vatValue = in.readDouble();
        vatPercentageValue = in.readDouble();
        quantityMoved = in.readDouble();
        packageQuantity = in.readInt();
        artipart = in.readString();

        // The gift type travels as its code string and is looked up again here. A null giftType
        // was written as an empty code, and that empty code is still passed to getTypeFromCode.
        giftType = GiftType.Companion.getTypeFromCode(in.readString());

        priceListID = in.readString();
        discountsListID = in.readString();

    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemSearchCode() {
        return itemSearchCode;
    }

    public void setItemSearchCode(String itemSearchCode) {
        // Null is stored as an empty string. The other setters with this check do the same, while
        // setters such as setUnitMisu or setJobOrderCode store null unchanged.
        if (itemSearchCode == null)
            itemSearchCode = "";

        this.itemSearchCode = itemSearchCode;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        if (itemDescription == null)
            itemDescription = "";

        this.itemDescription = itemDescription;
    }

    public String getUnitMisu() {
        return unitMisu;
    }

    public void setUnitMisu(String unitMisu) {
        this.unitMisu = unitMisu;
    }

    public String getListCode() {
        return listCode;
    }

    public void setListCode(String listCode) {
        if (listCode == null)
            listCode = "";

        this.listCode = listCode;
    }

    public String getListDescription() {
        return listDescription;
    }

    public void setListDescription(String listDescription) {
        if (listDescription == null)
            listDescription = "";

        this.listDescription = listDescription;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        if (contractCode == null)
            contractCode = "";

        this.contractCode = contractCode;
    }

    public String getListDiscount() {
        return listDiscount;
    }

    public void setListDiscount(String listDiscount) {
        if (listDiscount == null)
            listDiscount = "";

        this.listDiscount = listDiscount;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        if (notes == null)
            notes = "";

        this.notes = notes;
    }

    public String getVatCode() {
        return vatCode;
    }

    public void setVatCode(String vatCode) {
        if (vatCode == null)
            vatCode = "";

        this.vatCode = vatCode;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        if (batchCode == null)
            batchCode = "";

        this.batchCode = batchCode;
    }

    public double getVatPercentageValue() {
        return vatPercentageValue;
    }

    public void setVatPercentageValue(double vatPercentageValue) {
        this.vatPercentageValue = vatPercentageValue;
    }

    public boolean isGifted() {
        return isGifted;
    }

    public void setGifted(boolean gifted) {
        isGifted = gifted;
    }

    public boolean isItemWithBatch() {
        return itemWithBatch;
    }

    public void setItemWithBatch(boolean itemWithBatch) {
        this.itemWithBatch = itemWithBatch;
    }

    public boolean isLeastPriceApplied() {
        return leastPriceApplied;
    }

    public void setLeastPriceApplied(boolean leastPriceApplied) {
        this.leastPriceApplied = leastPriceApplied;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public double getDiscount1() {
        return discount1;
    }

    public void setDiscount1(double discount1) {
        this.discount1 = discount1;
    }

    public double getDiscount2() {
        return discount2;
    }

    public void setDiscount2(double discount2) {
        this.discount2 = discount2;
    }

    public double getDiscount3() {
        return discount3;
    }

    public void setDiscount3(double discount3) {
        this.discount3 = discount3;
    }

    public double getDiscount4() {
        return discount4;
    }

    public void setDiscount4(double discount4) {
        this.discount4 = discount4;
    }

    public double getDiscount5() {
        return discount5;
    }

    public void setDiscount5(double discount5) {
        this.discount5 = discount5;
    }

    public double getTotaleRow() {
        return totaleRow;
    }

    public void setTotaleRow(double totaleRow) {
        this.totaleRow = totaleRow;
    }

    public double getVatValue() {
        return vatValue;
    }

    public void setVatValue(double vatValue) {
        this.vatValue = vatValue;
    }

    public double getQuantityMoved() {
        return quantityMoved;
    }

    public void setQuantityMoved(double quantityMoved) {
        this.quantityMoved = quantityMoved;
    }

    public int getPackageQuantity() {
        return packageQuantity;
    }

    public void setPackageQuantity(int packageQuantity) {
        this.packageQuantity = packageQuantity;
    }

    public String getAccountVatCode() {
        return accountVatCode;
    }

    public void setAccountVatCode(String accountVatCode) {
        this.accountVatCode = accountVatCode;
    }

    public String getAccountVatPercentageValue() {
        return accountVatPercentageValue;
    }

    public void setAccountVatPercentageValue(String accountVatPercentageValue) {
        this.accountVatPercentageValue = accountVatPercentageValue;
    }

    public String getJobOrderCode() {
        return jobOrderCode;
    }

    public void setJobOrderCode(String jobOrderCode) {
        this.jobOrderCode = jobOrderCode;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskTypeCode() {
        return taskTypeCode;
    }

    public void setTaskTypeCode(String taskTypeCode) {
        this.taskTypeCode = taskTypeCode;
    }

    public String getArtipart() {
        return artipart;
    }

    public void setArtipart(String artipart) {
        this.artipart = artipart;
    }

    public GiftType getGiftType() {
        return giftType;
    }

    public void setGiftType(GiftType giftType) {
        this.giftType = giftType;
    }

    /**
     * Null is mapped to an empty string when read rather than when set, so the field itself can
     * stay null and is written to the Parcel as null.
     */
    public String getPriceListID() {
        return priceListID == null ? "" : priceListID;
    }

    public void setPriceListID(String priceListID) {
        this.priceListID = priceListID;
    }

    public String getDiscountsListID() {
        return discountsListID == null ? "" : discountsListID;
    }

    public void setDiscountsListID(String discountsListID) {
        this.discountsListID = discountsListID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used; every field is written unconditionally in the fixed order
     * the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemCode);
        dest.writeString(itemSearchCode);
        dest.writeString(itemDescription);
        dest.writeString(unitMisu);
        dest.writeString(listCode);
        dest.writeString(listDescription);
        dest.writeString(contractCode);
        dest.writeString(listDiscount);
        dest.writeString(notes);
        dest.writeString(vatCode);
        dest.writeString(batchCode);
        dest.writeString(accountVatCode);
        dest.writeString(accountVatPercentageValue);
        dest.writeString(jobOrderCode);
        dest.writeString(taskCode);
        dest.writeString(taskTypeCode);
        dest.writeByte((byte) (isGifted ? 1 : 0));
        dest.writeByte((byte) (itemWithBatch ? 1 : 0));
        dest.writeByte((byte) (leastPriceApplied ? 1 : 0));
        dest.writeDouble(unitPrice);
        dest.writeDouble(discount1);
        dest.writeDouble(discount2);
        dest.writeDouble(discount3);
        dest.writeDouble(discount4);
        dest.writeDouble(discount5);
        dest.writeDouble(totaleRow);
        dest.writeDouble(vatValue);
        dest.writeDouble(vatPercentageValue);
        dest.writeDouble(quantityMoved);
        dest.writeInt(packageQuantity);
        dest.writeString(artipart);

        // A null giftType is written as an empty string so that this slot is always filled and the
        // two ID strings after it keep their positions.
        dest.writeString(giftType != null ? giftType.getCode() : "");

        dest.writeString(priceListID);
        dest.writeString(discountsListID);

    }

    /**
     * Maps one Record, keyed by column name, into a new row, or returns null for a null record.
     * Values go through the setters, so null-to-empty substitution applies here only for fields
     * whose setters have it.
     */
    public static DocumentRowModel converter(Record document) {
        if (document != null) {

            DocumentRowModel row = new DocumentRowModel();

            // Each setter writes its own field, so the order of these calls does not matter.
            row.setItemCode(document.get("mvcodice"));
            row.setItemSearchCode(document.get("adcodart"));
            row.setItemDescription(document.get("mvdesart"));
            row.setUnitMisu(document.get("mvunimis"));
            row.setListCode(document.get("adcodlis"));
            row.setContractCode(document.get("adcontra"));
            row.setListDiscount(document.get("adscolis"));
            row.setListDescription(document.get("addeslis"));
            row.setNotes(document.get("adnote_2"));

            // Kept in a local because it drives both the gifted flag here and the gift type
            // further down.
            String giftFlagValue = document.get("adflomag");
            // Example: S, or any other non-empty value except N, gives true; null, an empty
            // string, N or n gives false.
            row.setGifted(giftFlagValue != null && !giftFlagValue.isEmpty() && !giftFlagValue.equalsIgnoreCase("N"));
            row.setVatCode(document.get("adcodiva"));
            row.setBatchCode(document.get("adcodlot"));
            // Only S, in either case, marks the item as batch-tracked; any other text gives false.
            row.setItemWithBatch(document.get("adfllott").equalsIgnoreCase("S"));

            // Numeric columns arrive as text and are parsed by UtilityClass.fromStringToDouble
            // before being stored as doubles.
            row.setUnitPrice(UtilityClass.fromStringToDouble(document.get("mvprezzo")));
            row.setDiscount1(UtilityClass.fromStringToDouble(document.get("mvscont1")));
            row.setDiscount2(UtilityClass.fromStringToDouble(document.get("mvscont2")));
            row.setDiscount3(UtilityClass.fromStringToDouble(document.get("mvscont3")));
            row.setDiscount4(UtilityClass.fromStringToDouble(document.get("mvscont4")));
            row.setDiscount5(UtilityClass.fromStringToDouble(document.get("mvscont5")));
            row.setQuantityMoved(UtilityClass.fromStringToDouble(document.get("mvqtamov")));
            row.setTotaleRow(UtilityClass.fromStringToDouble(document.get("adnetrig")));
            row.setVatValue(UtilityClass.fromStringToDouble(document.get("adimpiva")));
            row.setVatPercentageValue(UtilityClass.fromStringToDouble(document.get("adperiva")));
            // The cast truncates toward zero, so a parsed value of 2.7 becomes 2 packages and -1.5
            // becomes -1.
            row.setPackageQuantity((int) UtilityClass.fromStringToDouble(document.get("adnumcol")));
            // Same rule as the batch flag: only S, in either case, gives true.
            row.setLeastPriceApplied(document.get("least_price").equalsIgnoreCase("S"));
            // The account VAT code and percentage are kept as raw strings, unlike the row's own
            // VAT percentage, which is parsed to a double.
            row.setAccountVatCode(document.get("ancodiva"));
            row.setAccountVatPercentageValue(document.get("ivperiva"));
            row.setJobOrderCode(document.get("adcodcom"));
            row.setTaskCode(document.get("adcodatt"));
            row.setTaskTypeCode(document.get("adtipatt"));
            row.setArtipart(document.get("artipart"));


            // This explicit gift type code can be replaced or cleared by the gift flag rules just
            // below.
            String tipoma = document.get("adtipoma");

            // gift type only for gifted rows; falls back to the gift flag when no explicit type is set
            if (giftFlagValue == null || giftFlagValue.isEmpty() || giftFlagValue.equalsIgnoreCase("N"))
                tipoma = null;
            else
                tipoma = tipoma == null || tipoma.isEmpty() ? giftFlagValue : tipoma;

            // Example: adflomag S with an empty adtipoma passes S to getTypeFromCode; adflomag S
            // with adtipoma X passes X; adflomag N gives a null gift type even when adtipoma holds
            // a code.
            row.setGiftType((tipoma == null || tipoma.isEmpty()) ? null : GiftType.Companion.getTypeFromCode(tipoma));

            // Stored without substitution; getPriceListID and getDiscountsListID map null to an
            // empty string when read.
            row.setPriceListID(document.get("ad_price_list_id"));
            row.setDiscountsListID(document.get("ad_discounts_list_id"));

            return row;
        } else return null;

    }


}
