/*
 * Holds one wallpaper parsed from JSON and turns it back into JSON for storage. id, previewUrl,
 * likeCount and type are required; marked defaults to false. savedData is never read from the
 * JSON, only set later through setSavedData. toJson writes all six fields.
 */
package com.tortadex.wallpaper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One wallpaper of the bundled data. Serializable, so the preview and list screens get it in their
 * intents.
 */
public class WallpaperItem implements Serializable {
    private final int id;
    private final String previewUrl;
    private final int likeCount;
    private final int type;
    private final boolean marked;
    /**
     * Not final and not set by the constructor, so it starts null.
     */
    private String savedData;

    public WallpaperItem(JSONObject json) throws JSONException {
        // getInt and getString throw JSONException for missing keys, which stops the whole section
        // list from loading.
        id = json.getInt("id");
        previewUrl = json.getString("previewUrl");
        likeCount = json.getInt("likeCount");
        type = json.getInt("type");
        // optBoolean returns false when the key is absent.
        marked = json.optBoolean("marked");
    }

    public JSONObject toJson() {
        try {
            // org.json drops a key whose value is null, so an item without saved data has no
            // savedData key at all.
            return new JSONObject().put("id", id).put("previewUrl", previewUrl)
                    .put("likeCount", likeCount).put("type", type).put("marked", marked)
                    .put("savedData", savedData);
        } catch (JSONException e) {
            // put with these string, int and boolean values is not expected to throw, so the
            // checked exception is turned into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public int getId() {
        return id;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getType() {
        return type;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setSavedData(String savedData) {
        this.savedData = savedData;
    }
}
