/*
 * Fetches one Boolean flag from the tool-fanli-service reviewFakeTabStatus path. BaseApi prefixes
 * the base URL, tags the request if a tag is set and parses the reply's data field as Boolean.
 */
package unnamed;

import android.content.Context;

import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;

public class FanliApi extends BaseApi {
    public FanliApi(Context context) {
        super(context);
    }

    public FanliApi(Context context, boolean useCommonQueue) {
        super(context, useCommonQueue);
    }

    public void getReviewFakeTabStatus(NetworkResultHelper<Boolean> helper) {
        String url = "tool-fanli-service/api/reviewFakeTabStatus";
        this.requestWithHelper(url, BaseApi.defaultMethod, null, helper);
    }
}
