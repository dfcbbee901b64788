/*
 * Backs the mood history list with one list that the adapter owns. swapData replaces the list's
 * contents and redraws every row. getMoods returns that same live list, so the activity can remove
 * entries and then notify the adapter itself. Each row is inflated from mood_item and filled by
 * its holder, which keeps the bound Mood so swipe handling can read it.
 */
package com.belvarel.medical.tracker.mood;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.medical.R;
import com.belvarel.medical.models.Mood;

import java.util.ArrayList;
import java.util.List;

public class MoodHistoryAdapter extends RecyclerView.Adapter<MoodHistoryAdapter.MoodHistoryViewHolder> {
    /**
     * This list object is never replaced, only cleared and refilled, so a reference from getMoods
     * stays current after swapData.
     */
    private List<Mood> moods = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public MoodHistoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public List<Mood> getMoods() {
        return moods;
    }

    public void swapData(List<Mood> moods) {
        // Passing the adapter's own list here would clear it before the copy, leaving it empty.
        this.moods.clear();
        this.moods.addAll(moods);
        notifyDataSetChanged();
    }

    @Override
    public MoodHistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent but without attaching lets the row use the parent's layout
        // params; the RecyclerView attaches it later.
        View view = inflater.inflate(R.layout.mood_item, viewGroup, false);
        return new MoodHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MoodHistoryViewHolder moodHistoryViewHolder, int position) {
        final Mood mood = moods.get(position);
        moodHistoryViewHolder.bind(mood);
    }

    @Override
    public int getItemCount() {
        return moods.size();
    }

    /**
     * As a non-static inner class, the holder uses the adapter's context to look up labels and
     * drawables.
     */
    class MoodHistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.date_text)     TextView date;
        @BindView(R.id.mood_title)    TextView title;
        @BindView(R.id.emoji)         ImageView emoji;

        private Mood mood;

        public MoodHistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public Mood getMood() {
            return mood;
        }

        public void bind(Mood mood) {
            // The Mood is stored so that onSwiped can get the entry behind a recycled row.
            this.mood = mood;
            StringBuilder descriptionStringBuilder = new StringBuilder();

            String dataAsString = mood.getDataAsString();
            String stringValueOfAnxiety = Mood.getStringValueOfAnxiety(context, mood.getAnxiety());

            descriptionStringBuilder.append(mood.getSleep());
            descriptionStringBuilder.append(", ");
            descriptionStringBuilder.append(Mood.getStringValueOfEnergy(context, mood.getEnergy()));
            descriptionStringBuilder.append(", ");
            descriptionStringBuilder.append(Mood.getStringValueOfExercise(context, mood.getExercise()));

            date.setText(mood.getDateAsString());
            // The title joins the data text and the anxiety label with a comma; the date view
            // shows getDateAsString.
            title.setText(dataAsString + ", " + stringValueOfAnxiety);
            emoji.setImageDrawable(context.getResources().getDrawable(mood.getOnTypeIconResource()));
        }
    }
}
