// Stand-in for the maker's user centre (no sign-in service here): the user's name, or a sign-in
// row, above the app's own rows.
package cn.drabevex.android.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.drabevex.android.R;
import cn.drabevex.easyandroid.EasyFragment;
import cn.drabevex.easyandroid.bind.ViewFindUtils;

public class UserMineFragment extends EasyFragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_mine_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewFindUtils.setOnClickListener(view, R.id.user_mine_user_info, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        User user = UserBaseUtils.getCurUser(activity);
        ViewFindUtils.setText(getView(), R.id.user_mine_nick_name, user == null ? "点击登录" : user.getNickName());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.user_mine_user_info && UserBaseUtils.getCurUser(activity) == null) {
            startActivity(new Intent(activity, UserLoginActivity.class));
        }
    }
}
