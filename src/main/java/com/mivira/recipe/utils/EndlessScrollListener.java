package com.mivira.recipe.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore once the last visible row comes within a few rows of the end, then waits for
 * the list to grow before it calls again.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 3;

    private final LinearLayoutManager layoutManager;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean waiting = false;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        // A shrinking list (an ad row dropped) or a grown one ends the wait for the last load.
        if (totalItemCount != previousTotalItemCount) {
            waiting = false;
            previousTotalItemCount = totalItemCount;
        }
        // An empty list never triggers a load.
        if (!waiting && totalItemCount > 0
                && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= totalItemCount) {
            waiting = true;
            // Pages start at 1 and only count up; a shrinking list does not lower them.
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
        }
    }
}
