package com.belvarel.medical.xmlparser;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * Parses the stream into the handler in its constructor and closes the stream. The parser is
 * namespace aware, so handlers receive element names as localName. A handler stops the parse by
 * throwing a SAXException, which reaches the caller.
 */
public class SaxParser {

    public SaxParser(InputStream inputStream, DefaultHandler handler)
            throws ParserConfigurationException, SAXException, IOException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        try {
            factory.newSAXParser().parse(inputStream, handler);
        } finally {
            inputStream.close();
        }
    }
}
