/*
 * Shows DetectItem rows in a RecyclerView and plays a chain of spinning-icon animations down the
 * list, one row at a time. Binding a row stores an animation task in its item, and binding row 0
 * while it is still idle starts the chain. When a row's animation ends, the row is marked done and
 * the next row's task runs. After the last row, the listener's onAllDone is called unless cancel()
 * was called first. setItems must be given a non-empty list before any row shows.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.detect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavafen.charge.R;

import java.util.List;

/**
 * 检测列表适配器
 */
public class DetectListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<DetectItem> items;
    private OnAllDoneListener listener;
    private boolean withDivider;
    private boolean cancelled;

    public DetectListAdapter(Context context, boolean withDivider, OnAllDoneListener listener) {
        this.context = context;
        this.withDivider = withDivider;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @NonNull
    public MyHolder inflateHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 1 from getItemViewType picks the layout with a divider; any other value picks
        // the plain layout.
        View view = viewType == 0 ?
                LayoutInflater.from(context).inflate(R.layout.item_detect, parent, false) :
                LayoutInflater.from(context).inflate(R.layout.item_detect_with_divider, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyHolder) holder, position);
    }

    public void bindHolder(@NonNull MyHolder holder, int position) {
        DetectItem item = items.get(position);
        holder.contentView.setText(item.getTitle());

        holder.statusView.setImageResource(R.mipmap.icon_detect_item_processing);
        // The task captures this holder's status view and the position. A rebind replaces it, so
        // the chain animates whichever view was bound last for that position.
        item.setAction(createAnimationTask(holder.statusView, position));

        // start first animation
        if (position == 0 && item.getStatus() == DetectItem.DetectItemState.STATE_IDLE) {
            // Only a row 0 not yet started (new items, as after setItems) starts the chain.
            item.getAction().run();
        }
    }

    @Override
    public int getItemCount() {
        // Stays zero until setItems stores a list.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With dividers on, only position 4 (the fifth row) uses the divider layout. For example,
        // the six-row check list gets exactly one divider row.
        return withDivider && position == 4 ? 1 : 0;
    }

    public void setItems(List<DetectItem> items) {
        // Null or empty lists are ignored, so any earlier list stays on screen.
        if (items == null || items.size() <= 0) {
            return;
        }

        this.items = items;
        notifyDataSetChanged();
    }

    private Runnable createAnimationTask(ImageView imageView, int position) {
        return () -> animateItem(position, imageView);
    }

    /**
     * Spins the icon from 0 to 360 degrees at a constant rate. The row's status goes to PROCESSING
     * when the spin starts and to DONE when it ends.
     */
    private void animateItem(int position, ImageView imageView) {
        final DetectItem currentItem = items.get(position);
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(500);
        // A repeat count of 2 means three turns of 500 ms, about 1.5 s per row. The seven optimize
        // rows therefore take about 10.5 s in all.
        animator.setRepeatCount(2);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                currentItem.setStatus(DetectItem.DetectItemState.STATE_PROCESSING);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // imageView is null when the task was built for a row that is not bound. Then only
                // the status changes.
                if (imageView != null) {
                    imageView.setImageResource(R.mipmap.icon_detect_item_done);
                }
                currentItem.setStatus(DetectItem.DetectItemState.STATE_DONE);

                // The last row calls onAllDone unless cancel() was called. Otherwise the next
                // row's action runs; a row not bound yet (off screen) has none and runs without
                // a view.
                if (items.size() - 1 == position || cancelled) {
                    // cancel() takes effect only here, at the end of a running animation. That row
                    // still finishes as DONE, but the chain stops and onAllDone is never called.
                    if (cancelled) {
                        return;
                    }

                    listener.onAllDone();
                } else {
                    Runnable next = items.get(position + 1).getAction();
                    (next != null ? next : createAnimationTask(null, position + 1)).run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public void cancel() {
        // Only stops the chain once the current row's animation ends; it does not cancel that
        // animation.
        this.cancelled = true;
    }

    /**
     * Holds a row's title text and status icon, looked up once for each inflated view.
     */
    protected static class MyHolder extends RecyclerView.ViewHolder {
        TextView contentView;
        ImageView statusView;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_detect_content);
            statusView = itemView.findViewById(R.id.iv_detect_status);
        }
    }

    /**
     * Called once the last row's animation ends, provided cancel() was never called.
     */
    public interface OnAllDoneListener {
        void onAllDone();
    }
}
