/*
 * Lets the user add or edit one month's wage record: pick a month, choose whether they worked,
 * then enter either a salary or a reason, plus a company, a remark and an optional slip photo, and
 * save it through CalendarDataManager. The shared field wage is the working record. The month
 * picker loads or creates it, bindWage copies it into the form, the picker listeners change it,
 * and the save button copies the form text back into it. A month must be picked before saving,
 * before choosing a work status and before adding a photo, because each of these checks wage
 * first. For a photo, a bottom popup offers camera or gallery. onActivityResult saves the bitmap
 * to a file and uploads it, and the upload callback stores the remote address and local path on
 * wage. The record is kept in the instance state so it survives activity recreation.
 */
package com.dalvario.app.WageStrip.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.WageStrip.model.Wage;
import com.dalvario.app.animation.DateUtil;
import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.util.QiNiuManager;
import com.dalvario.dgq.util.UploadManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 记工资条
 */

public class WageStripSetActivity extends CustomBaseActivity implements
        OnClickListener {

    private RelativeLayout monthLayout;
    private EditText monthEdit;

    private Button saveButton;

    private EditText wageEdit;
    private EditText companyEdit;
    private EditText remarkEdit;
    private RelativeLayout wageLayout;
    private ImageView wageLine;
    private RelativeLayout companyLayout;
    private ImageView companyLine;
    private ImageView wageImgLine;
    private RelativeLayout reasonLayout, wageImgLayout;
    private ImageView reasonLine;
    TextView workStatusText;
    EditText reasonEdit;

    private PopupWindow popupWindow;
    ImageView wageImage;

    /**
     * Read from the intent extra "type", default 0. A value of 1 locks the month controls, and any
     * non-zero value makes a successful save return the record to the caller.
     */
    private int sourceType;

    View bgView;

    /**
     * Year handed to the month picker; taken from the intent extra "year", falling back to
     * currentYear.
     */
    private int year;
    private Calendar calendar;

    private String photoPath;

    /**
     * Working record. It is null until a month is picked, an intent extra supplies one, or saved
     * state restores one.
     */
    Wage wage;

    /**
     * 当前年份，未传 year 时作为默认值
     */
    private int currentYear;


    @Override
    protected final int getLayoutId() {
        return R.layout.wage_strip_set_activity;
    }

    /**
     * Restores the record written by onSaveInstanceState under the key "WageBundle".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            wage = (Wage) savedInstanceState.getSerializable("WageBundle");
        }
    }

    @Override
    protected final void initViews() {
        wageImgLayout = (RelativeLayout) findView(R.id.rl_wage_img);
        findView(R.id.dagongloan_rl_message).setVisibility(View.GONE);
        ((TextView) findView(R.id.dagongloan_tv_title)).setText("添加工资条");


        workStatusText = (TextView) findView(R.id.is_work_content);
        wageLine = (ImageView) findView(R.id.rl_wage_line);
        companyLayout = (RelativeLayout) findView(R.id.rl_wage_company);
        companyLine = (ImageView) findView(R.id.rl_wage_company_line);
        wageLayout = (RelativeLayout) findView(R.id.rl_wage);
        wageImgLine = (ImageView) findView(R.id.rl_wage_img_line);
        reasonLayout = (RelativeLayout) findView(R.id.rl_reason);
        reasonLine = (ImageView) findView(R.id.rl_rl_reason_line);
        monthLayout = (RelativeLayout) findView(R.id.rl_select_date);
        monthEdit = (EditText) findView(R.id.yuefen_content);
        wageEdit = (EditText) findView(R.id.ed_wage_content);
        companyEdit = (EditText) findView(R.id.wage_company_content);
        remarkEdit = (EditText) findView(R.id.wage_remark_content);
        reasonEdit = (EditText) findView(R.id.ed_reason_content);
        saveButton = (Button) findView(R.id.wage_set_btn_save);
        wageImage = (ImageView) findView(R.id.wage_wage_iv_img);
        bgView = findView(R.id.bg_View);
    }

    @Override
    protected final void initData() {
        photoPath = Environment.getExternalStorageDirectory().getPath();
        photoPath = photoPath + "/dalvario/wage/photo.png";

        wageImgLayout.setOnClickListener(this);
        workStatusText.setOnClickListener(this);
        monthLayout.setOnClickListener(this);
        monthEdit.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        Intent intent = getIntent();
        calendar = Calendar.getInstance();
        // The current date is formatted to text, DateUtils pulls the year out of it, and the
        // result is parsed to an int.
        currentYear = Integer.parseInt(DateUtils.getYear(DateUtil
                .formatDate(calendar.getTime())));
        year = intent.getIntExtra("year", currentYear);
        sourceType = intent.getIntExtra("type", 0);

        // This extra may be absent. bindWage then fills in only the stored company name.
        wage = (Wage) intent.getSerializableExtra("WAGE");
        bindWage(wage);

        // Builds the camera/gallery chooser. Being focusable, having a background drawable and
        // accepting outside touches together let a tap outside the popup close it.
        View view = getLayoutInflater()
                .inflate(R.layout.wage_select_img, null);
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.lc_pop_anim_style);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);
        TextView tv_photo = (TextView) view.findViewById(R.id.tv_photo);
        TextView tv_cancel = (TextView) view
                .findViewById(R.id.tv_problem_cancel);
        // Hides the dim mask (bgView) that is shown when the popup opens.
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        tv_cancel.setOnClickListener(this);

        reasonLayout.setOnClickListener(this);
        reasonEdit.setOnClickListener(this);

        tv_camera.setOnClickListener(this);
        tv_photo.setOnClickListener(this);

        // With sourceType 1 the month is fixed, so every path into the month picker is disabled.
        if (sourceType == 1) {
            monthEdit.setFocusable(false);
            monthEdit.setClickable(false);
            monthLayout.setClickable(false);
            monthLayout.setEnabled(false);
            monthEdit.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wage_set_btn_save:

                // 查看是否完整
                if (TextUtils.isEmpty(monthEdit.getText().toString().trim())
                        || wage == null || wage.year <= 0 || wage.month <= 0) {
                    showErrorDialog("请选择月份");
                    return;
                }
                // Removes the "元" suffix that bindWage appends, so "3500.0元" becomes "3500.0". An
                // empty field is treated as "0.0".
                String monthString = wageEdit.getText().toString().trim()
                        .replace("元", "");
                String wagestr = monthString;
                if (TextUtils.isEmpty(wagestr)) {
                    wagestr = "0.0";
                }

                // The limit is checked before the work-status branch, so it applies to both kinds
                // of record. For example, "100000" is rejected here.
                if (Double.valueOf(wagestr) >= 100000) {
                    showErrorDialog("工资不能个大于等于100000");
                    return;
                }

                // Type 0 means normal work, and the salary must be positive: "0" or an empty field
                // (read as "0.0") shows the error. Any other type skips the salary entirely but
                // requires a reason.
                if (wage.type == 0) {// 正常上班
                    if (TextUtils.isEmpty(wagestr)) {
                        showErrorDialog("这个月没干活啊，还是干活了老板不给工资？我不管,反正不能写0");
                        return;
                    } else {

                        Double rt = Double.valueOf(wagestr);
                        if (rt > 0) {
                            wage.salary = rt;
                        } else {
                            showErrorDialog("这个月没干活啊，还是干活了老板不给工资？我不管,反正不能写0");
                            return;
                        }
                    }
                    // Empty text is stored as "" for company, remark and reason.
                    String company = companyEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(company)) {
                        company = "";
                    }
                    wage.companyname = company;
                    String remark = remarkEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(remark)) {
                        remark = "";
                    }
                    wage.remark = remark;

                    String reasonStr = reasonEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(reasonStr)) {
                        reasonStr = "";
                    }
                    wage.reason = reasonStr;
                    // saveWage reports success as a boolean. On success, a caller that opened this
                    // screen with a non-zero type gets the saved record under "Wage", and the
                    // screen closes either way. On failure the user stays on the screen with the
                    // form intact.
                    if (CalendarDataManager.saveWage(wage)) {
                        if (sourceType != 0) {
                            Intent intent = new Intent();
                            intent.putExtra("Wage", wage);
                            setResult(Activity.RESULT_OK, intent);
                        }
                        finish();
                        return;
                    } else {
                        showErrorDialog("保存失败，请重试");
                        return;
                    }
                } else {// 未上班
                    String company = companyEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(company)) {
                        company = "";
                    }
                    wage.companyname = company;
                    String remark = remarkEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(remark)) {
                        remark = "";
                    }
                    wage.remark = remark;


                    String reasonStr = reasonEdit.getText().toString().trim();

                    if (TextUtils.isEmpty(reasonStr)) {
                        showErrorDialog("请选择原因");
                        return;
                    }

                    wage.reason = reasonStr;
                    if (CalendarDataManager.saveWage(wage)) {
                        if (sourceType != 0) {
                            Intent intent = new Intent();
                            intent.putExtra("Wage", wage);
                            setResult(Activity.RESULT_OK, intent);
                        }
                        finish();
                        return;
                    } else {
                        showErrorDialog("保存失败，请重试");
                        return;
                    }
                }

            case R.id.rl_wage_img:
                // Only the year is checked here, unlike the month check done on save.
                if (wage == null || wage.year <= 0) {
                    showErrorDialog("请先选择月份");
                    return;
                }
                if (popupWindow != null) {
                    // Shows the dim mask, then anchors the popup to the bottom of the root layout.
                    bgView.setVisibility(View.VISIBLE);
                    popupWindow.showAtLocation((View) findViewById(R.id.wage_rl_all),
                            Gravity.BOTTOM, 0, 0);
                }
                return;
            case R.id.yuefen_content:
            case R.id.rl_select_date:
                // The picker opens at the year from the intent or at the current year. The picked
                // result arrives in MonthPickedListener.
                MonthPickerDialog monthPickerDialog = new MonthPickerDialog(
                        WageStripSetActivity.this, year);
                monthPickerDialog.show();
                monthPickerDialog
                        .setOnPickedListener(new MonthPickedListener(this, monthPickerDialog));
                return;

            case R.id.tv_camera:
                Intent intent_caremra = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes its full-size picture to image.jpg at the external storage
                // root. Request code 2 reads that same file back in onActivityResult.
                intent_caremra.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory(), "image.jpg"))); // 指定图片输出地址
                startActivityForResult(intent_caremra, 2);// 采用ForResult打开
                // These cases use break rather than return, so control reaches the popup dismissal
                // at the end of the method.
                break;
            case R.id.tv_photo:
                Intent intent_photo = new Intent(Intent.ACTION_PICK);
                intent_photo.setType("image/*");
                startActivityForResult(intent_photo, 1);
                break;
            case R.id.tv_problem_cancel:
                break;
            case R.id.is_work_content: {
                // Work status is stored on wage, so a month must be picked first.
                if (wage == null || wage.year <= 0
                        || wage.month <= 0) {
                    showErrorDialog("请先选择日期");
                    return;
                }
                // 选择是否上班
                List<String> optionList = new ArrayList<String>();
                optionList.add("正常上班");
                optionList.add("未上班");

                // Option index 0 or 1 becomes wage.type through WorkStatusPickedListener. The
                // current label is passed along with the options.
                OptionPickerDialog rpicker = new OptionPickerDialog(
                        WageStripSetActivity.this, "上班否", optionList,
                        workStatusText.getText().toString().trim());
                rpicker.show();
                rpicker.setOnPickedListener(new WorkStatusPickedListener(this, optionList, rpicker));
                return;
            }
            case R.id.ed_reason_content:
            case R.id.rl_reason: {
                // 未上班时 填写原因
                List<String> optionList = new ArrayList<String>();
                // Only the chosen text is kept, in reasonEdit. It is copied into wage.reason when
                // the user saves.
                optionList.add("请假了");
                optionList.add("刚换工作");
                optionList.add("在家没上班");

                OptionPickerDialog reasonpicker = new OptionPickerDialog(
                        WageStripSetActivity.this, "设置原因", optionList,
                        reasonEdit.getText().toString().trim());
                reasonpicker.show();
                reasonpicker.setOnPickedListener(new ReasonPickedListener(this,
                        reasonpicker));
                return;
            }
            default:
                return;

        }

        // Only the camera, gallery and cancel cases reach this line, so picking a source or
        // cancelling closes the popup.
        popupWindow.dismiss();

    }

    /**
     * true shows the salary, company and photo rows and hides the reason row; false does the
     * opposite. The remark row is never touched.
     */
    public final void setWageFieldsVisible(boolean flag) {
        if (flag) {
            reasonLayout.setVisibility(View.GONE);
            reasonLine.setVisibility(View.GONE);
            wageLine.setVisibility(View.VISIBLE);
            companyLayout.setVisibility(View.VISIBLE);
            companyLine.setVisibility(View.VISIBLE);
            wageLayout.setVisibility(View.VISIBLE);
            wageImgLine.setVisibility(View.VISIBLE);
            wageImgLayout.setVisibility(View.VISIBLE);
            wageImgLine.setVisibility(View.VISIBLE);
        } else {
            reasonLayout.setVisibility(View.VISIBLE);
            reasonLine.setVisibility(View.VISIBLE);
            wageLine.setVisibility(View.GONE);
            companyLayout.setVisibility(View.GONE);
            companyLine.setVisibility(View.GONE);
            wageLayout.setVisibility(View.GONE);
            wageImgLine.setVisibility(View.GONE);
            wageImgLayout.setVisibility(View.GONE);
            wageImgLine.setVisibility(View.GONE);

        }
    }

    /**
     * Copies a record into the form and switches the rows to match its type. A salary of 3500.0 is
     * shown as "3500.0元", with the cursor at 6, just before the suffix. An empty company falls
     * back to the stored company name. A stored picture only swaps the placeholder icon. A null
     * record fills in just the company.
     */
    public final void bindWage(Wage wage) {

        if (wage != null) {
            monthEdit.setText(wage.year + "-" + wage.month);

            if (wage.type == 0) {
                workStatusText.setText("正常上班");
                setWageFieldsVisible(true);
                if (wage.salary > 0) {
                    wageEdit.setText(wage.salary + "元");
                    wageEdit.setSelection(String.valueOf(wage.salary).length());
                }

                if (TextUtils.isEmpty(wage.companyname)) {
                    String company = CalendarDataManager.getCompanyName();
                    if (!TextUtils.isEmpty(company)) {// 公司名
                        companyEdit.setText(company);
                    }
                } else {
                    companyEdit.setText(wage.companyname);
                    companyEdit.setSelection(wage.companyname.length());
                }

                if (!TextUtils.isEmpty(wage.picture)) {// 照片
                    wageImage.setImageResource(R.drawable.wage_selected_img);
                }
            } else {
                workStatusText.setText("未上班");
                setWageFieldsVisible(false);
                if (!TextUtils.isEmpty(wage.reason)) {
                    reasonEdit.setText(wage.reason);
                    reasonEdit.setSelection(wage.reason.length());
                }
            }
            if (!TextUtils.isEmpty(wage.remark)) {
                remarkEdit.setText(wage.remark);
                remarkEdit.setSelection(wage.remark.length());
            }

        } else {
            String company = CalendarDataManager.getCompanyName();
            if (!TextUtils.isEmpty(company)) {
                companyEdit.setText(company);
            }
        }

    }

    // 接收照片上传结果
    Handler handler = new WageHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bm = null;
        // A cancelled or failed pick or capture is ignored, and wage keeps any earlier picture.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:// 图库
                    // Request code 1 comes from the gallery intent started in onClick.
                    Uri originalUri = data.getData(); // 获得图片的uri
                    // 将图片内容解析成位图
                    try {
                        // The picked image is decoded and then saved again by ImageUtil.saveBitmap
                        // at quality 100, and that new file is the one uploaded. An IOException is
                        // only printed, so no dialog appears.
                        bm = MediaStore.Images.Media.getBitmap(
                                getContentResolver(), originalUri);
                        if (bm != null) {
                            // Without a network connection nothing is uploaded and the photo is
                            // dropped.
                            if(DensityUtil.isNetworkAvailable())
                            {
                                showLoadingDialog("正在上传照片",true);
                                String filePath = ImageUtil.saveBitmap(bm, 100);
                                UploadManager.getInstance().upload(filePath, handler, new PhotoUploadCallback(this, filePath));
                            }else {
                                showErrorDialog("请联网重试");
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:// 相机
                    // Reads the file the camera wrote through EXTRA_OUTPUT.
                    bm = BitmapFactory.decodeFile(Environment
                            .getExternalStorageDirectory() + "/image.jpg");
                    if (bm != null) {
                        if(DensityUtil.isNetworkAvailable())
                        {
                            showLoadingDialog("正在上传照片",true);
                            String filePath = ImageUtil.saveBitmap(bm, 100);
                            UploadManager.getInstance().upload(filePath, handler, new CameraUploadCallback(this, filePath));
                        }else {
                            showErrorDialog("请联网重试");
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the working record so that onCreate can restore it after the activity is
        // recreated.
        outState.putSerializable("WageBundle", wage);
    }


    /** 选了月份：已有这个月的工资条时接着编辑它，否则新建 */
    final class MonthPickedListener implements MonthPickerDialog.OnPickedListener {
        MonthPickedListener(WageStripSetActivity activity, MonthPickerDialog dialog) {
        }

        /**
         * Looks up a stored, non-deleted record for the chosen year and month through an
         * ActiveAndroid query. If one exists, it replaces wage. Otherwise an unsaved draft
         * (getId() is null) is kept with its type and picture, and only its month changes. A saved
         * or missing record is replaced by a new Wage stamped with the current time. For example,
         * switching from a saved March record to an empty April gives a fresh record.
         */
        @Override
        public void onPicked(int pickedYear, int month) {
            Wage saved = new com.activeandroid.query.Select().from(Wage.class)
                    .where("year=? and month=? and deleted=0", pickedYear, month).executeSingle();
            if (saved != null) {
                wage = saved;
            } else {
                if (wage == null || wage.getId() != null) {
                    wage = new Wage();
                    wage.createtime = DateUtil.formatDate(new java.util.Date());
                }
                wage.year = pickedYear;
                wage.month = month;
            }
            // Refreshes the form. Fields not set by bindWage keep their previous text.
            bindWage(wage);
        }
    }

    final class WorkStatusPickedListener implements OptionPickerDialog.OnPickedListener {
        WorkStatusPickedListener(WageStripSetActivity activity, List<String> options,
                OptionPickerDialog dialog) {
        }

        /**
         * The option index becomes the type directly: 0 for normal work and 1 for not working.
         * Only 0 shows the salary rows.
         */
        @Override
        public void onPicked(int index, String option) {
            wage.type = index;
            workStatusText.setText(option);
            setWageFieldsVisible(index == 0);
        }
    }

    final class ReasonPickedListener implements OptionPickerDialog.OnPickedListener {
        ReasonPickedListener(WageStripSetActivity activity, OptionPickerDialog dialog) {
        }

        /**
         * Places the cursor after the chosen reason.
         */
        @Override
        public void onPicked(int index, String option) {
            reasonEdit.setText(option);
            reasonEdit.setSelection(option.length());
        }
    }

    /** 选择照片的弹窗关闭时去掉背景遮罩 */
    final class PopupDismissListener implements PopupWindow.OnDismissListener {
        PopupDismissListener(WageStripSetActivity activity) {
        }

        @Override
        public void onDismiss() {
            bgView.setVisibility(View.GONE);
        }
    }

    /** 上传照片的进度消息：结束时关闭等待框 */
    final class WageHandler extends Handler {
        WageHandler(WageStripSetActivity activity) {
            super(android.os.Looper.getMainLooper());
        }

        /**
         * Every message is treated as the end of the upload, whatever its content.
         */
        @Override
        public void handleMessage(android.os.Message msg) {
            dismissLoadingDialog();
        }
    }

    /** 照片上传完成：记下网络地址（域名加文件名）和本地路径 */
    final class PhotoUploadCallback implements QiNiuManager.QiNiuCallBack {
        private final String filePath;

        PhotoUploadCallback(WageStripSetActivity activity, String filePath) {
            this.filePath = filePath;
        }

        /**
         * The work is posted to the UI thread, so the dialog and view calls run there whichever
         * thread delivers the result. An empty result counts as a failure. Otherwise the picture
         * becomes the domain followed by the result, so domain "d/" and result "k" give "d/k", or
         * just the result if the domain is empty.
         */
        @Override
        public void finishUploadWithResults(final String result, final String domain) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog();
                    if (TextUtils.isEmpty(result)) {
                        showErrorDialog("照片上传失败，请重试");
                        return;
                    }
                    wage.picture = TextUtils.isEmpty(domain) ? result : domain + result;
                    wage.localpath = filePath;
                    wageImage.setImageResource(R.drawable.wage_selected_img);
                }
            });
        }
    }

    /**
     * Passes the result to a new PhotoUploadCallback, so camera and gallery uploads are handled
     * the same way.
     */
    final class CameraUploadCallback implements QiNiuManager.QiNiuCallBack {
        private final String filePath;

        CameraUploadCallback(WageStripSetActivity activity, String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void finishUploadWithResults(String result, String domain) {
            new PhotoUploadCallback(WageStripSetActivity.this, filePath).finishUploadWithResults(result,
                    domain);
        }
    }
}
