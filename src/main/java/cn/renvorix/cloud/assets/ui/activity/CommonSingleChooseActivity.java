/*
 * A general single-choice list screen. setupViews reads a SingleChooseInfo from the
 * "CommonSingleIntentInfo" extra and shows its title, optional info line and options. A tap reuses
 * the incoming intent to carry the choice to the activity class given in the "requestClass" extra,
 * then finishes this screen. Missing info or an empty option list only logs a warning and leaves
 * the list empty.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.entity.SingleChooseInfo;
import cn.renvorix.cloud.assets.ui.adapter.SingleChooseAdapter;
import cn.renvorix.library.util.LogUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 单选--通用拾取list
 */
public class CommonSingleChooseActivity extends BaseActivity {

	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_common_single_choose_info)
	TextView tvCommonSingleChooseInfo;
	@BindView(R.id.lv_commony_single_choose_list)
	ListView lvCommonySingleChooseList;

	/**
	 * The same intent is received and then forwarded, so every extra the caller passed reaches the
	 * target screen along with the result.
	 */
	private Intent intent;
	private SingleChooseInfo singleChooseInfo;


	@Override
	protected void setupViews() {
		setContentView(R.layout.common_single_choose_activity);
		ButterKnife.bind(this);
		// 传递intent
		intent = getIntent();
		singleChooseInfo = (SingleChooseInfo) intent
				.getSerializableExtra("CommonSingleIntentInfo");
		// 传递类安全判断
		if (singleChooseInfo == null) {
			LogUtils.warn(tag, "信息传递错误!");
		} else {
			String title = singleChooseInfo.title;
			// An empty or null title is shown as blank text.
			tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
			String info = singleChooseInfo.info;
			// The info line is hidden when it has no text, so it takes no space.
			if (TextUtils.isEmpty(info)) {
				tvCommonSingleChooseInfo.setVisibility(View.GONE);
			} else {
				tvCommonSingleChooseInfo.setVisibility(View.VISIBLE);
				tvCommonSingleChooseInfo.setText(info);
			}
			// A raw List; each element must be Serializable, because the chosen one is cast before
			// it is put in the intent.
			final List filterOptions = singleChooseInfo.filterOptionList;
			if (filterOptions != null && filterOptions.size() > 0) {
				SingleChooseAdapter chooseAdapter = new SingleChooseAdapter(this);
				lvCommonySingleChooseList.setAdapter(chooseAdapter);
				chooseAdapter.setData(filterOptions);
				// list item selected
				lvCommonySingleChooseList
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							// Tapping position 2, for example, sends "position" 2 and "result" as
							// the third option. The info object goes back only when its intentInfo
							// is set.
							@Override
							public void onItemClick(AdapterView<?> parent,
													View view, final int position, long id) {
								// 判断传递类intentInfo属性是否为null
								if (singleChooseInfo.intentInfo != null) {
									// The info goes back to the requesting screen with the choice.
									intent.putExtra("CommonSingleIntentInfo",
											singleChooseInfo);
								}
								// 返回请求页面回参--请求类中getIntent()获取
								intent.putExtra("position", position);
								intent.putExtra("result",
										(Serializable) filterOptions.get(position));
								// 重新规划intent路由
								Class claz = (Class) intent
										.getSerializableExtra("requestClass");
								// A new activity is started instead of returning a result, so the
								// requesting class reads the choice through getIntent().
								intent.setClass(CommonSingleChooseActivity.this, claz);
								startActivity(intent);
								// This screen always closes after a choice.
								finish();
							}
						});
			} else {
				LogUtils.warn(tag, "传递数据为空!");
			}
		}

	}
}
