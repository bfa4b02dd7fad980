/*
 * A themed progress dialog whose layout is set once in the constructor, so setMessage can later
 * find its message view. Because the constructor is protected, callers elsewhere get instances
 * through the nested Builder. The Builder creates the dialog at once and applies each setting
 * straight to it; create or show then returns that same instance.
 */
package cn.renvorix.library.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import cn.renvorix.library.R;

public class ProgressDialog2 extends Dialog {

    protected ProgressDialog2(@NonNull Context context) {
        super(context, R.style.t_progress_dialog);
        initView(context);
    }

    private void initView(Context context) {
        setContentView(R.layout.view_progress_dialog);
    }

    public void setMessage(CharSequence message){
        TextView messageTV = findViewById(R.id.tv_view_progress_dialog_message);
        // The view is looked up on every call, and a layout without this id makes the call a
        // silent no-op.
        if(messageTV != null){
            messageTV.setText(message);
        }
    }

    public static class Builder{
        ProgressDialog2 dialog;

        public Builder(Context context){
            dialog = new ProgressDialog2(context);
        }

        public Builder setMessage(CharSequence message){
            dialog.setMessage(message);
            return this;
        }

        /**
         * Only dismissal by touching outside is changed; cancelling with the back key keeps the
         * Dialog default.
         */
        public Builder setCancelable(boolean cancelable){
            dialog.setCanceledOnTouchOutside(cancelable);
            return this;
        }

        public ProgressDialog2 create(){
            return dialog;
        }

        public ProgressDialog2 show(){
            dialog.show();
            return dialog;
        }

    }
}
