package com.lu.plugin.channel;

import com.lu.channel.mi.MiHelper;
import com.lu.common.ad.ChannelBase;

/**
 * Holds the one channel of this build: the Xiaomi channel.
 */
public class ChannelCreator {
    private static ChannelBase mChannel;

    public static ChannelBase getInstance() {
        if (mChannel == null) {
            mChannel = new MiHelper();
        }
        return mChannel;
    }
}
