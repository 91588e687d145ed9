/*
 * Per-day counter for how often the notice page has been shown, kept as a small JSON string with
 * date and count keys. fromJson always returns a usable record, even on empty or bad input.
 * recordDate advances the counter, and toJsonStr turns it back into the string NoticeManager
 * stores in preferences.
 */
package com.lorneren.bean;

import com.lorneren.util.JsonUtil;
import com.lorneren.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeRecord {

    private static final String DATE_KEY = "date";
    private static final String COUNT_KEY = "count";

    private String date;
    private int count;

    public static NoticeRecord fromJson(String jsonStr) {
        NoticeRecord record = new NoticeRecord();

        // With empty input the record keeps a null date and a count of 0, so isSameDate is false
        // and the next recordDate starts at 1.
        if (StringUtils.isEmpty(jsonStr)) {
            return record;
        }

        // If parsing fails, the exception is printed and the record is returned with whatever was
        // set before the failure, so callers never see the exception.
        try {
            JSONObject json = new JSONObject(jsonStr);
            record.setDate(JsonUtil.getString(json, DATE_KEY));
            record.setCount(JsonUtil.getInt(json, COUNT_KEY, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return record;
    }

    // getter && setter
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * A null or empty stored date never matches, so a fresh record always counts as a new day.
     */
    public boolean isSameDate(String today) {
        return !StringUtils.isEmpty(date) && date.equals(today);
    }

    /**
     * If the stored date equals today and the count is 2, the count becomes 3. For any other date
     * the count resets to 1. The date is then set to today either way.
     */
    public void recordDate(String today) {
        if (isSameDate(today)) {
            count++;
        } else {
            count = 1;
        }
        date = today;
    }

    /**
     * Returns null if JSON building fails, so a caller that stores the result may write null.
     */
    public String toJsonStr() {
        try {
            JSONObject json = new JSONObject();

            json.put(DATE_KEY, date);
            json.put(COUNT_KEY, count);

            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        return "NoticeRecord{" +
                "date='" + date + '\'' +
                ", count=" + count +
                '}';
    }
}
