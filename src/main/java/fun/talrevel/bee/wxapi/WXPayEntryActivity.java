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
		Wx.api.handleIntent(getIntent(), this);
		
	}

	@Override
	public void onReq(BaseReq resp) {
		System.out.println("Enter the onResp");
	}
	
	@Override
	public void onResp(BaseResp resp1) {
		Log.e("微信", "resp1.getType():" + resp1.getType());
        Log.e("微信", "resp1.errCode:" + resp1.errCode);
        // Notify only on a successful payment response
        if(resp1.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp1.errCode == 0){
        	Wx.callPayFunction();
        }
        this.finish();
	}

}
