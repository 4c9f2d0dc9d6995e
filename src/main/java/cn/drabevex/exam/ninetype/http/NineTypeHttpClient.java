/*
 * Static factories that prepare POST requests to the backend's exam and queueCommon endpoints,
 * each bound to the calling EasyActivity. Each method copies its arguments into a new ArrayMap of
 * string parameters, sets a relative URL and returns the EasyHttpPost. The caller then chooses how
 * to observe the reply: HistoryActivity uses observeToJson and MainActivity uses
 * observeToEasyObject. The methods keep no state between calls, so they can be called in any
 * order.
 */
package cn.drabevex.exam.ninetype.http;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import cn.drabevex.easyandroid.EasyActivity;
import cn.drabevex.easyandroid.http.EasyHttp;
import cn.drabevex.easyandroid.http.EasyHttpPost;

public class NineTypeHttpClient {
    public static EasyHttpPost init(EasyActivity activity) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Sends an empty parameter map; MainActivity reads the logo, description and paper list
        // from the reply.
        return EasyHttp.post(activity).url("/api/exam/init").params(params);
    }

    public static EasyHttpPost answerAdd(EasyActivity activity, String userId, String paperId, String answer, String usedTime) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userId", userId);
        params.put("paperId", paperId);
        params.put("answer", answer);
        params.put("usedTime", usedTime);
        return EasyHttp.post(activity).url("/api/exam/answerAdd").params(params);
    }

    public static EasyHttpPost getPaperResult(EasyActivity activity, String answerId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("answerId", answerId);
        return EasyHttp.post(activity).url("/api/exam/resultGet").params(params);
    }

    public static EasyHttpPost getHistorys(EasyActivity activity, String paperId, String storeId, String userId, int page, int count) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userId", userId);
        // The paperId argument is sent under the key keyword. The page and count values are sent
        // as decimal strings, so page 2 becomes "2".
        params.put("keyword", paperId);
        params.put("storeId", storeId);
        params.put("page", page + "");
        params.put("count", count + "");
        return EasyHttp.post(activity).url("/api/exam/userResultList").params(params);
    }

    public static EasyHttpPost getQuestionList(EasyActivity activity, String paperId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("paperId", paperId);
        // Always asks for page 1 with a count of 300, so up to 300 questions come back in a single
        // request with no paging.
        params.put("page", "1");
        params.put("count", "300");
        return EasyHttp.post(activity).url("/api/exam/questionList").params(params);
    }

    public static EasyHttpPost getStoreInfo(EasyActivity activity, String userId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userId", userId);
        // These three values are fixed; they do not come from the caller.
        params.put("storeInfoWithPermission", "1");
        params.put("needStoreOwner", "1");
        params.put("payGoodsType", "exam_combo");
        return EasyHttp.post(activity).url("/api/queueCommon/storeDetail").params(params);
    }

    public static EasyHttpPost setStoreInfo(EasyActivity activity, String storeId, String storeName, String defaultPaperId, String needName, String needPhone, String needEmail, String needAge, String needSex, String needReferrer) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("storeId", storeId);
        params.put("storeName", storeName);
        params.put("defaultPaperId", defaultPaperId);
        params.put("needName", needName);
        params.put("needPhone", needPhone);
        params.put("needEmail", needEmail);
        params.put("needAge", needAge);
        params.put("needSex", needSex);
        params.put("needReferrer", needReferrer);
        // A null, empty or "0" storeId selects storeAdd, and any other value selects storeUpdate.
        // For example, "0" creates a store, while "17" updates store 17. Both endpoints receive
        // the same nine parameters.
        String url = TextUtils.isEmpty(storeId) || "0".equals(storeId) ? "/api/queueCommon/storeAdd" : "/api/queueCommon/storeUpdate";
        return EasyHttp.post(activity).url(url).params(params);
    }

    public static EasyHttpPost storeQRCode(EasyActivity activity, String storeId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // A null storeId is sent as an empty string rather than put into the map as null.
        params.put("storeId", TextUtils.isEmpty(storeId) ? "" : storeId);
        return EasyHttp.post(activity).url("/api/queueCommon/storeCode").params(params);
    }


    public static EasyHttpPost answerDelete(EasyActivity activity, String answerId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("answerId", answerId);
        return EasyHttp.post(activity).url("/api/exam/answerDelete").params(params);
    }
}
