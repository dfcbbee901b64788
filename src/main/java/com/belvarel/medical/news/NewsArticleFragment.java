/*
 * Renders a news article into a WebView as one HTML page built from its headline, body and byline.
 * The article must be set before the view is created. Without an article, the layout is returned
 * with nothing loaded.
 */
package com.belvarel.medical.news;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belvarel.medical.R;
import com.belvarel.medical.models.NewsArticle;

/**
 * Shows one news article's headline, body and byline, the way NewsArticleActivity renders an
 * article that has a body.
 */
public class NewsArticleFragment extends Fragment {

    /**
     * Held only in a field, not in the fragment arguments, so it is null when the system recreates
     * the fragment and the page stays blank.
     */
    private NewsArticle mArticle;

    public void setArticle(NewsArticle article) {
        mArticle = article;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.webview, container, false);
        if (mArticle != null) {
            WebView webView = (WebView) rootView.findViewById(R.id.webview);
            // Headline and body go into the markup as given; only a null byline is replaced, by an
            // empty paragraph.
            String html = "<style type=text/css>body{padding: 0 14px; font-family:Lato, sans-serif;} "
                    + "h1{ font-weight:lighter; }</style><body><h1>"
                    + mArticle.getHeadline() + "</h1><div>"
                    + mArticle.getBody() + "</div><p>"
                    + (mArticle.getByline() != null ? mArticle.getByline() : "") + "</p></body>";
            // The asset base URL lets relative references in the HTML, such as fonts or images,
            // resolve to the app's assets.
            webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        }
        return rootView;
    }
}
