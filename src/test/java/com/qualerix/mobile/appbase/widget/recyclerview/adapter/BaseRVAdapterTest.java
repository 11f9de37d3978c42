/*
 * Exercises BaseRVAdapter, a sectioned RecyclerView adapter, through its public calls under
 * Robolectric. Small item subclasses all inflate one shared layout and bind nothing, so only the
 * adapter's own bookkeeping is tested. The bind helper creates and binds a holder as RecyclerView
 * would, which wires clicks and sets off the load-more request. The tests cover section order with
 * heads and feet, clicks that report section and index, load-more paging states, empty and error
 * views replacing rows, and click indices after an insert above.
 */
package com.qualerix.mobile.appbase.widget.recyclerview.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseEmpty;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseError;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseFoot;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseHead;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRVAdapterTest {

    /**
     * Row reports view type 7, which getItemViewType must give back for any plain row's position.
     */
    static class Row extends BaseItem<String> {
        Row(String s) { super(s); }
        @Override public int getLayoutId(int viewType) { return R.layout.common_item_load_row; }
        @Override public int getViewType() { return 7; }
        @Override public void onReleaseViews(BaseViewHolder holder, int pos, int viewType) { }
        @Override public void onSetViewsData(BaseViewHolder holder, int pos, int viewType) { }
    }

    static class Head extends BaseHead<String> {
        Head(String s) { super(s); }
        @Override public int getLayoutId(int viewType) { return R.layout.common_item_load_row; }
        @Override public void onReleaseViews(BaseViewHolder holder, int pos, int viewType) { }
        @Override public void onSetViewsData(BaseViewHolder holder, int pos, int viewType) { }
    }

    static class Foot extends BaseFoot<String> {
        Foot(String s) { super(s); }
        @Override public int getLayoutId(int viewType) { return R.layout.common_item_load_row; }
        @Override public void onReleaseViews(BaseViewHolder holder, int pos, int viewType) { }
        @Override public void onSetViewsData(BaseViewHolder holder, int pos, int viewType) { }
    }

    static class Empty extends BaseEmpty<String> {
        Empty(String s) { super(s); }
        @Override public int getLayoutId(int viewType) { return R.layout.common_item_load_row; }
        @Override public void onSetViewsData(BaseViewHolder holder) { }
    }

    static class Err extends BaseError<String> {
        Err(String s) { super(s); }
        @Override public int getLayoutId(int viewType) { return R.layout.common_item_load_row; }
        @Override public void onSetViewsData(BaseViewHolder holder) { }
    }

    /**
     * One parent serves every onCreateViewHolder call; it gives inflation a ViewGroup and a
     * context.
     */
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    /**
     * The holder is created with the view type of that same position before binding, so the
     * inflated layout matches the item bound into it.
     */
    private BaseViewHolder bind(BaseRVAdapter<?> adapter, int position) {
        BaseViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void sectionsShowInIdOrderAndClicksTellSectionAndIndex() {
        BaseRVAdapter<Row> adapter = new BaseRVAdapter<>();
        Row a = new Row("a"), b = new Row("b"), c = new Row("c");
        Head head = new Head("h");
        Foot foot = new Foot("f");
        // Section 2 is filled before section 1, yet the rows come out by section id, as the count
        // and the positions below show.
        adapter.setItemViewList(2, Arrays.asList(c));
        adapter.setItemViewList(1, Arrays.asList(a, b));
        adapter.addHeadView(2, head);
        adapter.addFootView(1, foot);

        // section 1: a, b, foot; section 2: head, c
        assertEquals(5, adapter.getItemCount());
        // Position 1 is b, the second row of section 1, so it has Row's type 7.
        assertEquals(7, adapter.getItemViewType(1));
        // Head indices count within their own section, so this is index 0 of section 2.
        assertSame(head, adapter.getHeadView(2, 0));

        final int[] got = new int[2];
        final Row[] clicked = new Row[1];
        adapter.setOnItemViewClickListener((item, section, position) -> {
            clicked[0] = item;
            got[0] = section;
            got[1] = position;
        });
        // Position 4 is c: section 1 takes 0 to 2 (a, b, foot) and section 2 takes 3 (head) and 4
        // (c). The listener gets section 2 and index 0, because the head is not counted among the
        // rows.
        bind(adapter, 4).itemView.performClick();
        assertSame(c, clicked[0]);
        assertEquals(2, got[0]);
        assertEquals(0, got[1]);

        // Removing index 0 of section 1 drops a, which leaves b there and four rows in all.
        adapter.removeItemView(1, 0);
        assertEquals(Arrays.asList(b), adapter.getItemList(1));
        assertEquals(4, adapter.getItemCount());
    }

    @Test
    public void loadMoreAsksOnceUntilThePageCameAndNeverAfterTheEnd() {
        BaseRVAdapter<Row> adapter = new BaseRVAdapter<>();
        final int[] asked = {0};
        adapter.setOnLoadMoreListener(() -> asked[0]++);
        adapter.openLoadMore();
        adapter.setItemViewList(Arrays.asList(new Row("a")));
        // With load more open, the last position is the load-more row, not the single item;
        // binding it is what asks for the next page.
        int last = adapter.getItemCount() - 1;

        bind(adapter, last);
        // A second bind while a page is still awaited does not ask again, so the count stays at 1.
        bind(adapter, last);
        assertEquals(1, asked[0]);

        // hideLoadMoreView marks the page as arrived, which lets the next bind ask once more.
        adapter.hideLoadMoreView();
        bind(adapter, last);
        assertEquals(2, asked[0]);

        // After endLoadMore the row no longer asks, however often it is bound.
        adapter.endLoadMore();
        bind(adapter, last);
        assertEquals(2, asked[0]);

        adapter.closeLoadMore();
        // Closing removes the load-more row and leaves only the one item.
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void emptyAndErrorViewsChangeTheRows() {
        BaseRVAdapter<Row> adapter = new BaseRVAdapter<>();
        adapter.addHeadView(new Head("h"));
        Empty empty = new Empty("none");
        adapter.showEmptyView(empty);
        // The empty view is one row after the head, hence 2, and the adapter is not in its normal
        // state.
        assertEquals(2, adapter.getItemCount());
        assertFalse(adapter.isNormalState());

        adapter.hideEmptyView();
        adapter.setItemViewList(Arrays.asList(new Row("a"), new Row("b")));
        assertTrue(adapter.isNormalState());
        // Two rows plus the head make 3.
        assertEquals(3, adapter.getItemCount());

        adapter.showErrorView(new Err("net"));
        // The error view replaces every row, the head included, so 1 remains; hiding it brings
        // back all 3.
        assertEquals(1, adapter.getItemCount());
        adapter.hideErrorView();
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void aClickAfterARowWasInsertedAboveTellsTheRowsNewIndex() {
        BaseRVAdapter<Row> adapter = new BaseRVAdapter<>();
        adapter.setItemViewList(Arrays.asList(new Row("a"), new Row("b")));
        // Row b is bound at position 1 before the insert.
        BaseViewHolder shown = bind(adapter, 1);
        final int[] got = {-1};
        adapter.setOnItemViewClickListener((item, section, position) -> got[0] = position);
        // the rows below move without being bound again
        adapter.insertItemView(0, new Row("new"));
        // With no rebinding, the click reports 2, b's index after the insert, not the 1 it was
        // bound at.
        shown.itemView.performClick();
        assertEquals(2, got[0]);
    }
}
