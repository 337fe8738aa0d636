/*
 * Reads the raw city resource as text, then walks it with a pull parser to build provinces, each
 * holding the cities that follow its start tag. Parsing depends on document order: a city joins
 * the most recently opened province, and cities that come before any province are dropped.
 */
package com.dalvario.dgq.util;

import android.util.Xml;

import com.dalvario.dgq.entity.CityModel;
import com.dalvario.dgq.entity.ProvinceModel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 读省市列表 (res/raw/citys.xml): &lt;province name="..."&gt;&lt;city name="..."/&gt;...&lt;/province&gt;
 */
public class PullXml {

	/** 把整个文件读成字符串 */
	public StringBuffer getRawAddress(InputStream in) {
		StringBuffer sb = new StringBuffer();
		try {
			// Lines are joined without separators, which the XML tags do not need. An IOException
			// is logged and the text read so far is returned.
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb;
	}

	/** 解析出省份列表, 每个省带它的城市 */
	public List<ProvinceModel> analysisXML(String xml) throws XmlPullParserException {
		List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		ProvinceModel province = null;
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG) {
				if ("province".equals(parser.getName())) {
					province = new ProvinceModel();
					// getAttributeValue returns null when the name attribute is absent, so a
					// province name can be null.
					province.setProvince(parser.getAttributeValue(null, "name"));
					provinces.add(province);
				} else if ("city".equals(parser.getName()) && province != null) {
					CityModel city = new CityModel();
					city.setCity(parser.getAttributeValue(null, "name"));
					province.getCity_list().add(city);
				}
			}
			try {
				// An IOException from next is rethrown as an XmlPullParserException that keeps
				// only the message, so callers deal with a single exception type.
				event = parser.next();
			} catch (IOException e) {
				throw new XmlPullParserException(e.getMessage());
			}
		}
		return provinces;
	}
}
