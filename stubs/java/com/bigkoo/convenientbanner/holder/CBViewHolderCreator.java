// Stand-in for ConvenientBanner's com.bigkoo.convenientbanner.holder.CBViewHolderCreator (the
// library isn't served).
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
	Holder createHolder();
}
