// Stand-in for the app's survey metadata of the Qualtrics survey SDK (not served here): it keeps
// the values the app hands on. Only the members this app calls. See README.
package com.selnonia.generic.myaccountcommonui.qualtrics;

public class QualtricsMetaData {

    private static String esn = "", cellNum = "", sim = "";

    public static void setEsn(String value) { esn = value; }
    public static void setCellNum(String value) { cellNum = value; }
    public static void setSim(String value) { sim = value; }
}
