/*
 * Draws dotted separators between cells of a grid with spanCount columns. getItemOffsets leaves
 * lineWidth of space to the right of each cell not in the last column and below each cell not in
 * the last row. onDraw strokes dotted lines into those gaps, using a dash effect that stamps small
 * circles along each path. The item and row counts are read once, on the first offset call that
 * finds items.
 */
package com.quavafen.weather;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.sceneadsdk.util.graphics.PxUtils;

/**
 * 类描述:生活指数分割线
 */
public class LifeIndexItemDecoration extends RecyclerView.ItemDecoration {

    public static final String TAG = "LifeIndexItemDecoration";

    private int spanCount;
    private int itemCount;
    /**
     * Half a dp in pixels, used both as the gap size and as the stroke width.
     */
    private int lineWidth = PxUtils.dip2px(0.5f);
    private int lineColor = Color.parseColor("#26ffffff");
    private Paint paint;
    Path path = new Path();
    private double rowCount;

    public LifeIndexItemDecoration(int spanCount) {
        this.spanCount = spanCount;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(lineColor);
        // A radius-2 circle used as the dash stamp, repeated every 10 pixels. The same path object
        // is reset and reused for the lines in onDraw.
        path.addCircle(0, 0, 2, Path.Direction.CW);
        paint.setPathEffect(new PathDashPathEffect(path, 10, 0, PathDashPathEffect.Style.ROTATE));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // 计算item的总数
        if (itemCount == 0) {
            // Cached once; it is read again only while it is 0, so later changes to the item count
            // are not seen. With 10 items and 4 columns, rowCount is 3.
            itemCount = parent.getAdapter().getItemCount();
            rowCount = Math.ceil(itemCount * 1F / spanCount);
        }
        // 获取item的位置
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // Made 1-based so that the modulo and ceil tests work. With 4 columns, index 3 becomes 4,
        // and 4 % 4 == 0 puts it in the last column; index 8 becomes 9, and ceil(9/4) = 3 puts it
        // in the last row of 3.
        position = position + 1;
        // 判断是否是最后一列
        if (position % spanCount == 0) {
            // 强制最右边的item对齐
            outRect.right = 0;
        } else {
            outRect.right = lineWidth;
        }

        // 判断是否是最后一行;
        if (Math.ceil(position * 1F / spanCount) == rowCount) {
            // 最后一行,强制对齐
            outRect.bottom = 0;
        } else {
            outRect.bottom = lineWidth;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int topInset = 5;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Counts attached children in their order, not adapter positions, and applies the same
            // column and row tests.
            int position = i + 1;
            if (position % spanCount != 0) {
                path.reset();
                // A vertical line along the cell's right edge, from topInset below its top to
                // lineWidth past its bottom.
                path.moveTo(child.getRight(), child.getTop() + topInset);
                path.lineTo(child.getRight(), child.getBottom() + lineWidth);
                c.drawPath(path, paint);
            }
            if (Math.ceil(position * 1F / spanCount) != rowCount) {
                path.reset();
                // A line along the cell's bottom, running from its bottom-left corner to lineWidth
                // beyond its bottom-right corner.
                path.moveTo(child.getLeft(), child.getBottom());
                path.lineTo(child.getRight() + lineWidth, child.getBottom() + lineWidth);
                c.drawPath(path, paint);
            }
        }
    }
}
