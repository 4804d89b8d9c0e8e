// Stand-in for the AnyThink (TopOn) ad SDK, an ad service that is not rebuilt here.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Returns the error as text; nothing is printed.
     */
    public String printStackTrace() {
        return "code:" + code + ", desc:" + desc;
    }
}
