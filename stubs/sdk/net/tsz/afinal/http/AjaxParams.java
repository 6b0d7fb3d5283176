package net.tsz.afinal.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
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

    public AjaxParams() {
    }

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

    public void put(String key, File file) throws FileNotFoundException {
        put(key, new FileInputStream(file));
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public Map<String, InputStream> getFileParams() {
        return fileParams;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : urlParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
