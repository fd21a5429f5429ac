/*
 * Wraps a list of EvaluationSelectResult entries under result; unlike most sibling responses it
 * has a setter, so the list can be replaced after creation.
 */
package com.galravo.deringmobile.mvp.modle.response;

import com.galravo.deringmobile.mvp.modle.enitry.EvaluationSelectResult;

import java.util.List;

public class EvaluationSelectResponse extends BaseResponse {

    List<EvaluationSelectResult> result;

    public List<EvaluationSelectResult> getResult() {
        return result;
    }

    public void setResult(List<EvaluationSelectResult> result) {
        this.result = result;
    }
}
