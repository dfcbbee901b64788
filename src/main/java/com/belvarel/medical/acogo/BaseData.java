/*
 * Base for list models with a fixed view type. BaseViewTypeAdapter reads that type for each
 * position to pick the row's layout and holder class.
 */
package com.belvarel.medical.acogo;

import android.support.annotation.IntDef;

public abstract class BaseData {

    private final int viewType;

    protected BaseData(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    @IntDef({
            ItemType.TITLE,
            ItemType.PROVIDER,
            ItemType.Contact,
            ItemType.MENU_ITEM
    })
    public @interface ItemType {

        int TITLE = 0;

        int PROVIDER = 1;

        int Contact = 2;

        int MENU_ITEM = 3;
    }
}
