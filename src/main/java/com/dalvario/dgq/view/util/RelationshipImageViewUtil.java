/*
 * Returns a relationship icon resource id: 1 and 2 each have their own icon, and any other value
 * falls back to the add icon.
 */
package com.dalvario.dgq.view.util;

import com.dalvario.dgq.R;

public class RelationshipImageViewUtil {
	
  public static int getRelationshipDraw(int relationship){
	  int	 relationshipIv;
	    if (relationship == 1) {
	    	relationshipIv = R.drawable.relationship_one;
		}else if (relationship == 2) {
			relationshipIv = R.drawable.relationship_two;
		}else {
			relationshipIv = R.drawable.dgq_square_add;
		}
	return relationshipIv;
  }

}
