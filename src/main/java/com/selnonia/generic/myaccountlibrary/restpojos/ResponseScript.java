/*
 * Jackson reads the scripts answer into a status block and a list of id and content pairs. The
 * constants give the ids a caller matches against scriptId to pick a text.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the scripts service: texts by id, such as the explanations of the taxes and fees.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseScript {
    /**
     * Comparing as BAT_24268_TAX.equals(script.getScriptId()) gives false for a script with no id
     * instead of a NullPointerException.
     */
    public static final String BAT_24268_TAX = "BAT_24268";
    public static final String BAT_24269_E911 = "BAT_24269";
    public static final String BAT_24270_FEDERAL_TAX = "BAT_24270";
    public static final String BAT_24271_REGULATORY_TAX = "BAT_24271";

    private ResponseStatus status;
    /**
     * Empty by default. Finding a text means a linear scan, and when two entries share an id, the
     * scan's stopping rule decides which one wins.
     */
    private List<Scripts> scripts = new ArrayList<>();

    public ResponseStatus getStatus() { return status; }
    public void setStatus(ResponseStatus status) { this.status = status; }
    public List<Scripts> getScripts() { return scripts; }
    public void setScripts(List<Scripts> scripts) { this.scripts = scripts; }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Scripts {
        private String scriptId;
        private String scriptContent;

        public String getScriptId() { return scriptId; }
        public void setScriptId(String scriptId) { this.scriptId = scriptId; }
        public String getScriptContent() { return scriptContent; }
        public void setScriptContent(String scriptContent) { this.scriptContent = scriptContent; }
    }
}
