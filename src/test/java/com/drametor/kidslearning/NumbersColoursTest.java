/*
 * Opens the numbers screen (source 1) and the colours screen (source 2) through MainActivity,
 * checks what their first pages show, and checks that selecting a page speaks its entry once the
 * voice-data check has passed. Each test waits for the pager to have entries before it reads any
 * page.
 */
package com.drametor.kidslearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.drametor.kidslearning.Fragments.Fragment_Numbers;
import com.drametor.kidslearning.Fragments.Fragment_colors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class NumbersColoursTest {

    @Test
    public void numbersShowDigitsAndWordAndSpeakTheSelectedWord() {
        MainActivity activity = Screens.open(1);
        assertTrue(Screens.screen(activity) instanceof Fragment_Numbers);
        ViewPager pager = Screens.loadedPager(activity);
        assertEquals(20, pager.getAdapter().getCount());
        View first = Screens.page(pager, 0);
        assertEquals("1", Screens.text(first, R.id.txtplanets));
        assertEquals("One", Screens.text(first, R.id.txtdesc));

        // The check must be answered first, since without an engine a page change speaks nothing.
        ShadowTextToSpeech tts = Screens.passVoiceCheck(activity);
        pager.setCurrentItem(19);
        // Idling runs the work posted to the main thread before the last spoken text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Twenty", tts.getLastSpokenText());
    }

    @Test
    public void coloursPaintEachPageAndSpeakTheSelectedName() {
        MainActivity activity = Screens.open(2);
        assertTrue(Screens.screen(activity) instanceof Fragment_colors);
        ViewPager pager = Screens.loadedPager(activity);
        assertEquals(12, pager.getAdapter().getCount());
        View black = Screens.page(pager, 0);
        assertEquals(Color.BLACK, ((ColorDrawable) black.getBackground()).getColor());
        TextView name = (TextView) black.findViewById(R.id.txtplanets);
        assertEquals("Black", name.getText().toString());
        assertEquals(Color.WHITE, name.getCurrentTextColor());
        View white = Screens.page(pager, 1);
        // Page 1 is expected to be light enough to get black text under the colours screen's
        // brightness rule.
        assertEquals(Color.BLACK, ((TextView) white.findViewById(R.id.txtplanets)).getCurrentTextColor());

        ShadowTextToSpeech tts = Screens.passVoiceCheck(activity);
        // Position 3 is expected to be red, so its name is what gets spoken.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Red", tts.getLastSpokenText());
    }
}
