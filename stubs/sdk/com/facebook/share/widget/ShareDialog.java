// Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog: a plain sharing stand-in with no Facebook app.
// Nothing can be posted, so showing the dialog answers "cancelled" to the registered callback.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;
    private static ShareContent lastShown;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        // The callback manager is ignored; the SDK's dialog registers with it, while here show
        // answers the callback directly.
        this.callback = callback;
    }

    public void show(ShareContent content) {
        lastShown = content;
        final FacebookCallback<Sharer.Result> target = callback;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(target::onCancel);
        }
    }

    /** For tests: the content the app last asked to share (null before any). */
    public static ShareContent getLastShown() {
        return lastShown;
    }
}
