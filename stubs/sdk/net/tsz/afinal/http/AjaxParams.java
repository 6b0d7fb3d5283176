package net.tsz.afinal.http;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for afinal's request parameters (afinal is not served): text fields and file streams
 * of one POST, in the order they were put.
 */
public class AjaxParams {

    protected final Map<String, String> urlParams = new LinkedHashMap<String, String>();
    protected final Map<String, InputStream> fileParams = new LinkedHashMap<String, InputStream>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, InputStream stream) {
        if (key != null && stream != null) {
            fileParams.put(key, stream);
        }
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public Map<String, InputStream> getFileParams() {
        return fileParams;
    }
}
