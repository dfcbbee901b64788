/*
 * Shows the top level of the medical library as a list and opens the search screen for the chosen
 * entry. onCreate starts a DownloadMedicalLibraryMenu task with a menu URL built from a string
 * pattern and the provider name. The task parses a cached XML menu file, downloading it first when
 * the file is absent, and hands the entries back on the UI thread. A list result replaces
 * levelFirstLibraryBean and is bound through loadListView, while a null result opens a dialog
 * whose retry button starts the same task again.
 */
package com.belvarel.medical.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.belvarel.common.AxialListActivity;
import com.belvarel.common.utils.Constants;
import com.belvarel.medical.R;
import com.belvarel.medical.bean.MedicalBean;
import com.belvarel.medical.http.HttpRequest;
import com.belvarel.medical.utils.FileHandler;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.medical.utils.RemoteFileAccess;
import com.belvarel.medical.xmlparser.SaxParser;
import com.belvarel.medical.xmlparser.handler.MedicalLibraryMenuHandler;
import com.negusoft.holoaccent.AccentHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * In this activity we are displaying the Medical Library Menu. <BR/>
 * <BR/>
 */
public class MedicalLibraryMenuActivity extends AxialListActivity {
	/**
	 * Entries shown in the list; starts empty and is replaced wholesale by the task's result,
	 * never appended to.
	 */
	private List<MedicalBean> levelFirstLibraryBean;
	private ListView listViewLevel_1;
	/**
	 * Supplies the accent-aware Resources returned by getResources.
	 */
	private final AccentHelper mAccentHelper = new AccentHelper();

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medical_library_menu);

		// Logs the same menu URL that is passed to the download task below.
		LogManager.debug("MEDSOURCE", String.format(getString(R.string.medical_library_menu_pattern), getString(R.string.medical_library_provider)));
		// onCreate already runs on the UI thread, so this runnable runs at once; the task works on
		// the shared thread pool, so it runs alongside other AsyncTasks instead of queuing behind
		// them.
		runOnUiThread(new Runnable() {
			public void run() {
				new DownloadMedicalLibraryMenu().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(getString(R.string.medical_library_menu_pattern), getString(R.string.medical_library_provider)));
			}
		});

		WebView copyright_info = (WebView) findViewById(R.id.copyright_info);
		copyright_info.loadDataWithBaseURL("", Constants.getPersistence(this).getCopyRight2(), "text/html", "utf-8", null);

		// Set after the task is started, which is still in time: onPostExecute is delivered on the
		// main thread and so cannot run before onCreate returns.
		listViewLevel_1 = getListView();
		levelFirstLibraryBean = new ArrayList<MedicalBean>();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
			// Home pops the fragment back stack and returns false, so the item is reported as not
			// handled; every other item goes to the superclass.
			case android.R.id.home:
				getFragmentManager().popBackStack();
				result = false;
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.ListActivity#onListItemClick(android.widget.ListView,
	 * android.view.View, int, long)
	 */
	@Override
	public void onListItemClick(ListView lv, View v, int position, long id) {
		// The list item is the MedicalBean itself; its id selects the library section, fname
		// becomes the next screen's title and lname its content title.
		MedicalBean libraryBean = (MedicalBean) lv.getItemAtPosition(position);
		Intent intent = new Intent(this, MedicalLibrarySearchActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(Constants.BUNDLE_SELECTION_ID, libraryBean.getId());
		bundle.putString(Constants.BUNDLE_SELECTION_TITLE, libraryBean.getFname());
		bundle.putString(Constants.BUNDLE_CONTENT_TITLE, libraryBean.getLname());
		intent.putExtras(bundle);
		startActivity(intent);

	}

	/**
	 * This method is used to load menu list to listView.
	 * 
	 */
	private void loadListView() {
		// A new adapter is built on each call, wrapping the current list object.
		MedicalLibraryMenuListAdapter libraryMenuAdapter = new MedicalLibraryMenuListAdapter(this, R.layout.medical_library_menu_list, levelFirstLibraryBean);
		listViewLevel_1.setAdapter(libraryMenuAdapter);
	}

	/**
	 * This method is used to show a connection error alert when no connection
	 * found on device.
	 * 
	 */
	private void connectionErrorAlert() {
		// Try again starts a fresh DownloadMedicalLibraryMenu with the same URL, since an
		// AsyncTask instance can run only once; Cancel only dismisses the dialog.
		new AlertDialog.Builder(this).setTitle(R.string.unable_to_save_axial).setMessage(R.string.please_check_your_data_connection).setPositiveButton(R.string.try_again, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				runOnUiThread(new Runnable() {
					public void run() {
						new DownloadMedicalLibraryMenu().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(getString(R.string.medical_library_menu_pattern), getString(R.string.medical_library_provider)));
					}
				});

			}
		}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.ContextWrapper#getResources()
	 */
	@Override
	public Resources getResources() {
		return mAccentHelper.getResources(this, super.getResources());
	}

	/**
	 * This Inner Class is used to download Medical Library Menu XML file.
	 * 
	 */
	private class DownloadMedicalLibraryMenu extends AsyncTask<String, Void, List<MedicalBean>> {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected List<MedicalBean> doInBackground(String... arg) {
			List<MedicalBean> medicalLibraryMenuBean = null;
			try {
				// The menu XML is cached under a fixed name; once the file exists it is parsed as
				// is and no new download happens.
				File menuListFile = FileHandler.getCacheDirectoryWithFile(MedicalLibraryMenuActivity.this, Constants.MENU_XML_FILE);

				if (!menuListFile.exists()) {
					HttpRequest httpRequest = new HttpRequest(arg[0] );

					InputStream in = httpRequest.makeRequest();
					// The response stream is written to the cache file first, so parsing below
					// always reads from the file.
					RemoteFileAccess.convertStreamToFile(in, menuListFile);
				}
                /*
                 * Parsing Medical Library Menu XML
                 */
				MedicalLibraryMenuHandler medicalLibraryMenuHandler = new MedicalLibraryMenuHandler(MedicalLibraryMenuActivity.this);
				// The SaxParser constructor does the parsing and fills the handler; the parser
				// object is not used afterwards.
				@SuppressWarnings("unused")
				SaxParser mMedicalLibraryMenuSaxParser = new SaxParser(new FileInputStream(menuListFile), medicalLibraryMenuHandler);
				medicalLibraryMenuBean = medicalLibraryMenuHandler.getMedicalLibraryMenuBean1();
			} catch (Exception e) {
				// Any failure, whether in the download, the file write or parsing, returns null,
				// which onPostExecute treats as a connection error.
				e.printStackTrace();
				return null;
			}
			return medicalLibraryMenuBean;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(final List<MedicalBean> medicalBeans) {
			Activity activity = MedicalLibraryMenuActivity.this;
			if (activity != null) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// null means doInBackground failed; an empty list is still bound and
						// simply shows no rows.
						if (medicalBeans == null) {
							connectionErrorAlert();
						} else {
							levelFirstLibraryBean = medicalBeans;
							loadListView();
						}
					}
				});
			}
			super.onPostExecute(medicalBeans);
		}
	}

}
