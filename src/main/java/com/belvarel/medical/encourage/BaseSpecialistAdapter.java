/*
 * Feeds a list that holds two kinds of row, titles and providers. Each item's own view type
 * chooses both the layout and the holder class. Subclasses only say how to get the reply out of an
 * item and which reply fields fill the name and details lines. A tap on a provider row goes to the
 * single listener passed at construction, carrying the row's reply and its adapter position at the
 * time of the tap.
 */
package com.belvarel.medical.encourage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvarel.medical.R;
import com.belvarel.medical.acogo.BaseAdapter;
import com.belvarel.medical.acogo.BaseData;
import com.belvarel.medical.acogo.BaseHolder;
import com.belvarel.network.responses.PreferredSpecialistResponce;

/**
 * Specialists under headers; a star marks those in the care team.
 *
 * @param <T> the row model
 * @param <P> the reply a row shows
 */
public abstract class BaseSpecialistAdapter<T extends BaseData, P extends PreferredSpecialistResponce> extends BaseAdapter<T, BaseHolder> {

    public interface OnSpecialistClickListener<P> {
        void onProviderClick(P providerResponse, int position);
    }

    private final OnSpecialistClickListener<P> onProviderClickListener;

    protected BaseSpecialistAdapter(@NonNull Context context, OnSpecialistClickListener<P> onProviderClickListener) {
        super(context);
        this.onProviderClickListener = onProviderClickListener;
    }

    protected abstract P getResponse(@NonNull T item);

    protected abstract String getName(@NonNull P provider);

    protected abstract String getDetails(@NonNull P provider);

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the item itself, so any model that reports a type other than
        // TITLE gets a provider row.
        return getData(position).getViewType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Every type except TITLE maps to the provider layout. getHolder below uses the same test,
        // which keeps each holder paired with the layout it expects.
        return viewType == BaseData.ItemType.TITLE ? R.layout.acogo_title_item : R.layout.provider_list_item;
    }

    @NonNull
    @Override
    protected BaseHolder getHolder(@NonNull View view, int viewType) {
        return viewType == BaseData.ItemType.TITLE ? new TitleViewHolder(view) : new ProviderViewHolder(view);
    }

    class TitleViewHolder extends BaseHolder<T> {

        TitleViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(@NonNull T item) {
            ((TextView) itemView).setText(getResponse(item).getTitle());
        }
    }

    class ProviderViewHolder extends BaseHolder<T> {

        @BindView(R.id.provider_name)
        TextView providerName;
        @BindView(R.id.provider_details)
        TextView providerDetails;
        @BindView(R.id.care_team_icon)
        ImageView careTeamIcon;

        ProviderViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(@NonNull T item) {
            P provider = getResponse(item);
            providerName.setText(getName(provider));
            providerDetails.setText(getDetails(provider));
            // INVISIBLE keeps the icon's space, unlike GONE, so the text lines up whether or not
            // the star is shown.
            careTeamIcon.setVisibility(provider.isInCareTeam() ? View.VISIBLE : View.INVISIBLE);
        }

        @OnClick(R.id.item_frame)
        void onProviderClick() {
            // getData() returns the item bound last. getAdapterPosition returns
            // RecyclerView.NO_POSITION (-1) if the row is being removed at the moment of the tap.
            onProviderClickListener.onProviderClick(getResponse(getData()), getAdapterPosition());
        }
    }
}
