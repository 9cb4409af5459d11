// Stand-in for the Parse SDK (not served): one stored object of the local data store, read from its
// JSON (objectId, updatedAt in ISO-8601 and the class's own fields).
package com.parse;

import java.time.Instant;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseObject {
    private final JSONObject json;
    private final Date updatedAt;

    ParseObject(JSONObject json) {
        this.json = json;
        this.updatedAt = json.isNull("updatedAt") ? null : Date.from(Instant.parse(json.optString("updatedAt")));
    }

    Object get(String key) {
        return key.equals("updatedAt") ? updatedAt : json.opt(key);
    }

    public String getObjectId() {
        return getString("objectId");
    }

    public String getString(String key) {
        // A non-string value comes back as its text, where Parse's getString returns null.
        return json.isNull(key) ? null : json.optString(key);
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public JSONArray getJSONArray(String key) {
        return json.optJSONArray(key);
    }
}
