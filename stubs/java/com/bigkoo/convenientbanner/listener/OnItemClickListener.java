// Stand-in for ConvenientBanner's com.bigkoo.convenientbanner.listener.OnItemClickListener (the
// library isn't served).
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
	void onItemClick(int position);
}
