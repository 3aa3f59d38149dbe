/*
 * Builds a WebShopList from SAX events. startDocument creates the list, and each shop start
 * creates a new WebShopItem. The title, picurl and tourl elements set currentstate, so characters
 * writes their text into the matching setter. The end of tourl appends the item, so tourl must be
 * the last field of each shop.
 */
package com.fenrotec.kongtiao;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WebShopitemHandler extends DefaultHandler
{
	WebShopList shoplist;
	WebShopItem shopitem;
	final int TITLE=1;
	final int PICURL=2;
	final int TOURL=3;
	int currentstate=0;
	// 当前元素的文字，解析器可能分几次送来
	StringBuilder text=new StringBuilder();
	
	public WebShopitemHandler()
	{
		super();
	}
	public WebShopList getWebShopList()
	{
		return this.shoplist;
	}
	
	@Override
	public void startDocument()throws SAXException 
	{
		System.out.println("&&&&&&&&&&&&&&&&开始解析&&&&&&&&");
		shoplist=new WebShopList();
	}
	
	@Override
	public void endDocument() throws SAXException 
	{
		super.endDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException 
	{
		// Text is cleared at every element start; characters may fire several times per element,
		// each time passing the whole text so far, so the last setter call holds the complete
		// value.
		text.setLength(0);
		if(localName.equals("shop"))
		{
			shopitem=new WebShopItem();
		}
		else if(localName.equals("title"))
		{
			currentstate=TITLE;
		}
		else if(localName.equals("picurl"))
		{
			currentstate=PICURL;
		}
		else if(localName.equals("tourl"))
		{
			currentstate=TOURL;
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException 
	{
		// Resetting the state makes text between elements fall to the default case and be ignored.
		currentstate=0;
		if(localName.equals("tourl"))
		{
			// A shop without a tourl is never added, and one with two tourl elements is added
			// twice.
			shoplist.addItem(shopitem);
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException 
	{
		String theString=text.append(ch,start,length).toString();
		switch(currentstate)
		{
		case TITLE:
			shopitem.setTitle(theString);
			System.out.println("theString****************"+theString);
			System.out.println("标题是*************************"+shopitem.getTitle());
			break;
		case PICURL:
			shopitem.setPicurl(theString);
			System.out.println("theString****************"+theString);
			System.out.println("图片网址是*************************"+shopitem.getPicurl());
			break;
		case TOURL:
			shopitem.setTourl(theString);
			System.out.println("theString****************"+theString);
			System.out.println("TOURL是*************************"+shopitem.getTourl());
			break;
		default:
			break;	
		}
	}
}
