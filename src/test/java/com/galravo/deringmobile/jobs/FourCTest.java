/*
 * The 4C lessons. The diamond list's 4C link opens FourCActivity; each topic opens
 * ShapeActivity on its own fragment, and a lesson's 播放 plays its video (a raw placeholder) in
 * PlayMp4Activity.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.FourCActivity;
import com.galravo.deringmobile.mvp.activity.PlayMp4Activity;
import com.galravo.deringmobile.mvp.activity.ShapeActivity;
import com.galravo.deringmobile.mvp.fragment.CaratFragment;
import com.galravo.deringmobile.mvp.fragment.ClarityFragment;
import com.galravo.deringmobile.mvp.fragment.ColorFragment;
import com.galravo.deringmobile.mvp.fragment.CutFragment;
import com.galravo.deringmobile.mvp.fragment.ShapeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Checks the 4C lesson path from the diamond list: the 4C link, each of the five topic images, and
 * the colour lesson's play button. The DiamondScreens helpers do the navigation: open() takes the
 * activity that was started, and nextStarted() takes the next started intent. The media-info
 * provider is set before anything plays, so the video screen can be built from the play intent.
 */
public class FourCTest extends DiamondScreens {

    @Test
    public void eachTopicOpensItsLessonAndTheColourVideoPlays() {
        // What a device's decoder reports for the lessons' raw videos (Robolectric plays none).
        ShadowMediaPlayer.setMediaInfoProvider(video -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Logs in before the diamond list is reached, so the 4C link is on that screen.
        loggedIn("demo", "123456");
        diamondList().findViewById(R.id.tv_4c).performClick();
        FourCActivity topics = open(FourCActivity.class, "4C topics");

        // images and lessons run in parallel: index i pairs a topic image with the fragment class
        // its lesson must show.
        int[] images = {R.id.imShape, R.id.imColor, R.id.imClarity, R.id.imCut, R.id.imCarat};
        Class<?>[] lessons = {ShapeFragment.class, ColorFragment.class, ClarityFragment.class, CutFragment.class, CaratFragment.class};
        ShapeActivity colour = null;
        for (int i = 0; i < images.length; i++) {
            topics.findViewById(images[i]).performClick();
            ShapeActivity lesson = open(ShapeActivity.class, "lesson " + i);
            // The lesson's fragment is looked up in the R.id.content container, the slot that
            // ShapeActivity fills.
            Fragment shown = lesson.getSupportFragmentManager().findFragmentById(R.id.content);
            assertTrue(lessons[i].getSimpleName(), lessons[i].isInstance(shown));
            // Keeps the lesson from index 1 (imColor) for the play step after the loop.
            colour = i == 1 ? lesson : colour;
        }

        colour.findViewById(R.id.tv_play).performClick();
        // The tap's started intent must name av_color as its video.
        Intent play = nextStarted("video");
        assertEquals("av_color", play.getStringExtra("av_name"));
        PlayMp4Activity video = Robolectric.buildActivity(PlayMp4Activity.class, play).setup().get();
        // A non-zero identifier shows a raw resource called av_color is packaged, the one the
        // player was sent to.
        assertNotEquals(0, video.getResources().getIdentifier("av_color", "raw", video.getPackageName()));
    }
}
