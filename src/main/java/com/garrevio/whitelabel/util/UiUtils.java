/*
 * Shared static helpers for the app's UI. They cover time-slot rounding and labelling, basket line
 * descriptions built as styled spans, and keyboard, colour, unit and dialer utilities.
 * buildItemDescription relies on appendSpan to place styled text. formatSlotLabel compares against
 * now(), which prefers network-synced TrueTime and falls back to the device clock. No helper keeps
 * state between calls.
 */
package com.garrevio.whitelabel.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Patterns;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.garrevio.whitelabel.fragments.complexitem.SparseArrayUtils;
import com.garrevio.whitelabel.fragments.menu.FlaggedText;
import com.garrevio.whitelabel.models.MatchType;
import com.garrevio.whitelabel.models.basket.BasketLine;
import com.garrevio.whitelabel.models.basket2.ItemOption;
import com.garrevio.whitelabel.models.basket2.Product;
import com.garrevio.whitelabel.models.business.OrderTimeModel;
import com.garrevio.whitelabel.views.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

@SuppressWarnings("WeakerAccess")
public final class UiUtils {

    private static final StringBuilder scratchBuilder = new StringBuilder();

    /**
     * Rounds up to the smallest multiple of minutes that covers the input.
     * @param input input time
     * @param intervalMinutes minute interval
     * @return rounded time
     */
    public static org.joda.time.DateTime roundToInterval(org.joda.time.DateTime input, int intervalMinutes) {
        // Worked example with a 15-minute interval. For 10:07:30, the time is floored to 10:00,
        // giving 7.5 minutes. 7.5 / 15 = 0.5, which ceils to 1 and becomes 15 minutes, so the
        // result is 10:15. An input of exactly 10:15:00 stays at 10:15.
        org.joda.time.DateTime rounded = input;
        // Rounding applies only to intervals that divide an hour evenly, such as 5, 15 or 30. An
        // interval of 7, 0 or a negative value returns the input unchanged.
        if (intervalMinutes >= 1 && (60 % intervalMinutes) == 0){
            // Rounding is measured from the top of the hour, so any seconds and milliseconds are
            // absorbed into the ceiling.
            org.joda.time.DateTime zeroSeconds = rounded.hourOfDay().roundFloorCopy();
            org.joda.time.Duration duration = new org.joda.time.Duration(zeroSeconds, rounded);
            int durationMinutes = (int)Math.ceil(duration.getMillis() / 60000.0 / intervalMinutes) * intervalMinutes;
            rounded = zeroSeconds.plusMinutes(durationMinutes);
        }

        return rounded;
    }

    /**
     * Uses the locale's short time style, unlike TIME_FORMATTER, which always prints 24-hour
     * HH:mm.
     */
    public static final org.joda.time.format.DateTimeFormatter ISO_FORMATTER = org.joda.time.format.DateTimeFormat.shortTime();

    public static final org.joda.time.format.DateTimeFormatter TIME_FORMATTER = org.joda.time.format.DateTimeFormat.forPattern("HH:mm");

    /**
     * Picks a label by comparing the slot with now() by calendar day. Today gives the localized
     * "today" text in short form, or the HH:mm time otherwise. Tomorrow gives "tomorrow", with the
     * time appended in long form. For later days, short form gives "dd MMM". Long form gives
     * "dd/MM HH:mm" for the working-day models and the time alone for other models.
     */
    public static String formatSlotLabel(Context context, org.joda.time.DateTime time, OrderTimeModel timeModel, boolean shortFormat){
        String todayText = context.getString(R.string.today);
        String tomorrowText = context.getString(R.string.tomorrow);

        org.joda.time.format.DateTimeFormatter dateFormatter = org.joda.time.format.DateTimeFormat.forPattern("dd/MM");
        org.joda.time.format.DateTimeFormatter verboseDateFormatter = org.joda.time.format.DateTimeFormat.forPattern("dd MMM");
        org.joda.time.format.DateTimeFormatter timeFormatter = org.joda.time.format.DateTimeFormat.forPattern("HH:mm");
        org.joda.time.DateTime now = UiUtils.now();

        String timeText;
        // Both year and day of year are compared, so the same date in another year does not count
        // as today.
        if (now.getYear() == time.getYear() && now.getDayOfYear() == time.getDayOfYear()) { // same day
            // In short form this empty value is replaced just below by the "today" text.
            timeText = shortFormat ? "" : "" + timeFormatter.print(time);
            if (shortFormat){
                timeText = todayText;
            }

        } else if (now.plusDays(1).getYear() == time.getYear() && now.plusDays(1).getDayOfYear() == time.getDayOfYear()){ // next day
            timeText = shortFormat ? tomorrowText : tomorrowText + " " + timeFormatter.print(time);

        } else {
            // timeModel is read only in this branch, so a null model matters only for slots beyond
            // tomorrow, where switching on a null enum throws.
            switch (timeModel) {
                case NEXT_WORKING_DAYS:
                case NEXT_WORKING_DAYS_WITHOUT_SELECT:
                    timeText = shortFormat ? verboseDateFormatter.print(time) : dateFormatter.print(time) + " " + timeFormatter.print(time);
                    break;
                default:
                    timeText = shortFormat ? verboseDateFormatter.print(time) : timeFormatter.print(time);
            }
        }

        return timeText;
    }

