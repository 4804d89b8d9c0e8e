// Stand-in for the AnyThink (TopOn) ad SDK, an ad service that is not rebuilt here.
package com.anythink.core.api;

/**
 * What the stand-in tells about a shown ad: the network firm, the placement and the ad source.
 */
public class ATAdInfo {
    private final int networkFirmId;
    private final String placementId;
    private final String adSourceId;

    public ATAdInfo(int networkFirmId, String placementId, String adSourceId) {
        this.networkFirmId = networkFirmId;
        this.placementId = placementId;
        this.adSourceId = adSourceId;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    @Override
    public String toString() {
        return "{networkFirmId=" + networkFirmId + ", placementId=" + placementId + ", adSourceId=" + adSourceId + "}";
    }
}
