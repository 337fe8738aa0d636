package com.dalvario.dgq.util;

import com.dalvario.dgq.entity.ProvinceModel;

import org.xmlpull.v1.XmlPullParserException;

import java.io.InputStream;
import java.util.List;

/**
 * 读省市列表 (同 PullXml)
 */
public class CityParser {
	private final PullXml pullXml = new PullXml();

	public StringBuffer readStream(InputStream in) {
		return pullXml.getRawAddress(in);
	}

	public List<ProvinceModel> parseProvinces(String xml) throws XmlPullParserException {
		return pullXml.analysisXML(xml);
	}
}
