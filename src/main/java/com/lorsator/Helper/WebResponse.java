package com.lorsator.Helper;

public class WebResponse<T> {

    /**
     * Listener for server response
     */
    public interface Listener<T> {
        /**
         * On failure, response is usually an empty string.
         */
        void onResponse(boolean success, String response);
    }

}
