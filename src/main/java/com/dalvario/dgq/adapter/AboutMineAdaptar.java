/*
 * Binds a list of entries about the current user into rows, each showing the sender's avatar, sex
 * icon, nickname, time, a top-mark badge and a preview of the related post as either a picture or
 * a coloured text card. The constructor's type decides the line of text under the nickname and
 * what a tap on the row's content area opens. Taps open the comments screen, another user's page
 * or the login screen. A long press asks for confirmation, then posts a request built from the
 * entry id and removes the entry from the shared list, swapping the list view for the ll_img
 * layout once nothing is left. For type 1, opening comments also posts a request whose success
 * sets the entry's read flag and refreshes the rows.
 */
package com.dalvario.dgq.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.CommentsActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.SetIEditorialActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.AboutMine;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.login.LoginNotActivity;
import com.dalvario.dgq.util.DateUtil;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.dalvario.dgq.view.util.TopMarkViewUtil;
import com.dalvario.dgq.widget.CAlterDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 赞与回复我的适配器
 *
 */
public class AboutMineAdaptar extends BaseAdapter {

    /**
     * Used for inflation, resources, the dialog and starting activities; startComments casts it to
     * Activity, so it must be an Activity whenever a comments screen can be opened.
     */
    private Context context;
    /**
     * Fixed at construction: 1 builds a reply preview from the entry content, 2 and 3 show fixed
     * sentences, and the same value picks the target of a content-area tap; only type 1 sends the
     * read request when opening comments.
     */
    int type;
    /**
     * Held by reference, not copied, so removals made after the delete dialog also shrink the
     * caller's list; it must be non-null because getCount calls size on it.
     */
    private List<AboutMine> data;
    private APItxtParams apItxtParams;
    /**
     * One Http_Post built from the context carries both the request sent on delete and the request
     * sent on read.
     */
    private Http_Post http_Post;
    List<String> sList;
    /**
     * Hidden only when a deletion empties the data; ll_img is then shown in its place.
     */
    private AutoListView listView;
    int selectPositon = -1;
    private CAlterDialog alterDialog;
    LinearLayout ll_img;
    /**
     * Not used for display; it is forwarded unchanged as an extra to the comments screen.
     */
    boolean from_comment_mine = false;

