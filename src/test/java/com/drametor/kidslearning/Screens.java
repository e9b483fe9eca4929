package com.drametor.kidslearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * Drives the app's screens as a user would: starts MainActivity with a source, waits for a
 * screen's loading task, answers its voice-data check and reads what its pages show.
 */
public final class Screens {
    private Screens() {
    }

    public static MainActivity open(int source) {
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("source", source);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Opens the screen and lets its loading task finish, then takes the screen out of frame1
     * before the task's result reaches the main thread, as when the user leaves while it loads.
     */
    public static MainActivity leftWhileLoading(int source) {
        List<Runnable> tasks = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        MainActivity activity = open(source);
        ShadowPausedAsyncTask.overrideExecutor(null);
        for (Runnable task : tasks) {
            task.run();
        }
        activity.getSupportFragmentManager().beginTransaction().remove(screen(activity)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Idles the main looper until the condition holds; AsyncTasks run on real threads. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        for (int tries = 0; !condition.getAsBoolean(); tries++) {
            if (tries == 4000) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pager of the screen in frame1, once its entries have loaded. */
    public static ViewPager loadedPager(FragmentActivity activity) {
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        idleUntil("the pager's entries", () -> pager.getAdapter().getCount() > 0);
        return pager;
    }

    public static Fragment screen(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame1);
    }

    /** The page view the pager shows for position (ViewPager keeps it in the page's params). */
    public static View page(ViewPager pager, int position) {
        try {
            Field pagePosition = ViewPager.LayoutParams.class.getDeclaredField("position");
            pagePosition.setAccessible(true);
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                if (pagePosition.getInt(child.getLayoutParams()) == position) {
                    return child;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no page at " + position);
    }

    public static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Asserts that the page's image view was given the asset image. */
    public static void assertAssetImage(View page, String image) {
        SimpleDraweeView dw = (SimpleDraweeView) page.findViewById(R.id.dw);
        assertImageUri(dw, Uri.parse("asset:///" + image));
    }

    public static void assertImageUri(SimpleDraweeView view, Uri expected) {
        PipelineDraweeController wanted = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setUri(expected).build();
        assertTrue("image " + expected, ((PipelineDraweeController) view.getController()).isSameImageRequest(wanted));
    }

    /** Answers the screen's voice-data check with a pass; returns the speech engine it made. */
    public static ShadowTextToSpeech passVoiceCheck(FragmentActivity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult check = shadow.getNextStartedActivityForResult();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
        shadow.receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }
}
