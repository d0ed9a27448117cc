/*
 * Shows a modal dialog that asks for a verification code and reports the user's choice to a
 * caller-supplied Listener. newInstance keeps the header, content and listener in plain fields.
 * onCreateDialog binds the inflated layout and fills it. Each button handler forwards to the
 * listener, when there is one, and then dismisses. Submit stays disabled until the code field
 * holds at least six characters.
 */
package com.garrevio.whitelabel.fragments.refer;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.business.BusinessSettings;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class InviteVerificationDialog extends DialogFragment {
    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.etVerificationCode)
    EditText etVerificationCode;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.btnResendCode)
    TextView btnResendCode;
    @BindView(R.id.btnCancel)
    TextView btnCancel;

    private Listener listener;
    private String header;
    private String content;

    BusinessSettings business;

    public interface Listener {
        void submitCode(String code);
        void resendCode();
        void cancel();
    }

    public InviteVerificationDialog() {

    }

    /**
     * The values go into fields rather than the arguments Bundle, so they last only as long as
     * this instance; onCreate retains the instance so they outlive a configuration change.
     */
    public static InviteVerificationDialog newInstance(String header, String content, Listener listener) {
        InviteVerificationDialog d = new InviteVerificationDialog();
        d.header = header;
        d.content = content;
        d.listener = listener;

        return d;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment is not rebuilt through the empty constructor on a configuration
        // change, so header, content and listener stay set.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder mBuilder =
                new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // No parent is passed because the view is handed to the AlertDialog built below, not to a
        // container.
        View v = inflater.inflate(R.layout.invite_verification_dialog, null);
        ButterKnife.bind(this, v);

        AppComponentHolder.getComponent().inject(this);

        tvHeader.setText(header);
        tvContent.setText(content);
        etVerificationCode.setHint(R.string.refer_a_friend_submit_code_text_field_placeholder);
        InputFilter[] FilterArray = new InputFilter[1];
        // AllCaps upper-cases letters as they are typed, so the text passed to submitCode is upper
        // case; setFilters replaces any filters the layout declared.
        FilterArray[0] = new InputFilter.AllCaps();
        etVerificationCode.setFilters(FilterArray);
        btnSubmit.setEnabled(false);

        etVerificationCode.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Enables Submit from six characters up: "AB12C" keeps it off, "AB12CD" turns it
                // on, and deleting back to five turns it off again.
                if (text != null && !text.isEmpty() && text.length() >= 6) {
                    btnSubmit.setEnabled(true);
                } else {
                    btnSubmit.setEnabled(false);
                }
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        mBuilder.setView(v);

        return mBuilder.create();
    }

    @SuppressWarnings("unused")
    @OnClick public void onSubmit() {
        // listener may be missing here; a dialog not created through newInstance has none.
        if (listener != null) {
            listener.submitCode(etVerificationCode.getText().toString());
        }
       // Dismisses whether or not a listener exists, so submitting always closes the dialog.
       dismiss();
    }

    @SuppressWarnings("unused")
    @OnClick public void onResendCode() {
        if (listener != null) {
            listener.resendCode();
        }
        dismiss();
    }

    @SuppressWarnings("unused")
    @OnClick public void onCancel() {
        if (listener != null) {
            listener.cancel();
        }
        dismiss();
    }
}
