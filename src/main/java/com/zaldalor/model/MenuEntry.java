/*
 * Describes one menu item: a code, a display name, an int id, an int resource id, a counter and a
 * flag. Only the counter can change after construction.
 */
package com.zaldalor.model;

public class MenuEntry {

    private String code;
    private int counter;
    private boolean flag;
    private int menuId;
    private String menuName;
    private int resourceId;

    public MenuEntry(String code, int counter, boolean flag, int menuId, String menuName, int resourceId){
        this.code = code;
        this.counter = counter;
        this.flag = flag;
        this.menuId = menuId;
        this.menuName = menuName;
        this.resourceId = resourceId;
    }

    public String getCode() {
        return code;
    }

    public int getCounter() {
        return counter;
    }

    /**
     * Overwrites the counter with the given value. Nothing here bounds it, so negative numbers are
     * stored as given.
     */
    public void setCounter(int counter) {
        this.counter = counter;
    }

    public int getMenuId() {
        return menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public int getResourceId() {
        return resourceId;
    }
}
