// Stand-in for HoloAccent (com.negusoft.holoaccent), which no registry serves. The library tints
// Holo widgets with an accent colour; this plain stand-in keeps the platform look.
package com.negusoft.holoaccent.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class AccentAlertDialog {

    private AccentAlertDialog() {
    }

    /** Builds a plain platform AlertDialog. */
    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
