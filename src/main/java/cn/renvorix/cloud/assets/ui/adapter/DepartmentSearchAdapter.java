/*
 * Lists department search results and reuses each row view through a holder stored in the view's
 * tag. The holder shows the department name and a parent-department line. It reports a tap on the
 * row to the OnDepartmentSelectListener given at construction.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.entity.company.Organization;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门搜索结果的适配器
 */

public class DepartmentSearchAdapter extends cn.renvorix.library.ui.BaseListAdapter<Organization> {

    private List<Organization> departments;
    private OnDepartmentSelectListener listener;
    private boolean enabled;

    public DepartmentSearchAdapter(Context context, OnDepartmentSelectListener listener) {
        super(context);
        this.enabled = true;
        this.departments = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * A row and its holder are inflated only when no recycled view is given. Otherwise the holder
     * comes from the tag set at inflation, so every view passed back here must have been made by
     * this method.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_department_search, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Organization department = getItem(position);
        holder.bindDepartment(department);
        return view;
    }

    class ViewHolder {
        @BindView(R.id.tv_item_department_search_name)
        TextView tvItemDepartmentSearchName;
        @BindView(R.id.tv_item_department_search_parentName)
        TextView tvItemDepartmentSearchParentName;
        @BindView(R.id.ll_item_department_search)
        LinearLayout llItemDepartmentSearch;

        private Organization department;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The listener is attached once per holder and reads the department field at tap time,
            // so after a recycled row is rebound it reports the newly bound department.
            llItemDepartmentSearch.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDepartmentSelected(department);
                }
            });
        }

        void bindDepartment(Organization department) {
            // A null name shows as empty text rather than failing.
            tvItemDepartmentSearchName.setText(department.name != null ? department.name : "");
            // A null or empty parentName shows the no-parent label; otherwise the parent name
            // fills the %s slot of the parent-department template.
            tvItemDepartmentSearchParentName.setText(TextUtils.isEmpty(department.parentName) ? "无上级部门" : String.format("上级部门：%s", department.parentName));
            this.department = department;

        }
    }

    //回调接口
    public interface OnDepartmentSelectListener {
        void onDepartmentSelected(Organization department);
    }
}
