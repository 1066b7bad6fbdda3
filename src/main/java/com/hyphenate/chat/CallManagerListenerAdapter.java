/*
 * Turns native call-manager callbacks into state changes on the shared EMCallManager: it creates
 * or clears the current session, lazily creates, starts and stops the stream manager and the
 * camera helper, and reports each step through changeState. An incoming call also sends an app
 * broadcast carrying the call type and both parties. The voice and video transport-setup callbacks
 * need a current session; without one they log an error and do nothing. End reasons and native
 * error codes become CallError values through toCallError before the DISCONNNECTED state is
 * reported.
 */
package com.hyphenate.chat;

import android.content.Intent;

import com.hyphenate.chat.EMCallSession.EndReason;
import com.hyphenate.chat.EMCallSession.SessionInfoType;
import com.hyphenate.chat.EMCallSession.Type;
import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.chat.adapter.EMACallManagerListener;
import com.hyphenate.chat.adapter.EMACallSession;
import com.hyphenate.chat.adapter.EMAError;
import com.hyphenate.media.EMJingleStreamManager;
import com.hyphenate.util.Logger;

/**
 * Every callback writes fields of callManager directly, and CallQualityMonitor reads the same
 * currentSession and jingleStreamManager fields.
 */
class CallManagerListenerAdapter extends EMACallManagerListener {
    
    final EMCallManager callManager;
    
    CallManagerListenerAdapter(EMCallManager result) {
        callManager = result;
    }

    @Override
    public void onReceiveCallIncoming(EMACallSession callSession) {
        Logger.debug("EMCallManager", "onReceiveCallIncoming");
        // The session is replaced before changeState, so listeners told about RINGING, and the
        // broadcast built below, both read the new session.
        callManager.currentSession = new EMCallSession(callSession);
        callManager.changeState(CallState.RINGING);

        // send broad cast
        Intent intent = new Intent(callManager.getIncomingCallBroadcastAction());
        // Only Type.VIDEO gives "video"; every other type is sent as "voice".
        intent.putExtra("type", callManager.currentSession.getType() == Type.VIDEO ? "video" : "voice");
        intent.putExtra("from", callManager.currentSession.getRemoteName());
        intent.putExtra("to", ClientCore.getInstance().getCurrentUser());
        ClientCore.getInstance().getContext().sendBroadcast(intent);
    }

    /**
     * Maps the end reason to a CallError. For example, FAIL with error code 801 or 802 gives
     * ERROR_INAVAILABLE, while FAIL with code 0, 803 or any other code gives ERROR_TRANSPORT.
     * HANGUP, and any reason not listed, give ERROR_NONE.
     */
    EMCallStateChangeListener.CallError toCallError(EndReason r, EMAError msg) {
        CallError err = CallError.ERROR_NONE;
        switch (r) {
        case HANGUP:
            err = CallError.ERROR_NONE;
            break;
        case NORESPONSE:
            err = CallError.ERROR_NORESPONSE;
            break;
        case REJECT:
            err = CallError.REJECTED;
            break;
        case BUSY:
            err = CallError.ERROR_BUSY;
            break;
        case FAIL:
            err = CallError.ERROR_TRANSPORT;
            // msg is dereferenced only in this FAIL branch, so the other reasons never touch it.
            if(msg.errorCode() != 0) {
                if(msg.errorCode() == 802) {
                    err = CallError.ERROR_INAVAILABLE;
                }else if(msg.errorCode() == 801) {
                    err = CallError.ERROR_INAVAILABLE;
                }else if(msg.errorCode() == 803) {
                    err = CallError.ERROR_TRANSPORT;
                }
            }
            break;
        default:
            break;
        }

        return err;
    }

    @Override
    public void onReceiveCallTerminated(EMACallSession callSession, int reason, EMAError msg) {
        Logger.debug("EMCallManager", "onReceiveCallTerminated, reasonOrdinal: " + reason);
        // Nulling the stream manager and, below, the session makes the quality monitor loop break
        // on its next tick, since it stops when either is null.
        if (callManager.jingleStreamManager != null) {
            callManager.jingleStreamManager.stopStream();
            callManager.jingleStreamManager = null;
        }
        if (callManager.cameraHelper != null) {
            callManager.cameraHelper.stopCapture();
            callManager.cameraHelper = null;
        }
        if (callManager.currentSession != null) {
            callManager.currentSession = null;
        }
        
        // The int reason is first turned into an EndReason by EMCallSession.getEndReason, then
        // mapped to the error reported with the state.
        callManager.changeState(CallState.DISCONNNECTED, 
                toCallError(EMCallSession.getEndReason(reason), msg));
    }

