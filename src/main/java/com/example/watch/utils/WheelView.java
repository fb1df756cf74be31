/*
 * Scrollable picker that shows 2 × offset + 1 rows of fixed height, with the middle row holding
 * the selection. setItems pads the list with offset blank rows above and below, so scrolling down
 * by index rows brings item index to the middle. Scrolling updates selectedIndex and the
 * highlight. After the finger lifts, the wheel snaps to the nearest row and reports the selection
 * to the listener.
 */
package com.example.watch.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择: 上下各显示offset项, 中间一项为选中项
 */
public class WheelView extends ScrollView {
    /**
     * A class with an empty body rather than an interface, so users override only what they need.
     */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private final LinearLayout views;
    /**
     * The list passed to setItems is copied, so later changes to the caller's list don't reach the
     * wheel.
     */
    private List<String> items = new ArrayList<>();
    private int offset = 1;
    private int itemHeight;
    private int selectedIndex;
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        // Each row is 40 dp tall.
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> list) {
        items = list == null ? new ArrayList<>() : new ArrayList<>(list);
        views.removeAllViews();
        for (int i = 0; i < offset; i++) views.addView(createView(""));
        for (String item : items) views.addView(createView(item));
        for (int i = 0; i < offset; i++) views.addView(createView(""));
        requestLayout();
        refreshItemView();
    }

    /**
     * Must be called before setItems, because the padding rows are built there; onMeasure also
     * reads this value.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setSeletion(int position) {
        // Clamped into range; with an empty list, min gives -1 and max turns it into 0.
        selectedIndex = Math.max(0, Math.min(position, items.size() - 1));
        // Posted so the scroll happens after layout, when it can take effect; selected row index ×
        // itemHeight puts that item in the middle.
        post(() -> scrollTo(0, selectedIndex * itemHeight));
        refreshItemView();
    }

    public int getSeletedIndex() {
        return selectedIndex;
    }

    public String getSeletedItem() {
        // Returns null when there are no items.
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        onWheelViewListener = listener;
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private void refreshItemView() {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i - offset == selectedIndex ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With offset 1 and 40 dp rows, the height is fixed at 3 rows, or 120 dp.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Rounds to the nearest row: scrolling 1.6 rows down selects index 2, clamped to the last
        // item.
        int index = Math.max(0, Math.min(Math.round((float) t / itemHeight), items.size() - 1));
        if (index != selectedIndex) {
            selectedIndex = index;
            refreshItemView();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // After a 200 ms delay, the wheel snaps to whichever row was selected by then, even if
            // a fling is still moving.
            postDelayed(this::settle, 200);
        }
        return handled;
    }

    private void settle() {
        // Guards items.get against an empty list.
        if (items.isEmpty()) return;
        smoothScrollTo(0, selectedIndex * itemHeight);
        // Fires on every settle, even when the index has not changed.
        if (onWheelViewListener != null) onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
    }
}
