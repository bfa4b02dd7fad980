/*
 * Hosts a signature pad in a frame with a header label and clear, zoom, confirm and cancel
 * controls, inflated from one of two layouts. Confirming saves the pad to a new PNG path. That
 * path goes to the callback's interceptSave; if it is not intercepted, the callback gets the local
 * path while offline, or the file is uploaded and the callback gets the returned id. The hint over
 * the signing area is hidden once the pad reports a touch and shown again after clearing. Zoom
 * switches the signing area between two fixed heights that init prepares.
 */
package cn.renvorix.cloud.assets.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api2.PicUploadApi;
import cn.renvorix.cloud.assets.util.AssetHelper;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.LogUtils;
import cn.renvorix.library.util.NetUtil;

import java.io.IOException;

/**
 * @description 签名板
 */
public class SignPaintView extends FrameLayout {
    @BindView(R.id.tv_view_sign_paint_headUser)
    TextView tvViewSignPaintHeadUser;//领用人
    @BindView(R.id.lpv_view_sign_paint)
    LinePatchView lpvViewSignPaint;//签字板
    @BindView(R.id.tvb_view_sign_paint_clear)
    TextView tvbViewSignPaintClear;//清除按钮
    @BindView(R.id.tvb_view_sign_paint_zoom)
    TextView tvbViewSignPaintZoom;//缩放按钮
    @BindView(R.id.bt_view_sign_paint_ok)
    View btViewSignPaintOk;//确定按钮
    @BindView(R.id.bt_view_sign_paint_cancel)
    View btViewSignPaintCancel;//取消按钮
    @BindView(R.id.rl_view_sign_paint_signArea)
    RelativeLayout rlViewSignPaintSignArea;//签名板区域
    @BindView(R.id.tv_view_sign_paint_signArea)
    TextView tvViewSignPaintSignArea;

    /**
     * Starts true, so the first zoom press applies the 400dp params; until then the area keeps
     * whatever height the inflated layout gives it.
     */
    private boolean shortSize = true;//当前是否是短尺寸
    private LinearLayout.LayoutParams tallLayoutParams;
    private LinearLayout.LayoutParams shortLayoutParams;

    public interface SignPaintCallback {

        void onCancel();

        boolean interceptSave(String localPath);//返回true，签字板不执行保存操作；默认直接上传，上传成功后通过onSignReady返回图片id

        void onSignReady(String localPath);

    }

    /**
     * Picks the layout setStyle inflates: STYLE1 uses view_sign_paint, and any other value uses
     * view_sign_paint2.
     */
    public enum SignPaintStyle {STYLE1, STYLE2}

    private String headerText;
    private SignPaintCallback signPaintCallBack;

    public SignPaintView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SignPaintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SignPaintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // setStyle runs first so every bound field points at a real view before the rest of the
        // class uses it; the two heights are converted from dp to pixels for the current density.
        setStyle(SignPaintStyle.STYLE1);
        tallLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                AppContext.dp2px(context, 400));
        shortLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                AppContext.dp2px(context, 185));
    }

    public void setStyle(SignPaintStyle style) {

        // Dropping the old tree keeps exactly one content layout after a style switch, and the
        // bind that follows repoints every field at the newly inflated views.
        this.removeAllViews();

        if (SignPaintStyle.STYLE1 == style) {
            addView(inflate(getContext(), R.layout.view_sign_paint, null));
        } else {
            addView(inflate(getContext(), R.layout.view_sign_paint2, null));
        }
        ButterKnife.bind(this);
    }

    @OnClick(R.id.bt_view_sign_paint_cancel)
    public void cancel() {
        if (null != signPaintCallBack) {
            signPaintCallBack.onCancel();
        }
    }

    public String getHeaderText() {
        return headerText;
    }

    public SignPaintCallback getSignPaintCallBack() {
        return signPaintCallBack;
    }

    @OnClick(R.id.bt_view_sign_paint_ok)
    public void ok() {

        // An untouched pad produces no file and no callback, only a toast.
        if (!lpvViewSignPaint.getTouched()) {
            LogUtils.toastFromApp("请您先签名");
            return;
        }

        String path = AssetHelper.createImagePath(".png");
        try {
            //保存为.png文件
            lpvViewSignPaint.saveToFile(path, true, 10);
        } catch (IOException e) {
            LogUtils.toastFromApp("签名创建失败，请重试");
            return;
        }

        // With no callback set, the upload still runs, but its result is only logged.
        if (null == signPaintCallBack || !signPaintCallBack.interceptSave(path)) {
            //不拦截的情况下，直接上传
            if (!NetUtil.isNetworkConnected(AppContext.getContext())) {//离线状态，直接返回本地路径
                if (signPaintCallBack != null) {
                    signPaintCallBack.onSignReady(path);
                }
            } else {
                //默认的上传逻辑
                PicUploadApi.uploadPictureAsync(path, null, true, new NetUtil.ProgressCallback() {
                    @Override
                    public void onProgress(long current, long total) {
                        //不作处理
                    }

                    @Override
                    public void onSuccess(String id) {
                        LogUtils.info(id);
                        if (SignPaintView.this.signPaintCallBack != null) {
                            signPaintCallBack.onSignReady(id);
                        }

                    }

                    @Override
                    public void onFailure(String message) {
                        // A failed upload reaches no callback; pressing confirm again writes a
                        // fresh file and retries.
                        LogUtils.toastFromApp("上传失败，请重试");
                    }
                });
            }
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only hides the hint; returning the super result means touches still reach the pad below.
        if (lpvViewSignPaint.getTouched()) {
            tvViewSignPaintSignArea.setVisibility(GONE);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
        tvViewSignPaintHeadUser.setText(headerText);
    }

    public void setSignPaintCallBack(SignPaintCallback signPaintCallBack) {
        this.signPaintCallBack = signPaintCallBack;
    }

    @OnClick(R.id.tvb_view_sign_paint_clear)
    public void toClear() {
        lpvViewSignPaint.clear();
        // Shows the hint again, because the cleared pad no longer counts as touched and ok will
        // refuse it.
        tvViewSignPaintSignArea.setVisibility(VISIBLE);
    }

    @OnClick(R.id.tvb_view_sign_paint_zoom)
    public void toZoom() {
        // Each press flips the size: from the initial true, the first press gives 400dp, the
        // second 185dp, and so on.
        shortSize = !shortSize;
        rlViewSignPaintSignArea.setLayoutParams(shortSize ? shortLayoutParams : tallLayoutParams);
    }
}
