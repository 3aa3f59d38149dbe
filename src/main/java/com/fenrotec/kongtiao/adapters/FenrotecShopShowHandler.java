/*
 * Builds one FenrotecShopShow from SAX events. A shopshow start element creates the object, and
 * the text of its title, content, pic and price children fills the matching fields. startElement
 * picks the field by setting currentstate and clearing the text buffer, characters writes the
 * buffered text into that field, and endElement sets the state back to 0. The caller reads the
 * result with getMshopShow after parsing; if several shopshow elements appear, only the last one
 * is kept.
 */
package com.fenrotec.kongtiao.adapters;

import com.fenrotec.kongtiao.entity.FenrotecShopShow;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FenrotecShopShowHandler extends DefaultHandler {

	FenrotecShopShow monsoushopshow_item;

	String lastElementName = "";

	final int MSHOPSHOW_TITLE = 1;
	final int MSHOPSHOW_CONTENT = 2;
	final int MSHOPSHOW_PIC = 3;
	final int MSHOPSHOW_PRICE = 4;

	/**
	 * 0 means the current text belongs to no known field; 1 to 4 select the setter that characters
	 * calls.
	 */
	int currentstate = 0;
	// 当前元素的文字，解析器可能分几次送来
	StringBuilder text = new StringBuilder();

	public FenrotecShopShowHandler() {
		monsoushopshow_item = null;
	}

	/**
	 * Returns null until a shopshow element has started.
	 */
	public FenrotecShopShow getMshopShow() {
		return monsoushopshow_item;
	}

	public void startDocument() throws SAXException {
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// Cleared at every start tag, including tags not listed below, so text from one field
		// never carries into the next.
		text.setLength(0);
		if (localName.equals("shopshow")) {
			currentstate = 0;
			monsoushopshow_item = new FenrotecShopShow();
		} else if (localName.equals("title")) {
			currentstate = MSHOPSHOW_TITLE;
		} else if (localName.equals("content")) {
			currentstate = MSHOPSHOW_CONTENT;
		} else if (localName.equals("pic")) {
			currentstate = MSHOPSHOW_PIC;
		} else if (localName.equals("price")) {
			currentstate = MSHOPSHOW_PRICE;
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		currentstate = 0;
		if (localName.equals("shopshow")) {

		}
	}

	public void characters(char[] ch, int start, int length) {
		String theString = text.append(ch, start, length).toString();
		switch (currentstate) {
		case MSHOPSHOW_TITLE:
			// Each call stores the element's text so far, so a text split over several calls is
			// kept whole; the state is cleared at the element's end, so whitespace between
			// elements is dropped.
			monsoushopshow_item.setTitle(theString);
			break;
		case MSHOPSHOW_CONTENT:
			monsoushopshow_item.setContent(theString);
			break;
		case MSHOPSHOW_PIC:
			monsoushopshow_item.setPic(theString);
			break;
		case MSHOPSHOW_PRICE:
			monsoushopshow_item.setPrice(theString);
			break;
		}
	}
}
