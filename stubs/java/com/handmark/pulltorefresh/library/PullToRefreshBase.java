// Stand-in for Android-PullToRefresh's PullToRefreshBase: wraps a view; a drag past its start or end refreshes.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;
        public static final Mode PULL_UP_TO_REFRESH = PULL_FROM_END;
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int PULL = 0, REFRESHING = 1, RELEASE = 2;

    protected final TextView loadingLabel;
    private final T refreshableView;
    private final int touchSlop;
    private final CharSequence[] startLabels = {"Pull to refresh", "Loading...", "Release to refresh"};
    private final CharSequence[] endLabels = {"Pull to load more", "Loading...", "Release to load more"};
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private CharSequence[] shownLabels;
    private boolean refreshing;
    private boolean pulled;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingLabel = new TextView(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            public void setPullLabel(CharSequence label) {
                set(PULL, label);
            }

            public void setRefreshingLabel(CharSequence label) {
                set(REFRESHING, label);
            }

            public void setReleaseLabel(CharSequence label) {
                set(RELEASE, label);
            }

            private void set(int which, CharSequence label) {
                if (includeStart) {
                    startLabels[which] = label;
                }
                if (includeEnd) {
                    endLabels[which] = label;
                }
                showLabel();
            }
        };
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
        shownLabels = null;
        showLabel();
    }

    private void showLabel() {
        // Only the refreshing label is ever shown; the pull and release labels are stored but
        // never displayed, while the library shows them during the drag.
        loadingLabel.setText(shownLabels == null ? "" : shownLabels[REFRESHING]);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulled = false;
        } else if (!pulled && !refreshing
                && (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)) {
            float dy = ev.getY() - downY;
            boolean fromStart = mode == Mode.PULL_FROM_START || mode == Mode.BOTH;
            boolean fromEnd = mode == Mode.PULL_FROM_END || mode == Mode.BOTH;
            // A drag just past the touch slop starts the refresh at once, before any release; the
            // library refreshes only when a pull past its loading header is let go.
            if (dy < -touchSlop && fromEnd && !refreshableView.canScrollVertically(1)) {
                startRefresh(endLabels, false);
            } else if (dy > touchSlop && fromStart && !refreshableView.canScrollVertically(-1)) {
                startRefresh(startLabels, true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startRefresh(CharSequence[] labels, boolean fromStart) {
        pulled = true;
        refreshing = true;
        shownLabels = labels;
        showLabel();
        if (listener != null) {
            if (fromStart) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pulled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }
}
