/*
 * Keeps a RecyclerView's rows grouped in numbered sections and flattens them into one list for
 * display. Most changes to sections, heads, feet, headers, footers, the empty row or the load row
 * call refresh. refresh rebuilds the parallel rows, places and rowTypes lists and then calls
 * notifyDataSetChanged, and the adapter callbacks only read those lists. A drag edits the lists in
 * place, and hideLoadMore only redraws the load row. Positions from the RecyclerView are mapped
 * back to a section and index through places, which clicks, drags and swipes use.
 */
package com.qualerix.mobile.appbase.recyclerview.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.recyclerview.item.BaseFooterItem;
import com.qualerix.mobile.appbase.recyclerview.item.BaseRVItem;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.ItemTouchable;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.base.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 旧版列表的 Adapter：行分节存放（节号小的在前），整个列表可有表头、表尾、空数据行和底部的
 * 加载更多行。不指定节号的调用用节 {@link #DEFAULT_SECTION}。
 * 行用 {@link BaseItem}（旧版为 RecyclerItem）；列表中行的类型就是它的 getViewType()，
 * 只有类型相同、布局不同的行改用它的布局 id 作类型，不会混用 ViewHolder。
 */
public class BaseRVAdapter<T extends BaseItem> extends RecyclerView.Adapter<BaseViewHolder>
        implements ItemTouchable {

    /**
     * Section used by the overloads that take no section number.
     */
    public static final int DEFAULT_SECTION = 0;

    /**
     * Maps a section number to its rows. The TreeMap iterates in ascending number order, which is
     * the order refresh lays sections out in. Lists are created on demand by section(), so reading
     * an unknown section through it adds an empty one.
     */
    private final TreeMap<Integer, List<T>> sections = new TreeMap<>();
    /**
     * Shown before all sections.
     */
    private final List<BaseItem> headers = new ArrayList<>();
    /**
     * Shown after the sections and the empty row, but before the load row.
     */
    private final List<BaseItem> footers = new ArrayList<>();
    /**
     * Shown only while emptyShown is set and no section has a row.
     */
    private BaseItem emptyItem;
    private boolean emptyShown;

    /**
     * Adds the load row as the last row.
     */
    private boolean loadMoreEnabled;
    /**
     * Set when onLoadMore is called and cleared by hideLoadMore, enableLoadMore or
     * disableLoadMore. While it is set, binding the load row asks for nothing more.
     */
    private boolean loadMoreLoading;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * One instance, so rows.indexOf can find it and hideLoadMore can pass it as a payload that
     * identifies the row.
     */
    private final LoadMoreItem loadMoreItem = new LoadMoreItem();

    private OnItemClickListener<T> onItemClickListener;
    private OnItemChangeListener onItemChangeListener;

    /** 节的表头（BaseRVItem）和表尾（BaseFooterItem），不算节内的行 */
    private final Map<Integer, BaseItem> sectionHeads = new HashMap<>();
    /**
     * Holds one head and one foot per section, and a new one replaces the old. A section with a
     * head or foot is shown even when it has no rows.
     */
    private final Map<Integer, BaseItem> sectionFoots = new HashMap<>();

    /** 当前显示的行，及每一行所在的节和节内序号（表头、表尾等为 -1） */
    private final List<BaseItem> rows = new ArrayList<>();
    /**
     * Each entry is {section, index}, with index 0 when section is -1. The arrays are shared with
     * the click listeners made in onBindViewHolder, and onItemViewMove rewrites their index in
     * place.
     */
    private final List<int[]> places = new ArrayList<>();
    /** 每一行在列表中的类型，及每个类型的布局 */
    private final List<Integer> rowTypes = new ArrayList<>();
    /**
     * Maps a view type to the layout inflated for it. It is never cleared, so a type keeps its
     * first layout across refreshes.
     */
    private final android.util.SparseIntArray typeLayouts = new android.util.SparseIntArray();

    // ---------------------------------------------------------------- items

    public void addItem(T item) {
        addItem(DEFAULT_SECTION, item);
    }

    /** 加一行到节尾；BaseRVItem 为节的表头，BaseFooterItem 为节的表尾 */
    public void addItem(int section, T item) {
        if (item == null) {
            return;
        }
        // Heads and feet are kept outside the section list. They are not counted by getItems or
        // hasItems, and no change is reported for them.
        if (item instanceof BaseRVItem) {
            section(section);
            sectionHeads.put(section, item);
            refresh();
            return;
        }
        if (item instanceof BaseFooterItem) {
            section(section);
            sectionFoots.put(section, item);
            refresh();
            return;
        }
        section(section).add(item);
        refresh();
        // Reports the new last index. For a section that held 3 rows this is start 3, count 1.
        itemChanged(section, section(section).size() - 1, 1);
    }

    public void addItems(List<? extends T> items) {
        addItems(DEFAULT_SECTION, items);
    }

    public void addItems(int section, List<? extends T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        section(section).addAll(items);
        refresh();
        // For 2 rows added to a section of 3, the start is 5 - 2 = 3.
        itemChanged(section, section(section).size() - items.size(), items.size());
    }

    /** 替换默认节的全部行 */
    public void setItemList(List<? extends T> items) {
        setSectionItems(DEFAULT_SECTION, items);
    }

    /** 替换节内的全部行 */
    public void setSectionItems(int section, List<? extends T> items) {
        // The section is created if absent, so null input leaves an existing empty section. The
        // change is reported for the whole section from 0.
        List<T> list = section(section);
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        refresh();
        itemChanged(section, 0, list.size());
    }

    /** 节内只留这一行 */
    public void setSectionItem(int section, T item) {
        setSectionItems(section, Collections.singletonList(item));
    }

    /** 在节内的 index 处插入几行 */
    public void addSectionItems(int section, int index, List<? extends T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        List<T> list = section(section);
        // Clamps the index into 0..size. With 3 rows, index 10 appends at 3 and -2 inserts at 0.
        list.addAll(Math.max(0, Math.min(index, list.size())), items);
        refresh();
    }

    /** 默认节的行（即列表本身） */
    public List<T> getItems() {
        return getItems(DEFAULT_SECTION);
    }

    public List<T> getItems(int section) {
        // Returns the live list and creates the section if absent. Editing the list directly does
        // not refresh the adapter.
        return section(section);
    }

    public List<T> getItemList() {
        return getItems(DEFAULT_SECTION);
    }

    /** 所有节的行，按节的顺序 */
    public List<T> getAllItems() {
        // Copies the sections into a new list in ascending section order. Heads, feet and the
        // other rows are not included.
        List<T> all = new ArrayList<>();
        for (List<T> list : sections.values()) {
            all.addAll(list);
        }
        return all;
    }

    /** 默认节中序号为 index 的行，超出范围为 null */
    public T getItem(int index) {
        // Unlike getItems, this does not create the section.
        List<T> list = sections.get(DEFAULT_SECTION);
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    /** 节内序号为 index 的行，超出范围为 null */
    public T getItem(int section, int index) {
        List<T> list = sections.get(section);
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    /** 去掉节内序号为 index 的行，超出范围时不变 */
    public void removeItem(int section, int index) {
        List<T> list = sections.get(section);
        if (list != null && index >= 0 && index < list.size()) {
            list.remove(index);
            refresh();
            itemChanged(section, index, 1);
        }
    }

    /** 重画这一行 */
    public void updateItem(T item) {
        // Looks the item up among the displayed rows, so headers and feet can be redrawn too. The
        // flat lists are not rebuilt.
        int at = rows.indexOf(item);
        if (at >= 0) {
            notifyItemChanged(at);
        }
    }

    public void updateItem(int section, T item) {
        List<T> list = sections.get(section);
        // && binds tighter than ||, so this reads as: a row of the section, or a non-null item
        // that is the section's current head or foot.
        if (list != null && list.contains(item)
                || item != null && (item == sectionHeads.get(section) || item == sectionFoots.get(section))) {
            updateItem(item);
        }
    }

    public void removeItem(T item) {
        // Removes the first equal element from the lowest-numbered section that holds it.
        for (List<T> list : sections.values()) {
            if (list.remove(item)) {
                refresh();
                return;
            }
        }
    }

    /** 清空默认节的行 */
    public void clearItems() {
        clearSection(DEFAULT_SECTION);
    }

    /** 清空所有节的行，表头、表尾保留 */
    public void clearAllItems() {
        // Heads and feet survive, and refresh recreates empty sections for them, so they still
        // show.
        sections.clear();
        refresh();
    }

    public void clearSection(int section) {
        List<T> list = sections.get(section);
        // An absent section stays absent and nothing is refreshed.
        if (list != null) {
            list.clear();
            refresh();
        }
    }

    // ---------------------------------------------------------------- headers, footers, empty

    /** 设节的表头（节内没有行时也显示） */
    public void setSectionHead(int section, BaseItem head) {
        // Creates the section so it is laid out while it has no rows.
        section(section);
        sectionHeads.put(section, head);
        refresh();
    }

    /** 去掉节的表头（只在它仍是这个表头时） */
    public void removeSectionHead(int section, BaseItem head) {
        // Compared by reference, so a stale head does not remove a newer one.
        if (head != null && sectionHeads.get(section) == head) {
            sectionHeads.remove(section);
            refresh();
        }
    }

    public void addHeader(BaseItem header) {
        if (header != null) {
            headers.add(header);
            refresh();
        }
    }

    public void addFooter(BaseItem footer) {
        if (footer != null) {
            footers.add(footer);
            refresh();
        }
    }

    /** 没有任何行时显示的行 */
    public void setEmptyView(BaseItem item) {
        emptyItem = item;
        // Passing null turns the empty row off.
        emptyShown = item != null;
        refresh();
    }

    public void hideEmptyView() {
        if (emptyShown) {
            emptyShown = false;
            refresh();
        }
    }

    // ---------------------------------------------------------------- load more

    /** 列表底部显示加载行，滑到它时向 OnLoadMoreListener 要下一页 */
    public void enableLoadMore() {
        loadMoreEnabled = true;
        // Clears a pending request so the next bind of the load row asks again.
        loadMoreLoading = false;
        refresh();
    }

    /** 这一页已经来了（或失败了）：加载行收起，滑到它时再要下一页 */
    public void hideLoadMore() {
        loadMoreLoading = false;
        // Redraws in place with loadMoreItem as the payload. The partial bind below then only
        // collapses the row instead of asking for another page.
        int at = rows.indexOf(loadMoreItem);
        if (at >= 0) {
            notifyItemChanged(at, loadMoreItem);
        }
    }

    /** 没有下一页了：去掉加载行 */
    public void disableLoadMore() {
        // The load row leaves the layout at the refresh.
        loadMoreEnabled = false;
        loadMoreLoading = false;
        refresh();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    // ---------------------------------------------------------------- listeners

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    /** 节内的行加了、去了或换了之后通知 */
    public void setOnItemChangeListener(OnItemChangeListener listener) {
        onItemChangeListener = listener;
    }

    // ---------------------------------------------------------------- drag

    /** 拖动排序：同一节内的两行才换位置 */
    @Override
    public boolean onItemViewMove(int fromPosition, int toPosition) {
        // places gives the section and index behind both adapter positions.
        int[] from = places.get(fromPosition);
        int[] to = places.get(toPosition);
        // Rows outside sections (-1) and moves between sections are refused, and returning false
        // leaves every list unchanged.
        if (from[0] == -1 || from[0] != to[0]) {
            return false;
        }
        List<T> list = sections.get(from[0]);
        // Applies the same move inside the section list.
        list.add(to[1], list.remove(from[1]));
        rows.add(toPosition, rows.remove(fromPosition));
        places.add(toPosition, places.remove(fromPosition));
        // Every row between the two indices shifts by one, so each row of that section gets its
        // index recomputed. For a, b, c, d at 0..3, dragging b to 3 gives a, c, d, b at 0..3.
        for (int i = 0; i < rows.size(); i++) {
            if (places.get(i)[0] == from[0]) {
                places.get(i)[1] = list.indexOf(rows.get(i));
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        // Reports the span between the two indices. Moving 1 to 3 reports start 1, count 3.
        itemChanged(from[0], Math.min(from[1], to[1]), Math.abs(from[1] - to[1]) + 1);
        return true;
    }

    @Override
    public void onItemViewDismiss(int position) {
        // Only rows inside a section can be swiped away. removeItem refreshes and reports the
        // change.
        int[] place = places.get(position);
        if (place[0] != -1) {
            removeItem(place[0], place[1]);
        }
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type chosen by addRow for this position.
        return rowTypes.get(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the layout that addRow registered for the type before any row of that type was
        // shown.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(typeLayouts.get(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final BaseItem row = rows.get(position);
        final int[] place = places.get(position);
        // 先设整行的点击，行自己在绑定时设的点击优先
        if (place[0] != -1) {
            // The listener keeps this place array, which onItemViewMove updates, so a click after
            // a drag reports the current index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressWarnings("unchecked")
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick((T) row, place[0], place[1]);
                    }
                }
            });
        } else {
            // setOnClickListener(null) leaves the view clickable, so a recycled holder also needs
            // setClickable(false). Rows outside sections have no section and index to report.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
        row.onBindViewHolder(holder, position, row.getViewType());
        // Asks for a page only when the load row is bound, no request is pending, a listener is
        // set and some section has a row.
        if (row == loadMoreItem && !loadMoreLoading && onLoadMoreListener != null && hasItems()) {
            // Set before the call so that a rebind during onLoadMore does not ask again.
            loadMoreLoading = true;
            loadMoreItem.show(holder, true);
            LogUtil.debug("BaseRVAdapter load more");
            onLoadMoreListener.onLoadMore();
        }
    }

    /** hideLoadMore 在原处重画的加载行只收起；滑动再带到它（重新绑定）时才要下一页，失败的一页不会被立刻一再地要 */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the payload from hideLoadMore takes the short path, and it never calls onLoadMore.
        if (payloads.contains(loadMoreItem)) {
            loadMoreItem.show(holder, loadMoreLoading);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    // ---------------------------------------------------------------- inner

    private List<T> section(int id) {
        // Creates and stores an empty list on first use, so callers never get null.
        List<T> list = sections.get(id);
        if (list == null) {
            list = new ArrayList<>();
            sections.put(id, list);
        }
        return list;
    }

    /**
     * Positions are within the section, not within the adapter.
     */
    private void itemChanged(int section, int positionStart, int itemCount) {
        if (onItemChangeListener != null) {
            onItemChangeListener.onItemChanged(section, positionStart, itemCount);
        }
    }

    /**
     * Counts only section rows. Heads, feet, headers and footers do not make the list non-empty.
     */
    private boolean hasItems() {
        for (List<T> list : sections.values()) {
            if (!list.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private void refresh() {
        // Rebuilds from scratch in display order: headers, then each section's head, rows and
        // foot, then the empty row, footers and the load row.
        rows.clear();
        places.clear();
        rowTypes.clear();
        for (BaseItem header : headers) {
            addRow(header, -1, 0);
        }
        // Makes sure every section with a head or foot exists, so the loop below reaches it even
        // when it has no rows.
        for (Integer key : sectionHeads.keySet()) {
            section(key);
        }
        for (Integer key : sectionFoots.keySet()) {
            section(key);
        }
        for (Map.Entry<Integer, List<T>> entry : sections.entrySet()) {
            List<T> list = entry.getValue();
            if (sectionHeads.containsKey(entry.getKey())) {
                addRow(sectionHeads.get(entry.getKey()), -1, 0);
            }
            for (int i = 0; i < list.size(); i++) {
                addRow(list.get(i), entry.getKey(), i);
            }
            if (sectionFoots.containsKey(entry.getKey())) {
                addRow(sectionFoots.get(entry.getKey()), -1, 0);
            }
        }
        // hasItems is checked here, so adding a row removes the empty row at this refresh.
        if (emptyShown && emptyItem != null && !hasItems()) {
            addRow(emptyItem, -1, 0);
        }
        for (BaseItem footer : footers) {
            addRow(footer, -1, 0);
        }
        if (loadMoreEnabled) {
            addRow(loadMoreItem, -1, 0);
        }
        // One full notify, since positions may have shifted anywhere.
        notifyDataSetChanged();
    }

    private void addRow(BaseItem row, int section, int index) {
        // A row's own type is kept unless it is already registered with a different layout; the
        // layout id then becomes the type. If two rows report type 1 with layouts A and B, the
        // first registers 1 to A and the second uses type B, registering B to B, so their holders
        // never mix.
        int type = row.getViewType();
        int layout = row.getLayoutId(type);
        if (typeLayouts.indexOfKey(type) >= 0 && typeLayouts.get(type) != layout) {
            type = layout;
        }
        typeLayouts.put(type, layout);
        rows.add(row);
        places.add(new int[]{section, index});
        rowTypes.add(type);
    }

    /** 底部的加载行 */
    private class LoadMoreItem extends BaseItem<String> {

        LoadMoreItem() {
            super("");
        }

        @Override
        public int getLayoutId(int viewType) {
            // The layout id is also the view type, so addRow keeps this type as it is.
            return R.layout.common_item_load_row;
        }

        @Override
        public int getViewType() {
            return R.layout.common_item_load_row;
        }

        @Override
        public void onReleaseViews(BaseViewHolder holder, int pos, int viewType) {
        }

        @Override
        public void onSetViewsData(BaseViewHolder holder, int pos, int viewType) {
            // Binding shows the current state, so a rebind while loading keeps the progress
            // visible.
            show(holder, loadMoreLoading);
        }

        /**
         * Both views are shown only while loading, and otherwise the row collapses to nothing
         * visible.
         */
        void show(BaseViewHolder holder, boolean loading) {
            ProgressBar progress = holder.itemView.findViewById(R.id.common_load_row_progress);
            TextView text = holder.itemView.findViewById(R.id.common_load_row_txt);
            progress.setVisibility(loading ? View.VISIBLE : View.GONE);
            text.setVisibility(loading ? View.VISIBLE : View.GONE);
            text.setText(R.string.common_load_row_loading);
        }
    }

    /**
     * Reached only for rows inside a section.
     */
    public interface OnItemClickListener<T> {
        /**
         * @param section  行所在的节
         * @param position 行在节内的序号
         */
        void onItemClick(T item, int section, int position);
    }

    /**
     * Called after addItem, addItems, setSectionItems, removeItem(section, index) and drags.
     */
    public interface OnItemChangeListener {
        /**
         * @param section       节
         * @param positionStart 节内第一个变了的序号
         * @param itemCount     变了的行数
         */
        void onItemChanged(int section, int positionStart, int itemCount);
    }

    /**
     * Called at most once per pending request. loadMoreLoading stays set until hideLoadMore,
     * enableLoadMore or disableLoadMore.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
