/*
 * The mini-program card of the "me" tab (shown for the Authority flag
 * KaiFangApplets). Without WeChat on the device, 跳转小程序 falls back to the mini-program's QR;
 * 二维码 shows it directly. Both ask WXGenerateUrlLink for the link of the customer's EnCode and
 * draw its QR locally; a customer without a known EnCode gets the code's retry message.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.DRMainActivity;
import com.galravo.deringmobile.test.view.ErweiMaView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MiniAppTest extends MiniAppScreens {

    @Test
    public void launchWithoutWeChatShowsTheMiniProgramQr() {
        loggedIn("demo", "123456");
        DRMainActivity main = meTab();
        assertEquals("跳转小程序", text(rows(main.findViewById(R.id.mMoreOrderTabwx), 5).getChildAt(0), R.id.tv_name));
        miniAppTile(main, 0);
        assertQrShown();
    }

    @Test
    public void qrTileShowsTheQr() {
        loggedIn("demo", "123456");
        miniAppTile(meTab(), 3);
        assertQrShown();
    }

    @Test
    public void customerWithoutACodeIsAskedToRetry() {
        loggedIn("demo", "123456");
        backend.store.find("accounts", "userName", "demo").getAsJsonObject("customer").remove("EnCode");
        DRMainActivity main = meTab();
        assertEquals("获取小程序二维码失败，请点击按钮重试", toastAfter(() -> miniAppTile(main, 3)));
        assertNull(popup());
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void assertQrShown() {
        waitFor("the QR popup", () -> popup() != null && popup().isShowing());
        assertTrue(popup().getContentView() instanceof ErweiMaView);
        assertEquals(View.VISIBLE, popup().getContentView().findViewById(R.id.Er_weima).getVisibility());
    }
}
