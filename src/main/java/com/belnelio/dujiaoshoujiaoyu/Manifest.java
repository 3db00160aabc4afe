/*
 * Declares the app's custom permission names as string constants, grouped in the nested permission
 * class so code can refer to them as Manifest.permission.X instead of retyping the literal.
 */
package com.belnelio.dujiaoshoujiaoyu;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.belnelio.dujiaoshoujiaoyu.permission.C2D_MESSAGE";

    public static final String JPUSH_MESSAGE = "com.belnelio.dujiaoshoujiaoyu.permission.JPUSH_MESSAGE";

    public static final String MESSAGE = "com.belnelio.dujiaoshoujiaoyu.push.permission.MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.belnelio.dujiaoshoujiaoyu.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG = "com.belnelio.dujiaoshoujiaoyu.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER = "com.belnelio.dujiaoshoujiaoyu.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER = "com.belnelio.dujiaoshoujiaoyu.permission.PUSH_WRITE_PROVIDER";

    /**
     * Unlike the other six names, this one does not start with the full com.belnelio package
     * prefix.
     */
    public static final String Secret = "dujiaoshoujiaoyu.permission.Secret";
  }
}
