/*
 * Shows communities in one list that mixes header items and community items by view type. The base
 * adapter looks up the layout and holder class for each type in two static tables. Both holders
 * read the same CommunityResponse from an item: a header shows its title, and a row shows its
 * resource name, type and contact text.
 */
package com.belvarel.medical.acogo.community;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belvarel.medical.R;
import com.belvarel.medical.acogo.BaseData;
import com.belvarel.medical.acogo.BaseHolder;
import com.belvarel.medical.acogo.BaseViewTypeAdapter;
import com.belvarel.network.responses.CommunityResponse;

/**
 * Communities grouped under county header rows.
 */
public class CommunityAdapter extends BaseViewTypeAdapter<CommunityTypeDataModel> {

    /**
     * Keyed by item view type; TITLE and PROVIDER are the only types given a layout here.
     */
    private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray();

    /**
     * Mirrors the layout table key by key. The holder for a type must match the views of that
     * type's layout, for example PROVIDER pairs community_list_item with CommunityViewHolder.
     */
    private static final SparseArray<Class<? extends BaseHolder>> HOLDER_MAP = new SparseArray<>();

    static {
        LAYOUT_ID_MAP.put(BaseData.ItemType.TITLE, R.layout.acogo_title_item);
        LAYOUT_ID_MAP.put(BaseData.ItemType.PROVIDER, R.layout.community_list_item);

        HOLDER_MAP.put(BaseData.ItemType.TITLE, TitleViewHolder.class);
        HOLDER_MAP.put(BaseData.ItemType.PROVIDER, CommunityViewHolder.class);
    }

    public CommunityAdapter(@NonNull Context context) {
        super(context, LAYOUT_ID_MAP, HOLDER_MAP);
    }

    public static class TitleViewHolder extends BaseHolder<CommunityTypeDataModel> {

        public TitleViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(@NonNull CommunityTypeDataModel item) {
            ((TextView) itemView).setText(item.getCommunityData().getTitle());
        }
    }

    public static class CommunityViewHolder extends BaseHolder<CommunityTypeDataModel> {

        @BindView(R.id.community_name)
        TextView communityName;
        @BindView(R.id.community_type)
        TextView communityType;
        @BindView(R.id.community_contact)
        TextView communityContact;

        public CommunityViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(@NonNull CommunityTypeDataModel item) {
            // The same response object serves header rows, which read only its title, and
            // community rows, which read the three fields below.
            CommunityResponse community = item.getCommunityData();
            communityName.setText(community.getCommunityResource());
            communityType.setText(community.getCommunityType());
            communityContact.setText(community.getContactInformation());
        }
    }
}
