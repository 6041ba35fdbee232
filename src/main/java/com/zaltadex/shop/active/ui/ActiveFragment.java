/*
 * Shows the active module page: it gives BaseTopFragment the fragment_active layout and, in
 * findView, only sets the title from a string resource; the other hooks do nothing.
 */
package com.zaltadex.shop.active.ui;

import android.os.Bundle;
import android.view.View;

import com.zaltadex.shop.R;
import com.zaltadex.shop.main.base.BaseTopFragment;

//活动模块
public class ActiveFragment extends BaseTopFragment {

    @Override
    protected int getContentView() {
        return R.layout.fragment_active;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void findView() {
        setTitle(mContext.getString(R.string.str_active));
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    protected void processLogic() {

    }
}
