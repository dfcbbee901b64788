/*
 * Adapter that renders the connected-apps list as grid cells, each holding a logo, name, short
 * excerpt and a connect button. It reads the list the market activity owns without copying it, so
 * it reflects that list whenever the activity calls notifyDataSetChanged. getItemView reuses cell
 * views through a tag-stored ViewHolder and restyles the button for the app's sync state on every
 * bind. A tap on the button opens ValidicAppDetailActivity with the app's fields as extras.
 */
package com.belvarel.medical.validic;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvarel.common.ui.ListAsGridBaseAdapter;
import com.belvarel.medical.R;
import com.belvarel.medical.models.ValidicApps;
import com.belvarel.services.mixpanel.MixpanelService;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ValidicMarketAdapter extends ListAsGridBaseAdapter {

    /**
     * Held by reference, not copied; the activity adds to and clears it.
     */
    private final ArrayList<ValidicApps> mValidicApps;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private MixpanelService mMixpanelService;

    /**
     * Button labels for the two sync states.
     */
    public static final String CONNECT = "Connect";
    public static final String CONNECTED = "Connected";

    public ValidicMarketAdapter(final Context context,
                                final ArrayList<ValidicApps> validicApps,
                                final MixpanelService mixpanelService) {
        super(context);
        mContext = context;
        mValidicApps = validicApps;
        mMixpanelService = mixpanelService;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mValidicApps.size();
    }

    @Override
    public Object getItem(final int position) {
        return mValidicApps.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Row position doubles as the item id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getItemView(final int position, final View convertView, final ViewGroup parent) {
        // The app is looked up before recycling is handled, so a bad position fails here.
        final ValidicApps validicApp = mValidicApps.get(position);

        ViewHolder viewHolder;

        View view = convertView;

        // A new cell is inflated only when there is no view to recycle; its child views are looked
        // up once and kept in the tag.
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.validic_app, parent, false);

            assert view != null;
            viewHolder = new ViewHolder(
                    (ImageView) view.findViewById(R.id.image),
                    (TextView) view.findViewById(R.id.title),
                    (TextView) view.findViewById(R.id.description),
                    (Button) view.findViewById(R.id.connect_button)
            );

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.title.setText(validicApp.getName());
        viewHolder.description.setText(validicApp.getShortExcerpt());

        // The border background is restored on every bind because a recycled cell may still carry
        // the connected colour. The connected branch then replaces it with a solid colour, while
        // the not-connected branch keeps the border.
        viewHolder.connect.setBackgroundResource(R.drawable.border);

        if (validicApp.isSynced()) {
            viewHolder.connect.setBackgroundColor(ContextCompat.getColor(mContext, R.color.validic_bg));
            viewHolder.connect.setTextColor(ContextCompat.getColor(mContext, R.color.validic_text_color));
            viewHolder.connect.setText(CONNECTED);
        } else {
            viewHolder.connect.setTextColor(ContextCompat.getColor(mContext, R.color.validic_non_synced_text_color));
            viewHolder.connect.setText(CONNECT);
        }

        // The else branch loads a null model so that a recycled cell drops the previous app's logo
        // and shows the transparent placeholder.
        final String logo = validicApp.getLogo();
        if (logo != null && logo.length() > 0) {
            Glide.with(mContext).load(logo)
                    .placeholder(R.drawable.transparent_48)
                    .error(R.drawable.transparent_48)
                    .into(viewHolder.imageView);
        } else {
            Glide.with(mContext).load((String) null)
                    .placeholder(R.drawable.transparent_48)
                    .error(R.drawable.transparent_48)
                    .into(viewHolder.imageView);
        }

        // The listener is set again on every bind so that it captures this position's app, not the
        // app the recycled view last showed.
        viewHolder.connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Intent to start detail screen.
                final Intent intent = new Intent(mContext, ValidicAppDetailActivity.class);
                intent.putExtra("image_url", validicApp.getLogo());
                intent.putExtra("name", validicApp.getName());
                intent.putExtra("description", validicApp.getLongExcerpt());
                intent.putExtra("is_synced", validicApp.isSynced());
                intent.putExtra("sync_url", validicApp.getSyncUrl());
                intent.putExtra("unsync_url", validicApp.getUnsyncUrl());

                // The detail activity is started from the context given to the constructor, which
                // the market activity supplies as itself.
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Caches a cell's four child views in its tag, so recycled cells skip the findViewById
     * lookups.
     */
    private class ViewHolder {
        ImageView imageView;
        TextView title;
        TextView description;
        Button connect;

        private ViewHolder(final ImageView imageView,
                           final TextView title,
                           final TextView description,
                           final Button connect) {
            this.imageView = imageView;
            this.title = title;
            this.description = description;
            this.connect = connect;
        }
    }
}
