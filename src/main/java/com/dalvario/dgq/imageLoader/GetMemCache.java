/*
 * Looks up a bitmap already held in the shared ImageLoader memory cache for a URL, returning the
 * first match, or null when nothing is cached or the lookup throws.
 */
package com.dalvario.dgq.imageLoader;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

public class GetMemCache {

	public static Bitmap get(String url){
		Bitmap tempBitmap = null;
		try {			
			List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache());
			if(null != bitmaps && bitmaps.size() > 0){
				tempBitmap = bitmaps.get(0);
			}
		} catch (Exception e) {
		}
		return tempBitmap;
	}
}
