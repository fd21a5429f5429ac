/*
 * The customisable gold products from the home gold zone (the channels'
 * products, searched, with the gold-price ticker the demo account may see), a template product
 * and a free-editor product customised, rendered, uploaded and added to the gold cart, the gold
 * cart's select / delete / clear, and the pre-order of the selected rows; then the checks the
 * detail page makes before it uploads anything, and the orderer check.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.CustomGDAddOrderActivity;
import com.galravo.deringmobile.mvp.activity.CustomGDGoldDetailActivity;
import com.galravo.deringmobile.mvp.activity.CustomGDGoldListActivity;
import com.galravo.deringmobile.mvp.activity.CustomGDShopCartActivity;
import com.galravo.deringmobile.mvp.activity.DRMainActivity;
import com.galravo.deringmobile.mvp.activity.SubmitOrderFinishActivity;
import com.galravo.deringmobile.test.activity.CustomMetalBarActivity;
import com.galravo.deringmobile.weights.CycleView;
import com.galravo.deringmobile.weights.SKUConditionsView;
import com.galravo.deringmobile.weights.ShowDzProductInfoView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.dalrifen.baselibrary.oss.OssConstant;
import org.dalrifen.customlibrary.v.AddCustomTextPop;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Walks the gold customisation screens against the backend fixture: the gold-zone list, product
 * details, the free editor, the gold cart and the order page. Tests move through screens with the
 * GoldScreens helpers. detailOf taps a list row and waits until the weight chips are laid out, and
 * chip and option pick a chip by option row and position. Submits go through the product bottom
 * bar. Outcomes are read from toasts, dialogs, badges and the demo account's goldCart rows. The
 * checks rely on the fixture's starting data: three gold products, two demo cart rows and one row
 * of another account.
 */
public class GoldTest extends GoldScreens {

    @Test
    public void goldListShowsTheChannelsProductsPricesAndSearches() {
        loggedIn("demo", "123456");
        CustomGDGoldListActivity list = goldZone(2);
        RecyclerView grid = list.findViewById(R.id.mRecyclerView);
        // Three items in total across both channels.
        waitFor("the two channels' products", () -> grid.getAdapter().getItemCount() == 3);
        assertEquals("足金福字吊坠", text(grid.getChildAt(0), R.id.title));
        assertEquals("克重：约20g", text(grid.getChildAt(1), R.id.tvCustomWeight));

        CycleView ticker = ofClass(list.findViewById(R.id.mActionBarView), CycleView.class);
        // The ticker in the action bar fills with two price entries for the demo account.
        waitFor("gold prices of channel type 2", () -> ticker.getChildCount() == 2);
        assertEquals("足金", text(ticker.getChildAt(0), R.id.tvName));
        assertEquals("￥613", text(ticker.getChildAt(0), R.id.tvPrice));

        EditText search = ofClass(list.findViewById(R.id.mActionBarView), EditText.class);
        search.setText("金条");
        // Calling onEditorAction sends the search action as the keyboard would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the search result", () -> grid.getAdapter().getItemCount() == 1);
        assertEquals("足金定制金条", text(grid.getChildAt(0), R.id.title));
    }

    @Test
    public void templateProductWithWeightAndTextGoesToTheGoldCart() {
        uploadReady();
        loggedIn("demo", "123456");
        CustomGDGoldDetailActivity detail = detailOf(0);
        ShowDzProductInfoView info = detail.findViewById(R.id.mShowDzProductInfoView);
        assertEquals("足金福字吊坠", info.tvTitle.getText().toString());
        // The badge starts at the demo account's two rows and should reach 3 after the add.
        waitForText("cart badge", detail.findViewById(R.id.tv_num), "2");

        // With no weight chosen, submit stops at a toast.
        assertEquals("请选择金重", toastAfter("weight check", () -> submit(detail)));
        // Chip 1 of the weight row sets the price to 2680.
        chip(info, 1).performClick();
        assertEquals("￥2680", info.tvCustomPrice.getText().toString());
        submit(detail);
        // With the front text left at its default, submit asks for confirmation first. Cancelling
        // must leave the cart at two rows.
        Dialog unchanged = ShadowDialog.getLatestDialog();
        assertTrue(StartScreens.texts(unchanged).contains("正面刻字未做修改\n是否继续加入购物车！"));
        StartScreens.tap(unchanged, "取消");
        assertEquals(2, demoCart().size());
        ((EditText) detail.findViewById(R.id.mGDCustomTextListView).findViewById(R.id.edInput)).setText("寿");

        // With the text changed, the add goes through with no prompt.
        assertEquals("添加购物车成功", toastAfter("cart add", () -> submit(detail)));
        waitForText("cart badge", detail.findViewById(R.id.tv_num), "3");
        // The newest demo row is the one just added.
        JsonObject row = lastRow();
        assertEquals("130001", row.get("ProductId").getAsString());
        assertEquals(2680, row.get("GoodsSalePrice").getAsInt());
        // ParameterString records the text as label and value.
        assertEquals("正面刻字：寿", row.get("ParameterString").getAsString());
        assertUploaded(row.get("CoverPicture").getAsString());
    }

