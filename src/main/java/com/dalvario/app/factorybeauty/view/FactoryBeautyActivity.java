/*
 * Lets a user create or edit a contest profile: a grid of photo tiles plus a voice tile, a name,
 * company and remark, and hometown and company-area picks made through city dialogs. The intent's
 * "type" extra picks the mode, and in edit mode the form waits on the presenter and is filled by
 * fillUserInfo. The shared photos list drives the grid, and each tile is tagged by a
 * BeautyPhoto.name code. The voice tile stays last, with the add tile, when present, just before
 * it. Submitting validates the form, uploads local pictures or voice through UploadManager with
 * the handler, and hands the rest to the upload callbacks or straight to presenter.submitStarUser.
 * onSubmitResult then closes the screen with the saved name.
 */
package com.dalvario.app.factorybeauty.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.factorybeauty.VoicePlayer;
import com.dalvario.app.factorybeauty.adapter.PhotoAdapter;
import com.dalvario.app.factorybeauty.presenter.FactoryBeautyPresenter;
import com.dalvario.app.factorybeauty.model.BeautyPhoto;
import com.dalvario.app.factorybeauty.model.StarUser;
import com.dalvario.app.selectcity.dialog.CitySelectDialog;
import com.dalvario.app.selectcity.model.City;
import com.dalvario.app.selectcity.model.Province;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.sign.weight.SodukuGridView;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.util.UploadManager;
import com.dalvario.util.StatusBarUtil;
import com.dalvario.widget.common.MultipleStatusView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FactoryBeautyActivity extends CustomBaseActivity implements View.OnClickListener,FactoryBeautyView{

    /**
     * Request code for a result that carries a serialized BeautyPhoto under "BEAUTYPHOTO";
     * onActivityResult uses it to replace the last (voice) tile.
     */
    static final int ADD_PHOTO_KEY = 5656;
    private SodukuGridView photoGrid;
    /**
     * Scratch list that is rebuilt from photos on each submit and after each crop, then filtered
     * by tile code; its contents between those calls carry no meaning.
     */
    private List<BeautyPhoto> selectedPhotos;
    EditText nameInput;
    EditText companyInput;
    private ImageView background;
    private EditText remarkInput;
    /**
     * Removes every character that is not an ASCII letter or a CJK ideograph in the basic range,
     * so "Li 3明!" becomes "Li明"; inner spaces are removed too, not only trimmed.
     */
    public static String filterName(String str) {
        String regEx = "[^a-zA-Z\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    TextView homeText;
    /**
     * Current hometown choice; both values must be non-null to submit, and fillUserInfo sets them
     * only from complete stored data.
     */
    Province hometownProvince = null;
    City hometownCity = null;

    TextView companyAreaText;
    /**
     * Current company-area choice, with the same submit and restore rules as the hometown pair.
     */
    Province companyProvince = null;
    City companyCity = null;
    FactoryBeautyPresenter presenter;

    private MultipleStatusView statusView;

    private Button submitButton;
    @Override
    protected final int getLayoutId() {
        return R.layout.factory_beauty_activity;
    }
    @Override
    protected final void initStatusBar() {
        StatusBarUtil.setColor(this, Color.parseColor("#f47876"));
    }
    @Override
    protected final void initViews() {
        photoGrid = findView(R.id.factory_beauty_gv);
        statusView = findView(R.id.fac_add_mu);
        submitButton = findView(R.id.btn_xiugai);
        nameInput = findView(R.id.fac_add_name);
        companyInput = findView(R.id.fac_add_company);
        background = findView(R.id.fac_add_bg);
        homeText = findView(R.id.fac_ed_select_home);
        companyAreaText = findView(R.id.fac_ed_select_company);
        remarkInput = findView(R.id.fac_add_ed_reamrk);
        // The watchers get the activity itself; a click on the name field goes to onClick only to
        // show the edit-limit notice.
        nameInput.addTextChangedListener(new NameTextWatcher(this));
        companyInput.addTextChangedListener(new CompanyTextWatcher(this));
        homeText.setOnClickListener(this);
        companyAreaText.setOnClickListener(this);
        nameInput.setOnClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 0 means a new profile and any other value means editing; onClick also checks for exactly 1
     * before it shows the name-limit notice.
     */
    int type;
    PhotoAdapter photoAdapter;
    ArrayList<BeautyPhoto> photos;
    /**
     * Shared add tile ("001"). fillUserInfo re-adds this same instance, and the crop handler
     * removes it once five pictures are present.
     */
    BeautyPhoto addPhoto;
    StarUser currentUser;
    String remark;
    @Override
    protected final void initData() {
        //根据入口区分新增(0)和编辑
        type = getIntent().getIntExtra("type",0);
        photoGrid.setNumColumns(4);
        photoGrid.setGravity(Gravity.CENTER_VERTICAL);
        photoGrid.setVerticalSpacing(DensityUtil.dip2px(8f));
        photoGrid.setHorizontalSpacing(DensityUtil.dip2px(8f));
        photoGrid.setPadding(0,0,0,0);
        photos = new ArrayList<>();
        selectedPhotos = new ArrayList<>();
        presenter = new FactoryBeautyPresenter(this,this);
        addPhoto = new BeautyPhoto();
        addPhoto.name="001";
        BeautyPhoto audioPhoto = new BeautyPhoto();
        audioPhoto.name="002";
        // New mode is ready at once with just the add tile followed by the voice tile; edit mode
        // shows the loading state and leaves photos empty until fillUserInfo refills it.
        if(type==0){
            statusView.showContent();
            photos.add(addPhoto);
            photos.add(audioPhoto);
        }else{
            statusView.showLoading();
            presenter.loadStarUser();
        }
        // The adapter gets this same list object, so later changes to photos reach the grid after
        // notifyDataSetChanged.
        photoAdapter = new PhotoAdapter(this,photos);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));
        submitButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fac_add_name:
                // The notice appears only in edit mode with a loaded user whose modifylimit is 0;
                // fillUserInfo is what actually blocks editing, by making the field unfocusable.
                if(type==1){
                    if(currentUser!=null){
                        if(currentUser.modifylimit==0){
                            showToast("你已达到"+currentUser.vote+"票，为了让粉丝们更方面找到你，我们不建议修改照片及姓名");
                        }
                    }
                }
                break;
            case R.id.fac_ed_select_home:
                // Disabled before the dialog opens so repeated taps don't open more dialogs; the
                // current choice is passed in as the dialog's starting selection.
                homeText.setClickable(false);
                hideKeyboard();
                CitySelectDialog dialog2 = new CitySelectDialog(FactoryBeautyActivity.this,"选择家乡",hometownProvince,hometownCity);
                dialog2.setOnSelectListener(new HometownSelectListener(this, dialog2));
                dialog2.show();
                dialog2.setOnDismissListener(new HometownDismissListener(this));
                break;
            case R.id.fac_ed_select_company:
                hideKeyboard();
                // Same flow as the hometown picker, for the company area.
                companyAreaText.setClickable(false);
                CitySelectDialog dialog3 = new CitySelectDialog(FactoryBeautyActivity.this,"选择公司",companyProvince,companyCity);
                dialog3.setOnSelectListener(new CompanyAreaSelectListener(this, dialog3));
                dialog3.show();
                dialog3.setOnDismissListener(new CompanyAreaDismissListener(this));
                break;
            case R.id.btn_xiugai:
                //校验资料，联网时提交
                selectedPhotos.clear();
                selectedPhotos.addAll(photos);
                // Walks backwards so remove() does not shift entries not yet visited. The add
                // ("001") and voice ("002") tiles are dropped, and whatever remains counts as
                // pictures.
                for (int i = selectedPhotos.size()-1;i>=0;i--){
                    if(selectedPhotos.get(i).name.equals("001")||selectedPhotos.get(i).name.equals("002")){
                        selectedPhotos.remove(selectedPhotos.get(i));
                    }
                }
                // Checks run in this order: pictures, name, company, hometown, company area, then
                // connectivity. The first failure shows a toast and ends the submit before
                // anything is uploaded.
                if(selectedPhotos==null||selectedPhotos.size()==0){
                    showToast("至少上传一张照片");
                    return;
                }
                String name = nameInput.getText().toString().trim();
                if(TextUtils.isEmpty(name)){
                    showToast("请填写姓名");
                    return;
                }
                String company = companyInput.getText().toString().trim();
                if(TextUtils.isEmpty(company)){
                    showToast("请填写公司");
                    return;
                }
                if(hometownProvince==null||hometownCity==null){
                    showToast("请选择家乡");
                    return;
                }
                if(companyProvince==null||companyCity==null){
                    showToast("请选择公司区域");
                    return;
                }
                remark = remarkInput.getText().toString().trim();
                if(remark==null){
                    remark = "";
                }
                // The loading dialog opened here is closed by showError on failure paths.
                if(DensityUtil.isNetworkConnected()){
                    showLoading("正在提交资料", false);
                }else{
                    showToast("请连接至互联网");
                    return;
                }
                //新增
                if(type==0){
                    // Only tiles with a non-empty local path are uploaded. Name and company are
                    // passed to the callback together with the upload.
                    ArrayList<String> messsage = new ArrayList<>();
                    for (int i=0;i<selectedPhotos.size();i++){
                        if(selectedPhotos.get(i)!=null&&!TextUtils.isEmpty(selectedPhotos.get(i).localPath)){
                            messsage.add(selectedPhotos.get(i).localPath);
                        }
                    }
                    //上传图片
                    UploadManager.getInstance().uploadPictures(messsage,handler,"",new PhotoUploadCallback(this,name,company));

                }else{
                    //编辑修改
                    StringBuffer netPhotoBuffer = new StringBuffer();
                    List<String> localPhotoList = new ArrayList<>();
                    //只保留添加的图片
                    selectedPhotos.clear();
                    selectedPhotos.addAll(photos);
                    // Unlike the first filter, this one keeps only "003" tiles, so tiles with any
                    // other code never count as pictures here.
                    for (int i = selectedPhotos.size()-1;i>=0;i--){
                        if(!selectedPhotos.get(i).name.equals("003")){
                            selectedPhotos.remove(selectedPhotos.get(i));
                        }
                    }
                    // Already-uploaded pictures are joined with a trailing comma, so "a.jpg" and
                    // "b.jpg" give "a.jpg,b.jpg,". Pictures without a network path are queued for
                    // upload, and the buffer is handed to PhotoSubmitCallback2 along with that
                    // upload.
                    for(int i=0;i<selectedPhotos.size();i++){
                        if(!TextUtils.isEmpty(selectedPhotos.get(i).networkPath)){
                            netPhotoBuffer.append(selectedPhotos.get(i).networkPath+",");
                        }else{
                            //本地图片
                            localPhotoList.add(selectedPhotos.get(i).localPath);
                        }
                    }
                    if(localPhotoList.size()>0){
                        //上传图片
                        UploadManager.getInstance().uploadPictures(localPhotoList,handler,"",new PhotoSubmitCallback2(this,netPhotoBuffer,name,company));
                    }else{
                        // With no local pictures, a non-empty buffer means at least one network
                        // picture was kept.
                        if(!TextUtils.isEmpty(netPhotoBuffer)){
                            // Reads the last entry as the voice tile, which holds because both
                            // setup paths append voice last. A "004" entry reaches the submit call
                            // below, where a null networkPath is sent as empty.
                            BeautyPhoto backPhotoname = photos.get(photos.size()-1);
                            //本地语音
                            if(backPhotoname!=null&&backPhotoname.name.equals("002")&&!TextUtils.isEmpty(backPhotoname.localPath)){
                                // A newly recorded voice (code "002" with a local path) is
                                // uploaded first, and the picture buffer, the form values and the
                                // tile go to the callback.
                                UploadManager.getInstance().uploadVoice(backPhotoname.localPath,handler,new VoiceUploadCallback(this,netPhotoBuffer,name,company,backPhotoname));
                            }else{

                                // Otherwise the data is submitted at once. The voice's network
                                // path loses its fixed CDN host prefix, or becomes "" when absent,
                                // and the duration is sent as text, e.g. 12 becomes "12". Both
                                // location pairs are non-null here, because the checks above
                                // returned otherwise.
                                presenter.submitStarUser(netPhotoBuffer.toString(),backPhotoname.networkPath==null?"":backPhotoname.networkPath.replace("http://cdn.app.example/",""),name,company,hometownProvince.id,hometownProvince.name,hometownCity.id,hometownCity.name,companyProvince.id,companyProvince.name,companyCity.id,companyCity.name,remark,backPhotoname.duration+"");
                            }
                        }else{
                            // Reached when no "003" tile is left at all; showError also closes the
                            // loading dialog opened above.
                            showError("至少上传一张照片");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void  onSubmitResult(StarUser user) {
        // A non-null user means success: the saved real name is returned as the "name" extra with
        // RESULT_OK, and the screen closes.
        if(user!=null){
            Intent intentNeed = new Intent();
            intentNeed.putExtra("name", user.realname);
            setResult(Activity.RESULT_OK, intentNeed);
            finish();
        }else{
            showError("资料提交失败，请重试");
        }
    }

    @Override
    public final void showError(String msg){
        // Closes any loading dialog before the toast, so every path that reports an error also
        // ends the loading state started in onClick.
        dismissLoading();
        showToast(msg);

    }

    @Override
    public final void fillUserInfo(StarUser user) {
        // A null user puts the status view into its error state; otherwise the grid and the form
        // are rebuilt from the user.
        if(user!=null){
            currentUser = user;
            statusView.showContent();
            List<String> pictures = user.picture;
            // A null picture list counts as empty, which gives a grid of just the add tile and the
            // voice tile.
            if(pictures==null){
                pictures = new ArrayList<>();
            }
            if(pictures!=null&&pictures.size()>=0){
                // photos is cleared and refilled instead of replaced, because the adapter holds
                // this same list object.
                photos.clear();
                for(int i=0;i<pictures.size();i++){
                    BeautyPhoto photo = new BeautyPhoto();
                    photo.name = "003";
                    photo.networkPath = pictures.get(i);
                    photo.localPath = "";
                    photos.add(photo);
                }
                // The add tile appears only below five pictures, the same limit the crop handler
                // keeps; e.g. 3 pictures give [p1, p2, p3, add, voice].
                if(pictures.size()<5){
                    photos.add(addPhoto);
                }
            }
            // A missing voice URI or a non-positive length gives a "004" tile with duration 0;
            // otherwise the tile is "002" with the stored length. Either way it is appended last.
            if(TextUtils.isEmpty(user.voice)||user.voicelength<=0){
                BeautyPhoto audioPhoto2 = new BeautyPhoto();
                audioPhoto2.name = "004";
                audioPhoto2.networkPath = user.voice;
                audioPhoto2.localPath = "";
                audioPhoto2.duration = 0;
                photos.add(audioPhoto2);
            }else{
                BeautyPhoto audioPhoto2 = new BeautyPhoto();
                audioPhoto2.name = "002";
                audioPhoto2.networkPath = user.voice;
                audioPhoto2.localPath = "";
                audioPhoto2.duration = user.voicelength;
                photos.add(audioPhoto2);
            }
            if(!TextUtils.isEmpty(user.realname)){
                nameInput.setText(user.realname);
            }
            if(!TextUtils.isEmpty(user.companyname)){
                companyInput.setText(user.companyname);
            }
            // A location is restored only when both levels have a positive id and a non-empty
            // name; otherwise it stays null and must be picked again before submit.
            if(user.hometown1>0&&!TextUtils.isEmpty(user.hometown1cn)&&user.hometown2>0&&!TextUtils.isEmpty(user.hometown2cn)){
                hometownProvince = new Province();
                hometownProvince.id = user.hometown1;
                hometownProvince.name = user.hometown1cn;
                hometownCity = new City();
                hometownCity.name = user.hometown2cn;
                hometownCity.id = user.hometown2;
                homeText.setText("家乡：" + user.hometown1cn + " " +user.hometown2cn);
            }
            if(user.companyarea1>0&&!TextUtils.isEmpty(user.companyarea1cn)&&user.companyarea2>0&&!TextUtils.isEmpty(user.companyarea2cn)){
                companyProvince = new Province();
                companyProvince.id = user.companyarea1;
                companyProvince.name = user.companyarea1cn;
                companyCity = new City();
                companyCity.name = user.companyarea2cn;
                companyCity.id = user.companyarea2;
                companyAreaText.setText("公司区域：" + user.companyarea1cn + " " +user.companyarea2cn);
            }
            if(!TextUtils.isEmpty(user.remark)){
                remarkInput.setText(user.remark);
            }
            // With modifylimit 0 the name field cannot take focus, so it can't be edited, yet
            // clicks still reach onClick for the notice.
            if(user.modifylimit==0){
                nameInput.setFocusable(false);
                nameInput.setOnLongClickListener(new PhotoLongClickListener(this));
            }
        }else{
            statusView.showError();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        //取消时不处理
        if(resultCode != Activity.RESULT_CANCELED){
            switch(requestCode){

                // The picked image is decoded, saved again through ImageUtil.saveBitmap and
                // replaced by a file URI, so the crop reads and writes a local file. If that
                // fails, imageUri keeps the returned URI and cropping still starts with it.
                case 0:
                    imageUri = data.getData();
                    try {
                        Bitmap bitmap = loadBitmapFromUri(imageUri);
                        String imagePath = ImageUtil.saveBitmap(bitmap);
                        imageUri = Uri.fromFile(new File(imagePath));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.startCrop(imageUri);
                    break;
                case 1:
                    // Crops the image already at imageUri; nothing happens when imageUri is null.
                    if(imageUri!=null){
                        this.startCrop(imageUri);
                    }
                    break;
                case 2:
                    // The crop wrote to imageUri, because it was passed as EXTRA_OUTPUT, so the
                    // result is read back from there and saved as a new "003" tile.
                    Bitmap bitmap = openBitmap(imageUri);
                    //裁剪后的图片保存到本地
                    String croppedImage = ImageUtil.saveBitmap(bitmap);
                    BeautyPhoto addPhoto = new BeautyPhoto();
                    addPhoto.name ="003";
                    addPhoto.localPath = croppedImage;
                    // Inserting at size-2 puts the picture before the add and voice tiles, e.g.
                    // [p1, add, voice] becomes [p1, new, add, voice].
                    photos.add(photos.size()-2,addPhoto);
                    selectedPhotos.clear();
                    selectedPhotos.addAll(photos);
                    for(int i=selectedPhotos.size()-1;i>=0;i--){
                        if(!selectedPhotos.get(i).name.equals("003")){
                            selectedPhotos.remove(selectedPhotos.get(i));
                        }
                    }
                    // At exactly five pictures the add tile is removed, so the grid no longer
                    // shows it.
                    if(selectedPhotos.size()==5){
                        for(int i = photos.size()-1;i>=0;i--){
                            if(photos.get(i).name.equals("001")){
                                photos.remove(i);
                            }
                        }
                    }
                    photoAdapter.notifyDataSetChanged();
                    break;
                case ADD_PHOTO_KEY:
                    // Only RESULT_OK is applied. The returned tile overwrites the last entry,
                    // which both setup paths make the voice tile.
                    if(resultCode == Activity.RESULT_OK){
                        BeautyPhoto photo = (BeautyPhoto) data.getSerializableExtra("BEAUTYPHOTO");
                        photos.set(photos.size()-1,photo);
                        photoAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
        // Runs for every result, cancelled ones included.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns null when the URI cannot be opened; decodeStream can also yield null for data it
     * cannot decode.
     */
    private Bitmap openBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 发送裁剪信号
        intent.putExtra("crop", "true");
        // 设置裁剪比例
        if (Build.MANUFACTURER.contains("HUAWEI")) { // 华为机型
            // Devices whose manufacturer string contains "HUAWEI" get these aspect values instead
            // of 1:1.
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else { // 其它机型
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // No bitmap comes back in the intent. The cropper writes to the same URI it reads, and its
        // result arrives as request code 2.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 2);// 2：裁剪图片后的回调
    }



    /**
     * URI of the image being picked or cropped: set in result case 0 and read by cases 1 and 2.
     */
    Uri imageUri;


    /**
     * Returns null on any failure instead of throwing.
     */
    private Bitmap loadBitmapFromUri(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        // Stops the shared player so playback does not continue past this screen.
        if(VoicePlayer.getInstance().isPlaying()){
            VoicePlayer.getInstance().stop();
        }
        hideKeyboard();
        try{
            // Deletes a fixed recording file under external storage; any exception is only
            // printed, so super.onDestroy still runs.
            String savePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/AsRecrod/Sounds/jjbsound.amr";
            File file = new File(savePath);
            file.delete();
        }catch(Exception ex){
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Handler bound to this activity; each UploadManager upload call receives it.
     */
    Handler handler = new ActivityHandler(FactoryBeautyActivity.this);
}
