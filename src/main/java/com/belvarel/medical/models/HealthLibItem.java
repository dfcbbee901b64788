package com.belvarel.medical.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The health library row of the news list: popular articles (each with "title" and "path") and
 * further search terms.
 */
public class HealthLibItem {

    @SerializedName("article_entries")
    private ArrayList<HashMap<String, String>> articleEntries = new ArrayList<>();

    @SerializedName("more_search_entries")
    private ArrayList<String> moreSearchEntries = new ArrayList<>();

    public ArrayList<HashMap<String, String>> getArticleEntries() {
        return articleEntries;
    }

    public ArrayList<String> getMoreSearchEntries() {
        return moreSearchEntries;
    }
}
