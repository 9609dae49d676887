/*
 * Tests mate, the countdown screen. It shows the text from the "dioxide" extra and sets "asserted"
 * to the "conform" setting. After the "eager" milliseconds it finishes with RESULT_OK and a result
 * intent that carries the extra named by the "smiley" setting. Without extras it shows empty text
 * and never finishes.
 */
package com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimage;

import static com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimage.Apps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MateTest {
    @Before
    @After
    public void clean() {
        reset();
    }

    /**
     * Reads the first TextView in the first child of the content view, so a change to mate's
     * layout nesting breaks this helper.
     */
    private static String shown(mate screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void showsItsTextThenFinishesOkAfterTheWait() {
        stranded gallery = launch().get();
        Intent intent = new Intent(gallery, mate.class).putExtra("eager", 250L).putExtra("dioxide", setting("dioxide"));
        mate screen = Robolectric.buildActivity(mate.class, intent).setup().get();
        assertEquals(setting("dioxide"), shown(screen));
        assertEquals(setting("conform"), setting("asserted"));
        // After 200 of the 250 ms the screen is still open; the remaining 50 ms finish it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().hasExtra(setting("smiley")));
    }

    @Test
    public void withoutExtrasItStaysAndShowsNothing() {
        stranded gallery = launch().get();
        mate screen = Robolectric.buildActivity(mate.class, new Intent(gallery, mate.class)).setup().get();
        // Ten idle minutes show there is no default wait when "eager" is absent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertFalse(screen.isFinishing());
        assertEquals("", shown(screen));
    }
}
