/*
 * Plain list adapter that shows each item's name in a one-line row, reusing recycled rows through
 * a view holder kept in the view's tag.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.entity.SelectableEntity;
import cn.renvorix.library.ui.BaseListAdapter;

/**
 * 单选通用列表
 */
public class SingleChooseAdapter<T extends SelectableEntity> extends BaseListAdapter<T> {

    public SingleChooseAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChooseViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent skips the parent's layout params; the holder stored in
            // the tag lets later reuse skip findViewById.
            convertView = inflater.inflate(R.layout.common_single_choose_item,null);
            holder = new ChooseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChooseViewHolder) convertView.getTag();
        }
        // Only the name is drawn; nothing in this row reflects selection.
        holder.titleView.setText(items.get(position).name);
        return convertView;
    }

    private class ChooseViewHolder {
        private TextView titleView;
        public ChooseViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_common_single_choose_item_title);
        }
    }
}
