/*
 * Builds a flat list of MedicalBean items (id, title, abstract) from a SAX-parsed listing
 * response, one item per Data element. Text collects in curTag and is read by endElement.
 * endElement keeps Id, Title and Abstract in fields and creates a bean when Data closes. A Status
 * other than Success stops parsing by throwing a SAXException.
 */
package com.belvarel.medical.xmlparser.handler;

import android.content.Context;

import com.belvarel.medical.bean.MedicalBean;
import com.belvarel.medical.utils.LogManager;

import java.nio.CharBuffer;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MedicalLibraryListingHandler extends DefaultHandler {
	private String tag = "MedicalLibraryListingsHandler";
	private StringBuffer curTag = new StringBuffer();
	private String status;
	private String id;
	private String title;
	private String description;
	
	private ArrayList<MedicalBean> medicalLibraryListBean = new ArrayList<MedicalBean>();
	public MedicalLibraryListingHandler(Context context) 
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
		LogManager.debug(tag, "Document ending "+medicalLibraryListBean.size());
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName,
			Attributes atts) throws SAXException {
		
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if(localName.equalsIgnoreCase("Status")){
			status = curTag.toString().trim();
		}
		// status is set only when Status closes, so that element must close before any other
		// element does.
		if(!status.equalsIgnoreCase("Success")){
			throw new SAXException("STOP PARSING");
		}
		else{
			// Only one name matches per call, so running this check before the field updates is
			// harmless. Id, Title and Abstract must have closed inside Data already, and their
			// values carry over to a later Data that omits them.
			if(localName.equalsIgnoreCase("Data")){
				
				MedicalBean medicalLibraryListBean = new MedicalBean(id,title,description);
				this.medicalLibraryListBean.add(medicalLibraryListBean);
			}
			if(localName.equalsIgnoreCase("Id")){
				id = curTag.toString().trim();
			}
			if(localName.equalsIgnoreCase("Title")){
				title = curTag.toString().trim();
			}
			if(localName.equalsIgnoreCase("Abstract")){
				description = curTag.toString().trim();
			}
			
		}
		
		// Clearing after each end tag keeps one element's text out of the next.
		curTag = new StringBuffer();
	}
	
	@Override
	public void characters(char[] ch, int start, int length) 
	{
		curTag.append(CharBuffer.wrap(ch, start, length));
		
	}
}
