/*
 * Feeds a navigation drawer list of CustomActionDataModel items to BaseViewTypeAdapter, passing
 * two static maps keyed by view type: 3 selects a menu row and 0 the profile header. The
 * constructor stores the context, user and listener in static fields, and both nested static
 * holders read them during bind and click. As a result, the most recently constructed adapter's
 * values apply to every holder. Clicks go to OnMenuItemClickListener, and the sign-out row is
 * recognized by its title.
 */
package com.belvarel.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvarel.common.utils.Constants;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.acogo.BaseHolder;
import com.belvarel.medical.acogo.BaseViewTypeAdapter;
import com.belvarel.medical.models.CustomAction;
import com.belvarel.medical.models.CustomActionDataModel;
import com.bumptech.glide.Glide;

public class HospitalMenuAdapter extends BaseViewTypeAdapter<CustomActionDataModel> {
    private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray();
    private static final SparseArray<Class<? extends BaseHolder>> HOLDER_MAP = new SparseArray<>();
    private static Context mContext;
    private static OnMenuItemClickListener onMenuItemClickListener;
    private static UserInfo mUserInfo;

    static {
        // Both maps share the same keys, pairing each layout with the holder class that binds it.
        LAYOUT_ID_MAP.put(
                3,
                R.layout.menu_list_item
        );
        LAYOUT_ID_MAP.put(
                0,
                R.layout.menu_title_item
        );
        HOLDER_MAP.put(
                3,
                MenuItemViewHolder.class
        );
        HOLDER_MAP.put(
                0,
                TitleViewHolder.class
        );
    }

    public HospitalMenuAdapter(
            final Context context,
            final UserInfo userInfo,
            final OnMenuItemClickListener onMenuItemClickListener
    ) {
        super(context,
              LAYOUT_ID_MAP,
              HOLDER_MAP
        );
        // These are static fields written through this, so each new adapter overwrites the values
        // that existing holders see.
        this.mContext = context;
        this.onMenuItemClickListener = onMenuItemClickListener;
        this.mUserInfo = userInfo;
    }

    public static class MenuItemViewHolder extends BaseHolder<CustomActionDataModel> {
        @BindView(R.id.nav_icon)
        ImageView mItemIcon;

        @BindView(R.id.titles)
        TextView mItemName;

        @BindView(R.id.notif_count)
        TextView mNotifCount;

        private CustomAction customAction;

        public MenuItemViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(@NonNull CustomActionDataModel customActionDataModel) {
            this.customAction = customActionDataModel.getCustomAction();
            mItemIcon.setImageDrawable(customAction.getDrawable(mContext));
            mItemName.setText(customAction.getTitle());

            int notifCount = customAction.getCount();

            // A count of zero or less hides the badge. For example, 3 is formatted into
            // new_notifications_count and shown. The else branch resets visibility so a reused row
            // never keeps an earlier item's badge.
            if (notifCount > 0) {
                mNotifCount.setText(String.format(
                        mContext.getString(R.string.new_notifications_count),
                        notifCount
                ));
                mNotifCount.setVisibility(View.VISIBLE);
            } else {
                mNotifCount.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.menu_drawer_layout)
        public void onMenuItemClickListener() {
            // Sign-out is detected by comparing the row title with the pressure_sign_out string.
            // Changing either one therefore changes which callback fires.
            if (mContext.getString(R.string.pressure_sign_out).equals(customAction.getTitle())) {
                onMenuItemClickListener.onSignOutClick();
            } else {
                onMenuItemClickListener.onMenuItemClick(customAction);
            }
        }
    }

    public static class TitleViewHolder extends BaseHolder<CustomActionDataModel> {
        @BindView(R.id.login_profile_drawer_icon)
        ImageView mItemIcon;

        @BindView(R.id.login_profile_drawer_text)
        TextView mItemName;

        @BindView(R.id.login_profile_drawer_button)
        TextView mProfileTextButton;

        private CustomAction customAction;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(@NonNull CustomActionDataModel customActionDataModel) {
            customAction = customActionDataModel.getCustomAction();
            setData(customActionDataModel);
            // The header state is chosen from the shared mUserInfo on each bind, so it reflects
            // login status as of the last bind.
            if (mUserInfo.isUserLoggedIn()) {
                initTitleForLoggedUser();
            } else {
                initTitleForNotLoggedUser();
            }
        }

        private void initTitleForLoggedUser() {
            String imageUrl = mUserInfo.getImage();
            // The remote photo is loaded only outside the provider app and only for a non-blank
            // URL; otherwise the default icon is set directly. Glide scales the photo to 200 by
            // 200, center-crops it, and shows the default icon while loading and on failure.
            if (!Constants.isProviderApp(mContext) && imageUrl != null && !imageUrl.trim().isEmpty()) {
                Glide.with(mContext)
                        .load(imageUrl)
                        .override(200, 200)
                        .centerCrop()
                        .error(R.drawable.ic_menu_personalize_male)
                        .placeholder(R.drawable.ic_menu_personalize_male)
                        .into(mItemIcon);
            } else {
                mItemIcon.setImageDrawable(ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_menu_personalize_male
                ));
            }

            // The logged-in header takes its name text from the bound action's title.
            mItemName.setText(customAction.getTitle());
            mProfileTextButton.setText(mContext.getText(R.string.my_profile));
        }

        private void initTitleForNotLoggedUser() {
            mItemIcon.setImageDrawable(ContextCompat.getDrawable(
                    mContext,
                    R.drawable.signed_out_icon
            ));
            mItemName.setText(mContext.getText(R.string.you_are_not_logged));
            mProfileTextButton.setText(mContext.getText(R.string.login));
        }

        @OnClick(R.id.menu_title)
        public void onMenuTitleClickListener() {
            // The same callback fires whether the button reads My profile or Login; the receiver
            // decides what happens.
            onMenuItemClickListener.onProfileClick(customAction);
        }
    }

    /**
     * Implemented by the drawer's host to receive the three kinds of menu tap.
     */
    public interface OnMenuItemClickListener {
        void onSignOutClick();

        void onMenuItemClick(CustomAction customAction);

        void onProfileClick(CustomAction customAction);
    }
}
