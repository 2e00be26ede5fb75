package com.zaldalor.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldalor.enlite.R;

import java.util.ArrayList;
import java.util.List;

/**
 * To show the sliding tab
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Allows complete control over the colors drawn in the tab layout.
     * custom colors for each tab indicator
     */
    public interface IndicatorColorizer {

        /**
         * @return the color of the indicator used for the tab at the given position.
         */
        int getIndicatorColor(int position);

    }

    /**
     * Space in dp left visible before the selected tab when scrolling. For example, 24 dp at
     * density 2 becomes 48 px.
     */
    private static final int TITLE_OFFSET_DIPS = 24;
    private int tabTitleResId;
    private int tabLayoutResId;
    private int tabPadding;
    private boolean distributeEvenly;
    private List<Integer> iconResourceList = new ArrayList<>();

    private ViewPager viewPager;
    private SparseArray<String> tabContentDescriptions = new SparseArray<>();
    private ViewPager.OnPageChangeListener pageChangeListener;
    private PageChangeListener internalPageChangeListener;

    /**
     * The only child of this scroll view. The tab at child index i stands for pager page i.
     */
    private final TabStrip tabStrip;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);

        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        tabPadding = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);

        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    }

    public void setCustomTabColorizer(IndicatorColorizer indicatorColorizer) {
        tabStrip.setIndicatorColorizer(indicatorColorizer);
    }

    /**
     *
     * @param distributeEvenly a boolean that set the distribution of tab view
     * a boolean tab view should have all the same weight or not
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    /**
     * Set the {@link android.support.v4.view.ViewPager.OnPageChangeListener} that will be notified when the
     * {@link android.support.v4.view.ViewPager}'s current item changes.
     *
     * @param listener - Page Change Listener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Set the custom layout to be inflated for the tab views.
     *
     * tabLayoutResId Layout id to be inflated tabTitleResId text view in custom layout
     */
    public void setCustomTabView(int tabLayoutResId, int tabTitleResId) {
        this.tabLayoutResId = tabLayoutResId;
        this.tabTitleResId = tabTitleResId;
    }

    /**
     * Sets the associated view pager. Note that the assumption here is that the pager content, number
     * of tabs, and tab titles do not change after this call has been made.
     */
    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed first so a repeated call does not duplicate them.
        tabStrip.removeAllViews();

        if (this.viewPager != null && internalPageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(internalPageChangeListener);
            internalPageChangeListener = null;
        }

        this.viewPager = viewPager;
        if (viewPager != null) {
            internalPageChangeListener = new PageChangeListener();
            viewPager.addOnPageChangeListener(internalPageChangeListener);
            populateTabs();
        }
    }

    /**
     * Create a default view to be used for tabs. This is called if a custom tab view is not set via
     * {@link #setCustomTabView(int, int)}.
     */
    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        textView.setBackgroundResource(outValue.resourceId);

        textView.setAllCaps(true);

        // 16 dp on every side; for example, 32 px at density 2.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);

        return textView;
    }

    /**
     * Requires the pager to have an adapter. One tab is built per adapter page.
     */
    private void populateTabs() {
        final PagerAdapter adapter = viewPager.getAdapter();
        final TabClickListener tabClickListener = new TabClickListener();

        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView tabTitleView = null;

            if (tabLayoutResId != 0) {
                // If there is a custom tab view layout id set, try and inflate it
                tabView = LayoutInflater.from(getContext()).inflate(tabLayoutResId, tabStrip,
                        false);
                // A non-empty icon list must hold at least one entry per page, and the custom
                // layout must contain R.id.tab_icon.
                if (getIconResourceList().size() != 0) {
                    ImageView icon = (ImageView) tabView.findViewById(R.id.tab_icon);
                    icon.setImageDrawable(getContext().getResources().getDrawable(getIconResourceList().get(i)));
                }
                // tabTitleResId must name a TextView inside the custom layout, or the call below
                // fails.
                tabTitleView = (TextView) tabView.findViewById(tabTitleResId);
                tabTitleView.setTextColor(getResources().getColor(R.color.white));
            }

            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }

            // The default tab is itself the TextView. A custom layout whose root is not a TextView
            // and that lacks the title id leaves tabTitleView null.
            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }

            // Zero width with weight 1 gives every tab an equal share. The cast needs
            // LinearLayout.LayoutParams, which the default tab sets explicitly.
            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }

            tabTitleView.setText(adapter.getPageTitle(i));
            tabView.setOnClickListener(tabClickListener);
            // Descriptions are keyed by position. Tabs without one keep their default.
            String desc = tabContentDescriptions.get(i, null);
            if (desc != null) {
                tabView.setContentDescription(desc);
            }

            tabStrip.addView(tabView);
            // Marks the pager's current page when the tabs are first built.
            if (i == viewPager.getCurrentItem()) {
                tabView.setSelected(true);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        // Positions outside the tab range are ignored.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            // Keeps tabPadding of the preceding tab visible. Only the first tab at rest scrolls
            // flush to 0. For example, a tab at left 300 px with 48 px padding scrolls to 252.
            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= tabPadding;
            }

            scrollTo(targetScrollX, 0);
        }
    }

    /**
     * Maps the clicked view back to its page by identity.
     */
    private class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (v == tabStrip.getChildAt(i)) {
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }

            tabStrip.setSelectionOffset(position, positionOffset);

            View selectedTitle = tabStrip.getChildAt(position);
            // Adds the dragged fraction of the current tab's width, so 0.5 × 200 px gives 100 px
            // and the strip follows the swipe smoothly.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // During a drag or settle, onPageScrolled already moves the indicator. Only a
            // selection made while idle jumps it directly.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.setSelectionOffset(position, 0f);
                scrollToTab(position, 0);
            }

            // Afterwards, exactly one tab is selected.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(position == i);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

    }

    public List<Integer> getIconResourceList() {
        return iconResourceList;
    }

    public void setIconResourceList(List<Integer> iconResourceList) {
        this.iconResourceList = iconResourceList;
    }
}
