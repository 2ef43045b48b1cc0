/*
 * Carries a type string sent from page script, which receivers compare with the constants below,
 * plus an optional URL and title.
 */
package com.lormevio.accounting.busEvents;

/**
 * describe:js调用本地方法的消息
 *
 */
public class JsEvent {


    public static final String TYPE_WIN_MONEY = "winMoney"; //活动词语：现金抵用券

    public static final String TYPE_BUY_SKIN_SUCCESS = "buySkinSuccess";//可编辑皮肤购买成功

    public static final String TYPE_WEDGET = "openWedget";//打开widget页面

    public static final String TYPE_RECOVER_DATA = "recoverData";//恢复数据

    public String type;
    public String mUrl;
    public String mTitle;

    /**
     * Leaves mUrl and mTitle null, so receivers should check them before use.
     */
    public JsEvent(String type) {
        this.type = type;
    }

    public JsEvent(String type,String mUrl,String mTitle){
        this.type = type;
        this.mUrl = mUrl;
        this.mTitle = mTitle;
    }
}
