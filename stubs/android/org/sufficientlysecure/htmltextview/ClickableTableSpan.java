/*
 * Stand-in for html-textview's ClickableTableSpan (library not served): a clickable span for a
 * table link; subclasses hand out fresh copies through newInstance.
 */
package org.sufficientlysecure.htmltextview;

import android.text.style.ClickableSpan;

public abstract class ClickableTableSpan extends ClickableSpan {

    public abstract ClickableTableSpan newInstance();
}
