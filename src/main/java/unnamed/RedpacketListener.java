package unnamed;

import com.quavafen.charge.module.wifiPage.wifisafe.model.bean.WiFiFloatRedpacketBean;

/**
 * RedpacketPresenter's results, on the main thread.
 */
public interface RedpacketListener {

    void onInfoLoaded(WiFiFloatRedpacketBean data);

    void onLoadFailed();
}
