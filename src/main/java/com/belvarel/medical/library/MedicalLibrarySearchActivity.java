/*
 * Lists the entries of one medical library section, grouped under their first letters, and opens
 * the definition screen for a chosen entry. onCreate reads the section id and titles from the
 * intent and requests the section's XML through the injected service. The response is parsed by a
 * SAX handler picked by whether the section title is First Aid, and the parsed list becomes
 * libraryBean. getOrderedList sorts and groups that list, makeAdapter turns each group into one
 * section of a SectionedListAdapter, and the search box rebuilds the same grouping on every text
 * change. For First Aid entries the click handler also packs each body section's header,
 * description and URL into the outgoing bundle.
 */
package com.belvarel.medical.library;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import com.belvarel.common.AxialListActivity;
import com.belvarel.common.ui.SectionedListAdapter;
import com.belvarel.common.utils.Constants;
import com.belvarel.medical.R;
import com.belvarel.medical.adapter.LibrarySearchAsyncTask;
import com.belvarel.medical.bean.MedicalBean;
import com.belvarel.medical.utils.UIWarnings;
import com.belvarel.medical.xmlparser.SaxParser;
import com.belvarel.medical.xmlparser.handler.MedicalLibraryFirstAidDetailsHandler;
import com.belvarel.medical.xmlparser.handler.MedicalLibraryListingHandler;
import com.belvarel.network.ServiceManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.xml.sax.helpers.DefaultHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * In this class we will display library search or detailed library information based on the menuID, and selectionID 
 *
 */
public class MedicalLibrarySearchActivity extends AxialListActivity {

	/**
	 * Must be injected before onCreate reaches loadLibraryIndexFromWebservice, which calls it.
	 */
	@Inject
	ServiceManager serviceManager;

