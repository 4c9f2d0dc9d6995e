// Stand-in for the maker's EasyAndroid library (not served anywhere): the consent flag.
package cn.drabevex.easyandroid.util;

import android.content.Context;

public class PolicyAgreementUtils {
    public static int getPolicyAgreementAllow(Context context) {
        return PreferencesUtils.get(context, "policy_agreement_allow", 0);
    }

    public static void setPolicyAgreementAllow(Context context, int allow) {
        PreferencesUtils.set(context, "policy_agreement_allow", allow);
    }
}
