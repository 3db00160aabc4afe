package com.belnelio.dujiaoshoujiaoyu.jpush;

import cn.jpush.android.service.JCommonService;

//极光推送的服务类
public class MyJPushService  extends JCommonService{

}
