/*
 * Passes the launching intent to the WeChat SDK, which calls back onReq or onResp on this
 * activity. Only a pay response is forwarded, as an app-wide broadcast carrying resp.errCode as an
 * int extra. The activity finishes right after handing the intent over, without setting a layout.
 */
package com.solvimex.kerkrstudent2.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with the result of a payment. The result code (0 paid, -2 cancelled,
 * -3 failed) goes out as the com.solvimex.homework2.wxpay broadcast with weixin_pay_code, which the
 * paying screens listen for, and the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);
        finish();
    }

    /**
     * Requests coming from WeChat are ignored; only responses lead to a broadcast.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type send nothing.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent result = new Intent("com.solvimex.homework2.wxpay");
            result.putExtra("weixin_pay_code", resp.errCode);
            sendBroadcast(result);
        }
    }
}
