/*
 * Checks the launcher screen under Robolectric: the package's launch intent must resolve to
 * MainActivityFirst, whose grid shows one tile per drawable in TILES, in that order, with a single
 * AdView in the ad slot. Tapping a tile must start MainActivity with the tile's position as its
 * "source" extra. Each test builds a fresh activity, so no state carries between tests.
 */
package com.drametor.kidslearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Expected drawables in grid order; the index of each is both the tile position and the source
     * value MainActivity receives, and the length, 11, is the expected adapter count.
     */
    private static final int[] TILES = {
            R.drawable.alphabets, R.drawable.numbers, R.drawable.colours, R.drawable.fruits,
            R.drawable.computer, R.drawable.world, R.drawable.humanbody, R.drawable.vegetables,
            R.drawable.calendar, R.drawable.planet, R.drawable.image};

    /**
     * Resolves the activity from the manifest's launch intent, so the test also fails if the
     * launcher entry names another class; setup() runs create, start and resume before the
     * activity is returned.
     */
    private MainActivityFirst launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.drametor.kidslearning");
        assertEquals(MainActivityFirst.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivityFirst.class, launcher).setup().get();
    }

    @Test
    public void launcherShowsElevenTilesAndTheAdSlot() {
        MainActivityFirst activity = launch();
        GridView grid = (GridView) activity.findViewById(R.id.gridmain);
        assertEquals(TILES.length, grid.getAdapter().getCount());
        for (int i = 0; i < TILES.length; i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            // Fresco's res:/ URI carries the resource id, e.g. "res:/" plus R.drawable.alphabets
            // for tile 0.
            Screens.assertImageUri((SimpleDraweeView) tile.findViewById(R.id.dw_cateimage),
                    Uri.parse("res:/" + TILES[i]));
        }
        RelativeLayout rlads = (RelativeLayout) activity.findViewById(R.id.rlads);
        assertEquals(1, rlads.getChildCount());
        assertTrue(rlads.getChildAt(0) instanceof AdView);
    }

    @Test
    public void tapOnTileStartsMainActivityWithItsSource() {
        MainActivityFirst activity = launch();
        GridView grid = (GridView) activity.findViewById(R.id.gridmain);
        // Only the first (0) and last (10) tiles are tapped; getNextStartedActivity consumes each
        // intent, so the second pass reads its own.
        for (int tile : new int[]{0, 10}) {
            grid.performItemClick(grid.getAdapter().getView(tile, null, grid), tile, 0);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
            // The default of -1 makes a missing extra fail rather than match tile 0.
            assertEquals(tile, started.getIntExtra("source", -1));
        }
    }

    @Test
    public void sourceWithoutAScreenLeavesFrame1Empty() {
        // Source 12 is past the last tile index, 10, so no screen is found and frame1 gets no
        // child.
        MainActivity activity = Screens.open(12);
        assertEquals(0, ((android.view.ViewGroup) activity.findViewById(R.id.frame1)).getChildCount());
        assertEquals(null, Screens.screen(activity));
    }
}
