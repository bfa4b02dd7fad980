/*
 * Edits an inventory remark made of free text plus quick tags picked from a list kept on the
 * server. The caller passes the current text and chosen tags as extras. selectedTags holds the
 * picks by id, tags holds the full list, and showTags redraws the tag cloud from both. Tags are
 * loaded in onResume, and only when the device is online; administrators can also enter edit mode
 * to add or delete tags, and the list is fetched again after the server confirms. toSubmit
 * validates the text and sends it back with the selected tags on the same intent, with RESULT_OK.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.InventorySheetDetailApi;
import cn.renvorix.cloud.assets.enums.UserRole;
import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.Response.InventoryRemarkTagResponse;
import cn.renvorix.cloud.assets.entity.inventory.InventoryTagRemark;
import cn.renvorix.cloud.assets.ui.view.TagCloudView;
import cn.renvorix.cloud.assets.util.Validator;
import cn.renvorix.library.util.CollectionUtils;
import cn.renvorix.library.util.NetUtil;
import cn.renvorix.library.util.PrefsCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InventoryRemarkActivity extends BaseActivity {

    @BindView(R.id.tcv_activity_inventory_remark_tag)
    TagCloudView tcvActivityInventoryReamrkTag;
    @BindView(R.id.et_activity_inventory_remark)
    EditText etActivityInventoryRemark;
    @BindView(R.id.tvb_activity_inventory_remark_tagEdit)
    TextView tvbTagEdit;
    @BindView(R.id.rl_tag_section)
    RelativeLayout rlTagSection;

    /**
     * The full tag list in display order. Click and delete positions index into it, so it must
     * match what the tag cloud shows.
     */
    private List<InventoryTagRemark> tags = new ArrayList<>();
    /**
     * Keyed by tag id, so a tag can't be selected twice and a pick survives reloads that return
     * new tag objects.
     */
    private Map<Long, InventoryTagRemark> selectedTags = new HashMap<>();
    /**
     * While true, taps don't toggle selection and no tag is drawn as checked.
     */
    private boolean editMode = false;

    private void deleteTag(final Long tagId) {
        // On success the whole list is fetched again instead of the tag being removed locally.
        InventorySheetDetailApi.deleteTagRemark(tagId, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse res) {
                loadTags();
            }

            @Override
            public void onError(String msg, Integer code, BaseResponse res) {
                showError(msg);
            }
        });
    }

    private void showTags(List<InventoryTagRemark> tags) {
        // Null or empty input clears the list; otherwise the given list replaces the field by
        // reference.
        if (CollectionUtils.isEmpty(tags)) {
            this.tags.clear();
        } else {
            this.tags = tags;
        }
        List<String> tagNames = new ArrayList<>();
        List<Integer> checkedTagIndexList = new ArrayList<>();

        for (int i = 0; i < this.tags.size(); i++) {
            InventoryTagRemark tag = this.tags.get(i);
            tagNames.add(tag.name);
            // Edit mode passes no checked indices, but selectedTags is kept. Example: with tags
            // [A, B, C] and B selected, normal mode passes [1] and edit mode passes [].
            if (!editMode) {
                if (selectedTags.containsKey(tag.id)) {
                    checkedTagIndexList.add(i);
                }
            }
        }
        tcvActivityInventoryReamrkTag.setTags(tagNames);
        tcvActivityInventoryReamrkTag.setCheckedTagIndex(checkedTagIndexList);
    }

    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        tcvActivityInventoryReamrkTag.setEditMode(editMode);
        if (editMode) {
            tvbTagEdit.setText("保存");
            tvbTagEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_inventory_remark_tag_small_save, 0, 0, 0);
            showTags(tags);

            // Adds an input tag at the end of the cloud; a tap on it reports position -1, which
            // setupViews routes to toAddTag.
            tcvActivityInventoryReamrkTag.addInputTag("添加快捷标签").textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_inventory_remark_tag_small_add, 0, 0, 0);
        } else {
            tvbTagEdit.setText("编辑");
            tvbTagEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_inventory_remark_tag_small_edit, 0, 0, 0);

            // The input tag is removed before the redraw, which restores the check marks from
            // selectedTags.
            tcvActivityInventoryReamrkTag.removeInputTag();
            showTags(tags);
        }
    }

    private void loadTags() {
        InventorySheetDetailApi.queryTagRemarkList(new Callback<InventoryRemarkTagResponse>() {
            @Override
            public void onSuccess(InventoryRemarkTagResponse res) {
                showTags(res.data);
            }

            @Override
            public void onError(String msg, Integer code, InventoryRemarkTagResponse res) {
                showToast(msg);
            }
        });
    }

    @Override
    protected void setupViews() {
        setContentView(R.layout.activity_inventory_remark);
        ButterKnife.bind(this);

        // Positions outside 0 to tags.size() - 1, other than -1, are ignored, so a stale position
        // after a reload can't index out of range.
        tcvActivityInventoryReamrkTag.setOnTagClickListener((position, itemView) -> {
            // 输入区域
            if (-1 == position) {
                toAddTag();
            } else {
                if (position >= 0 && position < tags.size()) {
                    // The tag is toggled in selectedTags and in its check mark together, so the
                    // map and the view stay in step.
                    if (!editMode) {
                        InventoryTagRemark selectedTag = tags.get(position);
                        if (selectedTags.containsKey(selectedTag.id)) {
                            selectedTags.remove(selectedTag.id);
                            itemView.setChecked(false);
                        } else {
                            selectedTags.put(selectedTag.id, selectedTag);
                            itemView.setChecked(true);
                        }
                    }
                }
            }
        });
        // 如果是管理员，可以删除标签
        if (UserRole.isAdministrator(PrefsCache.getInt(activity, "user_isAdmin"))) {
            tvbTagEdit.setVisibility(View.VISIBLE);
            tcvActivityInventoryReamrkTag.setOnTagDeleteListener((position, itemView) -> {
                if (position >= 0 && position < tags.size()) {
                    InventoryTagRemark selectedTag = tags.get(position);
                    // The tag leaves the selection before the server delete, so toSubmit won't
                    // return it even if the delete fails.
                    selectedTags.remove(selectedTag.id);

                    deleteTag(selectedTag.id);
                }
            });
        } else {
            tvbTagEdit.setVisibility(View.GONE);
        }

        String remarkStr = getIntent().getStringExtra("inventoryRemark");
        // A missing extra shows an empty box instead of the text "null".
        etActivityInventoryRemark.setText(remarkStr == null ? "" : remarkStr);

        // This local list has the same name as the field; its entries are copied into the field by
        // id.
        List<InventoryTagRemark> selectedTags = (List<InventoryTagRemark>) getIntent().getSerializableExtra("inventoryRemarkTagList");
        if (CollectionUtils.isNotEmpty(selectedTags)) {
            for (InventoryTagRemark tag : selectedTags) {
                this.selectedTags.put(tag.id, tag);
            }
        }
        // Until loadTags replaces it, the list shows only the tags chosen earlier.
        showTags(selectedTags);

        postDelayed(() -> hideKeyboard(etActivityInventoryRemark), 100);
    }

    public void toAddTag() {
        // Request code 1 is the one matched in onActivityResult.
        openActivity(InventoryRemarkTagAddActivity.class, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // 新增成功
            setEditMode(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 有网络时显示并加载所有标签
        if (NetUtil.isNetworkConnected(this)) {
            rlTagSection.setVisibility(View.VISIBLE);
            tcvActivityInventoryReamrkTag.setVisibility(View.VISIBLE);
            loadTags();
        } else {
            rlTagSection.setVisibility(View.GONE);
            tcvActivityInventoryReamrkTag.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.tvb_activity_inventory_remark_tagEdit)
    public void toEditTags() {
        // 切换编辑模式
        setEditMode(!editMode);
    }


    @OnClick(R.id.tvb_submit)
    public void toSubmit() {
        String remark = etActivityInventoryRemark.getText().toString().trim();
        try {
            // Invalid text goes to handleError and the submit stops, so the screen stays open.
            Validator.validateRemark("盘点备注", remark);
        } catch (ValidationException e) {
            handleError((Throwable) e);
            return;
        }

        // Results are written onto the starting intent and sent back under the same keys this
        // screen read them from.
        getIntent().putExtra("inventoryRemark", remark);
        List<InventoryTagRemark> selectedTagList = new ArrayList<>();
        selectedTagList.addAll(selectedTags.values());
        // The map's values are copied into an ArrayList, which is Serializable, unlike the values
        // view; the cast picks the Serializable putExtra overload.
        getIntent().putExtra("inventoryRemarkTagList", (Serializable) selectedTagList);
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