    @Test
    public void freeEditorTextGoesToTheGoldCart() {
        uploadReady();
        loggedIn("demo", "123456");
        CustomGDGoldDetailActivity detail = detailOf(1);
        // For this product a weight alone is not enough: submit asks for the editor first.
        chip(detail.findViewById(R.id.mShowDzProductInfoView), 0).performClick();
        assertEquals("请点击编辑进入编辑定制信息", toastAfter("editor check", () -> submit(detail)));

        detail.findViewById(R.id.btn_start_edit).performClick();
        CustomMetalBarActivity editor = open(nextStarted("the free editor"));
        // The editor's background drawable loads asynchronously, so the test waits for it before
        // adding text.
        waitFor("the background", () -> editor.imRes.getDrawable() != null);
        editor.findViewById(R.id.btn_add).performClick();
        // The text popup is found by class in the editor window's view tree.
        AddCustomTextPop pop = ofClass(editor.getWindow().getDecorView(), AddCustomTextPop.class);
        ((EditText) pop.findViewById(R.id.edCustomText)).setText("金榜题名");
        pop.findViewById(R.id.btn_finish).performClick();
        editor.findViewById(R.id.btn_customFinish).performClick();
        // The editor finishes after its done button, and the detail page's next submit carries the
        // text written there.
        assertTrue(editor.isFinishing());

        assertEquals("添加购物车成功", toastAfter("cart add", () -> submit(detail)));
        JsonObject row = lastRow();
        assertEquals("130002", row.get("ProductId").getAsString());
        assertEquals(4900, row.get("GoodsSalePrice").getAsInt());
        assertEquals("文字1：金榜题名", row.get("ParameterString").getAsString());
        assertUploaded(row.get("CoverPicture").getAsString());
    }

    /** With a second option row, the price is that of the stock row holding both choices. */
    @Test
    public void priceIsTheStockRowOfEveryChosenOption() {
        // Changes product 130001 in the backend before any screen loads it, adding a second option
        // row, 工艺, with two choices.
        JsonObject product = backend.store.find("goldProducts", "ProductMainId", "130001");
        product.getAsJsonArray("SkuInfoList").add(new Gson().fromJson("{\"PName\": \"工艺\", \"SortCode\": \"2\","
                + " \"ProductAttributeDetailList\": [{\"CName\": \"光面\", \"AttributeDetailId\": \"130351\"},"
                + " {\"CName\": \"磨砂\", \"AttributeDetailId\": \"130352\"}]}", JsonObject.class));
        JsonArray stock = product.getAsJsonArray("AllSKUStockList");
        // Copies the second stock row as the matte variant priced 2980. The original then gets the
        // 光面 id and the copy gets 磨砂, so each stock row names one choice from each option row.
        JsonObject matte = stock.get(1).deepCopy().getAsJsonObject();
        matte.addProperty("SalePrice", 2980);
        stock.get(1).getAsJsonObject().getAsJsonArray("SkuModel").add(new Gson().fromJson("{\"AttributeDetailId\": \"130351\"}", JsonObject.class));
        matte.getAsJsonArray("SkuModel").add(new Gson().fromJson("{\"AttributeDetailId\": \"130352\"}", JsonObject.class));
        stock.add(matte);
        loggedIn("demo", "123456");
        CustomGDGoldListActivity list = goldZone(2);
        RecyclerView grid = list.findViewById(R.id.mRecyclerView);
        waitFor("the gold products", () -> grid.getAdapter().getItemCount() == 3);
        grid.getChildAt(0).performClick();
        ShowDzProductInfoView info = open(nextStarted("the detail page")).findViewById(R.id.mShowDzProductInfoView);
        // Waits until both option rows exist and the second row's second chip is laid out.
        waitFor("both option rows", () -> info.mSKUConditionsListView.getChildCount() == 2 && option(info, 1, 1) != null);

        option(info, 0, 1).performClick();
        option(info, 1, 1).performClick();
        // Weight 1 plus 磨砂 matches only the copied stock row, so the price reads 2980 rather than
        // 2680.
        assertEquals("￥2980", info.tvCustomPrice.getText().toString());
    }

