// Stand-in for the SuperPlayer demo module's SuperPlayerModel (Tencent LiteAV; not served): what
// to play.
package com.tencent.liteav.demo.play;

public class SuperPlayerModel {
    public String title;
    public String url;
}
