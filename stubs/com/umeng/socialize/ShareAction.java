// Stand-in for the Umeng share SDK (com.umeng.socialize): shares a web link through the system's ACTION_SEND chooser.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Opens the chooser; its result, passed to UMShareAPI.onActivityResult, ends the share. */
    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        // The thumb is not sent and the platform only reaches the listener, where the Umeng SDK
        // opens that platform's app.
        send.putExtra(Intent.EXTRA_TEXT, web.getDescription() + "\n" + web.toUrl());
        if (listener != null) {
            listener.onStart(platform);
        }
        UMShareAPI.get(activity).pending(platform, listener);
        activity.startActivityForResult(Intent.createChooser(send, web.getTitle()), UMShareAPI.REQUEST_SHARE);
    }
}
