/*
 * Opens a connection to the URL given at construction and returns its response stream, logging
 * each failure and rethrowing it as a plain Exception whose message names the kind of failure. The
 * constructor only stores the string, so a malformed URL shows up on the first makeRequest call,
 * as a MalformedURLException caught by the IOException branch ("Internet Connectivity Failed").
 */
package com.belvarel.medical.http;

import com.belvarel.medical.utils.LogManager;
import com.belvarel.medical.utils.LoggingUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

public class HttpRequest {

    private String requestURL;

    public HttpRequest(String urlString) {
        LogManager.debug(LoggingUtils.tagForSelf(this), String.format("creating request (url:%s)", urlString));
        this.requestURL = urlString;
    }

    /**
     * SocketTimeoutException and UnsupportedEncodingException are both IOExceptions, so their
     * catches must come before the IOException catch to keep their own messages. The caller gets
     * the open stream and must close it.
     */
    public synchronized InputStream makeRequest() throws Exception {
        try {
            URL url;
            URLConnection conn;
            url = new URL(requestURL);
            //+++ A new connection is created to make a request +++//

            conn = url.openConnection();

            return conn.getInputStream();
        } catch (SocketTimeoutException ex) {
            LogManager.error(LoggingUtils.tagForSelf(this), "Connection Timeout", ex);
            throw new Exception("Connection Timeout");
        } catch (UnsupportedEncodingException ex) {
            LogManager.error(LoggingUtils.tagForSelf(this), "Invalid parameter passed", ex);
            throw new Exception("Invalid parameter passed");
        } catch (IOException e) {
            LogManager.error(LoggingUtils.tagForSelf(this), "Internet Connectivity Failed", e);
            throw new Exception("Internet Connectivity Failed");
        }
    }

}
