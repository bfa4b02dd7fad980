/*
 * ListView adapter that shows user search results as cards. Each card can be expanded with its
 * arrow to show the user code and email. Expansion is tracked adapter-wide in selectedUsers, so it
 * survives view recycling, and clear() and setData() reset it. Holders are cached in each row
 * view's tag, and bindUser fills a holder and reapplies its expansion. Tapping the card reports
 * the bound user to the UserSelectListener.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.entity.user.UserDepartment;
import cn.renvorix.cloud.assets.entity.user.UserDetail;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.library.ui.BaseListAdapter;
import cn.renvorix.library.util.CollectionUtils;
import cn.renvorix.library.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UserSearchCardAdapter extends BaseListAdapter<UserDetail> {
    /**
     * May be null; card taps are then ignored.
     */
    private UserSelectListener listener;
    /**
     * Users whose cards are currently expanded; membership is checked with List.contains, so it
     * relies on UserDetail equality.
     */
    private List<UserDetail> selectedUsers = new ArrayList<>();

    public interface UserSelectListener {
        void onUserSelected(UserDetail user);
    }

    public UserSearchCardAdapter(Context context, UserSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Expansion state is dropped together with the data so stale users are not kept.
     */
    @Override
    public void clear() {
        super.clear();
        selectedUsers.clear();
    }

    /**
     * New data always starts with every card collapsed.
     */
    @Override
    public void setData(List<UserDetail> users) {
        super.setData(users);
        selectedUsers.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row view is inflated and given a holder only when none can be reused; a reused
        // view takes its holder from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_user_search_user_card, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserDetail item = getItem(position);
        holder.bindUser(item);
        return convertView;
    }


    /**
     * Inner (non-static) class so it can read and change the adapter's listener and selectedUsers.
     */
    class ViewHolder {
        @BindView(R.id.fab_item_user_search_user_card)
        RelativeLayout fabItemUserSearchUserCard;
        @BindView(R.id.iv_item_user_search_user_card_arrow)
        ImageView ivItemUserSearchUserCardArrow;
        @BindView(R.id.cil_item_user_search_user_card_userName)
        CommonItemLayout cilItemUserSearchUserCardUserName;
        @BindView(R.id.cil_item_user_search_user_card_userCode)
        CommonItemLayout cilItemUserSearchUserCardUserCode;
        @BindView(R.id.cil_item_user_search_user_card_userEmail)
        CommonItemLayout cilItemUserSearchUserCardUserEmail;
        @BindView(R.id.cil_item_user_search_user_card_userCompany)
        CommonItemLayout cilItemUserSearchUserCardUserCompany;
        @BindView(R.id.cil_item_user_search_user_card_department)
        CommonItemLayout cilItemUserSearchUserCardDepartment;
        @BindView(R.id.cardView_item_user_search_user_card)
        RelativeLayout cardViewItemUserSearchUserCard;

        /**
         * User currently shown; the click handlers act on it, so a recycled holder acts on its
         * latest user.
         */
        private UserDetail user;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);

            cardViewItemUserSearchUserCard.setOnClickListener(v -> {
                if (UserSearchCardAdapter.this.listener != null) {
                    UserSearchCardAdapter.this.listener.onUserSelected(user);
                }
            });
        }

        /**
         * Joins non-blank names with commas, then drops the leading comma: names "A", " ", "B"
         * build ",A,B" and return "A,B". If every name is blank it returns "".
         */
        private String joinDepartmentNames(ArrayList<UserDepartment> departments) {
            StringBuilder sb = new StringBuilder();
            for (UserDepartment department : departments) {
                String departmentName = department.getDepartmentName();
                if (StringUtils.isNotBlank(departmentName)) {
                    sb.append(",").append(departmentName);
                }
            }
            return sb.length() > 0 ? sb.substring(1) : "";
        }

        protected void refreshExpandState() {
            // Code and email rows are shown only while the user is in selectedUsers; the arrow
            // points up when expanded and down otherwise.
            boolean isExpand = selectedUsers.contains(user);
            ivItemUserSearchUserCardArrow.setImageResource(isExpand ? R.drawable.icon_arrow_up_gray : R.drawable.icon_arrow_down_gray);
            cilItemUserSearchUserCardUserCode.setVisibility(isExpand ? View.VISIBLE : View.GONE);
            cilItemUserSearchUserCardUserEmail.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        }

        public void bindUser(UserDetail user) {
            this.user = user;

            cilItemUserSearchUserCardUserName.setValueTextOnly(user.name);
            cilItemUserSearchUserCardUserCode.setValueTextOnly(user.userCode);
            cilItemUserSearchUserCardUserEmail.setValueTextOnly(user.email);
            cilItemUserSearchUserCardUserCompany.setValueTextOnly(user.companyName);

            // A non-empty department list takes priority; only when it is null or empty does the
            // single departmentName field get shown.
            String department = null;
            if (CollectionUtils.isNotEmpty(user.userDepartmentModelList)) {
                department = joinDepartmentNames(user.userDepartmentModelList);
            } else {
                department = user.departmentName;
            }
            cilItemUserSearchUserCardDepartment.setValueTextOnly(department);

            // Must run after this.user is set, since expansion is looked up for the newly bound
            // user.
            refreshExpandState();
        }

        /**
         * Wired to the arrow by the generated binding; toggles the user in or out of selectedUsers
         * and redraws just this card.
         */
        @OnClick(R.id.iv_item_user_search_user_card_arrow)
        protected void switchShowExtra() {
            if (selectedUsers.contains(user)) {
                selectedUsers.remove(user);
            } else {
                selectedUsers.add(user);
            }
            refreshExpandState();
        }
    }

}
