/*
 * Parses a bundled JSON asset into the ordered Section records the grid adapter shows. load reads
 * the whole asset as one string, then turns each array element into a Section with a required int
 * type, an optional title, an optional single wallpaper and an optional wallpapers array. The list
 * is mutable and handed out as is, so callers such as WallpaperListActivity build sections by
 * adding to getSections.
 */
package com.tortadex.wallpaper;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

/** The sections of a grid, in order. The types are those of WallpaperSectionAdapter. */
public class SectionList {

    /**
     * Only type is set by the constructor; title, wallpaper and wallpapers stay null when the JSON
     * leaves them out.
     */
    public static class Section {
        public final int type;
        public String title;
        public WallpaperItem wallpaper;
        public ArrayList<WallpaperItem> wallpapers;

        public Section(int type) {
            this.type = type;
        }
    }

    private final ArrayList<Section> sections = new ArrayList<>();

    public ArrayList<Section> getSections() {
        // Returns the live list, so additions change this SectionList.
        return sections;
    }

    /** Reads a bundled asset: a JSON array of sections. */
    public static SectionList load(Context context, String asset) throws IOException, JSONException {
        JSONArray array;
        try (Scanner scanner = new Scanner(context.getAssets().open(asset), "UTF-8")) {
            // \A matches only at the start of input, so next returns the whole stream as one
            // token; an empty asset makes next throw NoSuchElementException.
            array = new JSONArray(scanner.useDelimiter("\\A").next());
        }
        SectionList list = new SectionList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            // getInt throws JSONException when type is missing, and load passes that to its
            // caller.
            Section section = new Section(json.getInt("type"));
            // The null fallback leaves title null when absent, rather than an empty string.
            section.title = json.optString("title", null);
            if (json.has("wallpaper")) {
                section.wallpaper = new WallpaperItem(json.getJSONObject("wallpaper"));
            }
            // optJSONArray gives null when the key is absent or not an array, so wallpapers stays
            // null rather than empty.
            JSONArray wallpapers = json.optJSONArray("wallpapers");
            if (wallpapers != null) {
                section.wallpapers = new ArrayList<>();
                for (int j = 0; j < wallpapers.length(); j++) {
                    section.wallpapers.add(new WallpaperItem(wallpapers.getJSONObject(j)));
                }
            }
            list.sections.add(section);
        }
        return list;
    }
}
