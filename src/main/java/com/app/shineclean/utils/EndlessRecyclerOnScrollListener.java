package com.app.shineclean.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page of a paged list when the user scrolls near its end. The list is taken to
 * hold page 1 when the listener is attached, so the first request is for page 2.
 *
 * After a request the listener waits until the adapter holds more items than before; only then
 * can it ask again. A page that adds nothing (the end of the data) therefore stops further
 * requests.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /** How many unseen items may remain below the last visible one before the next page is asked for. */
    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager linearLayoutManager;
    /** The item count when the last page arrived; -1 until the first scroll is seen. */
    private int previousTotal = -1;
    private boolean loading = false;
    private int currentPage = 1;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int totalItemCount = linearLayoutManager.getItemCount();
        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        if (previousTotal < 0) {
            previousTotal = totalItemCount;
        }

        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // Only a scroll towards the end (dy > 0) asks for more; the layout pass after setAdapter
        // (dy == 0) doesn't, so a short first page doesn't load page 2 by itself.
        if (!loading && dy > 0 && lastVisibleItem != RecyclerView.NO_POSITION
                && lastVisibleItem + VISIBLE_THRESHOLD >= totalItemCount - 1) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage);
        }
    }

    /**
     * Called once per page with the number of the page to load: 2, then 3, and so on.
     */
    public abstract void onLoadMore(int current_page);
}
