// Stand-in for the Callator ad SDK class Ad (not served here): only the members this app calls. See README.
package com.callator.mobile.model;

/** An ad of a campaign: its local id, campaign ids, text and display timeout. */
public class Ad {

    private final long localId;
    private final long campaignId;
    private final long realCampaignId;
    private final String text;
    private final int timeout;

    public Ad(long localId, long campaignId, long realCampaignId, String text, int timeout) {
        this.localId = localId;
        this.campaignId = campaignId;
        this.realCampaignId = realCampaignId;
        this.text = text;
        this.timeout = timeout;
    }

    public long getLocalId() {
        return localId;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public long getRealCampaignId() {
        return realCampaignId;
    }

    public String getText() {
        return text;
    }

    public int getTimeout() {
        return timeout;
    }
}
