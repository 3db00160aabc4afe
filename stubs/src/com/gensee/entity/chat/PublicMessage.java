// Stand-in for the Gensee live SDK's PublicMessage (live SDK not served, native).
package com.gensee.entity.chat;

public class PublicMessage extends AbsChatMessage {
}
