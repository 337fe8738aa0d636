/*
 * Shows one month's wage strip sent under the "Wage" extra and lets the user edit, enlarge or
 * delete it. showWage fills the views in two modes: type 1 shows the reason, or a default text,
 * with a matching illustration, while any other type splits the salary into whole and fractional
 * text and shows the strip picture from the local file or the remote image loader. Edit starts
 * WageStripSetActivity for result with code 78 and redraws with the returned Wage. The picture
 * opens ViewlargeActivity, and delete asks for confirmation, flags the month's rows and closes.
 */
package com.dalvario.app.WageStrip.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.WageStrip.model.Wage;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class WageDetialActivity extends CustomBaseActivity implements View.OnClickListener {
    private TextView moneyA, moneyB, descText, companyText, remarkText, titleText, deleteText;
    private ImageView detailImage, noSalaryImage;
    private LinearLayout noSalaryLayout;
    private RelativeLayout deleteLayout;
    /**
     * Current record; replaced when the edit screen returns, so enlarge and delete then use the
     * edited copy.
     */
    Wage wage;
    private Button editButton;

    @Override
    protected final int getLayoutId() {
        return R.layout.wage_detial_activity;
    }

    @Override
    protected final void initViews() {
        deleteLayout = findView(R.id.rl_delete);
        moneyA = findView(R.id.wage_detial_money_a);
        moneyB = findView(R.id.wage_detial_money_b);
        descText = findView(R.id.wage_detial_desc);
        detailImage = findView(R.id.wage_detial_img);
        companyText = findView(R.id.wage_detial_company);
        remarkText = findView(R.id.wage_detial_remark);
        editButton = findView(R.id.wage_xiugai);
        noSalaryImage = findView(R.id.wage_no_salary_img);
        noSalaryLayout = findView(R.id.ll_wage_no_salary_img);
        deleteText = findView(R.id.tv_delete);
        titleText = findView(R.id.dagongloan_tv_title);
    }

    @Override
    protected final void initData() {
        // showWage skips a null record, leaving the layout's own defaults.
        wage = (Wage) getIntent().getSerializableExtra("Wage");
        showWage(wage);
        editButton.setOnClickListener(this);
        detailImage.setOnClickListener(this);
        deleteText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wage_xiugai: // 修改
                Intent intent = new Intent(this, WageStripSetActivity.class);
                intent.putExtra("WAGE", wage);
                // The request code 78 must equal the value onActivityResult checks, or the edited
                // record is never redrawn.
                intent.putExtra("type", 1);
                startActivityForResult(intent, 78);
                break;
            case R.id.wage_detial_img: // 大图
                Intent intent2 = new Intent(this, ViewlargeActivity.class);
                // The whole Wage goes under the key BitmapPath, which is the key ViewlargeActivity
                // reads.
                intent2.putExtra("BitmapPath", wage);
                startActivity(intent2);
                break;
            case R.id.tv_delete: // 删除
                final ConfirmDialog dialog = new ConfirmDialog(WageDetialActivity.this, "确认删除",
                        "是否确认删除本月数据", "确认", "取消");
                dialog.show();
                dialog.setDialogListener(new DeleteConfirmListener(this, dialog));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit that returns data redraws; a cancelled edit keeps the old record
        // on screen.
        if (requestCode == 78) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    wage = (Wage) data.getSerializableExtra("Wage");
                    showWage(wage);
                }
            }
        }
    }

    private void showWage(Wage wage) {
        if (wage != null) {
            // Title and caption use only the month, e.g. month 3 gives "3月工资条".
            titleText.setText(wage.month + "月工资条");
            descText.setText(wage.month + "月份实发工资(元)");
            // type=1不填工资
            if (wage.type == 1) {
                if (!TextUtils.isEmpty(wage.reason)) {
                    moneyA.setText(wage.reason);
                    moneyB.setVisibility(View.GONE);
                } else {
                    moneyA.setText("本月无工资");
                    moneyB.setVisibility(View.GONE);
                }
                companyText.setVisibility(View.GONE);
                noSalaryImage.setVisibility(View.VISIBLE);
                noSalaryLayout.setVisibility(View.VISIBLE);
                detailImage.setVisibility(View.GONE);
                // Three known reasons each pick an illustration; any other reason leaves whatever
                // image the view already holds.
                if ("请假了".equals(wage.reason)) {
                    noSalaryImage.setImageResource(R.drawable.wage_qingjia_img);
                } else if ("刚换工作".equals(wage.reason)) {
                    noSalaryImage.setImageResource(R.drawable.wage_huanwork_img);
                } else if ("在家没上班".equals(wage.reason)) {
                    noSalaryImage.setImageResource(R.drawable.wage_nowork_img);
                }
            } else {
                noSalaryImage.setVisibility(View.GONE);
                noSalaryLayout.setVisibility(View.GONE);
                detailImage.setVisibility(View.VISIBLE);
                // For ordinary amounts the double's string form includes a fraction, e.g. 5000.0
                // shows as "5000" and ".0", and 4567.89 as "4567" and ".89".
                String money = String.valueOf(wage.salary);
                if (!TextUtils.isEmpty(money)) {
                    if (money.contains(".")) {
                        String[] moneyValues = money.split("\\.");
                        moneyA.setText(moneyValues[0]);
                        moneyB.setText("." + moneyValues[1]);
                        moneyB.setVisibility(View.VISIBLE);
                    } else {
                        moneyA.setText(money);
                        moneyB.setVisibility(View.GONE);
                    }
                }
                // Company name appears only when non-empty, so a stale value from an earlier
                // record is hidden.
                if (!TextUtils.isEmpty(wage.companyname)) {
                    companyText.setText(wage.companyname);
                    companyText.setVisibility(View.VISIBLE);
                } else {
                    companyText.setVisibility(View.GONE);
                }
                // Picture source order: a readable local file, then the remote picture with a
                // fixed host prefixed to wage.picture, else the no-wage placeholder in place of
                // the picture.
                if (!TextUtils.isEmpty(wage.localpath)) {
                    Bitmap mBitmap = loadBitmap(wage.localpath);
                    if (mBitmap != null) {
                        detailImage.setImageBitmap(mBitmap);
                    } else {
                        if (!TextUtils.isEmpty(wage.picture)) {
                            // displayImage loads in the background and sets the view itself, using
                            // the shared display options and loading listener.
                            ImageLoader.getInstance().displayImage(
                                    "http://cdn.wagestrip.example/" + wage.picture, detailImage,
                                    ImageOptions.getInstance().getDisplayOptions(),
                                    ImageOptions.getInstance().getLoadingListener());
                        } else {
                            // Nothing to show: the picture view is swapped for the no-wage
                            // placeholder panel.
                            detailImage.setVisibility(View.GONE);
                            noSalaryImage.setVisibility(View.VISIBLE);
                            noSalaryLayout.setVisibility(View.VISIBLE);
                            noSalaryImage.setImageResource(R.drawable.wage_no_wage);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(wage.picture)) {
                        ImageLoader.getInstance().displayImage(
                                "http://cdn.wagestrip.example/" + wage.picture, detailImage,
                                ImageOptions.getInstance().getDisplayOptions(),
                                ImageOptions.getInstance().getLoadingListener());
                    } else {
                        detailImage.setVisibility(View.GONE);
                        noSalaryImage.setVisibility(View.VISIBLE);
                        noSalaryLayout.setVisibility(View.VISIBLE);
                        noSalaryImage.setImageResource(R.drawable.wage_no_wage);
                    }
                }
            }
            // The remark, prefixed with "备注：", is shown in both modes whenever it is non-empty.
            if (!TextUtils.isEmpty(wage.remark)) {
                remarkText.setText("备注：" + wage.remark);
                remarkText.setVisibility(View.VISIBLE);
            } else {
                remarkText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same contract as in ViewlargeActivity: null for a missing file, an undecodable one or a
     * decode that throws an Exception.
     */
    private static Bitmap loadBitmap(String filePath) {
        Bitmap bitmap = null;
        try {
            if (new File(filePath).exists()) {
                bitmap = BitmapFactory.decodeFile(filePath);
            }
        } catch (Exception e) {
        }
        return bitmap;
    }

    /** 确认删除：这个月的工资条标记为已删除 */
    final class DeleteConfirmListener implements ConfirmDialog.OnConfirmListener {
        private final ConfirmDialog dialog;

        DeleteConfirmListener(WageDetialActivity activity, ConfirmDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onConfirm() {
            // The dialog is dismissed before the database write and finish, so it is not left
            // attached to a finishing activity.
            dialog.dismiss();
            // Every row with this year and month is flagged, so duplicate rows for the month are
            // all marked; finish returns to the list, whose onResume reloads the year.
            new com.activeandroid.query.Update(Wage.class).set("deleted=1,backup=0")
                    .where("year=? and month=?", wage.year, wage.month).execute();
            finish();
        }
    }
}
