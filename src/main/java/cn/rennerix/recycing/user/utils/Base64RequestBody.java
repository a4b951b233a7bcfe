/*
 * Request body that sends everything as one JSON object. String and JSON parameters become
 * top-level fields. File contents are read, base64-encoded and put in an array under the
 * configured key. writeTo reads all three maps, so every setter must be called before the request
 * is written.
 */
package cn.rennerix.recycing.user.utils;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以 JSON 提交的请求体：字符串参数、JSON 参数，文件以 base64 放在 key 对应的数组里
 */
public class Base64RequestBody extends RequestBody {
    private String key;
    private Map<String, File> fileParams;
    private Map<String, String> stringParams;
    private Map<String, Object> jsonParams;

    public static byte[] readFile(File file) throws IOException {
        // Reads the whole file into memory. Closing in finally releases the file even when reading
        // fails.
        BufferedSource source = Okio.buffer(Okio.source(file));
        try {
            return source.readByteArray();
        } finally {
            source.close();
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setFileParams(Map<String, File> fileParams) {
        this.fileParams = fileParams;
    }

    public void setStringParams(Map<String, String> stringParams) {
        this.stringParams = stringParams;
    }

    public void setJsonParams(Map<String, Object> jsonParams) {
        this.jsonParams = jsonParams;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/json; charset=utf-8");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : stringParams.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            // JSON parameters are put after the string ones, so when both use the same key the
            // JSON value wins.
            for (Map.Entry<String, Object> entry : jsonParams.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            // With no files, the key is left out of the body entirely.
            if (!fileParams.isEmpty()) {
                JSONArray files = new JSONArray();
                for (File file : fileParams.values()) {
                    // NO_WRAP keeps each encoded file on one line, with no newline characters
                    // inside the JSON string.
                    files.put(Base64.encodeToString(readFile(file), Base64.NO_WRAP));
                }
                // Only file contents reach the array, in the map's iteration order. The map keys
                // and file names are dropped.
                json.put(key, files);
            }
        } catch (JSONException e) {
            // The JSONException is wrapped because writeTo may only throw IOException.
            throw new IOException(e);
        }
        sink.writeUtf8(json.toString());
    }
}
