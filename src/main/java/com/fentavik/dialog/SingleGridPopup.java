/*
 * Popup listing strings in a GridView over a dimmed, translucent backdrop, with the item at
 * selectedIndex drawn in the theme colour. Each constructor stores the items, inflates the layout,
 * wires an adapter that reads that same array, and makes a tap on the touch area dismiss the
 * popup. Callers then set the highlighted index and register an item-click listener. The popup
 * neither tracks item clicks nor dismisses on selection itself.
 */
package com.fentavik.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.keyi.middleplugin.popup.BasePopupWindow;
import com.fentavik.R;
import com.fentavik.utils.ScreenUtil;

public class SingleGridPopup extends BasePopupWindow {

    private GridView gridView;

    /**
     * Defaults to 0, so the first item shows the theme colour until setSelectedIndex is called.
     */
    private int selectedIndex;

    /**
     * Shared with the adapter by reference; the adapter reads it on every getCount and getView.
     */
    String[] items;
    Context context;
    View rootView;
    private SingleGridPopup.GridAdapter adapter;

    public SingleGridPopup(Context context, int topMargin, String[] items) {
        this.items = items;
        // A null array returns before any view is created, leaving gridView and adapter null, so
        // setOnItemClickListener needs a non-null array.
        if (this.items == null) {
            return;
        }
        this.context = context;

        rootView = View.inflate(context, R.layout.single_gridview, null);
        this.gridView = (GridView) rootView.findViewById(R.id.gv_single_gridview);
        adapter = new SingleGridPopup.GridAdapter();
        gridView.setAdapter(adapter);

        // Tapping the ll_touch_view area closes the popup.
        rootView.findViewById(R.id.ll_touch_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(rootView);
        setWidth(ScreenUtil.getScreenWidth(context));
        // Height is the screen height minus topMargin converted from dp. For example, a topMargin
        // of 50 makes the popup 50 dp shorter than the screen.
        setHeight(ScreenUtil.getScreenHeight(context) - ScreenUtil.dp2px(topMargin));
        // Focusable plus outside-touchable lets touches beyond the popup window dismiss it and
        // lets it receive key input.
        setFocusable(true);
        setOutsideTouchable(true);

        // Alpha 99 out of 255 on black gives roughly a 39% dark overlay.
        setBackgroundDrawable(new ColorDrawable(Color.argb(99, 0, 0, 0)));
    }

    public SingleGridPopup(Context context, String[] items) {
        this.items = items;
        if (this.items == null) {
            return;
        }
        this.context = context;

        rootView = View.inflate(context, R.layout.single_gridview, null);
        this.gridView = (GridView) rootView.findViewById(R.id.gv_single_gridview);
        adapter = new SingleGridPopup.GridAdapter();
        gridView.setAdapter(adapter);

        rootView.findViewById(R.id.ll_touch_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(rootView);

        setHeight(items.length % 4 == 0 ? ScreenUtil.dp2px(context, items.length / 4 * 40 + 30 + (items.length / 4 - 1) * 10) : ScreenUtil.dp2px(context, (items.length / 4 + 1) * 40 + 30 + (items.length / 4) * 10));
        setWidth(ScreenUtil.getScreenWidth(context));
        setHeight(ScreenUtil.getScreenHeight(context));

        setFocusable(true);
        setOutsideTouchable(true);

        setBackgroundDrawable(new ColorDrawable(Color.argb(99, 0, 0, 0)));
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // The adapter is null only when the constructor got a null array. Otherwise, the refresh
        // redraws the visible cells with the new highlight.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    //注册GridView item点击事件
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);
    }

    //用来封装每个条目中控件的类
    private class ViewHolder {
        TextView label;
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null items array yields an empty grid here.
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //优化GridView:复用convertView，减少布局加载次数。
            SingleGridPopup.ViewHolder holder;
            // Each cell view is inflated once. The ViewHolder stored in its tag lets reused views
            // skip the findViewById lookup.
            if (convertView == null) {
                holder = new SingleGridPopup.ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.single_textview_s12_center, parent, false);
                holder.label = (TextView) convertView.findViewById(R.id.tv_single_textview_s12_center);
                convertView.setTag(holder);
            } else {
                holder = (SingleGridPopup.ViewHolder) convertView.getTag();
            }

            // The colour is set on every bind, because a reused view may still carry the previous
            // item's highlight.
            holder.label.setTextColor(selectedIndex == position ? context.getResources().getColor(R.color.theme_color) : context.getResources().getColor(R.color.black_light));

            String item = (String) getItem(position);
            holder.label.setText(item);
            return convertView;
        }
    }
}
