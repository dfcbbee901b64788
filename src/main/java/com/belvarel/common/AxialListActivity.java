/*
 * List activity that injects itself from the Application's object graph and marks its window
 * FLAG_SECURE whenever the show_log resource is false. It routes every resource lookup through an
 * AccentHelper.
 */
package com.belvarel.common;

import android.app.ListActivity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.belvarel.Application;
import com.belvarel.medical.R;
import com.negusoft.holoaccent.AccentHelper;

public class AxialListActivity extends ListActivity {

	/**
	 * Created with the activity, so getResources can wrap the framework resources even during
	 * early lifecycle calls.
	 */
	private final AccentHelper mAccentHelper = new AccentHelper();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
		// The persistable-state onCreate overload applies the same FLAG_SECURE rule but does no
		// injection.
		if (!getResources().getBoolean(R.bool.show_log)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((Application) getApplication()).getObjectGraph().inject(this);
		if (!getResources().getBoolean(R.bool.show_log)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		}
	}

	@Override
	public Resources getResources() {
		// Each call passes the default resources through AccentHelper, and the show_log lookups in
		// onCreate also go through it.
		return mAccentHelper.getResources(this, super.getResources());
	}
}
