/*
 * Pairs a navigation id with whether the drawer should show, and is Serializable so it can be
 * written out with Java serialization.
 */
package com.zaldalor.model;

import java.io.Serializable;

public class NavigationItem implements Serializable {

    /**
     * A plain int with no JSON mapping; its meaning comes from whoever builds the item.
     */
    private int navigationId;
    private boolean showDrawer;

    public NavigationItem(int navigationId, boolean showDrawer) {
        this.navigationId = navigationId;
        this.showDrawer = showDrawer;
    }

    public int getNavigation_id() {
        return navigationId;
    }

    public boolean isShowDrawer() {
        return showDrawer;
    }
}
