/*
 * On the mounting page: a voice-wave engraving recorded in RecordWaveDialog (the emulated
 * microphone gives silence), its voice uploaded (1104) and bound to a free voice card after the
 * card check (3101, 3100), the waveform picture uploaded (241) and sent with the card number in
 * the cart add (3110); an unknown card number is refused. The heartbeat engraving: two rounds
 * of a fingertip on the emulated back camera, its ECG picture uploaded (241) for the cart add.
 */
package com.galravo.deringmobile.jobs;

import static com.galravo.deringmobile.jobs.MountingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.DRProductDetaileActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlabex.egcviewlibrary.manager.CameraHeartManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Drives the product page's voice and heartbeat engravings end to end and checks what lands in the
 * backend fixture inherited from AppTest. recording() logs in, opens product 0, plugs the
 * Microphone tone source into the audio-record shadow, records for a set wall-clock time and
 * finishes. recorded() adds a tap on the cut window and a card number. The voice tests then submit
 * and follow either the bind prompt or the refusal toast. The heartbeat test pushes preview frames
 * straight into the camera that CameraHeartManager holds. The shared page field is set by
 * recording() or by the heartbeat test and is read afterwards to check layouts and tap add.
 */
public class EngravingTest extends AppTest {

    /** These jobs start from an empty cart. */
    @Before
    public void emptyCart() {
        // Starting each test from an empty cart list lets the add checks wait for size 1 and read
        // row 0 as the engraving just added.
        backend.store.data.add("cart", new JsonArray());
    }

    @Test
    public void voiceEngravingBoundToAFreeCard() {
        // The card number has to match a voiceCards row, because the bind check below looks that
        // row up by CardNo.
        Dialog recorder = recorded("90000001");
        recorder.findViewById(R.id.btn_submit_voice).performClick();
        // Polling the latest dialog's texts waits until the submit's upload and card check have
        // run before tapping confirm.
        waitFor("bind prompt", () -> StartScreens.texts(ShadowDialog.getLatestDialog()).contains("需要继续绑定卡号么?"));
        StartScreens.tap(ShadowDialog.getLatestDialog(), "确定");
        // Binding is seen in the backend itself: the card row's VoiceUrl goes from empty to the
        // uploaded voice's address.
        waitFor("card bound", () -> !backend.store.find("voiceCards", "CardNo", "90000001").get("VoiceUrl").getAsString().isEmpty());
        // Both layouts must be visible before the add, which shows the page received the waveform
        // engraving once the dialog flow was done.
        waitFor("waveform engraving", () -> page.findViewById(R.id.lay_look_erWeiMa).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.lay_voice_record_finish).getVisibility() == View.VISIBLE);
        String voice = backend.store.find("voiceCards", "CardNo", "90000001").get("VoiceUrl").getAsString();
        // Stripping the image host leaves the stored object's key, and a length over 44 bytes
        // makes an empty or near-empty upload fail.
        assertTrue(backend.object(voice.replace("http://img.example/", "")).length > 44);

