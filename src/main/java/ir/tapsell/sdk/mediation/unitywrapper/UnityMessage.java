package ir.tapsell.sdk.mediation.unitywrapper;

import ir.tapsell.sdk.mediation.NoProguard;

import java.util.Map;

/**
 * The JSON message sent to the game for each outcome of a bridge call.
 */
public class UnityMessage implements NoProguard {
    private final int requestId;
    private final String action;
    private final String event;
    private final Map<String, Object> data;

    public UnityMessage(int requestId, String action, String event, Map<String, Object> data) {
        this.requestId = requestId;
        this.action = action;
        this.event = event;
        this.data = data;
    }
}
