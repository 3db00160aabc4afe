// Stand-in for the Gensee live SDK's LiveInfo (live SDK not served, native): passed to OnPlayListener only; nothing is read from it.
package com.gensee.entity;

public class LiveInfo {
}
