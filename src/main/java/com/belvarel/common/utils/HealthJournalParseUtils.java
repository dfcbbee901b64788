/*
 * Turns a JSON array of journal entries into Tracker objects, choosing the model class from each
 * entry's type field without regard to case. Health events are first read as HealthEvent to check
 * their category. Cholesterol events are then parsed again as CholesterolHealthEvent, and their
 * name and display text are set from the full reading. Entries with an unrecognized type are
 * dropped, so the result can be shorter than the input.
 */
package com.belvarel.common.utils;

import com.belvarel.medical.models.Cardio;
import com.belvarel.medical.models.CholesterolHealthEvent;
import com.belvarel.medical.models.Glucose;
import com.belvarel.medical.models.Headache;
import com.belvarel.medical.models.HealthEvent;
import com.belvarel.medical.models.Mood;
import com.belvarel.medical.models.Tracker;
import com.belvarel.medical.models.Weight;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;

public class HealthJournalParseUtils {
  private static final String HEALTH_EVENT = "health_event";
  private static final String CARDIO = "cardio";
  private static final String CHOLESTEROL = "cholesterol";
  private static final String MOOD = "mood";
  private static final String HEADACHE = "headache";
  private static final String WEIGHT = "weight";
  private static final String TYPE = "type";
  private static final String GLUCOSE = "glucose";

  private static CholesterolHealthEvent initCholesterol(CholesterolHealthEvent item) {
    if (item != null) {
      item.setName(item.getFullCholesterolReading());
      item.setDataAsString(item.getFullCholesterolReading());
    }
    return item;
  }

  /**
   * Returns null for any type not listed here, which getAll uses to skip the entry. A new Gson is
   * created for each parse.
   */
  private static Tracker getTracerItem(final String type, final JsonElement jsonElement) {
    Tracker item = null;
    if (HEALTH_EVENT.equalsIgnoreCase(type)) {
      item = new Gson().fromJson(jsonElement, HealthEvent.class);
      if (CHOLESTEROL.equalsIgnoreCase(((HealthEvent) item).getCategory()))
        item = initCholesterol(new Gson().fromJson(jsonElement, CholesterolHealthEvent.class));
    } else if (CARDIO.equalsIgnoreCase(type))
      item = new Gson().fromJson(jsonElement, Cardio.class);
    else if (MOOD.equalsIgnoreCase(type))
      item = new Gson().fromJson(jsonElement, Mood.class);
    else if (WEIGHT.equalsIgnoreCase(type))
      item = new Gson().fromJson(jsonElement, Weight.class);
    else if (HEADACHE.equalsIgnoreCase(type))
      item = new Gson().fromJson(jsonElement, Headache.class);
    else if (GLUCOSE.equalsIgnoreCase(type))
      item = new Gson().fromJson(jsonElement, Glucose.class);
    return item;
  }

  public static ArrayList<Tracker> getAll(final JsonArray result) {
    ArrayList<Tracker> mTrakcers = new ArrayList<>();
    for (final JsonElement jsonElement : result) {
      // Each element must be a JSON object with a string type field. If the type field is missing,
      // get returns null and the chained call throws, which ends the whole parse.
      final String type = jsonElement.getAsJsonObject().get(TYPE).getAsString();
      Tracker item = getTracerItem(type, jsonElement);
      if (item != null)
        mTrakcers.add(item);
    }
    return mTrakcers;
  }
}
