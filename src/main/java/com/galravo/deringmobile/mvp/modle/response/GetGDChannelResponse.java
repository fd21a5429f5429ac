/*
 * Returns the channel list as DataResult entries, each holding a channel name, its identifying id
 * and an image URL as plain strings.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

// 获取频道列表
public class GetGDChannelResponse extends ZJBaseResponse {
    public List<DataResult> Data;

    public class DataResult{
        public String ChannelName;                                  // 频道名称
        public String ExpandChannelId;                              // 频道标识ID
        public String ImageUrl;                                     // 图片Url
    }
}
