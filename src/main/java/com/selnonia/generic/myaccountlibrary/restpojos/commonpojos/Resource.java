/*
 * A Jackson bean for a line or handset: its serial number, its category and its check points.
 * Lists of it appear in Product and in both two-step verification request bodies.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * The line or handset a verification code is for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Resource {
    private String serialNumber;
    private String resourceCategory;
    /**
     * The list and the single value share the CheckPointValue type. Neither has an initializer, so
     * either can be null after reading.
     */
    private List<CheckPointValue> checkPoint;
    private CheckPointValue checkPointValue;

    public String getSerialNumber() { return serialNumber; }
    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }

    public String getResourceCategory() { return resourceCategory; }
    public void setResourceCategory(String resourceCategory) { this.resourceCategory = resourceCategory; }

    public List<CheckPointValue> getCheckPoint() { return checkPoint; }
    public void setCheckPoint(List<CheckPointValue> checkPoint) { this.checkPoint = checkPoint; }

    public CheckPointValue getCheckPointValue() { return checkPointValue; }
    public void setCheckPointValue(CheckPointValue checkPointValue) { this.checkPointValue = checkPointValue; }
}