    /** The photo pendant needs a picture, picked from the album, and then its text. */
    @Test
    public void photoProductNeedsItsPictureThenItsText() throws Exception {
        uploadReady();
        loggedIn("demo", "123456");
        CustomGDGoldDetailActivity detail = detailOf(2);
        chip(detail.findViewById(R.id.mShowDzProductInfoView), 0).performClick();
        // The picture check comes before any text check.
        assertEquals("请上传图片！", toastAfter("picture check", () -> submit(detail)));

        detail.findViewById(R.id.btn_check_picture).performClick();
        Dialog sources = ShadowDialog.getLatestDialog();
        sources.findViewById(R.id.lay_xc).performClick();
        // The album choice starts a pick for a result.
        Intent album = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File photo = new File(detail.getCacheDir(), "photo.png");
        // Writes a 40x30 PNG into the cache to serve as the picked photo.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file's Uri, as a gallery would.
        shadowOf(detail).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(photo.getPath(), detail.checkPic);

        assertEquals("请输入定制文字", toastAfter("text check", () -> submit(detail)));
        // Still two rows: with no text, nothing was added.
        assertEquals(2, demoCart().size());
    }

    @Test
    public void goldCartSelectsDeletesAndClears() {
        loggedIn("demo", "123456");
        CustomGDShopCartActivity cart = goldCart();
        // Next with no row selected stops at a toast.
        assertEquals("请选择！！！", toastAfter("selection check", () -> cart.findViewById(R.id.btn_next).performClick()));

        cart.mRecyclerView.getChildAt(0).findViewById(R.id.lay_item_check).performClick();
        waitFor("the row ticked", () -> ((CheckBox) cart.mRecyclerView.getChildAt(0).findViewById(R.id.cb_check)).isChecked());
        // With only row 0 ticked, the total is that row's 1680.
        assertEquals("合计：￥1680", text(cart.mShopCartBottomBar, R.id.tv_totalPrice));
        // Deleting row 1 leaves row 0, whose CartId must be 130101.
        cart.mRecyclerView.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        waitFor("the deleted row gone", () -> cart.mRecyclerView.getAdapter().getItemCount() == 1);
        assertEquals("130101", demoCart().get(0).get("CartId").getAsString());
        assertEquals(1, demoCart().size());

        cart.findViewById(R.id.btn_clear).performClick();
        // Confirms the clear prompt by tapping the view that shows the app's ok string.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cart.getString(R.string.ok)).performClick();
        waitFor("the cleared cart", () -> cart.mRecyclerView.getAdapter().getItemCount() == 0);
        assertEquals(0, demoCart().size());
        // Only the demo account's rows are cleared; the other account's row stays.
        assertEquals("the other account's row stays", 1, backend.store.list("goldCart").size());
    }

