/*
 * Builds a key-value row from three children created in code: a key EditText, a value EditText
 * that takes the remaining width, and a trailing ImageView. Construction runs initViews, which
 * creates the children and saves their original key listeners, and then applyAttributes, which
 * reads the ItemView styled attributes and applies text, colours, sizes and editability.
 * Editability is switched by removing or restoring those saved key listeners. The setters return T
 * for chained calls. Touches reach the children only while some part is editable or clickable.
 */
package cn.renvorix.cloud.assets.ui.view.itemLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.FilterUtf8EditText;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.StringUtils;

/**
 * 详情左右分布的条目
 *
 */
public class ItemView<T extends ItemView> extends LinearLayout {
    //键
    protected float keyWidth;
    /**
     * 键
     */
    protected String keyLabel;
    /**
     * 键文本颜色
     */
    protected int keyTextColor;
    /**
     * 值文本颜色
     */
    protected int valueTextColor;
    private EditText keyEditText;//键
    private boolean keyEditable = false;//键控件是否可编辑
    /**
     * The key EditText's original listener, saved before it is removed, so setKeyEditable(true)
     * can restore typing.
     */
    private KeyListener keyListener;
    /**
     * Key text without any star prefix. setSecretMode re-renders the key from this value.
     */
    private String keyContent;//键显示信息
    private float keyTextSize;//键控件的字体
    private Drawable keyBackground;//键控件的背景
    /**
     * keyClickable, valueClickable and imageClickable are set by the click-listener setters and
     * read by dispatchTouchEvent.
     */
    private boolean keyClickable;//键控件是否可被点击
    private int keyGravity;//键的对齐方式
    private Drawable keyDrawable;//图像在文本的始端出现
    private int keyDrawablePadding;//图像与文本之间的填充

    //值
    private EditText valueEditText;//值
    /**
     * Read in initViews. The value "autoComplete" selects an AutoCompleteTextView; any other
     * value, or no attribute at all, gives a FilterUtf8EditText.
     */
    private String inputType = "default";//值控件的类型
    private String valueText;
    private boolean valueEditable = false;//值控件是否可编辑
    private String valueHint;//值提示文本
    private int valueHintColor;
    private float valueTextSize;//值控件的字体
    private Drawable valueBackground;//值控件背景


    /**
     * The value field's original listener, saved for the same restore-on-editable purpose as
     * keyListener.
     */
    private KeyListener valueKeyListener;//值键监听
    private boolean valueClickable;//值能否被点击
    private int valueGravity;//值的位置

