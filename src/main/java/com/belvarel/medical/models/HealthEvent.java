/*
 * Journal event kept as a tracker, holding category, name, notes, an optional document link and
 * start and end dates as yyyy-MM-dd strings from JSON. Display methods derive from these fields:
 * the name is the data text, the document link when present becomes the image Uri, and the
 * category picks a drawable that also depends on whether the attached user profile's sex is
 * "male". End dates are parsed and reformatted for display, and a "Born" event formats its own
 * start date instead of using the inherited date text. The icon methods need a user profile to be
 * set first, since isMale reads it.
 */
package com.belvarel.medical.models;

import android.net.Uri;

import com.belvarel.common.utils.Utils;
import com.belvarel.medical.R;
import com.belvarel.medical.tracker.enums.TrackerCategory;
import com.belvarel.medical.utils.LogManager;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * This model represents an entry for journal events. The stored dates are
 * strings.
 */
public class HealthEvent extends Tracker
{
	public static final String	PARSE_DATE_FORMAT					= "yyyy-MM-dd";

	private static final String	BORN					= "Born";
	private final static String	MALE					= "male";

	private static final int	JOURNAL_TRACKER_POSITION = 0;

	private String				category;						// dairy,
																// treatment
	@SerializedName( "category_display_name" )
	private String				categoryDisplayName;			// dairy,
																// treatment
	private String				name;							// buy milk,
																// go to
																// doctor
																// visit...
	private String				notes;
	@SerializedName( "start_date" )
	private String				startDate;
	@SerializedName( "end_date" )
	private String				endDate;

	@SerializedName("document_url")
	private String				docUrl;

	@SerializedName("type_name")
	private String				typeName;

	@SerializedName("type_icon_resource")
	private int	onTypeIconResource;

	@SerializedName("data_as_string_ignore")
	private String	dataAsString;

	public Boolean hasDocument()
	{
		// Only null counts as no document; any non-null URL string, even an empty one, counts as
		// present.
		return docUrl != null;
	}

	public HealthEvent()
	{
	}

	/**
	 * Sets only category, name and start date; the date text is kept as given and is not parsed
	 * here.
	 */
	public HealthEvent(String category, String eventType, String date)
	{
		this.category = category;
		this.name = eventType;
		this.startDate = date;
	}

	@Override
	public Uri getImageUri()
	{
		// The stored URL text is parsed as is; without a document the shared empty Uri is
		// returned.
		return hasDocument() ? Uri.parse(docUrl) : Uri.EMPTY;
	}

	@Override
	public int getTrackerPosition()
	{
		return JOURNAL_TRACKER_POSITION;
	}

	@Override
	public String getDataAsString()
	{
		return name;
	}

    public void setDataAsString(String dataAsString)
    {
        this.dataAsString = dataAsString;
    }

	public String getCategory()
	{
		return category;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getNotes()
	{
		return notes;
	}

	public void setNotes(String notes)
	{
		this.notes = notes;
	}

	public String getCategoryDisplayName()
	{
		return categoryDisplayName;
	}

	public void setCategoryDisplayName(String categoryDisplayName)
	{
		this.categoryDisplayName = categoryDisplayName;
	}

	public String getStartDate()
	{
		return startDate;
	}

	public void setStartDate(String startDate)
	{
		this.startDate = startDate;
	}

	public String getEndDate()
	{
		return endDate;
	}

	public void setEndDate(String endDate)
	{
		this.endDate = endDate;
	}

	public String getDocUrl()
	{
		return docUrl;
	}

	public void setDocUrl(String docUrl)
	{
		this.docUrl = docUrl;
	}

	@Override
	public String getId()
	{
		return getID();
	}

	@Override
	public String getTypeName()
	{
		// Falls back to an empty string when the reply carried no type_name.
		return typeName != null ? typeName : "";
	}

	public void setTypeName(String typeName)
	{
		this.typeName = typeName;
	}

	@Override
	public int getTitleID()
	{
		return R.string.event_app_name;
	}

	private boolean isMale()
	{
		// Needs a user profile attached: getOnTypeIconResource always calls this, while
		// getSnapshotIconID does so only when a category is set.
		return MALE.equals(getUserProfile().getSex());
	}

	@Override
	public int getSnapshotIconID()
	{
		// Without a category the generic journal icon is used; otherwise the category name is
		// mapped to a TrackerCategory whose drawable also depends on sex.
		return getCategory() != null ? TrackerCategory.parseFromName(getCategory()).lookUpDrawableId(isMale()): R.drawable.ic_tracker_journal;
	}

	@Override
	public String getSheduleTime()
	{
		return "";
	}

	@Override
	public Boolean showTime()
	{
		return false;
	}

	public String getEndDateAsString()
	{
		// showTime() returns false in this class, so the date-only pattern without clock time is
		// the one chosen.
		SimpleDateFormat formatter = new SimpleDateFormat(showTime() ? "MMMM dd yyyy hh:mm a" : "MMMM dd yyyy",
				Locale.ENGLISH);
		// Locale.ENGLISH on both formatters keeps month names and parsing the same on every device
		// locale.
		SimpleDateFormat parser = new SimpleDateFormat(PARSE_DATE_FORMAT, Locale.ENGLISH);

		String date = "";

		// A null end date skips parsing, and unparseable text is logged; in both cases the empty
		// string is returned.
		if (endDate != null)
		{
			try
			{
				date = formatter.format(parser.parse(endDate));
			}
			catch (ParseException e)
			{
				LogManager.warn("TrackerModel", e.getMessage());
			}
		}
		return date;
	}

	@Override
	public int getOnTypeIconResource()
	{
		// With no category, LIFESTYLE's name is parsed instead, so the lifestyle drawable serves
		// as the default icon.
		TrackerCategory category = TrackerCategory.parseFromName((getCategory() != null) ? getCategory() : TrackerCategory.LIFESTYLE.name());
		return category.lookUpDrawableId(isMale());
	}

	@Override
	public String getDateAsString()
	{
		// "Born" events reformat startDate from yyyy-MM-dd to the long month form through Utils;
		// every other event uses the parent's date text.
		if (BORN.equals(name))
		{
			return Utils.getFormatDate(startDate, PARSE_DATE_FORMAT, "MMMM dd yyyy");
		}
		else
		{
			return super.getDateAsString();
		}
	}
}
