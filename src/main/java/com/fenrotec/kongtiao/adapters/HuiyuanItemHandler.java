/*
 * Collects HuiyuanItem records from SAX events into a HuiyuanList. An item element starts a new
 * list, a tit element starts a new HuiyuanItem, and content, logtxt, imgtxt, wangzhi and address
 * set the matching field through characters, which also prints each value to standard output. The
 * item is passed to addItem when its tit element ends, so the fields that follow tit are set on an
 * object already handed to the list. getShoplist returns the list after parsing, or null if no
 * item element appeared.
 */
package com.fenrotec.kongtiao.adapters;

import com.fenrotec.kongtiao.entity.HuiyuanItem;
import com.fenrotec.kongtiao.entity.HuiyuanList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HuiyuanItemHandler extends DefaultHandler {

	HuiyuanItem item;
	HuiyuanList shoplist;

	String lastElementName = "";
	final String TAG = "打印";

	final int TIT = 1;
	final int CONTENT = 2;
	final int LOGTXT = 3;
	final int IMGTXT = 4;
	final int WANGZHI = 5;
	final int ADDRESS = 6;

	/**
	 * 0 ignores text; 1 to 6 select the field written in characters.
	 */
	int currentstate = 0;
	// 当前元素的文字，解析器可能分几次送来
	StringBuilder text = new StringBuilder();

	public HuiyuanItemHandler() {
		item = null;
		shoplist = null;
	}

	public HuiyuanList getShoplist() {
		return shoplist;
	}

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		text.setLength(0);
		if (localName.equals("item")) {
			// Each item element replaces the list, so only records that follow the latest item
			// start are in it.
			shoplist = new HuiyuanList();
		} else if (localName.equals("tit")) {
			currentstate = TIT;
			item = new HuiyuanItem();
		} else if (localName.equals("content")) {
			currentstate = CONTENT;
		} else if (localName.equals("logtxt")) {
			currentstate = LOGTXT;
		}else if(localName.equals("imgtxt")){
			currentstate = IMGTXT;
		}else if(localName.equals("wangzhi")){
			currentstate = WANGZHI;
		}else if(localName.equals("address")){
			currentstate = ADDRESS;
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		currentstate = 0;
		// 如果结束节点是tit,那么将他添加到list里
		if (localName.equals("tit")) {
			shoplist.addItem(item);
		}
	}

	public void characters(char[] ch, int start, int length) {
		String theString = text.append(ch, start, length).toString();
		switch (currentstate) {
		case TIT:
			item.setTit(theString);
			System.out.println(item.getTit());
			break;
		case CONTENT:
			item.setContent(theString);
			System.out.println(item.getContent());
			break;
		case LOGTXT:
			item.setLogtxt(theString);
			System.out.println(item.getLogtxt());
			break;
		case IMGTXT:
			item.setImgtxt(theString);
			System.out.println(item.getImgtxt());

			break;
		case WANGZHI:
			item.setWangzhi(theString);
			System.out.println(item.getWangzhi());
			
			break;
		case ADDRESS:
			item.setAddress(theString);
			System.out.println(item.getAddress());
		
			break;
		}
	}
}
