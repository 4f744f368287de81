/*
 * Holds a code and name pair and turns an XML string into a list of these with Android's pull
 * parser. Each item element starts a new object, its code and name child elements fill it, and the
 * item's end tag appends it to the list.
 */
package otp.extend.entity;

import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class GoodsGroup {

	private String code;// 编码
	private String name;// 名称

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the list built so far if an exception stops parsing, and null if parsing fails
	 * before the START_DOCUMENT event creates the list.
	 */
	public static List<GoodsGroup> getPersons(String xml) {
		List<GoodsGroup> persons = null;
		GoodsGroup person = null;

		StringReader read = new StringReader(xml);
		try {
			// 创建一个xml解析器
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(read);
			// 获得解析到的事件类别，这里有开始文档，结束文档，开始标签，结束标签，文本等等事件。
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						persons = new ArrayList<GoodsGroup>();
						break;
					case XmlPullParser.START_TAG:
						// 判断解析的标签
						if ("item".equals(parser.getName())) {
							person = new GoodsGroup();
						}
						if ("code".equals(parser.getName())) {
							// nextText reads the element's text and leaves the parser on its
							// END_TAG, so the loop's next() carries on after the element.
							person.setCode(parser.nextText());
						}
						if ("name".equals(parser.getName())) {
							person.setName(parser.nextText());
						}
						break;
					case XmlPullParser.END_TAG:
						if ("item".equals(parser.getName())) {
							persons.add(person);
							person = null;
						}
						break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			read.close();
		}
		return persons;
	}
}
