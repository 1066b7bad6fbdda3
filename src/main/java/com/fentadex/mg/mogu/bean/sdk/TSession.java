/*
 * Keeps login sessions as LitePal Session rows and hands them out through one shared TSession.
 * update writes a session after deleting the other rows with its sessionId. getSessionByAutoLogin
 * picks the first row whose autoLogin column is 1, and getAllSessions returns every row as an
 * array.
 */
package com.fentadex.mg.mogu.bean.sdk;

import android.content.Context;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * The local store of the user sessions, kept as Session rows in LitePal: one row per sessionId.
 */
public class TSession {

    private static TSession instance;

    private TSession() {
    }

    /**
     * Synchronized so two threads calling it first cannot build two instances; the Context
     * argument is neither kept nor used.
     */
    public static synchronized TSession getInstance(Context context) {
        if (instance == null) {
            instance = new TSession();
        }
        return instance;
    }

    /**
     * Stores the session: it replaces the other rows of the same sessionId, and a session that is
     * already a row is written over itself. Returns whether it was saved.
     */
    public boolean update(Session session) {
        List<Session> stored = DataSupport.where("sessionId = ?", String.valueOf(session.sessionId)).find(Session.class);
        for (Session row : stored) {
            if (row.id != session.id) {
                DataSupport.delete(Session.class, row.id);
            }
        }
        return session.save();
    }

    /**
     * The first session marked for automatic login, or null.
     */
    public Session getSessionByAutoLogin() {
        List<Session> sessions = DataSupport.where("autoLogin = ?", "1").find(Session.class);
        // The query sets no order, so when several rows have autoLogin 1, this code does not
        // decide which one comes first.
        return sessions.isEmpty() ? null : sessions.get(0);
    }

    public Session[] getAllSessions() {
        List<Session> sessions = DataSupport.findAll(Session.class);
        return sessions.toArray(new Session[sessions.size()]);
    }
}
