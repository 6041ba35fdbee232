/*
 * Runs a content-provider insert through AsyncQueryHandler and tells an optional
 * DataCallbackHandler when it finishes, but only for the completion whose token matches the latest
 * insert call.
 */
package com.drataro.mobile.android.framework.database.task;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.drataro.mobile.android.framework.handler.DataCallbackHandler;

import java.util.Date;

public class MAsyncInsertTask extends AsyncQueryHandler {

	private int token;
	
    protected DataCallbackHandler<Void, Void, Void> handler;
    
	public MAsyncInsertTask(ContentResolver cr) {
		super(cr);
	}
	
	public MAsyncInsertTask(ContentResolver cr, DataCallbackHandler<Void, Void, Void> handler) {
		super(cr);
		this.handler = handler;
	}
    
	public void insert(Uri uri, ContentValues initialValues) {
		// Each call overwrites the time-based token, so the result of an earlier, still-pending
		// insert is ignored.
		token = (int) new Date().getTime();
    	super.startInsert(token, null, uri, initialValues);
	}
	
    @Override
    protected void onInsertComplete(int token, Object cookie, Uri uri) {

    	if (this.token == token && handler != null) {
    		// The Uri of the inserted row is not passed on; the handler only learns that the
    		// insert finished.
    		handler.onSuccess(null);
    	}
    }
    
}
