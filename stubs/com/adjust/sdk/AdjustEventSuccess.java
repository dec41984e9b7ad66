// Plain stand-in of the Adjust SDK (an ad attribution service whose servers are not called here).
package com.adjust.sdk;

public class AdjustEventSuccess {
    public final String adid;
    public final String eventToken;
    public final String callbackId;
    private final String details;

    AdjustEventSuccess(String adid, AdjustEvent event) {
        this.adid = adid;
        this.eventToken = event.eventToken;
        this.callbackId = event.callbackId;
        this.details = "callbackParameters: " + event.callbackParameters
                + (event.revenue == null ? "" : " revenue: " + event.revenue + " " + event.currency);
    }

    @Override
    public String toString() {
        return "eventToken: " + eventToken + " callbackId: " + callbackId + " adid: " + adid + " " + details;
    }
}