    public AboutMineAdaptar(Context context, AutoListView listView,
                            List<AboutMine> data, int type, LinearLayout ll_img,
                            boolean from_comment_mine) {
        super();
        this.context = context;
        this.type = type;
        this.listView = listView;
        this.data = data;
        http_Post = new Http_Post(context);
        apItxtParams = new APItxtParams(context);
        this.ll_img = ll_img;
        sList = new ArrayList<String>();
        this.from_comment_mine = from_comment_mine;
        // A single dialog object is reused for every long press.
        alterDialog = new CAlterDialog(context);
    }



    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an entry's id shifts after an earlier entry is deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the findViewById lookups run only when no recycled row is offered; later
        // binds read the holder back from the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.dgq_agree_mine_item, null);
            holder.ll_agree_comment = (LinearLayout) convertView
                    .findViewById(R.id.ll_agree_comment);
            holder.iv_include_item_image = (ImageView) convertView
                    .findViewById(R.id.iv_include_item_image);
            holder.ll_include_item_only_text = (LinearLayout) convertView
                    .findViewById(R.id.ll_include_item_only_text);
            holder.tv_include_item_only_textMsg = (TextView) convertView
                    .findViewById(R.id.tv_include_item_only_textMsg);
            holder.tv_agree_title = (EmoticonsTextView) convertView
                    .findViewById(R.id.tv_agree_title);
            holder.tv_agree_time = (TextView) convertView
                    .findViewById(R.id.tv_agree_time);
            holder.tv_agree_content = (EmoticonsTextView) convertView
                    .findViewById(R.id.tv_agree_content);
            holder.iv_agree_sex = (ImageView) convertView
                    .findViewById(R.id.iv_agree_sex);
            holder.iv_agree_avatar = (RoundImageView) convertView
                    .findViewById(R.id.iv_agree_avatar);
            holder.tv_agree_ranking = (TextView) convertView
                    .findViewById(R.id.tv_agree_ranking);
            holder.ll_hong_background = (LinearLayout) convertView
                    .findViewById(R.id.ll_hong_background);
            holder.iv_hong_image = (ImageView) convertView
                    .findViewById(R.id.iv_hong_image);
            holder.ll_agree_comment_above = (LinearLayout) convertView
                    .findViewById(R.id.ll_agree_comment_above);
            holder.rl_agree_mine_item_head = (RelativeLayout) convertView
                    .findViewById(R.id.rl_agree_mine_item_head);
            holder.rl_agree_mine_item_content = (RelativeLayout) convertView
                    .findViewById(R.id.rl_agree_mine_item_content);
            holder.rl_agree_mine_item_bottom = (RelativeLayout) convertView
                    .findViewById(R.id.rl_agree_mine_item_bottom);
            holder.iv_adm_icon = (ImageView) convertView.findViewById(R.id.iv_adm_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AboutMine itemData = data.get(position);
        int sex = itemData.getSex();
        String url = itemData.getImage();
        String avatar = itemData.getAvatar();
        // The tag is the avatar URL joined with the sysid, for example "a.png" and "7" give
        // "a.png7"; an empty or null avatar leaves the tag as it was.
        if (avatar != null && !avatar.equals("")) {
            holder.iv_agree_avatar.setTag(avatar + itemData.getSysid());
        }
        // Any is_admin other than 1 hides the badge, which also clears a badge left on a recycled
        // row.
        if (itemData.is_admin == 1) {
            holder.iv_adm_icon.setVisibility(View.VISIBLE);
            holder.iv_adm_icon.setBackgroundResource(R.drawable.dgq_adm_icon);
        } else {
            holder.iv_adm_icon.setVisibility(View.GONE);
        }
        // A non-empty image URL shows the picture and hides the text card; otherwise the card
        // shows the message on a background chosen from the entry colour.
        if (url != null && !url.equals("")) {
            holder.ll_include_item_only_text.setVisibility(View.GONE);
            holder.iv_include_item_image.setVisibility(View.VISIBLE);
            setImageView(holder.iv_include_item_image, url);
        } else {
            holder.iv_include_item_image.setVisibility(View.GONE);
            holder.ll_include_item_only_text.setVisibility(View.VISIBLE);
            holder.ll_include_item_only_text
                    .setBackgroundColor(Color.WHITE);
            if (itemData.getColor() != null
                    && !itemData.getColor().equals("")) {
                // A value containing "#" is parsed as given; without "#", fewer than six
                // characters falls back to the white colour resource, for example "fff", while
                // "72c1f5" becomes "#72c1f5".
                if (itemData.getColor().contains("#")) {
                    holder.tv_include_item_only_textMsg.setBackgroundColor(Color.parseColor(itemData.getColor()));
                } else {
                    if (itemData.getColor().length() < 6) {
                        holder.tv_include_item_only_textMsg
                                .setBackgroundColor(context
                                        .getResources()
                                        .getColor(
                                                R.color.dgq_color_ffffffff));
                    } else {
                        holder.tv_include_item_only_textMsg.setBackgroundColor(Color.parseColor("#" + itemData.getColor()));
                    }
                }
            } else {
                // With no colour at all, the card gets this fixed ARGB colour.
                holder.tv_include_item_only_textMsg
                        .setBackgroundColor(
                                Color.parseColor("#ff72c1f5"));
            }
            holder.tv_include_item_only_textMsg.setText(itemData
                    .getMessage());
            // The single-argument setTextSize takes scaled pixels, so the preview text is 7sp.
            holder.tv_include_item_only_textMsg.setTextSize(7);
        }
        // A tagged avatar view loads the URL through the image loader; an untagged one gets the
        // default head bitmap for the sex value.
        if (holder.iv_agree_avatar.getTag() != null) {
            setHeadImageView(holder.iv_agree_avatar, avatar, sex);
        } else {
            holder.iv_agree_avatar.setImageBitmap(SexImageViewUtil
                    .getDefultHead(context, sex));
        }
        holder.iv_agree_sex.setBackgroundResource(SexImageViewUtil
                .getSexDraw(sex));
        holder.tv_agree_time.setText(DateUtil.getTime(itemData.getDatetime()));
        // The block above the comment area shows only when read is 1, which getReadMessage sets
        // after a successful request.
        if (itemData.getRead() == 1) {
            holder.ll_agree_comment_above.setVisibility(View.VISIBLE);
        } else {
            holder.ll_agree_comment_above.setVisibility(View.GONE);
        }
        holder.tv_agree_title.setText(itemData.getNickname());
        switch (type) {
            case 1:
                String string = "回复了你：" + itemData.getContent();
                // Longer previews are cut to their first 18 characters plus "...", for example a
                // 25-character string becomes 21 characters; strings of 19 characters or fewer are
                // shown whole.
                if (string.length() > 19) {
                    holder.tv_agree_content.setText(
                            string.substring(0, 18) + "...",
                            TextView.BufferType.SPANNABLE);
                } else {
                    holder.tv_agree_content.setText(string,
                            TextView.BufferType.SPANNABLE);
                }
                break;
            case 2:
                holder.tv_agree_content.setText("在乎了你，给Ta赞和回复把在乎传递下去。",
                        TextView.BufferType.SPANNABLE);
                break;
            case 3:
                holder.tv_agree_content.setText("我发布了一个帖子，能给我一个温暖的回复吗？",
                        TextView.BufferType.SPANNABLE);
                break;
        }
        TopMarkViewUtil.setTopMarkView(context,
                holder.ll_hong_background, holder.tv_agree_ranking,
                holder.iv_hong_image, holder.ll_hong_background,
                itemData.getTopMark());
        // Fresh listeners are made on every bind so each one holds the position and entry this row
        // shows now, not those of an earlier row that used the same view.
        ItemOnClickLsn itemOnClickLsn = new ItemOnClickLsn(position, itemData,
                type);
        holder.rl_agree_mine_item_head.setOnClickListener(itemOnClickLsn);
        holder.rl_agree_mine_item_bottom.setOnClickListener(itemOnClickLsn);
        holder.rl_agree_mine_item_content.setOnClickListener(itemOnClickLsn);
        // The id comes from the same entry as itemData, and the long-press listener goes on the
        // same three areas as the click listener.
        ItemOnLongClickLsn itemOnLongClickLsn = new ItemOnLongClickLsn(
                position, data.get(position).getId());
        holder.rl_agree_mine_item_head
                .setOnLongClickListener(itemOnLongClickLsn);
        holder.rl_agree_mine_item_bottom
                .setOnLongClickListener(itemOnLongClickLsn);
        holder.rl_agree_mine_item_content
                .setOnLongClickListener(itemOnLongClickLsn);

        return convertView;
    }

