/*
 * Multi-choice tree selector for admins whose checked state is read from each model's own selected
 * flag rather than from the inherited id-keyed map.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.content.Context;

import cn.renvorix.cloud.assets.entity.BaseEntity;
import cn.renvorix.cloud.assets.entity.user.ResponseGetAdminBelongCompany;

public class AdminSelectAdapter extends TreeSelectAdapter {
    public AdminSelectAdapter(Context context) {
        super(context, false);
    }

    @Override
    protected boolean isSelected(BaseEntity item) {
        // Any item that is not an AdminModel fails this cast.
        return isAdminSelected((ResponseGetAdminBelongCompany.AdminModel) item);
    }

    protected boolean isAdminSelected(ResponseGetAdminBelongCompany.AdminModel item) {
        return item.selected;
    }
}
