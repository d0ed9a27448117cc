// Stand-in for Square In-App Payments SDK's sqip.CardDetails (not served): billing stand-in, see CardEntry.
package sqip;

/** The card nonce that card entry hands back. */
public final class CardDetails {
    private final String nonce;

    CardDetails(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }
}