    @Test
    public void preOrderOfTheSelectedRowsOpensTheSubmittedPage() {
        loggedIn("demo", "123456");
        CustomGDShopCartActivity cart = goldCart();
        // Select-all and then next send both rows. The order total of 2960 is 1680 plus 1280.
        cart.findViewById(R.id.btn_ck_all).performClick();
        cart.findViewById(R.id.btn_next).performClick();
        CustomGDAddOrderActivity order = open(nextStarted("the order page"));
        assertEquals("￥2960", text(order.findViewById(R.id.mAddOrderBottomView), R.id.tv_totalPrice));

        // Submitting with no orderer name stops at a toast.
        assertEquals("下单人不能空！！", toastAfter("orderer check", () -> order.findViewById(R.id.btn_submit).performClick()));
        ((EditText) order.findViewById(R.id.edAddOrderPerson)).setText("王店长");
        ((EditText) order.findViewById(R.id.edAddOrderMessage)).setText("周五前交货");
        order.findViewById(R.id.btn_submit).performClick();

        Intent finished = nextStarted("the submitted page");
        assertEquals(SubmitOrderFinishActivity.class.getName(), finished.getComponent().getClassName());
        JsonArray orders = backend.store.list("goldOrders");
        JsonObject placed = orders.get(orders.size() - 1).getAsJsonObject();
        // The finished page's orderNo must be the OrderNo of the newest goldOrders row.
        assertEquals(placed.get("OrderNo").getAsString(), finished.getStringExtra("orderNo"));
        // A quantity of 2 covers both selected rows.
        assertEquals(2, placed.get("TotalQuantity").getAsInt());
        assertEquals("周五前交货", placed.get("Message").getAsString());
        assertEquals(0, demoCart().size());
        // The ordered rows must leave the backend and the cart screen's list.
        waitFor("the ordered rows leave the cart", () -> cart.mRecyclerView.getAdapter().getItemCount() == 0);
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** Opens the detail page of the gold list's row and waits for the product and its weights. */
    private static CustomGDGoldDetailActivity detailOf(int row) {
        CustomGDGoldListActivity list = goldZone(2);
        RecyclerView grid = list.findViewById(R.id.mRecyclerView);
        waitFor("the gold products", () -> grid.getAdapter().getItemCount() == 3);
        grid.getChildAt(row).performClick();
        CustomGDGoldDetailActivity detail = open(nextStarted("the detail page"));
        ShowDzProductInfoView info = detail.findViewById(R.id.mShowDzProductInfoView);
        // Waits for one option row with at least one laid-out chip, because chip reads
        // RecyclerView children and would get null before layout.
        waitFor("the weights", () -> info.mSKUConditionsListView.getChildCount() == 1
                && ((SKUConditionsView) info.mSKUConditionsListView.getChildAt(0)).skuList.getRecyclerView().getChildCount() > 0);
        return detail;
    }

    private static View chip(ShowDzProductInfoView info, int position) {
        return option(info, 0, position);
    }

    private static View option(ShowDzProductInfoView info, int row, int position) {
        // getChildAt counts laid-out children, so position is a position on screen, and the result
        // is null if the chip is not laid out.
        return ((SKUConditionsView) info.mSKUConditionsListView.getChildAt(row)).skuList.getRecyclerView().getChildAt(position);
    }

    private static void submit(Activity page) {
        // The submit button is looked up inside the product bottom bar, so only that bar's submit
        // is tapped.
        page.findViewById(R.id.mProductBottomView).findViewById(R.id.btn_submit).performClick();
    }

    /** The gold cart, from the cart tab's "黄金购物车" button, with the demo account's two rows. */
    private static CustomGDShopCartActivity goldCart() {
        DRMainActivity main = homeLoaded();
        main.findViewById(R.id._home_shop).performClick();
        // withText fails an assertion when nothing matches, so the poll catches AssertionError and
        // reads it as not shown yet.
        waitFor("the cart tab", () -> {
            try {
                return withText(main.getWindow().getDecorView(), "黄金购物车") != null;
            } catch (AssertionError e) {
                return false;
            }
        });
        ((View) withText(main.getWindow().getDecorView(), "黄金购物车").getParent()).performClick();
        CustomGDShopCartActivity cart = open(nextStarted("the gold cart"));
        // Both counts matter: later steps index rows with getChildAt, which needs them laid out,
        // not only in the adapter.
        waitFor("the cart rows", () -> cart.mRecyclerView.getAdapter().getItemCount() == 2
                && cart.mRecyclerView.getChildCount() == 2);
        return cart;
    }

    private JsonObject lastRow() {
        List<JsonObject> rows = demoCart();
        // demoCart keeps the backend's row order, so the last entry is the newest add.
        return rows.get(rows.size() - 1);
    }

    /** The cover is the picture that the OSS PUT stored. */
    private void assertUploaded(String cover) {
        // A cover URL is OssConstant.imgHead followed by the object key; stripping the prefix
        // finds the stored bytes.
        assertTrue(cover, cover.startsWith(OssConstant.imgHead));
        assertNotNull(cover, backend.object(cover.substring(OssConstant.imgHead.length())));
    }

    private static String text(View parent, int id) {
        // Reads a TextView's current text under the given parent, used on list children and bars.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
