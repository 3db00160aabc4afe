package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

public enum BarHide {
    FLAG_HIDE_STATUS_BAR, // 隐藏状态栏
    FLAG_HIDE_NAVIGATION_BAR, // 隐藏navigation bar
    FLAG_HIDE_BAR,
    FLAG_SHOW_BAR // 显示status bar 和 navigation bar
}
