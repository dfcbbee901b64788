/*
 * Shows one medical library article. onCreate reads the selection from the intent extras and
 * starts an asynchronous article download; the response goes through parseSection, which fills the
 * fields from a SAX handler and then calls loadListView to build the heading, the HTML
 * description, the photo strip and the sub-section list. For the first-aid menu, loadListView
 * replaces the parsed sections with string lists carried in the extras. The click listeners and
 * the share menu read libraryInformationBean, tempLibraryInformationBean and shareUrlText, which
 * only hold data once loadListView has run. invalidateOptionsMenu then re-runs
 * onPrepareOptionsMenu, so the share item can appear once a share URL is known.
 */
package com.belvarel.medical.library;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvarel.common.deprecated.BaseActivity;
import com.belvarel.common.utils.Constants;
import com.belvarel.medical.R;
import com.belvarel.medical.bean.MedicalBean;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.medical.utils.UIWarnings;
import com.belvarel.medical.xmlparser.SaxParser;
import com.belvarel.medical.xmlparser.handler.MedicalLibraryDefinitionHandler;
import com.belvarel.network.ServiceManager;
import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MedicalLibraryDefinitionActivity extends BaseActivity
{
    /**
     * Sub-section list. loadListView sets its height from the number of sections, so it does not
     * scroll on its own.
     */
    private ListView listview;
    private TextView update_date;
    private LinearLayout multimediaLayout;
    private TextView headings;
    private WebView webView;
    /**
     * Set twice in onCreate: first from the content title for the action bar, then from the
     * selection title, which is used for the heading and the share subject.
     */
    private String selectionTitle;
    /**
     * Chooses the data path. A value equal to Constants.FIRST_AID_ID makes loadListView and the
     * list click read from the intent extras and a static list instead of the parsed beans.
     */
    private String menuID;
    private String selectionID;
    /**
     * Parallel lists from the intent extras, used only on the first-aid path. Index i of
     * sectionHead pairs with index i of sectionDescription.
     */
    private ArrayList<String> sectionHead;
    private ArrayList<String> sectionDescription;
    private ArrayList<String> sectionUrl;
    private String updateDate;
    /**
     * Subject and text for the share intent, both set in loadListView. A null or empty
     * shareUrlText keeps the share item hidden.
     */
    private String shareTitleText;
    private String shareUrlText;
    /**
     * Width and height in pixels that Glide resizes each thumbnail to before center-cropping it.
     */
    public static final int SIZE = 96;
    /**
     * Section beans shown in the list. They come from the handler, or on the first-aid path from
     * the extras, and index 0 supplies the description and the photos.
     */
    private List<MedicalBean> libraryInformationBean;
    /**
     * Share URL read from the handler, copied into shareUrlText only on the non-first-aid path.
     */
    private String url;
    /**
     * Key into each popup-media table for the thumbnail address loaded by both createLayout
     * variants.
     */
    public static final String URI = "URI";
    /**
     * Separate list holding the same bean objects as libraryInformationBean, built at the end of
     * loadListView and read by the photo-strip click.
     */
    private List<MedicalBean> tempLibraryInformationBean;

    /**
     * The inject adapter assigns this field directly, so it can't be private. It must be set
     * before onCreate calls downloadArticle.
     */
    @Inject
    ServiceManager serviceManager;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.medical_library_definition);
        // With no extras the screen only shows its layout: no views are looked up, no download
        // starts and no listeners are set.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            listview = (ListView) findViewById(R.id.listView);
            update_date = (TextView) findViewById(R.id.update_date);
            multimediaLayout = (LinearLayout) findViewById(R.id.multimedia_layout);
            headings = (TextView) findViewById(R.id.headings);
            webView = (WebView) findViewById(R.id.details);
            WebView copyright_info = (WebView) findViewById(R.id.copyright_info);

            selectionTitle = b.getString(Constants.BUNDLE_CONTENT_TITLE);
            setTitle(selectionTitle);

            menuID = b.getString(Constants.BUNDLE_MENU_ID);
            selectionID = b.getString(Constants.BUNDLE_SELECTION_ID);
            selectionTitle = b.getString(Constants.BUNDLE_SELECTION_TITLE);
            sectionHead = b.getStringArrayList("SECTION_HEADER");
            sectionDescription = b.getStringArrayList("SECTION_DESCRIPTION");
            sectionUrl = b.getStringArrayList("SECTION_URL");
            updateDate = b.getString("UPDATE_DATE");

            LogManager.error("Test", "MedicalLibraryDefinition Activity on Parser" + b.getString(Constants.BUNDLE_CONTENT_TITLE));
            copyright_info.loadDataWithBaseURL("", Constants.getPersistence(this).getCopyRight2(), "text/html", "utf-8", null);

            // The request is asynchronous, so the listeners below are attached before any data
            // arrives.
            downloadArticle();

            multimediaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogManager.debug("Testing", "On Definition view " + tempLibraryInformationBean.size());
                    // Only the first section's media opens the photo viewer, because the strip
                    // built by createLayout shows the first bean's media.
                    ArrayList<Hashtable<String, String>> popupMedia = tempLibraryInformationBean.get(0).getPopupMedia();
                    ArrayList<String> imageUrl = new ArrayList<String>();
                    ArrayList<String> imageDesc = new ArrayList<String>();
                    ArrayList<String> imageTitle = new ArrayList<String>();
                    Intent intent = new Intent(MedicalLibraryDefinitionActivity.this, PhotoViewer.class);
                    Bundle b = new Bundle();
                    // Builds three lists indexed alike, one entry per media table, which
                    // PhotoViewer receives as separate extras.
                    for (Hashtable<String, String> mediaHashTable : popupMedia) {
                        LogManager.error("Image_URI", "=>" + mediaHashTable.get("img_Title"));
                        imageUrl.add(mediaHashTable.get("img_URI"));
                        try {
                            imageDesc.add(mediaHashTable.get("Html"));
                            LogManager.debug("MedicalLibraryDefinitionActivity", "Caption : " + mediaHashTable.get("Html"));
                            imageTitle.add(mediaHashTable.get("img_Title"));
                        } catch (Exception e) {
                            LogManager.debug("MedicalLibraryDefinitionActivity", "Caption is null");
                        }
                    }

                    b.putStringArrayList(Constants.BUNDLE_IMG_URI, imageUrl);
                    b.putStringArrayList("IMG_DESC", imageDesc);
                    b.putStringArrayList("IMG_TITLE", imageTitle);
                    b.putString("SHARE_URL", shareUrlText);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            });

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    String title = libraryInformationBean.get(position).getSectionTitle();
                    String description = libraryInformationBean.get(position).getSectionDescription();

                    ArrayList<Hashtable<String, String>> popupMedia;
                    // On the first-aid path every row passes the same static media list from
                    // MedicalLibrarySearchActivity, whatever position was tapped.
                    if (menuID.equalsIgnoreCase(Constants.FIRST_AID_ID)) {
                        popupMedia = MedicalLibrarySearchActivity.sPopupMedia;
                        LogManager.error("First Aid", "PopUp Media" + popupMedia.size());
                    } else
                        popupMedia = libraryInformationBean.get(position).getPopupMedia();

                    ArrayList<String> popupUri = new ArrayList<String>();
                    ArrayList<String> popupTitle = new ArrayList<String>();
                    ArrayList<String> popupHtml = new ArrayList<String>();
                    ArrayList<String> popupImageUrl = new ArrayList<String>();
                    Intent intent = new Intent(MedicalLibraryDefinitionActivity.this, MedicalLibrarySecondaryDataActivity.class);
                    Bundle b = new Bundle();
                    b.putString(Constants.BUNDLE_SELECTION_TITLE, title);
                    b.putString(Constants.BUNDLE_CONTENT, description);
                    b.putString("SHARE_URL", shareUrlText);
                    // Each media table adds one entry to each of the four lists, so index i refers
                    // to the same item in all of them.
                    for (Hashtable<String, String> aPopupMedia : popupMedia) {
                        LogManager.error("Image_URI", "=>" + aPopupMedia.get("img_URI"));
                        popupUri.add(aPopupMedia.get("URI"));
                        popupTitle.add(aPopupMedia.get("img_Title"));
                        popupHtml.add(aPopupMedia.get("Html"));
                        popupImageUrl.add(aPopupMedia.get("img_URI"));
                    }

                    b.putStringArrayList("POPUP_URI", popupUri);
                    b.putStringArrayList("POPUP_TITLE", popupTitle);
                    b.putStringArrayList("POPUP_HTML", popupHtml);
                    b.putStringArrayList(Constants.BUNDLE_IMG_URI, popupImageUrl);

                    intent.putExtras(b);
                    startActivity(intent);

                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cbh_share_menu, menu);
        MenuItem item = menu.findItem(R.id.menu_item_share);
        // Hidden at first; onPrepareOptionsMenu decides whether it shows once loadListView has
        // called invalidateOptionsMenu.
        if (item != null)
            item.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean handled = true;
        MenuItem item = menu.findItem(R.id.menu_item_share);
        // Visible only when a share URL has been set and is not empty. If the menu has no share
        // item, the superclass handles the call.
        if (item != null)
            item.setVisible(shareUrlText != null && !"".equalsIgnoreCase(shareUrlText));
        else
            handled = super.onPrepareOptionsMenu(menu);
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // The action-bar up button closes this screen instead of going to a parent activity.
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_item_share:
                shareListing();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Builds the strip for the case of exactly one photo: a thumbnail of the first bean's first
     * media entry, its caption and a disclosure arrow, added to multimediaLayout, which is then
     * made visible.
     */
    private void createLayout()
    {

        LinearLayout popupMedia_Layout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);


        ImageView popupImage = new ImageView(this);
        popupImage.setPadding(Constants.convertPXToDIP(10, MedicalLibraryDefinitionActivity.this), Constants.convertPXToDIP(10,MedicalLibraryDefinitionActivity.this),  Constants.convertPXToDIP(10, MedicalLibraryDefinitionActivity.this), Constants.convertPXToDIP(10, MedicalLibraryDefinitionActivity.this));
        MedicalBean medicalBean = libraryInformationBean.get(0);
        Hashtable<String, String> mediaHashTable = medicalBean.getPopupMedia().get(0);

        Glide.with(this)
                .load(mediaHashTable.get(URI))
                .placeholder(R.drawable.no_image_available_thumb)
                .override(SIZE, SIZE)
                .centerCrop()
                .into(popupImage);

        TextView title = new TextView(this);
        LinearLayout.LayoutParams textParams1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        title.setTextColor(Color.parseColor("#000000"));
        title.setTextSize(15);
        title.setPadding(Constants.convertPXToDIP(8, MedicalLibraryDefinitionActivity.this), Constants.convertPXToDIP(8, MedicalLibraryDefinitionActivity.this), Constants.convertPXToDIP(8, MedicalLibraryDefinitionActivity.this), Constants.convertPXToDIP(8, MedicalLibraryDefinitionActivity.this));
        title.setGravity(Gravity.CENTER_VERTICAL);
        // The caption uses the "Title" key, so a media entry without it shows the thumbnail with
        // no text.
        String title1 = mediaHashTable.get("Title");

        if (title1 != null)
            title.setText(String.format("Photo:%s",title1));

        textParams1.gravity = Gravity.CENTER_VERTICAL;

        LinearLayout discloseLayout = new LinearLayout(this);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        // Fixes the thumbnail's frame, while Glide separately resizes the image to SIZE by SIZE.
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(Constants.convertPXToDIP(70, MedicalLibraryDefinitionActivity.this), Constants.convertPXToDIP(70, MedicalLibraryDefinitionActivity.this));
        popupImage.setLayoutParams(imageLayoutParams);
        ImageView disclosure = new ImageView(this);
        disclosure.setImageDrawable(getResources().getDrawable(R.drawable.disclosure));
        discloseLayout.addView(disclosure);
        popupMedia_Layout.addView(popupImage);
        popupMedia_Layout.addView(title, textParams1);
        popupMedia_Layout.addView(discloseLayout, layoutParams1);
        multimediaLayout.addView(popupMedia_Layout, layoutParams);
        multimediaLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Builds the strip for more than one photo: a "Photos(n)" header showing the full count above
     * a row of at most four thumbnails taken from the first bean's media.
     */
    private void createLayout(int size) {

        LogManager.error("Medical Library", "Entered in Create Layout");
        LogManager.error("Medical Library", "Entered in Create Layout" + size);

        LinearLayout popupMedia_Layout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        LinearLayout popupMedia_Content = new LinearLayout(this);
        popupMedia_Content.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        TextView title = new TextView(this);
        title.setTextColor(Color.parseColor("#000000"));
        title.setTextSize(14);
        title.setPadding(5, 5, 5, 5);
        title.setText("Photos(" + size + ")");
        popupMedia_Content.addView(title, layoutParams1);


        LinearLayout imageLayout = new LinearLayout(this);
        imageLayout.setOrientation(LinearLayout.HORIZONTAL);
        int img_size;
        // Caps the row at four images. For example, size 7 gives the header "Photos(7)" but four
        // thumbnails (indexes 0 to 3), and size 2 gives two.
        if (size >= 4) {
            LogManager.error("Medical Library", "Entered in If");
            img_size = 4;
        } else {
            LogManager.error("Medical Library", "Entered in Else");
            img_size = size;
        }

        for (int i = 0; i < img_size; i++) {
            LogManager.error("Medical Library", "Entered in for loop");
            ImageView popupImage = new ImageView(this);
            popupImage.setPadding(Constants.convertPXToDIP(5, MedicalLibraryDefinitionActivity.this), 0, Constants.convertPXToDIP(5, MedicalLibraryDefinitionActivity.this), Constants.convertPXToDIP(5, MedicalLibraryDefinitionActivity.this));
            Glide.with(this)
                    .load(libraryInformationBean.get(0).getPopupMedia().get(i).get(URI))
                    .placeholder(R.drawable.no_image_available_thumb)
                    .override(SIZE, SIZE)
                    .centerCrop()
                    .into(popupImage);
            imageLayout.addView(popupImage);

        }

        popupMedia_Content.addView(imageLayout);

        LinearLayout discloseLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        ImageView disclosure = new ImageView(this);
        disclosure.setImageDrawable(getResources().getDrawable(R.drawable.disclosure));
        discloseLayout.addView(disclosure);
        popupMedia_Layout.addView(popupMedia_Content, layoutParams1);
        popupMedia_Layout.addView(discloseLayout, layoutParams2);
        multimediaLayout.addView(popupMedia_Layout, layoutParams);
        multimediaLayout.setVisibility(View.VISIBLE);
    }


    private void loadListView() {

        LogManager.debug("MedicalDefinitionActivity", "Menu id : " + menuID);
        // Non-first-aid path: the sections, the description and the photos come from the parsed
        // beans.
        if (!menuID.equalsIgnoreCase(Constants.FIRST_AID_ID)) {
            headings.setText(selectionTitle);
            if (libraryInformationBean.size() > 0) {

                // The number of media entries on the first section picks the strip: 0 builds none,
                // 1 calls createLayout() and 2 or more calls createLayout(size).
                int size = libraryInformationBean.get(0).getPopupMedia().size();
                if (size > 0) {

                    if (size == 1)
                        createLayout();
                    else {
                        createLayout(size);
                    }
                }
                String webViewContent = libraryInformationBean.get(0).getSectionDescription();
                webView.loadDataWithBaseURL(null, webViewContent, "text/html", "UTF-8", null);
            }
            shareTitleText = selectionTitle;
            shareUrlText = url;
        } else {
            headings.setText(selectionTitle);
            if (sectionDescription.size() > 0) {
                String webViewContent = sectionDescription.get(0);
                webView.loadDataWithBaseURL(null, webViewContent, "text/html", "UTF-8", null);
            }
            shareTitleText = selectionTitle;
            // Reads the first share URL without a size check; an empty list throws, and
            // parseSection's catch turns that into the network warning.
            shareUrlText = sectionUrl.get(0);
            update_date.setText(updateDate);

            List<MedicalBean> results = new ArrayList<>();
            int size = sectionHead.size();
            // One bean per header, so sectionDescription needs at least as many entries as
            // sectionHead. The parsed beans are discarded here.
            for (int i = 0; i < size; i++)
                results.add(new MedicalBean(sectionHead.get(i), sectionDescription.get(i)));

            libraryInformationBean = results;
        }
        tempLibraryInformationBean = new ArrayList<>();
        for (MedicalBean aLibraryInformationBean : libraryInformationBean)
            tempLibraryInformationBean.add(aLibraryInformationBean);

        // The list gets 55 units (run through Constants.convertPXToDIP) per section minus one. For
        // example, 4 sections give 3 × 55 units, and a single section gives a height of 0.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (Constants.convertPXToDIP(55, MedicalLibraryDefinitionActivity.this)) * (libraryInformationBean.size() - 1));
        layoutParams.setMargins(8, 0, 8, 0);
        listview.setLayoutParams(layoutParams);
        MedicalLibraryInformationListAdapter libraryInformationAdapter = new MedicalLibraryInformationListAdapter(this, R.layout.medical_library_definition_list, libraryInformationBean);
        listview.setAdapter(libraryInformationAdapter);
        listview.setVisibility(View.VISIBLE);
        // Makes onPrepareOptionsMenu run again now that shareUrlText is set.
        invalidateOptionsMenu();
    }

    private void shareListing() {
        // Sends the title and URL as plain text through the system chooser, using an anonymous
        // Intent subclass whose initializer adds the extras.
        startActivity(new Intent(Intent.ACTION_SEND) {
            {
                putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                putExtra(Intent.EXTRA_SUBJECT, shareTitleText);
                putExtra(Intent.EXTRA_TEXT, shareUrlText);
                setType("text/plain");
            }
        });


    }

    private void downloadArticle(){
        // Requests the article for this provider, menu and selection. The callbacks write the
        // fields and views of this activity.
        Call<ResponseBody> call = serviceManager.getCDNService().getMenuItemByArticle(getString(R.string.medical_library_provider),menuID,selectionID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                // Retrofit gives a null body for an unsuccessful HTTP status, so error responses
                // also show the network warning here.
                if (body == null) {
                    UIWarnings.displayGeneralNetworkWarning(MedicalLibraryDefinitionActivity.this);
                    return;
                }
                MedicalLibraryDefinitionHandler medicalLibraryDetailsHandler = new MedicalLibraryDefinitionHandler(MedicalLibraryDefinitionActivity.this);
                // The body stream goes straight to the SAX parser; any parse or display error is
                // handled inside parseSection.
                parseSection(body.byteStream(),medicalLibraryDetailsHandler);
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                UIWarnings.displayGeneralNetworkWarning(MedicalLibraryDefinitionActivity.this);
            }
        });

    }

    /**
     * Runs the handler over the stream, copies the sections, the share URL and the update date
     * into the fields, then builds the views.
     */
    private void parseSection(InputStream inputStream, MedicalLibraryDefinitionHandler handler) {
        try {
            // Parsing into the handler happens in the constructor
            new SaxParser(inputStream, handler);
            libraryInformationBean = handler.getMedicalLibraryInformationBean();
            url = handler.getShareUrl();
            update_date.setText(handler.getUpdateDate());
            loadListView();
        } catch (Exception ex) {
            ex.printStackTrace();
            UIWarnings.displayGeneralNetworkWarning(MedicalLibraryDefinitionActivity.this);
        }

    }
}
