/*
 * Reads a line's data usage: the status, the line number and a list of buckets. Unknown keys are
 * skipped. The bucket list starts empty, so a missing key yields no buckets instead of null.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.ubi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Data usage of a line (UBI): one bucket each for high-speed data and hotspot, in GB.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UBIGlobalResponse {
    private ResponseStatus status;
    private String min;
    /**
     * Filled in the order the JSON lists the buckets; find a bucket by its type, not its position.
     */
    private List<Bucket> buckets = new ArrayList<>();

    public ResponseStatus getStatus() { return status; }
    public void setStatus(ResponseStatus status) { this.status = status; }
    public String getMin() { return min; }
    public void setMin(String min) { this.min = min; }
    public List<Bucket> getBuckets() { return buckets; }
    public void setBuckets(List<Bucket> buckets) { this.buckets = buckets; }

    /** DATA or HOTSPOT; unlimited buckets carry no total. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Bucket {
        private String type;
        /**
         * Check this first: for an unlimited bucket the total is absent and stays 0.0.
         */
        private boolean unlimited;
        private double used;
        /**
         * For a limited bucket the share used is used/total; for example, used 2.5 with total 10.0
         * gives 0.25.
         */
        private double total;

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public boolean getUnlimited() { return unlimited; }
        public void setUnlimited(boolean unlimited) { this.unlimited = unlimited; }
        public double getUsed() { return used; }
        public void setUsed(double used) { this.used = used; }
        public double getTotal() { return total; }
        public void setTotal(double total) { this.total = total; }
    }
}
