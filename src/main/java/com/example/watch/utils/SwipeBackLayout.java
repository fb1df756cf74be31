/*
 * FrameLayout that lets a user drag its child to the right from the left edge to pop the attached
 * fragment. onInterceptTouchEvent records where the touch went down, and tryCaptureView allows a
 * drag only within edgeSize of the left edge. On release the child settles either fully off screen
 * or back at 0, and reaching the right edge pops the back stack if the fragment is added and the
 * stack is not empty.
 */
package com.example.watch.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.Fragment;

/**
 * 从左边缘(edgeSize内)右滑关闭所在的Fragment
 */
public class SwipeBackLayout extends FrameLayout {
    private final ViewDragHelper dragHelper;
    private Fragment fragment;
    private boolean enableSwipe = true;
    private int edgeSize;
    /**
     * The x position of the last ACTION_DOWN, read by tryCaptureView.
     */
    private float downX;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // While edgeSize is still 0, only a touch at x 0 can start a drag.
                return enableSwipe && downX <= edgeSize;
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Keeps the child between 0 and the layout width, so it cannot move left of its
                // start.
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return getWidth();
            }

            @Override
            public void onViewReleased(@NonNull View child, float xvel, float yvel) {
                // Closes when the child is dragged past a third of the width (more than 360 px on
                // a 1080 px layout) or flung faster than 1000 px/s, and only if there is a back
                // stack entry to pop.
                boolean close = (child.getLeft() > getWidth() / 3 || xvel > 1000)
                        && fragment != null && fragment.isAdded()
                        && fragment.getParentFragmentManager().getBackStackEntryCount() > 0;
                dragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
                invalidate();
            }

            @Override
            public void onViewPositionChanged(@NonNull View child, int left, int top, int dx, int dy) {
                if (left >= getWidth() && fragment != null && fragment.isAdded()
                        && fragment.getParentFragmentManager().getBackStackEntryCount() > 0) {
                    fragment.getParentFragmentManager().popBackStack();
                }
            }
        });
    }

    public void attachFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public boolean getEnableSwipe() {
        return enableSwipe;
    }

    public void setEnableSwipe(boolean enableSwipe) {
        this.enableSwipe = enableSwipe;
    }

    public int getEdgeSize() {
        return edgeSize;
    }

    public void setEdgeSize(int edgeSize) {
        this.edgeSize = edgeSize;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Recorded before ViewDragHelper decides, because tryCaptureView needs the down position.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        return enableSwipe && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableSwipe) return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        // Consumes every event while swiping is enabled, so the drag keeps receiving move events.
        return true;
    }

    @Override
    public void computeScroll() {
        // Keeps redrawing until the settle animation ends.
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation();
    }
}
