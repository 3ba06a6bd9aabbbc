// Stand-in for SuperPlayerModel of Tencent's LiteAV SuperPlayer SDK: what SuperPlayerView.playWithModel plays.
package com.tencent.liteav.demo.play;

public class SuperPlayerModel {
    public int appId;
    public String title, url;
}
