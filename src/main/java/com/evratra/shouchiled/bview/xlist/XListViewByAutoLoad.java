/*
 * Adds two triggers to a ListView. A downward drag of more than PULL_DISTANCE pixels that ends
 * while the first row is fully in view calls onRefresh. Scrolling the last data row into view
 * calls onLoadMore and shows a loading footer. mRefreshing and mLoading block repeat calls until
 * the owner calls stopRefresh or stopLoadMore, and loading needs setPullLoadEnable(true) and a
 * listener.
 */
package com.evratra.shouchiled.bview.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evratra.shouchiled.R;

/**
 * A ListView that refreshes when pulled down at the top and loads more by itself when its last
 * row shows.
 */
public class XListViewByAutoLoad extends ListView implements AbsListView.OnScrollListener {

    public interface LoadListener {
        void onRefresh();

        void onLoadMore();
    }

    /** How far, in pixels, a pull at the top must go to refresh. */
    private static final int PULL_DISTANCE = 120;

    private LoadListener mListener;
    private final TextView mFooter;
    private boolean mPullLoadEnable;
    private boolean mLoading;
    private boolean mRefreshing;
    /**
     * -1 means no press is in progress, and ACTION_UP ignores the pull unless a DOWN has set this
     * value.
     */
    private float mDownY = -1;

    public XListViewByAutoLoad(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooter = new TextView(context);
        mFooter.setText(R.string.loading);
        mFooter.setPadding(0, 30, 0, 30);
        mFooter.setGravity(android.view.Gravity.CENTER);
        mFooter.setVisibility(View.GONE);
        // The footer is not selectable and carries no data. It is still counted by the adapter
        // that getAdapter() returns.
        addFooterView(mFooter, null, false);
        setOnScrollListener(this);
    }

    public void setXListViewListener(LoadListener listener) {
        mListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    public void stopRefresh() {
        mRefreshing = false;
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooter.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // "At top" means row 0 is the first visible row and its top edge is not scrolled
                // above the list. An empty list also counts as at top.
                boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
                // Example: DOWN at y 10 and UP at y 400 is a 390-pixel pull, which is over 120, so
                // onRefresh runs once.
                if (atTop && mDownY >= 0 && ev.getY() - mDownY > PULL_DISTANCE && !mRefreshing && mListener != null) {
                    mRefreshing = true;
                    mListener.onRefresh();
                }
                mDownY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer is excluded. With 10 data rows plus the footer, totalItemCount is 11 and rows
        // is 10, so first 4 with 6 visible gives 10 >= 10 and starts a load.
        int rows = totalItemCount - getFooterViewsCount();
        if (mPullLoadEnable && !mLoading && rows > 0 && firstVisibleItem + visibleItemCount >= rows
                && mListener != null) {
            mLoading = true;
            mFooter.setVisibility(View.VISIBLE);
            mListener.onLoadMore();
        }
    }
}
