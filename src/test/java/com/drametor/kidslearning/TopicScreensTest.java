/*
 * Checks the topic screens MainActivity shows for a source value. Page counts and first and last
 * pages must match the JSON asset each screen reads, and every listed image must exist as an
 * asset. Alphabet cards must flip. Speech must start only once the TTS engine reports success and
 * must then follow the selected page. Removing a screen must shut its engine down, and each
 * screen's parsingFeature may keep entries only for a "Success" message. Most tests are driven by
 * tables of Object rows and open a fresh activity per row. Screens without a source are committed
 * by hand into an empty frame1.
 */
package com.drametor.kidslearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ViewAnimator;

import com.drametor.kidslearning.Fragments.Fragment_Birds;
import com.drametor.kidslearning.Fragments.Fragment_Bodyparts;
import com.drametor.kidslearning.Fragments.Fragment_Computer;
import com.drametor.kidslearning.Fragments.Fragment_Fruits;
import com.drametor.kidslearning.Fragments.Fragment_Insects;
import com.drametor.kidslearning.Fragments.Fragment_Mammals;
import com.drametor.kidslearning.Fragments.Fragment_Season;
import com.drametor.kidslearning.Fragments.Fragment_alphabets;
import com.drametor.kidslearning.Fragments.Fragment_cal_list;
import com.drametor.kidslearning.Fragments.Fragment_continents;
import com.drametor.kidslearning.Fragments.Fragment_days;
import com.drametor.kidslearning.Fragments.Fragment_months;
import com.drametor.kidslearning.Fragments.Fragment_planets;
import com.drametor.kidslearning.Fragments.Fragment_qstn;
import com.drametor.kidslearning.Fragments.Fragment_reptiles;
import com.drametor.kidslearning.Fragments.Fragment_vegetables;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class TopicScreensTest {

    /** The asset's entries under its array key. */
    private static JSONArray entries(FragmentActivity activity, String file, String key) throws Exception {
        InputStream in = activity.getAssets().open(file);
        // The "\\A" delimiter matches only at the start of input, so next() returns the whole
        // asset as one token; an empty asset makes next() throw NoSuchElementException.
        String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return new JSONObject(text).getJSONArray(key);
    }

    private static View pageShown(ViewPager pager, int position) {
        // Jumps without animation, then idles the main looper so posted work, such as page
        // creation and page-change listeners that speak, runs before the page is looked up.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return Screens.page(pager, position);
    }

    @Test
    public void pictureScreensShowEveryEntryWithItsAssetImage() throws Exception {
        // Each row is source, expected fragment class, asset file, JSON array key and expected
        // entry count.
        Object[][] screens = {
                {3, Fragment_Fruits.class, "fruits.txt", "fruits", 10},
                {4, Fragment_Computer.class, "computer.txt", "computer", 8},
                {5, Fragment_continents.class, "continents.txt", "continents", 7},
                {6, Fragment_Bodyparts.class, "bodyparts.txt", "bodyparts", 10},
                {7, Fragment_vegetables.class, "vegetables.txt", "vegetables", 10},
                {9, Fragment_planets.class, "planets.txt", "planets", 8}};
        for (Object[] screen : screens) {
            MainActivity activity = Screens.open((Integer) screen[0]);
            assertEquals(screen[1], Screens.screen(activity).getClass());
            ViewPager pager = Screens.loadedPager(activity);
            JSONArray entries = entries(activity, (String) screen[2], (String) screen[3]);
            // The file name is the failure message, so a mismatch names the asset.
            assertEquals((String) screen[2], (int) (Integer) screen[4], entries.length());
            assertEquals((String) screen[2], entries.length(), pager.getAdapter().getCount());
            // Only the first and last pages are shown, e.g. indexes 0 and 9 for the ten fruits.
            for (int i : new int[]{0, entries.length() - 1}) {
                View page = pageShown(pager, i);
                // Every picture screen puts the entry's name in txtplanets.
                assertEquals(entries.getJSONObject(i).getString("name"), Screens.text(page, R.id.txtplanets));
                Screens.assertAssetImage(page, entries.getJSONObject(i).getString("image"));
            }
            // Opening each listed image throws IOException if the asset is absent, so every
            // entry's image is checked, not just the two shown.
            for (int i = 0; i < entries.length(); i++) {
                activity.getAssets().open(entries.getJSONObject(i).getString("image")).close();
            }
        }
    }

    @Test
    public void alphabetsShowLetterWordAndImageAndFlipTheCard() throws Exception {
        MainActivity activity = Screens.open(0);
        assertTrue(Screens.screen(activity) instanceof Fragment_alphabets);
        ViewPager pager = Screens.loadedPager(activity);
        JSONArray letters = entries(activity, "alphabets.txt", "alphabets");
        assertEquals(26, letters.length());
        assertEquals(26, pager.getAdapter().getCount());
        for (int i = 0; i < letters.length(); i++) {
            activity.getAssets().open(letters.getJSONObject(i).getString("image")).close();
        }
        // Index 25 is the last of the 26 letters, Z.
        View z = pageShown(pager, 25);
        assertEquals("Z", Screens.text(z, R.id.capital));
        assertEquals("z", Screens.text(z, R.id.small));
        assertEquals("Zebra", Screens.text(z, R.id.txt2));
        Screens.assertAssetImage(z, letters.getJSONObject(25).getString("image"));

        // The flipper starts on child 0; flip shows child 1 and flip2 goes back to 0.
        ViewAnimator card = (ViewAnimator) z.findViewById(R.id.viewflipper1);
        assertEquals(0, card.getDisplayedChild());
        z.findViewById(R.id.flip).performClick();
        assertEquals(1, card.getDisplayedChild());
        z.findViewById(R.id.flip2).performClick();
        assertEquals(0, card.getDisplayedChild());
    }

    @Test
    public void textScreensShowEveryEntry() throws Exception {
        MainActivity months = Screens.open(8);
        assertTrue(Screens.screen(months) instanceof Fragment_months);
        ViewPager pager = Screens.loadedPager(months);
        // The count of 12 is fixed here because the months asset is not read by this test.
        assertEquals(12, pager.getAdapter().getCount());
        assertEquals("January", Screens.text(pageShown(pager, 0), R.id.txtplanets));
        assertEquals("December", Screens.text(pageShown(pager, 11), R.id.txtplanets));

        // Source 15 gives Fragment_cal_list, whose "image" field is shown as text in txtdesc
        // rather than loaded as a picture.
        MainActivity sums = Screens.open(15);
        assertTrue(Screens.screen(sums) instanceof Fragment_cal_list);
        pager = Screens.loadedPager(sums);
        JSONArray entries = entries(sums, "calculation.txt", "calculation");
        assertEquals(entries.length(), pager.getAdapter().getCount());
        View last = pageShown(pager, entries.length() - 1);
        assertEquals(entries.getJSONObject(entries.length() - 1).getString("name"), Screens.text(last, R.id.txtplanets));
        assertEquals(entries.getJSONObject(entries.length() - 1).getString("image"), Screens.text(last, R.id.txtdesc));
    }

    @Test
    public void callersScreensFillTheirPagerInFrame1() throws Exception {
        // Each row is a fragment instance, its asset, the expected count and the first name; every
        // one of these files keeps its entries under the "planets" key.
        Object[][] screens = {
                {new Fragment_days(), "days.txt", 7, "Sunday"},
                {new Fragment_Season(), "seasons.txt", 4, "Spring"},
                {new Fragment_Birds(), "birds.txt", 8, "Sparrow"},
                {new Fragment_reptiles(), "reptiles.txt", 8, "Snake"},
                {new Fragment_Insects(), "insects.txt", 8, "Ant"},
                {new Fragment_Mammals(), "mammals.txt", 8, "Cow"}};
        for (Object[] screen : screens) {
            // A host opened with source 12 has an empty frame1, and commitNow attaches the
            // fragment synchronously, so the pager exists before loadedPager runs.
            MainActivity host = Screens.open(12);
            host.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame1, (Fragment) screen[0]).commitNow();
            ViewPager pager = Screens.loadedPager(host);
            JSONArray entries = entries(host, (String) screen[1], "planets");
            assertEquals((String) screen[1], (int) (Integer) screen[2], entries.length());
            assertEquals((String) screen[1], entries.length(), pager.getAdapter().getCount());
            assertEquals(screen[3], Screens.text(pageShown(pager, 0), R.id.txtplanets));
            String lastName = entries.getJSONObject(entries.length() - 1).getString("name");
            assertEquals(lastName, Screens.text(pageShown(pager, entries.length() - 1), R.id.txtplanets));
        }
    }

    @Test
    public void theFirstPageIsSpokenOnceTheEngineIsReadyThenEachSelectedPage() {
        // Each row is a source, the text spoken for page 0 and the text spoken for page 1.
        Object[][] screens = {{0, "A for Apple", "B for Ball"}, {1, "One", "Two"}, {2, "Black", "White"},
                {3, "Apple", "Banana"}, {4, "Monitor", "Keyboard"}, {5, "Asia", "Africa"}, {6, "Head", "Eyes"},
                {7, "Carrot", "Potato"}, {8, "January", "February"}, {9, "Mercury", "Venus"}};
        for (Object[] screen : screens) {
            MainActivity activity = Screens.open((Integer) screen[0]);
            ViewPager pager = Screens.loadedPager(activity);
            ShadowTextToSpeech tts = Screens.passVoiceCheck(activity);
            // an engine speaks nothing before it has started
            assertEquals(null, tts.getLastSpokenText());
            // Reporting a successful init is what makes the screen speak page 0; before this point
            // nothing has been spoken.
            tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
            assertEquals(screen[1], tts.getLastSpokenText());
            // Selecting page 1 must replace the spoken text with page 1's text.
            pageShown(pager, 1);
            assertEquals(screen[2], tts.getLastSpokenText());
        }
    }

    @Test
    public void removingASpeakingScreenShutsItsEngineDown() {
        for (int source : new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}) {
            MainActivity activity = Screens.open(source);
            Screens.loadedPager(activity);
            ShadowTextToSpeech tts = Screens.passVoiceCheck(activity);
            // commitNow runs the fragment's teardown synchronously, so the shutdown can be
            // asserted right after.
            activity.getSupportFragmentManager().beginTransaction().remove(Screens.screen(activity)).commitNow();
            assertTrue("source " + source, tts.isShutdown());
        }
    }

    @Test
    public void aScreenLeftWhileLoadingStartsNoVoiceCheck() {
        // Sources 1 and 2 are not in this list; for each listed source, no activity may be started
        // for a result.
        for (int source : new int[]{0, 3, 4, 5, 6, 7, 8, 9}) {
            MainActivity activity = Screens.leftWhileLoading(source);
            assertEquals("source " + source, null, shadowOf(activity).getNextStartedActivityForResult());
        }
    }

    @Test
    public void parsingKeepsEntriesOnlyOnSuccessAndUpToABrokenEntry() throws Exception {
        // Each row is a fragment, the array key its parser reads and one valid entry.
        Object[][] parsers = {
                {new Fragment_alphabets(), "alphabets", "{\"name\":\"A\",\"nameb\":\"a\",\"word\":\"Apple\",\"image\":\"a.png\"}"},
                {new Fragment_Fruits(), "fruits", "{\"name\":\"Apple\",\"image\":\"a.png\"}"},
                {new Fragment_Computer(), "computer", "{\"name\":\"Mouse\",\"image\":\"m.png\"}"},
                {new Fragment_continents(), "continents", "{\"name\":\"Asia\",\"image\":\"a.png\"}"},
                {new Fragment_Bodyparts(), "bodyparts", "{\"name\":\"Head\",\"image\":\"h.png\"}"},
                {new Fragment_vegetables(), "vegetables", "{\"name\":\"Peas\",\"image\":\"p.png\"}"},
                {new Fragment_planets(), "planets", "{\"name\":\"Mars\",\"image\":\"m.png\"}"},
                {new Fragment_cal_list(), "calculation", "{\"name\":\"Sum\",\"image\":\"1 + 1 = 2\"}"},
                {new Fragment_months(), "planets", "{\"name\":\"May\"}"},
                {new Fragment_days(), "planets", "{\"name\":\"Monday\"}"},
                {new Fragment_Season(), "planets", "{\"name\":\"Winter\"}"},
                {new Fragment_Birds(), "planets", "{\"name\":\"Owl\"}"},
                {new Fragment_reptiles(), "planets", "{\"name\":\"Snake\"}"},
                {new Fragment_Insects(), "planets", "{\"name\":\"Bee\"}"},
                {new Fragment_Mammals(), "planets", "{\"name\":\"Cow\"}"},
                {new Fragment_qstn(), "info", "{\"id\":\"1\",\"que\":\"Q\",\"oa\":\"a\",\"ob\":\"b\",\"oc\":\"c\","
                        + "\"od\":\"d\",\"ans\":\"1\",\"desc\":\"D\",\"typ\":\"t\",\"lev\":\"1\"}"}};
        for (Object[] parser : parsers) {
            String name = parser[0].getClass().getSimpleName();
            // The body holds valid, valid, {"other":1}, valid and lacks its opening brace, which
            // the caller adds with the message. Under "Success" only the two entries before the
            // broken one are kept, and the fourth is dropped.
            String body = "\"" + parser[1] + "\":[" + parser[2] + "," + parser[2] + ",{\"other\":1}," + parser[2] + "]}";
            // A lowercase "failure" message yields no entries even though the array holds valid
            // ones.
            assertEquals(name, 0, parse(parser[0], "{\"message\":\"failure\"," + body).size());
            assertEquals(name, 2, parse(parser[0], "{\"message\":\"Success\"," + body).size());
            // Empty text must give an empty list, not an exception.
            assertEquals(name, 0, parse(parser[0], "").size());
        }
    }

    private static List<?> parse(Object fragment, String text) throws Exception {
        // getMethod finds only public methods, so a parsingFeature that is missing or not public
        // fails with NoSuchMethodException; anything the method itself throws arrives wrapped in
        // InvocationTargetException.
        return (List<?>) fragment.getClass().getMethod("parsingFeature", String.class).invoke(fragment, text);
    }
}
