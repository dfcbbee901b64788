/*
 * Supplies grid cells for a list of PillColor values, each a color swatch inside a padding layout,
 * and gives the cell at selectedPosition a contrasting padding color as a highlight. Callers move
 * the highlight with setSelectedPosition and must then call notifyDataSetChanged for the grid to
 * redraw. ColorRect holders are stored as view tags so recycled cells skip the view lookups.
 */
package com.belvarel.medical.tracker.medication;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.medical.R;
import com.belvarel.medical.tracker.medication.enums.PillColor;

import java.io.Serializable;
import java.util.List;

public class ColorPickerAdapter extends ArrayAdapter<PillColor> implements Serializable {
    /**
     * Starts at 0, so the first color is highlighted until a caller sets another position.
     */
    private int selectedPosition;

    public ColorPickerAdapter(Context context, int textViewResourceId, List<PillColor> objects) {
        super(context, textViewResourceId, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ColorRect colorRect;

        PillColor pillColor = getItem(position);

        // A new cell is inflated only when none is recycled; its holder travels with it in the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.color_rect_highlighted_layout, null);
            colorRect = new ColorRect(convertView);
            convertView.setTag(colorRect);
        } else {
            colorRect = (ColorRect) convertView.getTag();
        }

        if (colorRect != null) {
            colorRect.colorButton.setBackgroundColor(pillColor.getColor());

            // Select the padding color.
            if (position != selectedPosition) {
                colorRect.colorRectPadding.setBackgroundColor(pillColor.getColor());
            } else {
                // A selected white swatch gets black padding because white padding would not stand
                // out against it; every other selected color gets white.
                if (pillColor.equals(PillColor.WHITE)) {
                    colorRect.colorRectPadding.setBackgroundColor(Color.BLACK);
                } else {
                    colorRect.colorRectPadding.setBackgroundColor(Color.WHITE);
                }
            }
        }

        return convertView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    static class ColorRect {
        @BindView(R.id.color_button)
        View colorButton;
        @BindView(R.id.color_rect_padding)
        LinearLayout colorRectPadding;

        public ColorRect(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
