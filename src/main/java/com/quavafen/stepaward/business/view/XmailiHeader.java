/*
 * Acts as the SmartRefreshLayout header as a plain centred TextView with fixed dark-grey text and
 * equal top and bottom padding. getView hands this TextView itself to the layout.
 */
package com.quavafen.stepaward.business.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * The app's pull-to-refresh header: a line of text above the list.
 */
public class XmailiHeader extends TextView implements RefreshHeader {

    public XmailiHeader(Context context) {
        super(context);
        // Converts 16 dp to pixels and truncates the result: at density 2.75 this gives 16 × 2.75
        // = 44 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setText("下拉刷新");
    }

    @Override
    public View getView() {
        return this;
    }
}
