/*
 * Returns a URL's response body; Account and Authenticate do all their network reads through it.
 */
package com.ralvizo;

import java.io.IOException;

public interface NetworkReader {
    public String readURL(String url) throws IOException;
}
