/*
 * Holds string constants, three named as parameter keys and two as type values, each equal to its
 * own name.
 */
package com.symevel.config;

public class ConfigApp {
    // param
    public static final String PARAMS_TYPE = "PARAMS_TYPE";
    public static final String PARAMS_JOINSUCCESS = "PARAMS_JOINSUCCESS";
    public static final String PARAMS_VIDEO_FULLSCREEN = "PARAMS_VIDEO_FULLSCREEN";

    // type
    public static final String TRAINING = "TRAINING";
    public static final String WEBCAST = "WEBCAST";

}
