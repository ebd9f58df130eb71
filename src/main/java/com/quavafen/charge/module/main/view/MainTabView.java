/*
 * Draws one equal-width title per MainTabBean in a horizontal row and keeps that row in step with
 * a ViewPager: a tap moves the pager, and each page change recolours the titles. Call
 * setupWithViewPager and setFragmentAdapter before bindTabs, because a tap needs both and the
 * first mark reads the pager's current item. setTabs keeps its own list, which only getTabBean
 * reads.
 */
package com.quavafen.charge.module.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quavafen.charge.module.main.adapter.MainSectionsPagerAdapter;
import com.quavafen.charge.module.main.bean.MainTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tab bar: one title per tab; a tap selects its page, the selected title is marked.
 */
public class MainTabView extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#1E88E5");
    private static final int COLOR_NORMAL = Color.parseColor("#616161");
    /**
     * Filled by setTabs and read only by getTabBean; bindTabs builds its views from its own
     * argument, not from this list.
     */
    private final List<MainTabBean> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private MainSectionsPagerAdapter adapter;

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }
        });
    }

    public void setTabs(List<MainTabBean> list) {
        tabs.clear();
        tabs.addAll(list);
    }

    public MainTabBean getTabBean(int position) {
        // Returns null for an index outside the list, e.g. position 3 when there are three tabs.
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }

    public void setFragmentAdapter(MainSectionsPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindTabs(List<MainTabBean> list) {
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(list.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setOnClickListener(v -> {
                // A tab with no page behind it does nothing, e.g. the fourth tab when the adapter
                // has three fragments; passing false switches pages without the scroll animation.
                if (adapter != null && position < adapter.getCount()) {
                    viewPager.setCurrentItem(position, false);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // If setupWithViewPager has not been called yet, the first tab is marked.
        markSelected(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    private void markSelected(int position) {
        // The cast holds because bindTabs adds only TextViews after removeAllViews; a position
        // past the last child leaves every title unmarked.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
