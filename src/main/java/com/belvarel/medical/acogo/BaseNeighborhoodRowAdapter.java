/*
 * Feeds a RecyclerView a list of header and row items, picking the layout and holder from each
 * item's view type. Subclasses decide how an item maps to its reply, how the reply is drawn, and
 * where neighborhood changes are sent. A heart click reads the reply's current flag and disables
 * the button, then hands a callback to changeNeighborhood. That callback updates the flag only on
 * a confirmed answer and always redraws the row, so bind resets the button.
 */
package com.belvarel.medical.acogo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.network.responses.AcoGoBaseResponseWithTitle;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Rows of neighborhood_item_layout under headers; providers can add a row to their neighborhood or
 * remove it with the row's heart button.
 *
 * @param <T> the row model
 * @param <D> the reply a row shows
 */
public abstract class BaseNeighborhoodRowAdapter<T extends BaseData, D extends AcoGoBaseResponseWithTitle> extends BaseAdapter<T, BaseHolder> {

    /**
     * Read on every bind; only providers get a visible heart.
     */
    private final UserInfo userInfo;

    protected BaseNeighborhoodRowAdapter(@NonNull Context context, UserInfo userInfo) {
        super(context);
        this.userInfo = userInfo;
    }

    protected abstract D getResponse(@NonNull T item);

    protected abstract boolean isNeighborhood(@NonNull D response);

    protected abstract void setNeighborhood(@NonNull D response, boolean neighborhood);

    /**
     * Fills the row's texts; the heart button is set afterwards.
     */
    protected abstract void bindRow(@NonNull RowViewHolder holder, @NonNull D response);

    protected abstract void onRowClick(@NonNull D response, int position);

    /**
     * Hands the entry to the listener to be removed from the neighborhood or added to it.
     */
    protected abstract void changeNeighborhood(@NonNull D response, boolean remove, Callback<BasicHttpsResponse> callback);

    /**
     * Called once the server confirmed a change, after the row was refreshed.
     */
    protected void onNeighborhoodChanged(@NonNull T item, boolean removed) {
    }

    @Override
    public int getItemViewType(int position) {
        return getData(position).getViewType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Every view type other than TITLE falls through to the row layout, so a new type is
        // treated as a row unless handled here and in getHolder.
        return viewType == BaseData.ItemType.TITLE ? R.layout.acogo_title_item : R.layout.neighborhood_item_layout;
    }

    @NonNull
    @Override
    protected BaseHolder getHolder(@NonNull View view, int viewType) {
        return viewType == BaseData.ItemType.TITLE ? new TitleViewHolder(view) : new RowViewHolder(view);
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

    public class RowViewHolder extends BaseHolder<T> {

        @BindView(R.id.provider_name)
        public TextView providerName;
        @BindView(R.id.aco_textview)
        public TextView providerACO;
        @BindView(R.id.specialty_textview)
        public TextView providerSpecialty;
        @BindView(R.id.snf_name)
        public TextView snfName;
        @BindView(R.id.add_to_fav_button)
        Button addToFav;

        RowViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(@NonNull T item) {
            D response = getResponse(item);
            bindRow(this, response);
            // Re-enabling here is what ends the disabled state set in onAddToFavClick, since the
            // callback only asks for the row to be redrawn.
            addToFav.setVisibility(userInfo.isProvider() ? View.VISIBLE : View.GONE);
            addToFav.setEnabled(true);
            // A blue heart means the entry is already in the neighborhood, so the next click sends
            // a removal.
            addToFav.setBackgroundResource(isNeighborhood(response) ? R.drawable.icon_heart_blue : R.drawable.icon_heart);
        }

        @OnClick(R.id.item_frame)
        void onItemClick() {
            // getAdapterPosition is the row's current place, which can differ from where it was
            // bound and is -1 while the row is being removed.
            onRowClick(getResponse(getData()), getAdapterPosition());
        }

        /**
         * The heart stays disabled until the server answers; a body status of 200 flips the entry's
         * neighborhood flag.
         */
        @OnClick(R.id.add_to_fav_button)
        void onAddToFavClick() {
            final T item = getData();
            final D response = getResponse(item);
            // The flag is captured before the request so the callback acts on what the user saw.
            // For example, true sends a remove; on success the flag becomes false and
            // onNeighborhoodChanged gets removed = true.
            final boolean isRemoving = isNeighborhood(response);
            addToFav.setEnabled(false);
            Callback<BasicHttpsResponse> callback = new Callback<BasicHttpsResponse>() {
                @Override
                public void onResponse(Call<BasicHttpsResponse> call, Response<BasicHttpsResponse> result) {
                    // An HTTP success alone is not enough: the body must exist and report status
                    // 200. Otherwise the flag is left as it was and the row is only redrawn.
                    boolean isDone = result.isSuccessful() && result.body() != null && result.body().getStatus() == 200;
                    if (isDone) {
                        setNeighborhood(response, !isRemoving);
                    }
                    // Redrawn on every answer so bind re-enables the heart and shows the flag as
                    // it now stands.
                    notifyItemChanged(item);
                    if (isDone) {
                        onNeighborhoodChanged(item, isRemoving);
                    }
                }

                @Override
                public void onFailure(Call<BasicHttpsResponse> call, Throwable t) {
                    // On a network failure nothing changes except the redraw, which restores the
                    // button.
                    notifyItemChanged(item);
                }
            };
            changeNeighborhood(response, isRemoving, callback);
        }
    }
}
