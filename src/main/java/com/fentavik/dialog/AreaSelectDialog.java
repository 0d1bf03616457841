/*
 * A popup with two lists lets the user pick an area from DisciplineOptions.disciplineNames1 and
 * then, when levels is 2 or more, a sub-area from the string array named research_area_<index>.
 * showArea records the chosen area and loads its sub-areas into the second list. select reports
 * areaIndex and the picked sub-area to the listener and closes the popup, so the two methods share
 * areaIndex and subAreas. setSelectedArea can check both lists beforehand so the popup opens on an
 * earlier choice.
 */
package com.fentavik.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fentavik.R;
import com.fentavik.constant.DisciplineOptions;
import com.fentavik.utils.ScreenUtil;
import com.keyi.middleplugin.popup.BasePopupWindow;

import java.util.Arrays;

/**
 * Picks a research area and, with two levels, one of its sub-areas (arrays research_area_1 to 5,
 * each starting with "全部"). Picking "不限" (reported as "全部", the whole range), or a sub-area,
 * reports the choice and closes.
 */
public class AreaSelectDialog extends BasePopupWindow {
    /**
     * Receives the choice; areaName is "全部" when the first area row was chosen, and subAreaName is
     * empty when that area has no sub-area array.
     */
    public interface OnAreaSelectListener {
        void onAreaSelected(String areaName, String subAreaName, String cityName, int areaIndex, int subAreaIndex,
                            int cityIndex);
    }

    private final Context context;
    private final int levels;
    private final ListView areaList;
    private final ListView subAreaList;
    private OnAreaSelectListener listener;
    /**
     * Area row last passed to showArea; select reads it to name the area it reports.
     */
    private int areaIndex;
    /**
     * Sub-areas of the current area; empty for row 0 or when no matching array resource exists.
     */
    private String[] subAreas = new String[0];

    public AreaSelectDialog(Context context, String title, int levels) {
        this.context = context;
        this.levels = levels;
        View root = LayoutInflater.from(context).inflate(R.layout.area_select_dialog, null, false);
        ((TextView) root.findViewById(R.id.tv_title)).setText(title);
        areaList = (ListView) root.findViewById(R.id.lv_area);
        subAreaList = (ListView) root.findViewById(R.id.lv_sub_area);
        areaList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        subAreaList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        areaList.setAdapter(new ArrayAdapter<String>(context, R.layout.single_textview_s12_center,
                R.id.tv_single_textview_s12_center, DisciplineOptions.disciplineNames1));
        areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showArea(position);
                // Row 0, or any row in a one-level dialog, finishes at once with sub-area index 0;
                // otherwise the user still has to pick from the sub-area list that showArea has
                // just filled. With levels 1 and area row 3, the report carries row 3 and the
                // first entry of research_area_3 as its sub-area name.
                if (position == 0 || AreaSelectDialog.this.levels < 2) {
                    select(0);
                }
            }
        });
        subAreaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });
        // A tap on ll_touch_view closes the popup without reporting any choice.
        root.findViewById(R.id.ll_touch_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Two thirds of the screen height, multiplied before the integer division: a 1920-pixel
        // screen gives 1280.
        setHeight(ScreenUtil.getScreenHeight(context) * 2 / 3);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnAreaSelectListener(OnAreaSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Opens on the given area and sub-area names; unknown names open on "不限".
     */
    public void setSelectedArea(String areaName, String subAreaName, String cityName) {
        // indexOf gives -1 for a name not in the list, which max turns into row 0.
        int index = Math.max(0, Arrays.asList(DisciplineOptions.disciplineNames1).indexOf(areaName));
        showArea(index);
        areaList.setItemChecked(index, true);
        // Looked up only after showArea has loaded this area's array and given the sub-area list
        // its new adapter; an unknown sub-area name leaves no sub-area checked.
        int sub = Arrays.asList(subAreas).indexOf(subAreaName);
        if (sub >= 0) {
            subAreaList.setItemChecked(sub, true);
        }
    }

    private void showArea(int index) {
        areaIndex = index;
        // Row 0 has no sub-areas; other rows find research_area_<index> by name at run time, and
        // getIdentifier returns 0 when no such array exists, which leaves the list empty.
        int arrayId = index == 0 ? 0 : context.getResources().getIdentifier("research_area_" + index, "array",
                context.getPackageName());
        subAreas = arrayId == 0 ? new String[0] : context.getResources().getStringArray(arrayId);
        subAreaList.setAdapter(new ArrayAdapter<String>(context, R.layout.single_textview_s12_center,
                R.id.tv_single_textview_s12_center, subAreas));
    }

    private void select(int subIndex) {
        if (listener != null) {
            // A sub index past the end of subAreas, such as index 0 with an empty array, is
            // reported with an empty sub-area name.
            listener.onAreaSelected(areaIndex == 0 ? "全部" : DisciplineOptions.disciplineNames1[areaIndex],
                    subIndex < subAreas.length ? subAreas[subIndex] : "", "", areaIndex, subIndex, 0);
        }
        // Closes even when no listener is set.
        dismiss();
    }
}
