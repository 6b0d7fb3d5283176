/*
 * Reads phone numbers from the device's contacts provider and SIM card into Member objects, one
 * per phone row, for the member picker. Each static method opens, walks and closes its own cursor,
 * giving an empty list or null when the query yields no cursor or no rows. getSIMMembers instead
 * uses the Context given to the constructor and keeps its results in instance fields.
 */
package com.raldaro.android.ui.calls;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.telephony.TelephonyManager;

import com.raldaro.entity.Member;

import java.util.ArrayList;
import java.util.List;

/**
 * 从手机里读取联系人
 * **/
public class GetPhoneContact {
	/**
	 * Instance state written by getSIMMembers, which overwrites SIMList and SIMMember on each
	 * call; in getLocalMembers a local variable shadows the contactsInfo field.
	 */
	Member SIMMember,contactsInfo;
	List<Member> SIMList;
	Context context;

	public GetPhoneContact(Context context) {
		this.context = context;
	}
	
	/**
	 * 查询contact里的所有内容
	 */
	public static List<Member> queryContact(Context mContext) {
		// 得到ContentResolver对象
		List<Member> list = new ArrayList<Member>();
		// Each Phone data row becomes its own Member, ordered by display name, so a contact with
		// two numbers appears twice with the same id.
		ContentResolver cr = mContext.getContentResolver();
		// 取得电话本中开始一项的光标
		Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null,
				CommonDataKinds.Phone.DISPLAY_NAME);
		if (cursor != null) {
			Member phoneInfo = null;
			while (cursor.moveToNext()) {
				phoneInfo = new Member();
				phoneInfo.setId("" + cursor.getLong(cursor.getColumnIndex(CommonDataKinds.Phone.CONTACT_ID)));
				phoneInfo.setUser_name( cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME)));
				phoneInfo.setPhone(cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER)));
				list.add(phoneInfo);
			}
			cursor.close();
		}
		return list;
	}
	
	/**
	 * Returns the last phone row for the contact id, since each row overwrites phoneInfo; the
	 * result is null when there are no rows or no cursor.
	 */
	public static Member getContactById(Context mContext, long id) {
		// 得到ContentResolver对象
		Member phoneInfo = null;
		ContentResolver cr = mContext.getContentResolver();
		// 取得电话本中指定一项的光标
		Cursor cursor = cr.query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				null, "contact_id = ? ",
				new String[] { "" + id }, null
				);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				phoneInfo = new Member();
				phoneInfo.setId("" + cursor.getLong(cursor.getColumnIndex(CommonDataKinds.Phone.CONTACT_ID)));
				phoneInfo.setUser_name( cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME)));
				phoneInfo.setPhone(cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER)));
			}
			cursor.close();
		}
		return phoneInfo;
	}
	
    public static List<Member> getLocalMembers(Context context) {
        // Used by ContactsCopyActivity to fill its list. Only four columns are requested and no
        // sort order is given.
        List<Member> localList = new ArrayList<Member>();
        ContentResolver cr = context.getContentResolver();
        String[] str = {CommonDataKinds.Phone.CONTACT_ID,
                CommonDataKinds.Phone.DISPLAY_NAME,
                CommonDataKinds.Phone.NUMBER, CommonDataKinds.Phone.PHOTO_ID};
        Cursor cur = cr.query(CommonDataKinds.Phone.CONTENT_URI, str, null, null, null);
        if (cur != null) {
            Member contactsInfo = null;
            while (cur.moveToNext()) {
                contactsInfo = new Member();
                // Spaces and hyphens are stripped from the number, e.g. "12-34 56" becomes
                // "123456".
                String number = cur.getString(cur
                        .getColumnIndex(CommonDataKinds.Phone.NUMBER)).replace(" ", "")
                        .replace("-", "");
                contactsInfo.setPhone(number);
                contactsInfo.setUser_name(cur.getString(cur
                        .getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME)));
                // The contact and photo ids are read but not stored, so these Members carry no id,
                // unlike those from queryContact.
                cur.getLong(cur
                        .getColumnIndex(CommonDataKinds.Phone.CONTACT_ID));
                cur.getLong(cur
                        .getColumnIndex(CommonDataKinds.Phone.PHOTO_ID));
                System.out.println("---------联系人电话--" + contactsInfo.getPhone());
                localList.add(contactsInfo);
            }
            cur.close();
        }
        return localList;
    }
	
	public List<Member> getSIMMembers(){
		//得到电话服务
		TelephonyManager mgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
		
		/**取SIM卡中联系人*/
		System.out.println("---------SIM--------");
		ContentResolver cr = context.getContentResolver();
		// SIM entries come from the icc/adn content URI with columns "name" and "number"; a null
		// cursor gives the empty list, and numbers are kept as stored, unlike in getLocalMembers.
		Uri uri = Uri.parse("content://icc/adn");
		Cursor cursor = cr.query(uri, null, null, null, null);
		SIMList = new ArrayList<Member>();
		if (cursor == null) {
			return SIMList;
		}
		while (cursor.moveToNext()) {
			SIMMember = new Member();
			SIMMember.setUser_name(cursor.getString(cursor.getColumnIndex("name")));
			SIMMember.setPhone(cursor.getString(cursor.getColumnIndex("number")));

			SIMList.add(SIMMember);
			}
		cursor.close();

		
		return SIMList;
	}
}
