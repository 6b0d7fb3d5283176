/*
 * Saves a name and a phone number as a new device contact. It applies three
 * ContentProviderOperation inserts in one applyBatch: a raw contact row, then a structured-name
 * data row and a mobile-phone data row that both point to it.
 */
package com.raldaro.util;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.provider.ContactsContract;

import java.util.ArrayList;

/**
 * Description: 手机通讯录操作, 把姓名和号码存为一个新联系人
 */
public class ContactUtil {

    private Context context;

    public ContactUtil(Context context) {
        this.context = context;
    }

    /**
     * 添加联系人: 新建一个RawContact, 写入姓名和手机号码
     *
     * @param name  姓名
     * @param phone 手机号码
     */
    public void addContacts(String name, String phone) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // A null account type and name give a raw contact not attached to any account. This
        // operation must stay at index 0, because the two data inserts take RAW_CONTACT_ID by back
        // reference to the result of operation 0.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        // 姓名
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                .build());
        // 手机号码
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build());
        try {
            // Needs permission to write contacts. A failure is only printed, so the method returns
            // normally and the caller cannot tell whether the contact was saved.
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }
}
