/*
 * Runs a content-provider update through AsyncQueryHandler and passes the updated row count to an
 * optional DataCallbackHandler. update stamps the request with a token, and onUpdateComplete
 * forwards only a matching completion.
 */
package com.drataro.mobile.android.framework.database.task;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.drataro.mobile.android.framework.handler.DataCallbackHandler;

import java.util.Date;

public class MAsyncUpdateTask extends AsyncQueryHandler {

	private int token;
	
    protected DataCallbackHandler<Void, Void, Integer> handler;
    
	public MAsyncUpdateTask(ContentResolver cr) {
		super(cr);
	}
	
	public MAsyncUpdateTask(ContentResolver cr, DataCallbackHandler<Void, Void, Integer> handler) {
		super(cr);
		this.handler = handler;
	}

	public void update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		
		// The millisecond time is cut to an int and replaces any earlier token, so a still-pending
		// update's result is dropped.
		token = (int) new Date().getTime();
    	super.startUpdate(token, null, uri, values, selection, selectionArgs);
	}
	
    @Override
    protected void onUpdateComplete(int token, Object cookie, int result) {
    	
    	if (this.token == token && handler != null) {
    		handler.onSuccess(result);
    	}
    }
    
}
