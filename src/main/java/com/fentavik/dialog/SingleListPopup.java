/*
 * List version of the single-choice popup. Strings are shown in a white ListView over a
 * translucent dark backdrop, the row at selectedIndex is tinted with the theme colour, and a tap
 * on the touch area dismisses the popup. The caller supplies the item-click listener and decides
 * when to dismiss after a choice.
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
import android.widget.ListView;
import android.widget.TextView;

import com.keyi.middleplugin.popup.BasePopupWindow;
import com.fentavik.R;
import com.fentavik.utils.ScreenUtil;

public class SingleListPopup extends BasePopupWindow {

    private ListView listView;

    private int selectedIndex;

    String[] items;
    Context context;
    View rootView;
    private ListAdapter adapter;

    public SingleListPopup(Context context, int topMargin, String[] items) {
        this.items = items;
        // With a null array, the constructor stops early, so listView stays null and
        // setOnItemClickListener needs a non-null array.
        if (this.items == null) {
            return;
        }
        this.context = context;

        rootView = View.inflate(context, R.layout.single_listview, null);
        this.listView = (ListView) rootView.findViewById(R.id.comListView);
        // The list itself is painted white, so only the area around it shows the translucent
        // backdrop set below.
        listView.setBackgroundColor(context.getResources().getColor(R.color.white));
        adapter = new ListAdapter();
        listView.setAdapter(adapter);

        rootView.findViewById(R.id.ll_touch_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(rootView);
        setWidth(ScreenUtil.getScreenWidth(context));
        // The popup is topMargin dp shorter than the screen; for example, 48 leaves 48 dp
        // uncovered.
        setHeight(ScreenUtil.getScreenHeight(context) - ScreenUtil.dp2px(topMargin));
        setFocusable(true);
        setOutsideTouchable(true);

        setBackgroundDrawable(new ColorDrawable(Color.argb(99, 0, 0, 0)));
    }

    /**
     * Refreshing the adapter removes the theme colour from the old row and applies it to the new
     * one. An index outside the items highlights nothing.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    //注册listView item点击事件
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    //用来封装每个条目中控件的类
    private class ViewHolder {
        TextView label;
    }

    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Null items gives an empty list rather than a failure here.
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
            //优化ListView:复用convertView，减少布局加载次数。
            ViewHolder holder;
            // Rows are inflated once and then reused. The holder in the tag avoids a fresh
            // findViewById lookup on each bind.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.single_textview_s12_center, parent, false);
                holder.label = (TextView) convertView.findViewById(R.id.tv_single_textview_s12_center);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Set on each bind, because recycled rows would otherwise keep the previous row's
            // colour.
            holder.label.setTextColor(selectedIndex == position ? context.getResources().getColor(R.color.theme_color) : context.getResources().getColor(R.color.black_light));

            String item = (String) getItem(position);
            holder.label.setText(item);
            return convertView;
        }
    }
}
