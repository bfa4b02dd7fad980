/*
 * Holds a single private openUrl string behind a getter and setter.
 */
package cn.renvorix.cloud.assets.entity.web;

public class OpenUrlInfo {
    private String openUrl;

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }
}
