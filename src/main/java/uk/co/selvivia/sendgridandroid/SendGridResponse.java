/*
 * Immutable result holding a status code and an optional error message, built only through the
 * nested Factory: success stores no message, while error stores the message after passing it
 * through ErrorParser.
 */
package uk.co.selvivia.sendgridandroid;

public class SendGridResponse {
    private final int code;
    private final String errorMessage;

    private SendGridResponse(int code, String errorMessage) {
        this.code = code;
        this.errorMessage = errorMessage;
    }

    private static SendGridResponse create(int code, String errorMessage) {
        return new SendGridResponse(code, errorMessage);
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Success depends only on the message being null, not on the code.
     */
    public boolean isSuccessful() {
        return (errorMessage == null);
    }

    static class Factory {
        static SendGridResponse success(int code) {
            return SendGridResponse.create(code, null);
        }

        static SendGridResponse error(int code, String errorMessage) {
            return SendGridResponse.create(code, ErrorParser.parseError(errorMessage));
        }
    }
}
