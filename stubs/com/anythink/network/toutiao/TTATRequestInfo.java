// Stand-in for the AnyThink (TopOn) ad SDK's Pangle request, an ad service that is not rebuilt here.
package com.anythink.network.toutiao;

import com.anythink.core.api.ATMediationRequestInfo;

public class TTATRequestInfo extends ATMediationRequestInfo {

    public TTATRequestInfo(String appId, String slotId, boolean personalizedTemplate) {
    }
}
