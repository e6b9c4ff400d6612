// Stand-in for the closed Facebook SDK: the answer of a Graph API request.
package com.facebook;

public class GraphResponse {
    private final String error;

    public GraphResponse(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
