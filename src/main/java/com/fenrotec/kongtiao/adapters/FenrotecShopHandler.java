package com.fenrotec.kongtiao.adapters;

import com.fenrotec.kongtiao.entity.FenrotecShop;
import com.fenrotec.kongtiao.entity.FenrotecShopList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that collects each "shop" element, with its title, shopid and id children, into a
 * FenrotecShopList.
 */
public class FenrotecShopHandler extends DefaultHandler {

	FenrotecShop monsoushop_item;

	FenrotecShopList mshoplist;

	String lastElementName = "";

	final int MSHOP_TITLE = 1;
	final int MSHOP_SHOPID = 2;
	final int MSHOP_ID = 3;

	int currentstate = 0;
	// 当前元素的文字，解析器可能分几次送来
	StringBuilder text = new StringBuilder();

	public FenrotecShopHandler() {
		monsoushop_item = null;
		mshoplist = null;
	}

	public FenrotecShopList getMshoplist() {
		return mshoplist;
	}

	public void startDocument() throws SAXException {
		// The list is created per document, so a handler reused for a second parse starts empty.
		mshoplist = new FenrotecShopList();
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		text.setLength(0);
		if (localName.equals("shop")) {
			currentstate = 0;
			// Text outside a known child is ignored because the state is cleared here and at the
			// end of every element.
			monsoushop_item = new FenrotecShop();
		} else if (localName.equals("title")) {
			currentstate = MSHOP_TITLE;
		} else if (localName.equals("shopid")) {
			currentstate = MSHOP_SHOPID;
		} else if (localName.equals("id")) {
			currentstate = MSHOP_ID;
		} 
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		currentstate = 0;
		// 如果结束节点是shop,那么将他添加到list里
		if (localName.equals("shop")) {
			// A title, shopid or id element outside any shop hits a null entry in characters and
			// throws.
			mshoplist.addItem(monsoushop_item);
		}
	}

	public void characters(char[] ch, int start, int length) {
		String theString = text.append(ch, start, length).toString();
		switch (currentstate) {
		case MSHOP_TITLE:
			// The parser may split one text node into several calls; each call stores the text so
			// far.
			monsoushop_item.setTitle(theString);
			break;
		case MSHOP_SHOPID:
			monsoushop_item.setShopid(theString);
			break;
		case MSHOP_ID:
			monsoushop_item.setId(theString);
			break;

		}
	}
}
