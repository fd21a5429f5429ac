/*
 * The messages from the "me" tab's head. The list (GetMsgContentList) comes newest
 * first with the caller's unread marks, "全读" marks all read (ReadMsgContent 1) and turns into a
 * disabled "全部已读" (NoReadMsgNum); an empty mailbox is the code's error state. A message opens
 * its text (GetMsgContent) and is marked read (ReadMsgContent 0); its cellphone number dials. A
 * push notification rings when it asks for the ring and a user is logged in.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.dialog.CheckedPhoneAndCopyDialog;
import com.galravo.deringmobile.mvp.activity.MessageCenterActivity;
import com.galravo.deringmobile.mvp.activity.MessageCenterDetailActivity;
import com.galravo.deringmobile.utils.MyClickableSpan;
import com.galravo.deringmobile.weights.ActionBarView;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.zenlabex.stateviewlayoutlibrary.StateViewLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Each test opens the message screens by taps from the "me" tab and checks both the views and the
 * messages in backend.store, whose readBy arrays gather the numeric ids of readers.
 */
public class MessageTest extends PromoteScreens {

    @Test
    public void listShowsUnreadMarksAndMarksAllRead() {
        MessageCenterActivity messages = messages();
        RecyclerView rows = messages.findViewById(R.id.mRecyclerView);
        // Waits for both the item count and the attached children to reach 4, because marks() and
        // getChildAt read only rows that are laid out, not adapter items.
        waitFor("4 messages", () -> rows.getAdapter().getItemCount() == 4 && rows.getChildCount() == 4);
        assertEquals("您的订单DR20261201001已发货。", text(rows.getChildAt(1)));
        // An unread dot shows on rows 1 and 2 only; GONE means the row's message is already read
        // for this caller.
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE), marks(rows));
        TextView allRead = ((ActionBarView) messages.findViewById(R.id.mActionBarView)).getDefaultRightView();
        // The right button's text and enabled state arrive only after the list loads, so they are
        // polled rather than read at once.
        waitFor("全读", () -> "全读".equals(allRead.getText().toString()) && allRead.isEnabled());

        // One click must clear every row's dot and relabel the button.
        allRead.performClick();
        waitFor("all read", () -> marks(rows).equals(Arrays.asList(View.GONE, View.GONE, View.GONE, View.GONE))
                && "全部已读".equals(allRead.getText().toString()));
        // A disabled button keeps the mark-all request from being sent again.
        assertFalse(allRead.isEnabled());
        // Row 0 had no dot before, yet m-1 now lists reader 1001, so the mark-all reaches the
        // stored messages, not only the rows that showed a dot.
        assertTrue(readBy("m-1").contains(new JsonPrimitive(1001)));
    }

    @Test
    public void emptyMailboxShowsTheErrorState() {
        // Removes elements from the front until the list's size is 0, before any screen is opened.
        JsonArray all = backend.store.list("messages");
        while (all.size() > 0) {
            all.remove(0);
        }
        MessageCenterActivity messages = messages();
        StateViewLayout state = messages.findViewById(R.id.mStateViewLayout);
        // The empty answer must end in the layout's NO_DATA state.
        waitFor("the error state", () -> state.CURRENT_STATE == StateViewLayout.NO_DATA);
        // Besides the state view, both the pull-to-refresh list and the all-read button are
        // hidden.
        assertEquals(View.GONE, messages.findViewById(R.id.mSmartRefreshLayout).getVisibility());
        assertEquals(View.GONE, ((ActionBarView) messages.findViewById(R.id.mActionBarView)).getDefaultRightView().getVisibility());
    }

    @Test
    public void openingAMessageShowsItAndMarksItRead() {
        MessageCenterActivity messages = messages();
        RecyclerView rows = messages.findViewById(R.id.mRecyclerView);
        waitFor("4 messages", () -> rows.getAdapter().getItemCount() == 4 && rows.getChildCount() == 4);
        // Row 1 is one of the two rows with an unread dot.
        rows.getChildAt(1).performClick();
        // The detail screen is built from the intent the row click started, so it gets the same
        // extras the app passed.
        MessageCenterDetailActivity detail = start(MessageCenterDetailActivity.class, nextStarted("the message"));
        TextView content = detail.findViewById(R.id.tv_content);
        waitFor("its text", () -> "您的订单DR20261201001已发货。".equals(content.getText().toString()));
        // The list screen stays alive behind the detail, and its row's dot must go GONE on its
        // own.
        waitFor("its read mark", () -> marks(rows).get(1) == View.GONE);
        // Only m-2 gains reader 1001 and m-1 stays unread, so opening one message marks that
        // message alone.
        assertTrue(readBy("m-2").contains(new JsonPrimitive(1001)));
        assertFalse(readBy("m-1").contains(new JsonPrimitive(1001)));
    }

    @Test
    public void cellphoneInAMessageDials() {
        // CALL_PHONE is granted before anything opens, since the test ends by expecting an
        // ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MessageCenterActivity messages = messages();
        RecyclerView rows = messages.findViewById(R.id.mRecyclerView);
        waitFor("4 messages", () -> rows.getAdapter().getItemCount() == 4 && rows.getChildCount() == 4);
        // Row 0 holds the message whose text carries the cellphone number.
        rows.getChildAt(0).performClick();
        MessageCenterDetailActivity detail = start(MessageCenterDetailActivity.class, nextStarted("the message"));
        TextView content = detail.findViewById(R.id.tv_content);
        waitFor("its text", () -> content.getText().toString().contains("13912345678"));
        // The detail text is a Spanned, and the first MyClickableSpan must cover exactly the 11
        // digits of the number.
        Spanned text = (Spanned) content.getText();
        MyClickableSpan[] phone = text.getSpans(0, text.length(), MyClickableSpan.class);
        assertEquals("13912345678", text.subSequence(text.getSpanStart(phone[0]), text.getSpanEnd(phone[0])).toString());

        // Calls the span's click handler with the text view as the clicked widget, as a tap on the
        // number would.
        phone[0].onClick(content);
        // lay_1 is the first option of the phone dialog; choosing it leads to a second dialog of
        // the same class.
        shown(CheckedPhoneAndCopyDialog.class).findViewById(R.id.lay_1).performClick();
        // Polls the latest dialog until it is showing and its first item reads 呼叫 followed by the
        // number.
        waitFor("the call dialog", () -> {
            CheckedPhoneAndCopyDialog call = (CheckedPhoneAndCopyDialog) ShadowDialog.getLatestDialog();
            return call.isShowing() && "呼叫13912345678".equals(((TextView) call.findViewById(R.id.tv_item_1)).getText().toString());
        });
        // Tapping the call item must start an intent that dials the tel: URI of the number.
        ShadowDialog.getLatestDialog().findViewById(R.id.lay_1).performClick();
        Intent dial = nextStarted("the call");
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13912345678", dial.getDataString());
    }

    @Test
    public void pushRingsWhenItAsksForTheRing() {
        // Collects the shadow of every MediaPlayer the app creates from here on.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every data source is given a 1000 ms duration and no preparation delay, so a prepared
        // player can reach STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // A logged-in user is needed for a push to ring.
        loggedIn("demo", "123456");
        push(0);
        // Runs the main looper so the RingType 0 broadcast is handled before the count is checked;
        // no player may exist after it.
        ShadowLooper.idleMainLooper();
        assertEquals(0, players.size());
        push(1);
        // RingType 1 must create exactly one player, and that player must be playing.
        waitFor("the ring", () -> players.size() == 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The message list, opened from the "me" tab's head. */
    private static MessageCenterActivity messages() {
        // The message icon sits inside mUserCenterHeadView on the me tab; the helper builds the
        // activity from the intent that tap started.
        meTab().findViewById(R.id.mUserCenterHeadView).findViewById(R.id.im_message).performClick();
        return start(MessageCenterActivity.class, nextStarted("the messages"));
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id._msg_tv_content)).getText().toString();
    }

    /**
     * Visibility of each attached row's _msg_im_state dot, in child order; it has fewer entries
     * than the adapter when some rows are not laid out.
     */
    private static List<Integer> marks(RecyclerView rows) {
        List<Integer> marks = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            marks.add(rows.getChildAt(i).findViewById(R.id._msg_im_state).getVisibility());
        }
        return marks;
    }

    /**
     * Finds the stored message by its ContentId and returns its readBy array.
     */
    private JsonArray readBy(String contentId) {
        return backend.store.find("messages", "ContentId", contentId).getAsJsonArray("readBy");
    }

    /** A notification as the push channel hands it to the app's receiver. */
    private static void push(int ringType) {
        // The extras carry the action key, the message id and a JSON body with the ring type as a
        // number, e.g. push(1) yields RingType 1.
        HashMap<String, String> extras = new HashMap<>();
        extras.put("ActKey", "MessageDetail");
        extras.put("ActValue", "m-1");
        extras.put("ActJson", "{\"Id\":\"m-1\",\"RingType\":" + ringType + "}");
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast uses the push SDK's receive action and is limited to the app's own
        // package, so it reaches the app's receiver.
        app.sendBroadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE").setPackage(app.getPackageName())
                .putExtra("title", "新消息").putExtra("summary", "您有一条新消息").putExtra("extraMap", extras));
    }
}
