/*
 * Runs a content-provider delete through AsyncQueryHandler and passes the deleted row count to an
 * optional DataCallbackHandler, but only for the completion whose token matches the latest delete
 * call.
 */
package com.drataro.mobile.android.framework.database.task;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.net.Uri;

import com.drataro.mobile.android.framework.handler.DataCallbackHandler;

import java.util.Date;

public class MAsyncDeleteTask extends AsyncQueryHandler {

	private int token;
	
    protected DataCallbackHandler<Void, Void, Integer> handler;
    
	public MAsyncDeleteTask(ContentResolver cr) {
		super(cr);
	}
	
	public MAsyncDeleteTask(ContentResolver cr, DataCallbackHandler<Void, Void, Integer> handler) {
		super(cr);
		this.handler = handler;
	}
    
	public void delete(Uri uri, String selection, String[] selectionArgs) {
		// The token is the current time in milliseconds, cut to its low 32 bits. A second delete
		// issued before the first completes overwrites it, so the first result is dropped.
		token = (int) new Date().getTime();
    	super.startDelete(token, null, uri, selection, selectionArgs);
	}
	
    @Override
    protected void onDeleteComplete(int token, Object cookie, int result) {

    	if (this.token == token && handler != null) {
    		handler.onSuccess(result);
    	}
    }
}
