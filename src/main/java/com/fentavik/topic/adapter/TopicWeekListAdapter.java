/*
 * Shows one of two paged lists, chosen by the type given at construction: type 1 binds
 * ActTopicWeekLiveInfo rows from the expert live URL, and any other value binds
 * ActTopicWeekVideoInfo rows from the video URL. The same type picks the response class and the
 * unwrapping in onRefreshData, so the cast in onBindViewHolder matches the response the items came
 * from. Both kinds of row share one layout and VideoViewHolder: a wide image sized from the screen
 * width, an optional status label and a two-line title. Taps pass the item's id to an
 * ItemClickListener set by the caller.
 */
package com.fentavik.topic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ky.syntask.image.ImageLoader;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.protocol.data.BaseResponse;
import com.ky.syntask.protocol.data.mode.BaseData;
import com.fentavik.R;
import com.fentavik.protocol.data.ActTopicWeekExpertLiveListResponse;
import com.fentavik.protocol.data.ActTopicWeekVideoListResponse;
import com.fentavik.protocol.data.mode.ActTopicWeekLiveInfo;
import com.fentavik.protocol.data.mode.ActTopicWeekVideoInfo;
import com.fentavik.utils.ScreenUtil;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicWeekListAdapter extends MyRefreshRecyclerBaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	/**
	 * Fixed at construction. Only the value 1 is tested, so every other value behaves as the video
	 * list.
	 */
	private int type = 0; // 0:精彩视频，1:专家直播

	public TopicWeekListAdapter(Context context, int type) {
		super(context, context.getString(R.string.no_data_tip));
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.type = type;
	}

	public interface ItemClickListener {
		void click(int id);
	}

	/**
	 * Null until setItemClickListener is called. The field is read at tap time, and taps are
	 * ignored while it is null.
	 */
	private ItemClickListener itemClickListener;

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VideoViewHolder videoViewHolder = (VideoViewHolder)holder;
        if (type == 1) {
            final ActTopicWeekLiveInfo info = (ActTopicWeekLiveInfo) mDataList.get(position);
            if (info == null) {
                return;
            }

            // The image is resized on every bind: its width is the screen width less 20dp, and its
            // height is three fifths of that. For example, a 1080-pixel screen where dp2px(20)
            // returns 60 gives 1020 by 612.
            RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams)videoViewHolder.image.getLayoutParams();
            imageLayoutParams.width = ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(20.0f);
            imageLayoutParams.height = imageLayoutParams.width * 3 / 5;

            videoViewHolder.image.setLayoutParams(imageLayoutParams);

            if (!TextUtils.isEmpty(info.img)) {
                ImageLoader.getInstance().displayImage(info.img, videoViewHolder.image);
            } else {
                // 默认
                videoViewHolder.image.setImageResource(R.drawable.img_down_fail);
            }

            // The status label is shown only when the live item has status text. Otherwise it is
            // hidden and cleared, because the holder may have shown another item's status.
            if (!TextUtils.isEmpty(info.statusStr)) {
                videoViewHolder.status.setVisibility(View.VISIBLE);
                videoViewHolder.status.setText(info.statusStr);

                // Status codes 1 to 4 pick the orange, red, gray and green act_topic_week_video
                // background colours, in that order.
                switch (info.status) {
                    case 1:
                        videoViewHolder.status.setBackgroundColor(context.getResources().getColor(R.color.act_topic_week_video_orange));
                        break;
                    case 2:
                        videoViewHolder.status.setBackgroundColor(context.getResources().getColor(R.color.act_topic_week_video_red));
                        break;
                    case 3:
                        videoViewHolder.status.setBackgroundColor(context.getResources().getColor(R.color.act_topic_week_video_gray));
                        break;
                    case 4:
                        videoViewHolder.status.setBackgroundColor(context.getResources().getColor(R.color.act_topic_week_video_green));
                        break;
                    default:
                        break;
                }
            } else {
                videoViewHolder.status.setVisibility(View.GONE);
                videoViewHolder.status.setText("");
            }

			// Title styling is set on each bind: 14sp text, two lines, and an ellipsis at the end
			// when the title is longer.
			videoViewHolder.title.setTextSize(14);
			videoViewHolder.title.setLines(2);
			videoViewHolder.title.setEllipsize(TextUtils.TruncateAt.END);

			if (!TextUtils.isEmpty(info.title)) {
				videoViewHolder.title.setText(info.title);
			} else {
				videoViewHolder.title.setText("");
			}

			// Live items report their id field, while video items below report ID.
			videoViewHolder.layout.setOnClickListener(view -> {
				if (itemClickListener != null) {
					itemClickListener.click(info.id);
				}
			});
		} else {
			final ActTopicWeekVideoInfo info = (ActTopicWeekVideoInfo) mDataList.get(position);
			if (info == null) {
				return;
			}
            RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams)videoViewHolder.image.getLayoutParams();
            imageLayoutParams.width = ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(20.0f);
            imageLayoutParams.height = imageLayoutParams.width * 3 / 5;

            videoViewHolder.image.setLayoutParams(imageLayoutParams);

			if (!TextUtils.isEmpty(info.coverurl)) {
				ImageLoader.getInstance().displayImage(info.coverurl, videoViewHolder.image);
			} else {
				// 默认
				videoViewHolder.image.setImageResource(R.drawable.img_down_fail);
			}
			// Video items have no status, so the label is hidden on every bind.
			videoViewHolder.status.setVisibility(View.GONE);
			videoViewHolder.title.setTextSize(14);
			videoViewHolder.title.setLines(2);
			videoViewHolder.title.setEllipsize(TextUtils.TruncateAt.END);

			if (!TextUtils.isEmpty(info.title)) {
				videoViewHolder.title.setText(info.title);
			} else {
				videoViewHolder.title.setText("");
			}

			videoViewHolder.layout.setOnClickListener(view -> {
				if (itemClickListener != null) {
					itemClickListener.click(info.ID);
				}
			});
		}
	}

	@Override
	public String onGetPageParameterKey() {
		return "pageIndex";
	}

	@Override
	public Class<? extends BaseResponse> onGetResponseType() {
		// Type 1 expects the expert live response and any other type the video response;
		// onRefreshData casts using the same test.
		if (type == 1) {
			return ActTopicWeekExpertLiveListResponse.class;
		} else {
			return ActTopicWeekVideoListResponse.class;
		}
	}

	@Override
	public String onGetUrl() {
		if (type == 1) {
			return ServerUrls.getInstance().expertLiveListUrl;
		} else {
			return ServerUrls.getInstance().videoListUrl;
		}
	}

	@Override
	public ArrayList<? extends BaseData> onRefreshData(BaseResponse response, int loadType) {
		// A null response gives null for either type; otherwise the data list is returned as it
		// is, even when it is empty.
		if (type == 1) {
			ActTopicWeekExpertLiveListResponse liveResponse = (ActTopicWeekExpertLiveListResponse) response;
			if (liveResponse != null) {
				return liveResponse.data;
			}
		} else {
			ActTopicWeekVideoListResponse videoResponse = (ActTopicWeekVideoListResponse) response;
			if (videoResponse != null) {
				return videoResponse.data;
			}
		}
		return null;
	}

	@Override
	public void onSetRequestParams(HashMap<String, String> params, int loadType) {
		// Every request asks for 10 items per page.
		params.put("pageSize", "10");
	}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	    // Both list types inflate the same item layout, so one holder class serves both.
	    View root = inflater.inflate(R.layout.act_topic_week_video_list_item, null, false);
        return new VideoViewHolder(root);
    }

    private class VideoViewHolder extends RecyclerView.ViewHolder {
	    public LinearLayout layout;
	    public ImageView image;
	    public TextView status;
	    public TextView title;
	    public VideoViewHolder (View root) {
	        super(root);
            layout = (LinearLayout) root.findViewById(R.id.ll_item);
            image = (ImageView) root.findViewById(R.id.iv_img);
            status = (TextView) root.findViewById(R.id.tv_status);
            title = (TextView) root.findViewById(R.id.tv_title);
        }
    }
}
