package com.dalvario.dgq.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.easemob.hxchat.utils.DeleteRepeat;
import com.dalvario.dgq.entity.DownLoadInfo;
import com.dalvario.dgq.entity.MyFile;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.Download;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.util.ApkSearchUtils;
import com.dalvario.dgq.util.GetPackageName;
import com.dalvario.dgq.util.SharePreferenceUtil;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.dalvario.dgq.widget.CAlterDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DownLoadAppAdapter extends BaseAdapter { 
	private Context context;
	private List<DownLoadInfo> data;
	private AutoListView listView;
	/**
	 * Selects the labelling rule in getView: 0 maps status -1, 0 and anything else to download,
	 * install and open; any other value shows download only for status-2 apps that are not
	 * installed, and open otherwise.
	 */
	private int type;
	private Download download;
	private String deviceID;
	private HttpPostV2 httpPostV2;
	private CAlterDialog alterDialog;
	private CAlterDialog walterDialog;
	private ApkSearchUtils apkSearchUtils;
	private SharePreferenceUtil spu;
	/**
	 * Refreshed from the "isFristDown" preference on each dialogIsWIFI call; false means the
	 * reward reminder dialog is shown before downloading.
	 */
	private boolean isFristDown;
	/**
	 * Queue whose first element is the transfer in progress; it is written back to BaseApp's
	 * "downList" entry after every change so other holders of the table see the same queue.
	 */
	private List<DownLoadInfo> downList;
	private Handler mhHandler;
	

	public DownLoadAppAdapter(Context context, List<DownLoadInfo> data,
			AutoListView listView,int type,String deviceID) {
		this.context = context;
		this.data = data;
		this.listView = listView;
		this.type = type;
		this.deviceID=deviceID;
		download = new Download(context);
		this.httpPostV2= new HttpPostV2(context);
		this.alterDialog=new CAlterDialog(context);
		this.walterDialog=new CAlterDialog(context);
		this.apkSearchUtils= new ApkSearchUtils(context);
		this.spu=SharePreferenceUtil.getInstance(context);
		// Reusing the stored list keeps queued downloads across adapter instances; the unchecked
		// cast relies on only List<DownLoadInfo> values being stored under this key, as the code
		// below does.
		Object object = BaseApp.getInstance().getDataTable("downList",false);
		if (object != null) {
			this.downList = (List<DownLoadInfo>) object;
		}else {
			 downList = new ArrayList<DownLoadInfo>();
		}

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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dgq_down_load_app_item_list, null);
			holder.iv_load_app_item_logo = (ImageView) convertView
					.findViewById(R.id.iv_load_app_item_logo);
			holder.iv_load_app_item_name = (TextView) convertView
					.findViewById(R.id.iv_load_app_item_name);
			holder.iv_load_app_item_add_num = (TextView) convertView
					.findViewById(R.id.iv_load_app_item_add_num);
			holder.iv_load_app_item_intr = (TextView) convertView
					.findViewById(R.id.iv_load_app_item_intr);
			holder.iv_load_app_item_down = (TextView) convertView
					.findViewById(R.id.iv_load_app_item_down);
			holder.iv_load_app_item_size = (TextView) convertView
					.findViewById(R.id.iv_load_app_item_size);
			holder.tv_load_app_item_compile = (TextView) convertView
					.findViewById(R.id.tv_load_app_item_compile);
			holder.ll_down_line = (LinearLayout) convertView
					.findViewById(R.id.ll_down_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DownLoadInfo itemData = data.get(position);
		String iconStr = itemData.icon;
		// 设置应用图标
		if (iconStr != null) {
			setImageView(holder.iv_load_app_item_logo, iconStr);
		}
		// 设置参数
		holder.iv_load_app_item_name.setText(itemData.name);
		holder.iv_load_app_item_add_num.setText(itemData.add_number);
		holder.iv_load_app_item_intr.setText(itemData.desc);
		// Appending "" makes a String, so the CharSequence overload of setText is chosen.
		holder.iv_load_app_item_down
				.setText((itemData.download) + "");
		holder.iv_load_app_item_size.setText(itemData.app_size);
		// Status 3 hides the add-number text; every other status shows it, which matters because
		// recycled views keep the previous row's visibility.
		if (itemData.status == 3)
			holder.iv_load_app_item_add_num.setVisibility(View.GONE);
		else
			holder.iv_load_app_item_add_num.setVisibility(View.VISIBLE);
		if (type == 0) {
			if (itemData.status == -1) {
				holder.tv_load_app_item_compile.setText("下载");
				holder.tv_load_app_item_compile
						.setTextColor(Color.parseColor("#399CFF"));
				holder.tv_load_app_item_compile
						.setBackgroundResource(R.drawable.dgq_attention_green_shape);
			} else {
				//安装状态
				if(itemData.status==0){
					holder.tv_load_app_item_compile.setText("安装");
					holder.tv_load_app_item_compile.setTextColor(Color.WHITE);
					holder.tv_load_app_item_compile
					    .setBackgroundResource(R.drawable.dgq_orage_shape);
				}else{
					holder.tv_load_app_item_compile.setText("打开");
					holder.tv_load_app_item_compile.setTextColor(Color.WHITE);
					holder.tv_load_app_item_compile
					    .setBackgroundResource(R.drawable.dgq_orage_shape);					
				}
			}
		} else {		
			// Status 2 is checked against the installed package list on every bind, so an app
			// removed outside this screen shows download again.
			if(itemData.status==2){
				List<String> packageNames=GetPackageName.getAllPackageName(context);
				if(packageNames.contains(itemData.identifier)){
					holder.tv_load_app_item_compile.setText("打开");
					holder.tv_load_app_item_compile.setTextColor(Color.WHITE);
					holder.tv_load_app_item_compile
					    .setBackgroundResource(R.drawable.dgq_orage_shape);					
				}else{
					holder.tv_load_app_item_compile.setText("下载");
					holder.tv_load_app_item_compile
							.setTextColor(Color.parseColor("#399CFF"));
					holder.tv_load_app_item_compile
							.setBackgroundResource(R.drawable.dgq_attention_green_shape);
				}
			}else{
				holder.tv_load_app_item_compile.setText("打开");
				holder.tv_load_app_item_compile.setTextColor(Color.WHITE);
				holder.tv_load_app_item_compile
				    .setBackgroundResource(R.drawable.dgq_orage_shape);				
			}
		}	
		// Only the last row hides its divider; e.g. with 5 items, position 4 hides it and 0 to 3
		// show it.
		int index = data.size() - 1;
		if (position == index)
			holder.ll_down_line.setVisibility(View.GONE);
		else
			holder.ll_down_line.setVisibility(View.VISIBLE);
		// A fresh listener on each bind ties the button to this position and item even when the
		// view is recycled.
		ItemDataClick itemDataClick = new ItemDataClick(position, itemData,
				holder);
		holder.tv_load_app_item_compile.setOnClickListener(itemDataClick);
		return convertView;
	}

	/**
	 * Any exception or OutOfMemoryError from the image loader falls back to the default post
	 * image.
	 */
	private void setImageView(ImageView imageView, String imageUrl) {
		try {
			ImageLoader.getInstance().displayImage(
					imageUrl,
					imageView,
					ImageLoaderOptions.getPostImage().getOptions(),
					ImageLoaderOptions.getPostImage().getAnimateFirstListener());

		} catch (Exception | OutOfMemoryError e) {
			imageView.setImageBitmap(SexImageViewUtil
					.getDefultPostImage(context));
		}

	}

	public void getToServiceNotity(DownLoadInfo itemData, int position,ViewHolder holder) {
		 ApiRequest apiRequest =null;
		if (itemData.status==-1) {
			apiRequest =  httpPostV2.apiParamsV2.getApiParam1154(deviceID, itemData.app_id);			
		} else if(itemData.status==0) {
			apiRequest =  httpPostV2.apiParamsV2.getApiParam1147(deviceID, itemData.app_id);
		}else if(itemData.status==1){
			apiRequest =  httpPostV2.apiParamsV2.getApiParam1148(deviceID, itemData.app_id);
		}else if(itemData.status==2){
			apiRequest =  httpPostV2.apiParamsV2.getApiParam1149(deviceID, itemData.app_id);
		}
		
		httpPostV2.doPost(apiRequest, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int HttpID, String Result, Object object) {
				notifyDataSetChanged();
			}

			@Override
			public void OnHttpError(int HttpID, String HttpError, Object object) {
				
			}

		});
	}

	/**
	 * The dialog has only a confirm button; index 0 is confirm and starts the download.
	 */
	private void dialog(final DownLoadInfo itemData, final int position,final ViewHolder holder){
		String message="下载安装后，需返回本页打开才会奖励抽奖次数";		
		alterDialog.showAlterDialog("温馨提示", message, "确定",
				"", new CAlterDialog.AlterListener() {
					@Override
					public void onAlterResult(int index) {
						switch (index) {
						case 0:
                       toDownLoad(itemData, position, holder);						
							break;
						default:
							break;
						}
					}
				});
	}
	/**
	 * On Wi-Fi it skips the confirm dialog and goes straight to the reminder or the download; on
	 * mobile data it asks first; with no network, confirm opens the wireless settings.
	 */
	private void dialogIsWIFI(final DownLoadInfo itemData,final int position,final ViewHolder holder){
		final boolean isNetConnect= BaseContext.isNetworkConnected(context);
		final boolean isWIFI=BaseContext.isWIFIConnected(context);
		String message="";
		 isFristDown=spu.getValue("isFristDown", false);
		if(isNetConnect){
			if(isWIFI){
				if(!isFristDown){
					dialog(itemData, position, holder);
				}else{
					toDownLoad(itemData, position, holder);
				}
				return;
			}else{
			   message="你当前处于非WIFI状态，是否继续下载？";
			}
		}else{
			message="当前网络不可以，请检查网络状况！";
		}
		alterDialog.showAlterDialog("温馨提示", message, "确定",
				"取消", new CAlterDialog.AlterListener() {
					@Override
					public void onAlterResult(int index) {
						switch (index) {
						case 0:
							// isNetConnect was captured when the dialog was built and is not
							// checked again when confirm is pressed.
							if(isNetConnect){
								if(!isFristDown){
									dialog(itemData, position, holder);
								}else{
									toDownLoad(itemData, position, holder);
								}
							}else{
								//去网络设置页面
								  Intent intent;
							        // Above API 10 the public settings action is used; older
							        // systems get an explicit settings component.
							        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
							            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
							        } else {
							            intent = new Intent();
							            ComponentName component = new ComponentName(
							                    "com.android.settings",
							                    "com.android.settings.WirelessSettings");
							            intent.setComponent(component);
							            intent.setAction(Intent.ACTION_VIEW);
							        }
							        context.startActivity(intent);												
							}
							break;
						default:
							break;
						}
					}
				});
	}

	/**
	 * A transfer starts here only when the queue was empty. E.g. with A downloading, tapping B
	 * makes the size 2, so B just waits; when A reaches 100% the handler removes A and starts B at
	 * its index in data.
	 */
	private void toDownLoad(DownLoadInfo itemData,int position,ViewHolder holder){
		// The handler must exist before the download call below, which receives it.
		initHandler(holder);
		downList.add(itemData);
		BaseApp.getInstance().setDataTable("downList", downList);
			if (itemData.status==-1) {
				getToServiceNotity(itemData, position, holder);	
				itemData.status=0;
			}
		 if (downList.size() == 1) {
			 download.Download_File_withNoif_handler(itemData, "正在下载...", mhHandler, position);
		 }
		 Toast.makeText(context, "正在下载中...",Toast.LENGTH_LONG).show();
		 // Marks that the first-time reminder has been seen, so later downloads skip it.
		 spu.setValue("isFristDown", true);
		 spu.setValue("isDown", true);
	}

	private void initHandler(final ViewHolder holder) {
		mhHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				// Download failure: the message depends on whether the network is up at the time
				// the message arrives.
				case 803:
					DownLoadInfo info803;
					if (msg.obj != null) {
						info803 = (DownLoadInfo) msg.obj;
					} else {
						info803 = new DownLoadInfo();
					}
					boolean isNetConnect=BaseContext.isNetworkConnected(context);
					String str = "";
					if(isNetConnect){
						 str = "下载失败，请重新下载";
					}else{
						str = "网络连接失败，请检查网络";
					}
					Toast.makeText(context, str, Toast.LENGTH_LONG).show();
					// 找下一条 数据进行下载
					if (DeleteRepeat.hasDownLoad(downList, info803)) {
						downList.remove(info803);
					}
					BaseApp.getInstance().setDataTable("downList", downList);
					if (downList.size() > 0) {
						int index = -1;
						DownLoadInfo itemData=downList.get(0);						
						// Download takes the row index in data, so the next queued item is looked
						// up by app_id.
						for (int i = 0; i < data.size(); i++) {
							 if(data.get(i).app_id==(itemData.app_id)){
								 index=i;
								 break;
							 }
						}						
						// 开始下载 传过去的是数据的index
						if (index>-1) {
							download.Download_File_withNoif_handler(
									downList.get(0), "", mhHandler, index);
							return;
						}						
					}
					break;
				// 安装完成
				case 804:
					// This local data shadows the field, hence DownLoadAppAdapter.this.data below;
					// msg.obj carries the installed package name.
					String data = "";
					if (msg.obj != null) {
						data = (String) msg.obj;
					}					
					int index=-1;
					for (int i = 0; i < DownLoadAppAdapter.this.data.size(); i++) {
				    if(DownLoadAppAdapter.this.data.get(i).identifier.equals(data)){
				    	index=i;
				    	break;
				    }						
					}				    
					// 通知服务器 status 1
					if (index>-1&&DownLoadAppAdapter.this.data.get(index).status==0) {
						getToServiceNotity(
								DownLoadAppAdapter.this.data.get(index), 0, holder);
						DownLoadAppAdapter.this.data.get(index).status = 1;
						DownLoadAppAdapter.this.notifyDataSetChanged();
					}
					break;
				// 进度
				case 801:
					// The percentage comes from the "prog" bundle key, defaulting to 0 when it is
					// absent.
					int progress = msg.getData().getInt("prog", 0);
					DownLoadInfo info;
					if (msg.obj != null) {
						info = (DownLoadInfo) msg.obj;
					} else {
						info = new DownLoadInfo();
					}					
					// At 100 the finished item leaves the queue and the next one starts, using the
					// same app_id lookup as the failure case.
					if (progress == 100) {
						if (DeleteRepeat.hasDownLoad(downList, info)) {
							downList.remove(info);
						}
						BaseApp.getInstance().setDataTable("downList", downList);
						if (downList.size() > 0) {
							int index1 = -1;
							for (int i = 0; i < DownLoadAppAdapter.this.data.size(); i++) {
								 if(DownLoadAppAdapter.this.data.get(i).app_id==(downList.get(0).app_id)){
									 index1=i;
									 break;
								 }
							}	
							if(index1>-1)
							download.Download_File_withNoif_handler(
									downList.get(0), "", mhHandler, index1);
						}
					}
					// Every progress message refreshes the list, not only the final one.
					notifyDataSetChanged();
					break;
				}
			}
		};
		
		// Stores the newest handler under "downAppAdapater" so code holding the BaseApp table can
		// post messages to it.
		BaseApp.getInstance().setDataTable("downAppAdapater", mhHandler);
	}

	class ViewHolder {
		ImageView iv_load_app_item_logo;// 应用logo
		TextView iv_load_app_item_name;// 应用名字
		TextView iv_load_app_item_add_num;// 应用pm
		TextView iv_load_app_item_intr;// 应用介绍
		TextView iv_load_app_item_down;// 下载量
		TextView iv_load_app_item_size;// 应用大小
		TextView tv_load_app_item_compile;// 编辑状态 下载 打开 安装
		LinearLayout ll_down_line;
	}

	class ItemDataClick implements View.OnClickListener {
		private DownLoadInfo itemData;
		private int position;
		private ViewHolder holder;

		public ItemDataClick(int position, DownLoadInfo itemData,
				ViewHolder holder) {
			this.position = position;
			this.itemData = itemData;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.tv_load_app_item_compile:
				String state = holder.tv_load_app_item_compile.getText()
						.toString();
				// The action depends on the exact label text set in getView, so the two places
				// must use the same strings.
				if (state.equals("下载")) {
					// A tap on an item already in the queue does nothing.
					if (!DeleteRepeat.hasDownLoad(downList, itemData)) {
						dialogIsWIFI(itemData, position, holder);
					}
				} else if (state.equals("打开")||state.equals("安装")) {
					try {
						PackageManager packageManager =context.getPackageManager();
						// If launching throws, the catch below tries a local APK, then a new
						// download.
						Intent intentopen= packageManager.getLaunchIntentForPackage(itemData.identifier);
						context.startActivity(intentopen);
						spu.setValue("isDown", false);
						// Reports the open or install step with whatever status the item has now.
						getToServiceNotity(itemData, position, holder);	
					} catch (Exception e1) {
						e1.printStackTrace();
						//未安装
						MyFile myFile= apkSearchUtils.hasAPK(itemData.identifier);
						// A found APK is installed directly; otherwise the app is queued for
						// download unless it is already queued.
						if (myFile.getPackageName() != null) {
							spu.setValue("isDown", false);
							download.installApk(myFile.getFilePath());
						}else {
							if(!DeleteRepeat.hasDownLoad(downList, itemData)){
								dialogIsWIFI(itemData, position, holder);
							}else{
								Toast.makeText(context, "应用下载中，请稍后~",Toast.LENGTH_LONG).show(); 
							}
						}
					}
				}
				break;
			}
		}
	}
}
