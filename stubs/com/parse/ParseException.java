// Stand-in for the Parse SDK (not served): a failed query.
package com.parse;

public class ParseException extends Exception {
    /**
     * Has no error code, unlike Parse's, which has getCode.
     */
    public ParseException(String message) {
        super(message);
    }
}