    private ImageView imageView;//图片
    private Drawable imageDrawable;
    private float imageMinWidth;//图片的最小宽度
    private boolean imageClickable;//图片能否点击
    /**
     * 是否在键前显示红色*号
     */
    private boolean secret = false;
    /**
     * 是否在键前显示透明的*号
     */
    private boolean showMask = false;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Used in sp, because setTextSize(float) takes sp units. It applies whenever the converted
     * size attribute is not positive.
     */
    private final int defaultTextSize = 14;

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // initViews must run first, because applyAttributes writes into the children that
        // initViews creates.
        initViews(context, attrs);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemView);

        keyLabel = typedArray.getString(R.styleable.ItemView_keyLabel);
        // The default is WRAP_CONTENT (-2), so the keyWidth > 0 check below changes the width only
        // when a positive dimension was given.
        keyWidth = typedArray.getDimensionPixelSize(R.styleable.ItemView_keyWidth, LayoutParams.WRAP_CONTENT);//键的宽度
        keyContent = typedArray.getString(R.styleable.ItemView_keyContent);
        // When the attribute is absent, -1 px is converted. If that result is not positive,
        // defaultTextSize is used instead.
        keyTextSize = AppContext.px2sp(context, typedArray.getDimensionPixelSize(R.styleable.ItemView_keyTextSize, -1));

        keyTextColor = typedArray.getColor(R.styleable.ItemView_keyTextColor, getResources().getColor(R.color.item_view_default_key));//键的字体颜色
        keyBackground = typedArray.getDrawable(R.styleable.ItemView_keyBackground);
        keyEditable = typedArray.getBoolean(R.styleable.ItemView_keyEditable, false);//键控件是否可编辑
        keyGravity = typedArray.getInt(R.styleable.ItemView_keyGravity, Gravity.CENTER_VERTICAL);//默认垂直居中
        keyDrawable = typedArray.getDrawable(R.styleable.ItemView_keyDrawable);
        keyDrawablePadding = typedArray.getDimensionPixelSize(R.styleable.ItemView_keyDrawablePadding, 0);//图像与文本之间的填充

        valueText = typedArray.getString(R.styleable.ItemView_valueText);
        valueHint = typedArray.getString(R.styleable.ItemView_valueHint);
        valueHintColor = typedArray.getColor(R.styleable.ItemView_valueHintColor, getResources().getColor(R.color.item_view_default_hint));
        valueTextSize = AppContext.px2sp(context, typedArray.getDimensionPixelSize(R.styleable.ItemView_valueTextSize, -1));
        valueTextColor = typedArray.getColor(R.styleable.ItemView_valueTextColor, getResources().getColor(R.color.item_view_default_value));//值的字体颜色
        valueBackground = typedArray.getDrawable(R.styleable.ItemView_valueBackground);
        valueEditable = typedArray.getBoolean(R.styleable.ItemView_valueEditable, false);//值控件是否可编辑
        valueGravity = typedArray.getInt(R.styleable.ItemView_valueGravity, Gravity.CENTER_VERTICAL);//值的位置

        imageDrawable = typedArray.getDrawable(R.styleable.ItemView_imageDrawable);//图片
        imageMinWidth = typedArray.getDimensionPixelSize(R.styleable.ItemView_imageMinWidth, -1);//图片的最小宽度

        secret = typedArray.getBoolean(R.styleable.ItemView_secret, false);
        showMask = typedArray.getBoolean(R.styleable.ItemView_showMask, false);

        if (keyEditText != null) {
            if (keyContent != null) {
                setKeyText(secret, keyContent);
            }
            // The colour is applied when the attribute is present. Without it, the resource
            // default is applied unless that default equals -1.
            if (typedArray.hasValue(R.styleable.ItemView_keyTextColor) || keyTextColor != -1) {
                keyEditText.setTextColor(keyTextColor);
            }
            keyEditText.setTextSize(keyTextSize > 0 ? keyTextSize : defaultTextSize);
            if (keyBackground != null) {
                keyEditText.setBackground(keyBackground);
            }
            if (keyWidth > 0) {
                keyEditText.setWidth((int) keyWidth);
            }
            // Applies the keyEditable attribute, overriding the false that initViews set.
            setKeyEditable(keyEditable);
            keyEditText.setGravity(keyGravity);
            if (keyDrawable != null) {
                keyEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(keyDrawable, null, null, null);
                keyEditText.setCompoundDrawablePadding(keyDrawablePadding);
            }
        }

        if (valueEditText != null) {
            if (valueText != null) {
                valueEditText.setText(valueText);
            }
            if (valueHint != null) {
                valueEditText.setHint(valueHint);
            }
            if (typedArray.hasValue(R.styleable.ItemView_valueHintColor) || valueHintColor != -1) {
                valueEditText.setHintTextColor(valueHintColor);
            }
            if (typedArray.hasValue(R.styleable.ItemView_valueTextColor) || valueTextColor != -1) {
                valueEditText.setTextColor(valueTextColor);
            }
            valueEditText.setTextSize(valueTextSize > 0 ? valueTextSize : defaultTextSize);
            if (valueBackground != null) {
                valueEditText.setBackground(valueBackground);
            }

            // Restores or removes the value field's key listener according to the valueEditable
            // attribute. It also updates the toast flag.
            setValueEditable(valueEditable);
            valueEditText.setGravity(valueGravity);
        }

        if (imageView != null) {
            if (imageDrawable != null) {
                imageView.setImageDrawable(imageDrawable);
            }
            // imageMinWidth is -1 when the attribute is absent, and it is passed to
            // setMinimumWidth as is.
            imageView.setMinimumWidth((int) imageMinWidth);
        }

        // The TypedArray must be recycled once all attributes have been read.
        typedArray.recycle();
    }

    /**
     * Arbitrary object attached by callers, for example the model behind the shown text. It is
     * never displayed and is only returned by getValueObj.
     */
    private Object valueObject = null;

    private void initViews(Context context, AttributeSet attrs) {
        // attrs is null when the view is built in code, and inputType then stays "default".
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
            inputType = typedArray.getString(R.styleable.ItemView_inputType);
            if (inputType == null) {
                inputType = "default";
            }
            typedArray.recycle();
        }
        keyEditText = new EditText(context);
        keyEditText.setGravity(Gravity.CENTER_VERTICAL);
        keyEditText.setPadding(0, 0, 0, 0);
        keyEditText.setMaxLines(5);
        // The order of the addView calls fixes the left-to-right order: key, then value, then
        // image.
        addView(keyEditText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener must be captured before setKeyEditable(false) sets it to null. Otherwise it
        // could never be restored.
        keyListener = keyEditText.getKeyListener();
        setKeyEditable(false);
        keyEditText.setBackgroundColor(Color.TRANSPARENT);

        switch (inputType) {
            case "default":
                valueEditText = new FilterUtf8EditText(context);// Filter utf8mb4
                break;
            case "autoComplete":
                valueEditText = new AutoCompleteTextView(context);
                break;
            default:
                valueEditText = new FilterUtf8EditText(context);
        }
        valueEditText.setGravity(Gravity.CENTER_VERTICAL);
        valueEditText.setPadding(0, 0, 0, 0);
        valueEditText.setMaxLines(10);
        // Zero width with weight 1.0 gives the value field all the space left between the key and
        // the image.
        addView(valueEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        valueKeyListener = valueEditText.getKeyListener();
        setValueEditable(false);
        valueEditText.setBackgroundColor(Color.TRANSPARENT);
        valueEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        imageView = new ImageView(context);
        addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The image starts non-clickable, and only setImageClickListener with a listener turns it
        // on.
        imageView.setClickable(false);

        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * A negative length is clamped to 0; for example, setMaxLength(-5) blocks all input. The value
     * field's filter array is replaced by this single length filter.
     */
    public T setMaxLength(int maxLength) {
        if (maxLength < 0) {
            maxLength = 0;
        }
        InputFilter[] inputFilters = new InputFilter[]{
                new InputFilter.LengthFilter(maxLength),
        };
        valueEditText.setFilters(inputFilters);
        return (T) this;
    }

    public T setKeyText(Boolean secret, String value) {
        // Null secret is treated as false, and null text as an empty string, so the key always
        // renders.
        if (secret == null) {
            secret = false;
        }
        if (value == null) {
            value = "";
        }
        this.secret = secret;
        this.keyContent = value;
        if (keyEditText != null) {
            if (secret) {
                // Secret mode prefixes a star and highlights it in red. Note that getKeyText then
                // includes the star.
                keyEditText.setText(StringUtils.highlightText(
                        "*" + value, Color.RED, 0, 1));
            } else {
                if (showMask) {
                    // Colour 0 is Color.TRANSPARENT, so the star is present in the text but not
                    // visible.
                    keyEditText.setText(StringUtils.highlightText(
                            "*" + value, 0, 0, 1));
                } else {
                    keyEditText.setText(value);
                }
            }
        }
        return (T) this;
    }

    /**
     * Keeps the current secret flag and changes only the label text.
     */
    public T setKeyString(String value) {
        setKeyText(this.secret, value);
        return (T) this;
    }

    public T setValueTextOrDefault(String value, String initValue) {
        // Both null and "" fall back to initValue.
        if (TextUtils.isEmpty(value))
            value = initValue;

        getValueEditText().setText(value);
        return (T) this;
    }

    public T setKeyEditable(boolean editable) {
        keyEditable = editable;

        // Editing is enabled only with both touch focus and the saved key listener. Without the
        // listener, keystrokes are not accepted.
        if (editable) {
            keyEditText.setFocusableInTouchMode(true);
            keyEditText.setKeyListener(keyListener);
        } else {
            keyEditText.setFocusableInTouchMode(false);
            keyEditText.setKeyListener(null);
        }

        return (T) this;
    }

    public Object getValueObj() {
        return valueObject;
    }

    public void setValueObj(Object valueObj) {
        valueObject = valueObj;
    }

    public EditText getKeyEditText() {
        return keyEditText;
    }

    public EditText getValueEditText() {
        return valueEditText;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public boolean isValueEditable() {
        return valueEditable;
    }

    /**
     * 禁用控件
     */
    public T setDisabled() {
        // Removes the red star first, because setKeyText would otherwise keep rendering it in red.
        setSecretMode(false);
        keyTextColor = getResources().getColor(R.color.text_hint);
        valueTextColor = getResources().getColor(R.color.text_hint);
        keyEditText.setTextColor(keyTextColor);
        valueEditText.setTextColor(valueTextColor);
        // INVISIBLE keeps the image's space, so the value's width does not change.
        imageView.setVisibility(INVISIBLE);
        setKeyEditable(false);
        setValueEditable(false);
        keyEditText.setEnabled(false);
        valueEditText.setEnabled(false);
        return (T) this;
    }

    public T setValueClickListener(View.OnClickListener listener) {
        // Passing null makes the value non-clickable again, which dispatchTouchEvent also takes
        // into account.
        valueClickable = listener != null;
        valueEditText.setClickable(valueClickable);
        valueEditText.setOnClickListener(listener);
        return (T) this;
    }

    public String getKeyText() {
        // The result is trimmed and includes any star prefix; a secret key "Name" returns "*Name".
        return keyEditText.getText().toString().trim();
    }

    public String getValueText() {
        return valueEditText.getText().toString().trim();
    }

    public T setValueTextOnly(String value) {
        // Null or empty input clears the value text.
        setValueTextOrDefault(value, "");
        return (T) this;
    }

    public T setValueEditable(boolean editable) {
        valueEditable = editable;

        if (editable) {
            valueEditText.setFocusableInTouchMode(true);
            valueEditText.setKeyListener(valueKeyListener);
            // The IME action is re-applied each time editing is enabled.
            valueEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        } else {
            valueEditText.setFocusableInTouchMode(false);
            valueEditText.setKeyListener(null);
        }

        // Only FilterUtf8EditText gets the toast flag, and it follows editability. The
        // autoComplete variant has no such setting.
        if (valueEditText instanceof FilterUtf8EditText) {
            ((FilterUtf8EditText) valueEditText).setToast(editable);
        }
        return (T) this;
    }

    public T setKeyClickListener(View.OnClickListener listener) {
        keyClickable = listener != null;
        keyEditText.setClickable(keyClickable);
        keyEditText.setOnClickListener(listener);
        return (T) this;
    }

    public T setValueHint(String hint) {
        // Null and empty hints both become "".
        if (TextUtils.isEmpty(hint)) {
            hint = "";
        }
        valueEditText.setHint(hint);
        return (T) this;
    }

    public T setSecretMode(boolean secretMode) {
        // The key is re-rendered from keyContent only when the flag actually changes.
        if (this.secret != secretMode) {
            setKeyText(secretMode, this.keyContent);
        }
        return (T) this;
    }

    public T setImageClickListener(View.OnClickListener listener) {
        imageClickable = listener != null;
        imageView.setClickable(imageClickable);
        imageView.setOnClickListener(listener);
        return (T) this;
    }

    public T setValueVisible(boolean visible) {
        // GONE removes the value and the image from the layout, so they take no space.
        valueEditText.setVisibility(visible ? VISIBLE : GONE);
        imageView.setVisibility(visible ? VISIBLE : GONE);
        return (T) this;
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Passing null also makes the row non-clickable, which dispatchTouchEvent then treats as a
        // plain display row.
        setClickable(onClickListener != null);
        super.setOnClickListener(onClickListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false means neither the row nor its children handle the gesture, so it goes to
        // the parent. A display-only row with no listeners therefore never takes focus.
        if (keyEditable
                || valueEditable
                || keyClickable
                || valueClickable
                || imageClickable
                || isClickable()) {
            return super.dispatchTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean isInEditMode() {
        return super.isInEditMode();
    }

    @Override
    public boolean isInLayout() {
        return true;
    }

}
