/*
 * Stands in for a feed template type that cannot be loaded: each load immediately records a fixed
 * failure message and hands off to the next source, so it never requests an ad or sends
 * onAdLoaded.
 */
package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.loader.AdSourceTypeHelper;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.global.AdSourceType;

/**
 * 不支持的信息流模板类型
 */
public class UnsupportedFeedTemplateLoader extends AdLoader {

    public UnsupportedFeedTemplateLoader(Activity activity, AdSource sourceInfo, PositionConfigBean.PositionConfigItem config, IAdListener adListener, AdWorkerParams params, String extraInfo) {
        super(activity, sourceInfo, config, adListener, params, extraInfo);
    }

    @Override
    protected void loadAfterInit() {
        // The failure text is a fixed message, and no network request is made before reporting it.
        String errorMsg = "\u4e0d\u652f\u6301\u4fe1\u606f\u6d41\u9009\u53d6\u6a21\u677f \u7c7b\u578b\uff0c\u8bf7\u6362\u6210\u667a\u80fd\u4f18\u9009 \u7c7b\u578b";
        loadFailStat(errorMsg);

        loadNext();
    }

    @Override
    protected void doShow() {
        // Renders whatever native data the base holds, because this loader never sets any itself.
        renderNativeView();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceTypeHelper.getType(this);
    }
}
