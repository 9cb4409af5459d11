// Stand-in for the hosted Parse backend (not served): a query reads <className>.json, an array of
// objects, from the folder that the system property parse.data names, and keeps the objects that
// meet every constraint. The answer comes back on the main thread.
package com.parse;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ParseQuery {
    public static final String DATA_PROPERTY = "parse.data";

    private final String className;
    // Each constraint is {key, value, wanted comparison}: 0 equal, -1 at most, 1 greater.
    private final List<Object[]> constraints = new ArrayList<Object[]>();

    public ParseQuery(String className) {
        this.className = className;
    }

    public ParseQuery whereEqualTo(String key, Object value) {
        constraints.add(new Object[] {key, value, 0});
        return this;
    }

    public ParseQuery whereLessThanOrEqualTo(String key, Object value) {
        constraints.add(new Object[] {key, value, -1});
        return this;
    }

    public ParseQuery whereGreaterThan(String key, Object value) {
        constraints.add(new Object[] {key, value, 1});
        return this;
    }

    public void findInBackground(final FindCallback callback) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ParseObject> found = null;
                ParseException error = null;
                try {
                    found = find();
                } catch (ParseException e) {
                    error = e;
                }
                final List<ParseObject> objects = found;
                final ParseException exception = error;
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.done(objects, exception);
                    }
                });
            }
        }).start();
    }

    private List<ParseObject> find() throws ParseException {
        String folder = System.getProperty(DATA_PROPERTY);
        if (folder == null) {
            throw new ParseException("no data store: the system property " + DATA_PROPERTY + " is not set");
        }
        try {
            File file = new File(folder, className + ".json");
            JSONArray rows = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            List<ParseObject> found = new ArrayList<ParseObject>();
            // Returns every matching row, where a Parse query stops at a default limit of 100
            // results.
            for (int i = 0; i < rows.length(); i++) {
                ParseObject object = new ParseObject(rows.getJSONObject(i));
                if (matches(object)) {
                    found.add(object);
                }
            }
            return found;
        } catch (IOException | JSONException | DateTimeParseException e) {
            throw new ParseException(className + ": " + e);
        }
    }

    private boolean matches(ParseObject object) {
        for (Object[] constraint : constraints) {
            Object actual = object.get((String) constraint[0]);
            Object wanted = constraint[1];
            int comparison;
            if (actual instanceof Number && wanted instanceof Number) {
                comparison = Double.compare(((Number) actual).doubleValue(), ((Number) wanted).doubleValue());
            } else if (actual != null && actual.getClass() == wanted.getClass() && actual instanceof Comparable) {
                comparison = Integer.signum(((Comparable) actual).compareTo(wanted));
            } else {
                return false;
            }
            int expected = (Integer) constraint[2];
            if (expected < 0 ? comparison > 0 : comparison != expected) {
                return false;
            }
        }
        return true;
    }
}
