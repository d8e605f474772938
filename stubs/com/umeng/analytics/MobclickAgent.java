/*
 * Stand-in for the analytics SDK's page agent (com.umeng.analytics), which no registry serves.
 * Analytics is not rebuilt: it takes the call and does nothing.
 */
package com.umeng.analytics;

public final class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
