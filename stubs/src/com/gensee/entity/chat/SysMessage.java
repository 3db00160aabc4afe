// Stand-in for the Gensee live SDK's SysMessage (live SDK not served, native).
package com.gensee.entity.chat;

public class SysMessage extends AbsChatMessage {
}
