/*
 * Gates start-up on privacy consent. If the stored consent flag is not 1 and the app is not in
 * store-verify mode, a centred dialog shows the consent text with two tappable links; otherwise
 * the callback hears agreement at once. Agreeing stores the flag and then starts analytics, social
 * and, when configured, push services on the application context. Cancelling stores nothing, so
 * the dialog appears again on the next call.
 */
package cn.drabevex.exam.ninetype.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.drabevex.easyandroid.EasyPreferences;
import cn.drabevex.easyandroid.EasyTypeAction;
import cn.drabevex.easyandroid.bind.ViewFindUtils;
import cn.drabevex.easyandroid.huawei.HuaweiPushUtils;
import cn.drabevex.easyandroid.oppo.OppoPushUtils;
import cn.drabevex.easyandroid.util.ConfigUtils;
import cn.drabevex.easyandroid.util.PolicyAgreementUtils;
import cn.drabevex.easyandroid.util.character.Spanny;
import cn.drabevex.easyandroid.util.system.PushNotificationUtils;
import cn.drabevex.easyandroid.util.umeng.AppAgentUtils;
import cn.drabevex.easyandroid.util.umeng.PushAgentUtils;
import cn.drabevex.easyandroid.util.umeng.SocialUtils;
import cn.drabevex.exam.ninetype.R;

public class PolicyAgreementDialog {
    /**
     * Both defaults are empty, so a caller overrides only the outcome it needs.
     */
    public interface PolicyCallBack {
        default void onAgreeed() {}
        default void onUnAgreeed() {}
    }
    public static void showPolicyDialog(Context context, PolicyCallBack callBack) {
        // In store-verify mode the dialog is skipped and onAgreeed runs, but
        // setPolicyAgreementAllow is not called, so the flag stays unset and no service start-up
        // happens on this path.
        if (PolicyAgreementUtils.getPolicyAgreementAllow(context) != 1 && !EasyPreferences.isStoreVerify(context)) {
            View rootview = LayoutInflater.from(context).inflate(R.layout.dialog_policy, null);
            // Builds the body from five string resources. The second and fourth pieces are
            // coloured with easy_action_color and open the agreement and policy URLs from config,
            // tagged with this app's package name.
            Spanny policyText = new Spanny(context.getString(R.string.policy_dialog_content_1))
                    .append(context.getString(R.string.policy_dialog_content_2), new ForegroundColorSpan(ContextCompat.getColor(context, R.color.easy_action_color)), new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            EasyTypeAction.startAction(context, context.getString(cn.drabevex.android.R.string.about_agreement), "url", ConfigUtils.getConfig(context, "url_agreement"), "pkgname=" + context.getPackageName());
                        }
                    }).append(context.getString(R.string.policy_dialog_content_and))
                    .append(context.getString(R.string.policy_dialog_content_3), new ForegroundColorSpan(ContextCompat.getColor(context, R.color.easy_action_color)), new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            EasyTypeAction.startAction(context, context.getString(cn.drabevex.android.R.string.about_policy), "url", ConfigUtils.getConfig(context, "url_policy"), "pkgname=" + context.getPackageName());
                        }
                    }).append(context.getString(R.string.policy_dialog_content_end));

            final Dialog dialog = new Dialog(context, R.style.BottomSheetDialogStyle);

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setContentView(rootview);

            // Stretches the window to the screen width while its height follows the layout.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);

            ViewFindUtils.setText(rootview, R.id.content, policyText);
            ((TextView) ViewFindUtils.findView(rootview, R.id.content)).setMovementMethod(LinkMovementMethod.getInstance());
            ViewFindUtils.setOnClickListener(rootview, R.id.btn_agree, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Consent is stored and services are started before the callback, so code in
                    // onAgreeed can rely on them.
                    setPolicyAgreementAllow(context);

                    dialog.dismiss();

                    callBack.onAgreeed();
                }
            });
            ViewFindUtils.setOnClickListener(rootview, R.id.btn_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callBack.onUnAgreeed();
                }
            });
            dialog.show();
        } else {
            callBack.onAgreeed();
        }
    }

    private static void setPolicyAgreementAllow(Context context){
        // Stores 1, the value showPolicyDialog checks, so later calls skip the dialog.
        PolicyAgreementUtils.setPolicyAgreementAllow(context, 1);

        AppAgentUtils.initAppAgent(context.getApplicationContext());
        SocialUtils.initSocial(context.getApplicationContext());
        // TextUtils.equals treats a missing config value as unequal to "1", so push registration
        // runs only when it is explicitly enabled.
        if (TextUtils.equals(ConfigUtils.getConfig(context, "register_push_agent"), "1")) {
            PushAgentUtils.registerPushAgent(context.getApplicationContext(), null);

            HuaweiPushUtils.registerPushAgent(context.getApplicationContext());
            OppoPushUtils.registerPushAgent(context.getApplicationContext());

            // Creates two notification channels, one with the package name as its id and one with
            // ".update" appended, each titled from a string resource.
            PushNotificationUtils.createNotificationChannel(context.getApplicationContext(), context.getPackageName(), context.getString(cn.drabevex.android.R.string.notification_channel_default));
            PushNotificationUtils.createNotificationChannel(context.getApplicationContext(), context.getPackageName() + ".update", context.getString(cn.drabevex.android.R.string.notification_channel_update));
        }
    }
}
