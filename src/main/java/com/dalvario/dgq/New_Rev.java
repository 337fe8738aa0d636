/*
 * Shows an update prompt built from the launching intent, which carries a version payload string
 * "result" and an int "upgradeCode". initEvents parses the payload with VersionAPI and shows the
 * entity's content text. Cancel closes the dialog and echoes result code 200 when the code was
 * 200. Confirm starts a download of the entity's URL and closes the dialog. When the code is
 * missing or 0, the dialog closes as soon as its listeners are wired.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.VersionEntity;
import com.dalvario.dgq.httpclient.Download;
import com.dalvario.dgq.dalvario.api.VersionAPI;

/**
 * 程序更新弹窗
 */
public class New_Rev extends BaseActivity {
    /**
     * Defaults to 0 when the extra is absent, which makes initEvents finish at once; the value 200
     * is passed back as the activity result on cancel.
     */
    int upgradeCode;
    String result;
    TextView tv_dialog_head;
    TextView tv_dialog_end;
    TextView tv_dialog_left_desc;
    TextView btn_comm_cancle;
    TextView btn_comm_true;
    private Download download;
    private VersionAPI versionApi;
    VersionEntity vEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.dgq_new_ver_dialog);
	initViews();
	initEvents();
    }
    @Override
    protected void initViews() {
	tv_dialog_head = (TextView) findViewById(R.id.tv_dialog_head);
	tv_dialog_end = (TextView) findViewById(R.id.tv_dialog_end);
	tv_dialog_left_desc = (TextView) findViewById(R.id.tv_dialog_left_desc);
	btn_comm_cancle = (TextView) findViewById(R.id.btn_comm_cancle);
	btn_comm_true = (TextView) findViewById(R.id.btn_comm_true);
    }
    @Override
    protected void initEvents() {
	String html = "";
	Intent intent = this.getIntent();
	result = intent.getStringExtra("result");
	upgradeCode = intent.getIntExtra("upgradeCode", 0);
	versionApi = new VersionAPI();
	download = new Download(this);
	// getVersion may yield null, so both the description text and the confirm download check the
	// entity; with null the description stays empty and confirm only closes.
	vEntity = versionApi.getVersion(result);
	if (vEntity != null) {
	    html += vEntity.getContent();
	}
	tv_dialog_left_desc.setText(html);
	btn_comm_cancle.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View arg0) {
		// Only 200 is echoed back; any other code leaves the result unset.
		if (upgradeCode == 200) {
		    New_Rev.this.setResult(200);
		}
		New_Rev.this.finish();
	    }
	});
	btn_comm_true.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View arg0) {
		if (vEntity != null) {
		    download.Download_File_withNoif(vEntity.getUrl(),"正在下载,成功后将自动安装");
		}
		New_Rev.this.finish();
	    }
	});
	// Checked after the listeners are set, so a missing upgradeCode (0) still wires the buttons
	// but closes immediately.
	if (this.upgradeCode == 0) {
	    finish();
	}
    }
    @Override
    protected void onDestroy() {
	setContentView(R.layout.dgq_null_act);
	super.onDestroy();
    }
}
