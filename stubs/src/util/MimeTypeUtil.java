// Stand-in for the 53KF web chat SDK (not served): only the members this app calls.
package util;

import java.util.HashMap;
import java.util.Map;

public class MimeTypeUtil {
    /** File suffix (no dot) to MIME type, for the files the chat offers. */
    public static final Map<String, String> MIME_TYPES = new HashMap<String, String>();

    static {
        String[] pairs = {
                "txt", "text/plain", "doc", "application/msword",
                "docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "xls", "application/vnd.ms-excel",
                "xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "ppt", "application/vnd.ms-powerpoint",
                "pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "pdf", "application/pdf", "zip", "application/zip",
                "amr", "audio/amr", "mp3", "audio/mpeg", "wav", "audio/x-wav",
                "mp4", "video/mp4", "avi", "video/x-msvideo", "rmvb", "application/vnd.rn-realmedia-vbr",
                "asf", "video/x-ms-asf", "wmv", "video/x-ms-wmv", "flv", "video/x-flv", "mov", "video/quicktime",
                "jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "gif", "image/gif"};
        for (int i = 0; i < pairs.length; i += 2) {
            MIME_TYPES.put(pairs[i], pairs[i + 1]);
        }
    }
}
