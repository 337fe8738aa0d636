/*
 * Adapts a list of ranked photo entries to rows of one shared layout, and routes taps on each row
 * to other screens. getView fills each row. Row 0 can show a summary block for the logged-in user,
 * but only when that user's sex equals the adapter's sex. Every row shows its author header, rank
 * badge, photo, score and grade button. Images come from GetMemCache first and from ImageLoader
 * otherwise, and loadImage refreshes visible rows by finding views through their tags. Before the
 * grade or share screen opens, initHandler registers a Handler with BaseApp, so a later result can
 * write the new score back into the entry and redraw. The setters for score, top, member, pic,
 * thid and author feed the summary block and the share intent, so call them before the rows draw.
 */
package com.dalvario.dgq.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.ExamineBigImgActivity;
import com.dalvario.dgq.GodGiveMarkActivity;
import com.dalvario.dgq.GodUploadPhotoActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.SetIEditorialActivity;
import com.dalvario.dgq.ShareActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.imageLoader.GetMemCache;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.ScaleImageView;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

@SuppressLint("CutPasteId")
public class NymphListAdapater extends OnScrollBaseAdapter{
    Context context;
    ArrayList<NumyphOrMangodInfo> data;
    AutoListView listView;
    /**
     * Compared with BaseApp.userBaseInfos.sex to decide whether row 0 shows the summary block. A
     * value of 0 picks the women's age background, and any other value picks the men's; it also
     * picks the default head image and the share message.
     */
    int sex;
    BaseApp baseApp;
    /**
     * Passed unchanged as the "post" extra to GodGiveMarkActivity.
     */
    int post ;
    /**
     * Only the second constructor sets these, so with the first constructor they stay 0 when
     * passed to the big-image, share and upload screens.
     */
    private int fsid,qi;
	/**
	 * Fields from score to thid are read only by the summary block and the share intent, not by
	 * the per-entry rows.
	 */
	String score;
	String top;
	String member;
	String pic;
	String author;
	int thid;
	Boolean isImage = false;
	/**
	 * Replaced on every initHandler call, so only the Handler of the most recent grade or share
	 * tap is kept here.
	 */
	Handler mhHandler;
	
	/**
	 * Despite its name this is a setter: true makes the summary block show score, rank and an
	 * invite button, and false shows the upload prompt and an upload button.
	 */
	public void getIsMyImage(boolean isImage){
		this.isImage = isImage;
	}
	public void setScore(String score){
		this.score = score;
	}
	public void setTop(String top){
		this.top = top;
	}
	public void setMember(String member){
		this.member = member;
	}
	public void setPic(String pic){
		this.pic = pic;
	}
	public void setThid(int thid){
		this.thid = thid;
	}
	public void setAuthor(String author){
		this.author = author;
	}
    /**
     * Registers the adapter as the list's scroll listener, so OnScrollBaseAdapter can call
     * loadImage and cancelTasks.
     */
    public NymphListAdapater(Context context, AutoListView listView,
			ArrayList<NumyphOrMangodInfo> data, int sex,
			int post) {
        this.context = context;
        this.data = data;
        this.listView = listView;
        this.sex = sex;
        baseApp = BaseApp.getInstance();
        this.listView.set_OnScrollListener(this);
        this.post = post;
       
    }
    
	/**
	 * Same wiring as the first constructor, plus the photo flag and the fsid and qi values
	 * forwarded to later screens.
	 */
	public NymphListAdapater(Context context, AutoListView listView,
			ArrayList<NumyphOrMangodInfo> data, int sex,
			int post, boolean isImage, int fsid, int qi) {
        this.context = context;
        this.data = data;
        this.listView = listView;
        this.sex = sex;
        baseApp = BaseApp.getInstance();
        this.listView.set_OnScrollListener(this);
        this.post = post;
        this.isImage = isImage;
        this.fsid = fsid;
        this.qi = qi;
    }
    
    @Override
    public int getCount() {
        // Requires a non-null list; an empty list gives no rows.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are not stable when entries are inserted or
		// removed.
		return position;
	}
    /**
     * 设置ViewHolder缓存
     */
    class ViewHolder {
    	TextView iv_my_god_user_rank_image;
        RoundImageView iv_include_god_user_head_image;
        TextView tv_include_god_head_user_nickname;
        LinearLayout ll_editorial_user_age; //年龄整个布局
        ImageView iv_editorial_user_sex; //年龄里的性别图标
        TextView tv_editorial_user_age;
        Button btn_include_item_bottom_location;
        TextView tv_include_item_bottom_location;
        TextView tv_include_item_bottom_number;
        Button btn_include_item_bottom_sign;
        
