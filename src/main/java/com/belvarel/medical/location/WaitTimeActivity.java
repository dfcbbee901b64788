/*
 * Lists emergency wait times read from a JSON feed. onCreate builds an adapter over the waitTimes
 * list and enqueues the request. The callback turns each element into a WaitTime, adds it to that
 * list, then adds the headers and footers and sets the adapter. Tapping a site row opens its page
 * in WebViewerActivity. Tapping the emergency footer starts a dial intent, and the header rows
 * ignore taps.
 */
package com.belvarel.medical.location;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarel.common.AxialListActivity;
import com.belvarel.medical.R;
import com.belvarel.medical.home.WebViewerActivity;
import com.belvarel.medical.utils.FuzzyDateFormatter;
import com.belvarel.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WaitTimeActivity extends AxialListActivity {
    /**
     * Feed location, passed both to getCustomService and to the request itself.
     */
    private static String WAIT_TIME_URL = "http://127.0.0.1:18089/feeds/pulsecheck/emergency.json";

    public static final String EMPTY_STRING = "";

    /**
     * Removed from the bundle_id string before it is compared with site names.
     */
    public static final String AH_STRING = "ah-";

    @Inject ServiceManager serviceManager;

    /**
     * Built in onCreate over waitTimes, but attached to the list only after a successful response.
     */
    private ListAdapter listAdapter;

    private Callback<JsonArray> callback = new Callback<JsonArray>(){
        @Override public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
            if (response.isSuccessful() && response.body() != null) {
                JsonArray jsonArray = response.body();
                // Each element is converted on its own, so a malformed entry is logged and skipped
                // without losing the others.
                for (JsonElement jsonElement : jsonArray) {
                    try {
                        WaitTime waitTime = adaptJsonObject(jsonElement.getAsJsonObject());
                        // The site matching this app's bundle id goes first
                        if(waitTime != null && waitTime.name!=null && waitTime.name.toLowerCase().contains(getString(R.string.bundle_id).replace(AH_STRING,EMPTY_STRING))){
                            waitTimes.add(0,waitTime);
                        }else{
                            waitTimes.add(waitTime);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Headers and footers are added before setListAdapter because older ListView
                // versions accept them only before an adapter is set.
                addHeaderAndFooter();
                setListAdapter(listAdapter);
            }
        }
        // On failure only the error message is shown; the list gets no adapter, headers or
        // footers.
        @Override public void onFailure(Call<JsonArray> call, Throwable t) {
            Toast.makeText(WaitTimeActivity.this,t.getMessage(), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Backing list of the adapter, filled only by the response callback.
     */
    private ArrayList<WaitTime> waitTimes = new ArrayList<WaitTime>();

    @Override protected void onCreate(Bundle savedInstanceState) {

        listAdapter = new ArrayAdapter<WaitTime>(this, android.R.layout.simple_list_item_1, waitTimes) {
            @Override public View getView(int position, View convertView, ViewGroup parent) {

                // A new row is inflated on every call and convertView is not reused.
                convertView = getLayoutInflater().inflate(R.layout.wait_time_item, parent, false);
                if (convertView == null) {
                    return null;
                }

                TextView name = (TextView) convertView.findViewById(R.id.name);
                TextView updateTime = (TextView) convertView.findViewById(R.id.updateTime);
                TextView time = (TextView) convertView.findViewById(R.id.waitTime);

                WaitTime waitTime = getItem(position);
                name.setText(waitTime.name);
                // Shows the update time relative to the current Calendar.
                updateTime.setText("updated " + new FuzzyDateFormatter(Calendar.getInstance(),WaitTimeActivity.this).timeAgo(waitTime.updated));
                // The wait value is shown as the raw integer from the feed's "rolling" field.
                time.setText(String.valueOf(waitTime.wait));

                return convertView;
            }
        };
        // super.onCreate injects serviceManager. The callback uses listAdapter, so the adapter
        // must exist before the request is enqueued. The response arrives asynchronously.
        super.onCreate(savedInstanceState);
        serviceManager.getCustomService(WAIT_TIME_URL,true).getJSONBody(WAIT_TIME_URL).enqueue(callback);
    }

    /**
     * Expects a "site" object with "name" and "id", an "updated" time in epoch milliseconds and an
     * integer "rolling" wait. A missing key makes get return null and the next call throw, which
     * the callback's catch turns into a skipped entry.
     */
    private WaitTime adaptJsonObject(JsonObject object) {
        JsonObject site = object.get("site").getAsJsonObject();
        Calendar updated = Calendar.getInstance();
        updated.setTimeInMillis(object.get("updated").getAsLong());
       WaitTime waitTime = new WaitTime();
        waitTime.name = site.get("name").getAsString();
        waitTime.id = site.get("id").getAsString();
        waitTime.wait = object.get("rolling").getAsInt();
        waitTime.updated = updated;

        return waitTime;
    }

    /**
     * The tags set here drive onListItemClick: both header rows are "header" and the emergency
     * view is "footer". The description footer has no tag and is handled as a normal row. The
     * headers appear as billboard, then caption; the footers as warning, then description.
     */
    private void addHeaderAndFooter(){
        View billboardView = getLayoutInflater().inflate(R.layout.brand_billboard, null);
        TextView headerDescriptionView = (TextView) getLayoutInflater().inflate(R.layout.contact_description, null);

        View emergencyView = getLayoutInflater().inflate(R.layout.emergency_warning, null);
        TextView footerDescriptionView = (TextView) getLayoutInflater().inflate(R.layout.contact_description, null);

        if (billboardView != null && headerDescriptionView != null && emergencyView != null && footerDescriptionView != null) {
            billboardView.setTag("header");
            headerDescriptionView.setTag("header");
            headerDescriptionView.setGravity(Gravity.RIGHT);
            headerDescriptionView.setPadding(2, 4, 8, 4);
            String wait_time = "Time to Provider";
            headerDescriptionView.setText(wait_time);

            emergencyView.setTag("footer");
            String description = "<p><strong>Emergency Department Wait Times: What Do These Numbers Mean?</strong></p>" +
                    "<p>Wait times represent the average estimated length of time from registration to being assigned a \"first provider\" " +
                    "(a doctor, nurse practitioner or physician assistant)." +
                    "Times displayed for Riverbend Care Group hospitals are:</p>" +
                    "<p>- Reported as an average of wait times for the previous four hours</p>" +
                    "<p>- Refreshed at least every 15 minutes</p>" +
                    "<p>Many circumstances can affect wait times - for example, patients arriving by ambulance or with life-threatening injuries or illnesses.</p>" +
                    "<p>Patients with severe conditions will be seen before those with less-serious problems or ailments. " +
                    "These times are provided for informational purposes only and cannot be guaranteed upon arrival. </p>";
            footerDescriptionView.setText(Html.fromHtml(description));

            getListView().addHeaderView(billboardView);
            getListView().addHeaderView(headerDescriptionView);

            getListView().addFooterView(emergencyView);
            getListView().addFooterView(footerDescriptionView);
        }
    }

    @Override protected void onListItemClick(ListView l, View v, int position, long id) {
        // Header and footer rows carry string tags; site rows from wait_time_item have none, so
        // their tag is null.
        String tag = (String) v.getTag();
        if ("header".equalsIgnoreCase(tag)) return;

        if ("footer".equalsIgnoreCase(tag)) {
            startActivity( new Intent(Intent.ACTION_DIAL, Uri.parse("tel:")) );
            return;
        }
        // For the untagged description footer this position holds no WaitTime, so the null check
        // keeps it from opening a page.
        WaitTime waitTime = (WaitTime) l.getItemAtPosition(position);
        if(waitTime != null){
            // The site id is percent-encoded so it forms a single path segment.
            final String siteLink = String.format("http://127.0.0.1:18089/ewt/site/%s", Uri.encode(waitTime.id));
            startActivity(new Intent(this, WebViewerActivity.class).setData(Uri.parse(siteLink)));
        }
    }

    /**
     * Plain holder for one feed entry; toString prints the name, the wait in minutes and the raw
     * Calendar.
     */
    private class WaitTime{
        String name;
        String id;
        Calendar updated;
        int wait;

        @Override
        public String toString() {
            return String.format("%s %d min %s",name,wait,updated.toString());
        }
    }
}
