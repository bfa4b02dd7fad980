/*
 * Carries a single-choice page's title, text and options, together with any Serializable extra
 * data.
 */
package cn.renvorix.cloud.assets.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 通用单选页面的参数
 */
public class SingleChooseInfo implements Serializable {
    public String title;
    public String info;
    public List<OptionItem> filterOptionList;
    public Serializable intentInfo;
}
