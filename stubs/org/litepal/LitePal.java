/*
 * Stand-in for LitePal (org.litepal), the small ORM over Android's SQLite that the app stores its
 * Session, game, app, transaction and notification rows with. No registry here serves it, so this
 * replacement keeps only what the app calls: LitePal.initialize(Context) and, in
 * org.litepal.crud.DataSupport, save/find/update/delete. The database is the file "litepal.db" in
 * the app's databases folder, opened on first use; each entity class gets its own table.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LitePal {

    /**
     * The database name is fixed here. Real LitePal takes the database name, version and mapped
     * classes from assets/litepal.xml.
     */
    static final String DATABASE_NAME = "litepal.db";

    private static final Object LOCK = new Object();
    private static Context context;
    private static SQLiteOpenHelper helper;

    private LitePal() {
    }

    /** Keeps the application context; the database is opened on first use. */
    public static void initialize(Context ctx) {
        synchronized (LOCK) {
            Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
            if (app == context) {
                return;
            }
            if (helper != null) {
                helper.close();
                helper = null;
            }
            context = app;
        }
    }

    /** The open database; used by org.litepal.crud.DataSupport. */
    public static SQLiteDatabase getDatabase() {
        synchronized (LOCK) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(Context) was not called");
            }
            if (helper == null) {
                // The version is fixed at 1 and onUpgrade does nothing, unlike LitePal, which
                // upgrades its tables when the version in litepal.xml rises.
                helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                        // tables are created per entity class on first use
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                };
            }
            return helper.getWritableDatabase();
        }
    }

    /** The lock every database operation holds. */
    public static Object lock() {
        return LOCK;
    }
}
