/*
 * Fills one list row from a Med: the name, the strength, and a picture. The picture is the med's
 * image URL loaded with Glide, or, when there is no URL, a MedPillView drawn from the med's shape,
 * color and score. ButterKnife fills the three view fields in the constructor, so they are ready
 * before any bind call. Adapters call bind for each position, and the stored med stays available
 * to subclasses' click listeners.
 */
package com.belvarel.medical.tracker.medication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.medical.R;
import com.belvarel.medical.models.Med;
import com.belvarel.medical.tracker.medication.MedPillView;
import com.belvarel.medical.tracker.medication.enums.PillColor;
import com.belvarel.medical.tracker.medication.enums.PillShape;
import com.bumptech.glide.Glide;

import org.apache.commons.lang.StringUtils;

public abstract class BaseMedHolder extends RecyclerView.ViewHolder {
    private Context context;
    /**
     * Set on every bind and read by subclass click listeners at click time, so it is null until
     * the first bind.
     */
    protected Med med;

    @BindView(R.id.med_name)
    TextView medTextView;

    @BindView(R.id.med_pill)
    ImageView medPill;

    @BindView(R.id.med_under_text)
    TextView underText;

    public BaseMedHolder(Context context, View itemView) {
        super(itemView);
        // Must run before any view field is touched; it goes through BaseMedHolder_ViewBinding and
        // throws if a required id is missing from the layout.
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    public void bind(Med med) {
        this.med = med;
        medTextView.setText(med.getName());

        String imageUrl = med.getImageURL();

        underText.setText(med.getStrength());

        // Null, empty and whitespace-only URLs all take the drawn-pill branch.
        if (StringUtils.isNotBlank(imageUrl)) {
            Glide.with(context)
                    .load(imageUrl)
                    .placeholder(R.drawable.pill)
                    .error(R.drawable.pill)
                    .animate(R.anim.fade_in)
                    .into(medPill);
        } else {
            // No image available: draw the pill from its shape, color and score
            PillColor pillColor = PillColor.parseFromName(med.getColor() != null ? med.getColor() : StringUtils.EMPTY);
            // Null shape or color becomes an empty string, which parseFromName maps to the
            // defaults RED and RECTANGLE.
            PillShape pillShape = PillShape.parseFromName((med.getShape() != null ? med.getShape() : StringUtils.EMPTY));

            // Cancels any Glide request still pending on this recycled ImageView, so a late image
            // load cannot overwrite the drawn pill.
            Glide.clear(medPill);
            MedPillView medPillView = new MedPillView(context, pillShape, pillColor, med.getScore());
            medPill.setImageDrawable(medPillView);
        }
    }
}
