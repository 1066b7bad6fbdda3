/*
 * Pulls a six-digit code out of an incoming SMS and hands it to the listener set through
 * setOnCodeReceivedListener. onReceive joins the bodies of all PDUs in the broadcast, because a
 * long message arrives split into several, and then reports the first standalone run of exactly
 * six digits.
 */
package com.fentadex.mg.mogu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信广播（BindPhoneActivity、RegisterPhoneActivity 动态注册 android.provider.Telephony.SMS_RECEIVED）
 * 从收到的短信中取出6位验证码, 回调给监听者自动填入
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {
    public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

    /**
     * The lookarounds stop a match inside a longer number: in "order 12345678, code 482913" the
     * eight-digit run is skipped and 482913 matches.
     */
    private static final Pattern CODE_PATTERN = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

    private OnCodeReceivedListener onCodeReceivedListener;

    public interface OnCodeReceivedListener {
        void onCodeReceived(String code);
    }

    public void setOnCodeReceivedListener(OnCodeReceivedListener listener) {
        this.onCodeReceivedListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        Object[] pdus = (Object[]) bundle.get("pdus");
        if (pdus == null) {
            return;
        }
        // format tells createFromPdu whether the PDUs are GSM ("3gpp") or CDMA ("3gpp2") encoded.
        String format = bundle.getString("format");
        StringBuilder body = new StringBuilder();
        for (Object pdu : pdus) {
            SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu, format);
            if (message != null && message.getMessageBody() != null) {
                body.append(message.getMessageBody());
            }
        }
        Matcher matcher = CODE_PATTERN.matcher(body);
        // With no listener set, the code is found but dropped; only the first match is ever
        // reported.
        if (matcher.find() && onCodeReceivedListener != null) {
            onCodeReceivedListener.onCodeReceived(matcher.group());
        }
    }
}
