/*
 * Callback handing the selected business category Tag to its listener.
 */
package com.zaldalor.listeners;

import com.zaldalor.model.Tag;

/**
 * Define callback listener
 */
public interface OnBusinessCategorySelectListener {

    void onBusinessCategorySelected(Tag category);

}
