/*
 * Start screen for a paper. The paperId extra selects the title and description shown. The start
 * button opens QuestionActivity with the same paperId only when a user is logged in; otherwise it
 * starts the login screen through EasyTypeAction, passing a tips text and request code 20051, and
 * this screen stays open.
 */
package cn.drabevex.exam.ninetype.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.drabevex.android.user.UserBaseUtils;
import cn.drabevex.easyandroid.EasyActivity;
import cn.drabevex.easyandroid.EasyTypeAction;
import cn.drabevex.easyandroid.bind.BindUtils;
import cn.drabevex.easyandroid.bind.ViewFindUtils;
import cn.drabevex.easyandroid.view.titlebar.TitleBar;
import cn.drabevex.exam.ninetype.R;
import cn.drabevex.exam.ninetype.util.NineTypeUtils;

public class QuestionSplashActivity extends EasyActivity {

    private String mPaperId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_splash);

        BindUtils.bind(this);

        mPaperId = getIntent().getStringExtra("paperId");

        TitleBar titleBar = ViewFindUtils.findView(activity, R.id.titlebar);
        titleBar.setTitle(R.string.app_name);
        titleBar.setLeftAction(new TitleBar.BackAction(activity));

        // The child and common papers get their own title and description. Any other paperId,
        // including none, gets the third pair, matching how QuestionActivity titles its pages.
        if(NineTypeUtils.PAPERID_CHILD.equals(mPaperId)) {
            ViewFindUtils.setTextFt(view, R.id.question_title, R.string.question_type_child);
            ViewFindUtils.setTextFt(view, R.id.question_desc, R.string.question_splash_desc1);

        } else if(NineTypeUtils.PAPERID_COMMON.equals(mPaperId)) {
            ViewFindUtils.setTextFt(view, R.id.question_title, R.string.question_type_universal);
            ViewFindUtils.setTextFt(view, R.id.question_desc, R.string.question_splash_desc2);

        } else {
            ViewFindUtils.setTextFt(view, R.id.question_title, R.string.question_type_professional);
            ViewFindUtils.setTextFt(view, R.id.question_desc, R.string.question_splash_desc3);

        }

        setThemeColor(R.id.activity_question_splash_layout);

        ViewFindUtils.setOnClickListener(activity, R.id.btn_start, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() removes this screen, so going back from the questions does not return
                // here.
                if(UserBaseUtils.getCurUser(activity, true) != null) {
                    startActivity(new Intent(activity, QuestionActivity.class).putExtra("paperId", mPaperId));
                    finish();
                } else {
                    // 跳到登录页面
                    EasyTypeAction.startAction(activity, "", "class", "cn.drabevex.android.user.UserLoginActivity",
                            "tips=" + getString(R.string.text_login_tips), "", "", 20051);
                }

            }
        });
    }
}
