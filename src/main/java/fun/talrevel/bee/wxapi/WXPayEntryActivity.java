/*
 * Receives WeChat payment callbacks: the launch intent is passed to the shared Wx.api, which
 * reports back through onReq or onResp, and onResp triggers Wx.callPayFunction only for a
 * successful pay response.
 */
package fun.talrevel.bee.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import fun.talrevel.bee.Wx;

public class WXPayEntryActivity extends Activity  implements IWXAPIEventHandler {

	private IWXAPI wxAPI;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("tt", "WXPayEntryActivity onCreate");
		// Wx.api is used with no null check, so it must already be set up before this activity
		// starts.
		Wx.api.handleIntent(getIntent(), this);
		
	}

	@Override
	public void onReq(BaseReq req) {
		System.out.println("Enter the onResp");
	}
	
	@Override
	public void onResp(BaseResp resp) {
		Log.e("微信", "resp1.getType():" + resp.getType());
        Log.e("微信", "resp1.errCode:" + resp.errCode);
        // Notify only on a successful payment response
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == 0){
        	Wx.callPayFunction();
        }
        // Runs after every response, successful or not, so the activity always closes.
        this.finish();
	}

}
