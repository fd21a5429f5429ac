/*
 * The splash after consent. Without a logged-in user the start-up ad call fails and the
 * default 3 s countdown opens the main screen; logged in, the stand-in's image ad (APPADStart)
 * shows its own countdown, the skip label opens the main screen at once, and a tap on the ad opens
 * the main screen and the ad's page; a video ad that cannot play still counts down to the main
 * screen, and skipping a muted one before it plays turns the sound back on.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.DRCommonWebActivity;
import com.galravo.deringmobile.mvp.activity.DRLauncherActivity;
import com.galravo.deringmobile.mvp.activity.DRMainActivity;
import com.galravo.deringmobile.service.DownFileService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashTest extends AppTest {

    @Test
    public void withoutAdTheDefaultCountdownOpensMain() {
        consentGiven();
        DRLauncherActivity launcher = Robolectric.buildActivity(DRLauncherActivity.class).setup().get();
        TextView skip = launcher.findViewById(R.id.tv_downCountTime);
        waitFor("the default countdown", () -> skip.getVisibility() == View.VISIBLE);
        assertEquals("跳过 3", skip.getText().toString());

        waitFor("the main screen", () -> launcher.isFinishing());
        assertEquals(DRMainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void imageAdCountsItsOwnSecondsAndSkipOpensMainAtOnce() {
        loggedIn("demo", "123456");
        backend.store.find("ads", "APPADId", "ad-start").addProperty("CountdownSeconds", 8);
        DRLauncherActivity launcher = Robolectric.buildActivity(DRLauncherActivity.class).setup().get();
        TextView skip = launcher.findViewById(R.id.tv_downCountTime);
        waitFor("the ad's countdown", () -> skip.getVisibility() == View.VISIBLE
                && skip.getText().toString().startsWith("跳过 ") && !skip.getText().toString().equals("跳过 3"));
        assertTrue(skip.getText().toString(), Integer.parseInt(skip.getText().toString().substring(3)) > 5);

        skip.performClick();
        assertTrue(launcher.isFinishing());
        assertEquals(DRMainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        waitFor("the countdown stopped", () -> skip.getVisibility() == View.GONE);
    }

    @Test
    public void videoAdThatCannotPlayStillOpensMain() {
        DRLauncherActivity launcher = videoAd();
        // The device's player cannot open the video.
        VideoView video = launcher.findViewById(R.id.mVideoView);
        shadowOf(video).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        waitFor("the main screen", launcher::isFinishing);
        assertEquals(DRMainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoAdPreparedAgainAfterReturningOpensMainOnce() {
        DRLauncherActivity launcher = videoAd();
        VideoView video = launcher.findViewById(R.id.mVideoView);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        // The app went to the background and back: the player prepares the video again.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        waitFor("the main screen", launcher::isFinishing);
        assertEquals(DRMainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        settle(2500);
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void skippingAMutedVideoAdBeforeItPlaysGivesTheSoundBack() {
        DRLauncherActivity launcher = videoAd();
        AudioManager audio = launcher.getSystemService(AudioManager.class);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        launcher.findViewById(R.id.tv_downCountTime).performClick();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void tappingTheAdOpensMainAndItsPage() {
        loggedIn("demo", "123456");
        DRLauncherActivity launcher = Robolectric.buildActivity(DRLauncherActivity.class).setup().get();
        TextView skip = launcher.findViewById(R.id.tv_downCountTime);
        waitFor("the ad", () -> skip.getVisibility() == View.VISIBLE);

        launcher.findViewById(R.id.im_welcome).performClick();
        assertTrue(launcher.isFinishing());
        Intent web = shadowOf(launcher).getNextStartedActivity(); // the last one started
        assertEquals(DRCommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.shop.example/activity/new", web.getBundleExtra("data").getString("url"));
        assertEquals(DRMainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /** The stand-in's start-up ad as a muted video (SoundMark 0), once the splash has taken it. */
    private DRLauncherActivity videoAd() {
        loggedIn("demo", "123456");
        JsonObject ad = backend.store.find("ads", "APPADId", "ad-start");
        ad.addProperty("CategoryId", 2);
        ad.addProperty("FileUrl", "http://video.example/ad/start.mp4");
        DRLauncherActivity launcher = Robolectric.buildActivity(DRLauncherActivity.class).setup().get();
        waitFor("the video's download", () -> {
            Intent service = shadowOf(launcher).getNextStartedService();
            return service != null && service.getComponent().getClassName().equals(DownFileService.class.getName());
        });
        return launcher;
    }
}
