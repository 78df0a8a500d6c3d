/*
 * Builds a URL by appending key=value pairs, encoding each value and choosing '?' or '&' as the
 * separator. Null or empty values are dropped, so callers can pass optional data without checking
 * it first.
 */
package com.dallero.common;

import com.dallero.common.util.UrlEncoder;

public class UrlBuilder {
	private StringBuilder url;
    private UrlEncoder encoder;
    private boolean firstParam;

    public UrlBuilder(String host, String path, UrlEncoder encoder) {
        this.encoder = encoder;
        url = new StringBuilder(host + path);
        // if there is already a parameter in the path, then we would NOT
        // need to start out with '?'
        firstParam = !path.contains("?");
    }

    public String toString() {
        return url.toString();
    }

    /**
     * The numeric overloads convert to text first, and a number always gives a non-empty string,
     * so it is never skipped.
     */
    public void appendParam(AdRequestParam name, int value) {
        appendParam(name, Integer.toString(value));
    }

    public void appendParam(AdRequestParam name, float value) {
        appendParam(name, Float.toString(value));
    }

    public void appendParam(AdRequestParam name, double value) {
        appendParam(name, Double.toString(value));
    }

    public void appendParam(AdRequestParam name, String value) {
        if (value == null || value.length() == 0) {
            return;
        }

        url.append(nextSeparator());
        // Only the value is encoded; keys come from AdRequestParam and are sent as they are.
        url.append(name.getKey()).append("=")
                .append((encoder != null) ? encoder.encode(value) : value);
    }

    /**
     * The first call returns '?' and clears the flag, and later calls return '&'. For host 'h',
     * path '/p', then id=1 and nv=2, the result is 'h/p?id=1&nv=2'.
     */
    private String nextSeparator() {
        if (firstParam) {
            firstParam = false;
            return "?";
        } else {
            return "&";
        }
    }
}
