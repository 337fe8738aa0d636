/*
 * Row model for a comment list: the reply's fields plus a viewType that picks the row layout.
 */
package com.dalvario.dgq.entity;

public class CommentsData {
   public int uid;
   public int thid;
   public int sort;
   public int pid;
   public String author;
   public String avatar;
   public int posts;
   public String datetime;
   public String message;
   public int sex;
   public int is_admin;
   public String feeling;//感觉
   public int topMark;
   public int rank;
   public int tid;
   public int mark;
   /** 行的类型: 0 普通回复, 3 置顶回复后面的分隔行 */
   public int viewType;

   public CommentsData() {
   }

   /**
    * Builds a row with only viewType set and every other field left at its default.
    */
   public CommentsData(int viewType) {
      this.viewType = viewType;
   }
}
