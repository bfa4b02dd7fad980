/*
 * Shows a full-width, centred dialog that lists asset operations as a three-column grid of icon
 * and name cells, and reports the tapped cell to a listener. Callers fill it through chained clear
 * and addItem calls. These keep the adapter's names and a separate list of icon resource ids in
 * the same order, so index i in one matches index i in the other. On show, the dialog takes a
 * bitmap of the host activity's first content view, scales it down, and hands it with the dialog's
 * content view to ImageUtils.blurBackground. It then spins the close button once and replays the
 * grid's layout animation.
 */
package cn.renvorix.cloud.assets.ui.view.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.library.ui.BaseRecyclerAdapter;
import cn.renvorix.library.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 资产操作选择Dialog
 */
public class AssetOperatorDialog extends Dialog {

    /**
     * Kept because show casts it to Activity to reach the content root, so the dialog must be
     * constructed with an Activity context; any other context fails that cast when the dialog is
     * shown.
     */
    private Context context;
    private RecyclerView recyclerView;
    private OperatorAdapter adapter;
    private ImageView closeView;
    private View contentView;

    public AssetOperatorDialog(@NonNull Context context) {
        this(context, R.style.dialog_sign);
    }

    public AssetOperatorDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Runs inside the constructor, so the adapter and views exist before any clear, addItem or
        // show call.
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the layout's own root layout params are not applied; the
        // window attributes set below decide the size instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_asset_operator, null);
        setContentView(contentView);

        Window window = getWindow();
        // Window中dialog内容居中显示
        window.setGravity(Gravity.CENTER);
        // 去除dialog自带的padding值
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 自适应位置
        WindowManager.LayoutParams lp = window.getAttributes();
        // MATCH_PARENT stretches the dialog across the screen width, while WRAP_CONTENT lets the
        // height follow the grid, so seven items give three rows of height.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OperatorAdapter(context);
        adapter.setOnItemClickListener((view, position) -> {
            if (listener != null) {
                // The name is looked up at the clicked position, so it is the string added at that
                // index by addItem; the String cast holds as long as items reach the adapter only
                // through addItem.
                listener.onItemSelected(position, (String) adapter.getItem(position));
            }
        });
        recyclerView.setAdapter(adapter);

        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(view -> {
            dismiss();
        });
    }

    /**
     * Both lists are emptied together so names and icons stay index-aligned; returning this lets a
     * caller chain clear().addItem(...).addItem(...).
     */
    public AssetOperatorDialog clear() {
        adapter.clear();
        adapter.iconResIds.clear();
        return this;
    }

    public AssetOperatorDialog addItem(String itemName, int iconResId) {
        adapter.addItem(itemName, iconResId);
        return this;
    }

    /**
     * May stay null, in which case a cell tap does nothing beyond the adapter's own handling.
     */
    private ItemSelectListener listener;

    public void setOnItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public void show() {
        // Takes the first child of the activity's content frame, which is the activity's own
        // layout, as the source of the blurred backdrop.
        Activity activity = (Activity) context;
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        Bitmap bitmap = ImageUtils.getViewBitmap(rootView.getChildAt(0));
        bitmap = ImageUtils.scaleDown(bitmap, 20);
        ImageUtils.blurBackground(bitmap, contentView);
        // The backdrop is prepared before super.show, so the dialog does not appear first without
        // it and then change.
        super.show();

        // 关闭按钮旋转动画
        ValueAnimator rotateAnimator = ValueAnimator.ofFloat(0, 360);
        rotateAnimator.setDuration(500);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                closeView.setRotation((Float) valueAnimator.getAnimatedValue());
            }
        });
        rotateAnimator.start();
        // Asks the grid to run its layout animation on the next layout pass, so the cells animate
        // in each time the dialog opens, not only the first time.
        recyclerView.scheduleLayoutAnimation();
    }

    public interface ItemSelectListener {
        public void onItemSelected(int position, String itemName);
    }

    class OperatorAdapter extends BaseRecyclerAdapter {

        /**
         * Icon ids kept in the same order as the base adapter's item names; onBindItem reads both
         * lists at the same position.
         */
        private List<Integer> iconResIds = new ArrayList<>();

        public OperatorAdapter(Context context) {
            super(context);
        }

        public OperatorViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new OperatorViewHolder(parent);
        }

        public void addItem(String itemName, int iconResId) {
            // The icon is stored before the name reaches the base adapter, so the icon at that
            // index already exists whenever the name's row can be bound.
            iconResIds.add(iconResId);
            super.addItem(itemName);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
            // The second argument is the view type RecyclerView supplies; it is forwarded
            // unchanged, and createItemHolder does not use it.
            return createItemHolder(viewGroup, position);
        }

        class OperatorViewHolder extends BaseViewHolder {
            private ImageView iconView;
            private TextView nameView;

            public OperatorViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_dialog_asset_operator);
                iconView = itemView.findViewById(R.id.iv_icon);
                nameView = itemView.findViewById(R.id.tv_name);
            }

            @Override
            public void onBindItem(int position) {
                super.onBindItem(position);
                iconView.setImageResource(iconResIds.get(position));
                nameView.setText((CharSequence) OperatorAdapter.this.getItem(position));
            }
        }
    }
}
