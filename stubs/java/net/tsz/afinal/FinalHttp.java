// Stand-in for the afinal library's FinalHttp: POSTs form fields (multipart/form-data) and
// downloads files through okhttp on its background threads, calling back on the main looper.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FinalHttp {
    private static final OkHttpClient client = new OkHttpClient();

    public void post(String url, AjaxCallBack<String> callBack) {
        post(url, new AjaxParams(), callBack);
    }

    /** Sends the params as multipart form fields; with none, an empty multipart form. */
    public void post(String url, AjaxParams params, AjaxCallBack<String> callBack) {
        RequestBody body;
        if (params.getParams().isEmpty()) {
            // okhttp's MultipartBody needs a part, so the empty form is written out by hand.
            body = RequestBody.create(MediaType.get("multipart/form-data; boundary=empty"),
                    "--empty--\r\n".getBytes(StandardCharsets.US_ASCII));
        } else {
            // Always multipart here; afinal sends fields without files url-encoded.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                builder.addFormDataPart(e.getKey(), e.getValue());
            }
            body = builder.build();
        }
        send(new Request.Builder().url(url).post(body).build(), callBack, response -> {
            String text = response.body().string();
            onMain(() -> callBack.onSuccess(text));
        });
    }

    /** Writes the body of a GET of url to target, reporting onLoading(total, current). */
    public void download(String url, String target, AjaxCallBack<File> callBack) {
        send(new Request.Builder().url(url).build(), callBack, response -> {
            File file = new File(target);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            long current = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    long loaded = current;
                    // Reported after every buffer read, whereas afinal throttles onLoading to its
                    // set rate, one second by default.
                    onMain(() -> callBack.onLoading(total, loaded));
                }
            }
            onMain(() -> callBack.onSuccess(file));
        });
    }

    private interface Success {
        void handle(Response response) throws IOException;
    }

    private void send(Request request, AjaxCallBack<?> callBack, Success success) {
        onMain(callBack::onStart);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onMain(() -> callBack.onFailure(e, 0, e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        success.handle(r);
                    } else {
                        String msg = "HTTP " + r.code() + " " + r.message();
                        onMain(() -> callBack.onFailure(new IOException(msg), r.code(), msg));
                    }
                } catch (IOException e) {
                    onMain(() -> callBack.onFailure(e, 0, e.toString()));
                }
            }
        });
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
