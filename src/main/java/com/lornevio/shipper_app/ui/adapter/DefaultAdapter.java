/*
 * Generic list adapter that binds each item to a BaseHolder supplied by createHolder and returns
 * the holder's root view. It installs itself as the list's recycler and item-click listener.
 * getView reuses the holder stored in a recycled view's tag and adds each bound holder to a list.
 * A holder leaves that list when its view moves to the scrap heap, and its onRecycle is called
 * then. Clicks are turned into item positions by subtracting the header count.
 */
package com.lornevio.shipper_app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lornevio.shipper_app.ui.holder.BaseHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class DefaultAdapter<Data> extends BaseAdapter
    implements AbsListView.RecyclerListener, AdapterView.OnItemClickListener {
    protected AbsListView listView;
    /**
     * getView adds a holder on every call, including reuse, so one holder can appear several
     * times; each scrap event removes one occurrence.
     */
    private List<BaseHolder> holders = new ArrayList<BaseHolder>();
    private List<Data> items;

    public DefaultAdapter(AbsListView listView, List<Data> items) {
        this.listView = listView;
        // A null listView is accepted: no listeners are installed and getHeaderViewCount returns
        // 0.
        if (listView != null) {
            listView.setRecyclerListener(this);
            listView.setOnItemClickListener(this);
        }
        setItems(items);
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        if (view != null) {
            final Object tag = view.getTag();
            if (tag instanceof BaseHolder) {
                final BaseHolder holder = (BaseHolder) tag;
                synchronized (holders) {
                    holders.remove(holder);
                }
                holder.onRecycle();
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(List<Data> items) {
        // Only the reference is stored; the list is not refreshed here, so callers must call
        // notifyDataSetChanged.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Data getItem(int position) {
        // Past the end, or with no list, this returns null instead of throwing.
        return items != null && position < items.size() ? items.get(position) : null;
    }

    public int getHeaderViewCount() {
        // Only a ListView has header views; other AbsListView types count 0.
        return listView != null && listView instanceof ListView
            ? ((ListView) listView).getHeaderViewsCount() : 0;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The last row always reports type 1; other rows use getItemType, which also returns 1
        // unless overridden.
        return position == getCount() - 1 ? 1 : getItemType(position);
    }

    public int getItemType(int position) {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder;
        // A recycled view is reused only when its tag holds a BaseHolder; both switch branches
        // create the holder the same way.
        if (convertView == null || !(convertView.getTag() instanceof BaseHolder)) {
            switch (getItemViewType(position)) {
                case 0:
                    holder = createHolder();
                    break;
                default:
                    holder = createHolder();
            }

        } else {
            holder = (BaseHolder) convertView.getTag();
        }

        // Data is bound only for type-1 rows inside the list; for example, with 3 items, position
        // 2 is bound with items.get(2).
        if (getItemViewType(position) == 1 && items != null && items.size() > position) {
            holder.setData(items.get(position));
            holder.setPosition(position);
        }

        holders.add(holder);
        return holder.getRootView();
    }

    /**
     * 创建BaseHolder
     */
    protected abstract BaseHolder createHolder();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With one header, tapping list position 3 reports item 2, and tapping the header itself
        // reports -1.
        onItemClicked(position - getHeaderViewCount());
    }

    /**
     * The default does nothing; subclasses override it to react to clicks.
     */
    public void onItemClicked(int position) {}
}
