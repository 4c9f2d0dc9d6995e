// Stand-in for the maker's payment screen (no payment service here): shows the order and always
// ends unpaid.
package cn.drabevex.android.pay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.drabevex.easyandroid.EasyActivity;
import cn.drabevex.easyandroid.util.BundleUtils;

public class PayActivity extends EasyActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(40, 40, 40, 40);
        text.setText("订单：" + BundleUtils.getExtra(getIntent(), "orderPrefix", "") + BundleUtils.getExtra(getIntent(), "orderId", "")
                + "\n" + BundleUtils.getExtra(getIntent(), "subject", "") + "\n支付不可用，订单未支付");
        setContentView(text);
        setResult(Activity.RESULT_CANCELED);
    }
}
