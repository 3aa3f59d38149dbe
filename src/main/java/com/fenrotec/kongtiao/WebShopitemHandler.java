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
		if(localName.equals("tourl"))
		{
			shoplist.addItem(shopitem);
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException 
	{
		String theString=new String(ch,start,length);
		switch(currentstate)
		{
		case TITLE:
			shopitem.setTitle(theString);
			System.out.println("theString****************"+theString);
			System.out.println("标题是*************************"+shopitem.getTitle());
			currentstate=0;
			break;
		case PICURL:
			shopitem.setPicurl(theString);
			System.out.println("theString****************"+theString);
			System.out.println("图片网址是*************************"+shopitem.getPicurl());
			currentstate=0;
			break;
		case TOURL:
			shopitem.setTourl(theString);
			System.out.println("theString****************"+theString);
			System.out.println("TOURL是*************************"+shopitem.getTourl());
			currentstate=0;
			break;
		default:
			break;	
		}
	}
}
