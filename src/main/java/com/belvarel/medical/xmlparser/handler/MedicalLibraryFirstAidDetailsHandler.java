/*
 * Turns a SAX-parsed first-aid details response into one MedicalBean per FirstAidInfo element,
 * each carrying its sections and popup media. Character data collects in curTag between end tags,
 * and endElement stores it in the field that matches the closing tag. The container end tags then
 * build beans from those fields: Body's start opens a new section list, each Section end appends
 * to it, and the FirstAidInfo end wraps the id, title, abstract, body, URL, date and popups.
 * TitleText goes to a static field in Constants instead of a bean, so its value is visible outside
 * this handler.
 */
package com.belvarel.medical.xmlparser.handler;

import android.content.Context;

import com.belvarel.common.utils.Constants;
import com.belvarel.medical.bean.MedicalBean;
import com.belvarel.medical.utils.LogManager;

import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.Hashtable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MedicalLibraryFirstAidDetailsHandler extends DefaultHandler  {
	private String tag = "MedicalLibraryFirstAidDetailsHandler";
	private StringBuffer curTag = new StringBuffer();
	private String status;
	private String id;
	private String title;
	private String description;
	private String updateDate;
	private String url;
	private ArrayList<MedicalBean> body;
	private String sectionHead;
	private String sectionDescription;
	// 1 while inside a PopupMedia element
	private int flag=0;
	private Hashtable<String, String>  popupMedia;
	private  ArrayList<MedicalBean> section;
	private ArrayList<Hashtable<String, String>>  popupList= new ArrayList<Hashtable<String,String>>();
	
	private ArrayList<MedicalBean> medicalLibraryListBean = new ArrayList<MedicalBean>();
	
	public MedicalLibraryFirstAidDetailsHandler(Context context) 
	{
		
	}
	
	public ArrayList<MedicalBean> getMedicalLibraryListBean()
	{
		return medicalLibraryListBean;
	}
	
	@Override
	public void startDocument() throws SAXException 
	{
		LogManager.debug(tag, "Document Starting");
	}

	@Override
	public void endDocument() throws SAXException {
		LogManager.debug(tag, "Document ending ");
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName,
			Attributes atts) throws SAXException {
		
		// A new list per Body keeps one FirstAidInfo's sections out of the next. A Section that
		// closes before any Body has started would find section still null.
		if(localName.equalsIgnoreCase("Body")){
			section = new ArrayList<MedicalBean>();
		}
		if (localName.equalsIgnoreCase("PopupMedia")){
			
			 popupMedia= new Hashtable<String, String>(); 
			 flag=1;
		}
		
		// Thumbnail attributes are stored under their own names, while Image attributes below get
		// an img_ prefix so both can sit in one map.
		if(flag==1 && localName.equalsIgnoreCase("Thumbnail")){
			LogManager.error("Testing", "Thumbnail");
			for (int i = 0; i < atts.getLength(); i++)
			{
				popupMedia.put(atts.getLocalName(i), atts.getValue(i));
			}
		}
		if(flag==1 && localName.equalsIgnoreCase("Image")){
			LogManager.error("Testing Html", "Popup Html  " + curTag.toString().toString().trim());
			for (int i = 0; i < atts.getLength(); i++)
			{
				popupMedia.put("img_"+ atts.getLocalName(i), atts.getValue(i));
			}
		}
		
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if(localName.equalsIgnoreCase("Status")){
			status = curTag.toString().toString().trim();
		}
		// No other element is handled until Status has closed with Success. Any other status
		// aborts the parse by throwing.
		if(!status.equalsIgnoreCase("Success")){
			throw new SAXException("STOP PARSING");
		}
		else{
			if(localName.equalsIgnoreCase("Id")){
				id = curTag.toString().toString().trim();
			}
			if(localName.equalsIgnoreCase("Title")){
				title = curTag.toString().toString().trim();
			}
			if(localName.equalsIgnoreCase("Abstract")){
				description = curTag.toString().toString().trim();
			}
			
			if(localName.equalsIgnoreCase("SectionHead")){
				sectionHead = curTag.toString().toString().trim();
			}
			if (localName.equalsIgnoreCase("PopupMedia")){
				
				 popupList.add(popupMedia); 
				 flag=0;
			}
			// Outside a popup, the HTML text becomes the section body. Inside one, it is stored in
			// the popup map under Html.
			if(localName.equalsIgnoreCase("HTML")){
				if(flag!=1){
					sectionDescription = curTag.toString().toString().trim();
				}
				else {
					LogManager.error("Testing Html", "Popup Html  " + curTag.toString().toString().trim());
					popupMedia.put("Html", curTag.toString().toString().trim());
					
				}
				
			}
			// popupList is not replaced here, so every Section of one FirstAidInfo receives the
			// same list object, which keeps growing until FirstAidInfo closes.
			if(localName.equalsIgnoreCase("Section")){
				
				MedicalBean medicalLibraryListBean = new MedicalBean(sectionHead,sectionDescription,popupList);
				section.add(medicalLibraryListBean);	
			}
			// body ends up referring to the section list itself, and the ArrayList created on the
			// line before is discarded.
			if(localName.equalsIgnoreCase("Body")){
				body = new ArrayList<MedicalBean>();
				body=section;
			}
			
			
			if(localName.equalsIgnoreCase("Url")){
				url = curTag.toString().toString().trim();
			}
			if(localName.equalsIgnoreCase("TitleText")){
				Constants.FIRST_AID_CONTENT_TITLE = curTag.toString().toString().trim();
			}
			if(localName.equalsIgnoreCase("UpdatedDate")){
				updateDate = curTag.toString().toString().trim();
			}
			// id, title, url and updateDate are whatever values closed last, so their tags must
			// close before FirstAidInfo does. The popup map and list are then replaced so the next
			// entry starts empty.
			if(localName.equalsIgnoreCase("FirstAidInfo")){
				
				MedicalBean medicalLibraryListBean = new MedicalBean(id,title,description,body,url,updateDate,popupList);
				this.medicalLibraryListBean.add(medicalLibraryListBean);	
				popupMedia= new Hashtable<String, String>(); 
				popupList = new ArrayList<Hashtable<String,String>>();
			}
		}
		
		curTag = new StringBuffer();
	}
	
	@Override
	public void characters(char[] ch, int start, int length) 
	{
		// Appending handles a text node that the parser delivers in several chunks.
		curTag.append(CharBuffer.wrap(ch, start, length));
		
	}

}
