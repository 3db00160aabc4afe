// Stand-in for the RichText library (not served): only the members this app calls.
package com.zzhoujay.richtext.callback;

public interface ImageLoadNotify {
}
