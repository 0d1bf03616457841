/*
 * Holds the image, name and price views of one patent row, found by id when the holder is created.
 */
package com.fentavik.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavik.R;

/**
 * Views of one patent_transaction_item_layout row.
 */
public class PatentViewHolder extends RecyclerView.ViewHolder {
    public View itemContainer;
    public ImageView patentImage;
    public TextView nameText;
    public TextView priceText;

    public PatentViewHolder(View itemView) {
        super(itemView);
        // priceText comes from the tv_budget view; a field is null if the layout lacks its id.
        itemContainer = itemView.findViewById(R.id.ll_item);
        patentImage = (ImageView) itemView.findViewById(R.id.iv_img);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        priceText = (TextView) itemView.findViewById(R.id.tv_budget);
    }
}
