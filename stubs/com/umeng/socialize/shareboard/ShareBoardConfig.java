/*
 * Stand-in for U-Share's share-board settings (com.umeng.socialize.shareboard.ShareBoardConfig),
 * under the shortened name its callers use: a(String) sets the board's title.
 */
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    private String title;

    /** The title shown on the share board. */
    public ShareBoardConfig a(String title) {
        this.title = title;
        return this;
    }

    /** The title, or null when none was set. */
    public String getTitle() {
        return title;
    }
}
