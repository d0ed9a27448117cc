/*
 * Turns a failed Rx result into an optional on-screen info dialog, then runs a cleanup step. call
 * sorts the Throwable by type into a network, I/O, HTTP, logic or unknown case and picks a title
 * and body string resource pair for it. It passes them to submitInfoDialog, which posts a
 * DialogRequest to the shared ContextHolder only when explicit is set. explicit and cleanup can be
 * changed, so one handler can be reconfigured before each subscription.
 */
package com.garrevio.whitelabel.logic;

import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.dialog.ContextHolder;
import com.garrevio.whitelabel.dialog.DialogRequest;

import java.io.IOException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.functions.Action0;
import rx.functions.Action1;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class ErrorHandler implements Action1<Throwable> {
	
	private final ContextHolder<BaseActivity> contextStack;
	
	/**
	 * When false, errors are only logged and no dialog is posted; cleanup still runs.
	 */
	private boolean explicit;
	private Action0 cleanup;
	
	
	public ErrorHandler(ContextHolder<BaseActivity> stack, boolean explicit, Action0 cleanup) {
		this.contextStack = stack;
		this.explicit = explicit;
		this.cleanup = cleanup;
	}
	
	final void setExplicit(boolean e) { this.explicit = e; }
	final void setCleanup(Action0 c) { this.cleanup = c; }
	
	@Override
	public void call(final Throwable e) {
		final String title = e.getClass().getSimpleName();
		// This branch must come before the IOException branch, because UnknownHostException is an
		// IOException and would otherwise get the generic network body.
		if (e instanceof NoNetworkException || e instanceof UnknownHostException) {
			timber.log.Timber.e(e, "no network exception");
			// Both cases use the NoNetworkException class name as the dialog tag, so a missing
			// network and an unresolved host produce the same tag.
			submitInfoDialog(NoNetworkException.class.getSimpleName(), true, R.string.error_network_title, R.string.error_network_no_network);
		
		} else if (e instanceof IOException) {
			timber.log.Timber.d("swallowing ioexception=%s, message=%s", e, e.getMessage());
			submitInfoDialog(title, true, R.string.error_network_title, R.string.error_network_body);
			
		} else if (e instanceof HttpException) {
			timber.log.Timber.e(e, "handling server error");
			submitInfoDialog(title, true, R.string.error_server, R.string.error_server_body);

		} else if (e instanceof LogicException) {
			timber.log.Timber.e(e, "inner logic exception occurred");
			final LogicException ex = (LogicException) e;
			// A LogicException without both a title and a body shows no dialog, but the cleanup
			// below still runs.
			if (ex.dialogTitle != null && ex.dialogBody != null)
				submitInfoDialog(title, false, ex.dialogTitle, ex.dialogBody);
			
		} else {
			timber.log.Timber.e(e, "handling unknown error");
			submitInfoDialog(title, false, R.string.error_unknown, R.string.error_unknown_body);
			
		}
		// Runs after every branch, whether or not a dialog was posted.
		if (this.cleanup != null)
			this.cleanup.call();
	}



	/**
	 * tag labels the DialogRequest and dismissable is passed through unchanged.
	 */
	private void submitInfoDialog(final String tag, final boolean dismissable, final int title, final int message) {
		if (!this.explicit)
			return;
		
		this.contextStack.setContext(DialogRequest.ofResourcesFull(title, message, null, tag, dismissable));
	}
	
}
