/*
 * Holds the views of one expert row, found once by id when the holder is created, so binding code
 * sets them directly.
 */
package com.fentavik.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavik.R;

/**
 * Views of one experts_list_item row.
 */
public class ExpertViewHolder extends RecyclerView.ViewHolder {
    public View itemContainer;
    public ImageView avatarImage;
    public TextView nameText;
    public TextView areaText;
    public TextView companyText;
    public TextView domainLabelText;
    public TextView domainText;

    public ExpertViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null for an id the inflated layout lacks, so each field relies on
        // the row layout having that id.
        itemContainer = itemView.findViewById(R.id.touch_helper_item);
        avatarImage = (ImageView) itemView.findViewById(R.id.cv_experts_list_photo);
        nameText = (TextView) itemView.findViewById(R.id.tv_experts_list_name);
        areaText = (TextView) itemView.findViewById(R.id.tv_experts_list_adress);
        companyText = (TextView) itemView.findViewById(R.id.tv_companyname);
        domainLabelText = (TextView) itemView.findViewById(R.id.tv_work_field);
        domainText = (TextView) itemView.findViewById(R.id.tv_experts_list_works);
    }
}
