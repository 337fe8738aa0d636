/*
 * Supplies default avatar, gender-icon, post-placeholder and background images, either as resource
 * ids or as Bitmaps and Drawables cached in static fields. A cached getter loads its image on its
 * first call through ImageUtil.readBitmap or Resources.getDrawable and returns that same instance
 * afterwards, so any later Context argument is ignored. The gender codes differ between the two
 * groups: the cached getters treat 1 as male and every other value as female, while the
 * id-returning methods treat 0 as female and every other value as male.
 */
package com.dalvario.dgq.view.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dalvario.dgq.R;
import com.dalvario.dgq.util.ImageUtil;

public class SexImageViewUtil {
	
 /**
  * These static caches start null, are filled on first request and are never reset in this class.
  */
 private static Bitmap defManHead =null;
 private static Bitmap defWoManHead =null;
 
 private static Drawable defManHeadDrawale =null;
 private static Drawable defWoManHeadDrawale =null;
 
 private static Bitmap defPostImage =null;
 private static Bitmap defMSexImage =null;
 private static Bitmap defWSexImage =null;
 
 private static Bitmap tranMSexImage =null;
 private static Bitmap tranWSexImage =null;

 private static Drawable drawable = null;
 private static Drawable introduceDrawable = null;
 
 /**
  * Every caller gets the same Drawable object, so state set on it, such as bounds or alpha, is
  * seen by all users.
  */
 public static Drawable getDefultHeadDrawale(Context context,int types){
	 Drawable defHead;
	 if(types==1){
		 if (null==defManHeadDrawale) {
			 defManHeadDrawale =context.getResources().getDrawable(
				 R.drawable.defult_man);
		}
		 defHead=defManHeadDrawale;
	 }else {
		 if (null==defWoManHeadDrawale) {
			 defWoManHeadDrawale =context.getResources().getDrawable(
				 R.drawable.defult_women);
		}
		 defHead=defWoManHeadDrawale;
	}
	 return defHead;
 }
 /**
  * This is the Bitmap counterpart of getDefultHeadDrawale and uses the same rule: 1 is male and
  * any other value is female.
  */
 public static Bitmap getDefultHead(Context context,int types){
	 Bitmap defHead;
	 if(types==1){
		 if (null==defManHead) {
			 defManHead=ImageUtil.readBitmap(context, R.drawable.defult_man);
		}
		 defHead=defManHead;
	 }else {
		 if (null==defWoManHead) {
			 defWoManHead=ImageUtil.readBitmap(context, R.drawable.defult_women);
		}
		 defHead=defWoManHead;
	}
	 return defHead;
 }
 
/*半透明性别图标*/
 public static Bitmap getTranSex(Context context ,int gender){
	 // Gender 1 returns the translucent male icon, and any other value returns the female one.
	 if (gender==1) {
		if (null==tranMSexImage) {
			tranMSexImage= ImageUtil.readBitmap(context,
					R.drawable.icn_man_trant);
		}
		 return tranMSexImage;
	}else {
		if (null==tranWSexImage) {
			tranWSexImage=ImageUtil.readBitmap(context,
					R.drawable.icn_women_trant);
		}
		 return tranWSexImage;
	}
 }
  /*默认性别图标*/
	 public static Bitmap getDefultSex(Context context ,int gender){
		 // This uses the same gender rule as getTranSex, with the opaque icons.
		 if (gender==1) {
			if (null==defMSexImage) {
				defMSexImage= ImageUtil.readBitmap(context,
						R.drawable.icn_man);
			}
			 return defMSexImage;
		}else {
			if (null==defWSexImage) {
				defWSexImage=ImageUtil.readBitmap(context,
						R.drawable.icn_women);
			}
			 return defWSexImage;
		}
	 }
	 /**
	  * The post placeholder is loaded once and shared, whatever Context later calls pass.
	  */
	 public static Bitmap getDefultPostImage(Context context){
		if (null==defPostImage) {
			 defPostImage= ImageUtil.readBitmap(context,
					R.drawable.post_photogra);
		}
		 return defPostImage;	
	 }
	 
	 
	/**
	 * Like introduceDrawable, this Drawable is one shared instance created from the first caller's
	 * Context.
	 */
	public static Drawable getDefultDrawable(Context context) {
		if(null==drawable){
			drawable=context.getResources().getDrawable(R.drawable.dgq_god_give_mark_grade_bg);
		}
		return drawable;
	}
	public static Drawable getInroduceDrawable(Context context) {
		if(null==introduceDrawable){
			introduceDrawable=context.getResources().getDrawable(R.drawable.dgq_photo_add6_04);
		}
		return introduceDrawable;
	}
 /**
  * For example, sex 2 gives the male icon here, while getDefultSex(context, 2) returns the female
  * icon.
  */
 public static int getSexDraw(int sex){
	 int	sexIv;
	    if (sex == 0) {
	    	sexIv = R.drawable.icn_women;
		}else {
			sexIv = R.drawable.icn_man;
		}
	return sexIv;
 }
	public static int getSexTrantDrawn(int drawable) {

		int sexIV = 0;

		if (drawable == 0) {
			sexIV = R.drawable.icn_women_trant;
		} else {
			sexIV = R.drawable.icn_man_trant;
		}
		return sexIV;
	}
	/**
	 * This returns exactly the same ids as getSexTrantDrawn.
	 */
	public static int getSexBgDrawn(int drawable) {
		int rankIv = 0;
		if (drawable == 0) {
			rankIv = R.drawable.icn_women_trant;
		} else {
			rankIv = R.drawable.icn_man_trant;
		}
		return rankIv;
	}
	public static int getSexDrawn(int drawable) {
		int rankIv = 0;
		if (drawable == 0) {
			rankIv = R.drawable.icn_women;
		} else {
			rankIv = R.drawable.icn_man;
		}
		return rankIv;
	}
	public static int getSexDrawHead(int drawable) {
		int rankIv = 0;
		if (drawable == 0) {
			rankIv = R.drawable.defult_women;
		} else {
			rankIv = R.drawable.defult_man;
		}
		return rankIv;
	}
	/**
	 * This is the only non-static method, so it needs an instance. It returns the same ids as
	 * getSexDrawHead.
	 */
	public  int getSexDrawnHead(int drawable) {
		int rankIv = 0;
		if (drawable == 0) {
			rankIv = R.drawable.defult_women;
		} else {
			rankIv = R.drawable.defult_man;
		}
		return rankIv;
	}
	/**
	 * Returns the large gender icons, with 0 as female and any other value as male.
	 */
	public static int getSexDrawHeadBig(int drawable) {
		int rankIv = 0;
		if (drawable == 0) {
			rankIv = R.drawable.icn_bigwomen;
		} else {
			rankIv = R.drawable.icn_bigman;
		}
		return rankIv;
	}

}
