/*
 * Deserializes a JSON string into an instance of the given class with Gson, printing any exception
 * and returning null instead.
 */
package com.raldaro.util;

import com.google.gson.Gson;

public class GsonUtils {
    public static <T> T jsonToBean(String result, Class<T> t){
        T objectBean = null;
        try {
            Gson gson = new Gson();
            objectBean = gson.fromJson(result, t);
        }catch (Exception e){
            e.printStackTrace();
        }
        return objectBean;
    }
}
