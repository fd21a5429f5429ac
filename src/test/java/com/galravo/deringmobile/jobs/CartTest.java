/*
 * The cart tab (MainTabShopCartFragment) lists the account's cart (3112) in
 * groups, a diamond with its mounting in one; the ticked groups make the total; a row opens its
 * page by its goods type and a diamond's certificate opens its check page. A cart icon
 * (DRShopCartActivity) shows the same cart. 删除 removes a group
 * and 清空, once confirmed, the whole cart (3111), which then shows its empty state; a delete the
 * stand-in refuses shows its message.
 */
package com.galravo.deringmobile.jobs;

import static com.galravo.deringmobile.jobs.CartScreens.cartTab;
import static com.galravo.deringmobile.jobs.CartScreens.group;
import static com.galravo.deringmobile.jobs.CartScreens.list;
import static com.galravo.deringmobile.jobs.CartScreens.open;
import static com.galravo.deringmobile.jobs.CartScreens.text;
import static com.galravo.deringmobile.jobs.CartScreens.toastAfter;
import static com.galravo.deringmobile.jobs.CartScreens.waitForGroups;
import static com.galravo.deringmobile.jobs.CartScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.DRCommonWebActivity;
import com.galravo.deringmobile.mvp.activity.DRMainActivity;
import com.galravo.deringmobile.mvp.activity.DRProductDetaileActivity;
import com.galravo.deringmobile.mvp.activity.DRSearchProductActivity;
import com.galravo.deringmobile.mvp.activity.DRShopCartActivity;
import com.galravo.deringmobile.mvp.activity.SpotProductDetailsActivity;
import com.galravo.deringmobile.mvp.modle.enitry.CurrentInfo;
import com.galravo.deringmobile.weights.ActionBarView;

import com.zenlabex.stateviewlayoutlibrary.StateViewLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

/**
 * All tests log in as demo, whose cart the backend holds as four entries shown as four groups;
 * entriesOf counts entries by ageId, and 1001 is the id those entries carry.
 */
public class CartTest extends AppTest {

    @Test
    public void cartShowsGroupsAndTotalsAndOpensRows() {
        loggedIn("demo", "123456");
        View cart = cartTab(4);
        View pair = group(cart, "简约四爪 PT950");
        // The pair group holds two rows in its content view, although it is a single one of the
        // four groups.
        assertEquals("a mounting and its diamond", 2, ((ViewGroup) pair.findViewById(R.id.content)).getChildCount());
        assertTrue(withText(pair, "圆形 0.3ct D VVS1") != null && withText(pair, "GIA：2200000001") != null);

        // Ticking all gives 19540; unticking the 女戒 扭臂群镶 group lowers the total to 17560, so that
        // group adds 1980.
        cart.findViewById(R.id.btn_ck_all).performClick();
        assertEquals("合计：￥19540", text(cart, R.id.tv_totalPrice));
        group(cart, "女戒 扭臂群镶").findViewById(R.id.lay_item_check).performClick();
        assertEquals("合计：￥17560", text(cart, R.id.tv_totalPrice));
        // Unticking any one group also clears the select-all box.
        assertFalse(((CheckBox) cart.findViewById(R.id.ck_all)).isChecked());

        ((ViewGroup) group(cart, "经典六爪 18K白金").findViewById(R.id.content)).getChildAt(0).performClick();
        // Tapping the first row of that group opened the product page and left the mounting's id
        // and number in CurrentInfo's static fields.
        assertEquals(DRProductDetaileActivity.class.getName(), nextStarted("mounting page").getComponent().getClassName());
        assertEquals(2000, CurrentInfo.GoodsId);
        assertEquals("ZX0001", CurrentInfo.GoodsNo);

        ((ViewGroup) group(cart, "女戒 扭臂群镶").findViewById(R.id.content)).getChildAt(0).performClick();
        // A row of a different goods type opens the spot-goods page instead.
        assertEquals(SpotProductDetailsActivity.class.getName(), nextStarted("spot page").getComponent().getClassName());

        withText(group(cart, "圆形 0.5ct E VS1"), "GIA：2200000002").performClick();
        Intent check = nextStarted("certificate check");
        assertEquals(DRCommonWebActivity.class.getName(), check.getComponent().getClassName());
        // The trailing & checks that the certificate number is the whole CertNum value, not a
        // prefix of a longer one.
        assertTrue(check.getBundleExtra("data").getString("url").contains("CertNum=2200000002&"));
    }

