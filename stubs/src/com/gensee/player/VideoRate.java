// Stand-in for the Gensee live SDK's VideoRate (live SDK not served, native): only the rate this app asks for.
package com.gensee.player;

public enum VideoRate {
    RATE_NORMAL
}
