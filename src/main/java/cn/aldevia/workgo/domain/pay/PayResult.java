package cn.aldevia.workgo.domain.pay;

/**
 * The payment SDK's answer: result is "success", "fail", "cancel" or "invalid".
 */
public class PayResult {
    private String result;

    public PayResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
