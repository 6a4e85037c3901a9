/*
 * A Jackson bean for one service on an order line. NON_NULL drops a null id or category, but the
 * two boolean flags are primitives and are always written.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A service an order item puts on a line (for example its SERVICE_PLAN), and whether it recurs
 * and is redeemed now.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RelatedServicesV1 {
    private String id;
    private String category;
    /**
     * Fixes the JSON key as isRecurring, so it does not depend on how Jackson names the
     * getIsRecurring accessor.
     */
    @JsonProperty("isRecurring")
    private boolean isRecurring;
    /**
     * Same rule for isRedeemNow. An absent key leaves the flag false.
     */
    @JsonProperty("isRedeemNow")
    private boolean isRedeemNow;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public boolean getIsRecurring() { return isRecurring; }
    public void setIsRecurring(boolean isRecurring) { this.isRecurring = isRecurring; }
    public boolean getIsRedeemNow() { return isRedeemNow; }
    public void setIsRedeemNow(boolean isRedeemNow) { this.isRedeemNow = isRedeemNow; }
}
