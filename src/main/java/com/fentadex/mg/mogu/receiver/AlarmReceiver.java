/*
 * On each broadcast, posts a notification saying that a followed game is about to open its
 * servers. Tapping it opens MainActivity and auto-cancel removes the notification.
 */
package com.fentadex.mg.mogu.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.MainActivity;
import com.fentadex.mg.mogu.uitls.ContextUtils;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent1 = new Intent(ContextUtils.getContext(), MainActivity.class);
        // Request code 0 with flags 0 means every broadcast asks for the same PendingIntent
        // targeting MainActivity.
        PendingIntent pi = PendingIntent.getActivity(ContextUtils.getContext(), 0, intent1, 0);
        Notification notification = new NotificationCompat.Builder(ContextUtils.getContext())
                .setContentTitle("蘑菇游戏助手")
                .setContentText("您关注的游戏即将开服了.....")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.icon_share)
                .setLargeIcon(BitmapFactory.decodeResource(ContextUtils.getResources(), R.drawable.icon_share))
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setVibrate(new long[]{0, 3000, 1000, 3000, 1000, 3000, 1000, 3000, 1000, 3000})
                .setLights(Color.GREEN, 1000, 1000)
                .build();
        // The id is fixed at 1, so a later broadcast replaces the earlier notification instead of
        // adding another.
        manager.notify(1, notification);
    }
}
