/*
 * Shows the details page for one channel: its name, description, owner, post and follower counts,
 * icon and up to four member avatars. Values first come from the launching Intent, then
 * getThemIcon and getTopicData request fresh data and redraw the same views when status is 0. The
 * label on tv_topic is chosen from posttype, binding, mark and whether the channel uid equals the
 * logged-in uid. That label decides whether a click opens company selection, opens channel
 * management, or follows or unfollows through clickLike and cancelLike, which update mark and
 * members. The back controls return mark, members, desc and topicIcon with result code 259.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.entity.message.Them;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.dalvario.api.PostedAPI;
import com.dalvario.dgq.dalvario.api.ThemAPI;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: ChannelDetailsActivity 栏目的详情
 */
public class ChannelDetailsActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Assigned to this activity in initEvents, not in onCreate, so anything that uses it must run
     * after initEvents has started.
     */
    private Context context;
    private Button btn_back;
    private TextView tv_back;
    private TextView tv_topic;
    private TextView tv_top_red;
    private ProgressBar pb_topic;
    private TextView topic_count;
    private TextView attention_count;
    private RoundImageView iv_people1, iv_people2, iv_people3, iv_people4,
            iv_channel_hoster;
    private TextView tv_towntalk;
    private TextView tv_author;
    private TextView tv_desc;
    private ImageView iv_attention;
    private TextView tv_attention;
    private RelativeLayout rl_author;
    private RelativeLayout rl_invite;
    private ImageView iv_topic_icon;
    private RelativeLayout rl_them;
    private TextView tv_people_number;
    private TextView tv_them;
    private LinearLayout ll_topic_bar;
    private LinearLayout ll_topic_manager;
    private TextView tv_topic_manager;
    /**
     * Starts empty and is handed to themAPI.getThemData through getThemIcon; the four avatar slots
     * are filled from whatever that call returns.
     */
    private List<Them> thems;

    private Http_Post http_Post;
    private APItxtParams apItxtParams;
    private ThemAPI themAPI;
    private PostedAPI postAPI;

    /**
     * Never changed here, so every topic-detail request is sent with 0 in this position.
     */
    private int maxThid = 0;
    /**
     * Channel id from the "tid" extra; it defaults to 0, and then the rl_them click opens nothing.
     */
    private int tid = 0;
    private String desc;
    /**
     * Shown in both attention_count and tv_people_number; a successful follow or unfollow changes
     * it locally without a new request.
     */
    private int members;

    private String author;
    private String avatar;
    private int uid;
    private int mark;// 1已经关注0未关注

    private String threads;
    private int sex;
    private String towntalk;

    private String topicIcon;
    /**
     * When 1, the follow button becomes a change-company action and the follow icon is hidden; it
     * is checked before ownership or mark in onClick.
     */
    private int binding;

    private int posttype;// 1普通帖子，2老乡帖子，3同事帖子
    private String uidString;

    private String check_time;
    /**
     * Hold the avatar URL and sex of up to four members, filled by doRefreshUI before the matching
     * setThemIocn method reads them.
     */
    private String avatar1, avatar2, avatar3, avatar4;
    private int sex1, sex2, sex3, sex4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_channel_details);
        initViews();
        initEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Only looks up views; initEvents writes into every one of them, so this must run first, as
     * onCreate does.
     */
    @Override
    protected void initViews() {
        btn_back = (Button) findViewById(R.id.btn_back);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_topic = (TextView) findViewById(R.id.tv_topic);
        tv_top_red = (TextView) findViewById(R.id.tv_top_red);
        tv_topic.setVisibility(View.VISIBLE);
        pb_topic = (ProgressBar) findViewById(R.id.pb_topic);
        topic_count = (TextView) findViewById(R.id.topic_count);
        attention_count = (TextView) findViewById(R.id.attention_count);
        iv_people1 = (RoundImageView) findViewById(R.id.iv_people1);
        iv_people2 = (RoundImageView) findViewById(R.id.iv_people2);
        iv_people3 = (RoundImageView) findViewById(R.id.iv_people3);
        iv_people4 = (RoundImageView) findViewById(R.id.iv_people4);
        tv_towntalk = (TextView) findViewById(R.id.tv_towntalk);
        tv_author = (TextView) findViewById(R.id.tv_author);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        iv_attention = (ImageView) findViewById(R.id.iv_attention);
        tv_attention = (TextView) findViewById(R.id.tv_attention);
        rl_author = (RelativeLayout) findViewById(R.id.rl_author);
        iv_channel_hoster = (RoundImageView) findViewById(R.id.iv_channel_hoster);
        rl_invite = (RelativeLayout) findViewById(R.id.rl_invite);
        iv_topic_icon = (ImageView) findViewById(R.id.iv_topic_icon);
        rl_them = (RelativeLayout) findViewById(R.id.rl_them);
        tv_people_number = (TextView) findViewById(R.id.tv_people_number);
        tv_them = (TextView) findViewById(R.id.tv_them);
        ll_topic_manager = (LinearLayout) findViewById(R.id.ll_topic_manager);
        tv_topic_manager = (TextView) findViewById(R.id.tv_topic_manager);
        ll_topic_bar = (LinearLayout) findViewById(R.id.ll_topic_bar);
    }

    @Override
    protected void initEvents() {
        context = this;

        // 创建networkCall对象
        http_Post = new Http_Post(context);
        // These helpers are created before any request method is called; getThemIcon and
        // getTopicData at the end of this method depend on them.
        apItxtParams = new APItxtParams(context);
        themAPI = new ThemAPI();
        postAPI = new PostedAPI();
        thems = new ArrayList<Them>();

        tv_back.setText("频道详情");
        Intent intent = getIntent();// 接收值
        // If the extra is missing, mark is -1; every check here compares with 1, so -1 acts the
        // same as "not followed".
        mark = intent.getIntExtra("mark", -1);
        posttype = intent.getIntExtra("posttype", 0);
        binding = intent.getIntExtra("binding", 0);

        towntalk = intent.getStringExtra("towntalk");
        tv_towntalk.setText(towntalk);

        author = intent.getStringExtra("author");
        if ((tv_author != null) && !tv_author.equals("")) {
            tv_author.setText(author);
        }

        desc = intent.getStringExtra("desc");
        if ((desc == null) || "".equals(desc)) {
            tv_desc.setText("此频道主很懒，没有写简介~");
        } else {
            tv_desc.setText(desc);
        }

        tid = intent.getIntExtra("tid", 0);
        uid = intent.getIntExtra("uid", 0);
        avatar = intent.getStringExtra("avatar");
        sex = intent.getIntExtra("sex", 0);

        topicIcon = intent.getStringExtra("image");

        intent.getStringExtra("check_time");

        threads = intent.getStringExtra("threads");
        topic_count.setText(threads);

        members = intent.getIntExtra("members", 0);
        attention_count.setText(members + "");
        tv_people_number.setText(members + "");

        // posttype 2 hides the owner row and the button; posttype 3 picks "change company" when
        // binding is 1, otherwise follow or unfollow by mark; every other value shows "manage" to
        // the owner and follow or unfollow to everyone else.
        if (posttype == 2) {
            rl_author.setVisibility(View.GONE);
            tv_topic.setVisibility(View.INVISIBLE);
            tv_them.setText("老乡在这里");
        } else if (posttype == 3) {
            rl_author.setVisibility(View.GONE);
            tv_them.setText("同事在这里");
            if (binding == 1) {
                iv_attention.setVisibility(View.GONE);
                tv_topic.setText("更换公司");
            } else if (mark == 1) {
                tv_topic.setText("取消关注");
            } else {
                tv_topic.setText("关注");
            }
        } else {
            tv_them.setText("TA们在这里");
            // The channel owner is found by comparing the "uid" extra with the logged-in user's
            // uid; an extra that is absent gives 0.
            if (uid == BaseApp.userBaseInfos.uid) {
                tv_topic.setText("管理频道");

                //管理频道红点
                if (sp.getValue("isfristmanagertopic", true)) {
                    tv_top_red.setVisibility(View.VISIBLE);
                } else {
                    tv_top_red.setVisibility(View.GONE);
                }

            } else {
                if (mark == 1) {
                    tv_topic.setText("取消关注");
                } else {
                    rl_author.setVisibility(View.VISIBLE);
                    tv_topic.setText("关注");
                }
            }
        }

        btn_back.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        rl_author.setOnClickListener(this);
        rl_invite.setOnClickListener(this);
        rl_them.setOnClickListener(this);
        ll_topic_manager.setOnClickListener(this);
        tv_topic.setOnClickListener(this);

        // The two network calls in the middle return later through callbacks, so at first the
        // views show the Intent values and are overwritten only if a request succeeds.
        setAvatar(avatar);
        getThemIcon(thems);
        getTopicData();
        setTopicIcon(topicIcon);
    }

    @Override
    public void onClick(View v) {
        // Each branch is chosen by the clicked view's id; the login check on rl_author and
        // tv_topic sends a guest to LoginActivity before anything else happens.
        switch (v.getId()) {
            case R.id.rl_author:
                if (!BaseApp.isLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context,
                            SetIEditorialActivity.class);
                    intent.putExtra("author", author);
                    intent.putExtra("uid", uid);
                    intent.putExtra("avatar", avatar);
                    intent.putExtra("sex", sex);
                    // Request code 409; onActivityResult acts only on result code 520, so this
                    // screen's result changes nothing here.
                    startActivityForResult(intent, 409);
                }
                break;
            case R.id.rl_them:
                // A tid of 0 means no channel id arrived, so the member list is not opened.
                if (tid != 0) {
                    Intent intent_them = new Intent(getApplication(),
                            ThemHereActivity.class);
                    intent_them.putExtra("tid", tid);
                    startActivityForResult(intent_them, 410);
                }
                break;
            case R.id.rl_invite:
                // Logs click event "189" before opening the share screen with shareType 2 and the
                // current channel text and icon.
                dgq_mgr.save_user_log("189", OpType.onClick);
                Intent i = new Intent();
                i.setClass(context, ShareActivity.class);
                i.putExtra("from_where", "ChannelDetailsActivity");
                i.putExtra("tid", tid);
                i.putExtra("towntalk", towntalk);
                i.putExtra("shareType", 2);
                i.putExtra("image", topicIcon);
                i.putExtra("message", desc);
                i.putExtra("author", author);
                startActivity(i);
                break;
            case R.id.btn_back:
            case R.id.tv_back:
                // Reuses the launching Intent as the result data, so the caller receives the
                // original extras with these four values replaced by their current values.
                Intent intents = getIntent();
                intents.putExtra("members", members);
                intents.putExtra("desc", desc);
                intents.putExtra("mark", mark);
                intents.putExtra("topicIcon", topicIcon);
                setResult(259, intents);
                finish();
                break;
            case R.id.tv_topic:
                if (!BaseApp.isLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                } else {
                    // binding is tested before ownership, so an owner with binding 1 is taken to
                    // company selection, not to management.
                    if (binding == 1) {
                        CompanyListActivity.From = 3;
                        Intent intent = new Intent();
                        intent.setClass(this, CompanyListActivity.class);
                        startActivityForResult(intent, 400);
                    } else {
                        // Clearing the flag here, before the manager opens, keeps the red dot from
                        // showing again on later visits.
                        if (uid == BaseApp.userBaseInfos.uid) {
                            sp.setValue("isfristmanagertopic", false);
                            tv_top_red.setVisibility(View.GONE);
                            Intent intentedit = new Intent(context,
                                    TopicManagerActivity.class);
                            intentedit.putExtra("tid", tid);
                            intentedit.putExtra("desc", desc);
                            intentedit.putExtra("members", members);
                            intentedit.putExtra("threads", threads);
                            intentedit.putExtra("towntalk", towntalk);
                            intentedit.putExtra("topicIcon", topicIcon);
                            // Request code 501; the manager's changes reach this screen only if it
                            // finishes with result code 520.
                            startActivityForResult(intentedit, 501);
                        } else {
                            if (mark == 1) {
                                // The spinner replaces the button until the request answers, so it
                                // cannot be tapped again while the call is running; both callbacks
                                // restore it.
                                pb_topic.setVisibility(View.VISIBLE);
                                tv_topic.setVisibility(View.GONE);
                                cancelLike(tid);// 取消关注
                            } else {
                                pb_topic.setVisibility(View.VISIBLE);
                                tv_topic.setVisibility(View.GONE);
                                clickLike(tid);// 关注
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * 页面返回回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode, so result code 520 from any child screen
        // is taken as a new description and icon from management.
        switch (resultCode) {
            case 520:// 管理频道
                desc = data.getStringExtra("desc");
                topicIcon = data.getStringExtra("topicIcon");
                setTopicIcon(topicIcon);
                tv_desc.setText(desc);
                break;
        }
    }

    /**
     * 获取话题内容
     */
    private void getTopicData() {
        // Requests the topic details for tid, passing maxThid (always 0) and 1.
        String Txtdata = apItxtParams.getTextParam1013(tid, maxThid, 1);
        http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
                // Status 0 is the only case handled; any other status leaves the Intent values on
                // screen.
                if (status == 0) {
                    List<TopicDetail> postList = new ArrayList<TopicDetail>();
                    postList = postAPI.getTopicDetails(resultData);
                    if (postList.size() > 0) {
                        // Only the first entry is read. Every field is overwritten in memory, and
                        // the follow label, counts and icon are redrawn from them below.
                        binding = postList.get(0).binding;
                        mark = postList.get(0).mark;
                        towntalk = postList.get(0).towntalk;
                        desc = postList.get(0).desc;
                        members = postList.get(0).members;
                        threads = postList.get(0).threads;

                        author = postList.get(0).author;
                        avatar = postList.get(0).avatar;
                        sex = postList.get(0).sex;
                        topicIcon = postList.get(0).icon;
                        posttype = postList.get(0).posttype;
                        // The label is changed only in these two cases; for the owner with binding
                        // not 1 it keeps "manage", and binding 1 with another posttype keeps what
                        // initEvents set. rl_author visibility is not recomputed from the new
                        // posttype.
                        if (binding == 1 && posttype == 3) {
                            iv_attention.setVisibility(View.GONE);
                            tv_topic.setText("更换公司");
                        } else if (binding != 1 && uid != BaseApp.userBaseInfos.uid) {
                            tv_topic.setText(mark == 1 ? "取消关注" : "关注");
                        }
                        tv_towntalk.setText(towntalk);
                        topic_count.setText(threads);
                        attention_count.setText(members + "");
                        tv_people_number.setText(members + "");
                        setTopicIcon(topicIcon);
                    }
                    // Runs even when the list is empty, so the description is rewritten from desc,
                    // which is then still the Intent value or null.
                    tv_desc.setText(desc);
                }
            }

            // Error and cache callbacks do nothing, so on failure the screen keeps what initEvents
            // drew from the Intent.
            @Override
            public void OnHttpError(int status, String resultMsg, Object resultData) {

            }

            @Override
            public void OnHttpOnLineCache(int status, String resultMsg, Object resultData) {

            }

            @Override
            public void OnHttpOfflineCache(int status, String resultMsg, Object resultData) {
            }
        });
    }

    /**
     * 设置图片
     */
    private void setTopicIcon(String topicIcon) {
        // A null URL shows the find_company_no_data image instead; a non-null URL is loaded with
        // the round-image options and stretched to fill the view.
        if (topicIcon != null && iv_topic_icon != null) {
            ImageLoader.getInstance().displayImage(topicIcon, iv_topic_icon,
                    ImageLoaderOptions.getRoundImage().getOptions(),
                    ImageLoaderOptions.getRoundImage().getAnimateFirstListener());
            iv_topic_icon.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            iv_topic_icon.setImageDrawable(getResources().getDrawable(
                    R.drawable.find_company_no_data));
        }
    }

    /**
     * 设置头像
     *
     */
    private void setAvatar(String avatar) {
        // With a null URL nothing is loaded, and the owner image keeps whatever the layout gives
        // it; sex selects the head-image options.
        if (avatar != null) {
            ImageLoader.getInstance().displayImage(avatar,
                    iv_channel_hoster,
                    ImageLoaderOptions.getHeadImage(sex).getOptions(),
                    ImageLoaderOptions.getHeadImage(sex).getAnimateFirstListener());
        }
    }

    /**
     * 取消关注频道
     */
    private void cancelLike(int tid) {
        // Sends the unfollow request for the given channel id; mark, members and the label change
        // only when status is 0.
        String Txtdata = apItxtParams.getTextParam1030(tid);
        http_Post.doPost(Txtdata, new HttpPostListener() {

            @Override
            public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
                // The spinner is hidden and the button restored before the status is checked, so a
                // failed request still gives the button back. A network error arrives in
                // OnHttpError, which does the same.
                pb_topic.setVisibility(View.GONE);
                tv_topic.setVisibility(View.VISIBLE);
                if (status == 0) {
                    mark = 0;
                    members--;
                    // The count never goes below zero: with members at 0, an unfollow leaves 0 on
                    // screen instead of -1.
                    if (members < 0) {
                        members = 0;
                    }
                    attention_count.setText(members + "");
                    tv_people_number.setText(members + "");
                    tv_topic.setText("关注");

                }
            }

            @Override
            public void OnHttpError(int status, String resultMsg, Object resultData) {
                pb_topic.setVisibility(View.GONE);
                tv_topic.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 关注频道
     */
    private void clickLike(int tid) {
        // Sends the follow request; the spinner and button handling mirror cancelLike.
        String Txtdata = apItxtParams.getTextParam1010(tid);
        http_Post.doPost(Txtdata, new HttpPostListener() {

            @Override
            public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
                pb_topic.setVisibility(View.GONE);
                tv_topic.setVisibility(View.VISIBLE);
                if (status == 0) {
                    mark = 1;
                    // No upper clamp: with 5 followers a successful follow shows 6 in both count
                    // views and flips the label to unfollow.
                    members++;
                    attention_count.setText(members + "");
                    tv_people_number.setText(members + "");
                    tv_topic.setText("取消关注");
                }
            }

            @Override
            public void OnHttpError(int status, String resultMsg, Object resultData) {
                pb_topic.setVisibility(View.GONE);
                tv_topic.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * json数据获取
     */
    @SuppressWarnings("unchecked")
    private void getThemIcon(final List<Them> data) {
        // Asks for member data for tid with 1 and 1 as the other parameters; the result is parsed
        // only when status is 0.
        String Txtdata = apItxtParams.getTextParam1065(tid, 1, 1);
        http_Post.doPost(Txtdata, new HttpPostListener() {
            @Override
            public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
                if (status == 0) {
                    doRefreshUI(data, resultData);
                }
            }

            @Override
            public void OnHttpError(int status, String resultMsg, Object resultData) {
            }
        });
    }

    /**
     * 更新UI
     */
    private void doRefreshUI(List<Them> data, Object resultData) {
        // Each slot is filled only if the parsed list is long enough: with two entries, slots 1
        // and 2 are made visible and loaded, and slots 3 and 4 stay as the layout left them;
        // entries after the fourth are ignored.
        List<Them> temData = themAPI.getThemData(data, resultData);
        if (temData.size() > 0) {
            avatar1 = temData.get(0).getAvatar();
            sex1 = temData.get(0).getSex();
            setThemIocn1();
        }
        if (temData.size() > 1) {
            avatar2 = temData.get(1).getAvatar();
            sex2 = temData.get(1).getSex();
            setThemIocn2();
        }
        if (temData.size() > 2) {
            avatar3 = temData.get(2).getAvatar();
            sex3 = temData.get(2).getSex();
            setThemIocn3();
        }
        if (temData.size() > 3) {
            avatar4 = temData.get(3).getAvatar();
            sex4 = temData.get(3).getSex();
            setThemIocn4();
        }
    }

    /**
     * Sets a default background, male when sex is 1 and female for any other value, then loads the
     * avatar over it with sex-based options.
     */
    private void setThemIocn1() {
        iv_people1.setVisibility(View.VISIBLE);
        if (sex1 == 1) {
            iv_people1.setBackgroundResource(R.drawable.defult_man);
        } else {
            iv_people1.setBackgroundResource(R.drawable.defult_women);
        }
        ImageLoader.getInstance().displayImage(avatar1, iv_people1,
                ImageLoaderOptions.getHeadImage(sex1).getOptions(),
                ImageLoaderOptions.getHeadImage(sex1).getAnimateFirstListener());
    }

    /**
     * Same steps as setThemIocn1, applied to the second slot and its fields.
     */
    private void setThemIocn2() {
        iv_people2.setVisibility(View.VISIBLE);
        if (sex2 == 1) {
            iv_people2.setBackgroundResource(R.drawable.defult_man);
        } else {
            iv_people2.setBackgroundResource(R.drawable.defult_women);
        }
        ImageLoader.getInstance().displayImage(
                avatar2,
                iv_people2,
                ImageLoaderOptions.getHeadImage(sex2).getOptions(),
                ImageLoaderOptions.getHeadImage(sex2).getAnimateFirstListener());
    }

    /**
     * Same steps for the third slot, reading avatar3 and sex3.
     */
    private void setThemIocn3() {
        iv_people3.setVisibility(View.VISIBLE);
        if (sex3 == 1) {
            iv_people3.setBackgroundResource(R.drawable.defult_man);
        } else {
            iv_people3.setBackgroundResource(R.drawable.defult_women);
        }
        ImageLoader.getInstance().displayImage(avatar3,
                iv_people3,
                ImageLoaderOptions.getHeadImage(sex3).getOptions(),
                ImageLoaderOptions.getHeadImage(sex3).getAnimateFirstListener());
    }

    /**
     * Same steps for the fourth and last slot, reading avatar4 and sex4.
     */
    private void setThemIocn4() {
        iv_people4.setVisibility(View.VISIBLE);
        if (sex4 == 1) {
            iv_people4.setBackgroundResource(R.drawable.defult_man);
        } else {
            iv_people4.setBackgroundResource(R.drawable.defult_women);
        }
        ImageLoader.getInstance().displayImage(avatar4,
                iv_people4,
                ImageLoaderOptions.getHeadImage(sex4).getOptions(),
                ImageLoaderOptions.getHeadImage(sex4).getAnimateFirstListener());
    }


    @Override
    protected void onDestroy() {
        // Swaps in the dgq_null_act layout before the base onDestroy runs, so the detail views are
        // detached from the window when the activity is destroyed.
        setContentView(R.layout.dgq_null_act);
        super.onDestroy();
    }
}
