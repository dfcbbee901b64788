/*
 * Binds CustomAction menu entries to list or grid rows, and for entries whose title marks a wait
 * time, fetches that figure over the network and shows it in the row. getView inflates the layout
 * named by mTrackerMenuItem, caches a ViewHolder under that same id as a view tag, and sends
 * wait-time rows through getEdWaitTime, which picks one of two Retrofit services. Both async
 * callbacks end in manageViewHolderVisibility, which swaps the icon for the wait-time text.
 * setBadge edits list items in place, so a later getView shows the new title and icon.
 */
package com.belvarel.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarel.common.ui.SectionedListAdapter;
import com.belvarel.common.utils.Constants;
import com.belvarel.medical.R;
import com.belvarel.medical.models.CustomAction;
import com.belvarel.medical.models.WaitTimeResult;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.network.ServiceManager;
import com.google.gson.JsonObject;

import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HealthTrackerMenuAdapter extends BaseAdapter implements SectionedListAdapter.SectionAdapter {

    private static final String TAG = HealthTrackerMenuAdapter.class.getSimpleName();
    private static final String LIMA_WAIT_TIME_URL = "http://www.hospital.example/";
    /**
     * Intent extra key added to urgent rows, with URGENT_CARE as its value.
     */
    private static final String CATEGORY = "CATEGORY";
    private static final String URGENT = "urgent";
    private static final String URGENT_CARE = "Urgent Care";
    private static final String EMERGENCIA = "Emergencia";
    private static final String MESSAGE = "Messages";
    private static final String WAIT = "Wait";
    private static final String ATLANTICARE = "atlanticare";

    /**
     * Keys read from the OAKZ wait-time JSON by getWaitTimeForCurrentApp.
     */
    private static final String OVERLOOK_MEDICAL_CENTER = "Overlook Medical Center";
    private static final String MORRISTOWN_MEDICAL_CENTER = "Morristown Medical Center";
    private static final String CHILTON_MEDICAL_CENTER = "Chilton Medical Center";
    private static final String NEWTON_MEDICAL_CENTER = "Newton Medical Center";
    private static final String HACKETTSTOWN_MEDICAL_CENTER = "Hackettstown Medical Center";

    /**
     * Matched against the bundle_id string resource to choose which JSON key applies; two of these
     * ids share one key.
     */
    private static final String ATLANTIC_OVERLOOK = "ah-overlook";
    private static final String ATLANTIC_MORRISTOWN = "ah-morristown";
    private static final String ATLANTIC_CHILTON = "ah-chilton";
    private static final String ATLANTIC_GORYEB = "ah-goryeb";
    private static final String ATLANTIC_NEWTON = "ah-newton";
    private static final String HACKETTSTOWN = "ah-hackettstown";

    private Context mContext;
    /**
     * Layout inflated for each row and also the key under which the ViewHolder is tagged;
     * subclasses replace it after super() runs.
     */
    protected int mTrackerMenuItem = 0;
    private ServiceManager serviceManager;
    @NonNull
    private List<CustomAction> mHospitalMenuList;
    /**
     * Holder of the row most recently bound, shared across getView calls and handed to the async
     * callbacks.
     */
    protected ViewHolder viewHolder;

    public HealthTrackerMenuAdapter(Context mContext, ServiceManager serviceManager,
                                    @NonNull List<CustomAction> mHospitalMenuList) {

        this.mContext = mContext;
        this.serviceManager = serviceManager;
        this.mHospitalMenuList = mHospitalMenuList;
        if (Constants.isLumerisApp(mContext)) {
        }

        mTrackerMenuItem = R.layout.tracker_menu_item;
    }

    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        CustomAction item = mHospitalMenuList.get(position);
        View view = convertView;
        // Null items, and items with no intent, fragment or menu strategy, render as an empty
        // View; when such a view is recycled it has no keyed tag, so a real row is inflated
        // afresh.
        if (item == null) {
            view = new View(mContext);
        } else if (item.getIntent() == null && item.getFragment() == null && item.getMenuStrategy() == null) {
            view = new View(mContext);
        } else {
            // Holder setup runs only when a row is inflated. The urgent-care extra and the
            // wait-time fetch run on every bind.
            if(view == null || view.getTag(mTrackerMenuItem) == null) {
                view = LayoutInflater.from(mContext).inflate(mTrackerMenuItem, null);
                // Only layouts containing the wait-time widgets get the five-field holder;
                // otherwise the wait fields stay null, which the edWrapper check below relies on.
                if (view.findViewById(R.id.ed_wait) != null) {
                    viewHolder = new ViewHolder((ImageView) view.findViewById(R.id.icon),
                            (TextView) view.findViewById(R.id.text),
                            (TextView) view.findViewById(R.id.ed_wait),
                            (TextView) view.findViewById(R.id.ed_minute_text),
                            (LinearLayout) view.findViewById(R.id.ed_wrapper));
                } else {
                    viewHolder = new ViewHolder((ImageView) view.findViewById(R.id.icon),
                            (TextView) view.findViewById(R.id.text));
                }
                // A keyed tag leaves the plain tag free for the CustomAction set at the end of the
                // bind.
                view.setTag(mTrackerMenuItem, viewHolder);
            }  else {
                viewHolder = (ViewHolder) view.getTag(mTrackerMenuItem);
            }
            if (viewHolder.edWrapper != null) {
                // Case-insensitive match; the extra is written into the item's stored intent, so
                // it persists across binds.
                if (StringUtils.containsIgnoreCase(item.getTitle(), URGENT) && item.getIntent() != null) {
                    Intent intent = item.getIntent();
                    intent.putExtra(CATEGORY, URGENT_CARE);
                    item.setIntent(intent);
                }

                // Case-sensitive match, unlike the urgent check: a title "ED Wait Time" matches,
                // "wait time" does not.
                if (StringUtils.contains(item.getTitle(), WAIT) || StringUtils.contains(item.getTitle(), EMERGENCIA)) {
                    viewHolder.imageView.setVisibility(View.INVISIBLE);
                    getEdWaitTime(viewHolder);
                } else {
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                    viewHolder.edWrapper.setVisibility(View.INVISIBLE);
                }
            }
            viewHolder.imageView.setImageDrawable(item.getDrawable());
            // Returning false leaves each touch unconsumed, so normal touch handling continues.
            viewHolder.imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
            viewHolder.textView.setText(item.getTitle() != null ? item.getTitle() : "");
            // Exposes the bound item to whoever reads the view's plain tag.
            view.setTag(item);

        }
        return view;
    }

    /**
     * Shows the icon until a result arrives; when the package name contains ATLANTICARE no request
     * is made and the wrapper is left untouched.
     */
    private void getEdWaitTime(final ViewHolder viewHolder) {
        viewHolder.imageView.setVisibility(View.VISIBLE);
        if (!mContext.getPackageName().contains(ATLANTICARE)) {
            viewHolder.edWrapper.setVisibility(View.VISIBLE);
            if (Constants.isLima(mContext)) {
                getEdWaitTimeFromNonOakz(viewHolder);
            } else {
                getEdWaitTimeFromOakz(viewHolder);
            }
        }
    }

    /**
     * The response body maps medical-center names to wait times. A null body (Retrofit gives one
     * for non-2xx responses) logs, toasts and hides the wrapper; a transport failure only hides
     * it.
     */
    private void getEdWaitTimeFromOakz(final ViewHolder viewHolder) {
        serviceManager.getOAKZService()
                .getEDWaitTime()
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject result = response.body();
                        if (result == null) {
                            LogManager.error(TAG, "Result is null in Get Wait Time");
                            Toast.makeText(mContext, mContext.getString(R.string.error_with_wait_time), Toast.LENGTH_LONG).show();
                            viewHolder.edWrapper.setVisibility(View.INVISIBLE);
                        } else {
                            String waitTime = getWaitTimeForCurrentApp(viewHolder, result);
                            manageViewHolderVisibility(viewHolder, waitTime);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        viewHolder.edWrapper.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * The wrapper is shown before the request; a non-successful response or null body leaves it
     * visible with its previous text, and a failure only toasts the throwable's message.
     */
    private void getEdWaitTimeFromNonOakz(final ViewHolder viewHolder) {
        viewHolder.imageView.setVisibility(View.VISIBLE);
        viewHolder.edWrapper.setVisibility(View.VISIBLE);
        serviceManager.getCustomService(LIMA_WAIT_TIME_URL, true)
                .getWaitTime()
                .enqueue(new Callback<WaitTimeResult>() {
                    @Override
                    public void onResponse(Call<WaitTimeResult> call, Response<WaitTimeResult> response) {
                        WaitTimeResult result = response.body();
                        if (response.isSuccessful() && result != null ) {
                            // Only a wait of exactly 1 switches the label to the singular string;
                            // other values keep whatever text the label already had.
                            if (result.getWaitTime() == 1) {
                                viewHolder.minuteText.setText(mContext.getString(R.string.minute));
                            }
                            manageViewHolderVisibility(viewHolder, result.getWaitTimeString());
                        }
                    }

                    @Override
                    public void onFailure(Call<WaitTimeResult> call, Throwable t) {
                        Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * End state after a successful fetch: the wait-time text replaces the icon.
     */
    private void manageViewHolderVisibility(ViewHolder viewHolder, String waitTime) {
        viewHolder.imageView.setVisibility(View.INVISIBLE);
        viewHolder.edWrapper.setVisibility(View.VISIBLE);
        viewHolder.waitTime.setVisibility(View.VISIBLE);
        viewHolder.minuteText.setVisibility(View.VISIBLE);
        viewHolder.waitTime.setText(waitTime);
    }

    /**
     * Chooses the JSON key from the bundle_id resource; ah-goryeb, for example, reads the same key
     * as ah-morristown. Unknown ids clear the minute label and return an empty string. A missing
     * key makes Gson's get return null, and the resulting exception is caught and logged, so the
     * method returns "" rather than throwing.
     */
    private String getWaitTimeForCurrentApp(ViewHolder viewHolder, JsonObject result) {
        String waitTime = "";
        String currentApp = mContext.getString(R.string.bundle_id);
        try {
            switch (currentApp) {
                case ATLANTIC_MORRISTOWN:
                case ATLANTIC_GORYEB:
                    waitTime =result.get(MORRISTOWN_MEDICAL_CENTER).getAsString();
                    break;
                case ATLANTIC_CHILTON:
                    waitTime =result.get(CHILTON_MEDICAL_CENTER).getAsString();
                    break;
                case ATLANTIC_OVERLOOK:
                    waitTime =result.get(OVERLOOK_MEDICAL_CENTER).getAsString();
                    break;
                case ATLANTIC_NEWTON:
                    waitTime =result.get(NEWTON_MEDICAL_CENTER).getAsString();
                    break;
                case HACKETTSTOWN:
                    waitTime =result.get(HACKETTSTOWN_MEDICAL_CENTER).getAsString();
                    break;
                default:
                    viewHolder.minuteText.setText("");
            }
        } catch (Exception exc) {
            LogManager.error("ED Wait Time Error", exc.toString());
        }
        return waitTime;
    }

    @Override
    public View getHeaderView(View convertView, ViewGroup parent) {
        // Sections have no header; a new empty View is returned on each call.
        return new View(mContext);
    }

    @Override
    public int getCount() {
        return mHospitalMenuList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the CustomAction; the bound item is available from the
        // view's tag instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rewrites the title so repeated calls replace the count instead of appending:
     * "Messages\n(+2)" with countUnread 5 becomes "Messages\n(+5)". A false unreadMessage changes
     * nothing, so an existing badge is not removed here, and nothing here notifies the adapter, so
     * the change appears on the next getView.
     */
    public void setBadge(int position, boolean unreadMessage, int countUnread) {
        CustomAction item = mHospitalMenuList.get(position);
        if (unreadMessage) {
            item.setIcon(R.drawable.unread_message);
            item.setTitle(StringUtils.substringBefore(item.getTitle(), "\n(+") + "\n(+" + countUnread + ")");
            item.setDrawable(mContext.getResources().getDrawable(R.drawable.unread_message));
        }
    }

    /**
     * Three shapes: icon and text; icon, text and badge; icon, text and the three wait-time views.
     * Fields not passed to a constructor stay null.
     */
    protected static class ViewHolder {
        private ImageView imageView;
        private TextView textView;
        private TextView badge;
        private TextView waitTime;
        private TextView minuteText;
        private LinearLayout edWrapper;


        public ViewHolder(ImageView newImage, TextView newTextView) {
            imageView = newImage;
            textView = newTextView;
        }

        public ViewHolder(ImageView newImage, TextView newTextView, TextView badge) {
            imageView = newImage;
            textView = newTextView;
            this.badge = badge;
            // The badge starts hidden; setVisibility reveals it.
            this.badge.setVisibility(View.GONE);
        }

        public ViewHolder(ImageView icon, TextView text, TextView waitTime, TextView minuteText, LinearLayout edWrapper) {
            this(icon, text);
            this.waitTime = waitTime;
            this.minuteText = minuteText;
            this.edWrapper = edWrapper;

        }

        /**
         * Acts on the badge view, which only the three-argument constructor sets.
         */
        public void setVisibility(int visibility) {
            badge.setVisibility(visibility);
        }
    }

}
