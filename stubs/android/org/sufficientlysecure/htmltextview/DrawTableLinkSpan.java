/*
 * Stand-in for html-textview's DrawTableLinkSpan (library not served): holds the link text shown in
 * place of a table.
 */
package org.sufficientlysecure.htmltextview;

public class DrawTableLinkSpan {

    private String tableLinkText;

    public void setTableLinkText(String tableLinkText) {
        this.tableLinkText = tableLinkText;
    }
}
