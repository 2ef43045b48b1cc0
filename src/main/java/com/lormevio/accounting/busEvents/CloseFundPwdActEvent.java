package com.lormevio.accounting.busEvents;

/**
 * describe: 关闭设置、修改、找回密码页面
 */

public class CloseFundPwdActEvent {
}
