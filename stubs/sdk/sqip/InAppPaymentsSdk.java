// Stand-in for Square In-App Payments SDK's sqip.InAppPaymentsSdk (not served): billing stand-in, see CardEntry.
package sqip;

public final class InAppPaymentsSdk {
    private static String squareApplicationId;

    private InAppPaymentsSdk() {
    }

    public static void setSquareApplicationId(String applicationId) {
        squareApplicationId = applicationId;
    }
}