        RelativeLayout rl_include_numphy_info;
        
        LinearLayout ll_include_bottom_numphy_info;
        TextView iv_include_god_user_rank_image;
        RoundImageView iv_other_head_image;
        TextView tv_other_head_nickname;
        LinearLayout ll_other_age;
        ImageView iv_other_sex;
        TextView tv_other_age;
        Button btn_other_bottom_location;
        TextView tv_other_bottom_location;
        ScaleImageView iv_god_item_image;
        TextView tv_include_item_sigen_number;
        TextView tv_include_item_pepole_number;
        Button btn_include_item_bottom_sign_to;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
 
        if (null == convertView) {
            holder = new ViewHolder(); //自定义一个容器存放要赋值的控件
            // Inflated without a parent, so layout parameters come from the ListView when it
            // attaches the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.dgq_include_god_nymph_ranklist, null);
            holder.rl_include_numphy_info = (RelativeLayout)convertView.findViewById(R.id.rl_include_numphy_info);
            // Each lookup first finds the container and then the child. A direct findViewById on
            // the row would return the first match for a duplicated id, which might be in the
            // wrong block.
            holder.iv_my_god_user_rank_image = (TextView) convertView.findViewById(R.id.rl_include_numphy_info).findViewById(R.id.iv_include_god_user_rank_image);
            holder.iv_include_god_user_head_image = (RoundImageView) convertView.findViewById(R.id.rl_include_numphy_info).findViewById(R.id.iv_include_god_user_head_image);
            holder.tv_include_god_head_user_nickname = (TextView) convertView.findViewById(R.id.rl_include_numphy_info).findViewById(R.id.tv_include_god_head_user_nickname);
            holder.ll_editorial_user_age = (LinearLayout)convertView.findViewById(R.id.rl_include_numphy_info).findViewById(R.id.ll_god_head_user_age);
            holder.iv_editorial_user_sex = (ImageView)convertView.findViewById(R.id.rl_include_numphy_info).findViewById(R.id.iv_god_head_user_sex);
            holder.tv_editorial_user_age = (TextView)convertView.findViewById(R.id.rl_include_numphy_info).findViewById(R.id.tv_god_head_user_age);
            holder.btn_include_item_bottom_location = (Button) convertView.findViewById(R.id.rl_include_numphy_info).findViewById(R.id.btn_include_god_head_bottom_location);
            holder.tv_include_item_bottom_location = (TextView) convertView.findViewById(R.id.rl_include_numphy_info).findViewById(R.id.tv_include_god_head_bottom_location);
            holder.tv_include_item_bottom_number = (TextView) convertView.findViewById(R.id.rl_include_numphy_info).findViewById(R.id.tv_include_god_head_bottom_number);
            holder.btn_include_item_bottom_sign = (Button) convertView.findViewById(R.id.rl_include_numphy_info).findViewById(R.id.btn_include_god_head_bottom_sign);
            
            holder.ll_include_bottom_numphy_info = (LinearLayout)convertView.findViewById(R.id.ll_include_bottom_numphy_info);
            holder.iv_include_god_user_rank_image = (TextView) convertView.findViewById(R.id.ll_include_bottom_numphy_info).findViewById(R.id.iv_include_god_user_rank_image);
            holder.iv_other_head_image = (RoundImageView) convertView.findViewById(R.id.ll_include_bottom_numphy_info).findViewById(R.id.iv_include_god_user_head_image);
            holder.tv_other_head_nickname = (TextView) convertView.findViewById(R.id.ll_include_bottom_numphy_info).findViewById(R.id.tv_include_god_head_user_nickname);
            holder.ll_other_age = (LinearLayout)convertView.findViewById(R.id.ll_include_bottom_numphy_info).findViewById(R.id.ll_god_head_user_age);
            holder.iv_other_sex = (ImageView)convertView.findViewById(R.id.ll_include_bottom_numphy_info).findViewById(R.id.iv_god_head_user_sex);
            holder.tv_other_age = (TextView)convertView.findViewById(R.id.ll_include_bottom_numphy_info).findViewById(R.id.tv_god_head_user_age);
            holder.btn_other_bottom_location = (Button) convertView.findViewById(R.id.ll_include_bottom_numphy_info).findViewById(R.id.btn_include_god_head_bottom_location);
            holder.tv_other_bottom_location = (TextView) convertView.findViewById(R.id.ll_include_bottom_numphy_info).findViewById(R.id.tv_include_god_head_bottom_location);
		            
            holder.iv_god_item_image = (ScaleImageView) convertView.findViewById(R.id.iv_god_item_image);
            holder.tv_include_item_sigen_number = (TextView) convertView.findViewById(R.id.tv_include_item_sigen_number);
            holder.tv_include_item_pepole_number = (TextView) convertView.findViewById(R.id.tv_include_item_pepole_number);
            holder.btn_include_item_bottom_sign_to = (Button) convertView.findViewById(R.id.btn_include_item_bottom_sign_to);
            // The holder is stored on the row, so a recycled row skips all the lookups above.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows whose position is outside the data are returned without being filled.
        if (data.size() > 0) {
            if (position <data.size()) {
                NumyphOrMangodInfo itemData = data.get(position);
                //第一条且性别相同时显示自己的信息
                if (position == 0 && BaseApp.userBaseInfos.sex == sex){
                	holder.rl_include_numphy_info.setVisibility(View.VISIBLE);
                	holder.btn_include_item_bottom_location.setVisibility(View.GONE);
                	// The summary block uses the logged-in user's avatar, not the entry's.
                	setHeadImage(holder.iv_include_god_user_head_image, BaseApp.userBaseInfos.avatar);
                	
                	holder.tv_include_god_head_user_nickname.setTextColor(Color.parseColor("#fa7daf"));
                	holder.iv_editorial_user_sex.setVisibility(View.GONE);
                	holder.tv_include_item_bottom_location.setVisibility(View.VISIBLE);
                	holder.btn_include_item_bottom_sign.setVisibility(View.VISIBLE);
                	if(isImage){
                		// In the photo state the nickname view shows the score, and the age view
                		// beside it is recoloured to show the unit "分".
                		holder.tv_include_god_head_user_nickname.setText(score);
                		holder.tv_editorial_user_age.setTextColor(Color.parseColor("#888888"));
                		holder.tv_editorial_user_age.setVisibility(View.VISIBLE);
                		holder.tv_editorial_user_age.setText("分");
                		holder.ll_editorial_user_age.setBackgroundColor(Color.WHITE);
                		holder.tv_include_item_bottom_number.setVisibility(View.VISIBLE);
                    	holder.tv_include_item_bottom_location.setText("排名："+top);
                    	holder.tv_include_item_bottom_number.setVisibility(View.VISIBLE);
                    	// member is appended as a string, for example "12" gives "12人打分".
                    	holder.tv_include_item_bottom_number.setText(member+"人打分");
                    	holder.btn_include_item_bottom_sign.setText("邀请朋友打分");
                	}else{
                		holder.tv_include_god_head_user_nickname.setText("我还没上传照片");
                		holder.tv_editorial_user_age.setVisibility(View.GONE);
                    	holder.tv_include_item_bottom_location.setText("暂无排名");
                    	holder.tv_include_item_bottom_number.setVisibility(View.GONE);
                    	holder.btn_include_item_bottom_sign.setText("上传照片");
                	}
                }else{
                	holder.rl_include_numphy_info.setVisibility(View.GONE);
                }
                // This local shadows the pic field; the row thumbnail uses min_pic, while the pic
                // field is only used for sharing.
                String pic = itemData.min_pic;
                String avater = itemData.avater;
                // These tags are what loadImage passes to findViewWithTag to find this row's image
                // views again after scrolling.
                holder.iv_god_item_image.setTag(pic+itemData.thid);  //设置Image的Tag
                holder.iv_other_head_image.setTag(avater+itemData.thid);
                
                // The thumbnail's own min_width and min_height are passed so the image view is
                // sized before its bitmap arrives.
                setPostImage(holder.iv_god_item_image,pic,itemData.min_width,itemData.min_height);
                setHeadImage(holder.iv_other_head_image,avater);
                holder.tv_other_head_nickname.setText(itemData.author);
                
                	// The rank badge always shows in the author block, and the summary block's
                	// badge is always hidden.
                	holder.iv_include_god_user_rank_image.setVisibility(View.VISIBLE);
                	holder.iv_my_god_user_rank_image.setVisibility(View.GONE);
                // Text is cleared for the top three because a recycled row may still show a
                // number. Position 0 gets ranking_top1, position 1 ranking_top2 and position 2
                // ranking_top3.
                if(position == 0 ){
                	holder.iv_include_god_user_rank_image.setText("");
                	holder.iv_include_god_user_rank_image.setBackgroundResource(R.drawable.ranking_top1);
                }else if(position == 1){
                	holder.iv_include_god_user_rank_image.setText("");
                	holder.iv_include_god_user_rank_image.setBackgroundResource(R.drawable.ranking_top2);
                }else if(position == 2){
                	holder.iv_include_god_user_rank_image.setText("");
                	holder.iv_include_god_user_rank_image.setBackgroundResource(R.drawable.ranking_top3);
                }else{
                	// Positions from 3 up show their 1-based rank, for example position 3 shows
                	// "4" on a white background.
                	holder.iv_include_god_user_rank_image.setText(position+1+"");
                	holder.iv_include_god_user_rank_image.setBackgroundResource(R.color.dgq_white);
                }
                
               // Only is_grade equal to 1 counts as graded; any other value shows the active "打分"
               // button.
               if(itemData.is_grade == 1){
            	   holder.btn_include_item_bottom_sign_to.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
            	   holder.btn_include_item_bottom_sign_to.setText("已打分");
               }else{
            	   holder.btn_include_item_bottom_sign_to.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
            	   holder.btn_include_item_bottom_sign_to.setText("打分");
               }
            	
            	holder.iv_other_sex.setImageResource(SexImageViewUtil.getSexTrantDrawn(itemData.sex));
            	if(sex == 0){//女神
            		holder.ll_other_age.setBackgroundResource(R.drawable.dgq_editorail_women_shape);
            	}else{//男神
            		holder.ll_other_age.setBackgroundResource(R.drawable.dgq_editorail_man_shape);
            	}
            	holder.tv_other_age.setText(itemData.age+"");
            	holder.btn_other_bottom_location.setVisibility(View.GONE);
            	holder.tv_other_bottom_location.setText("来自"+itemData.city);
            	// The score is concatenated as-is, so 8.5 becomes "8.5分".
            	holder.tv_include_item_sigen_number.setText(itemData.score
            			+ "分");
            	holder.tv_include_item_pepole_number.setText(itemData.number
            			+ "人打分");
            
		            
		          //添加监听器
		            ClickItemListen clickItemListen = new ClickItemListen(position,itemData,holder);
		            holder.btn_include_item_bottom_sign.setOnClickListener(clickItemListen);
		            holder.btn_include_item_bottom_sign_to.setOnClickListener(clickItemListen);
		            holder.iv_other_head_image.setOnClickListener(clickItemListen);
		            holder.iv_god_item_image.setOnClickListener(clickItemListen);
		            // The nickname view's id has no case in onClick, so its taps fall through to
		            // default and do nothing.
		            holder.tv_include_god_head_user_nickname.setOnClickListener(clickItemListen);
            
            
            
            
            
        }
            
        } 
        return convertView;
    }
    /**
     * Routes a tap by the view's id. The position and entry are fixed when the row is bound.
     */
    class ClickItemListen implements View.OnClickListener{
     private int position;
     private NumyphOrMangodInfo itemData;
     private ViewHolder holder;
     public ClickItemListen(int position,NumyphOrMangodInfo itemData,ViewHolder holder){
		this.holder = holder;
		this.position = position;
		this.itemData = itemData;
	}
	@Override
	public void onClick(View v) {
		// This shared intent is used only by the avatar case; the other cases build their own
		// intents.
		Intent intent = new Intent();
		switch (v.getId()) {
		//条目上的图片
		case R.id.iv_god_item_image:
		    // The list is shallow-copied with ArrayList.clone and stored in BaseApp under
		    // "godDatas", so the big-image screen can page through the entries starting at this
		    // position.
		    if(position < data.size()){
                ArrayList<NumyphOrMangodInfo> godDatasClone2 = (ArrayList<NumyphOrMangodInfo>) data
                        .clone();
                baseApp.setDataTable("godDatas", godDatasClone2);
                Intent intent5 = new Intent(context,
                        ExamineBigImgActivity.class);
                intent5.putExtra("position",
                        position);
                intent5.putExtra("isImage",isImage);
                // fromrank is always false from this adapter.
                intent5.putExtra("fromrank", false);
                intent5.putExtra("fsid",
                        fsid);
                intent5.putExtra("sex",
                        sex);
                intent5.putExtra("qi",
                        qi);
                context.startActivity(intent5);
            }
			break;
		//条目上的打分按钮
		case R.id.btn_include_item_bottom_sign_to:
			// Without a login the tap opens LoginActivity with type 0. An entry whose is_grade is
			// not 0 does nothing.
			if(BaseApp.isLogin()){
				if(itemData.is_grade == 0){
					// Users may grade their own photo only after sharing it (is_share 1);
					// otherwise a toast explains this and no screen opens.
					if(itemData.uid == BaseApp.userBaseInfos.uid){
						if(itemData.is_share == 1){
							// The Handler is registered before the grade screen starts, so a
							// result sent through BaseApp updates this entry.
							initHandler(itemData);
			            	Intent intent6 = new Intent(context,
									GodGiveMarkActivity.class);
							intent6.putExtra("pic", itemData.pic);
							intent6.putExtra("thid", itemData.thid);
							intent6.putExtra("fsid", itemData.fsid);
							intent6.putExtra("post", post);
							context.startActivity(intent6);
						}else{
							Toast.makeText(context, "分享后才能给自己打分哦", Toast.LENGTH_SHORT).show();
						}
					}else{
						initHandler(itemData);
		            	Intent intent6 = new Intent(context,
								GodGiveMarkActivity.class);
						intent6.putExtra("pic", itemData.pic);
						intent6.putExtra("thid", itemData.thid);
						intent6.putExtra("fsid", itemData.fsid);
						intent6.putExtra("post", post);
						context.startActivity(intent6);
					} 
				}
			}else{
				Intent intentd = new Intent();
				intentd.setClass(context, LoginActivity.class);
				intentd.putExtra("type", 0);
				context.startActivity(intentd);	
			}
			break;
		//点击条目上的头像
		case R.id.iv_include_god_user_head_image:
			intent.setClass(context, SetIEditorialActivity.class);
    		intent.putExtra("author", itemData.author);
    		intent.putExtra("uid", itemData.uid);
   			intent.putExtra("avatar", itemData.avater);
   			intent.putExtra("sex", itemData.sex);
   			intent.putExtra("isPost", true);
    		context.startActivity(intent);
			break;
			//点击条目上的按钮
		case R.id.btn_include_god_head_bottom_sign:
			if(BaseApp.isLogin()){
				if(isImage){
				// The Handler captures the entry of the row that was tapped. The summary block
				// appears only at position 0, so this is the first entry.
				initHandler(itemData);
				Intent intentshare = new Intent();
				intentshare.setClass(context, ShareActivity.class);
				intentshare.putExtra("from_where", "BigViewAdapater");
				// thid, fsid and pic come from the adapter fields set by the setters and
				// constructor, not from itemData.
				intentshare.putExtra("thid", thid);// 分享贴的thid
				intentshare.putExtra("fsid", fsid);// 分享贴的fsid
				intentshare.putExtra("uid", BaseApp.userBaseInfos.uid);// 用户的uid
				intentshare.putExtra("shareType", 5);
				intentshare.putExtra("image", pic);
				intentshare
						.putExtra("author", BaseApp.userBaseInfos.nickname);
				intentshare.putExtra("headImage_url", BaseApp.userBaseInfos.avatar);
				// Sex 0 and 1 pick a message; any other value sends no "message" extra.
				if (sex == 0) {
					intentshare.putExtra("message", "女神爱拍拍");
				} else if (sex == 1) {
					intentshare.putExtra("message", "男神爱拍拍");
				}
				context.startActivity(intentshare);
				}else{
					Intent intentu = new Intent(context,
							GodUploadPhotoActivity.class);
					intentu.putExtra("fsid", fsid);
					intentu.putExtra("sex", sex);
					intentu.putExtra("qi", qi);
					context.startActivity(intentu);
				}
			}else{
				Intent intentd = new Intent();
				intentd.setClass(context, LoginActivity.class);
				intentd.putExtra("type", 0);
				context.startActivity(intentd);	
			} 
	   		break;
		default:
			break;
		}
	}
    	
    }

