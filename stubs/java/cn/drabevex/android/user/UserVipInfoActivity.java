// Stand-in for the maker's membership screen (no billing service here): not a member, nothing to
// buy.
package cn.drabevex.android.user;

import android.os.Bundle;
import android.widget.TextView;

import cn.drabevex.easyandroid.EasyActivity;

public class UserVipInfoActivity extends EasyActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(40, 40, 40, 40);
        text.setText(UserBaseUtils.isVip(this) ? "VIP会员" : "您还不是VIP会员\n暂无可购买的会员套餐");
        setContentView(text);
    }
}
