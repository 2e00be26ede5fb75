/*
 * Callback delivering the Filter2 chosen as the selected filter.
 */
package com.zaldalor.listeners;

import com.zaldalor.model.Filter2;

public interface OnFilterSelectListener {
    void onFilterSelected(Filter2 selectedFilter);
}
