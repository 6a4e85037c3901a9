/*
 * Jackson reads a plan list answer: a status block under "common" and, under "response", a wrapper
 * whose plan list holds each offered plan with its ids, name, price and feature lines. Unknown
 * keys are skipped at each level.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the plan list request: the plans a line can buy.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponsePlanList {
    /**
     * Holds the same status type the other answers here keep under "status", but under the key
     * "common", so this answer's status is read through getCommon.
     */
    private ResponseStatus common;
    private PlanList response;

    public ResponseStatus getCommon() { return common; }
    public void setCommon(ResponseStatus common) { this.common = common; }
    public PlanList getResponse() { return response; }
    public void setResponse(PlanList response) { this.response = response; }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PlanList {
        /**
         * The JSON key is the singular "plan" though it holds a list. It starts empty, so an
         * answer with no plans yields no rows.
         */
        private List<Plan> plan = new ArrayList<>();

        public List<Plan> getPlan() { return plan; }
        public void setPlan(List<Plan> plan) { this.plan = plan; }

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Plan {
            private String planId;
            private String planName;
            /**
             * The price is kept as the server's text, not a number, so comparing or adding prices
             * means parsing it first. A value holding a currency sign or commas makes a plain
             * Double.parseDouble throw.
             */
            private String planPrice;
            private String planPartNumber;
            private String planPartClassNumber;
            private List<String> planDescription = new ArrayList<>();

            public String getPlanId() { return planId; }
            public void setPlanId(String planId) { this.planId = planId; }
            public String getPlanName() { return planName; }
            public void setPlanName(String planName) { this.planName = planName; }
            public String getPlanPrice() { return planPrice; }
            public void setPlanPrice(String planPrice) { this.planPrice = planPrice; }
            public String getPlanPartNumber() { return planPartNumber; }
            public void setPlanPartNumber(String planPartNumber) { this.planPartNumber = planPartNumber; }
            public String getPlanPartClassNumber() { return planPartClassNumber; }
            public void setPlanPartClassNumber(String planPartClassNumber) { this.planPartClassNumber = planPartClassNumber; }
            /** The plan's feature lines. */
            public List<String> getPlanDescription() { return planDescription; }
            public void setPlanDescription(List<String> planDescription) { this.planDescription = planDescription; }
        }
    }
}
