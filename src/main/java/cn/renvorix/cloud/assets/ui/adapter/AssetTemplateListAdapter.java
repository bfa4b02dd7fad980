/*
 * Lists asset templates (AssetSpec) in a RecyclerView, showing each template's name, brand and
 * model with an arrow that expands the template's attribute list. Expansion is recorded per
 * template in the adapter-wide expandedTemplates list, not per holder, so setAdapter re-applies
 * the right state whenever a holder is rebound to another template. setData and clear reset that
 * record. Attribute rows removed by collapse go into the shared recycledViews pool, and
 * showAttributes takes views from it before inflating new ones. Tapping a card hands the template
 * back to the hosting activity as its result and finishes that activity.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.entity.spec.AssetSpec;
import cn.renvorix.cloud.assets.entity.spec.SpecAttr;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.library.ui.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AssetTemplateListAdapter extends BaseRecyclerAdapter  {

    /**
     * Templates currently shown expanded. Membership is tested with List.contains and List.remove,
     * so it follows AssetSpec equality and is shared by all holders.
     */
    private List<AssetSpec> expandedTemplates = new ArrayList<>();
    /**
     * Pool of detached attribute row views shared by every holder. collapse fills it and
     * showAttributes drains it.
     */
    private List<View> recycledViews = new ArrayList<>();

    public AssetTemplateListAdapter(Context context) {
        super(context);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder and layout.
        return new ViewHolder(parent);
    }

    @Override
    public void clear() {
        // The base list is cleared first, then the expansion record, so no template counts as
        // expanded once the list is empty.
        super.clear();
        // 清空展开的模板数据
        expandedTemplates.clear();
    }

    @Override
    public void setData(List items) {
        // New data starts fully collapsed. Without this, a template equal to one expanded in the
        // old list would open expanded again.
        super.setData(items);
        // 清空展开的模板数据
        expandedTemplates.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed through but ignored by createHolder.
        return createHolder(parent,viewType);
    }

    class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder implements View.OnClickListener {

        @BindView(R.id.fab_item_asset_template_list)
        RelativeLayout fabItemAssetTemplateList;
        @BindView(R.id.cil_item_asset_template_list_templateName)
        CommonItemLayout cilItemAssetTemplateListTemplateName;
        @BindView(R.id.cil_item_asset_template_list_deviceBrand)
        CommonItemLayout cilItemAssetTemplateListDeviceBrand;
        @BindView(R.id.cil_item_asset_template_list_deviceModel)
        CommonItemLayout cilItemAssetTemplateListDeviceModel;
        @BindView(R.id.ll_asset_template_list_extraInfo)
        LinearLayout llAssetTemplateListExtraInfo;
        @BindView(R.id.cardView_item_asset_template_list)
        RelativeLayout cardViewItemAssetTemplateList;
        @BindView(R.id.iv_item_asset_template_list_arrow)
        ImageView ivItemAssetTemplateListArrow;

        private AssetSpec template;

        /**
         * Whether this holder currently shows its attributes. onClick uses it to decide between
         * expand and collapse.
         */
        private boolean expanded = false;

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_asset_template_list);
            // Fields are bound before the listeners below are set, because setOnClickListener
            // needs the bound views.
            ButterKnife.bind(this, itemView);
            // The holder listens to both the arrow and the card, and onClick tells them apart by
            // view id.
            ivItemAssetTemplateListArrow.setOnClickListener(this);
            cardViewItemAssetTemplateList.setOnClickListener(this);
        }

        /**
         * 显示属性信息
         */
        private void showAttributes(List<SpecAttr> ts) {
            // Existing rows are detached first so that repeated calls do not stack duplicates.
            // Views detached here are not put into recycledViews; only collapse returns views to
            // the pool.
            llAssetTemplateListExtraInfo.removeAllViews();

            if (ts == null || ts.isEmpty()) {
                return;
            }

            for (SpecAttr specAttr : ts) {
                View attrView;

                // Reuses the first pooled view and removes it from the pool. A View can have only
                // one parent, so handing the same view out twice would make the second addView
                // throw.
                if (recycledViews.size() > 0) {
                    attrView = recycledViews.get(0);
                    recycledViews.remove(attrView);
                } else {
                    // Inflated with a null root because addView below attaches it to the
                    // container.
                    attrView = View.inflate(context, R.layout.item_asset_template_list_inner, null);
                }

                CommonItemLayout cilItemAssetTemplateListInner = (CommonItemLayout) attrView.findViewById(R.id.cil_item_asset_template_list_inner);
                // The key shows the attribute name followed by a full-width colon, and the value
                // is set on the next line.
                cilItemAssetTemplateListInner.setKeyString(specAttr.name + "：");
                cilItemAssetTemplateListInner.setValueTextOnly(specAttr.value);
                llAssetTemplateListExtraInfo.addView(attrView);
            }

        }

        /**
         * 展开这一项
         */
        public void expand() {
            expanded = true;
            // The template is recorded only once because ArrayList.remove in collapse removes one
            // occurrence. A duplicate entry would keep the template expanded after collapsing it.
            if (!expandedTemplates.contains(template)) {
                expandedTemplates.add(template);
            }
            ivItemAssetTemplateListArrow.setImageResource(R.drawable.icon_arrow_up_gray);
            // With a null template the arrow still points up, but no attribute rows are shown.
            if (template != null) {
                showAttributes(template.attrList);
            }
        }

        @Override
        public void onBindItem(int position) {
            AssetSpec m = (AssetSpec) getItem(position);
            // getItem returns an untyped item, so the cast assumes every item in this adapter is
            // an AssetSpec.
            setAdapter(m);
        }

        /**
         * 绑定模板数据
         */
        public void setAdapter(AssetSpec m) {
            // The template must be stored before expand or collapse below, because both read and
            // record this field.
            template = m;

            if (template != null) {
                cilItemAssetTemplateListTemplateName.setValueTextOnly(template.templateName);
                cilItemAssetTemplateListDeviceBrand.setValueTextOnly(template.brand);
                cilItemAssetTemplateListDeviceModel.setValueTextOnly(template.model);
            } else {
                // A null item blanks the fields so that values from the holder's previous binding
                // are not shown.
                cilItemAssetTemplateListTemplateName.setValueTextOnly("");
                cilItemAssetTemplateListDeviceBrand.setValueTextOnly("");
                cilItemAssetTemplateListDeviceModel.setValueTextOnly("");
            }

            // 如果记录在展开模板列表中，则展开
            if (expandedTemplates.contains(template)) {
                // Example: template A is expanded, and its holder scrolls away and is rebound to
                // template B, which is not recorded. collapse then pools A's attribute views and
                // turns the arrow down. When A is bound again, it is still in expandedTemplates,
                // so expand rebuilds its rows from the pool.
                expand();
            } else {
                collapse();
            }

        }

        /**
         * 折叠这一项
         */
        public void collapse() {
            expanded = false;
            // When the template is not recorded, as on a plain rebind, this remove does nothing.
            expandedTemplates.remove(template);
            ivItemAssetTemplateListArrow.setImageResource(R.drawable.icon_arrow_down_gray);
            // Children are collected before removeAllViews detaches them. Pooled views keep their
            // old key and value until showAttributes overwrites them on reuse.
            for (int i = 0; i < llAssetTemplateListExtraInfo.getChildCount(); i++) {
                recycledViews.add(llAssetTemplateListExtraInfo.getChildAt(i));
            }
            llAssetTemplateListExtraInfo.removeAllViews();
        }

        /**
         * 点击事件
         */
        @Override
        public void onClick(View v) {
            // Clicks on a row without a template are ignored, so a template is never toggled or
            // returned when it is null.
            if (template == null) return;
            switch (v.getId()) {
                case R.id.iv_item_asset_template_list_arrow:
                    // The expanded flag rather than the shared list decides the toggle, because
                    // the flag reflects what this holder currently shows.
                    if (!expanded) {
                        //当前没有展开
                        expand();
                    } else {
                        //当前已展开，折叠
                        collapse();
                    }
                    break;
                case R.id.cardView_item_asset_template_list:
                    Intent intent = new Intent();
                    // The chosen template goes back under the extra key "TemplateModel", which the
                    // receiving screen must read with the same key.
                    intent.putExtra("TemplateModel", template);
                    ((Activity) context).setResult(Activity.RESULT_OK, intent);
                    ((Activity) context).finish();
                    break;
            }
        }
    }
}
