// Stand-in for Facebook Audience Network's AdError (never sent: the stand-in ads always fill).
package com.facebook.ads;

public class AdError {
    public String getErrorMessage() {
        return "No fill";
    }
}
