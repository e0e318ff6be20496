package app.common.base.util;

import android.content.res.Resources;

public class AgreementStore {

    /**
     * Converts dp unit value to Android system preset px value
     *
     * @param dp The dp value
     * @return px dimension
     */

    public static int dpToPx(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 makes the cast round to nearest: 3dp at density 1.5 gives 4.5+0.5, so 5px.
        return (int) (dp * scale + 0.5f);
    }

}
