/*
 * Shows one tab per page of a ViewPager and keeps the selected tab in step with the current page.
 * setViewPager inflates the tabs from the pager's adapter and registers the layout as the pager's
 * page listener. A tap calls setCurrentTab, which moves the pager. The pager then calls
 * onPageSelected, which marks the selected tab, stores currentTab and asks for a redraw, and
 * onDraw underlines that tab. The underline jumps to the new tab instead of sliding, because
 * onPageScrolled does nothing.
 */
package com.garvinex.zuilive.common.views.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvinex.zuilive.R;

/**
 * One tab per page title of a ViewPager, sharing the width: tapping a tab shows its page, and the
 * current page's tab is selected and underlined.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;

    private final Paint indicatorPaint = new Paint();

    private final int indicatorHeight;

    private ViewPager viewPager;

    private int currentTab;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the visible width, so the weighted tabs fill it.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Needed for onDraw, and so the underline, to run on this ViewGroup.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.tab_selected_color));
        indicatorHeight = getResources().getDimensionPixelSize(R.dimen.sliding_tab_indicator_height);
    }

    /**
     * Builds the tabs from the pager's adapter, which must be set first.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Clears earlier tabs, so calling again rebuilds the tabs from the adapter.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.sliding_tab, tabsContainer, false);
            tab.setText(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(v -> setCurrentTab(position));
            // Zero width with weight 1 gives each tab an equal share: four tabs on 1080 px get 270
            // px each.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Marks the initial page right away, without waiting for a page change.
        onPageSelected(viewPager.getCurrentItem());
    }

    public void setCurrentTab(int index) {
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null outside the range of children, so nothing is drawn before tabs
        // exist.
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            // A bar indicatorHeight tall along the bottom edge, spanning the tab's left to right.
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
