package com.qualerix.mobile.appbase.widget.recyclerview.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseEmpty;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseError;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseFoot;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseHead;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.base.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * RecyclerView adapter of {@link BaseItem} rows kept in sections. Sections are shown in the order
 * of their ids; each shows its heads, its items, then its foots. Calls without a section id use
 * section {@link #DEFAULT_SECTION}.
 * <p>
 * An error view replaces all rows while it is shown; an empty view is shown after the sections.
 * With pull load open, a loading row on top asks {@link OnPullLoadListener} for older rows when it
 * comes into sight; with load more open, a loading row at the bottom asks
 * {@link OnLoadMoreListener} for the next page.
 */
public class BaseRVAdapter<T extends BaseItem> extends RecyclerView.Adapter<BaseViewHolder> implements ItemTouchable {

    public static final int DEFAULT_SECTION = 0;

    private static final int KIND_HEAD = 0;
    private static final int KIND_ITEM = 1;
    private static final int KIND_FOOT = 2;
    private static final int KIND_OTHER = 3;

    private static class Section<T> {
        final List<BaseHead> heads = new ArrayList<>();
        final List<T> items = new ArrayList<>();
        final List<BaseFoot> foots = new ArrayList<>();
    }

    private final TreeMap<Integer, Section<T>> mSections = new TreeMap<>();

    /** Rows as shown, with the section, the index in its list and the kind of each. */
    private final List<BaseItem> mRows = new ArrayList<>();
    private final List<int[]> mRowPlaces = new ArrayList<>();
    /** One item of each view type, to create holders from. */
    private final SparseArray<BaseItem> mTypeItems = new SparseArray<>();

    private BaseEmpty mEmptyView;
    private boolean mEmptyShown;
    private BaseError mErrorView;

    private final LoadRow mLoadMoreRow = new LoadRow(false);
    private boolean mLoadMoreOpen;
    private OnLoadMoreListener mOnLoadMoreListener;

    private final LoadRow mPullLoadRow = new LoadRow(true);
    private boolean mPullLoadOpen;
    private OnPullLoadListener mOnPullLoadListener;

    private OnItemViewClickListener<T> mOnItemViewClickListener;
    private onItemViewLongClickListener<T> mOnItemViewLongClickListener;

    // ---------------------------------------------------------------- items

    public void setItemViewList(List<T> list) {
        setItemViewList(DEFAULT_SECTION, list);
    }

    public void setItemViewList(int section, List<T> list) {
        List<T> items = section(section).items;
        items.clear();
        if (list != null) items.addAll(list);
        refresh();
    }

    public void addItemView(T item) {
        addItemView(DEFAULT_SECTION, item);
    }

    public void addItemView(int section, T item) {
        if (item == null) return;
        section(section).items.add(item);
        refresh();
    }

    public void addItemViewList(List<T> list) {
        addItemViewList(DEFAULT_SECTION, list);
    }

    public void addItemViewList(int section, List<T> list) {
        if (list == null || list.isEmpty()) return;
        section(section).items.addAll(list);
        refresh();
    }

    /**
     * Inserts at index of the default section. The rows below move instead of being redrawn, so
     * the list stays on the rows the user looks at.
     */
    public void insertItemView(int index, T item) {
        if (item == null) return;
        List<T> one = new ArrayList<>();
        one.add(item);
        insertItemViewList(index, one);
    }

    public void insertItemViewList(int index, List<T> list) {
        if (list == null || list.isEmpty()) return;
        List<T> items = section(DEFAULT_SECTION).items;
        index = Math.max(0, Math.min(index, items.size()));
        items.addAll(index, list);
        if (mErrorView != null) {
            refresh();
            return;
        }
        rebuild();
        int at = positionOf(list.get(0));
        if (at < 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(at, list.size());
        }
    }

    public void updateItemView(T item) {
        int at = positionOf(item);
        if (at >= 0) notifyItemChanged(at);
    }

    public void updateItemView(int section, T item) {
        Section<T> s = mSections.get(section);
        if (s == null || !s.items.contains(item)) return;
        updateItemView(item);
    }

    public void removeItemView(T item) {
        for (Section<T> s : mSections.values()) {
            if (s.items.remove(item)) {
                refresh();
                return;
            }
        }
    }

    public void removeItemView(int index) {
        removeItemView(DEFAULT_SECTION, index);
    }

    public void removeItemView(int section, int index) {
        Section<T> s = mSections.get(section);
        if (s == null || index < 0 || index >= s.items.size()) return;
        s.items.remove(index);
        refresh();
    }

    public void removeItemView(int section, T item) {
        Section<T> s = mSections.get(section);
        if (s != null && s.items.remove(item)) refresh();
    }

    /** The items of the default section, the list itself. */
    public List<T> getItemList() {
        return getItemList(DEFAULT_SECTION);
    }

    public List<T> getItemList(int section) {
        return section(section).items;
    }

    public T getItemView(int index) {
        return getItemView(DEFAULT_SECTION, index);
    }

    public T getItemView(int section, int index) {
        Section<T> s = mSections.get(section);
        if (s == null || index < 0 || index >= s.items.size()) return null;
        return s.items.get(index);
    }

    public void clearAllItemView() {
        clearAllItemView(DEFAULT_SECTION);
    }

    public void clearAllItemView(int section) {
        Section<T> s = mSections.get(section);
        if (s == null) return;
        s.items.clear();
        refresh();
    }

    /** Clears the items of every section; heads and foots stay. */
    public void clearAllSectionItemViews() {
        for (Section<T> s : mSections.values()) s.items.clear();
        refresh();
    }

    /** Removes every section with its heads, items and foots. */
    public void clearAllSectionViews() {
        mSections.clear();
        refresh();
    }

    // ---------------------------------------------------------------- heads and foots

    public void addHeadView(BaseHead head) {
        addHeadView(DEFAULT_SECTION, head);
    }

    public void addHeadView(int section, BaseHead head) {
        if (head == null) return;
        section(section).heads.add(head);
        refresh();
    }

    public BaseHead getHeadView(int index) {
        return getHeadView(DEFAULT_SECTION, index);
    }

    public BaseHead getHeadView(int section, int index) {
        Section<T> s = mSections.get(section);
        if (s == null || index < 0 || index >= s.heads.size()) return null;
        return s.heads.get(index);
    }

    /** Puts head in place of the section's heads and redraws it. */
    public void updateHeadView(int section, BaseHead head) {
        if (head == null) return;
        List<BaseHead> heads = section(section).heads;
        if (heads.contains(head)) {
            updateRow(head);
            return;
        }
        heads.clear();
        heads.add(head);
        refresh();
    }

    public void removeHeadView(int section, BaseHead head) {
        Section<T> s = mSections.get(section);
        if (s != null && s.heads.remove(head)) refresh();
    }

    public void clearAllHeadView(int section) {
        Section<T> s = mSections.get(section);
        if (s == null) return;
        s.heads.clear();
        refresh();
    }

    public void clearAllSectionHeadView() {
        for (Section<T> s : mSections.values()) s.heads.clear();
        refresh();
    }

    public void addFootView(BaseFoot foot) {
        addFootView(DEFAULT_SECTION, foot);
    }

    public void addFootView(int section, BaseFoot foot) {
        if (foot == null) return;
        section(section).foots.add(foot);
        refresh();
    }

    public void removeFootView(BaseFoot foot) {
        for (Section<T> s : mSections.values()) {
            if (s.foots.remove(foot)) {
                refresh();
                return;
            }
        }
    }

    public void removeFootView(int section, BaseFoot foot) {
        Section<T> s = mSections.get(section);
        if (s != null && s.foots.remove(foot)) refresh();
    }

    // ---------------------------------------------------------------- empty and error views

    public void showEmptyView(BaseEmpty empty) {
        mEmptyView = empty;
        showEmptyView();
    }

    /** Shows again the empty view given last; without one nothing changes. */
    public void showEmptyView() {
        if (mEmptyView == null) return;
        mEmptyShown = true;
        refresh();
    }

    public void hideEmptyView() {
        if (!mEmptyShown) return;
        mEmptyShown = false;
        refresh();
    }

    public void showErrorView(BaseError error) {
        mErrorView = error;
        refresh();
    }

    public void hideErrorView() {
        if (mErrorView == null) return;
        mErrorView = null;
        refresh();
    }

    /** True while neither the empty nor the error view is shown. */
    public boolean isNormalState() {
        return !mEmptyShown && mErrorView == null;
    }

    // ---------------------------------------------------------------- load more

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void openLoadMore() {
        mLoadMoreOpen = true;
        mLoadMoreRow.end = false;
        mLoadMoreRow.loading = false;
        refresh();
    }

    /** The page asked for has come (or failed): the loading row hides until it is reached again. */
    public void hideLoadMoreView() {
        mLoadMoreRow.loading = false;
        updateRow(mLoadMoreRow);
    }

    /** There is no next page: the row says so and asks no more. */
    public void endLoadMore() {
        mLoadMoreRow.loading = false;
        mLoadMoreRow.end = true;
        updateRow(mLoadMoreRow);
    }

    /** Removes the loading row at the bottom. */
    public void closeLoadMore() {
        mLoadMoreOpen = false;
        mLoadMoreRow.loading = false;
        refresh();
    }

    // ---------------------------------------------------------------- pull load

    public void setOnPullLoadListener(OnPullLoadListener listener) {
        mOnPullLoadListener = listener;
    }

    public void openPullLoad() {
        mPullLoadOpen = true;
        mPullLoadRow.loading = false;
        refresh();
    }

    public void hidePullLoadView() {
        mPullLoadRow.loading = false;
        updateRow(mPullLoadRow);
    }

    /** Nothing older is left: the top loading row is removed. */
    public void closePullLoad() {
        mPullLoadOpen = false;
        mPullLoadRow.loading = false;
        refresh();
    }

    // ---------------------------------------------------------------- listeners

    public void setOnItemViewClickListener(OnItemViewClickListener<T> listener) {
        mOnItemViewClickListener = listener;
    }

    public void setOnItemViewLongClickListener(onItemViewLongClickListener<T> listener) {
        mOnItemViewLongClickListener = listener;
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position).getViewType();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseItem item = mTypeItems.get(viewType);
        if (item == null) {
            throw new IllegalStateException("No item of view type " + viewType);
        }
        return item.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final BaseItem item = mRows.get(position);
        final int[] place = mRowPlaces.get(position);
        // The adapter's row listeners go on first, so an item that sets its own on the row view
        // (or clears them) in its bind has the last say.
        if (place[2] == KIND_ITEM) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    int at = positionOf(item);
                    if (mOnItemViewClickListener != null && at >= 0) {
                        mOnItemViewClickListener.onItemViewClick((T) item, mRowPlaces.get(at)[0], mRowPlaces.get(at)[1]);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override public boolean onLongClick(View v) {
                    int at = positionOf(item);
                    return mOnItemViewLongClickListener != null && at >= 0
                            && mOnItemViewLongClickListener.onItemViewLongClick((T) item, mRowPlaces.get(at)[0], mRowPlaces.get(at)[1]);
                }
            });
        }
        item.onBindViewHolder(holder, place[0], place[1]);
        if (item == mLoadMoreRow && !mLoadMoreRow.end && !mLoadMoreRow.loading && mOnLoadMoreListener != null
                && hasItems()) {
            mLoadMoreRow.loading = true;
            mLoadMoreRow.show(holder, true, false);
            Logger.d("BaseRVAdapter load more");
            mOnLoadMoreListener.onLoading();
        } else if (item == mPullLoadRow && !mPullLoadRow.loading && mOnPullLoadListener != null && hasItems()) {
            mPullLoadRow.loading = true;
            mPullLoadRow.show(holder, true, false);
            Logger.d("BaseRVAdapter pull load");
            mOnPullLoadListener.onDropLoading();
        }
    }

    /**
     * A loading row redrawn in place (its page came, failed or was the last) only shows its state: it asks
     * again once a scroll binds it anew, not at once, so a failed page is not asked for over and over.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        BaseItem item = mRows.get(position);
        if (payloads.contains(item)) {
            ((LoadRow) item).show(holder, ((LoadRow) item).loading, ((LoadRow) item).end);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    // ---------------------------------------------------------------- inner

    private Section<T> section(int id) {
        Section<T> s = mSections.get(id);
        if (s == null) {
            s = new Section<>();
            mSections.put(id, s);
        }
        return s;
    }

    private boolean hasItems() {
        for (Section<T> s : mSections.values()) {
            if (!s.items.isEmpty()) return true;
        }
        return false;
    }

    private void refresh() {
        rebuild();
        notifyDataSetChanged();
    }

    /** A loading row is redrawn in place, with itself as the payload (see the bind with payloads). */
    private void updateRow(BaseItem row) {
        int at = positionOf(row);
        if (at >= 0) notifyItemChanged(at, row instanceof LoadRow ? row : null);
    }

    private int positionOf(BaseItem row) {
        for (int i = 0; i < mRows.size(); i++) {
            if (mRows.get(i) == row) return i;
        }
        return -1;
    }

    /**
     * Moves an item row to the place of another item row of the same section (drag to reorder).
     */
    @Override
    public boolean onItemViewMove(int fromPosition, int toPosition) {
        int[] from = mRowPlaces.get(fromPosition);
        int[] to = mRowPlaces.get(toPosition);
        if (from[2] != KIND_ITEM || to[2] != KIND_ITEM || from[0] != to[0]) {
            return false;
        }
        List<T> items = mSections.get(from[0]).items;
        items.add(to[1], items.remove(from[1]));
        rebuild();
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemViewDismiss(int position) {
        int[] place = mRowPlaces.get(position);
        if (place[2] != KIND_ITEM) {
            return;
        }
        mSections.get(place[0]).items.remove(place[1]);
        rebuild();
        notifyItemRemoved(position);
    }

    private void rebuild() {
        mRows.clear();
        mRowPlaces.clear();
        if (mErrorView != null) {
            addRow(mErrorView, -1, 0, KIND_OTHER);
        } else {
            if (mPullLoadOpen) addRow(mPullLoadRow, -1, 0, KIND_OTHER);
            for (Integer id : mSections.keySet()) {
                Section<T> s = mSections.get(id);
                for (int i = 0; i < s.heads.size(); i++) addRow(s.heads.get(i), id, i, KIND_HEAD);
                for (int i = 0; i < s.items.size(); i++) addRow(s.items.get(i), id, i, KIND_ITEM);
                for (int i = 0; i < s.foots.size(); i++) addRow(s.foots.get(i), id, i, KIND_FOOT);
            }
            if (mEmptyShown && mEmptyView != null) addRow(mEmptyView, -1, 0, KIND_OTHER);
            if (mLoadMoreOpen) addRow(mLoadMoreRow, -1, 0, KIND_OTHER);
        }
    }

    private void addRow(BaseItem row, int section, int index, int kind) {
        mRows.add(row);
        mRowPlaces.add(new int[]{section, index, kind});
        mTypeItems.put(row.getViewType(), row);
    }

    /** The loading row on top (pull load) or at the bottom (load more). */
    private static class LoadRow extends BaseItem<String> {
        final boolean top;
        boolean loading;
        boolean end;

        LoadRow(boolean top) {
            super("");
            this.top = top;
        }

        @Override public int getLayoutId(int viewType) {
            return R.layout.common_item_load_row;
        }

        @Override public int getViewType() {
            return top ? -1001 : -1002;
        }

        @Override public void onReleaseViews(BaseViewHolder holder, int pos, int viewType) {
        }

        @Override public void onSetViewsData(BaseViewHolder holder, int pos, int viewType) {
            show(holder, loading, end);
        }

        void show(BaseViewHolder holder, boolean loading, boolean end) {
            ProgressBar progress = holder.itemView.findViewById(R.id.common_load_row_progress);
            TextView text = holder.itemView.findViewById(R.id.common_load_row_txt);
            progress.setVisibility(loading ? View.VISIBLE : View.GONE);
            text.setVisibility(loading || end ? View.VISIBLE : View.GONE);
            text.setText(loading ? R.string.common_load_row_loading : R.string.common_load_row_end);
        }
    }

    public interface OnItemViewClickListener<T> {
        /**
         * @param section  the item's section
         * @param position the item's index in its section
         */
        void onItemViewClick(T item, int section, int position);
    }

    public interface onItemViewLongClickListener<T> {
        boolean onItemViewLongClick(T item, int section, int position);
    }

    public interface OnLoadMoreListener {
        void onLoading();
    }

    public interface OnPullLoadListener {
        void onDropLoading();
    }
}
