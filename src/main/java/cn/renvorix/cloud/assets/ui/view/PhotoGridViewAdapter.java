/*
 * Supplies the cells of a photo grid from a list of path strings, sizing each cell as a square
 * that fills one column. The size comes from the constructor or updateItemSize, and its layout
 * params are applied only when a cell is first inflated. Each cell reuses a ButterKnife-bound
 * ViewHolder kept in the view tag. Tapping the image launches PhotoPreviewActivity with a bundle
 * built from the items and that path's index. Tapping delete removes the path from the shared
 * items list and refreshes the grid.
 */
package cn.renvorix.cloud.assets.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.library.ui.BaseListAdapter;
import cn.renvorix.library.util.ActivityStack;

import com.photoselector.d.d;
import com.photoselector.ui.PhotoPreviewActivity;

/**
 * 图片GridView适配器
 */

public class PhotoGridViewAdapter extends BaseListAdapter<String> {

    private int columnCount = 4;

    private int itemSize;
    private AbsListView.LayoutParams itemLayoutParams;

    public PhotoGridViewAdapter(Context context, int columnCount, int totalWidth) {
        super(context);
        this.columnCount = columnCount;
        updateItemSize(totalWidth);
    }

    public void updateItemSize(int totalWidth){
        // Subtracts the gaps between columns and splits the rest evenly with integer division: a
        // width of 1000, spacing of 10 and 4 columns give (1000 - 30) / 4 = 242.
        itemSize = (totalWidth - context.getResources().getDimensionPixelSize(R.dimen.sticky_item_horizontalSpacing) * (columnCount - 1)) / columnCount;
        itemLayoutParams = new AbsListView.LayoutParams(itemSize, itemSize);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.photo_grid_view_item, null);
            view.setLayoutParams(itemLayoutParams);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final String path = getItem(position);

        d photoLoader = d.a(context);
        photoLoader.a(path, new Point(200, 200), true, 86400, holder.ivPhotoGridViewItemImage);

        holder.ivPhotoGridViewItemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.launchWithBundle(context, PhotoPreviewActivity.class, PhotoPreviewActivity.a(items, items.indexOf(path)));
            }
        });

        holder.ibtPhotoGridViewItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by value, so with duplicate paths the first equal entry goes; indexOf
                // above likewise finds the first one.
                items.remove(path);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.iv_photo_grid_view_item_image)
        ImageView ivPhotoGridViewItemImage;
        @BindView(R.id.ibt_photo_grid_view_item_delete)
        ImageButton ibtPhotoGridViewItemDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
