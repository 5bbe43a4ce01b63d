/*
 * Converts birth details to and from text. Dates and times are formatted by building a Calendar in
 * the given zone and formatting it in that same zone. A BirthInfo is stored as JSON, with the date
 * and time as three-number arrays and the place as an object, and fromText reads the same keys
 * that toText writes.
 */
package app.obnolio.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The app's birth-detail text: dates and times in a zone, and a BirthInfo to and from its stored
 * text
 */
public abstract class BirthInfoText {

    /**
     * A new SimpleDateFormat is made on each call because instances are not thread-safe; giving it
     * the calendar's zone makes the text show the fields as they were set.
     */
    private static String format(Calendar calendar, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    /** The date as text in the given zone, with the given pattern */
    public static String formatDate(CalendarDate date, String zone, String pattern) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(zone));
        // clear zeroes every field, milliseconds included, so only the values set below matter.
        calendar.clear();
        // The zero-based month goes straight to Calendar, and the time is fixed at noon.
        calendar.set(date.getYear(), date.getMonth(), date.getDay(), 12, 0, 0);
        return format(calendar, pattern);
    }

    /** The time as text in the given zone, with the given pattern */
    public static String formatTime(TimeOfDay time, String zone, String pattern) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(zone));
        calendar.clear();
        // A fixed date of 1 January 2000 is used, so only the time fields vary.
        calendar.set(2000, Calendar.JANUARY, 1, time.getHour(), time.getMinute(), time.getSecond());
        return format(calendar, pattern);
    }

    /** A BirthInfo from its stored text */
    public static BirthInfo fromText(String text) throws JSONException {
        // Keys that are absent leave the matching field null or unset; a malformed value throws
        // JSONException.
        JSONObject json = new JSONObject(text);
        BirthInfo info = new BirthInfo();
        info.setName(json.has("name") ? json.getString("name") : null);
        info.setBirthTimeZone(json.has("zone") ? json.getString("zone") : null);
        if (json.has("date")) {
            JSONArray d = json.getJSONArray("date");
            // The array order is year, zero-based month, day.
            info.setBirthDate(new CalendarDate(d.getInt(0), d.getInt(1), d.getInt(2)));
        }
        if (json.has("time")) {
            JSONArray t = json.getJSONArray("time");
            TimeOfDay time = new TimeOfDay();
            time.setHour(t.getInt(0));
            time.setMinute(t.getInt(1));
            time.setSecond(t.getInt(2));
            info.setBirthTime(time);
        }
        if (json.has("place")) {
            JSONObject p = json.getJSONObject("place");
            BirthPlace place = new BirthPlace();
            // A missing coordinate becomes null rather than 0.
            place.setLatitude(p.has("lat") ? p.getDouble("lat") : null);
            place.setLongitude(p.has("lng") ? p.getDouble("lng") : null);
            info.setBirthPlace(place);
        }
        return info;
    }

    /** A BirthInfo as stored text, read back exactly by fromText */
    public static String toText(BirthInfo info) throws JSONException {
        // putOpt skips null values, so a missing name or zone is left out and reads back as null;
        // for example, 9 May 1990 is written as "date":[1990,4,9].
        JSONObject json = new JSONObject();
        json.putOpt("name", info.getName());
        json.putOpt("zone", info.getBirthTimeZone());
        CalendarDate date = info.getBirthDate();
        if (date != null) {
            json.put("date", new JSONArray().put(date.getYear()).put(date.getMonth()).put(date.getDay()));
        }
        TimeOfDay time = info.getBirthTime();
        if (time != null) {
            json.put("time", new JSONArray().put(time.getHour()).put(time.getMinute()).put(time.getSecond()));
        }
        BirthPlace place = info.getBirthPlace();
        if (place != null) {
            json.put("place", new JSONObject().putOpt("lat", place.getLatitude()).putOpt("lng", place.getLongitude()));
        }
        return json.toString();
    }
}
