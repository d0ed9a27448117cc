/*
 * Queues dialog requests and shows them one at a time on whichever activity is attached; its
 * Dispatcher does the same for arbitrary actions. All state changes go through runOnMain, so
 * queue, showing and waiting are only touched on the main thread. attach stores the activity, runs
 * the waiting actions, then starts the next dialog. Each shown dialog's PendingDialog calls back
 * on dismissal to clear showing and start the next request. A tagged request is dropped while
 * another with that tag is queued or showing.
 */
package com.garrevio.whitelabel.dialog;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.garrevio.whitelabel.activities.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.functions.Action1;

/**
 * Knows the activity in the foreground (BaseActivity attaches itself on resume and detaches on
 * pause) and shows dialog requests on it one at a time; requests made while no activity is in
 * front wait for the next one. May be called from any thread; the work runs on the main thread.
 */
public class ContextHolder<T extends BaseActivity> {

    /**
     * Posts work from background threads onto the main thread, in call order.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LinkedList<DialogRequest> queue = new LinkedList<>();
    private final Dispatcher dispatcher = new Dispatcher();
    /**
     * The field is volatile because getContext and current may be read from any thread, while
     * writes happen on the main thread.
     */
    private volatile T context;
    /**
     * Holds the request now on screen, or null; while it is set, no other request is shown.
     */
    private PendingDialog showing;

    public ContextHolder() {
    }

    /** The activity in the foreground, or null. */
    public T getContext() {
        return context;
    }

    public java.util.Optional<T> current() {
        return java.util.Optional.ofNullable(context);
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public void attach(T activity) {
        runOnMain(() -> {
            // The context is set before the waiting actions run, so any action they post runs at
            // once instead of waiting again.
            context = activity;
            dispatcher.deliver(activity);
            showNext();
        });
    }

    /**
     * A finishing activity takes its open dialog with it; the request counts as dismissed.
     */
    public void detach(T activity) {
        runOnMain(() -> {
            // Only the attached activity clears the context, so a late detach from an older
            // activity does not drop a newer one.
            if (context == activity) {
                context = null;
            }
            final PendingDialog pending = showing;
            // A paused activity that is not finishing keeps its dialog, and showing stays set, so
            // the queue waits until that dialog is dismissed.
            if (pending != null && pending.activity == activity && activity.isFinishing()) {
                // Dismissing the dialog may already reach pending.dismiss through its listener;
                // PendingDialog ignores the repeated call.
                if (pending.dialog != null) pending.dialog.dismiss();
                pending.dismiss();
            }
        });
    }

    public void showDialog(DialogRequest request) {
        runOnMain(() -> {
            // Untagged requests are always queued; a new request whose tag is already queued or
            // showing is dropped.
            if (request.tag != null && hasTag(request.tag)) {
                return;
            }
            queue.add(request);
            showNext();
        });
    }

    /**
     * show, push and setContext each queue the request exactly as showDialog does.
     */
    public void show(DialogRequest request) { showDialog(request); }

    public void push(DialogRequest request) { showDialog(request); }

    public void setContext(DialogRequest request) { showDialog(request); }

    private boolean hasTag(String tag) {
        if (showing != null && tag.equals(showing.request.tag)) return true;
        for (DialogRequest queued : queue) {
            if (tag.equals(queued.tag)) return true;
        }
        return false;
    }

    private void showNext() {
        final T activity = context;
        // Nothing starts while a dialog is up, while no activity is attached, or while the queue
        // is empty; the next attach or dismissal calls this method again.
        if (showing != null || activity == null || queue.isEmpty()) {
            return;
        }
        final PendingDialog pending = new PendingDialog(queue.removeFirst(), activity);
        // The identity check ignores a dismissal from a PendingDialog that is no longer the one
        // showing.
        pending.onDismiss = () -> runOnMain(() -> {
            if (showing == pending) {
                showing = null;
                showNext();
            }
        });
        // onDismiss and showing are both set before createDialog, because a request may dismiss
        // its PendingDialog as soon as the dialog is built.
        showing = pending;
        final Dialog dialog = pending.request.createDialog(activity, pending);
        pending.dialog = dialog;
        if (dialog != null) {
            dialog.show();
        } else {
            // A request that builds no dialog counts as dismissed at once, and since this runs on
            // the main thread, the next request starts straight away.
            pending.dismiss();
        }
    }

    private void runOnMain(Runnable work) {
        // Work on the main thread runs inline, so a call from there takes effect before it
        // returns; calls from other threads are posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            work.run();
        } else {
            mainHandler.post(work);
        }
    }

    /**
     * Runs actions on the foreground activity: at once when there is one, otherwise when the next
     * one attaches.
     */
    public final class Dispatcher {
        /**
         * This list is only used on the main thread, so a plain list is enough.
         */
        private final List<Action1<? super T>> waiting = new ArrayList<>();

        public void post(Action1<? super T> action) {
            runOnMain(() -> {
                final T activity = context;
                if (activity != null) {
                    action.call(activity);
                } else {
                    waiting.add(action);
                }
            });
        }

        public void subscribe(Action1<? super T> action) { post(action); }

        void deliver(T activity) {
            // The list is copied and cleared before the actions run, so an action that posts again
            // is not run twice in this loop and does not change the list being walked.
            final List<Action1<? super T>> actions = new ArrayList<>(waiting);
            waiting.clear();
            for (Action1<? super T> action : actions) {
                action.call(activity);
            }
        }
    }
}
