package uk.co.selvivia.sendgridandroid;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns an error body such as {"errors":[{"message":"..."}]} into its messages, one per line. A
 * body that is not in that form is returned as it is.
 */
class ErrorParser {
    static String parseError(String errorMessage) {
        if (errorMessage == null) {
            return "";
        }
        try {
            JSONArray errors = new JSONObject(errorMessage).getJSONArray("errors");
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < errors.length(); i++) {
                if (result.length() > 0) {
                    result.append("\n");
                }
                result.append(errors.getJSONObject(i).optString("message"));
            }
            return result.toString();
        } catch (JSONException e) {
            return errorMessage;
        }
    }
}
