// Stand-in for the maker's EasyAndroid library (not served anywhere): one form POST to the server.
package cn.drabevex.easyandroid.http;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.drabevex.android.user.User;
import cn.drabevex.android.user.UserBaseUtils;
import cn.drabevex.easyandroid.EasyPreferences;
import cn.drabevex.easyandroid.eventbus.bean.EasyListEvent;
import cn.drabevex.easyandroid.eventbus.bean.EasyObjectEvent;
import cn.drabevex.easyandroid.util.gson.GsonUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Posts the params as a form to the server url plus {@link #url}, on an io thread, and hands the
 * JSON reply to the main thread. The signed-in user's id goes along as "userId" unless the call
 * sets it itself.
 */
public class EasyHttpPost {
    private final Context context;
    private String url;
    private Map<String, String> params = new ArrayMap<>();

    EasyHttpPost(Context context) {
        this.context = context;
    }

    public EasyHttpPost url(String url) {
        this.url = url;
        return this;
    }

    public EasyHttpPost params(ArrayMap<String, String> params) {
        this.params = params;
        return this;
    }

    public Observable<JsonObject> observeToJson() {
        final String address = EasyPreferences.getServerUrl(context) + url;
        final StringBuilder form = new StringBuilder();
        User user = UserBaseUtils.getCurUser(context);
        if (user != null && !params.containsKey("userId")) {
            form.append("userId=").append(URLEncoder.encode(user.getUserId(), StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8))
                    .append("=").append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), StandardCharsets.UTF_8));
        }
        return Observable.fromCallable(new Callable<JsonObject>() {
            @Override
            public JsonObject call() throws Exception {
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                try {
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(20000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    try (InputStream in = connection.getInputStream()) {
                        return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                    }
                } finally {
                    connection.disconnect();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public <T> Observable<EasyObjectEvent<T>> observeToEasyObject(final Class<T> cls) {
        return observeToJson().map(new Function<JsonObject, EasyObjectEvent<T>>() {
            @Override
            public EasyObjectEvent<T> apply(JsonObject json) {
                EasyObjectEvent<T> event = new EasyObjectEvent<>();
                event.code = GsonUtils.get(json, "code", -1);
                event.message = GsonUtils.get(json, "message", "");
                event.data = new Gson().fromJson(json.get("data"), cls);
                return event;
            }
        });
    }

    public <T> Observable<EasyListEvent<T>> observeToEasyList(final Class<T> cls) {
        return observeToJson().map(new Function<JsonObject, EasyListEvent<T>>() {
            @Override
            public EasyListEvent<T> apply(JsonObject json) {
                EasyListEvent<T> event = new EasyListEvent<>();
                event.code = GsonUtils.get(json, "code", -1);
                event.message = GsonUtils.get(json, "message", "");
                event.list = new ArrayList<>();
                JsonArray data = GsonUtils.getJsonArray(json, "data");
                if (data != null) {
                    for (JsonElement item : data) {
                        event.list.add(new Gson().fromJson(item, cls));
                    }
                }
                return event;
            }
        });
    }
}
