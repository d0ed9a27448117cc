/*
 * Manages the optional date-of-birth block of a member profile screen. When business.collectDob is
 * set, the constructor shows the block, sets its prompt and wires the field and clear button;
 * otherwise the block is hidden and no listeners are attached. update loads the server-side value,
 * after which picking is blocked and clearing needs a confirmation. getDateString and
 * isClearPending report what to send back, and all paths share the fields date, currentValue,
 * cleared and clearPending.
 */
package com.garrevio.whitelabel.fragments.memberprofile;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.util.UiUtils;
import com.garrevio.whitelabel.views.DialogHelper;
import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.StyledButton;
import com.garrevio.whitelabel.views.TextViewStyled;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class DateOfBirthStrategy {

    /**
     * Wire format used both to parse update's value and to print getDateString's result, for
     * example "1990-05-17".
     */
    private final static DateTimeFormatter DATE_FORMATTER = DateTimeFormat.forPattern("yyyy-MM-dd");

    @BindView(R.id.flDateOfBirth)
    FrameLayout flDateOfBirth;

    @BindView(R.id.etDateOfBirth)
    EditTextSimple etDateOfBirth;

    @BindView(R.id.ivArrowDown)
    ImageViewStyled ivArrowDown;

    @BindView(R.id.btnDateOfBirthClear)
    StyledButton btnDateOfBirthClear;

    @BindView(R.id.tvDateOfBirthInfo)
    TextViewStyled tvDateOfBirthInfo;

    @Inject
    BusinessSettings business;

    @Inject
    AppConfig component;

    @Inject
    StyleConfig application;

    private View rootView;
    private BaseTabFragment fragment;

    /**
     * Locally chosen date; it is shown in the field and returned by getDateString.
     */
    private DateTime date;
    /**
     * True once update reports the date as cleared; it blocks the picker.
     */
    private boolean cleared;
    /**
     * True when a clear is waiting to be saved, whether confirmed here or reported by update;
     * while set, getDateString returns null.
     */
    private boolean clearPending;
    /**
     * Last value passed to update; any non-empty value blocks the picker.
     */
    private String currentValue;

    public DateOfBirthStrategy(BaseTabFragment fragment, View rootView) {
        // Injection and ButterKnife binding must come before the collectDob check and the view
        // setup, which read those fields.
        AppComponentHolder.getComponent().inject(this);

        ButterKnife.bind(this, rootView);

        this.fragment = fragment;
        this.rootView = rootView;

        this.currentValue = null;

        this.cleared = false;
        this.date = null;
        this.clearPending = false;

        if (this.business.collectDob) {
            rootView.setVisibility(View.VISIBLE);

            ivArrowDown.setIcon(R.drawable.vector_down_arrow, true);
            btnDateOfBirthClear.setText(R.string.user_details_fragment_button_date_of_birth_clear);

            String dateOfBirthPrompt = fragment.getString(R.string.user_details_fragment_label_date_of_birth_prompt_default);
            // A non-empty collectDobReason replaces the default prompt.
            if (this.business.collectDobReason != null && !this.business.collectDobReason.isEmpty()) {
                dateOfBirthPrompt = this.business.collectDobReason;
            }

            tvDateOfBirthInfo.setText(dateOfBirthPrompt);

            // date is still null here, so the field shows the placeholder label.
            setDate(date);

            etDateOfBirth.setOnClickListener(v -> onDateFieldClicked(v));
            btnDateOfBirthClear.setOnClickListener(v -> onClearClicked(v));
        }
        else {
            rootView.setVisibility(View.GONE);
        }
    }

    private void onDateFieldClicked(View view) {
        showDatePicker();
    }

    private void onClearClicked(View view) {
        clearDateOfBirth();
    }

    /**
     * null shows the placeholder string; any other value shows a medium-style localized date.
     */
    private void setDate(DateTime date) {
        this.date = date;

        if (this.date != null) {
            etDateOfBirth.setText(DateTimeFormat.mediumDate().print(this.date));
        }
        else {
            etDateOfBirth.setText(R.string.user_details_fragment_label_date_of_birth);
        }
    }

    private void showDatePicker() {
        // Once the server holds a value or a clear, the date can't be changed here and only an
        // info dialog opens.
        if (hasText(currentValue) || cleared) {
            this.fragment.showDialog(
                R.string.clear_date_of_birth_confirmation_title,
                R.string.cannot_change_date_of_birth_message
            );
        }
        else {
            LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(
                this.fragment.getContext()).inflate(R.layout.date_of_birth_date_picker, null);

            DatePicker picker = dialogLayout.findViewById(R.id.dpDateOfBirth);

            // If minimum age is specified, set the maximum selectable date.
            if (this.business.minimumDobAge > 0) {
                // With minimumDobAge 18, nothing later than exactly 18 years before now can be
                // picked.
                picker.setMaxDate(
                   UiUtils.now()
                       .minusYears(this.business.minimumDobAge)
                       .getMillis()
                );
            }

            if (this.date != null) {
                // DatePicker months run from 0 and Joda months from 1, so May (5) goes in as 4.
                picker.init(this.date.getYear(), this.date.getMonthOfYear() - 1, this.date.getDayOfMonth(), null);
            }

            MaterialDialog.Builder builder = DialogHelper.buildDialogBuilder(this.fragment.getContext());

            builder
                .customView(dialogLayout, true)
                .title(R.string.user_details_fragment_label_date_of_birth_dialog_header)
                .negativeText(R.string.cancel)
                .onNegative((dialog, which) -> dismissDialog(dialog, which))
                .positiveText(R.string.user_details_fragment_label_date_of_birth_dialog_select)
                .onPositive((dialog, which) -> onDateSelected(picker, dialog, which));

            builder.show();
        }
    }

    private static
    void dismissDialog(MaterialDialog dialog, DialogAction which) {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    private void onDateSelected(DatePicker picker, MaterialDialog dialog, DialogAction which) {
        // The +1 undoes the picker's zero-based month. new DateTime() keeps the current time of
        // day and the default zone, and only the date fields are replaced.
        setDate(new DateTime()
            .withDate(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth())
        );
    }

    private void clearDateOfBirth() {
        // If a server value exists, a confirmation dialog opens. On accept, the local date is
        // cleared, the block is hidden, clearPending is set so getDateString returns null, and a
        // second dialog asks for an update. With no stored value, only the local choice is reset.
        if (hasText(currentValue) || cleared) {
            fragment.showDialog(
                R.string.clear_date_of_birth_confirmation_title,
                R.string.cannot_change_date_of_birth_message,
                fragment.getString(R.string.clear_date_of_birth_button), fragment.getString(R.string.cancel),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);

                        setDate((DateTime) null);
                        rootView.setVisibility(View.GONE);

                        clearPending = true;

                        fragment.showDialog(
                            R.string.clear_date_of_birth_update_required_title,
                            R.string.clear_date_of_birth_Update_required_message
                        );
                    }
                }
            );
        }
        else {
            setDate((DateTime) null);
        }
    }

    public void reset() {
        // Drops a local choice and any pending clear but leaves currentValue and cleared as update
        // set them.
        setDate((DateTime) null);
        this.clearPending = false;
    }

    /**
     * Returns null when collection is off, no date is set or a clear is pending; the catch also
     * turns a print failure into null.
     */
    public String getDateString() {
        if (business.collectDob && date != null && !clearPending) {
            try {
                return DATE_FORMATTER.print(date);
            } catch (Exception ignored) {

            }
        }
        return null;
    }

    /**
     * Returns either true or null, never false.
     */
    public Boolean isClearPending() {
        Boolean result = null;
        if (this.business.collectDob && clearPending) {
            result = true;
        }
        return result;
    }

    /**
     * Example: update("1990-05-17", null) parses the date and shows the block. update("cleared",
     * null) sets cleared and clearPending, empties the date and hides the block.
     */
    public void update(String dateString, Boolean cleared) {
        if (this.business.collectDob) {
            this.currentValue = dateString;
            // Either a true flag or the literal string "cleared" counts as cleared.
            this.cleared = ((cleared != null && cleared) || (hasText(currentValue) && currentValue.equals("cleared")));
            this.clearPending = this.cleared;

            // An empty or cleared value empties the date; a string that doesn't match yyyy-MM-dd
            // fails the parse and also ends as null.
            if (!hasText(currentValue) || this.cleared) {
                setDate((DateTime) null);
            }
            else {
                try {
                    setDate(DateTime.parse(currentValue, DATE_FORMATTER));
                }
                catch (Exception ignored) {
                    setDate((DateTime) null);
                }
            }

            rootView.setVisibility(this.cleared ? View.GONE : View.VISIBLE);
        }
        else {
            rootView.setVisibility(View.GONE);
        }
    }

    private boolean hasText(String text) {
        return (text != null && !text.isEmpty());
    }
}
