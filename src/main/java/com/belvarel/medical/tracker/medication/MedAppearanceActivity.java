/*
 * Lets the user pick a pill color from a grid and a pill shape by swiping, then returns the edited
 * Med to the caller. The Med's stored color and shape names seed currentPillColor and
 * currentPillShape, which initPillScreen turns into a grid highlight and a shape index. Taps and
 * swipes update that state and redraw a center pill flanked by grey half-images of the
 * neighbouring shapes. Save writes color, shape and dosage form back and finishes with RESULT_OK;
 * close and back finish with RESULT_CANCELED.
 */
package com.belvarel.medical.tracker.medication;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.common.OnSwipeTouchListener;
import com.belvarel.common.utils.Constants;
import com.belvarel.medical.R;
import com.belvarel.medical.models.Med;
import com.belvarel.medical.tracker.medication.enums.PillColor;
import com.belvarel.medical.tracker.medication.enums.PillShape;

import java.util.Arrays;
import java.util.List;

// activity to set the pill appearance of a med
public class MedAppearanceActivity extends AxialBaseActivity {
    @BindView(R.id.color_grid)
    GridView colorGrid;
    @BindView(R.id.pill_image_center)
    ImageView pillImageCenter;
    @BindView(R.id.pill_image_left)
    ImageView pillImageLeft;
    @BindView(R.id.pill_image_right)
    ImageView pillImageRight;
    @BindView(R.id.pill_background_layout)
    RelativeLayout layout;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.save_button)
    Button saveButton;

    private ColorPickerAdapter colorPickerAdapter;
    private Med medication;

    // pill shape params
    private PillColor currentPillColor;
    private PillShape currentPillShape;
    /**
     * Index of currentPillShape in pillShapeList; swipes and side images all work from it,
     * wrapping at both ends.
     */
    private int currentMedPillPosition;

    private List<PillShape> pillShapeList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_med_appearance);
        ButterKnife.bind(this);
        // get the list of pill shapes
        pillShapeList = PillShape.getValuesWithoutSecondaryShapes();
        titleView.setText(getString(R.string.form_color));
        medication = (Med) getIntent().getSerializableExtra(Constants.BUNDLE_MEDICATION);
        // A missing color or shape name is passed to the parse methods as an empty string rather
        // than null.
        currentPillColor = PillColor.parseFromName(medication.getColor() != null ? medication.getColor() : "");
        currentPillShape = PillShape.parseFromName(medication.getShape() != null ? medication.getShape() : "");
        // The resource id 0 goes unused by the overridden getView, which inflates its own cell
        // layout.
        colorPickerAdapter = new ColorPickerAdapter(this, 0,
                Arrays.asList(PillColor.values()));
        colorGrid.setAdapter(colorPickerAdapter);
        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                    long l) {
                // Moves the highlight to the tapped cell and redraws; only the center pill
                // changes, since the shape stays the same.
                colorPickerAdapter.setSelectedPosition(i);
                colorPickerAdapter.notifyDataSetChanged();
                currentPillColor = colorPickerAdapter.getItem(i);
                resetCenterPill();
            }
        });
        layout.setOnTouchListener(new OnSwipeTouchListener(this) {
            // swipe pill left and right
            @Override
            public void onSwipeLeft() {
                int currentPosition;
                // Left advances to the next shape, wrapping from the last back to 0; with 5
                // shapes, index 4 becomes 0.
                if (currentMedPillPosition == pillShapeList.size() - 1) {
                    currentPosition = 0;
                } else {
                    currentPosition = currentMedPillPosition + 1;
                }
                currentMedPillPosition = currentPosition;
                currentPillShape = pillShapeList.get(currentMedPillPosition);
                showMedPillImages();
            }

            @Override
            public void onSwipeRight() {
                int currentPosition;
                // Right steps back, wrapping from 0 to the last index; with 5 shapes, 0 becomes 4.
                if (currentMedPillPosition == 0) {
                    currentPosition = pillShapeList.size() - 1;
                } else {
                    currentPosition = currentMedPillPosition - 1;
                }
                currentMedPillPosition = currentPosition;
                currentPillShape = pillShapeList.get(currentMedPillPosition);
                showMedPillImages();
            }
        });
        // Must follow setAdapter, because highlighting the saved color reads items from the
        // adapter.
        initPillScreen();
    }

    @OnClick(R.id.save_button)
    public void saveButtonClick() {
        // Disabled at once so a second tap cannot save again before finish takes effect.
        saveButton.setEnabled(false);
        String color = currentPillColor.getDatabaseName();
        String shape = currentPillShape.getDatabaseName();
        String dosageForm = currentPillShape.getDosageForm().getDatabaseName();
        medication.setColor(color);
        medication.setShape(shape);
        medication.setDosageForm(dosageForm);
        // The caller's own intent is returned with the updated Med replacing its extra, so any
        // other extras come back unchanged.
        Intent intent = getIntent();
        intent.putExtra(Constants.BUNDLE_MEDICATION, medication);
        setResult(RESULT_OK, intent);
        finish();
    }


    @OnClick(R.id.close)
    public void close() {
        Intent intent = getIntent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = getIntent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    private void initPillScreen() {
        // If the saved shape is not in the list, the index keeps its initial 0 and the first
        // listed shape replaces currentPillShape below.
        for (int i = 0; i < pillShapeList.size(); i++) {
            if (pillShapeList.get(i).equals(currentPillShape)) {
                currentMedPillPosition = i;
            }
        }
        currentPillShape = pillShapeList.get(currentMedPillPosition);
        highLightCurrentColor();
        showMedPillImages();
    }

    private void highLightCurrentColor() {
        // Stops at the first match; if none matches, the adapter's selection is left as it was.
        for (int i = 0; i < PillColor.values().length; i++) {
            if (currentPillColor.equals(colorPickerAdapter.getItem(i))) {
                colorPickerAdapter.setSelectedPosition(i);
                colorPickerAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void showMedPillImages() {
        resetCenterPill();
        pillImageLeft.setImageBitmap(previousMedDrawable());
        pillImageLeft.setColorFilter(Color.LTGRAY);
        pillImageRight.setImageBitmap(nextMedDrawable());
        pillImageRight.setColorFilter(Color.LTGRAY);
    }

    /**
     * Keeps the right half of the previous shape's base image; for a 200x100 bitmap that is the
     * 100x100 region starting at x=100.
     */
    private Bitmap previousMedDrawable() {
        PillShape pillShape = getPillShapeFromList(currentMedPillPosition - 1);
        Bitmap source = BitmapFactory.decodeResource(getResources(), pillShape.lookUpBase(this));
        int START_X = source.getWidth() / 2;
        int START_Y = 0;
        final int WIDTH_PX = source.getWidth() / 2;
        final int HEIGHT_PX = source.getHeight();
        return Bitmap.createBitmap(source, START_X, START_Y, WIDTH_PX, HEIGHT_PX, null, false);
    }

    /**
     * Keeps the left half of the next shape's image; for a 200x100 bitmap, the 100-wide region
     * from x=0.
     */
    private Bitmap nextMedDrawable() {
        PillShape pillShape = getPillShapeFromList(currentMedPillPosition + 1);
        Bitmap source = BitmapFactory.decodeResource(getResources(), pillShape.lookUpBase(this));
        int START_X = 0;
        int START_Y = 0;
        final int WIDTH_PX = source.getWidth() / 2;
        final int HEIGHT_PX = source.getHeight();
        return Bitmap.createBitmap(source, START_X, START_Y, WIDTH_PX, HEIGHT_PX, null, false);
    }

    private void resetCenterPill() {
        MedPillView centerPill = getPillShapeFromList(currentMedPillPosition)
                .getMedPillViewFromShape(this,
                        currentPillColor,
                        medication.getScore() - 1);
        pillImageCenter.setImageDrawable(centerPill);
    }

    /**
     * Wraps only one step past either end: with 5 shapes, 5 gives 0 and -1 gives 4.
     */
    private PillShape getPillShapeFromList(int position) {
        if (position == pillShapeList.size()) {
            position = 0;
        }
        if (position < 0) {
            position = pillShapeList.size() - 1;
        }
        return pillShapeList.get(position);
    }
}
