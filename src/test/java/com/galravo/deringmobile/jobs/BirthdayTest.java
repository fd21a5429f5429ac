/*
 * A birthday plaque (生辰牌) from the home gold zone: the style chosen on CustomSCPActivity,
 * its product found by style number, the zodiac, name, height, weight, birthday and birth hour
 * entered, the card rendered, uploaded and added to the gold cart; then the checks of the parents'
 * surnames mode, the style without a detail page, and a plaque the backend does not have.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.CustomBirthdayCardActivity;
import com.galravo.deringmobile.mvp.activity.CustomSCPActivity;
import com.galravo.deringmobile.weights.ChineseZodiacView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.dalrifen.baselibrary.oss.OssConstant;
import org.junit.Test;

import java.util.List;

/**
 * Works through the GoldScreens helpers; the demo account's gold cart starts with two rows, and
 * both the badge checks and the demoCart size checks rely on that.
 */
public class BirthdayTest extends GoldScreens {

    @Test
    public void plaqueWithBirthHourGoesToTheGoldCart() {
        uploadReady();
        loggedIn("demo", "123456");
        CustomBirthdayCardActivity card = plaque(R.id.im_kj, "18K金生辰牌");
        // The badge reads 2 before the add and 3 after, which is how the test tells that exactly
        // one row was added.
        waitForText("cart badge", card.findViewById(R.id.tv_num), "2");
        // Submitting with nothing filled shows the zodiac message first, so the zodiac is checked
        // before every other field.
        assertEquals("生肖不能为空！", toastAfter("zodiac check", () -> submit(card)));

        birthData(card);
        assertEquals("生日时分不能为空！", toastAfter("hour check", () -> submit(card)));
        // Opening the hour picker and confirming takes its default value, which is then read back
        // from the field rather than fixed, since the picker decides it.
        card.findViewById(R.id.ed_cs_time).performClick();
        card.findViewById(R.id.confirm).performClick();
        String hour = ((TextView) card.findViewById(R.id.ed_cs_time)).getText().toString();

        assertEquals("添加购物车成功!", toastAfter("cart add", () -> submit(card)));
        waitForText("cart badge", card.findViewById(R.id.tv_num), "3");
        List<JsonObject> rows = demoCart();
        // The newest row is the last one in the account's cart list.
        JsonObject row = rows.get(rows.size() - 1);
        assertEquals("130011", row.get("ProductId").getAsString());
        assertEquals(1280, row.get("GoodsSalePrice").getAsInt());
        // The date is read from the field for the same reason as the hour; the expected parameter
        // string joins every entered value with full-width semicolons in the order asserted here.
        String date = ((TextView) card.findViewById(R.id.ed_cs_date)).getText().toString();
        assertEquals("生肖：龙；性别：男；姓名：小安；身高：52；体重：3.5；生日：" + date + "；（时分/姓氏）：时分；时分：" + hour,
                row.get("ParameterString").getAsString());
        String picture = null;
        // Scans all custom parameters and keeps the value of the last item whose code is
        // UserPicture.
        for (JsonElement e : row.getAsJsonArray("ParameterCustom")) {
            picture = "UserPicture".equals(e.getAsJsonObject().get("ItemCode").getAsString())
                    ? e.getAsJsonObject().get("ItemValue").getAsString() : picture;
        }
        assertTrue(picture, picture.startsWith(OssConstant.imgHead));
        // The part after the image head is the object key, so the rendered card must have been
        // uploaded to the backend under that key.
        assertNotNull(backend.object(picture.substring(OssConstant.imgHead.length())));
    }

    @Test
    public void parentsSurnamesModeNeedsBothSurnames() {
        uploadReady();
        loggedIn("demo", "123456");
        CustomBirthdayCardActivity card = plaque(R.id.im_zj, "足金生辰牌");
        birthData(card);
        // btn_herat switches from birth hour to parents' surnames; only one surname is filled in,
        // so the surname check fires.
        card.findViewById(R.id.btn_herat).performClick();
        ((EditText) card.findViewById(R.id.ed_surnamesA)).setText("王");
        assertEquals("父母姓氏都不能为空！", toastAfter("surnames check", () -> submit(card)));
        // Still two rows: the refused submit added nothing to the cart.
        assertEquals(2, demoCart().size());
    }

    @Test
    public void diamondStyleHasNoDetailAndAMissingStyleCloses() {
        loggedIn("demo", "123456");
        CustomBirthdayCardActivity card = plaque(R.id.im_kj_diamond, "18K金镶钻生辰牌");
        TabLayout tabs = ofClass(card.findViewById(R.id.mActionBarView), TabLayout.class);
        // Index 1 in the tab strip is the detail tab; tapping it only shows a toast and leaves the
        // first tab selected.
        assertEquals("当前款式暂无详情！", toastAfter("detail tab", () -> ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick()));
        assertEquals(0, tabs.getSelectedTabPosition());

        // Removing the product with style number GFSCP002 makes the im_zj style's product lookup
        // fail when its page opens.
        backend.store.list("goldProducts").remove(backend.store.find("goldProducts", "GoodsNo", "GFSCP002"));
        CustomSCPActivity scp = goldZone(1);
        scp.findViewById(R.id.im_zj).performClick();
        // A one-element array lets the lambda hand the opened page back out for the isFinishing
        // check.
        CustomBirthdayCardActivity[] missing = new CustomBirthdayCardActivity[1];
        assertEquals("商品不存在", toastAfter("detail error", () -> missing[0] = open(nextStarted("the plaque page"))));
        assertTrue(missing[0].isFinishing());
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The plaque page of a style on the home's 生辰牌 entry, once its product has loaded. */
    private static CustomBirthdayCardActivity plaque(int style, String title) {
        CustomSCPActivity scp = goldZone(1);
        scp.findViewById(style).performClick();
        CustomBirthdayCardActivity card = open(nextStarted("the plaque page"));
        waitForText("the plaque", card.findViewById(R.id.mShowDzProductInfoView).findViewById(R.id.tvTitle), title);
        return card;
    }

    /** Zodiac 龙, name, height, weight and the birthday the date picker offers. */
    private static void birthData(CustomBirthdayCardActivity card) {
        card.findViewById(R.id.btn_chinese_zodiac).performClick();
        ChineseZodiacView zodiac = ofClass(card.getWindow().getDecorView(), ChineseZodiacView.class);
        RecyclerView signs = ofClass(zodiac, RecyclerView.class);
        // Waits until at least five signs are laid out so that index 4 exists; the fifth sign is
        // the one the cart string later expects as 龙.
        waitFor("the zodiac signs", () -> signs.getChildCount() > 4);
        signs.getChildAt(4).performClick();
        ((EditText) card.findViewById(R.id.ed_bb_name)).setText("小安");
        ((EditText) card.findViewById(R.id.ed_height)).setText("52");
        ((EditText) card.findViewById(R.id.ed_weight)).setText("3.5");
        card.findViewById(R.id.ed_cs_date).performClick();
        View content = card.findViewById(android.R.id.content);
        withText(content, "确定").performClick();
        assertTrue(((TextView) card.findViewById(R.id.ed_cs_date)).getText().toString().matches("\\d{4}\\.\\d\\d\\.\\d\\d"));
    }

    private static void submit(CustomBirthdayCardActivity card) {
        card.findViewById(R.id.mProductBottomView).findViewById(R.id.btn_submit).performClick();
    }
}
