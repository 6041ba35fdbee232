/*
 * Converts between Java data and Android SQLite types. Beans and string maps become ContentValues
 * for inserts and updates, and query cursors become lists of column-name-to-value maps. Bean
 * conversion goes through JSONUtil.BeanToMap and then getValues, so both paths share the same null
 * handling. The cursor readers walk from the first row to the last and close the cursor when done,
 * so a cursor handed to them cannot be reused afterwards. Errors in either direction surface as
 * AppException with code e8016.
 */
package com.drataro.mobile.android.tools.db;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.database.Cursor;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DBUtil {
    /**
     * Defaults setNull to true, so null bean properties are written as SQL NULL.
     */
    public static ContentValues BeanToValues(Object entity) throws AppException {
        return DBUtil.BeanToValues(entity, true);
    }
    
    public static ContentValues BeanToValues(Object entity, boolean setNull) throws AppException {
        // A null bean gives null instead of an empty ContentValues.
        return entity == null ? null : DBUtil.getValues(JSONUtil.BeanToMap(entity), setNull);
    }
    
    public static ContentValues getValues(Map<String, String> params) {
        return getValues(params, true);
    }
    
    /**
     * With setNull true, a null entry is stored as NULL. With false the key is left out, so an
     * update leaves that column as it was.
     */
    public static ContentValues getValues(Map<String, String> params, boolean setNull) {
        ContentValues values = null;
        // An input that StringUtil.isEmpty reports as empty gives null, not an empty
        // ContentValues.
        if(StringUtil.isEmpty(params)) {
            values = null;
        }
        else {
            try {
                values = new ContentValues();
                Object value;
                // Each entry is dispatched on its runtime type to the matching ContentValues.put
                // overload; any other type falls through to toString.
                for(Map.Entry<String, String> entry : params.entrySet()) {
                    value = entry.getValue();
                    if(value == null) {
                        if(setNull) values.putNull(entry.getKey());
                    }
                    else if(value instanceof Boolean) values.put(entry.getKey(), Boolean.valueOf(String.valueOf(value)));
                    else if(value instanceof Byte) values.put(entry.getKey(), Byte.valueOf(String.valueOf(value)));
                    else if(value instanceof Byte[]) values.put(entry.getKey(),
                            String.valueOf(value).getBytes());
                    else if(value instanceof Double) values.put(entry.getKey(), Double.valueOf(String.valueOf(value)));
                    else if(value instanceof Float) values.put(entry.getKey(), Float.valueOf(String.valueOf(value)));
                    else if(value instanceof Integer) values.put(entry.getKey(), Integer.valueOf(String.valueOf(value)));
                    else if(value instanceof Long) values.put(entry.getKey(), Long.valueOf(String.valueOf(value)));
                    else if(value instanceof Short) values.put(entry.getKey(), Short.valueOf(String.valueOf(value)));
                    else if(value instanceof String) values.put(entry.getKey(), String.valueOf(value));
                    else values.put(entry.getKey(), value.toString());
                }
            }
            catch(Exception e) {
                throw new AppException(ErrorCode.e8016, e);
            }
        }
        return values;
    }
    
    public static List<Map<String, Object>> parseCursor(Cursor cursor) {
        // The result is never null: a null or empty cursor yields an empty list.
        List<Map<String, Object>> values = new LinkedList<Map<String, Object>>();
        Map<String, Object> map;
        try {
            if(cursor != null && cursor.moveToFirst()) {
                do {
                    map = new HashMap<String, Object>();
                    values.add(map);
                    // Every column is read with getString, so a row with id 5 and name "a" becomes
                    // {id="5", name="a"} whatever the column types.
                    for(int position = 0; position < cursor.getColumnCount(); position++)
                        map.put(cursor.getColumnName(position), cursor.getString(position));
                }
                while(cursor.moveToNext());
            }
        }
        catch(Exception e) {
            throw new AppException(ErrorCode.e8016, e);
        }
        finally {
            if(cursor != null) {
                // Closing here means the caller gives up ownership of the cursor, on success and
                // on failure.
                cursor.close();
            }
        }
        return values;
    }
    
    /**
     * Cursor.getType needs API 11, which this annotation marks.
     */
    @TargetApi(11)
    public static List<Map<String, ?>> parseCursor2(Cursor cursor) {
        List<Map<String, ?>> values = new LinkedList<Map<String, ?>>();
        Map<String, Object> map;
        try {
            // Unlike parseCursor, this variant expects a non-null cursor.
            if(cursor.moveToFirst()) {
                do {
                    map = new HashMap<String, Object>();
                    values.add(map);
                    for(int position = 0; position < cursor.getColumnCount(); position++) {
                        // Values keep their storage type: integers map to Long, reals to Double,
                        // text to String and blobs to byte[], so a caller casts rather than
                        // parses.
                        switch(cursor.getType(position)) {
                        case Cursor.FIELD_TYPE_INTEGER:
                            // getLong keeps values beyond int range, such as millisecond times,
                            // and getDouble keeps a real's full precision.
                            map.put(cursor.getColumnName(position), cursor.getLong(position));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            map.put(cursor.getColumnName(position), cursor.getDouble(position));
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            map.put(cursor.getColumnName(position), cursor.getString(position));
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            map.put(cursor.getColumnName(position), cursor.getBlob(position));
                            break;
                        // The only other cursor type, FIELD_TYPE_NULL, lands here and is read
                        // through getString.
                        default:
                            map.put(cursor.getColumnName(position), cursor.getString(position));
                        }
                    }
                }
                while(cursor.moveToNext());
            }
        }
        catch(Exception e) {
            throw new AppException(ErrorCode.e8016, e);
        }
        finally {
            cursor.close();
        }
        return values;
    }
}
