/*
 * Profile details tab that turns an EditorialEntity into labelled text lines. The entity comes in
 * through create or setData, and both initData and setData call show. show draws nothing until the
 * text view exists and the entity and its userInfo are present. Data that arrives before the view
 * is built is drawn later, when initData runs.
 */
package com.dalvario.dgq.personalcenter.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseFragment;
import com.dalvario.dgq.entity.EditorialEntity;
import com.dalvario.dgq.entity.UserInfoEntity;

/**
 * 个人中心的"资料"页: 签名、家乡、现居、情感状态、兴趣、公司
 */
public class InfoFragment extends BaseFragment {

    private EditorialEntity entity;
    private TextView infoText;

    public static InfoFragment create(EditorialEntity entity, int uid) {
        InfoFragment fragment = new InfoFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        fragment.setArguments(args);
        fragment.entity = entity;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dgq_personal_info_fragment;
    }

    @Override
    protected void initViews(View view) {
        infoText = (TextView) view.findViewById(R.id.tv_personal_info);
    }

    @Override
    protected void initData() {
        show();
    }

    public void setData(EditorialEntity entity) {
        this.entity = entity;
        show();
    }

    private void show() {
        if (infoText == null || entity == null || entity.userInfo == null) {
            return;
        }
        UserInfoEntity info = entity.userInfo;
        StringBuilder sb = new StringBuilder();
        line(sb, "签名", info.signature);
        line(sb, "家乡", info.hometown);
        // Province and city are joined with no separator, and a null counts as empty. When both
        // are null the result is empty and the line is skipped.
        line(sb, "现居", join(info.resideprovince, info.residecity));
        line(sb, "情感", info.affectivestatus);
        line(sb, "兴趣", info.interest);
        line(sb, "公司", info.company);
        infoText.setText(sb.toString());
    }

    private static String join(String a, String b) {
        return (a == null ? "" : a) + (b == null ? "" : b);
    }

    private static void line(StringBuilder sb, String label, String value) {
        // An empty or null value adds no line, so a profile with no filled fields shows empty
        // text.
        if (!TextUtils.isEmpty(value)) {
            sb.append(label).append(": ").append(value).append("\n");
        }
    }
}
