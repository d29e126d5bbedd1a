// Stand-in for the Toasty library (es.dmoral:toasty): each styled toast is a plain
// android.widget.Toast with the text; the icon flag is not used.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Each method returns a plain Toast.makeText toast and ignores withIcon, unlike Toasty, whose
 * toasts are tinted per type and can show an icon.
 */
public class Toasty {

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    public static Toast normal(Context context, CharSequence message) {
        return Toast.makeText(context, message, LENGTH_SHORT);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
