/*
 * Describes an update check result: data holds a list of per-channel UpdateResponse entries plus a
 * default entry. Each UpdateResponse starts with empty strings, update true and versionCode 0,
 * while forceUpdate, silentUpdate and size start as null.
 */
package cn.renvorix.cloud.assets.entity.resource;

import cn.renvorix.cloud.assets.entity.BaseResponse;

import java.util.List;

/**
 * 检查勇更新返回model
 */
public class CheckUpdate extends BaseResponse {
    public CheckUpdate.DataInfo data;

    public static class DataInfo {
        public List<CheckUpdate.UpdateResponse> responseChannels;
        public CheckUpdate.UpdateResponse defaultUpdateResponse;
    }

    public static class UpdateResponse {
        public Boolean forceUpdate;
        public Boolean silentUpdate;
        public String channelName = "";
        public String channelPath = "";
        public String checkCode = "";

        /**
         * Starts as true, so an entry whose update value is never set still reports an update.
         */
        public Boolean update = true;
        public String updateLog = "";
        public String versionName = "";
        public Integer versionCode = 0;
        public Long size;
    }
}
