package ir.tapsell.sdk.mediation.core;

import java.util.UUID;

/**
 * A provider's answer to a filled request. Providers whose ads are shown by zone id need no more
 * than create(); the others subclass it to carry their ad object.
 */
public class MediationAdResult {
    private final String id;

    protected MediationAdResult(String id) {
        this.id = id;
    }

    public static MediationAdResult create() {
        return new MediationAdResult(UUID.randomUUID().toString());
    }

    /**
     * The result's id, the second part of TapsellMediationAdItem.getId().
     */
    public String getId() {
        return id;
    }
}
