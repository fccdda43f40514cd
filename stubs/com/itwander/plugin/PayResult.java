// Stand-in for the payment plugin's result, which parses the plugin's answer
// "resultStatus={9000};memo={...};result={...}".
package com.itwander.plugin;

public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = valueOf(part, "resultStatus=");
            }
        }
    }

    // The value stands between the braces after the key: "resultStatus={9000}".
    private static String valueOf(String part, String key) {
        return part.substring(key.length() + 1, part.lastIndexOf('}'));
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
