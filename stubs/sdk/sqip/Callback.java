// Stand-in for Square In-App Payments SDK's sqip.Callback (not served): billing stand-in, see CardEntry.
package sqip;

public interface Callback<T> {
    void onResult(T result);
}
