package com.evlatro.idhoc3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This represents a table in the database.
 */
public class Tabella {

    private String table_name;
    private String descri;
    private Hashtable<String, String> fields;
    private ArrayList<String> keys;
    private ArrayList<String> autoincrementkeys;
    private ArrayList<String> upFields;
    private ArrayList<String> indexedFields;
    private String filterStorico;

    private String filterStoricoAnno;

    private String filterList;

    /**
     * Create a new table definition.
     *
     * @param table_name The name of the table.
     * @param cdescri    di cosa si occupa la tabella
     */
    public Tabella(String table_name, String cdescri) {
        this.table_name = table_name;
        this.descri = cdescri;
        fields = new Hashtable<>();
        keys = new ArrayList<>();
        autoincrementkeys = new ArrayList<>();
        upFields = new ArrayList<>();
        indexedFields = new ArrayList<>();
        filterStorico = "";
        filterStoricoAnno = "";
        filterList = "";
    }

    /**
     * Add a key field to the table.
     *
     * @param field_name The name of the key field.
     * @param field_type The type of the key field.
     */
    public void addKey(String field_name, String field_type) {
        keys.add(field_name);
        addField(field_name, field_type);
    }

    /**
     * Add an autoincrement key field to the table.
     * @param field_name    The name of the field.
     * @param field_type   The type of the field.
     */
    public void addAutoIncrementKey(String field_name, String field_type) {
        addKey(field_name, field_type);
        autoincrementkeys.add(field_name);
    }
    /**
     * Add a field to the table.
     *
     * @param field_name The name of the field.
     * @param field_type The type of the field.
     */
    public void addField(String field_name, String field_type) {
        fields.put(field_name, field_type);
    }

    /**
     * Add an indexed field to the table.
     *
     * @param field_name The name of the field.
     * @param field_type The type of the field.
     */
    public void addIndexedField(String field_name, String field_type) {
        indexedFields.add(field_name);
        fields.put(field_name, field_type);
    }

    /**
     * Return the field type.
     * @param field_name The name of the field.
     * @return    The type of the field.
     */
    public String getFieldType(String field_name) {
        return fields.get(field_name);
    }

    /**
     * Return the list of fields.
     */
    public Enumeration<String> getFields() {
        return fields.keys();
    }

    /**
     * Return the list of the columns of the table.
     * @return    The list of the columns of the table.
     */
    public String[] getColumns() {
        return Collections.list(getFields()).toArray(new String[0]);
    }

    /**
     * Return the keys.
     */
    public ArrayList<String> getKeys() {
        return keys;
    }

    /**
     * Return the table name.
     */
    public String getTableName() {
        return table_name;
    }

    /**
     * Ritorna la descrizione della tabella.
     *
     * @return cdescri
     */
    public String getDescri() {
        return descri;
    }

    /**
     * Return the filter for the storic.
     *
     * @return Filter for the storic.
     */
    public String getFilterStorico() {
        return filterStorico;
    }

    /**
     * Set the filter for the storic.
     * @param filterStorico Filter for the storic.
     */
    public void setFilterStorico(String filterStorico) {
        this.filterStorico = filterStorico;
    }

    /**
     * @return the filterStoricoAnno
     */
    public String getFilterStoricoAnno() {
        return filterStoricoAnno;
    }

    /**
     * @param filtroStoricoAnno the filterStoricoAnno to set
     */
    public void setFilterStoricoAnno(String filtroStoricoAnno) {
        this.filterStoricoAnno = filtroStoricoAnno;
    }

    /**
     * @param cfilterlist the filterList to set
     */
    public void setFilterList(String cfilterlist) {
        this.filterList = cfilterlist;
    }

    /**
     * @return the filterList
     */
    public String getFilterList() {
        return filterList;
    }

    /**
     * @return true if the field is an up field
     */
    public boolean isUpField(String mFieldName)
    {
        return upFields.contains(mFieldName);
    }
    public boolean isKeyField(String mFieldName)
    {
        return keys.contains(mFieldName);
    }

    public boolean isIndexedField(String mFieldName) {
        return indexedFields.contains(mFieldName);
    }

    public boolean isAutoincrementKey(String mFieldName) {
        return autoincrementkeys.contains(mFieldName);
    }
}