        // btn2 acts as add-to-cart here, as the wait for one cart row shows.
        page.findViewById(R.id.btn2).performClick();
        waitFor("added", () -> backend.store.list("cart").size() == 1);
        // The engraving travels in the row's GoodsCustomize object, which carries both the bound
        // card number and the uploaded picture's URL.
        JsonObject engraving = backend.store.list("cart").get(0).getAsJsonObject().getAsJsonObject("GoodsCustomize");
        assertEquals("90000001", engraving.get("CardNo").getAsString());
        assertTrue(engraving.get("LetterImages").getAsString().startsWith("http://img.example/upload/"));
    }

    @Test
    public void finishedRecordingHasItsWaveformPictureBeforeTheWindowIsTouched() {
        // Unlike recorded(), nothing touches the cut window here, so reaching the card check's
        // refusal shows the submit went ahead on the finished recording's own picture.
        Dialog recorder = recording(6);
        ((EditText) recorder.findViewById(R.id.ed_cardNo)).setText("12345");
        recorder.findViewById(R.id.btn_submit_voice).performClick();
        waitFor("the card check", () -> "卡号不存在！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void recordingShorterThanTheWindowKeepsTheWindowAtItsStart() {
        // Two seconds is shorter than the cut window, so the drag below leaves the window with
        // nowhere to go.
        Dialog recorder = recording(2);
        View window = recorder.findViewById(com.galravo.recordlibrary.R.id.cutWaveView);
        // Down at x=100, move to 150 and up at 150 is a 50-pixel drag to the right, and
        // translationX must still read 0.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150, 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 150, 10, 0));
        assertEquals(0f, window.getTranslationX(), 0);
    }

    @Test
    public void voiceEngravingRefusesAnUnknownCard() {
        Dialog recorder = recorded("12345");
        recorder.findViewById(R.id.btn_submit_voice).performClick();
        waitFor("refusal", () -> "卡号不存在！".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal has to come before the backend's counters map gains a voice entry.
        assertFalse("no voice kept", backend.store.map("counters").has("voice"));
    }

    /** Two rounds of a fingertip on the emulated back camera, the ECG picture uploaded (241). */
    @Test
    public void heartbeatEngravingGoesWithThePiece() throws Exception {
        loggedIn("demo", "123456");
        // Registers a back-facing camera at index 0 and grants camera and storage permissions, so
        // the ECG dialog can open a camera.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page = MountingTest.product(0);
        // The price text appears only once product 0 has loaded, so the taps below find a filled
        // page.
        waitFor("first piece", () -> "￥1680.00".equals(text(page, R.id.tv_price)));
        page.findViewById(R.id.lay_kz_egc).performClick();
        page.findViewById(R.id.im_ecg).performClick();
        Dialog ecg = ShadowDialog.getLatestDialog();
        TextView button = ecg.findViewById(R.id.btn_heart);
        button.performClick();
        SurfaceView preview = ecg.findViewById(R.id.preview);
        // The shadow's fake holder is driven by hand: each registered callback gets
        // surfaceCreated, as a real surface would send it.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
        }
        // The label turning to 采集她 marks the end of the first round and 保存 the end of the second,
        // and each click starts the next step.
        fingerOnLens("his round", () -> "采集她".equals(button.getText().toString()));
        button.performClick();
        fingerOnLens("her round", () -> "保存".equals(button.getText().toString()));
        button.performClick();
        waitFor("ECG engraving", () -> page.findViewById(R.id.lay_ecg_xl).getVisibility() == View.VISIBLE);

        page.findViewById(R.id.btn2).performClick();
        waitFor("added", () -> backend.store.list("cart").size() == 1);
        JsonObject engraving = backend.store.list("cart").get(0).getAsJsonObject().getAsJsonObject("GoodsCustomize");
        String picture = engraving.get("LetterImages").getAsString();
        assertTrue(backend.object(picture.replace("http://img.example/", "")).length > 0);
        // Letter and LetterImages must hold the same uploaded picture URL.
        assertEquals(picture, engraving.get("Letter").getAsString());
    }

    /**
     * Feeds a dark preview frame (no finger) and, a moment later, red ones, as a fingertip over the
     * lens gives, until the condition holds.
     */
    private static void fingerOnLens(String what, BooleanSupplier done) throws Exception {
        // The private camera field is read by reflection, so frames can go into the same Camera
        // the dialog opened.
        Field field = CameraHeartManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraHeartManager.newInstance());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The buffer is an NV21-sized frame: width*height luma bytes plus half as many chroma
        // bytes. For example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // An all-zero frame counts as no finger. Cloning it keeps the later fills from reaching
        // the frame already sent.
        shadowOf(camera).invokePreviewCallback(frame.clone());
        long lifted = System.currentTimeMillis();
        // Over 1.5 seconds of wall time pass between the dark frame and the red ones.
        waitFor("the finger to move", () -> System.currentTimeMillis() - lifted > 1500);
        // Only the Y plane gets a luma of 82; the chroma half is filled next.
        Arrays.fill(frame, 0, size.width * size.height, (byte) 82);
        // NV21 interleaves V then U, so each pair becomes V=240 and U=90. High V with low U gives
        // a reddish picture.
        for (int i = size.width * size.height; i < frame.length; i += 2) {
            frame[i] = (byte) 240;
            frame[i + 1] = (byte) 90;
        }
        // Gives each round 25 seconds before the assertion below fails with the round's name.
        long end = System.currentTimeMillis() + 25000;
        while (!done.getAsBoolean()) {
            // Changing one luma byte each round keeps any two successive frames from being
            // byte-identical.
            frame[0]++;
            shadowOf(camera).invokePreviewCallback(frame);
            // Running posted main-thread work lets label changes reach the done condition.
            ShadowLooper.idleMainLooper();
            // A 50 ms pause gives about 20 frames a second.
            Thread.sleep(50);
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
        }
    }

    /**
     * Holds the product page of the current test, so helpers and assertions work on the same page.
     */
    private DRProductDetaileActivity page;

    /**
     * Records six seconds on the mounting page's voice engraving, touches the cut window (which
     * takes its waveform picture again) and types the card number.
     */
    private Dialog recorded(String cardNo) {
        Dialog recorder = recording(6);
        View window = recorder.findViewById(com.galravo.recordlibrary.R.id.cutWaveView);
        // A down and up at one point with no move is a tap, not a drag.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        ((EditText) recorder.findViewById(R.id.ed_cardNo)).setText(cardNo);
        return recorder;
    }

    /** Records this many seconds on the mounting page's voice engraving and finishes. */
    private Dialog recording(int seconds) {
        loggedIn("demo", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page = MountingTest.product(0);
        waitFor("first piece", () -> "￥1680.00".equals(text(page, R.id.tv_price)));
        page.findViewById(R.id.lay_kz_voice).performClick();
        page.findViewById(R.id.btn_recording).performClick();
        Dialog recorder = ShadowDialog.getLatestDialog();
        // Installed after the dialog opens but before start is clicked, so the recorder reads from
        // Microphone.
        ShadowAudioRecord.setSource(new Microphone());
        recorder.findViewById(R.id.btn_start_and_pause).performClick();
        long start = System.currentTimeMillis();
        // Microphone blocks in real time, so waiting on the wall clock sets how much sound gets
        // recorded.
        waitFor(seconds + " seconds of sound", () -> System.currentTimeMillis() - start > seconds * 1000L);
        recorder.findViewById(R.id.btn_start_and_pause).performClick();
        // Finish becomes clickable only after the pause takes effect, so the test waits for it.
        waitFor("paused", () -> recorder.findViewById(R.id.btn_recorder_finish).isEnabled());
        recorder.findViewById(R.id.btn_recorder_finish).performClick();
        // Flushes the main looper so the finish handling has run before the dialog is returned.
        ShadowLooper.idleMainLooper();
        return recorder;
    }

    /** The device's microphone: a steady tone at the pace a real one delivers 16 kHz samples. */
    private static class Microphone implements ShadowAudioRecord.AudioRecordSource {
        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
            try {
                // Sleeps size/16000 seconds, so a 1600-sample read takes 100 ms, as live capture
                // at 16 kHz would.
                Thread.sleep(size * 1000L / 16000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it; the samples are still
                // filled.
                Thread.currentThread().interrupt();
            }
            for (int i = 0; i < size; i++) {
                // Amplitude 8000 with a quarter-radian step per sample gives a period of about 25
                // samples (about 637 Hz at 16 kHz). The sine restarts at i=0 on each read.
                data[offset + i] = (short) (8000 * Math.sin(i / 4.0));
            }
            // Reports the whole request as filled.
            return size;
        }
    }
}