    /**
     * A null or empty avatar, or a failed load (including OutOfMemoryError), shows the sex-based
     * default head. A cached bitmap is used directly, and ImageLoader runs only on a cache miss.
     */
    private void setHeadImage(RoundImageView headimageview,String avatar) {
        if (avatar == null || avatar.equals("")) {
            Bitmap bitmap = SexImageViewUtil.getDefultHead(context, sex);
            headimageview.setImageBitmap(bitmap);
        } else {
            Bitmap bitmap = GetMemCache.get(avatar);
            if (bitmap != null) {
                headimageview.setImageBitmap(bitmap);
            } else {
                try {
                	 ImageLoader.getInstance().displayImage(avatar, headimageview, ImageLoaderOptions. getHeadImage(sex).getOptions(),ImageLoaderOptions. getHeadImage(sex).getAnimateFirstListener());
                } catch (Exception e) {
                    headimageview.setImageBitmap(SexImageViewUtil
                            .getDefultHead(context, sex));
                } catch (java.lang.OutOfMemoryError e) {
                	 headimageview.setImageBitmap(SexImageViewUtil
                             .getDefultHead(context, sex));
                }
            }
        }

    }
    
    /**
     * Converts the pixel sizes with BaseContext.pxTodip and gives them to the ScaleImageView
     * before any bitmap is set. After that it follows the same cache, loader and fallback order as
     * setHeadImage, with the default post image.
     */
    private void setPostImage(ScaleImageView imageview,String url,int w,int h) {
        int imageW = BaseContext.pxTodip(w);
        int imageH = BaseContext.pxTodip(h);
        imageview.setImageWidth(imageW);
        imageview.setImageHeight(imageH);
        Bitmap bitmap = GetMemCache.get(url);
        if (bitmap != null) {
            imageview.setImageBitmap(bitmap);
        } else {
            try {
            	ImageLoader.getInstance().displayImage(url, imageview, ImageLoaderOptions. getPostImage().getOptions(),ImageLoaderOptions. getPostImage().getAnimateFirstListener());
                
            } catch (Exception e) {
            	imageview.setImageBitmap(SexImageViewUtil
                		.getDefultPostImage(context));
                } catch (java.lang.OutOfMemoryError e) {
                	imageview.setImageBitmap(SexImageViewUtil
                    		.getDefultPostImage(context));
                }
            }
        }

