/*
 * Copies three entries out of the raw result map once, at construction; with no setters, the
 * values never change afterwards.
 */
package com.solroza.mbxh.bean.alipay;

import java.util.Map;

/** Alipay payV2 result map: resultStatus ("9000" paid), result, memo. */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A key missing from the map leaves its field null, and a null map throws here.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() { return resultStatus; }
    public String getResult() { return result; }
    public String getMemo() { return memo; }
}
