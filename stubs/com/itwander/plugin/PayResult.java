// Stand-in for the payment plugin's result, which parses the plugin's answer
// "resultStatus={9000};memo={...};result={...}".
package com.itwander.plugin;

public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = valueOf(part, "resultStatus=");
            } else if (part.startsWith("result=")) {
                result = valueOf(part, "result=");
            }
        }
    }

    // The value stands between the braces after the key: "result={...}".
    private static String valueOf(String part, String key) {
        return part.substring(key.length() + 1, part.lastIndexOf('}'));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
