/*
 * Gives a view a rounded gradient background and converts the corner radius from dp to pixels with
 * the view's own display density.
 */
package org.dalrifen.baselibrary.u;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ChangeViewBackgroundUtil {
    public static void toChangeViewBackground(View view, int cornerRadiusDp, int[] colors, GradientDrawable.Orientation orientation) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        int radius = dpToPx(view.getContext(), cornerRadiusDp);
        // The eight values are x and y radii for the four corners, so every corner gets the same
        // circular radius.
        drawable.setCornerRadii(new float[]{radius, radius,
                radius, radius,
                radius, radius,
                radius, radius});
        drawable.setOrientation(orientation);
        drawable.setColors(colors);
        view.setBackground(drawable);
    }


    public static int dpToPx(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which is
        // cast to 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
