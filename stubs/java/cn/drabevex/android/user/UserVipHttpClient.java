// Stand-in for the maker's billing service (not rebuilt here): an order is placed locally and
// stays unpaid.
package cn.drabevex.android.user;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

public class UserVipHttpClient {
    /**
     * Answers on the main thread: code 0 with the new order's fields, or code 1 without a goods id.
     */
    public static void vipUserOrderAdd(Context context, String goodsId, String quantity, String couponId, String remark, Consumer<JsonObject> consumer) {
        JsonObject reply = new JsonObject();
        if (TextUtils.isEmpty(goodsId)) {
            reply.addProperty("code", 1);
            reply.addProperty("message", "商品不存在");
        } else {
            JsonObject order = new JsonObject();
            order.addProperty("orderPrefix", "exam");
            order.addProperty("orderId", String.valueOf(System.currentTimeMillis()));
            order.addProperty("subject", goodsId);
            order.addProperty("body", goodsId + " x" + quantity);
            order.addProperty("payPrice", "");
            reply.addProperty("code", 0);
            reply.addProperty("message", "下单成功");
            reply.add("data", order);
        }
        Observable.just(reply).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
    }
}
