/*
 * Extends UserMineFragment with history and enterprise entries. onClick hands every click to the
 * base class first, then routes these two ids to their handlers. Each handler does nothing without
 * a current user; otherwise it logs an analytics event and opens its screen.
 */
package cn.drabevex.exam.ninetype.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.drabevex.android.user.UserBaseUtils;
import cn.drabevex.android.user.UserMineFragment;
import cn.drabevex.easyandroid.bind.ViewFindUtils;
import cn.drabevex.easyandroid.util.umeng.AppAgentUtils;
import cn.drabevex.exam.ninetype.R;

public class UserFragment extends UserMineFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewFindUtils.setOnClickListener(view, R.id.user_mine_history, this);
        ViewFindUtils.setOnClickListener(view, R.id.user_mine_enterprise, this);
        setThemeColor(R.id.user_mine_user_info);
    }

    public void onHistoryClick(View v) {
        // With no logged-in user the click is ignored and no event is recorded.
        if(UserBaseUtils.getCurUser(activity) == null) {
            return;
        }
        AppAgentUtils.onEvent(activity, "USER_CENTER_ITEM", "USER_MINE_HISTORY");
        // Started from the host activity, so the result goes to the activity's onActivityResult,
        // not to this fragment's.
        activity.startActivityForResult(new Intent(activity, HistoryActivity.class), 0);
    }

    public void onEnterpriseClick(View v) {
        if(UserBaseUtils.getCurUser(activity) == null) {
            return;
        }
        AppAgentUtils.onEvent(activity, "USER_CENTER_ITEM", "USER_MINE_ENTERPRISE");
        activity.startActivityForResult(new Intent(activity, StoreMainActivity.class), 0);
    }

    @Override
    public void onClick(View v) {
        // The base class runs first so its own views keep their click handling; ids not matched
        // below get nothing more.
        super.onClick(v);
        if(v.getId() == R.id.user_mine_history) {
            onHistoryClick(v);
        } else if(v.getId() == R.id.user_mine_enterprise) {
            onEnterpriseClick(v);
        }
    }
}
