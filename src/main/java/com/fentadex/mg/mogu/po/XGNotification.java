/*
 * Plain data holder whose fields are set from outside and read only through the getters; nothing
 * here writes them. Extending DataSupport makes it a LitePal model, so each instance maps to a row
 * of its table.
 */
package com.fentadex.mg.mogu.po;

import org.litepal.crud.DataSupport;

/**
 * One message of the user's inbox: a row of GetMessageList (Gson fills the fields by name), and the
 * LitePal row a received push message is stored as (MessageListActivity deletes it by msg_id when
 * the message is opened).
 */
public class XGNotification extends DataSupport {

    /** The server's message id (UpdateMessage/{id}/ marks it read). */
    private int id;
    /** The push message id the local row is kept under. */
    private long msg_id;
    private String title;
    private String content;
    private String time;
    /** 1 while the message is unread. */
    private int isRead;
    /** 1: a trade message (param is the game order id); 2: a web page; otherwise a plain notice. */
    private int actionType;
    private int param;
    /** The component or address the message's action opens. */
    private String activity;
    /** 1 shows the row's marker. */
    private int showState;

    public int getId() {
        return id;
    }

    /**
     * The field keeps its underscore name because the fields are filled by name, so renaming
     * msg_id would break that mapping, while the getter can be named freely.
     */
    public long getMsgId() {
        return msg_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public int getIsRead() {
        return isRead;
    }

    public int getActionType() {
        return actionType;
    }

    public int getParam() {
        return param;
    }

    public String getActivity() {
        return activity;
    }

    public int getShowState() {
        return showState;
    }
}
