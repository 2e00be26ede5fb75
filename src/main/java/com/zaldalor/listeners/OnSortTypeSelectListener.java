/*
 * Callback passing the selected SortCodeEntry as the chosen sort type.
 */
package com.zaldalor.listeners;

import com.zaldalor.model.SortCodeEntry;

public interface OnSortTypeSelectListener {
    void  selectedSortType(SortCodeEntry sortType);
}
