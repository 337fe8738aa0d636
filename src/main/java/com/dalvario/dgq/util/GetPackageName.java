/*
 * Returns the package name of every installed package, in the order the package manager lists
 * them; flag 0 requests no extra details.
 */
package com.dalvario.dgq.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机上已安装应用的包名
 */
public class GetPackageName {

	public static List<String> getAllPackageName(Context context) {
		List<String> names = new ArrayList<String>();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			names.add(info.packageName);
		}
		return names;
	}
}