    @Override
    public void onReceiveCallConnected(EMACallSession callSession) {
        Logger.debug("EMCallManager", "onReceiveCallConnected");
        // An existing session is kept; a new one is wrapped only when none is set yet.
        if (callManager.currentSession == null) {
            callManager.currentSession = new EMCallSession(callSession);
        }
        callManager.changeState(CallState.CONNECTED);
    }

    @Override
    public void onReceiveCallAccepted(EMACallSession callSession) {
        Logger.debug("EMCallManager", "onReceiveCallAccepted");
        // As with a connect, an existing session is kept and only a missing one is created.
        if (callManager.currentSession == null) {
            callManager.currentSession = new EMCallSession(callSession);
        }
        Logger.debug("EMCallManager", "onReceiveCallAccepted ___");
        callManager.changeState(CallState.ACCEPTED);
    }

    @Override
    public void onReceiveSetupCallVideoTransport(String conferenceId, boolean recvOnly, int localVideoPort,  String localAddress,
            int remoteVideoPort, String remoteAddress, int videoPayloadType, String rcodec) {
        Logger.debug("EMCallManager", "onReceiveSetupCallVideoTransport");
        if (callManager.currentSession == null) {
            Logger.error("EMCallManager", "onReceiveSetupCallTransport currentSession should not be null, failed to setup connection");
            return;
        }

        // The callback arguments are copied into the stream parameters, with the payload type used
        // as channelId.
        EMJingleStreamManager.EMVideoStreamParams params = new EMJingleStreamManager.EMVideoStreamParams();
        params.conferenceId = conferenceId;
        params.remoteAddress = remoteAddress;
        params.localAddress = localAddress;
        params.remotePort = remoteVideoPort;
        params.localPort = localVideoPort;
        params.channelId = videoPayloadType;
        params.rcode = rcodec;
        // Created lazily and shared with the voice setup, so voice and video parameters end up on
        // the same stream manager.
        if(callManager.jingleStreamManager == null) {
            callManager.jingleStreamManager = new EMJingleStreamManager();
        }
        callManager.jingleStreamManager.setVideoStreamParams(params);
        // Video setup always starts the stream, passing the session's relay flag.
        callManager.jingleStreamManager.startStream(callManager.currentSession.isRelayCall());
    }

    @Override
    public int onReceiveSetupCallVoiceTransport(String conferenceId, boolean recvOnly, int localVoicePort,
            String localAddress, int remoteVoicePort, String remoteAddress,
            int voicePayloadType, String rcodec) {
        Logger.debug("EMCallManager", "onReceiveSetupCallVoiceTransport");
        if (callManager.currentSession == null) {
            Logger.error("EMCallManager", "onReceiveSetupCallTransport currentSession should not be null, failed to setup connection");
            // -1 is returned when no session exists.
            return -1;
        }

        EMJingleStreamManager.EMVoiceStreamParams params = new EMJingleStreamManager.EMVoiceStreamParams();
        params.conferenceId = conferenceId;
        params.remoteAddress = remoteAddress;
        params.localAddress = localAddress;
        params.remotePort = remoteVoicePort;
        params.localPort = localVoicePort;
        params.channelId = voicePayloadType;
        params.rcode = rcodec;
        if(callManager.jingleStreamManager == null) {
            callManager.jingleStreamManager = new EMJingleStreamManager();
        }
        callManager.jingleStreamManager.setVoiceStreamParams(params);
        // The stream is started here only for VOICE calls, and startStream's result is returned.
        // For video calls, only the voice parameters are stored, the start is left to the video
        // setup, and -1 is returned.
        if(callManager.currentSession.getType() == Type.VOICE)
            return callManager.jingleStreamManager.startStream(callManager.currentSession.isRelayCall());
        
        return -1;
    }

    @Override
    public void onReceiveStopCallTransport(String conferenceId) {
        Logger.debug("EMCallManager", "onReceiveStopCallTransport");
        
        // Nulling the field makes the next setup callback build a fresh stream manager.
        if (callManager.jingleStreamManager != null) {
            callManager.jingleStreamManager.stopStream();
            callManager.jingleStreamManager = null;
        }
    }

    @Override
    public void onReceiveSessionInfo(int info) {
        // Any info type other than the four pause and resume cases is ignored without a state
        // change.
        SessionInfoType infoType = EMCallSession.getSessionInfoType(info);
        
        switch (infoType) {
        case PAUSE_VOICE:
            callManager.changeState(CallState.VOICE_PAUSE);
            break;
        case RESUME_VOICE:
            callManager.changeState(CallState.VOICE_RESUME);
            break;
        case PAUSE_VIDEO:
            callManager.changeState(CallState.VIDEO_PAUSE);
            break;
        case RESUME_VIDEO:
            callManager.changeState(CallState.VIDEO_RESUME);
            break;
        default:
            break;
        }
    }

}
