/*
 * Reacts to the province spinner of the hometown dialog. Each selection stores the province on the
 * activity, rebuilds the city spinner from that province's city list and installs a fresh city
 * listener. That listener writes activity.city, which the confirmation and key listeners later
 * read or clear.
 */
package com.dalvario.dgq.AddFriend.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.dalvario.dgq.adapter.CityAdapter;
import com.dalvario.dgq.entity.CityModel;
import com.dalvario.dgq.entity.ProvinceModel;

import java.util.List;

/**
 * 选家乡对话框里省份的选择: 第 0 项 (未选) 时确定不可点; 换省份时城市列表换成该省的城市
 */
public class RepaymentFragment implements AdapterView.OnItemSelectedListener {
    private final AddFriendActivity activity;
    private final Button okButton;
    private final List<ProvinceModel> provinces;
    private final Spinner citySpinner;

    public RepaymentFragment(AddFriendActivity activity, Button okButton, List<ProvinceModel> provinces,
            Spinner citySpinner) {
        this.activity = activity;
        this.okButton = okButton;
        this.provinces = provinces;
        this.citySpinner = citySpinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
        okButton.setEnabled(position != 0);
        activity.province = provinces.get(position).getProvince();
        final List<CityModel> cities = provinces.get(position).getCity_list();
        // A new adapter and a new listener replace the old ones on every province change, so the
        // city list never mixes cities from two provinces.
        citySpinner.setAdapter(new CityAdapter(cities, activity));
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int cityPosition, long id) {
                // position is the captured province index. While the placeholder province is
                // selected, the city stays empty whatever city row is chosen; for example,
                // province 0 with city row 2 gives "".
                activity.city = position == 0 ? "" : cities.get(cityPosition).getCity();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
