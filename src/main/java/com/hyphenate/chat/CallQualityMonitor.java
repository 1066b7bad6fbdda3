/*
 * Polls once a second while callManager.needMonitor is true. On each tick it snapshots the call
 * manager's session and stream manager, reads bitrates from CallStatistics and reports
 * NETWORK_UNSTABLE or NETWORK_NORMAL through changeState. The loop ends when the session, the
 * stream manager or its conference id is missing. It writes curBitrate, badNetworkStartTime,
 * isFirstTime and unstable back to the manager, and a low bitrate must last at least 6000 ms
 * before it is reported.
 */
package com.hyphenate.chat;

import com.hyphenate.chat.EMCallSession.Type;
import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.media.EMJingleStreamManager;

/**
 *  音视频质量监控
 */
class CallQualityMonitor implements Runnable {
    
    final EMCallManager callManager;
    
    CallQualityMonitor(EMCallManager result) {
        callManager = result;
    }

    @Override
    public void run() {
        // needMonitor is checked once per tick, so clearing it takes effect only after the current
        // sleep and pass.
        while (callManager.needMonitor) {
            
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            
            // Copying to locals keeps one tick consistent even if a listener callback nulls these
            // fields meanwhile.
            EMCallSession cachedSession = callManager.currentSession;
            EMJingleStreamManager cachedManager = callManager.jingleStreamManager;
            if(cachedSession == null || cachedManager == null) {
                break;
            }
            
            long monitorStartTime = System.currentTimeMillis();
            // While isFirstTime is still set, the first bad sample stores a time shifted by 1000
            // ms. For example, if the first bad tick is at t=0, it stores 1000, and unstable is
            // reported only at t>=7000.
            if(callManager.isFirstTime) {
                monitorStartTime += 1000;
            }
            
            if(cachedManager == null || cachedManager.getCurrentConferenceId() == null 
                    || cachedManager.getCurrentConferenceId().equals("")) {
                break;
            }
            
            // 等待流建立
            if(!cachedManager.streamStarted()) {
                // Until the stream starts, ticks are skipped without touching the bad-network
                // timer.
                continue;
            }
            
            // 已经没有收到对面发过来的包了
            if(com.hyphenate.stats.CallStatistics.getInstance().hasNoData(cachedManager.getCurrentConferenceId())) {
                // With no incoming data, unstable is reported at once with ERROR_NO_DATA, without
                // the 6000 ms wait.
                callManager.unstable = true;
                callManager.changeState(CallState.NETWORK_UNSTABLE, CallError.ERROR_NO_DATA);
                continue;
            }
            
            boolean isVideoCall = cachedSession.getType() == Type.VIDEO ? true : false;
            if(isVideoCall) {
                // The video bitrate is read globally, while the voice bitrate is read per
                // conference id.
                callManager.curBitrate = com.hyphenate.stats.CallStatistics.getInstance().getVideoBitrate();
            }else {
                callManager.curBitrate = com.hyphenate.stats.CallStatistics.getInstance().getVoiceBitrate(
                        cachedManager.getCurrentConferenceId());
            }

            // 网速不好
            if(isVideoCall && callManager.curBitrate <= 90 
                    && callManager.callState != CallState.VIDEO_PAUSE) {
                callManager.isFirstTime = false;
                if(callManager.badNetworkStartTime == 0) {
                    callManager.badNetworkStartTime = monitorStartTime;
                }else {
                    // Example: a first bad tick at 10000 stores 10000, and the next bad tick at
                    // 16000 reports unstable. The report then repeats on every further bad tick.
                    if(monitorStartTime - callManager.badNetworkStartTime >= 6000) {
                        callManager.unstable = true;
                        callManager.changeState(CallState.NETWORK_UNSTABLE, CallError.ERROR_NONE);
                    }
                }
                continue;
            }
            // 语音码率过低
            else if(!isVideoCall && callManager.curBitrate <= 3 
                    && callManager.callState != CallState.VOICE_PAUSE) {
                callManager.isFirstTime = false;
                if(callManager.badNetworkStartTime == 0) {
                    callManager.badNetworkStartTime = monitorStartTime;
                }else {
                    if(monitorStartTime - callManager.badNetworkStartTime >= 6000) {
                        callManager.unstable = true;
                        callManager.changeState(CallState.NETWORK_UNSTABLE, CallError.ERROR_NONE);
                    }
                }
                continue;
            }
            
            // Any good sample resets the timer, and NETWORK_NORMAL is reported again on every good
            // tick.
            callManager.badNetworkStartTime = 0;
            callManager.changeState(CallState.NETWORK_NORMAL, CallError.ERROR_NONE);
            callManager.unstable = false;
        }
    }

}
