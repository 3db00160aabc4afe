// Stand-in for the Gensee live SDK's ServiceType (live SDK not served, native).
package com.gensee.common;

public enum ServiceType {
    WEBCAST, TRAINING
}
