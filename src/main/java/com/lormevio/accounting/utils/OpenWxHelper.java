package com.lormevio.accounting.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public final class OpenWxHelper {

    /**
     * Copies text (an official-account name for "TYPE_WXGZH", a WeChat id otherwise) to the
     * clipboard and opens WeChat so the user can paste it into its search.
     */
    public static void clipOpenData(Context context, String type, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(type, text));
        String what = "TYPE_WXGZH".equals(type) ? "公众号" : "微信号";
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null) {
            Toast.makeText(context, what + "已复制，请安装微信后搜索添加", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context, what + "已复制，请在微信中粘贴搜索", Toast.LENGTH_SHORT).show();
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