	/**
	 * Uses the no-argument Handler constructor, so it binds to the calling thread's Looper, which
	 * is the UI thread when called from onClick.
	 */
	private void initHandler(final NumyphOrMangodInfo itemdata){
		mhHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Only what 0 is handled. For example, a bundle with score 8.5, number 12 and
				// is_grade 1 updates the captured entry, and notifyDataSetChanged redraws it as
				// "8.5分", "12人打分" and "已打分".
				switch (msg.what) {
				case 0:
					double score = msg.getData().getDouble("score");
					int number = msg.getData().getInt("number");
					int is_grade = msg.getData().getInt("is_grade");
					itemdata.score = score;
					itemdata.number = number;
					itemdata.is_grade = is_grade;
					notifyDataSetChanged();
					break;
				}
			}
		};
		BaseApp.getInstance().setHandler(mhHandler);
	}
	
	 /**
	  * Walks from the first visible item up to, but not including, getLastRowID, and never past
	  * the end of the data. It looks up each image view by its tag: photo by pic plus thid, avatar
	  * by avater plus thid.
	  */
	 @Override
	    public void loadImage() {
	        try {
	            //加载可见条目的图片和头像
	        	 for (int i = getFirstVisibleItem(); i < getLastRowID() && i < data.size(); i++) {
	        		 String url = data.get(i).pic;
		                ImageView imageView = (ImageView) listView
		                        .findViewWithTag(url + data.get(i).thid);
		                // A null lookup means no attached row has that tag, so that image is
		                // skipped.
		                if (imageView != null) {
		                	ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderOptions. getPostImage().getOptions(),ImageLoaderOptions. getPostImage().getAnimateFirstListener());
		                }
		                
		                String avatarUrl = data.get(i).avater;
		                RoundImageView iv_Avatar = (RoundImageView) listView
		                		.findViewWithTag(avatarUrl + data.get(i).thid);
		                if (iv_Avatar != null) {
		                    ImageLoader.getInstance().displayImage(avatarUrl, iv_Avatar, ImageLoaderOptions. getHeadImage(sex).getOptions(),ImageLoaderOptions. getHeadImage(sex).getAnimateFirstListener());
		                }
		            }
	        } catch (Exception e) {
	            // Any exception in the loop is printed and ends the pass for the remaining rows.
	            e.printStackTrace();
	        }
	    }

	    @Override
	    public void cancelTasks() {
	    	
	    }
    
}
