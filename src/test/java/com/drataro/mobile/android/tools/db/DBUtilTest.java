/*
 * Checks that DBUtil.parseCursor2 reads an integer column as a long, so a millisecond time such as
 * 1400000000000, far above the int maximum of 2147483647, comes back unchanged in the row map.
 */
package com.drataro.mobile.android.tools.db;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DBUtilTest {

	@Test
	public void parseCursor2KeepsIntegersBeyondIntRange() {
		MatrixCursor cursor = new MatrixCursor(new String[] { "createTime" });
		cursor.addRow(new Object[] { 1400000000000L });
		assertEquals(1400000000000L, DBUtil.parseCursor2(cursor).get(0).get("createTime"));
	}
}
