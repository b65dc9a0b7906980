/*
 * Abstract RecyclerView scroll listener that reports reaching the list's end after a downward
 * scroll. onScrolled keeps the latest scroll direction in scrolledDown, which onScrollStateChanged
 * reads when scrolling settles. Subclasses supply onReachedEnd, and the RecyclerView must use a
 * LinearLayoutManager or the cast throws.
 */
package com.fenvorio.drawings.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 功能描述：RecyclerView滑动到底部回调
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private boolean scrolledDown = false;

    /**
     * onReachedEnd fires only when newState is SCROLL_STATE_IDLE, findLastCompletelyVisibleItemPosition() equals the last item index,
     * and the most recent dy was positive.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && linearLayoutManager.findLastCompletelyVisibleItemPosition() ==
                linearLayoutManager.getItemCount() - 1 && scrolledDown) {
            onReachedEnd();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Each onScrolled call overwrites the flag, so a last step with zero or upward dy clears
        // it and suppresses the callback.
        scrolledDown = dy > 0;
    }

    public abstract void onReachedEnd();

}
