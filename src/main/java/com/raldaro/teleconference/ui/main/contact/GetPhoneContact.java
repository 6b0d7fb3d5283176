/*
 * Queries the contacts provider's phone table for two columns, display name and number, sorted by
 * name. Each row is copied into a new Member in cursor order, so the provider does the sorting and
 * the caller gets one entry per number.
 */
package com.raldaro.teleconference.ui.main.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds;

import com.raldaro.teleconference.entity.Member;

import java.util.ArrayList;
import java.util.List;

/**
 * 从手机通讯录读取联系人
 */
public class GetPhoneContact {

    /**
     * 查询通讯录中所有的电话, 按姓名排序; 一个联系人有多个号码时每个号码一项
     */
    public static List<Member> queryContact(Context mContext) {
        List<Member> list = new ArrayList<Member>();
        ContentResolver cr = mContext.getContentResolver();
        Cursor cursor = cr.query(CommonDataKinds.Phone.CONTENT_URI,
                new String[]{CommonDataKinds.Phone.DISPLAY_NAME, CommonDataKinds.Phone.NUMBER}, null, null,
                CommonDataKinds.Phone.DISPLAY_NAME);
        // query can return null, and then the loop is skipped. The method always returns a list,
        // which is empty in that case.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    Member phoneInfo = new Member();
                    // The column index is looked up again for every row. Both columns are in the
                    // projection, so the lookup finds them.
                    phoneInfo.setUser_name(cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME)));
                    phoneInfo.setPhone(cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER)));
                    list.add(phoneInfo);
                }
            } finally {
                // Closing in finally releases the cursor even if reading a row throws.
                cursor.close();
            }
        }
        return list;
    }
}
