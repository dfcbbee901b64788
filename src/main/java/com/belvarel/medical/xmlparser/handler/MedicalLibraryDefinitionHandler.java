/*
 * Collects the sections of one SAX-parsed definition response into MedicalBean objects, plus the
 * response's share URL and update date. The parser drives startElement, characters and endElement
 * in document order. characters fills curTag, and each endElement reads it and then clears it.
 * While flag is 1, startElement fills a fresh popup map from Thumbnail and Image attributes. A
 * Status other than Success ends the parse with a SAXException.
 */
package com.belvarel.medical.xmlparser.handler;

import android.content.Context;

import com.belvarel.medical.bean.MedicalBean;
import com.belvarel.medical.utils.LogManager;

import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.Hashtable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MedicalLibraryDefinitionHandler extends DefaultHandler  {

	private String tag = "MedicalLibraryDetailsHandler";
	/**
	 * Holds the text gathered since the previous end tag. Because it is cleared only in
	 * endElement, a parent element sees just the text after its last child, and trim removes the
	 * surrounding whitespace.
	 */
	private StringBuffer curTag = new StringBuffer();
	private String status;
	private String shareUrl;
	private String updateDate;
	private String sectionTitle;
	private String sectionDescription;
	// 1 while inside a PopupMedia element
	private int flag=0;
	
	private ArrayList<MedicalBean> medicalLibraryInformationBean = new ArrayList<MedicalBean>();
	private Hashtable<String, String>  popupMedia= new Hashtable<String, String>();
	private ArrayList<Hashtable<String, String>>  popupList= new ArrayList<Hashtable<String,String>>();
	public MedicalLibraryDefinitionHandler(Context context) 
	{
		
	}
	
	public String getShareUrl() {
		return shareUrl;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public ArrayList<MedicalBean> getMedicalLibraryInformationBean()
	{
		return medicalLibraryInformationBean;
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
		
		// Each PopupMedia gets a new map, so its attributes never land in the previous popup's
		// map, which popupList already holds.
		if (localName.equalsIgnoreCase("PopupMedia")){
			
			 popupMedia= new Hashtable<String, String>(); 
			 flag=1;
		}
		if(flag==1 && localName.equalsIgnoreCase("Thumbnail")){
			
			for (int i = 0; i < atts.getLength(); i++)
			{
				popupMedia.put(atts.getLocalName(i), atts.getValue(i));
			}
		}
		// Image attributes are prefixed, so an Image attribute named url is stored as img_url and
		// does not overwrite a Thumbnail url in the same map.
		if(flag==1 && localName.equalsIgnoreCase("Image")){
			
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
		// Status must be the first element to close, because every later call reads status. Any
		// value other than Success (ignoring case) stops parsing with this exception.
		if(!status.equalsIgnoreCase("Success")){
			throw new SAXException("STOP PARSING");
		}
		else{
			if(localName.equalsIgnoreCase("Url")){
				shareUrl = curTag.toString().toString().trim();
			}
			if(localName.equalsIgnoreCase("UpdatedDate")){
				updateDate = curTag.toString().toString().trim();
			}
			
			if(localName.equalsIgnoreCase("SectionHead")){
				sectionTitle = curTag.toString().toString().trim();
			}
			if (localName.equalsIgnoreCase("PopupMedia")){
				
				 popupList.add(popupMedia); 
				 flag=0;
			}
			// The same HTML tag means the section body outside a popup and the popup's text inside
			// one, told apart by flag.
			if(localName.equalsIgnoreCase("HTML")){
				if(flag!=1){
					sectionDescription = curTag.toString().toString().trim();
				}
				else {
					popupMedia.put("Html", curTag.toString().toString().trim());
					
				}
				
			}
			// The bean takes the current popupList and a new list is started, so each section
			// keeps only its own popups. sectionTitle and sectionDescription are not cleared, so a
			// section without them reuses the previous section's values.
			if(localName.equalsIgnoreCase("Section")){
				
				MedicalBean medicalLibraryListBean = new MedicalBean(sectionTitle,sectionDescription,popupList);
				medicalLibraryInformationBean.add(medicalLibraryListBean);	
				popupMedia= new Hashtable<String, String>(); 
				popupList = new ArrayList<Hashtable<String,String>>();
			}
		}
		
		// Clearing here keeps one element's character data out of the next element's value.
		curTag = new StringBuffer();
	}

	@Override
	public void characters(char[] ch, int start, int length) 
	{
		// The parser may split one text node across several calls, so the pieces are appended
		// rather than assigned.
		curTag.append(CharBuffer.wrap(ch, start, length));
		
	}

}
