/*
 * Tree search selector for users whose rows show the name followed by the account.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.content.Context;

import cn.renvorix.cloud.assets.entity.BaseEntity;
import cn.renvorix.cloud.assets.entity.user.UserDetail;

/**
 * 用户选择
 */

public class UserSelectAdapter extends SearchableTreeAdapter {
    public UserSelectAdapter(Context context, boolean singleChoice) {
        super(context, singleChoice);
    }

    protected String formatName(UserDetail user) {
        // A name Ops with account op1 shows as "Ops - op1"; a null part prints as null.
        return String.format("%s - %s", user.getName(), user.account);
    }

    @Override
    protected String getItemName(BaseEntity item) {
        return formatName((UserDetail) item);
    }
}
