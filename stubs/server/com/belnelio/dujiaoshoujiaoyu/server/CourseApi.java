// Part of the backend stand-in (see BackendServer): my courses and playing: lessons, handouts, lesson exercises, study time and history, free courses, codes.
package com.belnelio.dujiaoshoujiaoyu.server;

class CourseApi {
    private final BackendServer s;

    CourseApi(BackendServer s) {
        this.s = s;
    }
}
