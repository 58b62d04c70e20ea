/*
 * Drives the real HomeActivity under Robolectric on a 360x1000dp screen and checks the home grid's
 * layout, likes, taps and links against the bundled sections.json. Each test gets a freshly set-up
 * activity. tearDown resets Glide and the overlay flag so that state does not leak between tests.
 * The helpers find the grid as the content view's first child and fetch cells only after a second
 * of idling, since rows appear only after layout. Likes are checked through the star's selected
 * state and the count text.
 */
package com.tortadex.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tortadex.R;
import com.tortadex.config.AppConfig;
import com.tortadex.edit.EditActivity;
import com.tortadex.picmotion.PicMotionActivity;
import com.tortadex.preview.PreviewActivity;
import com.tortadex.video.CustomVideoSelectorActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** What the home grid does, run from the launcher activity. Its data is src/main/assets/sections.json. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class WallpaperGridTest {
    /**
     * Kept so a test can destroy this activity and start a new one.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void startHome() {
        // setup runs create, start, postCreate, resume and visible, so the grid is attached and
        // laid out.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
    }

    @After
    public void tearDown() {
        // Clears Glide's singleton so each test starts with fresh loaders and caches.
        Glide.tearDown();
        // A static field, so a test that sets it would otherwise leave it on for later tests.
        AppConfig.restrictOverlay = false;
    }

    private static RecyclerView grid(Activity activity) {
        // HomeActivity sets the RecyclerView as its whole content view, so it is child 0 of
        // android.R.id.content.
        return (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The row at this position, once the grid is laid out and its animations are done. */
    private static View cell(Activity activity, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out yet or is off
        // screen, which would throw on itemView below.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return grid(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void star(Activity activity, int position) {
        cell(activity, position).findViewById(R.id.btn_star).performClick();
    }

    private static void assertLike(View cell, boolean liked, String count) {
        assertEquals(liked, cell.findViewById(R.id.btn_star).isSelected());
        assertEquals(count, ((TextView) cell.findViewById(R.id.count)).getText().toString());
    }

    private Intent next() {
        // Takes the next started intent off the shadow's queue; null when nothing was started.
        return shadowOf(home).getNextStartedActivity();
    }

    private static int wallpaperId(Intent intent) {
        // Only for intents from PreviewActivity.start, which carry the item under "wallpaper".
        return ((WallpaperItem) intent.getSerializableExtra("wallpaper")).getId();
    }

    @Test
    public void launcherShowsTheSectionsInThreeSpans() {
        // Confirms the manifest's launcher is HomeActivity, so these tests cover what the launcher
        // opens.
        Intent launch = home.getPackageManager().getLaunchIntentForPackage("com.tortadex");
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        // Positions 0-2 are the permission tiles, 4 the Popular strip, 5 the "New" title, 6-11
        // single wallpapers and 12 the more-apps tile.
        int[] types = {1, 16, 32, 8, 4, 8, 2, 2, 2, 2, 2, 2, 64};
        RecyclerView grid = grid(home);
        assertEquals(types.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], grid.getAdapter().getItemViewType(i));
            // Types 4 and 8 fill the row and the rest take one of three spans. On this 360dp
            // screen, a one-span cell is the grid width divided by 3, within one pixel of
            // rounding.
            int perRow = types[i] == 4 || types[i] == 8 ? 1 : 3;
            assertEquals(grid.getWidth() / perRow, cell(home, i).getWidth(), 1f);
        }
        assertEquals("New", ((TextView) cell(home, 5).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void spanRuleForEachType() {
        SectionList list = new SectionList();
        // The first five types take one span each; 4, 8 and 128, a type sections.json does not
        // use, all take the full three.
        int[] types = {1, 2, 16, 32, 64, 4, 8, 128};
        for (int type : types) {
            list.getSections().add(new SectionList.Section(type));
        }
        SectionSpanSizeLookup lookup = new SectionSpanSizeLookup(
                new WallpaperSectionAdapter(home, list), new GridLayoutManager(home, 3));
        for (int i = 0; i < types.length; i++) {
            assertEquals(i < 5 ? 1 : 3, lookup.getSpanSize(i));
        }
    }

    @Test
    public void overlayHidesOnUnmarkedWallpapersOnlyWhenRestricted() {
        // By default position 7 shows its overlay. Once the flag is set, the marked wallpaper at 6
        // keeps it and the unmarked one at 7 hides it.
        assertEquals(View.VISIBLE, cell(home, 7).findViewById(R.id.overlay).getVisibility());
        AppConfig.restrictOverlay = true;
        // Cells read the flag when they are bound, so the grid must rebind before the change
        // shows.
        grid(home).getAdapter().notifyDataSetChanged();
        assertEquals(View.VISIBLE, cell(home, 6).findViewById(R.id.overlay).getVisibility());
        assertEquals(View.INVISIBLE, cell(home, 7).findViewById(R.id.overlay).getVisibility());
    }

    @Test
    public void starTogglesTheLikeAndTheCount() {
        // Position 6 starts at 10 likes and position 7 at 25. A star adds one, a second star takes
        // it back, and liking 7 leaves 6 as it was.
        star(home, 6);
        assertLike(cell(home, 6), true, "11");
        star(home, 7);
        assertLike(cell(home, 7), true, "26");
        assertLike(cell(home, 6), true, "11");
        star(home, 6);
        assertLike(cell(home, 6), false, "10");
    }

    @Test
    public void likeLastsAcrossRestartWithItsSavedData() throws Exception {
        SharedPreferences store = home.getSharedPreferences("wallpaper_store", Context.MODE_PRIVATE);
        // Seeds saved data for id 1, the wallpaper at position 6, so the stored like should copy
        // it.
        store.edit().putString("saved_1", "saved.png").apply();
        star(home, 6);
        // A full teardown and a new activity, so the restored like must come from preferences, not
        // memory.
        controller.pause().stop().destroy();
        startHome();
        assertLike(cell(home, 6), true, "11");
        // The liked entry is the item's JSON, with savedData filled in from the seeded key.
        assertEquals("saved.png", new JSONObject(store.getString("liked_1", null)).get("savedData"));
        star(home, 6);
        // Unstarring deletes the key rather than storing a false value.
        assertFalse(store.contains("liked_1"));
    }

    @Test
    public void likeOnTheListScreenRedrawsTheHomeGrid() {
        // The strip's more button opens the list. Starring list position 1, the same wallpaper as
        // home position 7, must redraw home through the like broadcast.
        cell(home, 4).findViewById(R.id.more).performClick();
        Activity list = Robolectric.buildActivity(WallpaperListActivity.class, next()).setup().get();
        star(list, 1);
        assertLike(cell(home, 7), true, "26");
    }

    @Test
    public void cellTapShowsThePreviewOfThatWallpaper() throws Exception {
        // Position 6 holds wallpaper id 1.
        cell(home, 6).performClick();
        Intent intent = next();
        assertEquals(1, wallpaperId(intent));
        Activity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        ImageView image = (ImageView) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        // Glide loads off the main thread, so the test idles and sleeps up to 100 times, about 5
        // seconds, until the drawable is set.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tilesAskForMediaPermissionsThenOpenTheirScreens() {
        ShadowActivity shadow = shadowOf(home);
        // Without permissions each tile only sends a permission request, with code 100001, and
        // starts nothing else. The request is then cancelled so the next tile starts clean.
        for (int position = 0; position < 3; position++) {
            cell(home, position).performClick();
            Intent request = next();
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
            assertEquals(100001, shadow.getLastRequestedPermission().requestCode);
            assertNull(next());
            shadow.receiveResult(request, Activity.RESULT_CANCELED, null);
        }
        // Granting both media permissions lets the same taps open their screens directly.
        shadowOf(home.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        Class<?>[] screens = {EditActivity.class, CustomVideoSelectorActivity.class, PicMotionActivity.class};
        String[] titles = {"Edit", "My wallpaper", "Motion"};
        for (int position = 0; position < 3; position++) {
            cell(home, position).performClick();
            Intent intent = next();
            assertEquals(screens[position].getName(), intent.getComponent().getClassName());
            // Each screen is built from the tile's intent to check that it starts and carries its
            // title.
            assertEquals(titles[position], Robolectric.buildActivity(
                    (Class<Activity>) screens[position], intent).setup().get().getTitle());
        }
    }

    @Test
    public void moreTileOpensTheAppElseTheStoreElseTheWebElseToasts() {
        // checkActivities makes startActivity throw for intents that nothing resolves, so the tile
        // must fall through each target in turn.
        shadowOf(home.getApplication()).checkActivities(true);
        ShadowPackageManager packageManager = shadowOf(home.getPackageManager());
        // Nothing resolves yet, so the tap starts nothing and only toasts.
        cell(home, 12).performClick();
        assertNull(next());
        assertEquals("Can not open the store", ShadowToast.getTextOfLatestToast());

        // Once a browser resolves the web link, the tap opens it.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/?s=photowall.live.wallpaper"));
        packageManager.addResolveInfoForIntent(web, ShadowResolveInfo.newResolveInfo("web", "browser"));
        cell(home, 12).performClick();
        assertEquals(web.getData(), next().getData());

        // The store intent, bound to the vending package, then wins over the web link.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=photowall.live.wallpaper"))
                .setPackage("com.android.vending");
        packageManager.addResolveInfoForIntent(store, ShadowResolveInfo.newResolveInfo("store", "com.android.vending"));
        cell(home, 12).performClick();
        assertEquals(store.getData(), next().getData());

        // An installed app with a launcher filter then wins over both, and the tap starts its
        // component.
        ComponentName app = new ComponentName("photowall.live.wallpaper", "photowall.live.wallpaper.Main");
        packageManager.addActivityIfNotPresent(app);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(app, launcher);
        cell(home, 12).performClick();
        assertEquals(app, next().getComponent());
    }

    @Test
    public void stripShowsFiveAndItsMoreButtonListsThemAll() {
        RecyclerView strip = cell(home, 4).findViewById(R.id.detail_gallery);
        // The Popular strip shows five of its wallpapers, the first being id 7.
        assertEquals(5, strip.getAdapter().getItemCount());
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(7, wallpaperId(next()));
        cell(home, 4).findViewById(R.id.more).performClick();
        Activity list = Robolectric.buildActivity(WallpaperListActivity.class, next()).setup().get();
        assertEquals("Popular", list.getTitle());
        // The list screen shows all seven, and its last cell, at position 6, is id 4.
        assertEquals(7, grid(list).getAdapter().getItemCount());
        cell(list, 6).performClick();
        assertEquals(4, wallpaperId(shadowOf(list).getNextStartedActivity()));
    }

    @Test
    public void unsupportedTypesToastInsteadOfPreview() {
        // Position 10 and strip item 3 hold types the preview does not take, so each tap toasts
        // instead of starting an activity: two toasts in all.
        cell(home, 10).performClick();
        RecyclerView strip = cell(home, 4).findViewById(R.id.detail_gallery);
        strip.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertNull(next());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Please download the latest version", ShadowToast.getTextOfLatestToast());
    }
}
