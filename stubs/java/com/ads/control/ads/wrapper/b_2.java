// Stand-in for the com.ads.control ad SDK (unpublished): a load error.
package com.ads.control.ads.wrapper;

public class b_2 {
    private final String message;

    public b_2(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
