/*
 * Lets the user pick one or more material inbound sheets from a paged list, then acts on the
 * choice according to the request code in the launch intent. Code 184 opens the sheet editor for
 * one unfinished sheet, 185 returns a comma-joined id list, and 186 returns a single id. Callers
 * launch it through the nested PickStarter, which writes the request code and the single-choice
 * flag into the extras that enforcePortrait reads back. The same request code drives both the
 * header counter text and the branch taken in toMoreOperator, so the two must stay in step.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.ConsumeApi;
import cn.renvorix.cloud.assets.enums.InboundStatus;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.entity.material.InStorageSheet;
import cn.renvorix.cloud.assets.entity.material.InStorageSheetPageResult;
import cn.renvorix.cloud.assets.ui.adapter.ConsumeInStorageListAdapter;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 物料入库单选择页面
 */
public class ConsumeInStorageSheetPickActivity extends BaseListRecycleViewActivity<InStorageSheet> {

    @BindView(R.id.iv_more_operator)
    TextView ivMoreOperator;
    @BindView(R.id.tv_activity_select_head_info)
    TextView tvActivitySelectHeadInfo;

    /**
     * Read from the launch extra in enforcePortrait. It stays 0 when the extra is missing, which
     * falls into the delete-count header branch.
     */
    private int requestCode;
    private boolean singleChoose = true;

    private ConsumeInStorageListAdapter listAdapter;

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_common_list_select);
        ButterKnife.bind(this);

        requestCode = getIntent().getIntExtra("requestCode", requestCode);
        if (requestCode == 184) {
            tvActivitySelectHeadInfo.setText("入库单修改只支持单选");
        } else if (requestCode == 186) {
            tvActivitySelectHeadInfo.setText(String.format(Locale.getDefault(), "取消数量：%d", 0));
        } else {
            tvActivitySelectHeadInfo.setText(String.format(Locale.getDefault(), "删除数量：%d", 0));
        }
        singleChoose = getIntent().getBooleanExtra("isSingleChoose", singleChoose);
        // The inherited adapter field and listAdapter are the same object, so toMoreOperator reads
        // its selection from the adapter the base list was given.
        adapter = listAdapter = new ConsumeInStorageListAdapter(this, singleChoose);
        listAdapter.setCheckVisible(true);
        // Only 185 and 186 keep a live count in the header; under 184 the fixed single-choice hint
        // stays. For example, ticking three sheets under 185 shows 删除数量：3.
        listAdapter.setListener((item, checked) -> {
            if (requestCode == 185) {
                tvActivitySelectHeadInfo.setText(String.format(Locale.getDefault(), "删除数量：%d", listAdapter.getSelectedItems().size()));
            } else if (requestCode == 186) {
                tvActivitySelectHeadInfo.setText(String.format(Locale.getDefault(), "取消数量：%d", listAdapter.getSelectedItems().size()));
            }
        });

    }

    @Override
    public void requestData() {
        // 物料入库单列表
        ConsumeApi.queryInStorageSheetPage(null, null, requestPage, pageSize, new Callback<InStorageSheetPageResult>() {
            @Override
            public void onSuccess(InStorageSheetPageResult data) {
                onLoadResult(data.data);
            }

            @Override
            public void onError(String msg, Integer errCode, InStorageSheetPageResult data) {
                showError(msg);
                // A null page is still handed to the list after the error.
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
        ArrayList<InStorageSheet> list = listAdapter.getSelectedItems();
        // Rejects both an empty selection and a null first entry before any branch reads
        // list.get(0).
        if (CollectionUtils.isEmpty(list) || list.get(0) == null) {
            showToast("请选择入库单");
            return;
        }
        if (requestCode == 184) {
            // Only the first selected sheet is used, and the launcher asks for single choice under
            // 184.
            InStorageSheet sheet = list.get(0);
            // 已完成的入库单不能修改
            if (InboundStatus.isNotInbound(sheet.inStorageStatus)) {
                // The editor is opened from here, and this picker then reaches finish() without
                // setting a result.
                new ConsumeInStorageSheetEditActivity.Launcher(activity).withSheetInfo(sheet).start();
            } else {
                showToast("入库单已完成，无法修改");
                return;
            }
        } else if (requestCode == 185) {
            // 已完成的入库单不能删除
            for (InStorageSheet sheet : list) {
                // A single finished sheet aborts the whole delete, so nothing is returned unless
                // every selected sheet passes the status check.
                if (!InboundStatus.isNotInboundStatus(sheet.inStorageStatus)) {
                    showToast("入库单已完成，无法删除");
                    return;
                }
            }
            // The joined string keeps a trailing comma: ids 5 and 9 give "5,9,".
            StringBuilder builder = new StringBuilder();
            for (InStorageSheet sheet : list) {
                builder.append(sheet.id).append(",");
            }
            // The launch intent is reused as the result, so it still carries the requestCode and
            // isSingleChoose extras alongside idList.
            setResult(RESULT_OK, getIntent().putExtra("idList", builder.toString()));
        } else if (requestCode == 186) {
            // A cancel returns only the first selection's id.
            setResult(RESULT_OK, getIntent().putExtra("id", list.get(0).getId()));
        }

        // Reached after every branch that did not return early, including a request code that
        // matches none of the three, in which case no result is set.
        finish();
    }

    /**
     * Fluent launcher: call the setters first, then start.
     */
    public static class PickStarter {
        private TBaseActivity activity;
        private Bundle extras = new Bundle();
        /**
         * Used as the activity request code even if setRequestCode is never called; start writes
         * it into the extra that the picker reads.
         */
        private int requestCode = 184;

        public PickStarter(TBaseActivity activity) {
            this.activity = activity;
        }

        public PickStarter setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            extras.putInt("requestCode", requestCode);
            return this;
        }

        public PickStarter setSingleChoose(boolean singleChoose) {
            extras.putBoolean("isSingleChoose", singleChoose);
            return this;
        }

        public void start() {
            extras.putInt("requestCode", requestCode);
            // openActivity receives the same code that was written into the extra, so the caller's
            // result handler and the picker's own branching see one value.
            activity.openActivity(ConsumeInStorageSheetPickActivity.class, requestCode, extras);
        }
    }
}
