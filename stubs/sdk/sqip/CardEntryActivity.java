// Stand-in for Square In-App Payments SDK's card entry screen (not served): billing stand-in, see CardEntry. It shows
// no form and finishes at once: cancelled, or with the nonce a test set through CardEntry.setTestNonce.
package sqip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CardEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String nonce = CardEntry.getTestNonce();
        Intent data = new Intent().putExtra(CardEntry.EXTRA_RESULT, true);
        if (nonce != null) {
            data.putExtra(CardEntry.EXTRA_RESULT_NONCE, nonce);
        }
        setResult(nonce != null ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }
}
