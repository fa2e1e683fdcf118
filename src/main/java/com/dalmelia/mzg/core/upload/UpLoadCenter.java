package com.dalmelia.mzg.core.upload;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.old.base.http.HttpHelper;
import com.dalmelia.mzg.core.old.base.http.JSONHandler;
import com.dalmelia.mzg.core.old.base.http.protocol.ResponseProtocol;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Image upload in two steps: the app's server hands out an upload token (its "data.token"), then
 * each file goes with that token to the cloud storage (Qiniu form upload), which answers with the
 * file's key. Images are later shown from the CDN under that key.
 */
public class UpLoadCenter {

    /**
     * The storage's form-upload address. Like the API bases in UrlConfig it is a setting: a run
     * may replace it with the system property mzg.upload.
     */
    public static String UPLOAD_URL = System.getProperty("mzg.upload", "https://upload.qiniup.com");

    private static OkHttpClient client;

    public interface UpLoadCallBack {
        /**
         * The storage keys of the uploaded files.
         */
        void onSuccess(ArrayList<String> succeedKeys);

        void onFailed();

        void onProgress(int curBytes, int totalBytes);
    }

    /**
     * Asks the app's server for an upload token; the handler gets the answer.
     */
    public static void getUploadToken(JSONHandler<ResponseProtocol> handler) {
        HttpHelper.getInstance().execute(HttpHelper.Method.get, Constants.MzgPath.TOKEN, null, handler);
    }

    /**
     * Sends one file with the token. All callbacks come on the main thread.
     */
    public static void startUploadMission(String token, String filePath, final UpLoadCallBack callBack) {
        if (client == null) client = new OkHttpClient();
        File file = new File(filePath);
        RequestBody fileBody = new ProgressRequestBody(
                RequestBody.create(MediaType.parse("application/octet-stream"), file), callBack);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        Request request = new Request.Builder().url(UPLOAD_URL).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                ContextUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailed();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String key = null;
                if (response.isSuccessful()) {
                    try {
                        JSONObject json = JSON.parseObject(response.body().string());
                        key = json == null ? null : json.getString("key");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                response.close();
                final String succeedKey = key;
                ContextUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (succeedKey == null) {
                            callBack.onFailed();
                        } else {
                            ArrayList<String> keys = new ArrayList<>();
                            keys.add(succeedKey);
                            callBack.onSuccess(keys);
                        }
                    }
                });
            }
        });
    }

    /**
     * Counts the bytes of a body as they are written and reports them on the main thread.
     */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final UpLoadCallBack callBack;

        ProgressRequestBody(RequestBody delegate, UpLoadCallBack callBack) {
            this.delegate = delegate;
            this.callBack = callBack;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final int total = (int) contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private int written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final int current = written;
                    ContextUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onProgress(current, total);
                        }
                    });
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
