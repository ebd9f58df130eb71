package unnamed;

import android.content.Context;

import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;

/**
 * Used by WithdrawPresenter2 to get the timestamp that is signed with a withdrawal amount.
 */
public class ServerTimeRequest extends BaseApi {

    public ServerTimeRequest(Context context) {
        super(context);

    }

    public void requestServerTime(NetworkResultHelper<Long> resultReceiver) {
    }
}
