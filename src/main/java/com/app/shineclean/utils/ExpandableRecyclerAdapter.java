package com.app.shineclean.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a flat list in which header items (view type TYPE_HEADER) own the
 * items that follow them up to the next header. Headers start collapsed, showing only
 * themselves; tapping a header (its HeaderViewHolder) shows or hides its items and turns the
 * header's arrow (the header row is rebound, so its bind(position) runs again).
 *
 * Items are ListItems, whose itemType is the RecyclerView view type. Any other object in the list,
 * such as a server model, is treated as a header. Subclasses create and bind the view holders and
 * read their rows from visibleItems.
 *
 * @param <T> the ListItem type the subclass defines for its rows
 */
public abstract class ExpandableRecyclerAdapter<T extends ExpandableRecyclerAdapter.ListItem>
        extends RecyclerView.Adapter<ExpandableRecyclerAdapter.ViewHolder> {

    public static final int TYPE_HEADER = 1000;

    /** Arrow rotation of an expanded header; a collapsed one has none. */
    private static final float ARROW_ROTATION_EXPANDED = 180f;

    protected Context mContext;
    /** Every item, headers and their children, in order. */
    protected List<Object> allItems = new ArrayList<>();
    /** The rows currently shown: every header, plus the children of expanded headers. */
    protected List<Object> visibleItems = new ArrayList<>();
    /** For each visible row, its index in allItems. */
    private final List<Integer> indexList = new ArrayList<>();
    /** For each item of allItems, whether it is an expanded header. */
    private final List<Boolean> expanded = new ArrayList<>();

    public ExpandableRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the items and collapses every header. Items before the first header belong to no
     * header and are always shown.
     */
    public void setItems(List<?> items) {
        allItems = new ArrayList<Object>(items == null ? new ArrayList<>() : items);
        expanded.clear();
        visibleItems = new ArrayList<>();
        indexList.clear();
        boolean underHeader = false;
        for (int i = 0; i < allItems.size(); i++) {
            expanded.add(false);
            boolean header = isHeader(allItems.get(i));
            if (header || !underHeader) {
                visibleItems.add(allItems.get(i));
                indexList.add(i);
            }
            underHeader |= header;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return typeOf(visibleItems.get(position));
    }

    /**
     * Hands the adapter to the holder before the subclass binds it, so a header holder can toggle
     * and show its state.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        holder.adapter = this;
        onBindViewHolder(holder, position);
    }

    protected View inflate(int resourceID, ViewGroup viewGroup) {
        return LayoutInflater.from(mContext).inflate(resourceID, viewGroup, false);
    }

    /** Whether the row at this visible position is an expanded header. */
    public boolean isExpanded(int position) {
        if (position < 0 || position >= indexList.size()) {
            return false;
        }
        return expanded.get(indexList.get(position));
    }

    /** Expands a collapsed header or collapses an expanded one; other rows are left alone. */
    public void toggleExpandedItems(int position) {
        if (position < 0 || position >= visibleItems.size() || !isHeader(visibleItems.get(position))) {
            return;
        }
        if (isExpanded(position)) {
            collapseItems(position);
        } else {
            expandItems(position);
        }
    }

    /** Shows the children of the header at this visible position right below it. */
    public void expandItems(int position) {
        int headerIndex = indexList.get(position);
        if (expanded.get(headerIndex)) {
            return;
        }
        expanded.set(headerIndex, true);
        int inserted = 0;
        for (int i = headerIndex + 1; i < allItems.size() && !isHeader(allItems.get(i)); i++) {
            visibleItems.add(position + 1 + inserted, allItems.get(i));
            indexList.add(position + 1 + inserted, i);
            inserted++;
        }
        notifyItemChanged(position);
        if (inserted > 0) {
            notifyItemRangeInserted(position + 1, inserted);
        }
    }

    /** Hides the children of the header at this visible position. */
    public void collapseItems(int position) {
        int headerIndex = indexList.get(position);
        if (!expanded.get(headerIndex)) {
            return;
        }
        expanded.set(headerIndex, false);
        int removed = 0;
        while (position + 1 < visibleItems.size() && !isHeader(visibleItems.get(position + 1))) {
            visibleItems.remove(position + 1);
            indexList.remove(position + 1);
            removed++;
        }
        notifyItemChanged(position);
        if (removed > 0) {
            notifyItemRangeRemoved(position + 1, removed);
        }
    }

    private static int typeOf(Object item) {
        return item instanceof ListItem ? ((ListItem) item).itemType : TYPE_HEADER;
    }

    private static boolean isHeader(Object item) {
        return typeOf(item) == TYPE_HEADER;
    }

    /**
     * A row of the list; itemType is its view type, TYPE_HEADER for headers.
     */
    public static class ListItem {
        public int itemType;

        public ListItem(int itemType) {
            this.itemType = itemType;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /** The adapter that last bound this holder. */
        protected ExpandableRecyclerAdapter<?> adapter;

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * A header row: a tap anywhere on it toggles its items, and the arrow, when given, points down
     * while collapsed and is turned half a turn while expanded.
     */
    public static class HeaderViewHolder extends ViewHolder {
        protected ImageView arrow;

        public HeaderViewHolder(View view, ImageView arrow) {
            super(view);
            this.arrow = arrow;
            view.setOnClickListener(v -> handleClick());
        }

        protected void handleClick() {
            int position = getAdapterPosition();
            if (adapter == null || position == RecyclerView.NO_POSITION) {
                return;
            }
            // The header is rebound after the change, which turns its arrow.
            adapter.toggleExpandedItems(position);
        }

        /** Turns the arrow to the header's current state. */
        public void bind(int position) {
            if (arrow != null && adapter != null) {
                arrow.setRotation(adapter.isExpanded(position) ? ARROW_ROTATION_EXPANDED : 0f);
            }
        }
    }
}
