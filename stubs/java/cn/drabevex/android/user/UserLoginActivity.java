// Stand-in for the maker's sign-in screen (no sign-in service here): a name field and a button
// that sign in locally.
package cn.drabevex.android.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.drabevex.easyandroid.EasyActivity;
import cn.drabevex.easyandroid.util.BundleUtils;
import cn.drabevex.easyandroid.util.ToastUtils;

public class UserLoginActivity extends EasyActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        TextView tips = new TextView(this);
        tips.setText(BundleUtils.getExtra(getIntent(), "tips", ""));
        final EditText name = new EditText(this);
        name.setHint("昵称");
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(name.getText())) {
                    ToastUtils.show(activity, "请输入昵称");
                    return;
                }
                UserBaseUtils.login(activity, name.getText().toString());
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        layout.addView(tips);
        layout.addView(name);
        layout.addView(login);
        setContentView(layout);
    }
}
