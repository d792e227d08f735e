/*
 * Maps each item filter to its integer code, to the column it groups by and to the localized
 * labels shown for it. fromCode and getItemFilterFromValue turn a stored code or column name back
 * into a constant, and both fall back to ALL. The other static helpers take a constant plus a
 * Context and resolve string resources, so they need a live Context.
 */
package com.evlatro.idhoc3.enums;

import android.content.Context;

import com.evlatro.idhoc3.R;

import kotlin.Triple;

public enum ItemFilter {
    ALL("MOBI ALL",0),
    BRAND("arcodmar",1),
    FAMILY("arcodfam",2),
    HOMOGENEOUS_CATEGORY("arcatomo",4),
    /**
     * Codes don't follow declaration order: PRODUCT_GROUP is 3 and HOMOGENEOUS_CATEGORY is 4, so
     * persist getCode(), not ordinal().
     */
    PRODUCT_GROUP("argrumer",3);

    private String value;
    private int code;

    ItemFilter(String value, int code){
        this.value=value;
        this.code=code;
    }
    public String getValue() {
        return value;
    }

    public int getCode() {
        return code;
    }

    /**
     * Any code outside 1 to 4, including 0, returns ALL; e.g. fromCode(4) gives
     * HOMOGENEOUS_CATEGORY and fromCode(9) gives ALL.
     */
    public static ItemFilter fromCode(int code){
        switch (code){
            case 1: return BRAND;
            case 2: return FAMILY;
            case 3: return PRODUCT_GROUP;
            case 4: return HOMOGENEOUS_CATEGORY;
        }
        return ALL;
    }

    /**
     * A switch on a null String throws NullPointerException, so value must be non-null; unknown
     * names, and ALL's own value "MOBI ALL", give ALL.
     */
    public static ItemFilter getItemFilterFromValue(String value){
        switch (value){
            case "arcodmar": return BRAND;
            case "arcodfam":return FAMILY;
            case "argrumer":return PRODUCT_GROUP;
            case "arcatomo":return HOMOGENEOUS_CATEGORY;
            default: return ALL;
        }
    }


    public static String getDescriptionFromFilter(ItemFilter filter, Context context){
        switch (filter){
            case BRAND: return context.getString(R.string.brands_label);
            case FAMILY: return context.getString(R.string.families_label);
            case PRODUCT_GROUP: return context.getString(R.string.product_groups_label);
            case HOMOGENEOUS_CATEGORY: return  context.getString(R.string.homogeneous_categories_label);
            default: return context.getString(R.string.filters_label);
        }
    }

    /**
     * Returns the grouping column, the second column paired with it and the fallback label for
     * rows with no value; ALL yields three empty strings.
     */
    public static Triple<String,String,String> getDBInfoFromFilter(ItemFilter filter,Context context){
        switch (filter){
            case BRAND: return new Triple<>("arcodmar","madescri",context.getString(R.string.no_brand_label));
            case FAMILY: return new Triple<>("arcodfam","fadescri",context.getString(R.string.no_family_label));
            case PRODUCT_GROUP: return new Triple<>("argrumer", "gmdescri",context.getString(R.string.no_group_label));
            case HOMOGENEOUS_CATEGORY: return new Triple<>("arcatomo", "omdescri",context.getString(R.string.no_category_label));
            default: return new Triple<>("","","");
        }
    }

    public static String getFallBackLabel(ItemFilter filter, Context context){
        switch (filter){
            case BRAND: return context.getString(R.string.no_brand_label);
            case FAMILY: return context.getString(R.string.no_family_label);
            case PRODUCT_GROUP: return context.getString(R.string.no_group_label);
            case HOMOGENEOUS_CATEGORY: return context.getString(R.string.no_category_label);
            default: return null;
        }
    }


    /**
     * FAMILY and HOMOGENEOUS_CATEGORY take the all_female_label resource; every other filter, ALL
     * included, takes all_male_label.
     */
    public static String getAllLabel(ItemFilter filter,Context context){
        switch (filter){
            case FAMILY:
            case HOMOGENEOUS_CATEGORY:
                return context.getString(R.string.all_female_label);
            default:
                return context.getString(R.string.all_male_label);
        }
    }




}
