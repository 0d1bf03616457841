/*
 * Shows a list of collection categories, each with an icon, its name and a count, and reports taps
 * by position to a listener. Icons come from a string array resource read once in the constructor
 * and are matched to types by index. Counts come from a map keyed by the type name. setTypes and
 * setCounts replace those inputs and redraw.
 */
package com.fentavik.collect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavik.R;

import java.util.HashMap;

public class CollectTypeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Drawable names in the same order as types; getView reads icons[position], so this array must
     * hold at least as many entries as types.
     */
    private String[] icons;
    private String[] types;

    private OnTypeClickListener listener;

    public void setOnTypeClickListener(OnTypeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keyed by the type name exactly as shown; it stays null until setCounts is called.
     */
    HashMap<String, Integer> counts;

    public void setCounts(HashMap<String, Integer> counts) {
        this.counts = counts;
        notifyDataSetChanged();
    }

    public void setTypes(String[] types) {
        this.types = types;
        notifyDataSetChanged();
    }

    public CollectTypeAdapter(Context context, String[] types) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);

        this.types = types;

        icons = context.getResources().getStringArray(R.array.collect_type_icon_array);
    }

    /**
     * Looks up a drawable id by name in the app's own package; Resources.getIdentifier returns 0
     * when no such drawable exists.
     */
    private int iconResourceId(String iconName) {
        return context.getResources().getIdentifier(iconName, "drawable",
                context.getPackageName());
    }

    @Override
    public int getCount() {
        return types.length;
    }

    @Override
    public Object getItem(int position) {
        return types[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        TypeViewHolder holder = null;
        if (convertView == null) {
            holder = new TypeViewHolder();
            view = inflater.inflate(R.layout.collect_type_item, parent,
                    false);
            holder.container = (LinearLayout) view
                    .findViewById(R.id.ll_collect_type);
            holder.icon = (ImageView) view
                    .findViewById(R.id.iv_collect_type_icon);
            holder.name = (TextView) view
                    .findViewById(R.id.tv_collect_type_name);
            holder.count = (TextView) view
                    .findViewById(R.id.tv_collect_type_count);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (TypeViewHolder) view.getTag();
        }

        String type = (String) getItem(position);
        // An empty type clears the recycled cell's views and listener.
        if (!TextUtils.isEmpty(type)) {
            int id = iconResourceId(icons[position]);
            holder.icon.setImageResource(id);
            holder.name.setText(type);
            // Text size shrinks as the name grows: one or two characters get 14, three or four get
            // 12, five or more get 10, so a four-character name gets 12.
            if (type.length() <= 2) {
                holder.name.setTextSize(14);
            } else if (type.length() > 4) {
                holder.name.setTextSize(10);
            } else {
                holder.name.setTextSize(12);
            }

            // A null map or a missing entry shows "0".
            if (counts != null && counts.get(type) != null) {
                holder.count.setText(counts.get(type) + "");
            } else {
                holder.count.setText("0");
            }
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read when the tap happens, so a listener set after the
                    // row was bound still receives the click.
                    if (listener != null) {
                        listener.click(position);
                    }
                }
            });
        } else {
            // Resource id 0 removes the icon image.
            holder.icon.setImageResource(0);
            holder.name.setText("");
            holder.count.setText("");
            holder.container.setOnClickListener(null);
        }
        return view;
    }

    private class TypeViewHolder {
        private LinearLayout container;
        private ImageView icon;
        private TextView name;
        private TextView count;
    }

    public interface OnTypeClickListener { // 声明接口类型
        public void click(int position);
    }

}
