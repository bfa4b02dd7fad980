/*
 * Lets the user pick outbound sheets for an action named by the caller's request code. 187 edits
 * one sheet, 188 deletes several and 189 cancels one. All sheets are listed page by page with no
 * filter, and the heading shows the live count of checked sheets. On confirm the status of the
 * selection is checked, then the edit screen opens or the ids go back to the caller through
 * setResult. Builder packs the request code and the choice mode into the extras and starts this
 * screen for a result.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.ConsumeApi;
import cn.renvorix.cloud.assets.enums.OutboundStatus;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.entity.material.OutStorageSheet;
import cn.renvorix.cloud.assets.entity.material.OutStorageSheetPageResult;
import cn.renvorix.cloud.assets.ui.adapter.ConsumeOutStorageListAdapter;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ConsumeOutStorageSheetPickActivity extends BaseListRecycleViewActivity<OutStorageSheet> {

    @BindView(R.id.tv_activity_select_head_info)
    TextView tvActivitySelectHeadInfo;
    /**
     * Tapping this view runs toMoreOperator, which confirms the selection.
     */
    @BindView(R.id.iv_more_operator)
    TextView ivMoreOperator;
    private ConsumeOutStorageListAdapter sheetAdapter;
    /**
     * Read from the intent; when the extra is absent it stays 0 and the screen shows the delete
     * heading.
     */
    private int requestCode;
    /**
     * Used when the intent carries no isSingleChoose extra.
     */
    private boolean singleChoose = true;


    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_common_list_select);
        ButterKnife.bind(this);

        requestCode = this.getIntent().getIntExtra("requestCode", requestCode);
        // The heading depends on the request code; e.g. 189 starts as "取消数量：0".
        if (requestCode == 187) {
            tvActivitySelectHeadInfo.setText("出库单修改只支持单选");
        } else if (requestCode == 189) {
            tvActivitySelectHeadInfo.setText(String.format(Locale.getDefault(), "取消数量：%d", 0));
        } else {
            tvActivitySelectHeadInfo.setText(String.format(Locale.getDefault(), "删除数量：%d", 0));
        }

        singleChoose = this.getIntent().getBooleanExtra("isSingleChoose", singleChoose);
        // init adapter
        adapter = sheetAdapter = new ConsumeOutStorageListAdapter(this, singleChoose);
        sheetAdapter.setCheckVisible(true);
        // Every check change recounts the selection for 188 and 189; the 187 heading never
        // changes.
        sheetAdapter.setListener((item, checked) -> {
            if (requestCode == 188) {
                tvActivitySelectHeadInfo.setText(String.format(Locale.getDefault(), "删除数量：%d", sheetAdapter.getSelectedItems().size()));
            } else if (requestCode == 189) {
                tvActivitySelectHeadInfo.setText(String.format(Locale.getDefault(), "取消数量：%d", sheetAdapter.getSelectedItems().size()));
            }
        });
    }


    @Override
    public void requestData() {
        Map<String, Object> pageArgs = new HashMap<>();
        pageArgs.put("pageIndex", requestPage);
        pageArgs.put("pageSize", pageSize);

        // No filter map is sent, so every sheet is listed.
        ConsumeApi.queryOutStorageSheetPage(null, null, pageArgs, new Callback<OutStorageSheetPageResult>() {
            @Override
            public void onSuccess(OutStorageSheetPageResult result) {
                onLoadResult(result.data);
            }

            @Override
            public void onError(String errorMessage, Integer errorCode, OutStorageSheetPageResult result) {
                showError(errorMessage);
                onLoadResult(null);
            }
        });
    }


    @OnClick(R.id.iv_dialog_select_close)
    public void close() {
        finish();
    }

    @OnClick(R.id.iv_more_operator)
    public void toMoreOperator() {
        ArrayList<OutStorageSheet> list = sheetAdapter.getSelectedItems();
        // An empty selection or a null first item shows a toast and keeps the screen open.
        if (CollectionUtils.isEmpty(list) || list.get(0) == null) {
            showToast("请选择出库单");
            return;
        }
        if (requestCode == 187) {
            OutStorageSheet outStorageSheet = list.get(0);
            // Editing is allowed only when the sheet is still waiting to go out.
            if (!OutboundStatus.isWaitOut(outStorageSheet.outStorageStatus)) {
                showToast("出库单已完成，无法修改");
                return;
            }
            new ConsumeOutStorageSheetEditActivity.Builder(activity).setSheetInfo(outStorageSheet).start();
        } else if (requestCode == 188) {
            // One sheet that is not pending aborts the whole deletion, and nothing is returned.
            for (OutStorageSheet outStorageSheet : list) {
                if (!OutboundStatus.isPendingOutbound(outStorageSheet.outStorageStatus)) {
                    showToast("出库单已完成，无法删除");
                    return;
                }
            }
            // The ids are joined with a trailing comma, e.g. sheets 15 and 16 give "15,16,".
            StringBuilder idList = new StringBuilder();
            for (OutStorageSheet outStorageSheet : list) {
                idList.append(outStorageSheet.id).append(",");
            }
            // The id string is added to the launching intent, which goes back as the result.
            setResult(Activity.RESULT_OK, this.getIntent().putExtra("idList", idList.toString()));
        } else if (requestCode == 189) {
            // Only the first selected sheet's id is returned.
            setResult(Activity.RESULT_OK, this.getIntent().putExtra("id", list.get(0).getId()));
        }
        finish();
    }

    /**
     * requestCode defaults to 187 here, and start writes it into args.
     */
    public static class Builder {
        private TBaseActivity activity;
        private int requestCode = 187;
        /**
         * Gathers the extras handed to the screen when it starts.
         */
        private Bundle args = new Bundle();

        public Builder(TBaseActivity activity) {
            this.activity = activity;
        }

        /**
         * 设置 requestCode
         *
         * @param requestCode requestCode
         */
        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            // start writes the code again, so the last value set is the one used.
            args.putInt("requestCode", requestCode);
            return this;
        }


        public Builder setSingleChoose(boolean singleChoose) {
            // When this is not called, the pick screen falls back to single choice.
            args.putBoolean("isSingleChoose", singleChoose);
            return this;
        }


        /**
         * 启动界面
         */
        public void start() {
            args.putInt("requestCode", requestCode);
            // The same code goes in as an extra and as the request code, so the caller's
            // onActivityResult sees the value the screen acted on.
            activity.openActivity(ConsumeOutStorageSheetPickActivity.class, requestCode, args);
        }
    }
}
