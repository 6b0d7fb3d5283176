/*
 * Stores one RegisterCodeBean.Token in a private SharedPreferences file by Java-serializing it,
 * Base64-encoding the bytes and saving the resulting string, and readLogin reverses those steps.
 * The same string is used as both the file name and the entry key, so the save and read methods
 * meet at that one entry. Neither the shared instance nor a directly constructed one holds any
 * state beyond the constants, so they behave the same.
 */
package com.raldaro.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldaro.entity.RegisterCodeBean;
import com.umeng.socialize.net.utils.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class ShareLoginUtil {
    /**
     * Used both as the preferences file name and as the key of the single stored entry.
     */
    private final String KEY_PRIVATE="ShareLogin";
    private final int MODE= Context.MODE_PRIVATE;
    private static ShareLoginUtil instance=null;
    public ShareLoginUtil(){

    }

    public static ShareLoginUtil getInstance(){
        if(instance==null){
            instance=new ShareLoginUtil();
        }
        return instance;
    }

    /**
     * Returns null when nothing is stored or when decoding fails; stream and class errors are
     * printed and swallowed rather than thrown.
     */
    public RegisterCodeBean.Token readLogin(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY_PRIVATE, MODE);
        String loginBase64 = preferences.getString(KEY_PRIVATE, "");
        RegisterCodeBean.Token loginBean=null;
        // 读取
        if (loginBase64 == "")
            loginBean = null;
        else {
            // Undoes the encoding done in saveLogin, so the bytes must form a Java serialization
            // stream holding a Token.
            byte[] base64 = Base64.decodeBase64(loginBase64);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            try {
                ObjectInputStream bis = new ObjectInputStream(bais);
                try {
                    loginBean = (RegisterCodeBean.Token) bis.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return loginBean;
    }

    /**
     * Overwrites any earlier token. commit writes synchronously, so the value is stored when the
     * method returns. If serialization throws an IOException, the error is printed and the
     * previous value stays.
     */
    public void saveLogin(Context context,RegisterCodeBean.Token loginBean)
    {
        SharedPreferences preferences = context.getSharedPreferences(KEY_PRIVATE, MODE);
        // Token对象序列化
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(loginBean);
            String loginBase64 = new String(Base64.encodeBase64String(baos.toByteArray()));

            // 保存
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(KEY_PRIVATE, loginBase64);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
