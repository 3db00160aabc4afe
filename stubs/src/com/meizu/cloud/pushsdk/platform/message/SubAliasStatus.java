// Stand-in for the Meizu push SDK (not served): accepts the calls and does nothing.
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
