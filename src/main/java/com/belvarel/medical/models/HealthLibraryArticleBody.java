/*
 * Body of a health library article, holding its list of titled sections.
 */
package com.belvarel.medical.models;

import java.util.ArrayList;

public class HealthLibraryArticleBody {

    private ArrayList<HealthLibraryArticleSection> sections;

    public ArrayList<HealthLibraryArticleSection> getSections() {
        return sections;
    }
}
