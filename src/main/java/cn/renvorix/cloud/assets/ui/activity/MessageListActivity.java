/*
 * Subclass of the list screen whose enforcePortrait and requestData overrides do nothing.
 */
package cn.renvorix.cloud.assets.ui.activity;

public class MessageListActivity extends BaseListRecycleViewActivity {

    @Override
    protected void enforcePortrait() {
    }

    @Override
    public void requestData() {
    }
}
