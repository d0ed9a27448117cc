// Stand-in for Square In-App Payments SDK's sqip.CardEntryActivityResult (not served): billing stand-in, see CardEntry.
package sqip;

/** Either a successful card entry with its card details, or a cancelled one. */
public final class CardEntryActivityResult {
    private final CardDetails successValue;

    CardEntryActivityResult(CardDetails successValue) {
        this.successValue = successValue;
    }

    public boolean isSuccess() {
        return successValue != null;
    }

    public boolean isCanceled() {
        return successValue == null;
    }

    public CardDetails getSuccessValue() {
        if (successValue == null) {
            throw new IllegalStateException("Card entry was canceled");
        }
        return successValue;
    }
}
