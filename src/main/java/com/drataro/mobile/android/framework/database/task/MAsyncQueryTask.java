package com.drataro.mobile.android.framework.database.task;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.cydetia.android.base.util.JSONUtil;
import com.drataro.mobile.android.framework.handler.DataCallbackHandler;
import com.drataro.mobile.android.tools.db.DBUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MAsyncQueryTask<T> extends AsyncQueryHandler {

	private int token;
	
    protected DataCallbackHandler<Void, Void, List<T>> handler;
    
	public MAsyncQueryTask(ContentResolver cr) {
		super(cr);
	}
	
	public MAsyncQueryTask(ContentResolver cr, DataCallbackHandler<Void, Void, List<T>> handler) {
		super(cr);
		this.handler = handler;
	}
	
	public void query(Uri uri, String[] projection, String selection, 
			String[] selectionArgs, String orderBy) {
		
		// The token is the current time in milliseconds cast to int, so a new query replaces the
		// token of any query still running on this instance.
		token = (int) new Date().getTime();
    	super.startQuery(token, null, uri, projection, selection, selectionArgs, orderBy);
	}
    
    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
    	
    	// Results from an earlier query on this instance are ignored, because their token no
    	// longer matches.
    	if (handler != null && this.token == token) {

    		// Rows are read as column maps and then turned into List<T> by a round trip through
    		// JSON.
    		List<Map<String, Object>> res = DBUtil.parseCursor(cursor);

    		if (res != null && !res.isEmpty()) {

    			// T is erased at run time, so the list type is read from the handler's class, whose
    			// superclass names it, e.g. new DataCallbackHandler<Void, Void, List<Car>>() {...}.
    			Type type = ((ParameterizedType) handler.getClass().getGenericSuperclass()).getActualTypeArguments()[2];
    			List<T> result = JSONUtil.parseJSON(JSONUtil.toJSON(res), type);

            	handler.onSuccess(result);
            	return;
        	}

            // An empty or null parse result reaches the handler as null, not as an empty list.
            handler.onSuccess(null);
    	} else if (cursor != null) {
    		// A result no handler takes is closed here; parseCursor closes the others.
    		cursor.close();
    	}
    }
}
