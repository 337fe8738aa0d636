/*
 * Edits a channel's description. The title, the current text and the numeric tid come from the
 * launching Intent, and the trimmed text must be 10 to 100 characters before request 1081 is
 * posted with tid and the text. On success, the new text is returned under "desc" with result code
 * 0x20e and the screen closes. initViews must run before initEvents, which fills the views it
 * found.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;

public class EditTopicActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_back, bt_save_edit;
    private TextView tv_edittopic_title, tv_back;
    private EditText et_edittopic_desc;
    private String desc;
    private String towntalk, topicdesc;
    private int tid;
    private Http_Post http_Post;
    private APItxtParams apItxtParams;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_edit_topic);
        initViews();
        initEvents();
    }

    @Override
    protected void initViews() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setText("编辑频道");
        tv_edittopic_title = (TextView) findViewById(R.id.tv_edittopic_title);
        et_edittopic_desc = (EditText) findViewById(R.id.et_edittopic_desc);
        bt_save_edit = (Button) findViewById(R.id.bt_save_edit);
    }

    @Override
    protected void initEvents() {
        context = this;
        http_Post = new Http_Post(this);
        apItxtParams = new APItxtParams(this);
        Intent intent = getIntent();
        towntalk = intent.getStringExtra("towntalk");
        desc = intent.getStringExtra("desc");
        // A missing "tid" extra yields 0, which is still sent with the save request.
        tid = intent.getIntExtra("tid", 0);
        bt_save_edit.setOnClickListener(this);
        tv_edittopic_title.setText(towntalk);
        et_edittopic_desc.setText(desc);
    }

    private void saveDesc() {
        // Trimming happens before the length check. For example, "  abc  " counts as 3 characters
        // and is rejected with the first toast without any request.
        topicdesc = et_edittopic_desc.getText().toString().trim();
        if (topicdesc.length() < 10) {
            showShortToast("请输入10个字以上描述");
            return;
        } else if (topicdesc.length() > 100) {
            showShortToast("请输入小于100字描述");
            return;
        }
        // The trimmed text is stored in the topicdesc field so the callback can return exactly
        // what was sent.
        String Txtdata = apItxtParams.getTextParam1081(tid, topicdesc);
        http_Post.doPost(Txtdata, new HttpPostListener() {
            @Override
            public void OnHttpExecResult(int resultType, String resultMsg, Object resultData) {
                // A non-zero result and any transport error both return silently, so the screen
                // stays open with the edited text.
                if (resultType != 0) {
                    return;
                } else {
                    // Reuses the launching Intent, so the result keeps its original extras with
                    // "desc" overwritten by the new text.
                    Intent intent = getIntent();//在结束的时候回传数据
                    intent.putExtra("desc", topicdesc);
                    setResult(0x20e, intent);
                    finish();
                    showShortToast("修改成功");
                }
            }

            @Override
            public void OnHttpError(int resultType, String resultMsg, Object resultData) {

            }
        });
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.bt_save_edit:
                saveDesc();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Replaces the content with the empty dgq_null_act layout before the base teardown.
        setContentView(R.layout.dgq_null_act);
        super.onDestroy();
    }
}
