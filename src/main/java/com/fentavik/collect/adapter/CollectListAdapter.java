/*
 * Shows a user's saved items in a list where each adapter instance renders a single kind of item,
 * picked by the type string given to the constructor. getItemViewType turns that string into a
 * number. getView uses it to inflate the matching layout, keep its child views in a holder stored
 * as the view tag, and fill them from the CollectInfo at that position. Tapping a row copies the
 * item's fields into a kind-specific model and starts a detail screen with it and the row
 * position. addItems and removeItem change the list and refresh it.
 */
package com.fentavik.collect.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ky.keyiimageview.CircleImageView;
import com.ky.syntask.image.ImageLoader;
import com.fentavik.R;
import com.fentavik.activity.CollegeDetailActivity;
import com.fentavik.activity.ExpertDetailActivity;
import com.fentavik.activity.ResultsAndDemandsDetailActivity;
import com.fentavik.protocol.data.mode.AchievementInfo;
import com.fentavik.protocol.data.mode.CollectInfo;
import com.fentavik.protocol.data.mode.CollegeInfo;
import com.fentavik.protocol.data.mode.DemandInfo;
import com.fentavik.protocol.data.mode.ResExpertInfo;

import java.util.ArrayList;
import java.util.Objects;

public class CollectListAdapter extends BaseAdapter {

    /**
     * Backing list, empty at construction; it is changed only by addItems and removeItem, and both
     * notify the list view afterwards so its row count stays in step.
     */
    private ArrayList<CollectInfo> items;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Row kind for the whole adapter; getItemViewType compares it against fixed strings, and the
     * same value applies to every position.
     */
    private String type;

    public CollectListAdapter(Context context, String type) {
        items = new ArrayList<CollectInfo>();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.type = type;
    }

