/*
 * Wraps a CustomAction as BaseData, handing BaseData the action's view type: 0 for profile titles,
 * 3 otherwise.
 */
package com.belvarel.medical.models;

import com.belvarel.medical.acogo.BaseData;

public class CustomActionDataModel extends BaseData {
    private CustomAction customAction;

    public CustomActionDataModel(CustomAction customAction) {
        super(customAction.getViewType());
        this.customAction = customAction;
    }

    public CustomAction getCustomAction() {
        return customAction;
    }
}
