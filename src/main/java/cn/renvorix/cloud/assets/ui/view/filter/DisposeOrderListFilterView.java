/*
 * Builds the filter panel for the dispose order list. It has two multi-choice enum rows (status
 * and dispose type), two typed text rows (order number and remark), and a multi-choice operator
 * row picked from admins. Click rows launch their picker with the row's current picks preselected;
 * the result is applied when the hosting screen passes it to handleActivityResult, which stores it
 * through setSelectedItems.
 */
package cn.renvorix.cloud.assets.ui.view.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import butterknife.BindView;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.activity.SelectAdminActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectEnumResponseTypeActivity;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

import java.util.ArrayList;

public class DisposeOrderListFilterView extends BaseFilterView {

    @BindView(R.id.cil_filter_view_disposeOrderStatus)
    CommonItemLayout cilFilterViewDisposeOrderStatus;

    @BindView(R.id.cil_filter_view_disposeType)
    CommonItemLayout cilFilterViewDisposeType;

    @BindView(R.id.cil_filter_view_disposeOrderNo)
    CommonItemLayout cilFilterViewDisposeOrderNo;

    @BindView(R.id.cil_filter_view_disposeRemark)
    CommonItemLayout cilFilterViewDisposeRemark;

    @BindView(R.id.cil_filter_view_operator)
    CommonItemLayout cilFilterViewOperator;


    public DisposeOrderListFilterView(Context context) {
        super(context);
    }

    public DisposeOrderListFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DisposeOrderListFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void setupItems() {
        // Status and type use the same enum picker and differ only in the request type, which
        // chooses the list the picker shows.
        addClickItem("disposeStatusList", cilFilterViewDisposeOrderStatus, v -> {
            new SelectEnumResponseTypeActivity.LaunchBuilder(activity).setRequestType(SelectEnumResponseTypeActivity.RequestType.DISPOSE_ORDER_STATUS)
                    .setSingleChoose(false)
                    .setSelectModels(getSelectedItems(cilFilterViewDisposeOrderStatus))
                    .start();
        });

        addClickItem("disposeTypeList", cilFilterViewDisposeType, v -> {
            new SelectEnumResponseTypeActivity.LaunchBuilder(activity).setRequestType(SelectEnumResponseTypeActivity.RequestType.DISPOSE_TYPE)
                    .setSingleChoose(false)
                    .setSelectModels(getSelectedItems(cilFilterViewDisposeType))
                    .start();
        });

        // Typed rows, each registered under the key passed with it.
        addTextItem("no", cilFilterViewDisposeOrderNo);
        addTextItem("disposeRemark", cilFilterViewDisposeRemark);

        // The operator row uses the admin picker, seeded with the operators already on the row.
        addClickItem("operatorIdList", cilFilterViewOperator, v -> {
            new SelectAdminActivity.Builder(activity).setTitle("请选择经办人")
                    .setSingleChoose(false)
                    .setSelectedList(getSelectedItems(cilFilterViewOperator))
                    .start();
        });
    }

    /**
     * Only RESULT_OK results are applied. The status and type branches read the same extra key, so
     * the request code alone decides which row gets the list; swapping the two codes would put
     * statuses on the type row.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 153) {
                ArrayList list = (ArrayList) data.getSerializableExtra("EnumResponseTypeList");
                setSelectedItems(cilFilterViewDisposeOrderStatus, list);
            }
            if (requestCode == 154) {
                ArrayList list = (ArrayList) data.getSerializableExtra("EnumResponseTypeList");
                setSelectedItems(cilFilterViewDisposeType, list);
            }
            if (requestCode == 103) {
                ArrayList userInfoTreeModelList = (ArrayList) data.getSerializableExtra("UserInfoConList");
                setSelectedItems(cilFilterViewOperator, userInfoTreeModelList);
            }

        }
    }

    /**
     * This layout must contain the five row ids bound above.
     */
    @Override
    int getLayoutFile() {
        return R.layout.view_dispose_order_list_filter;
    }
}
