/*
 * Parses the raw payment text by splitting it on ';' and, for a part that begins with
 * resultStatus, keeping what lies between its first '{' and its last '}'.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * The text Alipay's PayTask.pay returns, a list of key={value} parts joined by ';', for example
 * resultStatus={9000};memo={};result={...}. Only resultStatus is kept; it stays null when the
 * text has no such part.
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // If more than one part begins with resultStatus, the last one wins; for example,
            // resultStatus={9000} gives 9000.
            if (part.startsWith("resultStatus")) {
                int open = part.indexOf('{');
                int close = part.lastIndexOf('}');
                // A part with no braces, or with '}' before '{', leaves resultStatus as it was.
                if (open >= 0 && close > open) {
                    resultStatus = part.substring(open + 1, close);
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
