// Stand-in for HoloAccent (com.negusoft.holoaccent), which no registry serves. The library tints
// Holo widgets with an accent colour; this plain stand-in keeps the platform look.
package com.negusoft.holoaccent.activity;

import android.app.Activity;

/** A plain platform activity. */
public class AccentActivity extends Activity {
}
