/*
 * Formats a TextView as a phone link. It always shows the number, but makes the view clickable and
 * link-colored only when the trimmed text matches Android's phone pattern; otherwise the view
 * stays unclickable and black.
 */
package com.belvarel.medical.acogo;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Patterns;
import android.widget.TextView;

import com.belvarel.medical.R;

public class AcoGoUtils {

    private static boolean isPhoneNumberValid(String mobile) {
        // Null, empty or whitespace-only input is invalid without running the pattern; for
        // example, "  " gives false.
        if(mobile == null || mobile.trim().isEmpty()) {
            return false;
        }
        return Patterns.PHONE.matcher(mobile.trim()).matches();
    }

    public static void initPhoneField(Context context, TextView phoneTextView, String phoneNumber) {
        phoneTextView.setText(phoneNumber);
        boolean isValid = isPhoneNumberValid(phoneNumber);
        phoneTextView.setClickable(isValid);
        phoneTextView.setTextColor(ContextCompat.getColor(context, isValid
                ? R.color.provider_link_color : R.color.black));
    }
}
