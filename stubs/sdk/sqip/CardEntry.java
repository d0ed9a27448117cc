// Stand-in for Square In-App Payments SDK's sqip.CardEntry (not served): a plain billing stand-in. Card entry starts
// CardEntryActivity (the stand-in screen), which finishes at once as cancelled, unless a test called
// setTestNonce(nonce): then it finishes with that card nonce.
package sqip;

import android.app.Activity;
import android.content.Intent;

public final class CardEntry {
    public static final int DEFAULT_CARD_ENTRY_REQUEST_CODE = 51789;
    static final String EXTRA_RESULT_NONCE = "sqip.CARD_ENTRY_NONCE";
    static final String EXTRA_RESULT = "sqip.CARD_ENTRY_RESULT";

    private static volatile String testNonce;

    private CardEntry() {
    }

    public static void startCardEntryActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CardEntryActivity.class), DEFAULT_CARD_ENTRY_REQUEST_CODE);
    }

    /** Results that did not come from card entry are ignored, as the SDK does. */
    public static void handleActivityResult(Intent data, Callback<CardEntryActivityResult> callback) {
        if (data == null || !data.getBooleanExtra(EXTRA_RESULT, false)) {
            return;
        }
        String nonce = data.getStringExtra(EXTRA_RESULT_NONCE);
        callback.onResult(new CardEntryActivityResult(nonce != null ? new CardDetails(nonce) : null));
    }

    /** For tests only: the nonce the next card entries succeed with (null: they are cancelled again). */
    public static void setTestNonce(String nonce) {
        testNonce = nonce;
    }

    static String getTestNonce() {
        return testNonce;
    }
}
