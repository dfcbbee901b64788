/*
 * Collects first-level menu entries from a SAX-parsed menu response into a list of MedicalBean
 * objects. endElement copies the text gathered by characters into the field named by the closing
 * tag. When a Menu closes and the last LevelNumber read was 1, it adds a bean built from the
 * current id, name, title text and description. The list is created in the constructor and can be
 * replaced through the setter. A Status other than Success halts parsing with a SAXException.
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

public class MedicalLibraryMenuHandler extends DefaultHandler  {

	private String tag = "MedicalLibraryMenuHandler";
	private StringBuffer curTag = new StringBuffer();
	private String status;
	private String id;
	private String title;
	private String description;
	/**
	 * Holds the last LevelNumber seen. Because it starts at 0, a Menu that closes before any
	 * LevelNumber has been read is skipped.
	 */
	private int levelNumber=0;
	private String menuTitle;
	
	private ArrayList<MedicalBean> medicalLibraryMenuBean1 ;
	public MedicalLibraryMenuHandler(Context context) 
	{
		setMedicalLibraryMenuBean1(new ArrayList<MedicalBean>());
	}
	
	@Override
	public void startDocument() throws SAXException 
	{
		LogManager.debug(tag, "Document Starting");
	}

	@Override
	public void endDocument() throws SAXException {
		LogManager.debug(tag, "Document ending "+getMedicalLibraryMenuBean1().size());
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName,
			Attributes atts) throws SAXException {
		
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if(localName.equalsIgnoreCase("Status")){
			status = curTag.toString().toString().trim();
		}
		if(!status.equalsIgnoreCase("Success")){
			throw new SAXException("STOP PARSING");
		}
		else{
			if(localName.equalsIgnoreCase("LevelNumber")){
				// The trimmed text must be an integer. For example, " 2 " gives 2, and the
				// following Menu is skipped. Text that is not a number makes parseInt throw
				// NumberFormatException.
				levelNumber = Integer.parseInt(curTag.toString().toString().trim());
				LogManager.info("Test", "Level " + levelNumber);
			}
			// only first-level menus are collected
			if(localName.equalsIgnoreCase("Menu") && levelNumber==1){
				
				MedicalBean getMedicalLibraryMenuBean1 = new MedicalBean(id,title,menuTitle,description);
				getMedicalLibraryMenuBean1().add(getMedicalLibraryMenuBean1);
			}
			// These values must close before their Menu does, because the bean is built at the
			// Menu end tag. Values that are not set carry over from the previous menu.
			if(localName.equalsIgnoreCase("Id")){
				id = curTag.toString().toString().trim();
			}
			if(localName.equalsIgnoreCase("Name")){
				title = curTag.toString().toString().trim(); 
			}
			// Abstract and Description both fill description, so whichever closes last before the
			// Menu end wins.
			if(localName.equalsIgnoreCase("Abstract")){
				description = curTag.toString().toString().trim();
			}
			if(localName.equalsIgnoreCase("Description")){
				description = curTag.toString().toString().trim();
			}
			if(localName.equalsIgnoreCase("TitleText")){
				menuTitle = curTag.toString().toString().trim();
			}
		}
		
		curTag = new StringBuffer();
	}
	
	@Override
	public void characters(char[] ch, int start, int length) 
	{
		curTag.append(CharBuffer.wrap(ch, start, length));
		
	}

	public ArrayList<MedicalBean> getMedicalLibraryMenuBean1() {
		return medicalLibraryMenuBean1;
	}

	public void setMedicalLibraryMenuBean1(ArrayList<MedicalBean> medicalLibraryMenuBean1) {
		this.medicalLibraryMenuBean1 = medicalLibraryMenuBean1;
	}
	
}
