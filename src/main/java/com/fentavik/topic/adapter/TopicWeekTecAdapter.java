/*
 * Shows a fixed list of ActTopicWeekTecInfo items in an AdapterView, each with a picture and a
 * name, and opens ResultsAndDemandsDetailActivity for the tapped item. Items arrive only through
 * setData, which copies them into the adapter's own list. getView reuses rows by keeping a
 * TecViewHolder in each row's tag.
 */
package com.fentavik.topic.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ky.syntask.image.ImageLoader;
import com.fentavik.R;
import com.fentavik.activity.ResultsAndDemandsDetailActivity;
import com.fentavik.protocol.data.mode.ActTopicWeekTecInfo;
import com.fentavik.utils.ClickUtil;
import com.fentavik.utils.ScreenUtil;

import java.util.ArrayList;

public class TopicWeekTecAdapter extends BaseAdapter {

    private Context context;

    /**
     * Holds a copy of the list given to setData. It starts empty, so getCount is 0 until data
     * arrives.
     */
    private ArrayList<ActTopicWeekTecInfo> items = new ArrayList<ActTopicWeekTecInfo>();

    private LayoutInflater inflater;

    public TopicWeekTecAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<ActTopicWeekTecInfo> list) {
        // A null or empty list is ignored: the current items stay and no change is notified.
        if (list != null && list.size() > 0) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TecViewHolder holder;
        View root = null;
        // A new row is inflated and its views are looked up once; recycled rows get them back from
        // the tag and skip the lookups.
        if (convertView == null) {
            holder = new TecViewHolder();
            root = inflater.inflate(R.layout.act_topic_week_tec_list_item, parent, false);
            holder.layout = (LinearLayout) root.findViewById(R.id.ll_item);
            holder.image = (ImageView) root.findViewById(R.id.iv_img);
            holder.title = (TextView) root.findViewById(R.id.tv_title);

            root.setTag(holder);
        } else {
            root = convertView;
            holder = (TecViewHolder) root.getTag();
        }

        final ActTopicWeekTecInfo item = (ActTopicWeekTecInfo) getItem(position);
        if (item != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
            int screenwidth = ScreenUtil.getScreenWidth(context);
            // Two images fit side by side: the width is half of the screen width less 30dp, and
            // the height is three quarters of that. For example, a 1080-pixel screen where
            // dp2px(30) returns 90 gives 495 by 371 after integer division.
            params.width = (screenwidth - ScreenUtil.dp2px(30.0f)) / 2;
            params.height = params.width * 3 / 4;
            holder.image.setLayoutParams(params);


            if (!TextUtils.isEmpty(item.pic)) {
                ImageLoader.getInstance().displayImage(item.pic, holder.image);
            } else {
                // 默认
                holder.image.setImageResource(R.drawable.img_down_fail);
            }

            if (!TextUtils.isEmpty(item.tecname)) {
                holder.title.setText(item.tecname);
            } else {
                holder.title.setText("");
            }

            holder.layout.setOnClickListener(view -> {
                // Taps that ClickUtil.isFastClick reports as too quick are ignored.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                openDetail(item.ID);
            });
        }
        return root;
    }

    private void openDetail(int id) {
        // Sends the item's ID as a string extra under "id" with a "type" extra of 0, where the
        // demand adapter sends 1.
        Intent intent = new Intent(context, ResultsAndDemandsDetailActivity.class);
        intent.putExtra("id", "" + id);
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

    private class TecViewHolder {
        private LinearLayout layout;
        private ImageView image;
        private TextView title;
    }
}