    /**
     * The position and id are captured when the row was bound, so the removal uses the index the
     * entry had at that bind.
     */
    private void showdialog(final int position, final String id) {
        alterDialog.showAlterDialog("你确定要删除该内容？", new CAlterDialog.AlterListener() {

            @Override
            public void onAlterResult(int result) {
                switch (result) {
                    // Result 0 is the confirm choice: the request is posted first, then the entry
                    // is removed locally without waiting, so the row disappears even if the
                    // request fails.
                    case 0:
                        /* 确定要删除该内容 */
                        putMesage(id);
                        data.remove(position);
                        // When the last entry goes, the list view is hidden and ll_img is shown
                        // instead.
                        if (data.size() == 0) {
                            listView.setVisibility(View.GONE);
                            ll_img.setVisibility(View.VISIBLE);
                        }
                        // Rebinding gives the remaining rows listeners with their new positions.
                        AboutMineAdaptar.this.notifyDataSetChanged();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds the request text from the entry id with getTextParam1038 and posts it; both callbacks
     * are empty, so neither the result nor an error reaches the list.
     */
    private void putMesage(String id) {
        String text = apItxtParams.getTextParam1038(id);
        http_Post.doPost(text, new HttpPostListener() {

            @Override
            public void OnHttpExecResult(int method_id, String result,
                                         Object otherobj) {
            }

            @Override
            public void OnHttpError(int method_id, String error, Object otherobj) {

            }
        });
    }

    /**
     * Caches the row's child views so recycled rows skip the lookups; one holder lives in each
     * inflated row's tag.
     */
    private static class ViewHolder {
        LinearLayout ll_agree_comment;
        ImageView iv_include_item_image;
        LinearLayout ll_include_item_only_text;
        TextView tv_include_item_only_textMsg;
        EmoticonsTextView tv_agree_title;
        TextView tv_agree_time;
        EmoticonsTextView tv_agree_content;
        ImageView iv_agree_sex;

        RoundImageView iv_agree_avatar;
        TextView tv_agree_ranking;
        LinearLayout ll_hong_background;
        ImageView iv_hong_image;
        LinearLayout ll_agree_comment_above;
        RelativeLayout rl_agree_mine_item_head;
        RelativeLayout rl_agree_mine_item_content;
        RelativeLayout rl_agree_mine_item_bottom;
        ImageView iv_adm_icon;
    }

    /**
     * 评论
     */
    class ItemOnClickLsn implements View.OnClickListener {
        private AboutMine itemData;
        private int position;
        private int type;

        public ItemOnClickLsn(int position, AboutMine itemData, int type) {
            super();
            this.itemData = itemData;
            this.position = position;
            this.type = type;
        }

        /**
         * Dispatches on the id of the view that was tapped; the head opens the user page without a
         * login check, while the content and bottom areas send a logged-out user to the login
         * screen.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_agree_comment:
                    if (BaseApp.isLogin()) {

                        startComments(itemData, position);
                    } else {
                        startNotLogin();
                    }
                    break;
                case R.id.rl_agree_mine_item_head:
                    startOtherMessage(itemData);
                    break;
                case R.id.rl_agree_mine_item_content:
                    if (BaseApp.isLogin()) {
                        // An entry whose uid is 0 ignores taps on the content area; otherwise
                        // types 1 and 3 open comments and type 2 opens the user's page.
                        if (itemData.getUid() != 0) {
                            switch (type) {
                                case 1:
                                    startComments(itemData, position);
                                    break;
                                case 2:
                                    startOtherMessage(itemData);
                                    break;
                                case 3:
                                    startComments(itemData, position);
                                    break;
                            }
                        }
                    } else {
                        startNotLogin();
                    }
                    break;
                case R.id.rl_agree_mine_item_bottom:
                    if (BaseApp.isLogin()) {
                        startComments(itemData, position);
                    } else {
                        startNotLogin();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Shared by the head, content and bottom areas of one row so a long press anywhere on them
     * opens the same delete dialog.
     */
    class ItemOnLongClickLsn implements View.OnLongClickListener {
        private int position;
        private String id;

        public ItemOnLongClickLsn(int position, String id) {
            this.position = position;
            this.id = id;
        }

        @Override
        public boolean onLongClick(View v) {
            showdialog(position, id);
            // Returning true consumes the long press, so no normal click follows the dialog.
            return true;
        }

    }

    /**
     * 进入回帖
     *
     * @param itemData
     * @param position
     */
    private void startComments(AboutMine itemData, int position) {
        // The read request is asynchronous, so the comments screen opens without waiting for it;
        // its result only changes the row when the adapter is next drawn.
        if (type == 1) {
            getReadMessage(itemData.getSysid(), itemData);
        }
        Intent intent = new Intent();
        intent.setClass(context, CommentsActivity.class);
        intent.putExtra("from_comment_mine", from_comment_mine);
        intent.putExtra("openKB", false);
        intent.putExtra("url", itemData.getImage());
        intent.putExtra("uid", itemData.getUid());
        intent.putExtra("tid", itemData.getTid());
        intent.putExtra("thid", itemData.getThid());
        intent.putExtra("message", itemData.getMessage());
        intent.putExtra("author", itemData.getAuthor());
        intent.putExtra("color", itemData.getColor());
        // The time is sent already formatted by DateUtil, not as the raw datetime value.
        intent.putExtra("datetime", DateUtil.getTime(itemData.getDatetime()));
        intent.putExtra("sex", itemData.getSex());
        intent.putExtra("sort", itemData.getSort());
        intent.putExtra("mysort", itemData.getMysort());
        // Avatar and feeling here are those of the post's author, unlike startOtherMessage, which
        // sends the avatar of the entry's own user.
        intent.putExtra("avatar", itemData.getAuthor_avatar());
        intent.putExtra("feeling", itemData.getAuthor_feeling());
        intent.putExtra("posttype", itemData.getPosttype());
        intent.putExtra("rank", itemData.getRank());
        // 存入数据的区别
        intent.putExtra("isFristComm", true);
        // The slide transition requires the context to be an Activity; any other context makes the
        // cast below throw ClassCastException.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.dgq_in_from_right,
                R.anim.dgq_out_to_left);
    }

    /**
     * 跳转到他人小密页面
     */
    private void startOtherMessage(AboutMine itemData) {
        Intent intent = new Intent();
        intent.setClass(context, SetIEditorialActivity.class);
        // The nickname shown in the row is sent as the author of the page being opened.
        intent.putExtra("author", itemData.getNickname());
        intent.putExtra("uid", itemData.getUid());
        intent.putExtra("avatar", itemData.getAvatar());
        intent.putExtra("sex", itemData.getSex());
        intent.putExtra("rank", itemData.rank);
        context.startActivity(intent);
    }

    /**
     * 进入登录页面
     */
    private void startNotLogin() {
        Intent intent = new Intent();
        intent.setClass(context, LoginNotActivity.class);
        // Started with no extras, so the login screen gets no hint of which row was tapped.
        context.startActivity(intent);
    }

    /**
     * 将消息置为已读消息
     *
     * @param sysid
     * @param itemData
     */
    private void getReadMessage(String sysid, final AboutMine itemData) {
        // A new one-element list holding only this sysid is sent; the field of the same name is
        // not touched.
        List<String> sList = new ArrayList<String>();
        sList.add(sysid);
        String text = apItxtParams.getTextParam1054(sList);
        http_Post.doPost(text, new HttpPostListener() {

            @Override
            public void OnHttpExecResult(int method_id, String result,
                                         Object otherobj) {
                // Only method_id 0 counts as success; it sets read to 1 on the shared entry and
                // rebinds, so the row then shows its read block.
                if (method_id == 0) {
                    itemData.setRead(1);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void OnHttpError(int method_id, String error, Object otherobj) {

            }
        });
    }

    /**
     * Loads the post picture through the image loader with the post-image options; any exception
     * or OutOfMemoryError thrown by the call shows the default post image instead.
     */
    private void setImageView(ImageView imageView, String url) {
        try {
            ImageLoader.getInstance().displayImage(url, imageView,
                    ImageLoaderOptions.getPostImage().getOptions(),
                    ImageLoaderOptions.getPostImage().getAnimateFirstListener());
        } catch (Exception | OutOfMemoryError e) {
            imageView.setImageBitmap(SexImageViewUtil
                    .getDefultPostImage(context));
        }

    }

    /**
     * Loads the avatar with options chosen by sex; on an exception or OutOfMemoryError it sets the
     * default head for that sex, and when that bitmap is null the view keeps whatever image it
     * had.
     */
    private void setHeadImageView(ImageView imageView, String url, int sex) {
        Bitmap bitmap = null;
        try {
            ImageLoader.getInstance().displayImage(url, imageView,
                    ImageLoaderOptions.getHeadImage(sex).getOptions(),
                    ImageLoaderOptions.getHeadImage(sex).getAnimateFirstListener());
        } catch (Exception e) {
            bitmap = SexImageViewUtil.getDefultHead(
                    context, sex);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        } catch (OutOfMemoryError e) {
            bitmap = SexImageViewUtil.getDefultHead(
                    context, sex);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

}
