/*
 * Binds a list of NotificationMessage items to list rows, all built from one layout whose views
 * are cached in a ViewHolder kept as each row's tag. getView picks the survey or notification path
 * by isSurvey(). Both paths fill the same three text views, then set the indicator image and the
 * text colors: orange with read colors and a visible incomplete label for a partial survey, gray
 * for read, blue for unread. The incomplete label is hidden at the start of every bind, so only
 * the partial-survey path leaves it showing.
 */
package com.belvarel.notification.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvarel.medical.R;
import com.belvarel.notification.entity.NotificationMessage;
import com.belvarel.notification.entity.Surveys;

import java.util.ArrayList;

public class NotificationsSurveysListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Layout resource inflated for each new row; the constructor sets it to
     * item_notifications_surveys.
     */
    private int mListItem = 0;
    private ArrayList<NotificationMessage> mNotifSurveysList;
    private Resources mResources;

    /**
     * Keeps the caller's list reference itself, so later changes to that list show up in getCount
     * and getView; Resources is fetched once here for the color lookups made on every bind.
     */
    public NotificationsSurveysListAdapter(Context context, @NonNull ArrayList<NotificationMessage> notifSurveysList) {
        mContext = context;
        mNotifSurveysList = notifSurveysList;
        mListItem = R.layout.item_notifications_surveys;
        mResources = context.getResources();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mListItem, null);
            // A new row looks up its child views once here; the holder is stored as the row's tag
            // below, and the recycle branch reads it back from there.
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NotificationMessage currentInformationMessage = mNotifSurveysList.get(position);
        // Reset on every bind because only initPartialSurveys shows the label; without this, a
        // recycled row that once held a partial survey would keep it.
        viewHolder.incomplSurveyTextView.setVisibility(View.GONE);
        if (currentInformationMessage.isSurvey()) {
            initViewHolderForSurveys(viewHolder, currentInformationMessage);
        } else {
            initViewHolderForNotifications(viewHolder, currentInformationMessage);
        }
        convertView.setTag(viewHolder);
        return convertView;
    }

    /**
     * Plain notifications take both the subject and the read state from the message itself.
     */
    private void initViewHolderForNotifications(ViewHolder viewHolder, NotificationMessage currentInformationMessage) {
        // Content is parsed as HTML, so markup in it renders as styling rather than as literal
        // tags.
        viewHolder.contentTextView.setText(Html.fromHtml(currentInformationMessage.getContent()));
        viewHolder.dateTextView.setText(currentInformationMessage.getDate());
        viewHolder.subjectTextView.setText(currentInformationMessage.getSubject());
        initViewDesign(viewHolder, currentInformationMessage.isRead());
    }

    /**
     * Surveys take the subject from the survey title and the read state from the survey, not from
     * the message; a partial survey gets the partial look whatever its read flag says.
     */
    private void initViewHolderForSurveys(ViewHolder viewHolder, NotificationMessage currentInformationMessage) {
        viewHolder.contentTextView.setText(Html.fromHtml(currentInformationMessage.getContent()));
        viewHolder.dateTextView.setText(currentInformationMessage.getDate());
        viewHolder.subjectTextView.setText(currentInformationMessage.getSurvey().getTitle());
        Surveys currentSurvey = currentInformationMessage.getSurvey();
        if (currentSurvey.isPartial()) {
            initPartialSurveys(viewHolder);
        } else {
            initViewDesign(viewHolder, currentSurvey.isRead());
        }
    }

    private void initViewDesign(ViewHolder viewHolder, boolean isRead) {
        if (isRead) {
            initReadView(viewHolder);
        } else {
            initNewView(viewHolder);
        }
    }

    /**
     * Partial surveys use the read text colors and differ from read rows only by the orange
     * indicator and the visible label.
     */
    private void initPartialSurveys(ViewHolder viewHolder) {
        viewHolder.circleIndicatorImageView.setImageResource(R.drawable.ic_indicator_orange);
        initStartedView(viewHolder);
        viewHolder.incomplSurveyTextView.setVisibility(View.VISIBLE);
    }

    private void initReadView(ViewHolder viewHolder) {
        viewHolder.circleIndicatorImageView.setImageResource(R.drawable.ic_indicator_gray);
        initStartedView(viewHolder);
    }

    /**
     * Sets the two text colors only; callers set the indicator first. The partial, read and new
     * paths each set the indicator and both colors, so a recycled row keeps none of its previous
     * look.
     */
    private void initStartedView(ViewHolder viewHolder) {
        viewHolder.subjectTextView.setTextColor(mResources.getColor(R.color.read_notifications_subject));
        viewHolder.contentTextView.setTextColor(mResources.getColor(R.color.read_notifications));
    }

    private void initNewView(ViewHolder viewHolder) {
        viewHolder.circleIndicatorImageView.setImageResource(R.drawable.ic_indicator_blue);
        viewHolder.subjectTextView.setTextColor(mResources.getColor(R.color.new_notifications_subject));
        viewHolder.contentTextView.setTextColor(mResources.getColor(R.color.new_notifications));
    }

    @Override
    public int getCount() {
        return mNotifSurveysList.size();
    }

    @Override
    public NotificationMessage getItem(int i) {
        return mNotifSurveysList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so the same id names a different item once the list changes
        // order or size.
        return i;
    }

    /**
     * Static, so it holds no reference to the adapter; the outer class reads its private fields
     * directly, which Java allows for nested classes.
     */
    static class ViewHolder {
        private TextView subjectTextView;
        private TextView contentTextView;
        private TextView dateTextView;
        private ImageView circleIndicatorImageView;
        private TextView incomplSurveyTextView;

        public ViewHolder(View v) {
            subjectTextView = (TextView) v.findViewById(R.id.notifications_surveys_subject);
            contentTextView = (TextView) v.findViewById(R.id.notifications_surveys_content);
            dateTextView = (TextView) v.findViewById(R.id.notifications_surveys_date);
            circleIndicatorImageView = (ImageView) v.findViewById(R.id.notifications_surveys_circle_indicator);
            incomplSurveyTextView = (TextView) v.findViewById(R.id.incompl_survey);
        }
    }
}
