// Stand-in for the Gensee live SDK's IGSDocView (live SDK not served, native).
package com.gensee.pdu;

public interface IGSDocView {
}
