/*
 * Binds a list of quest-reward rows, grouped by their key, to a reusable row layout, and handles
 * the clicks inside each row. getView fills a ViewHolder from the QuestReward at that position and
 * shows a group header only where the key changes. Each clickable view gets its own
 * itemOnClickLsn, which expands or collapses a row's bottom panel, claims a reward over HTTP, or
 * opens another screen chosen by task_id. The reward list and key list are shared by reference
 * with the caller and the listeners, so removals and refills act on the same objects the adapter
 * reads.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.AddFriendActivity;
import com.dalvario.dgq.NymphAndGodActivity;
import com.dalvario.dgq.PostListActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.SearchCityActivity;
import com.dalvario.dgq.SetIEditorialActivity;
import com.dalvario.dgq.WebviewActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.QuestReward;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.dalvario.api.IntegralAPI;
import com.dalvario.dgq.security.DES;
import com.dalvario.dgq.view.AutoListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class QuestRewardAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, show toasts and start activities, so it must be able to start an
     * activity.
     */
    Context context;// 上下文
    /**
     * Row models in display order; rows with the same key must be adjacent for the header and
     * divider logic to group them.
     */
    List<QuestReward> questRewardList;// 模型数据
    /**
     * Section keys; its first entry marks the section whose rows show a claim button instead of
     * the expandable bottom panel.
     */
    List<String> strList;// 模型数据
    private IntegralAPI integralAPI;//积分接口
    private Http_Post http_Post;//接口请求
    private APItxtParams apItxtParams;// 所有API接口
    /**
     * List view whose onRefresh is called after a reward is claimed successfully.
     */
    AutoListView lv_mine_request_reward;

    /**
     * Leaves the lists, list view and integralAPI unset, so getView, getCount and doRefreshUI need
     * the four-argument constructor.
     */
    public QuestRewardAdapter(Context context) {
        super();
        this.context = context;
        apItxtParams = new APItxtParams(context);
        http_Post = new Http_Post(context);
    }

    //构造函数
    public QuestRewardAdapter(Context context, List<String> strList, List<QuestReward> questRewardList, AutoListView lv_mine_request_reward) {
        super();
        this.context = context;
        this.strList = strList;
        this.questRewardList = questRewardList;
        apItxtParams = new APItxtParams(context);
        http_Post = new Http_Post(context);
        this.lv_mine_request_reward = lv_mine_request_reward;
        integralAPI = new IntegralAPI();
    }

    @Override    //获取列数
    public int getCount() {
        return questRewardList.size();
    }

    /**
     * Only a scratch copy used while binding one row; each QuestReward's own showBottom field
     * holds the real expanded state.
     */
    private int showBottom = 0;//是否展开底部布局（0：不展开，1：展开）

    //获取对应数据
    @Override
    public Object getItem(int position) {
        return questRewardList.get(position);
    }

    //获取ID
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when a claimed reward is removed.
        return position;
    }

    //创建View
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates and looks up child views only for a new row; recycled rows reuse the holder
        // stored in the tag, so every branch below must set visibility both ways or a recycled row
        // keeps stale state.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dgq_quest_reward_item, null);
            holder = new ViewHolder();

            holder.iv_quest_reward_item_icon = (ImageView) convertView.findViewById(R.id.iv_quest_reward_item_icon);
            holder.tv_quest_reward_item_key = (TextView) convertView.findViewById(R.id.tv_quest_reward_item_key);
            holder.tv_quest_reward_item_task_name = (TextView) convertView.findViewById(R.id.tv_quest_reward_item_task_name);
            holder.tv_quest_reward_item_experience_tag = (TextView) convertView.findViewById(R.id.tv_quest_reward_item_experience_tag);
            holder.tv_quest_reward_item_gold = (TextView) convertView.findViewById(R.id.tv_quest_reward_item_gold);
            holder.rl_quest_reward_item_center = (RelativeLayout) convertView.findViewById(R.id.rl_quest_reward_item_center);
            holder.rl_quest_reward_item_bottom = (RelativeLayout) convertView.findViewById(R.id.rl_quest_reward_item_bottom);
            holder.tv_quest_reward_item_bottom_desc = (TextView) convertView.findViewById(R.id.tv_quest_reward_item_bottom_desc);
            holder.tv_quest_reward_item_bottom_binding = (TextView) convertView.findViewById(R.id.tv_quest_reward_item_bottom_binding);
            holder.btn_quest_reward_item_award = (Button) convertView.findViewById(R.id.btn_quest_reward_item_award);
            holder.btn_quest_reward_item_bottom = (Button) convertView.findViewById(R.id.btn_quest_reward_item_bottom);
            holder.iv_quest_reward_item_arrow = (ImageView) convertView.findViewById(R.id.iv_quest_reward_item_arrow);
            holder.rl_quest_line = (RelativeLayout) convertView.findViewById(R.id.rl_quest_line);
            holder.ll_aipaipai_pass = (LinearLayout) convertView.findViewById(R.id.ll_aipaipai_pass);
            holder.btn_quest_reward_item_bottom_women = (Button) convertView.findViewById(R.id.btn_quest_reward_item_bottom_women);
            holder.btn_quest_reward_item_bottom_man = (Button) convertView.findViewById(R.id.btn_quest_reward_item_bottom_man);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String url = questRewardList.get(position).icon;
        setImage(url, holder);
        holder.tv_quest_reward_item_key.setText(questRewardList.get(position).key);
        holder.tv_quest_reward_item_task_name.setText(questRewardList.get(position).task_name);
        holder.tv_quest_reward_item_experience_tag.setText(questRewardList.get(position).tag);
        holder.tv_quest_reward_item_gold.setText(questRewardList.get(position).point + "");
        //取得当前的item的标题和上一个item的标题
        String currentStr = questRewardList.get(position).key;
        String previewStr = "";
        // The first row has no previous item, so it compares against an empty string, which no
        // real key is assumed to equal, and gets a header.
        if (position != 0) {
            previewStr = questRewardList.get(position - 1).key;
        }

        //判断是不是和之前的标题不一样
        if (!previewStr.equals(currentStr)) {
            holder.tv_quest_reward_item_key.setVisibility(View.VISIBLE);
        } else {
            holder.tv_quest_reward_item_key.setVisibility(View.GONE);
        }

        // The first section's rows get a claim button in place of the arrow and tag; other
        // sections show the tag and hide the claim button.
        if (currentStr.equals(strList.get(0))) {
            holder.btn_quest_reward_item_award.setVisibility(View.VISIBLE);
            holder.iv_quest_reward_item_arrow.setVisibility(View.INVISIBLE);
            holder.tv_quest_reward_item_experience_tag.setVisibility(View.GONE);
        } else {
            holder.btn_quest_reward_item_award.setVisibility(View.GONE);
            holder.tv_quest_reward_item_experience_tag.setVisibility(View.VISIBLE);
        }

        // Draws a divider only when the next row shares this key, e.g. keys A, A, B: row 0 has a
        // line, row 1 (next is B) and row 2 (last) do not.
        int nextPos = position + 1;
        //如果是标题下最后一条则不显示线条
        if (nextPos < questRewardList.size()) {
            if (questRewardList.get(position).key.equals(questRewardList.get(nextPos).key)) {
                holder.rl_quest_line.setVisibility(View.VISIBLE);
            } else {
                holder.rl_quest_line.setVisibility(View.GONE);
            }
        } else {
            holder.rl_quest_line.setVisibility(View.GONE);
        }

        //处理底部描述
        if (questRewardList.get(position).desc != null) {
            holder.tv_quest_reward_item_bottom_desc.setVisibility(View.VISIBLE);
            holder.tv_quest_reward_item_bottom_desc.setText(questRewardList.get(position).desc);
        } else {
            holder.tv_quest_reward_item_bottom_desc.setVisibility(View.GONE);
        }

        // An empty label hides the bottom button; show_button must be non-null, as equals is
        // called on it directly.
        if (questRewardList.get(position).show_button.equals("")) {
            holder.btn_quest_reward_item_bottom.setVisibility(View.GONE);
        } else {
            holder.btn_quest_reward_item_bottom.setVisibility(View.VISIBLE);
            holder.btn_quest_reward_item_bottom.setText(questRewardList.get(position).show_button);
        }

        // Task 188 shows the extra panel that holds the two gender buttons.
        if (questRewardList.get(position).task_id == 188) {
            holder.ll_aipaipai_pass.setVisibility(View.VISIBLE);
        } else {
            holder.ll_aipaipai_pass.setVisibility(View.GONE);
        }

        if (questRewardList.get(position).binding != null && !questRewardList.get(position).binding.equals("")) {
            holder.tv_quest_reward_item_bottom_binding.setVisibility(View.VISIBLE);
            holder.tv_quest_reward_item_bottom_binding.setText(questRewardList.get(position).binding);
        } else {
            holder.tv_quest_reward_item_bottom_binding.setVisibility(View.GONE);
        }

        //初始化箭头
        showBottom = questRewardList.get(position).showBottom;
        // Restores the expanded or collapsed state from the model so recycled rows match their
        // data, e.g. showBottom 1 shows the panel with the up arrow.
        if (showBottom == 0) {
            holder.rl_quest_reward_item_bottom.setVisibility(View.GONE);
            holder.iv_quest_reward_item_arrow.setBackgroundResource(R.drawable.downward_blue);
        } else {
            holder.rl_quest_reward_item_bottom.setVisibility(View.VISIBLE);
            holder.iv_quest_reward_item_arrow.setBackgroundResource(R.drawable.upward_blue);
        }

        //设置点击事件
        holder.rl_quest_reward_item_center.setOnClickListener(new itemOnClickLsn(holder, strList, questRewardList, currentStr, position));
        holder.btn_quest_reward_item_award.setOnClickListener(new itemOnClickLsn(questRewardList.get(position).id, position, questRewardList));
        holder.btn_quest_reward_item_bottom.setOnClickListener(new itemOnClickLsn(questRewardList.get(position).task_id));
        holder.btn_quest_reward_item_bottom_women.setOnClickListener(new itemOnClickLsn(questRewardList.get(position).task_id));
        holder.btn_quest_reward_item_bottom_man.setOnClickListener(new itemOnClickLsn(questRewardList.get(position).task_id));

        return convertView;
    }

    private class ViewHolder {
        public ImageView iv_quest_reward_item_icon;//图标
        public TextView tv_quest_reward_item_key;//类型
        public TextView tv_quest_reward_item_task_name;//任务名称
        public TextView tv_quest_reward_item_experience_tag;//经验值
        public TextView tv_quest_reward_item_gold;//金币
        public RelativeLayout rl_quest_reward_item_center;//中间部分布局
        public RelativeLayout rl_quest_reward_item_bottom;//底部部分布局
        public TextView tv_quest_reward_item_bottom_desc;//底部描述部分
        public TextView tv_quest_reward_item_bottom_binding;
        public Button btn_quest_reward_item_award;//领取奖励
        public Button btn_quest_reward_item_bottom;//底部部分布局的按钮
        public ImageView iv_quest_reward_item_arrow;//箭头
        public RelativeLayout rl_quest_line;//线条
        public LinearLayout ll_aipaipai_pass;//爱拍拍的界面
        public Button btn_quest_reward_item_bottom_women;//爱拍拍的界面
        public Button btn_quest_reward_item_bottom_man;//爱拍拍的界面
    }

    /**
     * 设置图片
     *
     * @param url  图片的地址
     * @param hold
     */

    private void setImage(final String url, ViewHolder hold) {
        // Skips loading when the layout has no icon view.
        if (hold.iv_quest_reward_item_icon != null) {
            ImageLoader.getInstance().displayImage(url, hold.iv_quest_reward_item_icon, ImageLoaderOptions.getPostImage().getOptions(), ImageLoaderOptions.getPostImage().getAnimateFirstListener());
        }
    }

    /**
     * One click handler with three constructors: one for expanding a row (holder, lists, key,
     * position), one for claiming (reward id, position, list) and one for navigation (task_id).
     */
    class itemOnClickLsn implements View.OnClickListener {
        private ViewHolder holder;
        private List<String> strList;
        private List<QuestReward> questRewardList;
        private String key;
        private int position;

        private int id;

        private int task_id;

        public itemOnClickLsn(ViewHolder holder, List<String> strList, List<QuestReward> questRewardList, String key, int position) {
            this.holder = holder;
            this.strList = strList;
            this.key = key;
            this.position = position;
            this.questRewardList = questRewardList;
        }

        public itemOnClickLsn(int id, int position, List<QuestReward> questRewardList) {
            this.id = id;
            this.position = position;
            this.questRewardList = questRewardList;
        }

        /**
         * Used for the bottom button and both gender buttons; the gender buttons ignore task_id
         * and branch on their own view ids.
         */
        public itemOnClickLsn(int task_id) {
            this.task_id = task_id;
        }

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.rl_quest_reward_item_center:
                    //判断所有item有没有展开底部的，有就隐藏
                    if (key.equals(strList.get(0))) {
                        holder.rl_quest_reward_item_bottom.setVisibility(View.GONE);
                    } else {
                        // Collapses every row in the models and counts how many were expanded. If
                        // any were, notifyDataSetChanged rebinds the visible rows from the models,
                        // and that rebind reads the showBottom values set just below. Example: row
                        // 2 open and row 3 clicked: all flags are reset, row 3's panel is GONE so
                        // it opens and gets 1, and the rebind closes row 2 and keeps row 3 open.
                        // Clicking the open row 2 again finds its panel VISIBLE, so it closes.
                        int status =0;
                        for (int i = 0; i < questRewardList.size(); i++) {
                            status +=   questRewardList.get(i).showBottom;
                            if (questRewardList.get(i).showBottom != 0) {
                                questRewardList.get(i).showBottom = 0;
                            }
                        }
                        if (status != 0) {
                            questRewardList.get(position).showBottom = 0;
                            notifyDataSetChanged();
                        }
                        // Toggles by the holder's current visibility, not the model, then writes
                        // the new state back into the model so later binds agree.
                        if (holder.rl_quest_reward_item_bottom.getVisibility() == View.GONE) {
                            holder.rl_quest_reward_item_bottom.setVisibility(View.VISIBLE);
                            holder.iv_quest_reward_item_arrow.setBackgroundResource(R.drawable.upward_blue);
                            questRewardList.get(position).showBottom = 1;
                        } else {
                            holder.iv_quest_reward_item_arrow.setBackgroundResource(R.drawable.downward_blue);
                            holder.rl_quest_reward_item_bottom.setVisibility(View.GONE);
                            questRewardList.get(position).showBottom = 0;
                        }
                    }

                    break;
                case R.id.btn_quest_reward_item_award:
                    // Builds the request body for this reward id; the post shows a progress
                    // message while it runs.
                    String Txtdata = apItxtParams.getTextParam1043(id);
                    http_Post.doPost(Txtdata, true, "正在领取...", new HttpPostListener() {
                        @Override
                        public void OnHttpExecResult(int code, String msg, Object object) {

                            // Only code 0 counts as success. The reward is removed at the position
                            // captured when the row was bound, from the list shared with the
                            // adapter, and the list view is refreshed.
                            if (code == 0) {
                                Toast.makeText(context, "领取奖励成功", Toast.LENGTH_SHORT).show();
                                questRewardList.remove(position);
                                lv_mine_request_reward.onRefresh();
                            }
                        }

                        @Override
                        public void OnHttpError(int code, String msg, Object object) {
                        }
                    });

                    break;
                case R.id.btn_quest_reward_item_bottom:
                    //跳转页面
                    switch (task_id) {
                        // Task 0 opens a web page in WebviewActivity with the session value
                        // DES-encrypted into the query. If encryption or startup throws, the stack
                        // trace is printed and no screen opens.
                        case 0:
                            try {
                                String Phpsessid = DES.encrypt_str(BaseApp.userBaseInfos.PHPSESSID);
                                String iv_url = "https://api.example/index.php?m=Dgq&c=Order&data=" + Phpsessid;
                                intent = new Intent();
                                intent.setClass(context, WebviewActivity.class);
                                intent.putExtra("loadurl", iv_url);
                                intent.putExtra("webView_title", "我的打工币");
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        // Opens the post list for the company tid stored in the user's base info.
                        case 30:
                            //查看同事的分享页面
                            intent = new Intent();
                            intent.setClass(context, PostListActivity.class);
                            intent.putExtra("tid", BaseApp.userBaseInfos.bindingCompanyTid);
                            context.startActivity(intent);
                            break;
                        case 31:
                            //添加好友
                            intent = new Intent();
                            intent.setClass(context, AddFriendActivity.class);
                            context.startActivity(intent);
                            break;
                        case 34:
                            //设置我的简介
                            intent = new Intent();
                            intent.setClass(context, SetIEditorialActivity.class);
                            // Passes the current user's uid to the profile text editor.
                            intent.putExtra("uid", BaseApp.userBaseInfos.uid);
                            context.startActivity(intent);
                            break;
                        case 35:
                            //选择城市
                            intent = new Intent();
                            intent.setClass(context, SearchCityActivity.class);
                            // Passes the iscFrist flag to the city search screen.
                            intent.putExtra("iscFrist", true);
                            context.startActivity(intent);
                            break;
                    }

                    break;
                case R.id.btn_quest_reward_item_bottom_women://查看更多女神
                    intent = new Intent();
                    intent.setClass(context, NymphAndGodActivity.class);
                    // The same screen serves both buttons; the sex extra is 0 here and 1 for the
                    // other button.
                    intent.putExtra("sex", 0);
                    context.startActivity(intent);
                    break;
                case R.id.btn_quest_reward_item_bottom_man://查看更多男神
                    intent = new Intent();
                    intent.setClass(context, NymphAndGodActivity.class);
                    intent.putExtra("sex", 1);
                    context.startActivity(intent);
                    break;
            }
        }
    }

    // ====================================== 刷新数据 ==============================================
    // 用接口返回的数据重新填充模型
    private void doRefreshUI(Object object) {
        // Clears both lists and refills them in place from the parsed API result, so the adapter,
        // the caller and any live listeners keep pointing at the same list objects. getResult must
        // run before the copies so integralAPI's lists hold the new data. The adapter is not
        // notified here.
        strList.clear();
        questRewardList.clear();
        integralAPI.getResult(object);
        strList.addAll(integralAPI.strList);
        questRewardList.addAll(integralAPI.questRewardList);
    }
}
