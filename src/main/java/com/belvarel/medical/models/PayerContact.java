/*
 * Pairs a title with its PayerData entries; getData returns the stored list, not a copy.
 */
package com.belvarel.medical.models;

import java.util.ArrayList;
import java.util.List;

public class PayerContact {
    private String title;
    private ArrayList<PayerData> data;

    public String getTitle() {
        return title;
    }

    public List<PayerData> getData() {
        return data;
    }
}
