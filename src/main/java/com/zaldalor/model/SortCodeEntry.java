/*
 * Code-and-label pair for a sort choice. The code can be replaced later through setSortCode, but
 * the label cannot.
 */
package com.zaldalor.model;

public class SortCodeEntry {
    private String sortCode;
    private String sortName;
    // Constructor.
    public SortCodeEntry(String sortCode, String sortName) {
        this.sortCode = sortCode;
        this.sortName = sortName;
    }

    public String getSortCode() {
        return this.sortCode;
    }

    /**
     * Only the code is mutable, so an entry's name stays fixed while its code changes.
     */
    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public String getSortName() {
        return this.sortName;
    }
}
