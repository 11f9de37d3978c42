/*
 * Exercises BaseRVAdapter's sections. Items and a head view are added under integer keys, and the
 * adapter flattens them into one list. A RecyclerView laid out by hand binds every row so its text
 * can be read back. Row writes its data, section key and position within the section into its
 * TextView, which lets each assertion show where the adapter placed an item. attach and layout
 * give the view a fixed 1000 by 3000 size so all rows get view holders. After a data change the
 * test must lay out again to see the rebind.
 */
package com.qualerix.mobile.viewcomponent.recyclerview.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qualerix.mobile.viewcomponent.recyclerview.item.BaseItem;
import com.qualerix.mobile.viewcomponent.recyclerview.item.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SectionRVAdapterTest {

    /** Shows "data:sectionKey:sectionItemPosition". */
    static class Row extends BaseItem<String> {
        /**
         * Returned as the view type; the head uses 9 and the items 1 or 2, so the getItemViewType
         * sequence reveals the row order.
         */
        final int type;
        Row(String data, int type) { super(data); this.type = type; }
        @Override public int getLayoutId(int viewType) { return android.R.layout.simple_list_item_1; }
        @Override public int getViewType() { return type; }
        @Override public void onReleaseViews(BaseViewHolder holder, int sectionKey, int pos) { ((TextView) holder.itemView).setText(""); }
        @Override public void onSetViewsData(BaseViewHolder holder, int sectionKey, int pos) {
            ((TextView) holder.itemView).setText(getData() + ":" + sectionKey + ":" + pos);
        }
    }

    /**
     * Filled by the click listener with item, section key and position. Index 0 stays null when no
     * listener call happens.
     */
    private final Object[] clicked = new Object[3];

    private RecyclerView attach(BaseRVAdapter<Row> adapter) {
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        rv.setAdapter(adapter);
        // Lays out at once, because without a layout pass findViewHolderForAdapterPosition has no
        // holders to return.
        layout(rv);
        return rv;
    }

    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
    }

    private static String text(RecyclerView rv, int position) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void sectionsInKeyOrderHeadFirstAndClicksReportSectionPlace() {
        BaseRVAdapter<Row> adapter = new BaseRVAdapter<>();
        Row c = new Row("c", 2);
        // Section 1 is filled before section 0, and its head is added after its item. This checks
        // that order comes from the keys and the head's role, not from call order: the expected
        // rows are a, b, head, c.
        adapter.addItemView(1, c);
        adapter.addHeadView(1, new Row("head", 9));
        adapter.addItemView(0, new Row("a", 1));
        adapter.addItemView(0, new Row("b", 1));
        adapter.setOnItemViewClickListener((item, sectionKey, pos) -> {
            clicked[0] = item; clicked[1] = sectionKey; clicked[2] = pos;
        });
        RecyclerView rv = attach(adapter);

        assertEquals(4, adapter.getItemCount());
        assertEquals(Arrays.asList(1, 1, 9, 2), Arrays.asList(adapter.getItemViewType(0),
                adapter.getItemViewType(1), adapter.getItemViewType(2), adapter.getItemViewType(3)));
        assertEquals("a:0:0", text(rv, 0));
        assertEquals("b:0:1", text(rv, 1));
        // The head gets position 0 in section 1, and so does c, so heads and items are counted
        // separately within a section.
        assertEquals("head:1:0", text(rv, 2));
        assertEquals("c:1:0", text(rv, 3));

        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(Arrays.asList(c, 1, 0), Arrays.asList(clicked));

        clicked[0] = null;
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertNull("a head view is no item: no click", clicked[0]);

        c.setData("c2");
        adapter.updateItemView(1, c);
        // Updating the item only notifies the adapter; another layout pass is needed before the
        // holder at position 3 shows the new text.
        layout(rv);
        assertEquals("c2:1:0", text(rv, 3));
    }

    @Test
    public void itemViewListReplacesAllSections() {
        BaseRVAdapter<Row> adapter = new BaseRVAdapter<>();
        adapter.addHeadView(3, new Row("head", 9));
        adapter.addItemView(3, new Row("old", 1));
        // The list replaces everything, including the head and the item under key 3. Its rows land
        // in section 0, so y reads position 1 there.
        adapter.setItemViewList(new ArrayList<>(Arrays.asList(new Row("x", 1), new Row("y", 1))));
        RecyclerView rv = attach(adapter);

        assertEquals(2, adapter.getItemCount());
        assertEquals("y:0:1", text(rv, 1));

        // Clearing leaves no rows and no sections.
        adapter.clearAllItemView();
        assertEquals(0, adapter.getItemCount());
    }
}
