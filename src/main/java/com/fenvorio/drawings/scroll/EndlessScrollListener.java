package com.fenvorio.drawings.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 功能描述：RecyclerView滑动到底部回调
 */
public abstract class EndlessScrollListener extends RecyclerView.m {

    private boolean scrolledDown = false;

    /**
     * onReachedEnd fires only when newState is SCROLL_STATE_IDLE, hI() equals the last item index,
     * and the most recent dy was positive.
     */
    @Override
    public void c(RecyclerView recyclerView, int newState) {
        super.c(recyclerView, newState);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && linearLayoutManager.hI() ==
                linearLayoutManager.getItemCount() - 1 && scrolledDown) {
            onReachedEnd();
        }
    }

    /**
     * Keeps only the sign of the latest dy, so a zero or negative delta clears it.
     */
    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {
        super.a(recyclerView, dx, dy);
        scrolledDown = dy > 0;
    }

    public abstract void onReachedEnd();

}
