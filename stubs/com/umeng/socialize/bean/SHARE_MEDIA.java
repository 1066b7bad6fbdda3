/*
 * Stand-in for U-Share's platform list (com.umeng.socialize.bean.SHARE_MEDIA): the platforms the
 * app offers on its share board, each with the name the board shows.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only four platforms are defined here; U-Share's enum holds many more.
     */
    WEIXIN_CIRCLE("微信朋友圈"),
    WEIXIN("微信"),
    QQ("QQ"),
    SINA("新浪微博");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    /** The name shown on the share board. */
    public String getShowWord() {
        return showWord;
    }
}