    public static boolean isValidEmail(CharSequence target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Builds the grey detail line for a basket entry in this order: the quantity (only when above
     * 1), the size, and then options. When includeOptions is set, default ingredients the customer
     * removed are shown in alertColor with a strikethrough. Other selected option values are
     * listed plainly. An optional weekday prefix comes first. Example: quantity 2, size Large,
     * with Onion removed, gives "Qty 2, Large, Onion", where Onion is struck through.
     */
    public static SpannableStringBuilder buildItemDescription(Product product, BasketLine line, boolean includeOptions, int alertColor, boolean includeWkDay) {

        List<FlaggedText> optionLabels = new ArrayList<>();

        if (line.quantity > 1)
            optionLabels.add(new FlaggedText("Qty " + line.quantity));

        if (line.size != null && line.size.length() > 0)
            optionLabels.add(new FlaggedText(line.size));

        // With no product, only the quantity, size and weekday can appear, because options cannot
        // be resolved.
        if (product != null && product.options != null && product.options.length > 0) {

            // An option counts as active when it has no dependencies, or when
            // SparseArrayUtils.containsAny reports that the line selected any of them. Inactive
            // options are skipped in both passes below.
            SparseBooleanArray dependencyLookup = new SparseBooleanArray();
            for (ItemOption option : product.options) {
                if (option.dependencies != null && option.dependencies.length > 0) {
                    if (SparseArrayUtils.containsAny(line.options, option.dependencies)) {
                        dependencyLookup.put(option.optionId, true);
                    } else {
                        dependencyLookup.put(option.optionId, false);
                    }
                } else {
                    dependencyLookup.put(option.optionId, true);
                }
            }

            boolean expandIngredients;
            expandIngredients = includeOptions;

            if (expandIngredients) {

                for (ItemOption option : product.options) {

                    boolean isIgnored = !dependencyLookup.get(option.optionId);

                    // For an active ingredient option, every value with a non-zero default
                    // quantity that the line has not selected is treated as removed and flagged.
                    if (option.isIngredients && !isIgnored) {

                        int[] selectedIds = null;
                        if (line.options != null)
                            selectedIds = line.options.get(option.optionId);

                        List<Integer> selectedValues = new ArrayList<>();

                        if (selectedIds != null)
                            for (int i : selectedIds) {
                                selectedValues.add(i);
                            }

                        for (com.garrevio.whitelabel.models.basket2.OptionValue value : option.values) {
                            if (value.defaultQuantity != 0) {
                                if (!selectedValues.contains(value.valueId)) {
                                    optionLabels.add(new FlaggedText(value.valueName, true));
                                }
                            }
                        }
                    }
                }
            }

            if (line.options != null) {

                for (int i = 0, count = line.options.size(); i < count; i++) {
                    int optId = line.options.keyAt(i);

                    // A selected option id that the product no longer defines resolves to null and
                    // is skipped.
                    ItemOption option = product.optionById(optId);

                    boolean isIgnored = option == null || !dependencyLookup.get(option.optionId);

                    // Ingredient options are skipped here when expanded, because the pass above
                    // already describes them as removals. Listing them again would repeat the kept
                    // ingredients.
                    if (option != null && (!option.isIngredients || !expandIngredients) && !isIgnored) {
                        int[] valueIds = line.options.valueAt(i);
                        for (int valueId : valueIds) {
                            // A value id of 0 is treated as no selection and produces no label.
                            if (valueId != 0) {
                                optionLabels.add(new FlaggedText(option.valuesById.get(valueId).valueName));
                            }
                        }
                    }
                }
            }
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();

        String wkDay = line.getWeekdayName();
        if (includeWkDay && wkDay != null && !wkDay.isEmpty()) {
            // The " | " separator is added only when labels follow, so a lone weekday has no
            // trailing bar.
            if (!optionLabels.isEmpty()) {
                wkDay = wkDay + " | ";
            }
            UiUtils.appendSpan(builder, wkDay, null, null, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        for (int i = 0, count = optionLabels.size(); i < count; i++) {
            FlaggedText item = optionLabels.get(i);

            // Labels are joined with ", ". The separator is appended outside appendSpan, so it
            // never carries the flagged styling.
            if (i != 0)
                builder.append(", ");

            UiUtils.appendSpan(builder, item.getText(),
                    item.isFlagged() ? new ForegroundColorSpan(alertColor) : null,
                    item.isFlagged() ? new StrikethroughSpan() : null,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    /**
     * Records the builder's length before and after appending, so both span objects cover exactly
     * the appended text. It returns the same builder, which allows chaining.
     */
    public static SpannableStringBuilder appendSpan(SpannableStringBuilder builder, CharSequence contents, Object what, Object why, int flags) {

        int start = builder.length();
        builder.append(contents);
        int end = builder.length();

        builder.setSpan(what, start, end, flags);
        builder.setSpan(why, start, end, flags);

        return builder;
    }

    /**
     * Prefers TrueTime's network-synced clock. Any exception from TrueTime falls back to the
     * device clock, so callers always get a time.
     */
    public static org.joda.time.DateTime now() {
        try {
            return new org.joda.time.DateTime(com.instacart.library.truetime.TrueTime.now());
        } catch (Exception e){
            return org.joda.time.DateTime.now();
        }
    }

    /**
     * A no-op sink for Void values where a callback must take one.
     */
    public static void consume(Void v){
        // consume value
    }

    public static void hideKeyboard(Context context, View target){
        // Does nothing when either argument is null. The keyboard is hidden through the target
        // view's window token.
        if (context != null && target != null){
            InputMethodManager imm = (InputMethodManager)(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /**
     * Scales the colour's existing alpha rather than replacing it. For example, opaque red (alpha
     * 255) with 0.5 gives round(127.5) = 128, with RGB unchanged.
     */
    public static int withAlpha(int color, float alpha){
        int alphaValue = Math.round(Color.alpha(color) * alpha);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(alphaValue, r, g, b);
    }

    public static int dpToPx(Context context, int dps){
        // The cast truncates, so 3 dp at density 1.5 gives 4.5, which becomes 4 px.
        return (int)(dps * context.getResources().getDisplayMetrics().density);
    }

    public static int spToPx(Context context, float sps){
        // scaledDensity includes the user's font-size setting, so the result changes with
        // accessibility text scaling.
        return (int)(sps * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Returns true only when at least one activity resolves the ACTION_DIAL tel: intent. Any
     * exception, such as a null phone failing on trim, yields false.
     */
    public static boolean canDial(Context context, String phone) {
        try {
            String uri = "tel:" + phone.trim();
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
            if (activities.size() > 0) {
                return true;
            }
        } catch (Exception domainException) {
        }
        return false;
    }

    /**
     * Runs the same resolution as canDial before starting the dialer, because starting an intent
     * with no handler would throw. With no handler, it logs a warning and shows a dialog with the
     * tel: URI instead. Any other exception is logged and reported with a toast.
     */
    public static void dial(Context context, String phone) {
        try {
            String uri = "tel:" + phone.trim();
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
            if (activities.size() > 0) {
                context.startActivity(intent);
            } else {
                timber.log.Timber.w("no activities on the user's device can handle the intent: %s", intent.getAction());
                DialogHelper.createDialog(context, "Call", uri, null, null);
            }
        } catch (Exception e) {
            timber.log.Timber.e(e, "phone call failed: %s", e.getMessage());
            Toast.makeText(context, "Error occurred when trying to call", Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isNotEmpty(String s){
        return s != null && !s.isEmpty();
    }

    public static String formatTimeRange(MatchType matchType, org.joda.time.DateTime openTime, org.joda.time.DateTime closeTime){
        // A null argument gives an empty string rather than a partial label.
        if (matchType == null || openTime == null || closeTime == null){
            return "";
        } else {
            // RANGE prints both times, as in "09:00 - 17:00". Any other match type prints only the
            // opening time.
            return matchType == MatchType.RANGE ?
                    TIME_FORMATTER.print(openTime) + " - " + TIME_FORMATTER.print(closeTime) :
                    TIME_FORMATTER.print(openTime);
        }
    }
}