    @Test
    public void cartIconOpensTheSameCart() {
        loggedIn("demo", "123456");
        DRMainActivity main = Robolectric.buildActivity(DRMainActivity.class).setup().get();
        // lay_2 in the home category view opens the search product page, whose title bar holds the
        // cart icon.
        main.findViewById(R.id.mHomeCategoryView).findViewById(R.id.lay_2).performClick();
        View bar = open(nextStarted("甄选托"), DRSearchProductActivity.class).findViewById(R.id.mActionBarView);
        cartIcon(bar).performClick();
        DRShopCartActivity page = open(nextStarted("the cart"), DRShopCartActivity.class);
        waitForGroups(page.getWindow().getDecorView(), 4);
        // Unlike the tab, the standalone cart page shows a back button.
        assertEquals(View.VISIBLE, ((ActionBarView) page.findViewById(R.id.mActionBarView)).back.getVisibility());
    }

    @Test
    public void deleteRemovesAGroupAndClearEmptiesTheCart() {
        loggedIn("demo", "123456");
        View cart = cartTab(4);
        group(cart, "简约四爪 PT950").findViewById(R.id.tv_delete).performClick();
        // Deleting the pair group removes one backend entry, going from 4 to 3, since the mounting
        // and its diamond share one entry.
        waitForGroups(cart, 3);
        assertEquals(3, demoEntries());

        cart.findViewById(R.id.btn_clear).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(StartScreens.texts(confirm).contains("确定删除选中的商品吗？"));
        // Confirming starts the clear; the wait below covers both the backend count and the state
        // view, which update separately.
        StartScreens.tap(confirm, "确定");
        StateViewLayout state = cart.findViewById(R.id.mStateViewLayout);
        waitFor("the empty cart", () -> demoEntries() == 0 && state.CURRENT_STATE == StateViewLayout.NO_DATA);
        assertEquals(View.GONE, cart.findViewById(R.id.lay_content).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.mShopCartBottomBar).getVisibility());
        // Clearing only touches the demo account's entries, and the single entry of another
        // account remains.
        assertEquals("the other account's cart stays", 1, backend.store.list("cart").size());
    }

    @Test
    public void deletingWhatIsNoLongerThereShowsTheMessage() {
        loggedIn("demo", "123456");
        View cart = cartTab(4);
        // Removing the first backend entry, the 0.5ct diamond's, after the list has loaded leaves
        // the screen stale, so its delete is refused with a message and the four groups stay.
        backend.store.list("cart").remove(0);
        assertEquals("购物车中没有这些商品",
                toastAfter(() -> group(cart, "圆形 0.5ct E VS1").findViewById(R.id.tv_delete).performClick()));
        assertEquals(4, list(cart).getChildCount());
    }

    @Test
    public void aShortCertificateNumberShowsInTheCart() {
        // The cart row and the diamond record both get the shorter number so the row still matches
        // its diamond; the cart shows the text after the GIA prefix.
        backend.store.list("cart").get(0).getAsJsonObject().addProperty("Certificate", "GIA2200002");
        backend.store.find("diamonds", "diaCertNo", "GIA2200000002").addProperty("diaCertNo", "GIA2200002");
        loggedIn("demo", "123456");
        View cart = cartTab(4);
        assertTrue(withText(group(cart, "圆形 0.5ct E VS1"), "GIA：2200002") != null);
    }

    /** The title bar's cart icon: a frame holding the icon and its badge. */
    private static View cartIcon(View view) {
        // Depth-first search that returns the first FrameLayout with exactly two children whose
        // first child is an ImageView, or null when nothing matches.
        if (view instanceof FrameLayout && ((FrameLayout) view).getChildCount() == 2
                && ((FrameLayout) view).getChildAt(0) instanceof ImageView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = cartIcon(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private int demoEntries() {
        // Counts the demo account's entries, which carry id 1001.
        return entriesOf(backend, "1001");
    }

    /** The cart entries the stand-in holds for an account. */
    static int entriesOf(BackendServer backend, String ageId) {
        // Re-reads the list on each pass and counts the entries whose ageId string equals the
        // given one; an empty list gives 0.
        int n = 0;
        for (int i = 0; i < backend.store.list("cart").size(); i++) {
            n += ageId.equals(backend.store.list("cart").get(i).getAsJsonObject().get("ageId").getAsString()) ? 1 : 0;
        }
        return n;
    }
}
