package com.raldaro.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Backend replacement: JSON helpers and the operator data files beside the server
 * (stubs/server/data).
 */
public class Json {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public static JsonElement toTree(Object value) {
        return value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }

    private static File dataFile(String name) {
        return new File("stubs/server/data", name);
    }

    /** An operator data file, parsed. */
    public static JsonElement data(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(dataFile(name).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("operator data missing: " + name, e);
        }
    }

    /** An operator data file's bytes, or null. */
    public static byte[] dataBytes(String name) {
        try {
            return Files.readAllBytes(dataFile(name).toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
