/*
 * Shows a toast with the given text, either short or long.
 */
package net.cyrebex.cyrebex_next.ui.utils;

import android.content.Context;
import android.widget.Toast;

public class Toaster {

    public static void displayShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void displayLongToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
