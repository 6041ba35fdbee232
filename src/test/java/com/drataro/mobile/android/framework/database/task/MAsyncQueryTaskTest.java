/*
 * Calls MAsyncQueryTask's onQueryComplete by hand with a MatrixCursor. With a DataCallbackHandler,
 * each row becomes a Row whose field matches the column name, and the list goes to onSuccess.
 * Without a handler, the task is expected to close the cursor.
 */
package com.drataro.mobile.android.framework.database.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;

import com.drataro.mobile.android.framework.handler.DataCallbackHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MAsyncQueryTaskTest {

	/**
	 * Entity whose field name matches the cursor column recId.
	 */
	public static class Row {
		String recId;
	}

	@Test
	public void handlerGetsItsEntities() {
		// Final so the anonymous handler can add to it.
		final List<Row> rows = new ArrayList<Row>();
		MAsyncQueryTask<Row> task = new MAsyncQueryTask<Row>(RuntimeEnvironment.getApplication().getContentResolver(),
				new DataCallbackHandler<Void, Void, List<Row>>() {
					@Override
					public void onSuccess(List<Row> result) {
						rows.addAll(result);
					}
				});
		MatrixCursor cursor = new MatrixCursor(new String[] { "recId" });
		cursor.addRow(new Object[] { "r1" });
		// token 0: no query has been started on this task
		task.onQueryComplete(0, null, cursor);
		assertEquals("r1", rows.get(0).recId);
	}

	@Test
	public void cursorIsClosedWithoutHandler() {
		MatrixCursor cursor = new MatrixCursor(new String[] { "recId" });
		// Built without a handler, so nothing receives the rows and the cursor must still end
		// closed.
		new MAsyncQueryTask<Row>(RuntimeEnvironment.getApplication().getContentResolver()).onQueryComplete(0, null, cursor);
		assertTrue(cursor.isClosed());
	}
}
