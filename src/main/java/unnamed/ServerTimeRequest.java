package unnamed;

import android.content.Context;

import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;

/**
 * Used by the withdraw presenters to get the timestamp that is signed with a withdrawal amount.
 */
public class ServerTimeRequest extends BaseApi {

    public ServerTimeRequest(Context context) {
        super(context);

    }

    public void requestServerTime(NetworkResultHelper<Long> resultReceiver) {
        requestWithHelper("tool-step-service/api/common/serverTime", methodGet, null, resultReceiver);
    }
}
