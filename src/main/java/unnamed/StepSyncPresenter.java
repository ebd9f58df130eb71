/*
 * Syncs step data with the step service. fetchBusinessStep gets a server value, encrypts it
 * together with the business id, uploads it, and on success notifies web pages through SceneAdSdk.
 * fetchUserStep reads the user's step count and passes it to the StepListener. Failed or empty
 * reads are retried through retryFetchUserStep, which uses the retryCount field shared by every
 * call on this instance. The lifecycle callbacks do nothing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavafen.stepaward.business.utils.StringEncryptor;
import com.obraren.sceneadsdk.core.SceneAdSdk;

import org.json.JSONObject;

public class StepSyncPresenter implements LifecycleListener {


    private IosStepApi iosStepApi;

    private StepListener listener;
    /**
     * Starts at 1 and only grows, so one presenter makes at most five extra requests over its
     * lifetime.
     */
    private int retryCount = 1;

    public StepSyncPresenter(Context context, StepListener listener) {
        iosStepApi = new IosStepApi(context);
        this.listener = listener;
    }

    /**
     * 功能：获取商家编码并上传步数
     */
    public void fetchBusinessStep(int businessId){
        iosStepApi.getBusinessId(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if(response == null ||  response.isNull("data"))
                    return;
                // The plain text is the business id, an underscore, then the server value: for
                // example, 7 and "abc" give "7_abc", which is encrypted as UTF-8. Empty or missing
                // data skips the upload, and an encryption exception is printed.
                String data = response.optString("data");
                if (TextUtils.isEmpty(data))
                    return;
                String stepSecr = "";
                try {
                    stepSecr = StringEncryptor.getInstance().encrypt(businessId + "_" + data, "utf-8");
                    uploadStep(stepSecr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    private void uploadStep(String stepSecr){
        iosStepApi.uploadAndroidStep(stepSecr, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Web pages are notified only when the reply carries success true. A missing or
                // false success is ignored, and so are network errors.
                if(response == null ||  response.isNull("success") || !response.optBoolean("success"))
                    return;
                //调用js
                SceneAdSdk.notifyWebPageMessage("AppStepTag", "changeStep");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * 功能：获取用户步数
     */
    public void fetchUserStep(){
        iosStepApi.getUserStep(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A missing or null data field counts as a failure and is retried like a network
                // error.
                if(response == null ||  response.isNull("data")){
                    retryFetchUserStep();
                    return;
                }

                // optInt returns 0 when data is present but not a number.
                int data = response.optInt("data");

                if(listener != null)
                    listener.onStepResult(data);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                retryFetchUserStep();
            }
        });
    }

    /**
     * 功能：重试5次
     */
    private void retryFetchUserStep(){
        // With retryCount starting at 1, each failure raises it through 2 to 6 and sends a new
        // request. The sixth failure finds 6 and calls onStepFailed instead of retrying.
        if(retryCount < 6){
            retryCount ++;
            fetchUserStep();
        }else{
            if(listener != null)
                listener.onStepFailed();
        }
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}
