/*
 * Subclassed by callers; PermissionsManager keeps each instance pending until one of these runs.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.permission;

/**
 * 权限请求结果：全部允许时 onGranted，任一被拒时 onDenied（只回调一次）
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
