package com.belvarel.network.responses;

import com.belvarel.medical.acogo.BaseData;

/**
 * Base of the list replies that are shown under letter headers. A header is an empty instance
 * marked as a title; these marks are local only, so Gson neither reads nor writes them.
 */
public class AcoGoBaseResponseWithTitle {

    private transient boolean titleElement;
    private transient String title;

    public boolean isTitle() {
        return titleElement;
    }

    public void setTitleElement(boolean titleElement) {
        this.titleElement = titleElement;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getViewType() {
        return titleElement ? BaseData.ItemType.TITLE : BaseData.ItemType.PROVIDER;
    }
}
