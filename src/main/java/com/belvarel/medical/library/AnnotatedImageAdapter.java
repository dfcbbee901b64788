/*
 * Fills a grid with one vertical cell per URL: the image loaded by Glide over a placeholder, then
 * an HTML caption when one exists for that position. Count, item and id all follow the URL list,
 * so the caption list never adds or removes cells.
 */
package com.belvarel.medical.library;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvarel.common.utils.Constants;
import com.belvarel.medical.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Grid cells of images with their captions below. texts runs parallel to urls and may be null or
 * shorter; captions are HTML.
 */
public class AnnotatedImageAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<String> mUrls;
    private final ArrayList<String> mTexts;

    public AnnotatedImageAdapter(Context context, ArrayList<String> urls, ArrayList<String> texts) {
        mContext = context;
        mUrls = urls;
        mTexts = texts;
    }

    @Override
    public int getCount() {
        return mUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return mUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call builds a new cell and starts a new image load.
        LinearLayout cell = new LinearLayout(mContext);
        cell.setOrientation(LinearLayout.VERTICAL);

        // Every image gets the same height, the activity's SIZE passed through
        // Constants.convertPXToDIP, and its width fills the cell.
        int size = Constants.convertPXToDIP(MedicalLibraryDefinitionActivity.SIZE, mContext);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext)
                .load(mUrls.get(position))
                .placeholder(R.drawable.no_image_available_thumb)
                .into(imageView);
        cell.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));

        // A null caption list, or one shorter than the URLs, leaves those cells image-only; with 3
        // urls and 2 texts, position 2 gets no caption.
        String text = (mTexts != null && position < mTexts.size()) ? mTexts.get(position) : null;
        if (text != null) {
            TextView caption = new TextView(mContext);
            caption.setText(Html.fromHtml(text));
            cell.addView(caption);
        }
        return cell;
    }
}
