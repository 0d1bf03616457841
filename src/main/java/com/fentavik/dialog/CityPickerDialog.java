/*
 * Full-screen popup wrapping a CityPicker. The caller may preset the wheels with showAddress and
 * register an OnAddressSelectedListener. On confirm, the province, city and county names are read
 * from the picker, handed to the listener, and the popup closes. Cancel and the surrounding close
 * area only dismiss it, without notifying anyone.
 */
package com.fentavik.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.keyi.middleplugin.popup.BasePopupWindow;
import com.fentavik.R;
import com.fentavik.view.citypicker.CityPicker;

public class CityPickerDialog extends BasePopupWindow {

    private View rootView;
    private RelativeLayout closeView;

    private CityPicker cityPicker;
    private TextView confirmButton;
    private TextView cancelButton;

    /**
     * Hold the last confirmed names. They start empty and are filled only when confirm is tapped.
     */
    private String province = "";
    private String city = "";
    private String county = "";

    private OnAddressSelectedListener addressListener;

    public CityPickerDialog(Context context) {
        // rootView must exist before initViews runs, because every child view is looked up inside
        // it.
        rootView = LayoutInflater.from(context).inflate(R.layout.citypicker_layout, null, false);
        setContentView(rootView);
        setAnimationStyle(R.style.citypicker_Animation);
        initViews();
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void initViews() {
        cityPicker = (CityPicker) rootView.findViewById(R.id.citypicker);
        confirmButton = (TextView) rootView.findViewById(R.id.confirm);
        cancelButton = (TextView) rootView.findViewById(R.id.cancel);
        closeView = (RelativeLayout) rootView.findViewById(R.id.rl_close_view);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are read from the picker at tap time, so they reflect the wheels' current
                // position rather than the values passed to showAddress.
                province = cityPicker.getProvinceName();
                city = cityPicker.getCityName();
                county = cityPicker.getCountyName();
                // With no listener, the choice is kept only in the fields; the popup still closes.
                if (null != addressListener) {
                    addressListener.onAddressSelected(province, city, county);
                }
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener){
        this.addressListener = listener;
    }

    /**
     * Moves the picker's wheels only. The fields and the listener stay untouched until confirm is
     * tapped.
     */
    public void showAddress(String province, String city, String county){
        cityPicker.updateAddress(province, city, county);
    }

    public interface OnAddressSelectedListener {
        void onAddressSelected(String province, String city, String county);
    }

}