	/**
	 * menuID is set from selectionID and passed on to the definition screen as its menu id.
	 */
	private String selectionID, selectionTitle, menuID;
	private String content_title;
	/**
	 * The full parsed entries, including First Aid bodies; getOrderedList sorts it in place and
	 * builds trimmed copies for display.
	 */
	private List<MedicalBean> libraryBean = new ArrayList<MedicalBean>();
	/**
	 * Created with the activity on the main thread, so posted search runnables run there.
	 */
	private Handler mHandler = new Handler();
	public static final String FIRST_AID = "First Aid";
	/**
	 * Popup media of the last clicked First Aid entry.
	 */
	static ArrayList<Hashtable<String, String>> sPopupMedia;
	private SectionedListAdapter mSeparatedListAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.medical_library_search);
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			selectionTitle = bundle.getString(Constants.BUNDLE_SELECTION_TITLE);
		}

		// The title is set even with no extras, in which case selectionTitle is still null.
		setTitle(selectionTitle);
		if (bundle != null) {
			selectionID = bundle.getString(Constants.BUNDLE_SELECTION_ID);
			selectionTitle = bundle.getString(Constants.BUNDLE_SELECTION_TITLE);
			content_title = bundle.getString(Constants.BUNDLE_CONTENT_TITLE);
			menuID = selectionID;
			// The index is only requested when extras were supplied; without them the list stays
			// empty.
			loadLibraryIndexFromWebservice();
		}
	}

	/**
	 * This method loads the library list, grouped by first letter, into the list view.
	 * 
	 */
	private void loadListView() {

		TreeMap<String, ArrayList<MedicalBean>> orderList = getOrderedList(libraryBean);

		// Shows the android.R.id.empty view when the adapter has no rows.
		getListView().setEmptyView(findViewById(android.R.id.empty));
		setListAdapter(makeAdapter(orderList));
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result;
		getMenuInflater().inflate(R.menu.search_menu, menu);
		// Get the menu item.
		MenuItem menuItemSearch = menu.findItem(R.id.menu_search);
		if (menuItemSearch != null) {
			// Get the SearchView.
			SearchView searchView = (SearchView) menuItemSearch.getActionView();
			if (searchView != null) {
				searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
					@Override
					public boolean onQueryTextChange(String newText) {
						// The query is trimmed, but the first letter is taken from the raw text,
						// so a leading space gives a space as the letter; empty text gives an
						// empty letter.
						final String search = newText.trim();
						final String firstCharFinal;
						if (newText.length() > 0) {
							firstCharFinal = newText.substring(0, 1).toUpperCase();
						} else {
							firstCharFinal = "";
						}
						
						// Posted to the main-thread handler, so the search runs after this
						// callback returns; each run re-sorts libraryBean and rebuilds the groups
						// from scratch.
						mHandler.post(new Runnable() {
							public void run() {
								TreeMap<String, ArrayList<MedicalBean>> orderList = getOrderedList(libraryBean);
								LibrarySearchAsyncTask Task = new LibrarySearchAsyncTask(getApplicationContext(), getListView(), orderList, firstCharFinal, search);
								// doInBackground is called directly rather than through execute,
								// so the search runs synchronously on the main thread.
								Task.doInBackground("");

							}
						});
						// Returning false leaves the SearchView to its default handling of the
						// change.
						return false;


					}

					@Override
					public boolean onQueryTextSubmit(String query) {
						return false;
					}
				});
				result = super.onCreateOptionsMenu(menu);
			} else {
				// Without a search item or action view the method returns false, and the menu is
				// not shown.
				result = false;
			}
		} else {
			result = false;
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
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Replaced on every click, so a click outside First Aid leaves it empty.
		sPopupMedia = new ArrayList<Hashtable<String, String>>();
		Object object = l.getItemAtPosition(position);
		// Rows that are not MedicalBean instances are ignored.
		if (object instanceof MedicalBean) {
			MedicalBean bean = (MedicalBean) object;
			Bundle bundle = new Bundle();
			String resultId = bean.getId();
			if (selectionTitle.equalsIgnoreCase(FIRST_AID)) {
				ArrayList<String> sectionHeader = new ArrayList<String>();
				ArrayList<String> sectionDescription = new ArrayList<String>();
				ArrayList<String> sectionUrl = new ArrayList<String>();
				// Look up the full entry (with body) for the clicked id
				for (int i = 0; i < libraryBean.size(); i++) {
					// Displayed rows are copies without a body (see getOrderedList), hence this
					// lookup; if no id matches, bean ends as the last list entry, and an empty
					// list leaves the clicked copy in place.
					bean = libraryBean.get(i);
					if (bean.getId().equals(resultId)) {
						break;
					}
				}
				ArrayList<MedicalBean> resultBody = bean.getBody();
				if (resultBody != null) {
					for (MedicalBean bean1 : resultBody) {
						sectionHeader.add(bean1.getSectionTitle());
						sectionDescription.add(bean1.getSectionDescription());
						// Every section gets the parent entry's URL, and popup media and update
						// date are reset from the parent on each pass; two body sections give two
						// headers, two descriptions and the same URL twice.
						sectionUrl.add(bean.getUrl());
						sPopupMedia = bean.getPopupMedia();
						bundle.putString("UPDATE_DATE", bean.getUpdateDate());
					}
				}
				bundle.putStringArrayList("SECTION_HEADER", sectionHeader);
				bundle.putStringArrayList("SECTION_DESCRIPTION", sectionDescription);
				bundle.putStringArrayList("SECTION_URL", sectionUrl);
			}
			Intent intent = new Intent(MedicalLibrarySearchActivity.this, MedicalLibraryDefinitionActivity.class);
			bundle.putString(Constants.BUNDLE_MENU_ID, menuID);
			bundle.putString(Constants.BUNDLE_MENU_TITLE, selectionTitle);
			bundle.putString(Constants.BUNDLE_SELECTION_ID, resultId);
			// For First Aid this is the full entry found above; otherwise it is the clicked
			// display copy.
			bundle.putString(Constants.BUNDLE_SELECTION_TITLE, bean.getTitle());
			bundle.putString(Constants.BUNDLE_CONTENT_TITLE, content_title);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * This method is to load library menu listing XMLs from the Web service
	 * based on the given selectionID
	 * 
	 */
	private void loadLibraryIndexFromWebservice() {
        // The provider name and the section id select which index the service returns.
        Call<ResponseBody> call = serviceManager.getCDNService().getMenuItemByIndex(getString(R.string.medical_library_provider),selectionID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                // A response without a body, such as an HTTP error, shows the network warning and
                // leaves the list as it is.
                if (body == null) {
                    UIWarnings.displayGeneralNetworkWarning(MedicalLibrarySearchActivity.this);
                    return;
                }
                InputStream inputStream = body.byteStream();
                // A null title takes the general listing handler; only a title equal to First Aid,
                // ignoring case, takes the First Aid handler.
                if (selectionTitle == null || !selectionTitle.equalsIgnoreCase(FIRST_AID)) {
                    MedicalLibraryListingHandler medicalLibraryHandler = new MedicalLibraryListingHandler(MedicalLibrarySearchActivity.this);
                    parseSection(inputStream, medicalLibraryHandler, medicalLibraryHandler.getMedicalLibraryListBean());
                } else {
                    MedicalLibraryFirstAidDetailsHandler medicalLibraryFirstAidHandler = new MedicalLibraryFirstAidDetailsHandler(MedicalLibrarySearchActivity.this);
                    parseSection(inputStream, medicalLibraryFirstAidHandler, medicalLibraryFirstAidHandler.getMedicalLibraryListBean());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                UIWarnings.displayGeneralNetworkWarning(MedicalLibrarySearchActivity.this);
            }
        });
	}

    /**
     * The list argument is read from the handler before parsing starts, so it must be the same
     * object the handler fills while parsing.
     */
    private void parseSection(InputStream inputStream, DefaultHandler  handler, List<MedicalBean> libraryBean) {
        try {
            @SuppressWarnings("unused")
            SaxParser mMedicalLibrarySaxParser = new SaxParser(inputStream, handler);
            // Assigned only after parsing completes without an exception. On failure, the old list
            // stays and the network warning is shown.
            this.libraryBean = libraryBean;
            loadListView();
        } catch (Exception e) {
            e.printStackTrace();
            UIWarnings.displayGeneralNetworkWarning(MedicalLibrarySearchActivity.this);
        }
    }
	/**
	 * 
	 * This method will make sectioned indexed listed adapter.
	 * 
	 * @param sortedObjects
	 *            - Sorted hash map
	 * @return Sectioned Indexed List Adapter.
	 */
	private SectionedListAdapter makeAdapter(final Map<String, ArrayList<MedicalBean>> sortedObjects) {
		// Kept in a field; one section is added per letter, in the TreeMap's key order.
		mSeparatedListAdapter = new SectionedListAdapter();
		for (Map.Entry<String, ArrayList<MedicalBean>> pairs : sortedObjects.entrySet()) {
			final ArrayList<MedicalBean> section = pairs.getValue();
			SectionedListAdapter.SectionAdapter myAdapter = new LibraryListAdapter(this, R.layout.speciality_list, section);
			mSeparatedListAdapter.addSection(myAdapter);
		}
		return mSeparatedListAdapter;
	}



	/**
	 * This method sorts the given list by title and groups it into
	 * alphabetical indexes.
	 * 
	 * @param libraryBean
	 *            - MedicalBean list
	 * @return Sorted TreeMap of medical library list.
	 */
	private TreeMap<String, ArrayList<MedicalBean>> getOrderedList(List<MedicalBean> libraryBean) {
		// Sorts the caller's list in place by case-sensitive title order, so uppercase initials
		// come before lowercase ones; a null title fails here.
		Collections.sort(libraryBean, new Comparator<MedicalBean>() {

			@Override
			public int compare(MedicalBean object1, MedicalBean object2) {
				int result = 0;
				result = object1.getTitle().compareTo(object2.getTitle());
				return result;
			}


		});

		TreeMap<String, ArrayList<MedicalBean>> results = new TreeMap<String, ArrayList<MedicalBean>>();

		// currLetter starts null, and equalsIgnoreCase(null) is false, so the first entry always
		// opens a group.
		String currLetter=null;
		ArrayList<MedicalBean> contacts=null;

		for (MedicalBean aLibraryBean : libraryBean) {

			// Runs of consecutive entries whose first characters match ignoring case share a
			// group, keyed by the first title's character. Apple, apricot stay together under A;
			// Apple, Burn, aorta sort into keys A, B and a, since the lowercase run is not next to
			// its uppercase one. Each title needs at least one character.
			if (!java.lang.Character.toString(aLibraryBean.getTitle().charAt(0)).equalsIgnoreCase(currLetter)) {
				contacts = new ArrayList<MedicalBean>();
				currLetter=java.lang.Character.toString(aLibraryBean.getTitle().charAt(0));
				results.put(currLetter,contacts);
			}
			if(contacts != null) {
				// Stores a new bean with only id, title and description, so body, URL and popup
				// media are not carried into the displayed rows.
				contacts.add(new MedicalBean(aLibraryBean.getId(), aLibraryBean.getTitle(), aLibraryBean.getDescription()));
			}
		}
		return results;
	}

}
