/*
 * Scales only the given view in place; its children are left unchanged.
 */
package layout;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shrinks a view for a short screen: its fixed size, margins, paddings and text size by one factor.
 */
public class ScaleHelper {
    public static void applyScale(float scale, View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // Only positive sizes are scaled, so MATCH_PARENT and WRAP_CONTENT keep their negative
            // values. At scale 0.8 a width of 200 px becomes 160, and each cast truncates.
            if (params.width > 0) {
                params.width = (int) (params.width * scale);
            }
            if (params.height > 0) {
                params.height = (int) (params.height * scale);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) params;
                m.setMargins((int) (m.leftMargin * scale), (int) (m.topMargin * scale),
                        (int) (m.rightMargin * scale), (int) (m.bottomMargin * scale));
            }
            // Setting the params back makes the view take the new size and margins on its next
            // layout.
            view.setLayoutParams(params);
        }
        view.setPadding((int) (view.getPaddingLeft() * scale), (int) (view.getPaddingTop() * scale),
                (int) (view.getPaddingRight() * scale), (int) (view.getPaddingBottom() * scale));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The size is read and written in pixels, so 30 px at 0.8 becomes 24 px with no unit
            // conversion.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * scale);
        }
    }
}
