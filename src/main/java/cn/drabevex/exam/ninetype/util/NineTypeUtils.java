/*
 * Helpers for the nine-type test: choosing the top-scoring type, building random JSON answer
 * sheets sized by paper id, and formatting seconds as "hh:mm:ss". The methods share no state.
 */
package cn.drabevex.exam.ninetype.util;

import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Random;

public class NineTypeUtils {

    public static final String PAPERID_COMMON = "1005";
    public static final String PAPERID_PROFESSIONAL = "1004";
    public static final String PAPERID_CHILD = "1006";

    /**
     * Keeps whichever key from "1" to "9" has the largest float. Because the test is <=, a tie
     * goes to the later key, so scores 1:3, 2:5, 3:5 (the rest missing, read as 0) give "3".
     */
    public static String parseNineType(Bundle infos) {
        String lastType = "1";
        for (int i = 1; i <= 9; i++) {
            if (infos.getFloat(lastType) <= infos.getFloat(i + "")) {
                lastType = i + "";
            }
        }
        return lastType;
    }

    public static String getTestData(String paperId) {
        // 144 answers for paper "1005", 180 for "1004", and 135 for anything else, including
        // "1006" and null.
        int questionCount = PAPERID_COMMON.equals(paperId) ? 144 : (PAPERID_PROFESSIONAL.equals(paperId) ? 180 : 135);
        Random r = new Random();
        JsonArray jsonAns = new JsonArray();
        int num = 1;
        while (num <= questionCount) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("num", num);
            // Draws 0 to 9 and lifts 0 to 1, so answer 1 is twice as likely as each other value.
            int answer = r.nextInt(10);
            if (answer == 0) {
                answer++;
            }
            jsonObject.addProperty("answer", answer);
            jsonAns.add(jsonObject);
            num++;
        }

        return jsonAns.toString();
    }


    /**
     * second 转化为 "00:00:00"
     */
    public static String second2Time(Long second) {
        if (second == null || second < 0) {
            return "00:00:00";
        }
        StringBuilder stringBuilder = new StringBuilder();

        // For example, 3725 gives hour 1 and leaves 125, so min is 2 and sec is 5, printed as
        // "01:02:05".
        long hour = second / (60 * 60);
        second -= hour * (60 * 60);

        long min = second / 60;
        second -= min * 60;
        long sec = second;

        if (hour > 0) {
            stringBuilder.append(hour < 10 ? ("0" + hour) : hour);
            stringBuilder.append(":");
        } else {
            stringBuilder.append("00:");
        }

        stringBuilder.append(min < 10 ? ("0" + min) : min);
        stringBuilder.append(":");

        stringBuilder.append(sec < 10 ? ("0" + sec) : sec);

        return stringBuilder.toString();
    }
}
