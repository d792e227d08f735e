package com.evlatro.idhoc3.base;

/**
 * Outcome of a local calculation (discount parsing, package count). The callers treat NOT_FOUND as
 * "no error found", that is success; a new Result has neither an error state nor a value.
 */
public class Result {

    public enum ErrorResult {
        FOUND,
        NOT_FOUND
    }

    private ErrorResult error;
    private Object result;

    public ErrorResult getError() {
        return error;
    }

    public void setError(ErrorResult error) {
        this.error = error;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    /**
     * The value as text, for example 15.0 gives "15.0"; null when no value is set.
     */
    public String getStringResult() {
        return result != null ? String.valueOf(result) : null;
    }

    /**
     * The value must be a number (Double or Integer as stored by the producers).
     */
    public double getDoubleResult() {
        return ((Number) result).doubleValue();
    }

    public int getIntResult() {
        return ((Number) result).intValue();
    }
}
