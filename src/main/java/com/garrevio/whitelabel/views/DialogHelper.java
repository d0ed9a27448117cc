/*
 * Builds MaterialDialog builders that carry the app's typefaces and base colour, choosing a dark
 * or light palette from the night-mode bit of the current configuration. createDialog and both
 * createConfirmDialog overloads start from buildDialogBuilder, add title, content and buttons,
 * then show the dialog and return it. Confirm-dialog button presses dismiss the dialog before the
 * caller's ButtonCallback is told.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Helper to build styled dialogs
 */

public final class DialogHelper {

    /**
     * The mask keeps only the night bits of uiMode, so the UI type bits are ignored. Only an
     * explicit night setting counts as dark; an undefined mode gets the light palette.
     */
    private static boolean isDarkMode(Context context){
        int nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
    }

    public static MaterialDialog.Builder buildDialogBuilder(Context context) {
        // The colour id comes from an integer resource and is resolved through StyleLookup, with
        // Color.RED as the fallback argument.
        int baseColor = StyleLookup.getColour(context.getResources().getInteger(R.integer.color_base_lighter), Color.RED);

        if(isDarkMode(context)) {
            // The dark branch also sets white titles and a fixed dark background. The light branch
            // leaves background and title colour at the library's defaults and only darkens items
            // and content.
            return new MaterialDialog.Builder(context)
                    .typeface(StyleLookup.getTypeface(4, context), StyleLookup.getTypeface(3, context))
                    .itemsColor(Color.WHITE)
                    .contentColor(Color.WHITE)
                    .backgroundColor(Color.parseColor("#232323"))
                    .positiveColor(baseColor)
                    .negativeColor(baseColor)
                    .neutralColor(baseColor)
                    .titleColor(Color.WHITE)
                    .widgetColor(baseColor);
        }else{
            return new MaterialDialog.Builder(context).typeface(StyleLookup.getTypeface(4, context), StyleLookup.getTypeface(3, context))
                    .itemsColor(Color.BLACK)
                    .contentColor(Color.BLACK)
                    .positiveColor(baseColor)
                    .negativeColor(baseColor)
                    .neutralColor(baseColor)
                    .widgetColor(baseColor);
        }
    }

    /**
     * Builds a single-button alert that cannot be dismissed by back press or outside touch. A null
     * btnText uses R.string.ok, and a null listener gets a callback that only dismisses. The
     * dialog is already showing when it is returned.
     */
    public static MaterialDialog createDialog(Context context, CharSequence title, CharSequence message, CharSequence btnText, final MaterialDialog.SingleButtonCallback listener) {
        return buildDialogBuilder(context)
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .title(title)
                .content(message)
                .positiveText(btnText != null ? btnText : context.getString(R.string.ok))
                .onPositive(listener != null ? listener : (dialog, which) -> dismissDialog(dialog, which))
                .show();
    }

    /**
     * Default positive action; the pressed button is ignored.
     */
    private static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    /**
     * Same as the full overload with cancelable set to false.
     */
    public static MaterialDialog createConfirmDialog(Context context, CharSequence title, CharSequence message, CharSequence btnPosText, CharSequence btnNegText, final MaterialDialog.ButtonCallback listener) {
        return createConfirmDialog(context, title, message, btnPosText, btnNegText, false, listener);
    }

    /**
     * Convenience wrapper for callers that do not need the dialog object.
     */
    public static void showConfirmDialog(Context context, CharSequence title, CharSequence message, CharSequence btnPosText, CharSequence btnNegText, final MaterialDialog.ButtonCallback listener) {
        createConfirmDialog(context, title, message, btnPosText, btnNegText, listener).show();
    }

    /**
     * The cancelable flag controls both back press and outside touch. Button colours are set again
     * from the same lookup used by buildDialogBuilder. Both buttons route through helpers, so the
     * listener must not be null.
     */
    public static MaterialDialog createConfirmDialog(Context context, CharSequence title, CharSequence message, CharSequence btnPosText, CharSequence btnNegText, boolean cancelable, final MaterialDialog.ButtonCallback listener) {
        int baseColor = StyleLookup.getColour(context.getResources().getInteger(R.integer.color_base_lighter), Color.RED);
        return buildDialogBuilder(context)
                .canceledOnTouchOutside(cancelable)
                .cancelable(cancelable)
                .title(title)
                .content(message)
                .positiveColor(baseColor)
                .negativeColor(baseColor)
                .positiveText(btnPosText)
                .onPositive( (dialog, which) -> onPositiveClick(listener, dialog, which))
                .negativeText(btnNegText)
                .onNegative( (dialog, which) -> onNegativeClick(listener, dialog, which))
                .show();
    }

    /**
     * Dismisses first, so the listener sees a closed dialog. A null listener throws only after the
     * dialog has gone.
     */
    private static void onPositiveClick(MaterialDialog.ButtonCallback listener, MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        listener.onPositive(dialog);
    }

    /**
     * Mirrors onPositiveClick for the negative button.
     */
    private static void onNegativeClick(MaterialDialog.ButtonCallback listener, MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        listener.onNegative(dialog);
    }
}
