// Stand-in for the CleverPush Android SDK (not served by Maven Central): answers a topic query.
package com.cleverpush.listener;

import com.cleverpush.ChannelTopic;

import java.util.Set;

public interface ChannelTopicsListener {
    void ready(Set<ChannelTopic> topics);
}
