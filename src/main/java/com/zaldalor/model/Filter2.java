/*
 * Describes one filter by a name, a code and an int type. Only the code can be changed after
 * construction.
 */
package com.zaldalor.model;

public class Filter2 {

    private String filterCode;
    private String filterName;
    private int filterType;

    /**
     * Takes the name before the code, although the fields list the code first, so the two strings
     * are easy to swap unnoticed.
     */
    public Filter2(String filterName, String filterCode, int filterType){
        this.filterName = filterName;
        this.filterCode = filterCode;
        this.filterType = filterType;
    }

    public String getFilterCode() {
        return filterCode;
    }

    public void setFilterCode(String filterCode) {
        this.filterCode = filterCode;
    }

    public String getFilterName() {
        return filterName;
    }

    public int getFilterType() {
        return filterType;
    }

}
