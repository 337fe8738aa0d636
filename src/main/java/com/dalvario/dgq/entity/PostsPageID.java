/*
 * Page counter for paged loading, starting at 0: getPageID resets it to 1 on onRefresh and
 * otherwise returns it unchanged, and addPageID adds one.
 */
package com.dalvario.dgq.entity;

import com.dalvario.dgq.entity.enums.ListenerType;

/***
 * 加载页面的ID
 * 
 *
 */
public class PostsPageID {
	private int pageID;
	
	public int getPageID(ListenerType listenerType){
		if(listenerType==ListenerType.onRefresh){
			pageID = 1;
		}
		return pageID;
	}

	public void addPageID(){
		pageID+=1;
	}
	
	

}