    /**
     * The position must be a valid index, otherwise ArrayList.remove throws
     * IndexOutOfBoundsException; later items shift up by one, and the refresh rebinds rows so
     * their click listeners capture the new positions.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Appends the given items after the existing ones and redraws; adding the same list twice
     * shows each entry twice.
     */
    public void addItems(ArrayList<CollectInfo> list) {
        items.addAll(list);
        notifyDataSetChanged();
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
        // The row position doubles as the id, so an item's id changes when an earlier item is
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the adapter's type string to a layout index: "tec" is 0, "expert" 1, "collge" 2,
        // "invest" 3, compared exactly and case-sensitively; the position plays no part because
        // the string is the same for every row.
        if ("tec".equals(type)) {
            return 0;
        } else if ("expert".equals(type)) {
            return 1;
        } else if ("collge".equals(type)) {
            return 2;
        } else if ("invest".equals(type)) {
            return 3;
        }
        // Any other string, including null, falls through to BaseAdapter's default of 0, so such
        // an adapter renders achievement rows.
        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This local shadows the field: here it is the numeric row kind, not the string.
        int type = getItemViewType(position);

        View view = null;
        ExpertViewHolder expertViewHolder = null;
        AchievementViewHolder achievementViewHolder = null;
        CollegeViewHolder collegeViewHolder = null;
        DemandViewHolder demandViewHolder = null;
        // For a fresh view, the layout for the row kind is inflated and its child views are looked
        // up once, then kept in a holder set as the view tag so recycled rows skip the lookups.
        if (convertView == null) {
            if (type == 0) {
                achievementViewHolder = new AchievementViewHolder();
                // Inflating with a null parent means the layout params on the layout's root
                // element are not applied.
                view = inflater.inflate(R.layout.res_achievement_item_layout, null, false);
                achievementViewHolder.container = (LinearLayout) view
                        .findViewById(R.id.touch_helper_item);
                achievementViewHolder.title = (TextView) view.findViewById(R.id.tv_achievements_title);
                achievementViewHolder.type = (TextView) view.findViewById(R.id.tv_achievements_type);
                achievementViewHolder.maturity = (TextView) view
                        .findViewById(R.id.tv_achievements_maturity);
                achievementViewHolder.industry = (TextView) view.findViewById(R.id.tv_industry);
                achievementViewHolder.field = (TextView) view.findViewById(R.id.tv_tec_field);
                view.setTag(achievementViewHolder);
            } else if (type == 1) {
                expertViewHolder = new ExpertViewHolder();
                view = inflater.inflate(R.layout.experts_list_item, null, false);
                expertViewHolder.container = (LinearLayout) view
                        .findViewById(R.id.touch_helper_item);
                expertViewHolder.photo = (CircleImageView) view
                        .findViewById(R.id.cv_experts_list_photo);
                expertViewHolder.name = (TextView) view.findViewById(R.id.tv_experts_list_name);
                expertViewHolder.address = (TextView) view.findViewById(R.id.tv_experts_list_adress);
                expertViewHolder.works = (TextView) view.findViewById(R.id.tv_experts_list_works);
                expertViewHolder.researchField = (TextView) view
                        .findViewById(R.id.tv_work_field);
                expertViewHolder.companyName = (TextView) view.findViewById(R.id.tv_companyname);
                view.setTag(expertViewHolder);
            } else if (type == 2) {
                collegeViewHolder = new CollegeViewHolder();
                view = inflater.inflate(R.layout.res_college_item_layout, null, false);
                collegeViewHolder.container = (LinearLayout) view
                        .findViewById(R.id.touch_helper_item);
                collegeViewHolder.icon = (CircleImageView) view
                        .findViewById(R.id.iv_college_icon);
                collegeViewHolder.name = (TextView) view.findViewById(R.id.tv_college_name);
                collegeViewHolder.researchField = (TextView) view
                        .findViewById(R.id.tv_research_field);
                collegeViewHolder.province = (TextView) view.findViewById(R.id.tv_province);
                collegeViewHolder.city = (TextView) view.findViewById(R.id.tv_city);
                collegeViewHolder.achievementCount = (TextView) view.findViewById(R.id.tv_achievement_num);
                collegeViewHolder.expertCount = (TextView) view.findViewById(R.id.tv_expert_num);
                collegeViewHolder.testCount = (TextView) view.findViewById(R.id.tv_test_num);
                view.setTag(collegeViewHolder);
            } else if (type == 3) {
                demandViewHolder = new DemandViewHolder();
                view = inflater.inflate(R.layout.demands_list_item, null, false);
                demandViewHolder.container = view
                        .findViewById(R.id.touch_helper_item);
                demandViewHolder.title = (TextView) view
                        .findViewById(R.id.tv_demands_list_title);
                demandViewHolder.address = (TextView) view
                        .findViewById(R.id.tv_demands_list_adress);
                demandViewHolder.price = (TextView) view
                        .findViewById(R.id.tv_demands_list_price);
                demandViewHolder.industry = (TextView) view
                        .findViewById(R.id.tv_industry);
                view.setTag(demandViewHolder);
            }
        } else {
            // A recycled view came from this same adapter, whose row kind never changes, so its
            // tag is a holder of the class matching the current kind.
            view = convertView;
            if (type == 0) {
                achievementViewHolder = (AchievementViewHolder) view.getTag();
            } else if (type == 1) {
                expertViewHolder = (ExpertViewHolder) view.getTag();
            } else if (type == 2) {
                collegeViewHolder = (CollegeViewHolder) view.getTag();
            } else if (type == 3) {
                demandViewHolder = (DemandViewHolder) view.getTag();
            }
        }

        // A null entry returns the view as inflated or recycled, leaving any earlier row's text in
        // place.
        final CollectInfo info = (CollectInfo) getItem(position);
        if (info == null) {
            return view;
        }
        switch (type) {
            case 0:
                // Each field is set in both branches so a recycled row never keeps text from the
                // item it showed before; null and empty strings both show as blank.
                if (!TextUtils.isEmpty(info.title)) {
                    achievementViewHolder.title.setText(info.title);
                } else {
                    achievementViewHolder.title.setText("");
                }
                if (!TextUtils.isEmpty(info.maturityDesc)) {
                    achievementViewHolder.maturity.setText(info.maturityDesc);
                } else {
                    achievementViewHolder.maturity.setText("");
                }
                if (!TextUtils.isEmpty(info.patentTypeDesc)) {
                    achievementViewHolder.type.setText(info.patentTypeDesc);
                } else {
                    achievementViewHolder.type.setText("");
                }
                if (!TextUtils.isEmpty(info.industry)) {
                    achievementViewHolder.industry.setText(info.industry);
                } else {
                    achievementViewHolder.industry.setText("");
                }
                if (!TextUtils.isEmpty(info.lingyu)) {
                    achievementViewHolder.field.setText(info.lingyu);
                } else {
                    achievementViewHolder.field.setText("");
                }
                // The listener is replaced on every bind and captures this call's item and
                // position, so a recycled row opens the item it currently shows.
                achievementViewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAchievementDetail(info, position);
                    }
                });
                break;
            case 1:
                // The label text and both colours are reapplied on every bind rather than once at
                // inflation.
                expertViewHolder.researchField.setText(context.getResources().getString(R.string.research_field));
                expertViewHolder.researchField.setTextColor(
                        context.getResources().getColor(R.color.content_text_color));
                expertViewHolder.works.setTextColor(
                        context.getResources().getColor(R.color.domain_word_color));

                if (!TextUtils.isEmpty(info.showName)) {
                    expertViewHolder.name.setText(info.showName);
                } else {
                    expertViewHolder.name.setText("");
                }
                if (!TextUtils.isEmpty(info.companyname)) {
                    // A non-empty company name is shown in parentheses, so "X" becomes "(X)".
                    expertViewHolder.companyName.setText("(" + info.companyname + ")");
                } else {
                    expertViewHolder.companyName.setText("");
                }
                if (!TextUtils.isEmpty(info.subject)) {
                    expertViewHolder.works.setText(info.subject);
                } else {
                    expertViewHolder.works.setText("");
                }

                // The address line is hidden only when both province and city are null or empty;
                // otherwise it joins them with a space, treating null as empty, so province "P"
                // with no city gives "P ".
                if (TextUtils.isEmpty(info.province) && TextUtils.isEmpty(info.city)) {
                    expertViewHolder.address.setVisibility(View.GONE);
                } else {
                    expertViewHolder.address.setVisibility(View.VISIBLE);
                    expertViewHolder.address.setText(Objects.toString(info.province, "") + " " + Objects.toString(info.city, ""));
                }
                // The photo value is handed as given to the shared ImageLoader, which loads it
                // into the round image view.
                ImageLoader.getInstance().displayImage(info.facePhoto, expertViewHolder.photo);
                expertViewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openExpertDetail(info, position);
                    }
                });
                break;
            case 2:
                // Unlike the achievement and expert rows, college fields are set straight from the
                // item without empty checks.
                ImageLoader.getInstance().displayImage(info.facePhoto, collegeViewHolder.icon);
                collegeViewHolder.name.setText(info.collegeName);
                collegeViewHolder.researchField.setText(info.subject);
                collegeViewHolder.achievementCount.setText(info.tecNum);
                // The expert and lab counts are turned into text by concatenating an empty string.
                collegeViewHolder.expertCount.setText(info.expertNum + "");
                collegeViewHolder.testCount.setText(info.labNum + "");
                collegeViewHolder.province.setText(info.province);
                collegeViewHolder.city.setText(info.city);
                collegeViewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCollegeDetail(info, position);
                    }
                });
                break;
            case 3:
                // The address is built as in the expert row but is never hidden, so with neither
                // province nor city it shows a single space.
                demandViewHolder.address.setText(Objects.toString(info.province, "") + " " + Objects.toString(info.city, ""));
                demandViewHolder.title.setText(info.title);
                // The price is prefixed with a yen sign by string concatenation, so a price of 100
                // displays as "¥100".
                demandViewHolder.price.setText("¥" + info.price);
                demandViewHolder.industry.setText(info.industry);
                demandViewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDemandDetail(info, position);
                    }
                });
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * The detail screen receives the college's user id, the "ID" field and this row's position,
     * along with a partial CollegeInfo copied from the saved item under "com.fentavik.content".
     */
    private void openCollegeDetail(CollectInfo info, int position) {
        Intent intent = new Intent(context, CollegeDetailActivity.class);
        intent.putExtra("id", info.collegeUserId);
        intent.putExtra("ID", info.ID);
        intent.putExtra("com.fentavik.int", position);
        CollegeInfo collegeInfo = new CollegeInfo();
        collegeInfo.province = info.province;
        collegeInfo.city = info.city;
        collegeInfo.facePhoto = info.facePhoto;
        collegeInfo.collegeName = info.collegeName;
        collegeInfo.expertNum = info.expertNum;
        collegeInfo.labNum = info.labNum;
        collegeInfo.subject = info.subject;
        collegeInfo.tecNum = info.tecNum;
        collegeInfo.collegeUserId = info.collegeUserId;
        intent.putExtra("com.fentavik.content", collegeInfo);
        context.startActivity(intent);
    }

    private void openDemandDetail(CollectInfo info, int position) {
        Intent intent = new Intent(context, ResultsAndDemandsDetailActivity.class);
        // The id is sent as a String under "id", and "type" 1 marks a demand for a detail screen
        // that also shows achievements, which use 0.
        intent.putExtra("id", info.id + "");
        intent.putExtra("type", 1);
        intent.putExtra("com.fentavik.int", position);
        DemandInfo demandInfo = new DemandInfo();
        demandInfo.title = info.title;
        demandInfo.province = info.province;
        demandInfo.city = info.city;
        demandInfo.id = info.id;
        // demandType is turned into text by concatenation before it is stored in the DemandInfo.
        demandInfo.demandType = info.demandType + "";
        demandInfo.price = info.price;
        intent.putExtra("com.fentavik.content", demandInfo);
        context.startActivity(intent);
    }

    private void openExpertDetail(CollectInfo info, int position) {
        // The intent starts without a target because the activity class depends on expertType and
        // is set below, after all extras are attached.
        Intent intent = new Intent();
        intent.putExtra("type", info.expertType);
        intent.putExtra("id", info.expertUserId);
        intent.putExtra("com.fentavik.int", position);
        ResExpertInfo resExpertInfo = new ResExpertInfo();
        resExpertInfo.showName = info.showName;
        resExpertInfo.subject = info.subject;
        resExpertInfo.expertUserId = info.expertUserId;
        resExpertInfo.province = info.province;
        resExpertInfo.facePhoto = info.facePhoto;
        resExpertInfo.expertType = info.expertType;
        resExpertInfo.city = info.city;
        intent.putExtra("com.fentavik.content", resExpertInfo);
        // expertType 1 opens ExpertDetailActivity; any other value loads the other detail screen
        // by its class name at run time.
        if (info.expertType == 1) {
            intent.setClass(context, ExpertDetailActivity.class);
        } else {
            try {
                Class<?> cls = Class.forName("com.fentavik.activity.AskExpertDetailActivity");
                intent.setClass(context, cls);
            } catch (ClassNotFoundException e) {
                // If that class cannot be found, the stack trace is printed and execution still
                // reaches startActivity with the intent as built.
                e.printStackTrace();
            }
        }
        context.startActivity(intent);
    }

    private void openAchievementDetail(CollectInfo info, int position) {
        Intent intent = new Intent(context, ResultsAndDemandsDetailActivity.class);
        intent.putExtra("id", info.id + "");
        // Type 0 tells the shared detail screen this is an achievement, as against the 1 used by
        // openDemandDetail.
        intent.putExtra("type", 0);
        intent.putExtra("com.fentavik.int", position);
        // Only the fields listed here are copied into the AchievementInfo; the industry and lingyu
        // values shown in the row are not passed on.
        AchievementInfo achievementInfo = new AchievementInfo();
        achievementInfo.id = info.id;
        achievementInfo.title = info.title;
        achievementInfo.patentTypeDesc = info.patentTypeDesc;
        achievementInfo.maturityDesc = info.maturityDesc;
        achievementInfo.transferTypeDesc = info.transferTypeDesc;
        achievementInfo.province = info.province;
        achievementInfo.city = info.city;
        intent.putExtra("com.fentavik.content", achievementInfo);
        context.startActivity(intent);
    }

    /**
     * Holder for expert rows, filled once per inflated view and read back from the view tag on
     * reuse; the other holders below follow the same pattern for their row kinds.
     */
    public class ExpertViewHolder {
        LinearLayout container;
        CircleImageView photo;
        TextView name;
        TextView address;
        TextView works;
        TextView researchField;
        TextView companyName;
    }

    public class AchievementViewHolder {
        LinearLayout container;
        TextView title;
        TextView type;
        TextView maturity;
        TextView industry;
        TextView field;
    }

    public class CollegeViewHolder {
        LinearLayout container;
        CircleImageView icon;
        TextView name;
        TextView researchField;
        TextView province;
        TextView city;
        TextView achievementCount;
        TextView expertCount;
        TextView testCount;
    }


    /**
     * container is kept as a plain View because the demand row's touch area is only used to attach
     * the click listener.
     */
    public class DemandViewHolder {
        View container;
        TextView title;
        TextView address;
        TextView price;
        TextView industry;
    }
}
