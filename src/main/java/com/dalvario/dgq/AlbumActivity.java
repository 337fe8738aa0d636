/*
 * Android picture picker: loads device images through AlbumHelper, puts a placeholder item with
 * imagePath "cache" at index 0, and shows them through AlbumGridViewAdapter. The adapter shares
 * selectBitmap and the count TextView with this activity. A folder popup switches the grid to one
 * bucket, with known folders sorted first. Confirming copies the selection into the static
 * Bimp.tempSelectBitmap and finishes with result 334, and the camera path does the same with the
 * captured file. The handler is stored in the baseApp data table as "albHandler", and message 247
 * and result 228 reload the selection from "selectedPicture". initViews must run before
 * initEvents, which uses the views and dataList that init sets up.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.adapter.AlbumGridViewAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.util.select.AlbumHelper;
import com.dalvario.dgq.util.select.Bimp;
import com.dalvario.dgq.util.select.ImageBucket;
import com.dalvario.dgq.util.select.ImageItem;
import com.dalvario.dgq.view.ListImageDirPopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlbumActivity extends BaseActivity implements View.OnClickListener, ListImageDirPopupWindow.OnImageDirSelected {
    private View v_picture_line;
    private Button btn_picture_back;
    private ImageView iv_picture_slelect;
    private TextView tv_picture_ok;
    private GridView gridView;
    private TextView tv_select_picture_num, sel_pic;
    private Context mContext;
    Activity activity;
    private AlbumHelper helper;
    private List<ImageItem> dataList;
    public List<ImageBucket> contentList;
    List<String> packageList;
    private Intent intent;
    private AlbumGridViewAdapter gridImageAdapter;
    private ListImageDirPopupWindow mListImageDirPopupWindow;
    /**
     * 已选择的图片
     */
    List<ImageItem> selectBitmap = new ArrayList<>();
    private Uri uri = null;
    private String from = "";
    private int maxPic = 6;
    /**
     * Stored under "albHandler" in the data table, so code holding that entry can post to it.
     * Message 247 reloads the selection from "selectedPicture", using an empty list when the entry
     * is missing, then updates the count and rebuilds the adapter. Message 246 finishes with
     * result 334.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 247: // 设置选中图片数量
                    Object object = baseApp.getDataTable("selectedPicture", false);
                    if (object != null) {
                        selectBitmap = (List<ImageItem>) object;

                    } else {
                        selectBitmap = new ArrayList<ImageItem>();
                    }

                    tv_select_picture_num.setText(new StringBuilder().append(selectBitmap.size()).toString());
                    ImageItem item = new ImageItem();
                    item.imagePath = "cache";
                    // Puts the placeholder back at position 0 only when the current list does not
                    // already start with it. After a folder is picked, dataList is that bucket's
                    // list, and selected() does not add a placeholder to it.
                    if (!dataList.get(0).imagePath.equals("cache")) {
                        dataList.add(0, item);
                    }
                    // A new adapter is built instead of notifying the old one, so the grid picks
                    // up the replaced selectBitmap reference.
                    gridImageAdapter = new AlbumGridViewAdapter(mContext, dataList, selectBitmap, tv_select_picture_num, activity, mScreenWidth, maxPic);
                    gridView.setAdapter(gridImageAdapter);
                    break;
                case 246://销毁activity
                    setResult(334);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_picture_slelect);
        mContext = this;
        activity = this;
        packageList = new ArrayList<>();
        initViews();
        initEvents();
    }

    @Override
    protected void initViews() {
        // The reversed insertion leaves packageList as Camera, Screenshots, QQ_Images,
        // QQfile_recv, QQPhoto, JJBDownLoadImage, WeiXin, QQZone. So Camera has priority index 0
        // and QQZone has index 7.
        String[] s = {"QQZone", "WeiXin", "JJBDownLoadImage", "QQPhoto", "QQfile_recv", "QQ_Images", "Screenshots", "Camera"};

        // 倒序插入，排在后面的文件夹优先显示
        for (int i = 0; i < s.length; i++) {
            packageList.add(0, s[i]);
        }
        init();
    }

    @Override
    protected void initEvents() {
        // The handler is registered before from is read. If the intent has no "from" extra,
        // from is null and camera mode is not started.
        baseApp.setDataTable("albHandler", handler);
        initListener();
        from = getIntent().getStringExtra("from");

        // maxPic defaults to 6 when the extra is absent, and it is passed to every adapter built
        // in this class.
        maxPic = getIntent().getIntExtra("maxPic", 6);

        if ("camera".equals(from)) {
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            // getOutFileUri also stores the URI in the uri field, which onActivityResult reads for
            // request 225. If no file can be made, the camera still starts without EXTRA_OUTPUT,
            // but uri stays null and the capture result is ignored.
            Uri tempFile = getOutFileUri();
            if (tempFile != null) {
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, tempFile);
            }
            startActivityForResult(getImageByCamera, 225);
        }

        // Copies in the picks already held in the shared Bimp.tempSelectBitmap, so the picker
        // opens with them in the selection and the count.
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            selectBitmap.add(Bimp.tempSelectBitmap.get(i));
        }

        gridImageAdapter = new AlbumGridViewAdapter(mContext, dataList, selectBitmap, tv_select_picture_num, activity, mScreenWidth, maxPic);
        gridView.setAdapter(gridImageAdapter);
        // Universal Image Loader pauses loading while the grid scrolls and while it flings (the
        // two true flags), and resumes when it stops.
        PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true);
        gridView.setOnScrollListener(listener);
        tv_select_picture_num.setText(new StringBuilder().append(selectBitmap.size()).toString());
    }

    private boolean isHas(String name) {
        return packageList.contains(name);
    }

    /**
     * Gives a folder's priority index. A name not in the list gets packageList.size(), which is 8,
     * so it ranks after every known folder.
     */
    private int getIndex(String name) {
        return packageList.contains(name) ? packageList.indexOf(name) : packageList.size();
    }

    private void init() {
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());

        dataList = helper.getImagesListByTimet();

        ImageItem item = new ImageItem();
        item.imagePath = "cache";

        // Keeps index 0 as the "cache" placeholder without adding a second one. An empty result
        // becomes a list that holds only the placeholder.
        if (dataList.size() > 0) {
            if (!dataList.get(0).imagePath.equals("cache")) {
                dataList.add(0, item);
            }
        } else {
            dataList.add(item);
        }

        btn_picture_back = (Button) findViewById(R.id.btn_picture_back);
        sel_pic = (TextView) findViewById(R.id.sel_pic);
        iv_picture_slelect = (ImageView) findViewById(R.id.iv_picture_slelect);
        v_picture_line = findViewById(R.id.v_picture_line);
        tv_picture_ok = (TextView) findViewById(R.id.tv_picture_ok);
        tv_select_picture_num = (TextView) findViewById(R.id.tv_select_picture_num);
        intent = getIntent();
        intent.getExtras();
        gridView = (GridView) findViewById(R.id.gv_show);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initListener() {
        tv_picture_ok.setOnClickListener(this);
        btn_picture_back.setOnClickListener(this);
        sel_pic.setOnClickListener(this);
    }

    /**
     * Matches the item with equals, removes it and refreshes the count text. If the item is not
     * selected, it returns false and changes nothing.
     */
    private boolean removeOneData(ImageItem imageItem) {

        if (selectBitmap.contains(imageItem)) {
            selectBitmap.remove(imageItem);
            tv_select_picture_num.setText(new StringBuilder().append(selectBitmap.size()).toString());
            return true;
        }
        return false;
    }

    /**
     * 判断添加完成按钮是否可以按
     */

    public void isShowOkBt() {
        // Text and colour are the same in both branches. Only the pressed and clickable state
        // depends on whether at least one picture is selected.
        if (selectBitmap.size() > 0) {
            tv_picture_ok.setText("确定");
            tv_picture_ok.setPressed(true);
            tv_picture_ok.setClickable(true);
            tv_picture_ok.setTextColor(Color.WHITE);
        } else {
            tv_picture_ok.setText("确定");
            tv_picture_ok.setPressed(false);
            tv_picture_ok.setClickable(false);
            tv_picture_ok.setTextColor(Color.WHITE);
        }
    }

    protected void onRestart() {

        super.onRestart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_picture_back:
                finish();
                break;
            case R.id.sel_pic:
                contentList = helper.getImagesBucketList(false); // 获取图片文件夹列表

                //重新排序
                List<ImageBucket> temp_contentList = new ArrayList<>();

                // Known folders are inserted before the first entry with a larger priority index,
                // and unknown folders are appended. Equal indices keep their arrival order.
                // Example: buckets Foo, QQZone, Camera give [Foo], then QQZone (7) goes before Foo
                // (8) to make [QQZone, Foo], then Camera (0) goes first to make [Camera, QQZone,
                // Foo].
                for (int i = 0; i < contentList.size(); i++) {
                    if (isHas(contentList.get(i).bucketName)) {
                        int j = 0;

                        while (j < temp_contentList.size() && getIndex(temp_contentList.get(j).bucketName) <= getIndex(contentList.get(i).bucketName)) { //找到第一个排序位置靠后的项
                            j++;
                        }

                        temp_contentList.add(j, contentList.get(i));
                    } else temp_contentList.add(contentList.get(i));
                }

                // The helper's returned list is emptied and replaced by the sorted copy, and the
                // popup is built from that copy.
                contentList.clear();
                contentList = temp_contentList;


                initListDirPopupWindw();
                // The popup opens only when at least one folder exists. Otherwise a toast asks the
                // user to take a photo.
                if ((mListImageDirPopupWindow != null) && (contentList.size() > 0)) {
                    mListImageDirPopupWindow.showAsDropDown(v_picture_line);

                    // 设置背景颜色变暗
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // Dims the window to 30% opacity while the popup is open. The dismiss listener
                    // set in initListDirPopupWindw restores it to 1.0.
                    lp.alpha = .3f;
                    getWindow().setAttributes(lp);
                } else {
                    showLongToast("你还没有相册或相片，赶紧拍张照吧！");
                }
                break;

            case R.id.tv_picture_ok:
                // Cleared first so the shared list ends up matching selectBitmap exactly instead
                // of being appended to earlier picks.
                Bimp.tempSelectBitmap.clear();
                for (int i = 0; i < selectBitmap.size(); i++) {
                    Bimp.tempSelectBitmap.add(selectBitmap.get(i));
                }
                // Result 334 is the same code used by handler message 246, the camera path and
                // result 227.
                setResult(334);
                finish();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes the activity, and the key event is still passed to super.
                finish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化展示文件夹的popupWindw
     */
    private void initListDirPopupWindw() {
        // A new popup is built on each tap of sel_pic. It is bound to the freshly sorted
        // contentList and is as tall as the screen.
        mListImageDirPopupWindow = new ListImageDirPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, mScreenHeight,
                contentList, LayoutInflater.from(getApplicationContext()).inflate(R.layout.dgq_picture_list_dir, null));

        mListImageDirPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 恢复背景颜色
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        // The popup calls selected() below when a folder is chosen.
        mListImageDirPopupWindow.setOnImageDirSelected(this);
    }

    @Override
    public void selected(ImageBucket floder) {
        sel_pic.setText(floder.bucketName); //将按钮文字设置为文件夹名称
        //加载显示图片列表
        dataList = (ArrayList<ImageItem>) floder.imageList;
        gridImageAdapter = new AlbumGridViewAdapter(mContext, dataList, selectBitmap, tv_select_picture_num, activity, mScreenWidth, maxPic); //重新设置需要显示的列表
        gridView.setAdapter(gridImageAdapter);
        PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true);
        gridView.setOnScrollListener(listener);
        // Dismissing runs the listener that restores the window opacity.
        mListImageDirPopupWindow.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 225:
                    // For a camera result with RESULT_OK, the file path of the saved uri becomes a
                    // new selected item. The selection is then copied to Bimp.tempSelectBitmap and
                    // the activity finishes with 334. With no saved uri, nothing happens and the
                    // picker stays open.
                    if (uri != null) {
                        String path = uri.getPath();
                        ImageItem imageItem = new ImageItem();
                        imageItem.imagePath = path;
                        selectBitmap.add(imageItem);

                        Bimp.tempSelectBitmap.clear();
                        for (int i = 0; i < selectBitmap.size(); i++) {
                            Bimp.tempSelectBitmap.add(selectBitmap.get(i));
                        }

                        setResult(334);
                        finish();
                    }


                    break;
            }
        }


        // These result codes are checked for any request code. 227 finishes with 334. 228 reloads
        // the selection from "selectedPicture", or uses an empty list, and rebuilds the grid
        // adapter.
        if (resultCode == 227) {
            setResult(334);
            finish();
        } else if (resultCode == 228) {
            Object object = baseApp.getDataTable("selectedPicture", true);
            if (object != null) {
                selectBitmap = (List<ImageItem>) object;
            } else {
                selectBitmap = new ArrayList<ImageItem>();
            }
            gridImageAdapter = new AlbumGridViewAdapter(mContext, dataList, selectBitmap, tv_select_picture_num, activity, mScreenWidth, maxPic);
            gridView.setAdapter(gridImageAdapter);
            PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true);
            gridView.setOnScrollListener(listener);
        }
    }

    @Override
    protected void onDestroy() {
        // After message 247 or result 228, selectBitmap is the object obtained from
        // "selectedPicture", so this clear empties that same list object.
        selectBitmap.clear();
        Log.d("tag", "AlbumActivity destroy");

        super.onDestroy();
    }

    public Uri getOutFileUri() {
        File outFile = getOutFile();
        // Kept in the field as well as returned, because the camera result arrives later in
        // onActivityResult.
        uri = outFile != null ? Uri.fromFile(outFile) : null;
        return uri;
    }

    private File getOutFile() {
        File mediaStorageDir = null;

        String filePath = "";
        //判断sd卡是否准备好，
        String state = Environment.getExternalStorageState();

        // Returns null when storage is reported removed (with a toast) or when the
        // Pictures/MyPictures directory cannot be created. Otherwise it returns a new timestamped
        // file path.
        if (Environment.MEDIA_REMOVED.equals(state)) {

            Toast.makeText(getApplicationContext(), "oh,no, SD卡不存在", Toast.LENGTH_SHORT).show();

        } else {
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "MyPictures");
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    Log.i("MyPictures", "创建图片存储路径目录失败");
                    Log.i("MyPictures", "mediaStorageDir : " + mediaStorageDir.getPath());
                    return null;
                }

            }

            filePath = getFilePath(mediaStorageDir);

            return new File(filePath);
        }

        return null;
    }

    private String getFilePath(File mediaStorageDir) {
        String filePath;
        //创建文件存储路径
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        filePath = mediaStorageDir.getPath() + File.separator;
        filePath += "IMG_" + timeStamp + ".jpg";
        return filePath;
    }
}
