// Stand-in for the AnyThink (TopOn) ad SDK, an ad service that is not rebuilt here.
package com.anythink.core.api;

/**
 * A request that names the ad source to ask first.
 */
public abstract class ATMediationRequestInfo {
    private String adSourceId;

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public String getAdSourceId() {
        return adSourceId;
    }
}
