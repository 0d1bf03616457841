/*
 * Feeds a list of CityMatchInfo to a grid, one centred text cell per entry showing its
 * channelName.
 */
package com.fentavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentavik.R;
import com.fentavik.protocol.data.mode.CityMatchInfo;

import java.util.ArrayList;

/**
 * The channel grid shown when no channel is chosen.
 */
public class CityMatchAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<CityMatchInfo> cities = new ArrayList<CityMatchInfo>();

    public CityMatchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged, so the grid keeps its old
     * cells until the caller notifies it. A null list makes getCount throw.
     */
    public void setCities(ArrayList<CityMatchInfo> cities) {
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when one is offered and inflates a new one only otherwise.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.single_textview_s12_center, parent, false);
        ((TextView) view.findViewById(R.id.tv_single_textview_s12_center)).setText(cities.get(position).channelName);
        return view;
    }
}
